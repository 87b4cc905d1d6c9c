/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds (not served here; ad services are not
 * rebuilt). There is no ad network: initializing does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
