package com.brivalio.ydjbusiness.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

import java.io.File;

/**
 * Downloads the new app version from the extra "downAppUrl" into the app's external files dir
 * (the cache dir when there is none) and stops itself when the download ends.
 */
public class UpdataInfoService extends Service {

    private KJHttp kJHttp = new KJHttp();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent.getStringExtra("downAppUrl");
        File dir = getExternalFilesDir(null);
        if (dir == null)
            dir = getCacheDir();
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(dir, name != null ? name : "ydjbusiness.apk");
        kJHttp.download(file.getAbsolutePath(), url, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                Log.i("UpdataInfoService", "downloaded " + file);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Log.w("UpdataInfoService", "download failed " + errorNo + " " + strMsg);
            }

            @Override
            public void onFinish() {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
