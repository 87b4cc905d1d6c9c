/*
 * Adds a standard-size banner AdView to the end of layout and starts one ad request for it.
 */
package com.calbevia.btssongslyrics;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad at the given layout of a screen.
 */
public class AdBannerHelper {

    public static void loadBanner(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        layout.addView(adView);
        // Loading comes after addView, so the banner sits in the layout even if no ad fills it.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
