/*
 * Callbacks for connection progress, opening, closing, errors and each received text or binary
 * message with its finish Runnable.
 */
package com.brivalio.socket.client;

import com.brivalio.brivalio2c.chat.BinaryMessage;

import java.nio.channels.SocketChannel;

public interface ClientListener {
	void onOpen(SocketChannel ws);
	
	void onClose(SocketChannel ws);
	
	void receiveMessage(String message, Runnable finish);
	
	BinaryMessage receiveMessage(byte[] result, Runnable finish);
	
	void onError(String message);
	
	void onConnecting(SocketChannel ws);
}
