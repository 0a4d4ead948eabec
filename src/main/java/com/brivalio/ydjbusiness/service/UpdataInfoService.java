package com.brivalio.ydjbusiness.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

import java.io.File;

/**
 * Downloads the new app version from the extra "downAppUrl" into the app's external files dir
 * (the cache dir when there is none), opens the package installer on it when the download
 * succeeds, and stops itself when the download ends.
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
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(FileProvider.getUriForFile(UpdataInfoService.this, getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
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
