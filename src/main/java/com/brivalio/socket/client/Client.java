/*
 * Keeps one shared TCP connection to a host and port, writes framed messages to it and starts a
 * worker thread that reads replies. connect() allows one attempt per 3 seconds and first tears
 * down any previous channel, selector and worker. initialize() then opens the channel, switches it
 * to non-blocking, registers it with a fresh selector and waits until it is connected. Only after
 * that does it mark CONNECTED and hand the selector to ClientReadWorker. sendMsg and sendByte
 * frame the payload through ChannelMessage, collect it in writeBuffer and flush it in writeData.
 * Any failure falls back to closeConnect, which resets the status to CONNECT_CLOSE.
 */
package com.brivalio.socket.client;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class Client {
	SocketChannel socketChannel;
	/**
	 * Initial size handed to the XByteBuffer that collects outgoing frames before writeData
	 * flushes them.
	 */
	private int defaultWriteBufferSize = 65535;
	/**
	 * Set once the channel's finishConnect() and isConnected() both report true in initialize();
	 * closeConnect clears it.
	 */
	private boolean finishConnect;
	/**
	 * Guards connect(): false while an attempt is running, so a nested call is ignored, then true
	 * again afterwards.
	 */
	private boolean mFinishConnect=true;
	private XByteBuffer writeBuffer;
	/**
	 * Rebuilt after each successful connect; closeConnect stops and drops it.
	 */
	public ClientReadWorker clientReaderWorker = null;
	private String hostIp;
	private int hostListenningPort;
	private Selector selector;
	/**
	 * isConnect() treats every value other than CONNECT_CLOSE as connected, so CONNECTING already
	 * counts.
	 */
	private ClientStatus clientStatus = ClientStatus.CONNECT_CLOSE;
	private ClientListener clientListener;
	/**
	 * Start time in ms of the last attempt; it begins at 0, so the first connect() always passes
	 * the 3-second check.
	 */
	private long connectTime;
	
	private Client(String hostIp, int hostListenningPort, ClientListener clientListener) {
		this.hostIp = hostIp;
		this.hostListenningPort = hostListenningPort;
		this.clientListener = clientListener;
		this.writeBuffer = new XByteBuffer(defaultWriteBufferSize);
	}

	private static Client client = null;

	/**
	 * Only the first call uses host and port; later calls keep the existing instance and only swap
	 * its listener. For example, a second call with another port still connects to the first port.
	 */
	public static Client getInstance(String hostIp, int hostListenningPort, ClientListener clientListener) {
		if (null == client) {
			Log.i("websocketlog","--------new Client------------------");
			client = new Client(hostIp,hostListenningPort,clientListener);
		}else{
			Log.i("websocketlog", "--------client------------------");
			client.clientListener = clientListener;
		}
		return client;
	}

	public void connect() {
		// Throttle example: an attempt at t=10000 ms and a call at t=12500 ms give 2500, which is
		// not above 3000, so the call does nothing.
		if (mFinishConnect && System.currentTimeMillis() - connectTime > 3 * 1000) {
			mFinishConnect = false;
			connectTime = System.currentTimeMillis();
			// Closing first clears socketChannel, so initialize() takes the open path rather than
			// reusing an old channel. The listener below therefore receives null.
			closeConnect();
			clientStatus = ClientStatus.CONNECTING;
			clientListener.onConnecting(socketChannel);
			initialize();
			// Reached even when the attempt failed, because initialize() catches its own
			// exceptions.
			mFinishConnect = true;
		}
	}

	/**
	 * Blocks the caller until the channel is connected or setup fails.
	 */
	private void initialize() {
		try {
			
			final InetSocketAddress serverAddress = new InetSocketAddress(this.hostIp, this.hostListenningPort);
			Log.i("Client.initialize()", "--------------55555555555555555----------------");
			if (socketChannel == null) {
				// open(address) connects in blocking mode before it returns.
				socketChannel = SocketChannel.open(serverAddress);
				Log.i("Client.initialize()", "--------------666666666666666666----------------");
			} else {
				try {
					socketChannel.connect(serverAddress);
					Log.i("Client.initialize()", "--------------77777777777777777777----------------");
				}catch (ClosedChannelException e) {
					socketChannel = SocketChannel.open(serverAddress);
					Log.i("Client.initialize()", "--------------88888888888888888888----------------");
				}
			}
			Log.i("Client.initialize()", "--------------9999999999999999999999----------------");
			if (socketChannel != null) {
				Log.i("Client.initialize()", "--------------10101010101010100100110----------------");
				socketChannel.socket().setKeepAlive(true);
				socketChannel.socket().setOOBInline(false);
				// Linger on with a zero timeout makes close() reset the connection at once instead
				// of a graceful shutdown.
				socketChannel.socket().setSoLinger(true, 0);
				// A channel must be non-blocking before register(); otherwise register throws
				// IllegalBlockingModeException.
				socketChannel.configureBlocking(false);
				Log.i("Client.initialize()", "--------------11.11.11.11.11.11.11.11.1----------------");
			}
			// 打开一个选择器
			Log.i("Client.initialize()", "--------------121212121212121212----------------");
			this.selector = Selector.open();
			Log.i("Client.initialize()", "--------------13131313131313131313----------------");
			// 客户端向服务器注册感兴趣的事件
			ReceiveReader reader = new ReceiveReader(UUIDGenerator.getUUID());
			Log.i("Client.initialize()", "--------------14141414141414140141441----------------");
			// 注册读事件和连接事件
			socketChannel.register(this.selector, SelectionKey.OP_READ | SelectionKey.OP_CONNECT, reader);
			Log.i("Client.initialize()", "--------------1515151515151515150151515----------------");
			// The reader is attached to the key so the worker can fetch it with attachment(). A
			// channel already connected by the blocking open passes this check at once.
			if (socketChannel.finishConnect() && socketChannel.isConnected()) {
				finishConnect = true;
			} else {
				finishConnect = false;
			}
			Log.i("Client.initialize()", "--------------16161616161616161616----------------");
			// Polls every 100 ms with no timeout; the only way out other than connecting is an
			// exception from finishConnect().
			while (!finishConnect) {
				Thread.sleep(100);
				Log.i("Client.initialize()", "--------------17171717171717171717----------------");
				if (socketChannel.finishConnect() && socketChannel.isConnected()) {
					finishConnect = true;
				} else {
					finishConnect = false;
				}
			}
			Log.i("Client.initialize()", "--------------1818181818181818----------------");
			// Set before the worker starts, because the worker's loop only runs while
			// Client.isConnect() is true.
			clientStatus = ClientStatus.CONNECTED;
			Log.i("Client.initialize()", "--------------1919191919191919191919----------------");
			// The worker's constructor starts its thread immediately, so reads can begin before
			// onOpen is called.
			clientReaderWorker = new ClientReadWorker(this, this.selector);
			Log.i("Client.initialize()", "--------------2020202020202020202020----------------");
			clientListener.onOpen(socketChannel);
			Log.i("Client.initialize()", "--------------2121212121212121212121----------------");
		} 
		catch (AlreadyConnectedException e) {
			Log.i("Client.initialize()", "--------------AlreadyConnectedException----------------");
			closeConnect();
		}catch (IOException e) {
			Log.i("Client.initialize()", "--------------22.22.22.22.22.22.22.22.----------------");
			e.printStackTrace();
			closeConnect();
		}
		catch (Exception e) {
			Log.i("Client.initialize()", "--------------2626262626262626262626----------------");
			closeConnect();
		}
	}
	
	
	 /**
	  * Tears down in order: worker, then channel, then selector. Closing the selector wakes a
	  * select() blocked in the worker so its loop can end. Each part is null-checked, so repeated
	  * calls are harmless.
	  */
	 public void closeConnect(){
	        finishConnect = false;
	        try{
	            if(clientReaderWorker != null){
	                clientReaderWorker.close();
	                clientReaderWorker = null;
	            }
	            if(socketChannel != null){
	            	socketChannel.close();
	                socketChannel = null;
	                if(clientListener!=null){
	                	clientListener.onClose(socketChannel);
	                }
	            }
	            if(selector != null){
	                selector.close();
	                selector = null;
	            }
	        }catch (IOException e) {
	            e.printStackTrace();
	        }
	        // Reset even when a close above threw IOException.
	        clientStatus = ClientStatus.CONNECT_CLOSE;
	    }
	
	 
	 /**
	  * Reads the singleton's status, so it answers for the shared instance, whichever object it is
	  * called through.
	  */
	 public static boolean isConnect() {
			return (client!=null&&client.clientStatus!=ClientStatus.CONNECT_CLOSE)?true:false;
	    }
	 /**
	  * Synchronized with sendByte, so two frames never interleave in writeBuffer. The result is
	  * true once a write was attempted; a write failure closes the connection but does not change
	  * it.
	  */
	 public synchronized boolean sendMsg(String message) {
	      boolean success = false;
	      Log.i("websocketlog", "sendMsg"+message);
	      // Empty strings are rejected. Unlike sendByte, this checks the client status rather than
	      // the channel itself.
	      if (message!=null && !message.equals("") && isConnect()) {
	    	  	ByteBuffer buffer = ChannelMessage.createPackageMessage(message);
	    	  	// Appends buffer.capacity() bytes, that is, the whole buffer regardless of its
	    	  	// position.
	    	  	this.writeBuffer.append(buffer, buffer.capacity());
	            writeData();
	            success = true;
	          }
	          return success;
	    }
	 public synchronized boolean sendByte(byte[] message) {
	          boolean success = false;
	          if (message!=null && message.length > 0 && socketChannel!=null&&socketChannel.isConnected()) {
	        	    ByteBuffer buffer = ChannelMessage.createPackageMessage(message);
	        	    this.writeBuffer.append(buffer, buffer.capacity());
	                writeData();
	                success = true;
	            }
	            return success;
	 }
	 /**
	  * Writes the accumulated bytes and loops, because a non-blocking write may send fewer bytes
	  * than remain. On an exception the buffer is not reset and the connection is closed.
	  */
	 protected void writeData(){
	        if(socketChannel!=null&&writeBuffer.getLength()>0 && isConnect()){
	            try{
	            	Log.i("websocketlog", "--------------开写----------------");
	            	 ByteBuffer out = ByteBuffer.wrap(writeBuffer.getBytes());
	            	 while (out.hasRemaining()) socketChannel.write(out);
	            	 writeBuffer.reset();
	            	 Log.i("websocketlog", "--------------write完了----------------");
	            }catch(Exception e){
	    	 	      Log.i("websocketlog", "--------------开写IOException----------------");
	                 closeConnect();
	            }
	        }
	    }


	public ClientListener getClientListener() {
		return clientListener;
	}


	/**
	 * The worker reads the listener again for every dispatched message, so a change applies from
	 * the next message.
	 */
	public void setClientListener(ClientListener clientListener) {
		this.clientListener = clientListener;
	}
	
	
	


}
