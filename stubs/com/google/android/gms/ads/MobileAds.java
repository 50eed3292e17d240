package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's MobileAds: there is no ad service here, so nothing is set up and no
 * ad is ever shown.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
