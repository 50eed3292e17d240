package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest: an empty request, since no ad is ever loaded.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
