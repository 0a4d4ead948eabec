package com.brivalio.socket.client;

/**
 * State of the chat connection.
 */
public enum ClientStatus {
    CONNECT_CLOSE, CONNECTING, CONNECTED
}
