package com.brivalio.brivalio2c.chat;

import com.brivalio.brivalio2c.person.ChatObjType;
import com.brivalio.socket.client.SocketUtil;

/**
 * Heartbeat from a user to the server ("0"); the server answers with a RESPONSE for its mid.
 */
public class PingMessage extends MessageBase {

    public PingMessage() {
    }

    public PingMessage(String userId) {
        setMid(SocketUtil.createMid());
        setMessageType(MessageType.PING);
        setChatObjType(ChatObjType.USER.getValue());
        setFromUserId(userId);
        setToUserId("0");
        setDisplayDate(System.currentTimeMillis());
    }
}
