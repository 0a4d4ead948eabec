package com.brivalio.ydjbusiness.webview;

import android.webkit.WebViewClient;

/**
 * The client the H5 screens subclass. Links stay in the AppWebView (WebViewClient's default once
 * a client is set).
 */
public class AppWebViewClient extends WebViewClient {
}
