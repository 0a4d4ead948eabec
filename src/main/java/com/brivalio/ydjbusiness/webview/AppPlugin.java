package com.brivalio.ydjbusiness.webview;

/**
 * A web plugin that asked the host screen (AppInterface) to start an activity. The screens only
 * keep it as the pending plugin.
 */
public interface AppPlugin {
}
