/*
 * Runs a background thread that waits on the client's selector and reads bytes from ready channels
 * into the ReceiveReader attached to each key. Each decoded ChannelMessage goes to the client's
 * listener as text or binary, with this worker passed as the finish Runnable. The loop runs while
 * stopWorker stays true, the singleton reports connected and the selector is open. It ends when
 * the peer closes the stream, when close() clears the flag and the selector wakes, or on any
 * exception. Client creates one after each successful connect and calls close() from closeConnect.
 */
package com.brivalio.socket.client;

import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class ClientReadWorker implements Runnable {
	private Client client;
	private Selector selector;
	/**
	 * Set when a read returns -1; checked after the key loop to end the thread.
	 */
	private boolean stopListener = false;
	private Thread workThread = null;
	/**
	 * The loop keeps going while this is true; close() sets it false.
	 */
	private boolean stopWorker = true;

	/**
	 * The selector must already hold the registered channel, since the thread starts before the
	 * constructor returns.
	 */
	public ClientReadWorker(Client client, Selector selector) {
		this.client = client;
		this.selector = selector;
		stopListener = false;
		workThread = new Thread(this);
		workThread.start();
	}
	 /**
	  * Starts at 0, so the first heartbeat check logs at once.
	  */
	 private long lastLogTime;
	@Override
	public void run() {
			try {
				while (stopWorker) {
					// After close() the client field is null, so only the selector check remains
					// until stopWorker ends the loop.
					if ((client == null || Client.isConnect()) && selector.isOpen()) {
						// select() blocks until a key is ready or the selector is woken or closed.
						// A result of 0 sleeps 100 ms and checks again.
						if (selector.select() <= 0) {
							Thread.sleep(100);
							continue;
						}
						Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------1111111111-------------");
						for (SelectionKey sk : selector.selectedKeys()) {
							Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------222222222222---------------");
							if (sk.isReadable()) {
								ReceiveReader reader = (ReceiveReader) sk.attachment();
								reader.access();
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------33333333333---------------");
								SocketChannel sc = (SocketChannel) sk.channel();
								// A fresh 1024-byte buffer for each ready event; each read fills
								// at most 1024 bytes.
								ByteBuffer buffer = ByteBuffer.allocate(1024);
								buffer.clear();
								int count;
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------4444444444---------------");
								// Reads until read returns 0 (nothing more right now), -1 (end of
								// stream), or the reader has a whole package. For example, 2500
								// waiting bytes are read as 1024, 1024 and 452 bytes.
								while ((count = sc.read(buffer)) > 0) {
									Log.i("read data size:",""+count);
									// flip sets position 0 and limit count; allocate() gives a
									// backing array at offset 0, so the array path passes offset 0
									// and count bytes.
									buffer.flip();
									if (buffer.hasArray()) {
										reader.readData(buffer.array(), 0, count, false);
									} else {
										reader.readData(buffer, count, false);
									}
									buffer.clear();
									// Bytes left unread stay in the socket, and the key is
									// reported readable again on the next select().
									if(reader.hasPackage()){
										Log.i("websocketlog", "reader.hasPackage()\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7"+reader.hasPackage()+"\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
										break;
									}
								}
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------5555555555---------------");
								// 对端已关闭连接
								if (count == -1) {
									if(System.currentTimeMillis()-lastLogTime>2000){
										Log.i("websocketlog", "--------------count=-1---------");
									}
									stopListener = true;
									Log.i("websocketlog", "count == -1\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
									break;
								}
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------6666666666666---------------");
								ChannelMessage[] messages;
								// With nothing counted, an empty array makes the dispatch loop do
								// nothing.
								int count2 = reader.count();
								if (count2 == 0) {
									messages = new ChannelMessage[0];
								} else {
									// 获取各类提交过去的数据
									messages = reader.execute();
									
								}
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------20.20.20.20.20.20.20.20.20.20.---------------");
								// 将接收到的消息交给监听器处理
								if (client != null && client.getClientListener() != null) {
									Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------21.21.21.21.21.21.21.21.21.21.---------------");
									for (int i = 0; i < messages.length; i++) {
										Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------22.22.22.22.22.22.22.22.---------------");
										ChannelMessage oneMessage = messages[i];
										Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------23.23.23.23.23.23.23.23.23.---------------");
										// Messages of any other data type are skipped.
										if(oneMessage.getDataType() == DataType.BINARY){
											client.getClientListener().receiveMessage(oneMessage.getBytesContent(),this);
											Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------24.24.24.24.24.24.24.24.24.---------------");
										}else if(oneMessage.getDataType() == DataType.TEXT){
											client.getClientListener().receiveMessage(oneMessage.getStringContent(),this);
											Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------25.25.25.25.25.25.25.25.25.---------------");
										}
									}
								}
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------77777777777---------------");
								// Leaves only read interest, dropping the OP_CONNECT registered by
								// initialize().
								sk.interestOps(SelectionKey.OP_READ);
							} else if (sk.isConnectable()) {
								if (client != null&&client.getClientListener() != null) {
								}
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------88888888888---------------");
							} else if (sk.isWritable()) {
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------99999999999---------------");
							} else if (sk.isAcceptable()) {
								SocketChannel sc = (SocketChannel) sk.channel();
								sc.register(selector, SelectionKey.OP_READ);
								Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------10.10.10.10.10.10.10.10.10---------------");
							}
							Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------11.11.11.11.11.11.11.11.11.11.---------------");
							// Keys stay in the selected set until removed; without this the same
							// key would be handled again after the next select().
							selector.selectedKeys().remove(sk);
							Log.i("websocketlog", "for (SelectionKey sk : selector.selectedKeys()) {---------------12.12.12.12.12.12.12.12.---------------");
						}
						if (stopListener) {
							Log.i("websocketlog", "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7stopListener\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
							break;
						}
					}else{
						if(selector!=null){
							Log.i("websocketlog", "socketselector.isOpen()\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7"+selector.isOpen()+"\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
						}
						Log.i("websocketlog", "socketselector.isOpen()\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7"+client+"\u00b7\u00b7\u00b7"+Client.isConnect()+"\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
						break;
					}
					// Heartbeat log at most once every 2 seconds.
					if(System.currentTimeMillis()-lastLogTime>2000){
						lastLogTime = System.currentTimeMillis();
						Log.i("websocketlog", "listener running");
					}
				}
			} catch (IOException e) {
					e.printStackTrace();
					Log.i("websocketlog", "ClientReadWorker\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7"+e+"\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
			} catch (ClosedSelectorException e) {
				e.printStackTrace();
				Log.i("websocketlog", "ClientReadWorker\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7"+e+"\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
			}catch (Exception e) {
				e.printStackTrace();
				Log.i("websocketlog", "ClientReadWorker\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7"+e+"\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
			}
			finally{
				Log.i("websocketlog", "ClientReadWorker\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7finally\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
			}
	}

	/**
	 * Clearing client stops further dispatch at once. Setting stopWorker false ends the loop at
	 * its next check, which comes once closeConnect closes the selector and wakes a blocked
	 * select().
	 */
	public void close() {
		client = null;
		stopWorker = false;
	}

}
