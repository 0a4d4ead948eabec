package com.brivalio.stubs;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * The stand-in servers of the test JVM, started once on the ports the ydj.* settings name: the HTTP
 * stand-in (with the data folder of ydj.stub.data, if set) and the chat socket server, which answers
 * the offline-message calls.
 */
public class StandIns {
    private static HttpStandIn http;
    private static ChatSocketStandIn chat;

    public static synchronized HttpStandIn http() {
        if (http == null) {
            try {
                String data = System.getProperty("ydj.stub.data");
                http = new HttpStandIn().start(URI.create(System.getProperty("ydj.server")).getPort(),
                        data == null ? null : new File(data));
                chat = new ChatSocketStandIn().start(Integer.getInteger("ydj.chatSocketPort"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            http.handle("ydjchat/message/getLeaveMsg", chat::getLeaveMsg);
            http.handle("ydjchat/message/verifyLeaveMsg", chat::verifyLeaveMsg);
        }
        return http;
    }

    public static synchronized ChatSocketStandIn chat() {
        http();
        return chat;
    }
}
