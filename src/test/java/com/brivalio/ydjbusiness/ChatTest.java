package com.brivalio.ydjbusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brivalio.socket.client.JsonUtil;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.ProductSearchActivity;
import com.brivalio.ydjbusiness.activity.RecordVideoActivity;
import com.brivalio.ydjbusiness.map.GetAddressActivity;
import com.keyboard.XhsEmoticonsKeyBoardBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen (ChatActivity) sending and showing each kind, with WebSocketService on the chat socket stand-in. */
public class ChatTest extends ChatTestBase {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> content(Map<String, Object> m) {
        return JsonUtil.stringToObject((String) m.get("content"), HashMap.class);
    }

    private static int rows(Activity a) {
        return list(a.getWindow().getDecorView()).getAdapter().getCount();
    }

    private XhsEmoticonsKeyBoardBar bar(Activity a) {
        return (XhsEmoticonsKeyBoardBar) a.findViewById(R.id.kv_bar);
    }

    /** Hands the result the next screen the chat opened gives back. */
    private void result(ChatActivity a, Intent data) {
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    private File picture(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void textGoesOutAndComesIn() throws Exception {
        Peer lisi = peer();
        connect();
        ChatActivity a = openChat("202", "李四", 1);
        bar(a).getEt_chat().setText("   ");
        button(bar(a), "发送").performClick();
        bar(a).getEt_chat().setText("你好");
        button(bar(a), "发送").performClick();
        Map<String, Object> sent = lisi.next(1);
        assertEquals("你好", sent.get("content"));
        assertEquals("202", sent.get("toUserId"));
        assertEquals("101", sent.get("fromUserId"));
        waitFor(() -> !row(a, 0).findViewById(R.id.chats_pb).isShown() && rows(a) == 1);
        assertEquals("你好", text(row(a, 0), R.id.chats_text_text));

        lisi.send(msg("m-in-1", 1, "收到"));
        waitFor(() -> rows(a) == 2);
        assertEquals("收到", text(row(a, 1), R.id.chatr_txt_txt));
    }

    @Test
    public void picturesFromTheGalleryAndTheCameraAreUploadedThenSent() throws Exception {
        Peer lisi = peer();
        connect();
        ChatActivity a = openChat("202", "李四", 1);
        click(a, R.id.char_add_xc);
        assertEquals(Intent.ACTION_PICK, shadowOf(a).peekNextStartedActivity().getAction());
        result(a, new Intent().setData(Uri.fromFile(picture("g.png"))));
        Map<String, Object> sent = lisi.next(2);
        assertEquals("url", server.last("hwimg/store/img").files.keySet().iterator().next());
        assertTrue((String) content(sent).get("fileUrl"), ((String) content(sent).get("fileUrl")).contains("/upload/"));
        assertTrue((int) sent.get("fileLength") > 0);

        click(a, R.id.char_add_ps);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).peekNextStartedActivity().getAction());
        result(a, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(2.0, ((Number) lisi.next(2).get("messageType")).doubleValue(), 0);
        waitFor(() -> rows(a) == 2 && !row(a, 1).findViewById(R.id.chats_ima_pragress_text).isShown());
    }

    @Test
    public void aHeldVoiceButtonRecordsAndSendsAndSlidingUpCancels() throws Exception {
        Peer lisi = peer();
        connect();
        ChatActivity a = openChat("202", "李四", 1);
        button(bar(a), "语音").performClick();
        View voice = bar(a).getBtn_voice();
        assertTrue(voice.isShown());
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 650, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 650, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        sleep(1200);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 900, 0));
        Map<String, Object> sent = lisi.next(3);
        assertEquals(2L, content(sent).get("recordTime"));
        assertEquals("spx", content(sent).get("fileTypeName"));
        assertTrue((int) sent.get("fileLength") > 1000);
        assertEquals(1, rows(a));
        assertEquals("2 s", text(row(a, 0), R.id.chats_voice_txt));
    }

    @Test
    public void aLocationAndProductsAreSent() throws Exception {
        Peer lisi = peer();
        connect();
        ChatActivity a = openChat("202", "李四", 1);
        click(a, R.id.char_add_wz);
        Intent pick = shadowOf(a).peekNextStartedActivity();
        GetAddressActivity map = Robolectric.buildActivity(GetAddressActivity.class, pick).setup().get();
        waitFor(() -> !"正在定位…".equals(text(map, R.id.address_txt)));
        clickMenu(map, "发送");
        waitFor(map::isFinishing);
        result(a, shadowOf(map).getResultIntent());
        Map<String, Object> sent = lisi.next(5);
        assertEquals("上海市黄浦区人民大道200号", content(sent).get("address"));
        assertEquals(31.2304, (Double) content(sent).get("latitude"), 1e-6);
        assertTrue((int) sent.get("fileLength") > 0);
        assertEquals("上海市黄浦区人民大道200号", text(row(a, 0), R.id.chats_map_txt));

        server.reply("merchants/product/queryList", "{\"success\":true,\"pageIndex\":1,\"dataList\":[{\"mgoods_productId\":\"p7\","
                + "\"goods_name\":\"感冒灵\",\"goods_mainPicture\":\"http://img/p7.jpg\",\"s_functional\":\"解热镇痛\"}]}");
        click(a, R.id.char_add_yp);
        Intent search = shadowOf(a).peekNextStartedActivity();
        assertEquals("202", search.getStringExtra("employeeId"));
        ProductSearchActivity p = Robolectric.buildActivity(ProductSearchActivity.class, search).setup().get();
        served("product/queryList");
        ListView l = list(p.getWindow().getDecorView());
        l.performItemClick(null, l.getHeaderViewsCount(), 0);
        clickMenu(p, "发送");
        result(a, null);
        sent = lisi.next(6);
        assertEquals("感冒灵", content(sent).get("name"));
        assertEquals("解热镇痛", content(sent).get("functional"));
        assertTrue((String) content(sent).get("id"), ((String) content(sent).get("id")).contains("p7"));
        assertEquals("感冒灵", text(row(a, 1), R.id.chats_drug_title));
        assertTrue(ProductSearchActivity.productBeanList.isEmpty());
    }

    @Test
    public void theVideoButtonRecordsAVideoThatIsUploadedThenSent() throws Exception {
        Peer lisi = peer();
        connect();
        ChatActivity a = openChat("202", "李四", 1);
        button(bar(a), "视频").performClick();
        Intent record = shadowOf(a).peekNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        RecordVideoActivity r = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        File video = picture("v.mp4");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        r.onRecordFinish(video);
        click(r, R.id.send_but);
        result(a, shadowOf(r).getResultIntent());
        Map<String, Object> sent = lisi.next(4);
        assertEquals("v.mp4", server.last("hwimg/store/img").files.get("url"));
        assertTrue(((String) content(sent).get("fileUrl")).contains("v.mp4"));
        assertTrue((int) sent.get("fileLength") > 0);
        waitFor(() -> rows(a) == 1 && !row(a, 0).findViewById(R.id.chats_video_pragress_text).isShown());
    }
}
