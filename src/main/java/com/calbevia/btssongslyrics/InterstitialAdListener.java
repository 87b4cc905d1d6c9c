package com.calbevia.btssongslyrics;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the interstitial once it has loaded, and asks for the next one once it is closed.
 */
public class InterstitialAdListener extends AdListener {
    public final InterstitialAd interstitialAd;

    public InterstitialAdListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        interstitialAd.show();
    }

    @Override
    public void onAdClosed() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
