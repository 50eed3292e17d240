package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash reporting service's starter: there is no such service here, so with()
 * starts nothing.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
