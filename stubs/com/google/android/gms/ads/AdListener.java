/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (not served here; ad services are not
 * rebuilt). No ad ever loads or shows, so the stand-in never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
