package com.brivalio.ydjbusiness.Util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * Version name, phone brand (for the push SDK choice) and dialling.
 */
public class SystemUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * "sys_emui" (Huawei), "sys_miui" (Xiaomi), "sys_flyme" (Meizu) or "sys_other", by maker.
     */
    public static String getSystemName() {
        String m = String.valueOf(Build.MANUFACTURER).toLowerCase();
        if (m.contains("huawei") || m.contains("honor")) return "sys_emui";
        if (m.contains("xiaomi")) return "sys_miui";
        if (m.contains("meizu")) return "sys_flyme";
        return "sys_other";
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void CallPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
