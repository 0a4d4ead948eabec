/*
 * Plain stand-in for the Xiaomi push SDK (not served by any registry): registering does nothing
 * and no regId is reported.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
