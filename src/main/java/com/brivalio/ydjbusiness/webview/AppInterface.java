package com.brivalio.ydjbusiness.webview;

import android.app.Activity;
import android.content.Intent;

/**
 * What a screen hosting an AppWebView offers to web plugins: its activity, and starting an
 * activity for a result on behalf of a plugin.
 */
public interface AppInterface {
    Activity getActivity();

    void startActivityForResult(AppPlugin command, Intent intent, int requestCode);
}
