package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, which starts the crash-reporting kits (not served): it starts nothing.
 */
public class Fabric {

    /**
     * Each call gives a new instance and keeps none, while Fabric.with sets up and returns one
     * shared instance.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
