/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served here; ad services are not
 * rebuilt). There is no ad network: no ad ever loads and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
