package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdListener: the callbacks the project overrides, which no ad ever
 * calls here.
 */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
