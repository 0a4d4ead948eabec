/*
 * Saves each client id the push SDK reports as push info of the GEpush kind, through
 * SimpleDataStorage.
 */
package com.brivalio.ydjbusiness.push.gepush;

import android.content.Context;

import com.brivalio.ydjbusiness.Util.SimpleDataStorage;
import com.brivalio.ydjbusiness.push.PushBean;
import com.igexin.sdk.GTIntentService;

/**
 * 接收个推的clientid，存为推送信息，连接聊天服务器时带上。
 */
public class GeIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        SimpleDataStorage.SavePushInfo(context, new PushBean(PushBean.GEpush, clientid));
    }
}
