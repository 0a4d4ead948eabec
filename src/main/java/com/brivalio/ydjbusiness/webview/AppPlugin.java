package com.brivalio.ydjbusiness.webview;

import android.content.Intent;

/**
 * A web plugin that asked the host screen (AppInterface) to start an activity. The screen keeps it
 * as the pending plugin and hands it the activity's result.
 */
public interface AppPlugin {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
