/*
 * Hosts the distribution pages in an AppWebView and switches between a first-page URL and a
 * my-commission URL. Both URLs are built in initWidget from the user's token, merchant code and
 * id, and then the first page loads. Page callbacks update the title and a progress bar. As the
 * AppInterface for web plugins, it remembers the plugin that started an activity so that the
 * result can be handed back, and Back moves through web history before closing.
 */
package com.brivalio.ydjbusiness.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.webview.AppInterface;
import com.brivalio.ydjbusiness.webview.AppPlugin;
import com.brivalio.ydjbusiness.webview.AppWebView;
import com.brivalio.ydjbusiness.webview.AppWebViewClient;

import org.kymjs.kjframe.ui.BindView;

public class DistributionActivity extends LXActivity implements AppInterface {

    @BindView(id = R.id.pb)
    ProgressBar pb;

    @BindView(id = R.id.first_page_but ,click = true)
    Button first_page_but;

    @BindView(id = R.id.my_commission_but,click = true)
    Button my_commission_but;


    /**
     * Found by id in initWidget rather than bound by annotation.
     */
    AppWebView appWebView;
    private String firstPageUrl;
    private String myCommissionUrl;
    /**
     * URL of the page that most recently started loading, set in onPageStarted.
     */
    private  String path;
    WebSettings settings;
    /**
     * Plugin waiting for an activity result; a newer launch replaces it, so only one pending
     * result is routed at a time.
     */
    AppPlugin currentPlugin;
    @Override
    public void setRootView() {
        setContentView(R.layout.distribution_activity);
    }

    @Override
    public void widgetClick(View v) {
        // Both buttons stay inert while firstPageUrl is empty, and only firstPageUrl is checked
        // even for the commission button.
        if(TextUtils.notEmpty(firstPageUrl)){
            switch (v.getId()){
                case R.id.first_page_but:
                    appWebView.loadUrl(firstPageUrl);

                    break;
                case R.id.my_commission_but:
                    appWebView.loadUrl(myCommissionUrl);

                    break;
            }
        }

    }

    @Override
    public void initWidget() {

        firstPageUrl= UrlConfig.GetDistributionFirstPagePath(context.userBean.getToken(),
                context.userBean.getMerchantCode(),context.userBean.getId());
        myCommissionUrl=UrlConfig.GetDistributionMyCommissionPath(context.userBean.getMerchantCode(),context.userBean.getId());

        pb.setMax(100);

        appWebView=(AppWebView)findViewById(R.id.appWebview);
        appWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        appWebView.setWebViewClient(new AppWebViewClient() {
            @Override
            @SuppressLint("NewApi")
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                path=url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The screen title follows the title of each finished page.
                setActionTitle(appWebView.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // 显示页面加载进度
        appWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar appears on the first progress report while it is hidden, follows each
                // value and is hidden once loading reaches 100.
                if (newProgress >= 0 && !pb.isShown()) {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
                pb.setProgress(newProgress);
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }


                super.onProgressChanged(view, newProgress);
            }
        });


        if(TextUtils.notEmpty(firstPageUrl)){
            appWebView.loadUrl(firstPageUrl);

        }

    }





    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startActivityForResult(AppPlugin command, Intent intent, int requestCode) {
        // The plugin is stored before launching so onActivityResult can find it when the result
        // arrives.
        currentPlugin = command;

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the stored plugin, whatever its requestCode.
        if (currentPlugin != null) currentPlugin.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back through web history first and closes the screen only when there is
        // none. Returning false reports the key as unhandled. Other keys work as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if (appWebView.canGoBack()) {
            appWebView.goBack();
        } else {
            if (appWebView != null) appWebView.stopLoading();
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        System.out.println(appWebView);
        if (appWebView != null) {
            // Destroying the web view frees its resources before the activity itself is torn down.
            appWebView.destroy();
        }
        super.onDestroy();
    }
}
