/*
 * Plain stand-in for the MagicWindow MLink SDK (not served by any registry). registerWithAnnotation
 * reads the activities the manifest declares and keeps those marked @MLinkRouter(keys) or
 * @MLinkDefaultRouter; router opens the activity registered for the link's key, the query
 * parameter "mlink" (else the last path segment), with each query parameter as a String extra,
 * e.g. scheme://host/a_123456?orderId=5 opens the a_123456 activity with extra orderId "5".
 * A key nobody registered opens the default activity, without the link.
 */
package com.zxinsight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zxinsight.mlink.annotation.MLinkDefaultRouter;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.HashMap;
import java.util.Map;

public class MLink {
    private static MLink instance;
    private final Map<String, Class<?>> routes = new HashMap<>();
    private Class<?> defaultRoute;

    public static MLink getInstance(Context context) {
        if (instance == null) instance = new MLink();
        return instance;
    }

    public void registerWithAnnotation(Context context) {
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (activities == null) return;
        for (ActivityInfo ai : activities) {
            Class<?> c;
            try {
                c = Class.forName(ai.name, false, context.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            MLinkRouter r = c.getAnnotation(MLinkRouter.class);
            if (r != null) for (String key : r.keys()) routes.put(key, c);
            if (c.isAnnotationPresent(MLinkDefaultRouter.class)) defaultRoute = c;
        }
    }

    public void router(Context context, Uri uri) {
        String key = uri.isHierarchical() ? uri.getQueryParameter("mlink") : null;
        if (key == null) key = uri.getLastPathSegment();
        Class<?> target = key == null ? null : routes.get(key);
        Intent intent;
        if (target != null) {
            intent = new Intent(context, target);
            if (uri.isHierarchical())
                for (String name : uri.getQueryParameterNames())
                    intent.putExtra(name, uri.getQueryParameter(name));
        } else if (defaultRoute != null) {
            intent = new Intent(context, defaultRoute);
        } else {
            return;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
