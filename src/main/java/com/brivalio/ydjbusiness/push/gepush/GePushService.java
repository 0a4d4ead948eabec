/*
 * Has no behaviour of its own; binding to it yields no binder.
 */
package com.brivalio.ydjbusiness.push.gepush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，由PushCenter交给PushManager.initialize。
 */
public class GePushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
