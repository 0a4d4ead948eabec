/*
 * Runs the app's chat against a local relay server over real sockets: the app's WebSocketService
 * logs in as user 101, and other users are Peer objects that open plain sockets and speak the same
 * frames through ChannelMessage and ReceiveReader. A test starts the service with startApp, opens
 * a ChatActivity with openChat, then sends or awaits messages on peers. Results are checked in
 * three places: what a peer receives, the rows the chat screen draws, and the database read
 * through CharTableDao and ChatObjDao. The relay answers on background threads while the app runs
 * on the main looper, so every wait goes through pumped(). stop closes the peers, destroys the
 * service and waits until 101 is offline, so the next test can log in again.
 */
package com.brivalio.ydjbusiness.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.chat.BinaryMessage;
import com.brivalio.brivalio2c.chat.ConnectMessage;
import com.brivalio.brivalio2c.chat.MedicinalMessage;
import com.brivalio.brivalio2c.chat.MessageBase;
import com.brivalio.brivalio2c.chat.MessageState;
import com.brivalio.brivalio2c.chat.MessageType;
import com.brivalio.brivalio2c.chat.PictureMessage;
import com.brivalio.brivalio2c.chat.PingMessage;
import com.brivalio.brivalio2c.chat.ResponseMessage;
import com.brivalio.brivalio2c.chat.RevokeMessage;
import com.brivalio.brivalio2c.dao.CharTableDao;
import com.brivalio.brivalio2c.dao.ChatObjDao;
import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.person.ChatObjType;
import com.brivalio.socket.client.ChannelMessage;
import com.brivalio.socket.client.ClientWorker;
import com.brivalio.socket.client.DataType;
import com.brivalio.socket.client.ReceiveReader;
import com.brivalio.socket.client.SocketUtil;
import com.brivalio.stubs.ChatSocketStandIn;
import com.brivalio.stubs.StandIns;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.ScreenTest;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.ProductSearchActivity;
import com.brivalio.ydjbusiness.fragment.ProductSearchFragment;
import com.google.gson.Gson;
import com.keyboard.XhsEmoticonsKeyBoardBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat through the socket stand-in: the app (user 101, WebSocketService with its one ClientWorker)
 * against other users played by raw socket clients made of the app's own frame classes.
 */
public class ChatRelayTest extends ScreenTest {
    /**
     * The relay server shared by the run; tests read its online state and set group members and
     * tokens on it.
     */
    private final ChatSocketStandIn chat = StandIns.chat();
    /**
     * Each Peer adds itself here so stop can close its socket after the test.
     */
    private final List<Peer> peers = new ArrayList<>();
    private ServiceController<WebSocketService> service;

    /** Starts the chat service as the app does and waits until it has logged in to the relay. */
    private void startApp() throws InterruptedException {
        // Start id 1 is the first start; later starts reuse the same service instance.
        service = Robolectric.buildService(WebSocketService.class).create().startCommand(0, 1);
        // Polls in 100 ms steps for at most 49 rounds, about 4.9 s, repeating the start command on
        // rounds 10, 20, 30 and 40.
        for (int i = 1; i < 50 && !chat.isOnline("101"); i++) {
            if (i % 10 == 0) service.startCommand(0, i); // a connect within 3 s of the last try is dropped
            Thread.sleep(100);
        }
        // The final wait also runs the main looper, so work the login posted there is done before
        // the test goes on.
        waitFor(() -> pumped() && chat.isOnline("101"));
    }

    @After
    public void stop() throws IOException {
        for (Peer p : peers)
            p.socket.close();
        if (service != null) {
            service.destroy();
            // Waiting until 101 drops offline keeps a leftover connection from counting as the
            // next test's login.
            waitFor(() -> !chat.isOnline("101"));
        }
    }

    /** Runs the main looper and hands the service what the screens started it with. */
    private boolean pumped() {
        shadowOf(Looper.getMainLooper()).idle();
        // Each service start that the screens queued is handed to the same running service as
        // start id 2 until none is left; the method always returns true so it can lead a waitFor
        // condition.
        for (Intent i; service != null && (i = shadowOf(app).getNextStartedService()) != null; )
            service.withIntent(i).startCommand(0, 2);
        return true;
    }

    private ChatActivity openChat(String id, String name, ChatObjType type) {
        // A canned successful reply with an empty object answers the user lookup the chat screen
        // makes when it opens.
        server.reply("merchants/user/get_user", "{\"success\":true,\"obj\":{}}");
        ChatObjBase c = new ChatObjBase();
        c.setId(id);
        c.setName(name);
        c.setTypeValue(type.getValue());
        // The conversation belongs to 101, the user startApp logs in.
        c.setAppUserId("101");
        return Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("ChatObjBase", c)).setup().get();
    }

    private void type(ChatActivity a, String text) {
        // The keyboard bar's first child holds its buttons; the send button is found by its label
        // "发送" rather than by id, and every button with that label is clicked.
        ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.kv_bar)).getChildAt(0);
        ((XhsEmoticonsKeyBoardBar) a.findViewById(R.id.kv_bar)).getEt_chat().setText(text);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof Button && "发送".contentEquals(((Button) bar.getChildAt(i)).getText()))
                bar.getChildAt(i).performClick();
        // Runs the main looper so the send work posted by the click, and any service start it
        // queued, happen before the caller checks anything.
        pumped();
    }

    /** The row the chat screen draws for the message. */
    private static View row(ChatActivity a, String mid) {
        ListView l = list(a.getWindow().getDecorView());
        // Rows are matched by mid, and the adapter builds a fresh view for that position, so its
        // text reflects the message's current state.
        for (int i = 0; i < l.getCount(); i++)
            if (l.getItemAtPosition(i) instanceof MessageBase && mid.equals(((MessageBase) l.getItemAtPosition(i)).getMid()))
                return l.getAdapter().getView(i, null, l);
        // Fails at once when the list has no row for the mid; waitForRow keeps retrying through
        // waitFor.
        throw new AssertionError("no row for " + mid);
    }

    /** Runs the app until the message's row shows this text in the view. */
    private void waitForRow(ChatActivity a, String mid, int id, String shown) {
        waitFor(() -> {
            pumped();
            View v = row(a, mid).findViewById(id);
            return v != null && shown.equals(((TextView) v).getText().toString());
        });
    }

    /** The app user's stored messages of the conversation. */
    private List<MessageBase> stored(String chatId) {
        List<MessageBase> all = new ArrayList<>();
        // Pages of 20 are requested by number starting at 1; with 20 messages read so far, 20/20+1
        // asks for page 2. The loop stops only when query returns null.
        for (List<MessageBase> page; (page = new CharTableDao(app).query(chatId, all.size() / 20 + 1, "101")) != null; )
            all.addAll(page);
        return all;
    }

    private MessageBase stored(String chatId, String mid) {
        // Null when the conversation has no message with that mid.
        return stored(chatId).stream().filter(m -> mid.equals(m.getMid())).findFirst().orElse(null);
    }

    private static File png(String name) throws IOException {
        // Writes a real 8x8 PNG to the temp directory so picture messages carry decodable image
        // bytes.
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A message of another user, filled as the app fills its own. */
    private static <T extends MessageBase> T message(T m, MessageType type, String from, String fromName, String to,
                                                     String group) {
        // A fresh mid per message; the relay's acknowledgements, the screen's rows and revokes all
        // key on it.
        m.setMid(SocketUtil.createMid());
        m.setMessageType(type);
        m.setFromUserId(from);
        m.setFromUserName(fromName);
        m.setDisplayDate(System.currentTimeMillis());
        // A null group makes a one-to-one message to the given user; otherwise it is a group
        // message and that user is ignored.
        if (group == null) {
            m.setChatObjType(ChatObjType.USER.getValue());
            m.setToUserId(to);
            m.setToUserName("张三");
        } else {
            m.setChatObjType(ChatObjType.GROUP.getValue());
            m.setGroupId(group);
            m.setGroupName("药师群");
        }
        return m;
    }

    @Test
    public void anotherUsersTextAndPictureAreStoredUnreadShownAndRevoked() throws Exception {
        // 101 is online first, so the relay writes these messages straight to the app instead of
        // keeping them.
        startApp();
        Peer li = new Peer("202", "李四");
        MessageBase text = message(new MessageBase(), MessageType.TEXT, "202", "李四", "101", null);
        text.setContent("你好");
        li.send(text);
        PictureMessage picture = message(new PictureMessage(), MessageType.PICTURE, "202", "李四", "101", null);
        picture.setFileTypeName("png");
        picture.setFileUrl("http://pictures.example/p1.png");
        picture.setBinaryContent(Files.readAllBytes(png("p1.png").toPath()));
        // buildContent runs after the fields are set so the content carries them; as a
        // BinaryMessage the picture goes out as a binary frame.
        picture.buildContent();
        li.send(picture);

        ChatObjDao conversations = new ChatObjDao(app);
        // Both messages count as unread for 101 until the conversation is opened.
        waitFor(() -> pumped() && conversations.getNoReadMsgNum("101") == 2);
        assertEquals("你好", stored("202", text.getMid()).getContent());
        PictureMessage kept = stored("202", picture.getMid()).toPictureMessage();
        assertEquals("http://pictures.example/p1.png", kept.getFileUrl());
        // The received picture bytes are saved to a cache file that must hold exactly the bytes
        // sent.
        assertArrayEquals(picture.getBinaryContent(), Files.readAllBytes(new File(kept.getFileCachePath()).toPath()));
        assertEquals("李四", conversations.findAll("101").get(0).getName());
        // With a picture as the latest message, the conversation list shows the label "[图片]"
        // instead of content.
        assertEquals("[图片]", conversations.findAll("101").get(0).getLastMessage());

        ChatActivity a = openChat("202", "李四", ChatObjType.USER);
        assertEquals("你好", text(row(a, text.getMid()), R.id.chatr_txt_txt));
        // Opening the conversation resets the unread count to 0.
        assertEquals(0, conversations.getNoReadMsgNum("101"));

        RevokeMessage revoke = message(new RevokeMessage(), MessageType.REVOKE, "202", "李四", "101", null);
        // A revoke names its target by rmid; the target stays stored but its type becomes REVOKE.
        revoke.setRmid(text.getMid());
        revoke.buildContent();
        li.send(revoke);
        waitForRow(a, text.getMid(), R.id.chat_revoce_txt, "“李四”撤回了一条消息");
        assertEquals(MessageType.REVOKE, stored("202", text.getMid()).getMessageType());
    }

    @Test
    public void theAppsTextAndPictureReachTheOtherUserAndTurnSendedOnTheResponse() throws Exception {
        startApp();
        Peer li = new Peer("202", "李四");
        ChatActivity a = openChat("202", "李四", ChatObjType.USER);
        type(a, "在吗");
        MessageBase got = li.next(MessageType.TEXT);
        assertEquals("在吗", got.getContent());
        assertEquals("101", got.getFromUserId());
        // The sender name comes from the app's signed-in user, not from the chat object.
        assertEquals("张三", got.getFromUserName());
        assertEquals("202", got.getToUserId());
        // The row's spinner hides once the relay's RESPONSE acknowledges the mid, and the stored
        // state is then SENDED.
        waitFor(() -> pumped() && row(a, got.getMid()).findViewById(R.id.chats_pb).getVisibility() == View.GONE);
        assertEquals(MessageState.SENDED, stored("202", got.getMid()).getState());

        File photo = png("p2.png");
        // The album button starts a pick activity; returning a file URI makes the app upload the
        // picture and then send it.
        click(a, R.id.char_add_xc);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        BinaryMessage pic = (BinaryMessage) li.next(MessageType.PICTURE);
        assertTrue(pic.getFileUrl(), pic.getFileUrl().startsWith(server.base()));
        assertTrue(pic.getBinaryContent().length > 0);
        // The upload's file part must be named "url", and the sent URL must point at the HTTP
        // server.
        assertEquals("url", server.last("hwimg/store/img").files.keySet().iterator().next());
        waitFor(() -> pumped() && stored("202", pic.getMid()).getState() == MessageState.SENDED);

        PingMessage ping = new PingMessage("202");
        // The relay answers a peer's PING itself, with a RESPONSE naming the ping's type and mid.
        li.send(ping);
        ResponseMessage pong = (ResponseMessage) li.next(MessageType.RESPONSE);
        assertEquals(MessageType.PING, pong.getRpMessageType());
        assertEquals(ping.getMid(), pong.getRpMid());

        row(a, got.getMid()).findViewById(R.id.chats_text_text).performLongClick();
        pumped();
        // Item index 2 of the long-press dialog is the revoke action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        RevokeMessage revoked = (RevokeMessage) li.next(MessageType.REVOKE);
        assertEquals(got.getMid(), revoked.getRmid());
        waitForRow(a, got.getMid(), R.id.chat_revoce_txt, "我撤回了一条消息");
        assertEquals(MessageType.REVOKE, stored("202", got.getMid()).getMessageType());
    }

    @Test
    public void eachPickedProductGoesOutOnceInItsOwnFrame() throws Exception {
        startApp();
        Peer li = new Peer("202", "李四");
        ChatActivity a = openChat("202", "李四", ChatObjType.USER);
        click(a, R.id.char_add_yp);
        Intent search = shadowOf(a).getNextStartedActivity();
        // The product search is told which user the products are for.
        assertEquals("202", search.getStringExtra("employeeId"));
        // Each pick goes out on its own send thread: enough of them make the sends overlap.
        for (int i = 0; i < 40; i++)
            ProductSearchActivity.productBeanList.add(new Gson().fromJson("{\"mgoods_productId\":\"p" + i
                    + "\",\"goods_name\":\"感冒灵" + i + "\"}", ProductSearchFragment.JsonObj.DataListBean.class));
        // The 40 picks are placed in the static list before the result arrives; a null result
        // intent is enough.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, null);
        // All 40 products must be stored as SENDED, that is, each one acknowledged by the relay.
        waitFor(() -> pumped() && stored("202").stream().filter(m -> m.getState() == MessageState.SENDED).count() == 40);
        // Every product was acknowledged before this text is typed, so waiting for the text moves
        // all 40 into seen.
        type(a, "好了");
        li.next(MessageType.TEXT);
        List<String> products = new ArrayList<>();
        for (MessageBase m : li.seen)
            if (m.getMessageType() == MessageType.MEDICINAL)
                products.add(((MedicinalMessage) m).getName() + " " + ((MedicinalMessage) m).getId());
        assertEquals(40, products.size());
        // 40 entries with 40 distinct values: none lost, none sent twice, none merged.
        assertEquals(40, new HashSet<>(products).size());
        // The number in the name must match the productid in the link, as in name 7 with
        // productid=p7, so each name and link come from the same pick.
        assertTrue(products.get(0), products.get(0).matches("感冒灵(\\d+) .*product/cdetail\\?productid=p\\1&mercode=M1&referrerid=101"));
    }

    @Test
    public void aGroupMessageReachesEveryOtherMember() throws Exception {
        // Group members live in the relay, which forwards to every member except the sender.
        chat.setGroupMembers("g1", "101", "202", "203");
        startApp();
        Peer li = new Peer("202", "李四"), wang = new Peer("203", "王五");
        ChatActivity a = openChat("g1", "药师群", ChatObjType.GROUP);
        type(a, "大家好");
        for (Peer p : new Peer[]{li, wang}) {
            MessageBase got = p.next(MessageType.TEXT);
            assertEquals("大家好", got.getContent());
            assertEquals("g1", got.getGroupId());
        }
        MessageBase fromLi = message(new MessageBase(), MessageType.TEXT, "202", "李四", null, "g1");
        fromLi.setContent("收到");
        li.send(fromLi);
        // The relay forwards peer 202's message to peer 203 as well as to the app.
        assertEquals(fromLi.getMid(), wang.next(MessageType.TEXT).getMid());
        // Two rows: the app's own message and peer 202's reply.
        waitFor(() -> pumped() && list(a.getWindow().getDecorView()).getCount() == 2);
        assertEquals("收到", text(row(a, fromLi.getMid()), R.id.chatr_txt_txt));
        assertEquals("收到", stored("g1", fromLi.getMid()).getContent());
    }

    @Test
    public void messagesForAnOfflineUserComeBackThroughGetLeaveMsg() throws Exception {
        // Token t1 maps to 101, so the app's leave-message calls find 101's kept messages.
        chat.setToken("t1", "101");
        Peer li = new Peer("202", "李四");
        MessageBase text = message(new MessageBase(), MessageType.TEXT, "202", "李四", "101", null);
        text.setContent("在线吗");
        // 101 is not online yet, so the relay keeps these messages.
        li.send(text);
        PictureMessage picture = message(new PictureMessage(), MessageType.PICTURE, "202", "李四", "101", null);
        picture.setFileTypeName("png");
        picture.setBinaryContent(Files.readAllBytes(png("p3.png").toPath()));
        picture.buildContent();
        li.send(picture);
        // Each send is acknowledged only after the relay has kept it, so both are waiting before
        // the app logs in.
        li.next(MessageType.RESPONSE);
        li.next(MessageType.RESPONSE);

        startApp();
        // After login the app fetches the kept messages over HTTP and stores them as unread.
        waitFor(() -> pumped() && new ChatObjDao(app).getNoReadMsgNum("101") == 2);
        assertEquals("在线吗", stored("202", text.getMid()).getContent());
        assertEquals(MessageType.PICTURE, stored("202", picture.getMid()).getMessageType());
        served("message/verifyLeaveMsg");
        // The confirmation's msgIds must name both mids for the relay to drop them.
        String acked = server.last("message/verifyLeaveMsg").params.get("msgIds");
        assertTrue(acked, acked.contains(text.getMid()) && acked.contains(picture.getMid()));
    }

    /** Another user on a plain socket, speaking the app's frames; what the relay sends is read on a thread. */
    private class Peer {
        final Socket socket;
        /**
         * Filled by the reader thread and drained only by next.
         */
        final BlockingQueue<MessageBase> received = new LinkedBlockingQueue<>();
        /**
         * Every message next polled, matching or not, in arrival order.
         */
        final List<MessageBase> seen = new ArrayList<>();

        Peer(String id, String name) throws IOException {
            socket = new Socket("127.0.0.1", Integer.getInteger("ydj.chatSocketPort"));
            peers.add(this);
            // A daemon thread, so a reader blocked on an open socket never keeps the JVM alive.
            Thread t = new Thread(this::read);
            t.setDaemon(true);
            t.start();
            ConnectMessage c = new ConnectMessage();
            c.setMid(SocketUtil.createMid());
            c.setMessageType(MessageType.CONNECT);
            c.setChatObjType(ChatObjType.USER.getValue());
            c.setFromUserId(id);
            c.setUserId(id);
            c.setUserName(name);
            // Logs in as id, and the constructor returns only after the relay's RESPONSE, so the
            // peer is online before any test step.
            send(c);
            next(MessageType.RESPONSE);
        }

        private void read() {
            ReceiveReader reader = new ReceiveReader("peer");
            byte[] buf = new byte[4096];
            try {
                InputStream in = socket.getInputStream();
                // Bytes are fed to the reader as they arrive; each whole frame it yields is
                // decoded, binary frames by ClientWorker and text frames as JSON. The loop ends
                // when the socket closes.
                for (int n; (n = in.read(buf)) > 0; ) {
                    reader.readData(buf, 0, n, false);
                    for (ChannelMessage f : reader.execute())
                        received.add(f.getDataType() == DataType.BINARY ? ClientWorker.getBinaryMessage(f.getBytesContent())
                                : MessageBase.getNewInstance().initFromJsonStr(f.getStringContent()));
                }
            } catch (IOException e) {
                // closed
            }
        }

        void send(MessageBase m) throws IOException {
            ByteBuffer frame = m instanceof BinaryMessage
                    ? ChannelMessage.createPackageMessage(ClientWorker.createBinaryMessage((BinaryMessage) m))
                    : ChannelMessage.createPackageMessage(m.toJsonStr());
            // The frame is written whole, capacity bytes from the backing array.
            socket.getOutputStream().write(frame.array(), 0, frame.capacity());
        }

        /** The next message of this type the relay sends (others are skipped), the app running meanwhile. */
        MessageBase next(MessageType type) {
            MessageBase[] found = new MessageBase[1];
            waitFor(() -> {
                pumped();
                // Because seen.add sits in the loop's update part, it runs after each body, so the
                // match itself is also added to seen.
                for (MessageBase m; found[0] == null && (m = received.poll()) != null; seen.add(m))
                    if (m.getMessageType() == type) found[0] = m;
                return found[0] != null;
            });
            return found[0];
        }
    }
}
