// Plain stand-in for the chat socket server (UrlConfig.chatSocketIP/chatSocketPort), written for this
// project's runs and tests. It speaks the frames of com.brivalio.socket.client (ChannelMessage,
// ReceiveReader): CONNECT binds the connection to fromUserId, CONNECT and PING get a RESPONSE, a
// client's RESPONSE (its delivery ack) is taken and dropped, and every other message is relayed
// unchanged - to toUserId (USER) or to the other members of groupId (GROUP, as set by
// setGroupMembers) - and acknowledged to the sender with RESPONSE {rpMessageType: its type, rpMid: its
// mid (a REVOKE's rmid), rpResultType: 0, or 1 when it has no receiver}. What a receiver cannot get
// now (offline, or the write fails) is kept for the chat HTTP calls message/getLeaveMsg and
// message/verifyLeaveMsg, which the HTTP stand-in hands to getLeaveMsg/verifyLeaveMsg. A request's user
// is the one setToken gave its token, else the token itself.
package com.brivalio.stubs;

import com.brivalio.brivalio2c.chat.MessageType;
import com.brivalio.brivalio2c.person.ChatObjType;
import com.brivalio.socket.client.ByteUtil;
import com.brivalio.socket.client.ChannelMessage;
import com.brivalio.socket.client.DataType;
import com.brivalio.socket.client.JsonUtil;
import com.brivalio.socket.client.ReceiveReader;
import com.brivalio.socket.client.UUIDGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ChatSocketStandIn {

    /** A message kept for an offline user; handed once getLeaveMsg has returned it. */
    private static class Leave {
        final int msgType;
        final String msgContent, mid;
        boolean handed;

        Leave(int msgType, String msgContent, String mid) {
            this.msgType = msgType;
            this.msgContent = msgContent;
            this.mid = mid;
        }
    }

    private ServerSocket server;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    private final Map<String, Integer> pings = new ConcurrentHashMap<>();
    private final Map<String, List<String>> groups = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<Leave>> leaves = new HashMap<>();

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public ChatSocketStandIn start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Conn c = new Conn(server.accept());
                    conns.add(c);
                    daemon(c::read);
                }
            } catch (IOException e) {
                // closed by stop()
            }
        });
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Conn c : conns)
            c.close();
    }

    public void setGroupMembers(String groupId, String... userIds) {
        groups.put(groupId, Arrays.asList(userIds));
    }

    public void setToken(String token, String userId) {
        tokens.put(token, userId);
    }

    /** How many PINGs userId has sent. */
    public int pings(String userId) {
        return pings.getOrDefault(userId, 0);
    }

    /** Closes userId's connection, as a server that drops a client does. */
    public void disconnect(String userId) {
        Conn c = online.get(userId);
        if (c != null)
            c.close();
    }

    /** Whether a connection has logged in (CONNECT) as userId. */
    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Sends a server message (ORDER, GROUPINFORM, PUSHOUT ... as JSON) to userId, or keeps it. */
    public void push(String userId, String json) {
        Map<String, Object> msg = map(json);
        deliver(userId, DataType.TEXT, json.getBytes(UTF_8), num(msg.get("messageType")), str(msg.get("mid")));
    }

    /** message/getLeaveMsg {token, pageSize}: the oldest kept messages of the user. */
    public synchronized String getLeaveMsg(Map<String, String> params) {
        List<Leave> kept = leaves.getOrDefault(user(params), Collections.emptyList());
        int size = params.get("pageSize") == null ? 20 : Integer.parseInt(params.get("pageSize"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Leave l : kept.subList(0, Math.min(size, kept.size()))) {
            l.handed = true;
            Map<String, Object> item = new HashMap<>();
            item.put("msgType", l.msgType);
            item.put("msgContent", l.msgContent);
            data.add(item);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("success", true);
        reply.put("data", data);
        reply.put("nextPage", kept.size() > size);
        reply.put("hasCondition", false);
        return JsonUtil.objectToString(reply);
    }

    /** message/verifyLeaveMsg {token, msgIds: JSON array of mids}: drops those handed out. */
    public synchronized String verifyLeaveMsg(Map<String, String> params) {
        List<?> mids = JsonUtil.stringToObject(params.get("msgIds"), ArrayList.class);
        List<Leave> kept = leaves.get(user(params));
        if (kept != null && mids != null) {
            for (Iterator<Leave> it = kept.iterator(); it.hasNext(); ) {
                Leave l = it.next();
                if (l.handed && mids.contains(l.mid))
                    it.remove();
            }
        }
        return "{\"success\":true}";
    }

    private String user(Map<String, String> params) {
        String token = params.get("token");
        return token == null ? null : tokens.getOrDefault(token, token);
    }

    private void handle(Conn conn, ChannelMessage frame) {
        byte[] payload = frame.getBytesContent();
        String json = frame.getStringContent();
        if (frame.getDataType() == DataType.BINARY) {
            int headLength = payload.length < 4 ? 0 : ByteUtil.toInt(payload, 0);
            if (headLength <= 0 || headLength > payload.length - 4)
                return;
            json = new String(payload, 4, headLength, UTF_8);
        }
        Map<String, Object> msg = map(json);
        int type = num(msg.get("messageType"));
        String mid = str(msg.get("mid"));
        if (type == MessageType.CONNECT.getValue()) {
            String userId = str(msg.get("fromUserId"));
            conn.userId = userId != null ? userId : str(map(str(msg.get("content"))).get("userId"));
            online.put(conn.userId, conn);
            respond(conn, type, mid, 0);
        } else if (type == MessageType.PING.getValue()) {
            if (conn.userId != null)
                pings.merge(conn.userId, 1, Integer::sum);
            respond(conn, type, mid, 0);
        } else if (type != MessageType.RESPONSE.getValue()) {
            String rpMid = type == MessageType.REVOKE.getValue() ? str(map(str(msg.get("content"))).get("rmid")) : mid;
            List<String> to = new ArrayList<>();
            if (num(msg.get("chatObjType")) == ChatObjType.GROUP.getValue()) {
                to.addAll(groups.getOrDefault(str(msg.get("groupId")), Collections.emptyList()));
                to.remove(conn.userId);
                to.remove(str(msg.get("fromUserId")));
            } else if (msg.get("toUserId") != null) {
                to.add(str(msg.get("toUserId")));
            }
            for (String userId : to)
                deliver(userId, frame.getDataType(), payload, type, mid);
            respond(conn, type, rpMid, to.isEmpty() ? 1 : 0);
        }
    }

    private void deliver(String userId, DataType dataType, byte[] payload, int type, String mid) {
        boolean text = dataType == DataType.TEXT;
        Conn c = online.get(userId);
        ByteBuffer frame = text ? ChannelMessage.createPackageMessage(new String(payload, UTF_8))
                : ChannelMessage.createPackageMessage(payload);
        if (c == null || !c.write(frame)) {
            synchronized (this) {
                leaves.computeIfAbsent(userId, k -> new ArrayList<>()).add(new Leave(type,
                        text ? new String(payload, UTF_8) : Base64.getEncoder().encodeToString(payload), mid));
            }
        }
    }

    private void respond(Conn conn, int rpType, String rpMid, int result) {
        Map<String, Object> content = new HashMap<>();
        content.put("rpMessageType", rpType);
        content.put("rpMid", rpMid);
        content.put("rpResultType", result);
        Map<String, Object> msg = new HashMap<>();
        msg.put("mid", "s" + UUIDGenerator.getUUID());
        msg.put("messageType", MessageType.RESPONSE.getValue());
        msg.put("chatObjType", ChatObjType.USER.getValue());
        msg.put("fromUserId", "0");
        msg.put("fromUserName", "system");
        msg.put("toUserId", conn.userId);
        msg.put("displayDate", System.currentTimeMillis());
        msg.put("content", JsonUtil.objectToString(content));
        conn.write(ChannelMessage.createPackageMessage(JsonUtil.objectToString(msg)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(String json) {
        Map<String, Object> m = json == null ? null : JsonUtil.stringToObject(json, HashMap.class);
        return m != null ? m : new HashMap<>();
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "chat-socket-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** One client connection; frames are read on its own thread and written whole. */
    private class Conn {
        final Socket socket;
        volatile String userId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void read() {
            ReceiveReader reader = new ReceiveReader(UUIDGenerator.getUUID());
            byte[] buf = new byte[8192];
            try {
                InputStream in = socket.getInputStream();
                int n;
                while ((n = in.read(buf)) > 0) {
                    reader.readData(buf, 0, n, false);
                    for (ChannelMessage m : reader.execute())
                        handle(this, m);
                }
            } catch (IOException e) {
                // the client went away
            }
            close();
        }

        synchronized boolean write(ByteBuffer frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame.array(), 0, frame.capacity());
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            conns.remove(this);
            if (userId != null)
                online.remove(userId, this);
        }
    }
}
