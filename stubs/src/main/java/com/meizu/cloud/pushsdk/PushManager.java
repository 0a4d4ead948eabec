/*
 * Plain stand-in for the Meizu push SDK (not served by any registry): registering does nothing
 * and no pushId is reported.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
