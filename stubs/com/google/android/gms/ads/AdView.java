/*
 * Stand-in for the Google Mobile Ads SDK's AdView (not served here; ad services are not
 * rebuilt). An empty layout: there is no ad network, so a load request never fills it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
