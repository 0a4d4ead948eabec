package com.brivalio.socket.client;

/**
 * Socket client helpers.
 */
public class SocketUtil {

    /** A new message id, unique across users and devices. */
    public static String createMid() {
        return "m" + UUIDGenerator.getUUID();
    }
}
