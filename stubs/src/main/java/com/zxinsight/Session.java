/*
 * Plain stand-in for the MagicWindow SDK's page statistics (not served by any registry): does nothing.
 */
package com.zxinsight;

import android.content.Context;

public class Session {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
