/*
 * Drives the app's web screens under Robolectric and checks what their WebViews and widgets do.
 * Each test builds an activity, reads its WebView's shadow through web() to see the last loaded
 * URL, the goBack count and the chrome client, and then feeds the screen progress, clicks, key
 * presses or activity results. The expected URLs assume a signed-in user 101 with merchant code M1
 * and token t1, which this class never sets itself.
 */
package com.brivalio.ydjbusiness;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.brivalio.ydjbusiness.activity.DistributionActivity;
import com.brivalio.ydjbusiness.activity.ImagePagerActivity;
import com.brivalio.ydjbusiness.activity.WebViewActivity;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.webview.AppInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page screens: a web page, the distribution pages (Back steps back through the pages) and the photo viewer. */
public class WebScreensTest extends ScreenTest {

    /**
     * Every screen here shows its page in the view with id appWebview, and the shadow records
     * loads and goBack calls without a real browser engine.
     */
    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.appWebview));
    }

    @Test
    public void webViewLoadsThePageAndHidesTheProgressWhenDone() {
        // The page is passed in the "url" extra and must come back unchanged as the last loaded
        // URL.
        String url = UrlConfig.WXPath + "wcommission/all_info_view?userid=101&mercode=M1&token=t1";
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, web(a).getLastLoadedUrl());
        ProgressBar pb = (ProgressBar) a.findViewById(R.id.pb);
        WebView view = (WebView) a.findViewById(R.id.appWebview);
        // Progress below 100 keeps the bar visible and mirrors the value, so 40 shows as 40.
        web(a).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, pb.getVisibility());
        assertEquals(40, pb.getProgress());
        // Reaching 100 must hide the bar completely (GONE, not INVISIBLE).
        web(a).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, a.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void distributionOpensTheFirstPageAndSwitchesToCommission() {
        DistributionActivity a = Robolectric.buildActivity(DistributionActivity.class).setup().get();
        // The distribution screen needs no extras: its first page is built from the signed-in
        // user's token, id and merchant code.
        assertEquals(UrlConfig.WXPath + "dis/employeeHome?token=t1&euserId=101&mercode=M1", web(a).getLastLoadedUrl());
        click(a, R.id.my_commission_but);
        // The commission page URL carries no token, unlike the home page.
        assertEquals(UrlConfig.WXPath + "discount/countHome?euserId=101&mercode=M1", web(a).getLastLoadedUrl());
        // Switching back reloads the home URL, so the last loaded URL always follows the tab
        // clicked last.
        click(a, R.id.first_page_but);
        assertEquals(UrlConfig.WXPath + "dis/employeeHome?token=t1&euserId=101&mercode=M1", web(a).getLastLoadedUrl());
    }

    @Test
    public void backStepsBackThroughThePagesThenClosesAndOtherKeysDoNot() {
        // Both kinds of screen must treat Back the same way, so the loop below runs the same steps
        // on each.
        Activity[] screens = {Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", UrlConfig.WXPath + "a.html")).setup().get(), Robolectric.buildActivity(DistributionActivity.class).setup().get()};
        // The commission tab is checked by its label text, so a changed string resource fails
        // here.
        assertEquals("我的佣金", ((Button) screens[1].findViewById(R.id.my_commission_but)).getText().toString());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (Activity a : screens) {
            // Two history entries give the WebView a page to return to, so the first Back must
            // call goBack instead of closing.
            web(a).pushEntryToHistory(web(a).getLastLoadedUrl());
            web(a).pushEntryToHistory(UrlConfig.WXPath + "b.html");
            // A key other than Back must neither navigate nor finish the activity.
            a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertEquals(0, web(a).getGoBackInvocations());
            assertFalse(a.isFinishing());
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(1, web(a).getGoBackInvocations());
            assertFalse(a.isFinishing());
            // After one goBack the screen must find no earlier page and finish the activity
            // instead.
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aWebPluginReceivesTheResultOfTheActivityItStarted() {
        // Both screens implement AppInterface, through which a web plugin starts an activity and
        // receives its result.
        AppInterface[] screens = {Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", UrlConfig.WXPath + "a.html")).setup().get(), Robolectric.buildActivity(DistributionActivity.class).setup().get()};
        for (AppInterface s : screens) {
            Object[] got = new Object[2];
            Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
            // The callback stores the request code and result intent in an array because the
            // lambda cannot assign local variables.
            s.startActivityForResult((requestCode, resultCode, intent) -> { got[0] = requestCode; got[1] = intent; }, pick, 7);
            Intent photo = new Intent().setData(Uri.parse("content://media/external/images/1"));
            // Delivering the result to the hosting activity must reach the plugin's callback with
            // request code 7 and the very same Intent object.
            shadowOf(s.getActivity()).receiveResult(pick, Activity.RESULT_OK, photo);
            assertEquals(7, got[0]);
            assertSame(photo, got[1]);
        }
    }

    @Test
    public void photoViewerOpensAtTheChosenPhotoAndCountsPages() {
        // Three remote photos and an empty cache list; photoIndex 1 selects the second photo.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.base() + "upload/1.png", server.base() + "upload/2.png",
                server.base() + "upload/3.png"));
        ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, new Intent(app, ImagePagerActivity.class)
                .putStringArrayListExtra("cachePhotoPaths", new ArrayList<String>())
                .putStringArrayListExtra("urlPhotoPaths", urls).putExtra("photoIndex", 1)).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The indicator is 1-based: item 1 of 3 reads "2/3".
        assertEquals("2/3", text(a, R.id.indicator));
        // Paging to the last item must update the indicator, so it follows page changes and not
        // only the start index.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(a, R.id.indicator));
    }
}
