package com.brivalio.ydjbusiness.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivalio.ydjbusiness.push.PushBean;

/**
 * Small settings kept in SharedPreferences: the debug-toast switch and the push token.
 */
public class SimpleDataStorage {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("simpleData", Context.MODE_PRIVATE);
    }

    public static boolean isToast(Context context) {
        return sp(context).getBoolean("isToast", false);
    }

    public static void setToast(Context context, boolean isToast) {
        sp(context).edit().putBoolean("isToast", isToast).commit();
    }

    /**
     * The stored push channel and token, or null when no push SDK has reported one.
     */
    public static PushBean GetPushInfo(Context context) {
        SharedPreferences sp = sp(context);
        if (!sp.contains("pushToken")) return null;
        return new PushBean(sp.getInt("pushType", PushBean.GEpush), sp.getString("pushToken", null));
    }

    public static void SavePushInfo(Context context, PushBean pushBean) {
        sp(context).edit().putInt("pushType", pushBean.pushType).putString("pushToken", pushBean.pushToken).commit();
    }
}
