/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (not served here; ad services are not
 * rebuilt). A request carries nothing: no ad network answers it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
