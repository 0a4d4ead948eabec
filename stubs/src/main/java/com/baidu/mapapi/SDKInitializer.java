/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry), written from
 * this project's callers: initialising keeps the application Context, which the bitmap factory uses.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The stand-in's own accessor for the Context given to initialize. */
    public static Context getContext() {
        return context;
    }
}
