/*
 * Picks one push service for the device and registers with it. initPush asks SystemUtils for the
 * ROM name and routes EMUI to Huawei push, MIUI to Xiaomi, Flyme to Meizu, and anything else to
 * Getui. Each init method only starts registration; no token or result is returned to the caller.
 * The Huawei path keeps its API client in a static field so the connection callback can request a
 * token from it later.
 */
package com.brivalio.ydjbusiness.push;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.brivalio.ydjbusiness.BaseApplication;
import com.brivalio.ydjbusiness.Util.SystemUtils;
import com.brivalio.ydjbusiness.push.gepush.GeIntentService;
import com.brivalio.ydjbusiness.push.gepush.GePushService;
import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushCenter {
    /**
     * Xiaomi credentials for MiPushClient.registerPush; the MZ pair below goes to Meizu's
     * PushManager.register.
     */
    public static final String APP_ID = "XIAOMI_APP_ID_PLACEHOLDER";
    public static final String APP_KEY = "XIAOMI_APP_KEY_PLACEHOLDER";
    public static final String MZ_APP_ID="MEIZU_APP_ID_PLACEHOLDER";
    public static final String MZ_APP_KEY="MEIZU_APP_KEY_PLACEHOLDER";
    public static final String TAG = "com.brivalio.ydjbusiness";
    /**
     * Static so the anonymous connection callback can reach the client; each Huawei init replaces
     * it with a new one.
     */
    private static HuaweiApiClient client;

    public static void initPush(Context context){
        String sysName=SystemUtils.getSystemName();
        // These are exact string matches; any other name, including an unrecognised ROM, falls
        // through to Getui.
        if(sysName.equals("sys_emui")){
            //华为
            initHuaWeiPush(context);
        }else if(sysName.equals("sys_miui")){
            //小米
            initXiaoMiPush(context);
        }else if(sysName.equals("sys_flyme")){
            //魅族
            initMZPush(context);
        }else{
            //其它走个推
            initGePush(context);
        }
    }

    private static void initHuaWeiPush(final Context context){
        HuaweiApiClient.ConnectionCallbacks hacConnectionCallbacks=new HuaweiApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                Log.i("HuaweiApiClient", "HuaweiApiClient:onConnected");
                BaseApplication.showInfo(context,"onConnected");
                // The token request runs on a new thread because await blocks until the request
                // finishes, keeping that wait off the callback's thread.
                Thread thread=new Thread()
                {
                    @Override
                    public void run()
                    {
                        PendingResult<TokenResult> tokenResult =
                                HuaweiPush.HuaweiPushApi.getToken(client);
                        tokenResult.await();
                    }
                };
                thread.start();
            }

            @Override
            public void onConnectionSuspended(int cause) {
                Log.i("HuaweiApiClient", "onConnectionSuspended");
            }
        };

        HuaweiApiClient.OnConnectionFailedListener hacOnConnectionFailedListener=new HuaweiApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                BaseApplication.showInfo(context,"onConnectionFailed-----"+connectionResult.toString());
                Log.i("HuaweiApiClient","HuaweiApiClient:"+connectionResult.toString());
            }
        };

        client = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(hacConnectionCallbacks)
                .addOnConnectionFailedListener(hacOnConnectionFailedListener)
                .build();
        // Connecting is asynchronous; onConnected or onConnectionFailed reports the outcome
        // through the listeners added above.
        if (!client.isConnected()) {
            client.connect();
        }
    }

    private static void initMZPush(Context context){
        PushManager.register(context, MZ_APP_ID, MZ_APP_KEY);
    }

    /**
     * Starts the Getui SDK with GePushService first, then registers GeIntentService to receive its
     * messages.
     */
    private static void initGePush(Context context){
        // 初始化个推的
        com.igexin.sdk.PushManager.getInstance().initialize(context, GePushService.class);
        // 注册个推的消息接收服务
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(context, GeIntentService.class);
    }

    private static void initXiaoMiPush(Context context){
        // Registration is skipped in any process other than the main one.
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }
    }

    /**
     * Returns true only when the current process id appears in the running-process list under a
     * name equal to the package name, that is, in the app's main process; a secondary process
     * named like "package:remote" gives false.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
