/*
 * Keeps one shared socket session for the app and sits between a static Client connection and a
 * ClientEventListener. Outgoing messages are turned into JSON text or into a length-prefixed
 * binary frame, and each send runs on its own new thread. Incoming frames arrive through the
 * receiveMessage callbacks; each is parsed, answered with a ResponseMessage unless it is itself a
 * response, and passed to the listener according to its MessageType. The connection callbacks
 * update clientStatus, notify the listener and start a Timer heartbeat. Every cycle, the heartbeat
 * either sends a ping or reconnects, depending on the isPing flag, which the receive callbacks set
 * back to true. closeConnect turns this off by clearing isNeedReconnect and cancelling the timer.
 */
package com.brivalio.socket.client;

import android.annotation.SuppressLint;
import android.util.Log;

import com.brivalio.brivalio2c.chat.AudioMessage;
import com.brivalio.brivalio2c.chat.BinaryMessage;
import com.brivalio.brivalio2c.chat.ConnectMessage;
import com.brivalio.brivalio2c.chat.MapMessage;
import com.brivalio.brivalio2c.chat.MedicinalMessage;
import com.brivalio.brivalio2c.chat.MessageBase;
import com.brivalio.brivalio2c.chat.MessageType;
import com.brivalio.brivalio2c.chat.PictureMessage;
import com.brivalio.brivalio2c.chat.PingMessage;
import com.brivalio.brivalio2c.chat.ResponseMessage;
import com.brivalio.brivalio2c.chat.RevokeMessage;
import com.brivalio.brivalio2c.chat.UserType;
import com.brivalio.brivalio2c.chat.VideoMessage;
import com.brivalio.brivalio2c.person.ChatObjType;
import com.brivalio.brivalio2c.util.DateUtils;

import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements Runnable so that run() can start the connection on a caller's thread, and
 * ClientListener so that Client can report frames and connection events back here.
 */
public class ClientWorker implements Runnable, ClientListener {

	/**
	 * Created on the first getInstance call; every later call reuses it but overwrites its
	 * connection info and listener.
	 */
	private static ClientWorker				clientWorker;

	/**
	 * Shared by every path; it stays null until initOneClient runs, and run, both raw sendMessage
	 * overloads and reConnect call initOneClient while it is null.
	 */
	private static Client					client;
	
	private static TLogger					log	= TLogger.getLogger();					//日志对象

	private ConnectInfo						connectInfo;											//链接信息
	
	private ClientEventListener				eventListener;											//事件监听
	
	private String							myUserId;
	 /**
	  * Set at the start of each heartbeat run; createConnectTimer treats an age over 30000 ms as a
	  * stalled task and schedules a new one.
	  */
	 private long lastCheakTime;
	/**
	 * Used as the target id in connect-message mids and as the receiver of every response.
	 */
	private String 							serverUserId 	= "0";
	
	private String 							myUserName 		= "药店加";
	
	private String 							appName 		= "all";
	
	private String 							pushType;
	
	private String 							pushToken;

	/**
	 * Sent as the userType of the connect message.
	 */
	private UserType 						nowUserType 	= UserType.SYSTEM;
	
	/**
	 * Nulled by closeTimer; createConnectTimer then builds a new Timer, because a cancelled
	 * java.util.Timer rejects further schedule calls.
	 */
	private Timer 							connnectTimer  	= new Timer();
	
	/**
	 * A non-null value means a heartbeat is already scheduled, so createConnectTimer does not add
	 * a second task.
	 */
	private TimerTask 						mTimerTask ;
	
	/**
	 * Written only by onOpen, onClose, onConnecting and onError; the heartbeat reads it to decide
	 * between pinging and reconnecting.
	 */
	private ClientStatus					clientStatus 	= ClientStatus.CONNECT_CLOSE;			//连接状态
	
	/**
	 * When false, createConnectTimer does nothing and a running heartbeat skips both ping and
	 * reconnect.
	 */
	private boolean 						isNeedReconnect = true;								//是否需要重连

	/**
	 * True means something arrived since the last ping. The heartbeat clears it when it sends a
	 * ping, receive callbacks from the reader set it again, and onClose and onError clear it.
	 */
	private boolean 						isPing 			= true;
	
	private String							deviceId 		= "";
	
	private JSONObject						jo;

	/**
	 * Copies the user id and name out of connectInfo; the host and port are read later, in
	 * initOneClient.
	 */
	private ClientWorker(ConnectInfo connectInfo,ClientEventListener eventListener, String appName) {
		this.connectInfo = connectInfo;
		this.eventListener = eventListener;
		this.myUserId = connectInfo.getMyUserId();
		this.myUserName = connectInfo.getMyUserName();
		jo = new JSONObject();
	}

	/** 
	 * method_name : getInstance
	 * method_type : ClientWorker
	 * method_describe : 获取单例，并更新链接信息和事件监听
	 * param : @param connectInfo
	 * param : @param eventListener
	 * param : @param appName
	 * param : @return
	 */
	public static ClientWorker getInstance(ConnectInfo connectInfo,
			ClientEventListener eventListener,  String appName) {
		if (null == clientWorker) {
			clientWorker = new ClientWorker(connectInfo, eventListener, appName);
		}
		// The host and port of this connectInfo are used only by initOneClient, which runs only
		// while client is null, so a changed address does not rebuild an existing client.
		clientWorker.connectInfo = connectInfo;
		clientWorker.eventListener = eventListener;
		clientWorker.myUserId = connectInfo.getMyUserId();
		clientWorker.myUserName = connectInfo.getMyUserName();
		return clientWorker;
	}

	/** 
	 * method_name : setEventListener
	 * method_type : void
	 * method_describe : 对外提供的重新设置消息监听方法
	 * param : @param eventListener
	 * param :  void
	 */
	public void setEventListener(ClientEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * The first run builds and connects the client; later runs only reconnect, and only when
	 * Client reports no connection.
	 */
	public void run() {
		if (null == client) {
			initOneClient();
		} else {
			if (!Client.isConnect()) {
				client.connect();
			}
		}
	}

	/** 
	 * method_name : initOneClient
	 * method_type : void
	 * method_describe : 链接方法的执行体
	 * param :  void
	 */
	public void initOneClient() {

			// Passes this worker as the listener, so every open, close, error and frame callback
			// from the client lands in the methods below.
			client = Client.getInstance(connectInfo.getHost(), connectInfo.getPort(), this);
			if (!client.isConnect()) {
				client.connect();
			}
	}
	
	/** 
	 * method_name : isConnect
	 * method_type : boolean
	 * method_describe : 判断是否链接
	 * param : @return
	 */
	public boolean isConnect() {
		return Client.isConnect();
	}

	/** 
	 * method_name : connectStatus
	 * method_type : ClientStatus
	 * method_describe : 获取链接状态
	 * param : @return
	 */
	public ClientStatus connectStatus() {
		// Returns the state last set by a connection callback, which can differ from what
		// Client.isConnect() reports at that moment.
		return clientStatus;
	}

	/** 
	 * method_name : sendConnectMessage
	 * method_type : void
	 * method_describe : 链接执行发送请求
	 * param :  void
	 */
	private void sendConnectMessage() {
		// Sent from onOpen before any other traffic; it tells the server the user id and name,
		// push token and type, and device id. Its mid is built from myUserId and serverUserId "0".
		ConnectMessage cMessage = new ConnectMessage();
		cMessage.setMid(createMid(myUserId, serverUserId));
		cMessage.setMessageType(MessageType.CONNECT);
		cMessage.setChatObjType(ChatObjType.USER.getValue());
		cMessage.setFromUserId(myUserId);
		cMessage.setUserType(nowUserType.getId());
		cMessage.setUserId(myUserId);
		cMessage.setUserName(myUserName);
		cMessage.setFromUserName(myUserName);
		cMessage.setPushToken(pushToken);
		cMessage.setPushType(pushType);
		cMessage.setDeviceId(deviceId);
		
		//连接时发送时间戳
		cMessage.setTimeStamp(String.valueOf(System.currentTimeMillis()));
		
		System.out.println(cMessage.toJsonStr());
		sendMessage(cMessage.toJsonStr());
		
	}

	/** 
	 * method_name : getMyUserId
	 * method_type : String
	 * method_describe : 获取我userId
	 * param : @return
	 */
	public String getMyUserId() {
		return myUserId;
	}

	/** 
	 * method_name : setMyUserId
	 * method_type : void
	 * method_describe : 设置我的userId
	 * param : @param myUserId
	 */
	public void setMyUserId(String myUserId) {
		this.myUserId = myUserId;
	}

	/** 
	 * method_name : getDeviceId
	 * method_type : String
	 * method_describe : 获取手机硬件号
	 * param : @return
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/** 
	 * method_name : setDeviceId
	 * method_type : void
	 * method_describe : 设置手机硬件号
	 * param : @param deviceId
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	/** 
	 * method_name : getPushType
	 * method_type : String
	 * method_describe : 获取push推送类型
	 * param : @return
	 */
	public String getPushType() {
		return pushType;
	}

	/** 
	 * method_name : setPushType
	 * method_type : void
	 * method_describe : 设置push推送类型
	 * param : @param pushType 
	 */
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	
	/** 
	 * method_name : getPushToken
	 * method_type : String
	 * method_describe : 获取push推送token
	 * param : @return
	 */
	public String getPushToken() {
		return pushToken;
	}

	/** 
	 * method_name : setPushToken
	 * method_type : void
	 * method_describe : 设置push推送token
	 * param : @param pushToken 
	 */
	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	/** 
	 * method_name : sendMessage
	 * method_type : void
	 * method_describe : 发送文本消息
	 * param : @param message
	 */
	public void sendMessage(MessageBase message) {
		// A null message is ignored, so no thread is started.
		if (null != message) {
			sendMessage(message.toJsonStr());
		}
	}
	
	/** 
	 * method_name : sendMessage
	 * method_type : void
	 * method_describe : 发送二进制消息
	 * param : @param message
	 */
	public void sendMessage(BinaryMessage message) {
		// Frames the message as a 4-byte head length, the JSON head and the payload, then hands it
		// to the byte[] overload.
		sendMessage(ClientWorker.createBinaryMessage(message));
	}

	/** 
	 * method_name : sendMessage
	 * method_type : void
	 * method_describe : 二次封装了sendMsg方法,client为空时重新初始化
	 * param : @param message
	 */
	public void sendMessage(final String message) {
		// The caller does not wait for socket I/O. Two quick calls run on separate threads, so
		// their order on the wire is not fixed by call order.
		new Thread(new Runnable() {
			public void run() {
				if(null != client){
					boolean suc = client.sendMsg(message);
					Log.i("websocketlog", "boolean suc = client.sendMsg(message);---------:"+suc);
				}else{
					Log.i("websocketlog", "f (null == client) ");
					// In this branch the message itself is not sent; the thread only creates and
					// connects the client.
					initOneClient();
				}
				
			}
		}).start();
	}
	
	/** 
	 * method_name : sendMessage
	 * method_type : void
	 * method_describe : 二次封装了sendByte方法,
	 * param : @param message
	 */
	public void sendMessage(final byte[] message) {
		new Thread(new Runnable() {
			public void run() {
				if(null  != client){
					client.sendByte(message);
					
				}else{
					System.out.println("websocketlogclient==null---------:");
					initOneClient();
				}
			}
		}).start();
	}
	
	/** 
	 * method_name : analyTextMessage
	 * method_type : void
	 * method_describe : 解析文本消息，分发到消息对应窗口
	 * param : @param message 
	 */
	private void analyTextMessage(MessageBase message){
		// Any message that is not a RESPONSE is acknowledged before dispatch, so the
		// acknowledgement goes out even if the listener throws. Types not matched below are
		// acknowledged but never reach the listener.
		if(null!=message && null!=eventListener){
			if (message.getMessageType() != MessageType.RESPONSE) {
				returnResponseMessage(message);// 请求响应消息
			}
			try{
				Log.i("websocketlog", "------------------90.---------------------");
				if (message.getMessageType() == MessageType.MAP) {
					eventListener.receiveMessage((MapMessage) message);
				} 
				else if (message.getMessageType()==MessageType.MEDICINAL) {
					eventListener.receiveMessage((MedicinalMessage) message);
				}
				else if (message.getMessageType()==MessageType.TEXT) {
					 eventListener.receiveMessage( message);
						Log.i("websocketlog", "------------------91.---------------------");
				} 
				else if (message.getMessageType() == MessageType.RESPONSE) {
					
					ResponseMessage rm = (ResponseMessage) message;
					// Responses to pings are consumed here, so the listener sees only responses to
					// real messages.
					if(rm.getRpMessageType() != MessageType.PING){// 忽略ping请求
						eventListener.receiveResponseMessage((ResponseMessage) message);
					}
				}else if (message.getMessageType() == MessageType.REVOKE) {
					eventListener.receiveMessage((RevokeMessage) message);
				}
				else if(message.getMessageType() == MessageType.PUSHOUT) {
					//判断是否自己的信息
					if(message.getContent()==getDeviceId()) {
						eventListener.receiveMessage(message);
					}else if(message.getContent()!=null && getDeviceId()!=null && !message.getContent().equals(getDeviceId())) {
						eventListener.receiveMessage(message);
					}
				}
				else if(message.getMessageType() == MessageType.GROUPINFORM) {
					eventListener.receiveMessage(message);
				}
				else if(message.getMessageType() == MessageType.ORDER) {
					eventListener.receiveMessage(message);
				}
				Log.i("websocketlog", "------------------92.---------------------");
			}catch(Exception e){
				Log.i("websocketlog", "analyTextMessage(MessageBase message) Exception");
			}
		}
	}
	
	/** 
	 * method_name : analyBinaryMessage
	 * method_type : void
	 * method_describe : 解析二进制文件消息，分发到正确窗口
	 * param : @param message 
	 */
	private void analyBinaryMessage(BinaryMessage message){
		// Follows the same acknowledge-then-dispatch order as analyTextMessage, for AUDIO,
		// PICTURE, MAP and VIDEO; other types are acknowledged only.
		if(null!=message && null!=eventListener){
			if (message.getMessageType() != MessageType.RESPONSE) {
				returnResponseMessage(message);// 请求响应消息
			}
			try{
				if (message.getMessageType() == MessageType.AUDIO) {
					eventListener.receiveMessage((AudioMessage) message);
				}else if (message.getMessageType() == MessageType.PICTURE) {
					eventListener.receiveMessage((PictureMessage) message);
				}
				else if (message.getMessageType() == MessageType.MAP) {
					eventListener.receiveMessage((MapMessage) message);
				}else if (message.getMessageType() == MessageType.VIDEO) {
					eventListener.receiveMessage((VideoMessage) message);
				}
			}catch(Exception e){
				Log.i("websocketlog", "analyTextMessage(MessageBase message) Exception");
			}
		}
	}
	
	/** 
	 * method_name : returnResponseMessage
	 * method_type : void
	 * method_describe : 回复响应消息
	 * param : @param message 
	 */
	public void returnResponseMessage(MessageBase message){
		// Reverses the direction of the message: the recipient of the incoming message becomes the
		// sender, and server "0", named "system", becomes the receiver. rpMid links the
		// acknowledgement to the received mid, and rpMessageType is TEXT whatever the original
		// type was.
		ResponseMessage responseMessage = new ResponseMessage();
		responseMessage.setFromUserId(message.getToUserId());
		responseMessage.setFromUserName(message.getToUserName());
		responseMessage.setMessageType(MessageType.RESPONSE);
		responseMessage.setToUserId(serverUserId);
		responseMessage.setToUserName("system");
		responseMessage.setMid(createMid(message.getToUserId(),String.valueOf(serverUserId)));
		responseMessage.setRpMessageType(MessageType.TEXT);
		responseMessage.setRpMid(message.getMid());
		sendMessage(responseMessage);
	}
	
	/** 
	 * method_name : getBinaryMessage
	 * method_type : BinaryMessage
	 * method_describe : 将二进制数据转换像BinaryMessage对象
	 * param : @param bytes
	 * param : @return
	 */
	public static BinaryMessage getBinaryMessage(byte[] bytes){
		// The frame starts with a 4-byte head length, followed by the JSON head and then the
		// payload. For example, a 110-byte frame with head length 40 yields head bytes 4 to 43 and
		// a 66-byte payload starting at 44. Null or empty input, or a head length of zero or less,
		// returns null, which analyBinaryMessage ignores.
		BinaryMessage message = null;
		if(null != bytes && 0 != bytes.length){
			int headLength = ByteUtil.toInt(bytes,0);
			if(headLength > 0){
				byte[] headBytes = ByteUtil.subByteArray(bytes, 4, headLength);
				byte[] fileBytes = ByteUtil.subByteArray(bytes, 4 + headLength, bytes.length - headLength -4);
				message = BinaryMessage.init(headBytes,fileBytes);
			}
		}
		return message;
	}
	
	/** 
	 * method_name : createBinaryMessage
	 * method_type : byte[]
	 * method_describe : 将BinaryMessage对象转换为二进制数据
	 * param : @param message
	 * param : @return
	 */
	@SuppressLint("NewApi") 
	public static byte[] createBinaryMessage(BinaryMessage message){
		
		// Does the reverse of getBinaryMessage with the same ByteUtil, so both sides agree on the
		// byte order of the length. For example, a 40-byte UTF-8 head with 66 bytes of content
		// gives a 110-byte array. It returns null when the message or its content is null.
		byte[] allContent = null;
		if(null == message || null == message.getBinaryContent()){
			return allContent;
		}
		
		String headStr = message.toJsonStr();
		
		byte[] headLengthContent = new byte[4];
		byte[] headContent = headStr.getBytes(Charset.forName("utf-8"));
		allContent = new byte[4 + headContent.length + message.getBinaryContent().length];
	
		ByteUtil.toBytes(headContent.length, headLengthContent, 0);
		System.arraycopy(headLengthContent, 0, allContent, 0, 4);
		System.arraycopy(headContent, 0, allContent, 4, headContent.length);
		System.arraycopy(message.getBinaryContent(), 0, allContent, 4 + headContent.length, message.getBinaryContent().length);
		
		return allContent;
	}
	
	/** 
	 * method_name : createMid
	 * method_type : String
	 * method_describe : 创建消息标识
	 * param : @param fromUserId
	 * param : @param toUserId
	 * param : @return
	 */
	public static String createMid(String fromUserId,String toUserId){
		
		// Joins the parts with no separators. For example, from "12", to "0", time 1000 and the
		// digits "483920" give "m1201000483920", so distinct values rest on the clock plus the
		// random digits.
		return String.format("m%s%s%s%s", fromUserId,toUserId,String.valueOf(System.currentTimeMillis()),getRandomValue(6));
	}
	
	/** 
	 * method_name : getRandomValue
	 * method_type : String
	 * method_describe : 获取随机值
	 * param : @param count
	 * param : @return
	 */
	public static String getRandomValue(int count){
		// Builds count decimal digits one at a time and keeps leading zeros; a count of zero or
		// less gives an empty string.
		Random random = new Random();
		String result = "";
		for(int i = 0 ; i < count ; i ++){
			result += random.nextInt(10);
		}
		return result;
	}

	/** 
	 * method_name : reConnect
	 * method_type : void
	 * method_describe : 重新链接方法，确保单例，不重复创建
	 * param :  void
	 */
	public void reConnect() {
		// Runs off the caller's thread, because the heartbeat calls it from the Timer thread; any
		// exception is printed and swallowed.
		new Thread(new Runnable() {
			public void run() {
				try {
					if (null != client) {
						client.connect();
						
					} else {
						initOneClient();
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}
	
	/** 
	 * method_name : createConnectTimer
	 * method_type : void
	 * method_describe : 创建心跳线程
	 * param :  void
	 */
	public void createConnectTimer() {
		Log.i("createConnectTimer", "···············createConnectTimer()··················");
		// All four connection callbacks call this method; the mTimerTask check keeps repeated
		// calls from stacking tasks.
		if (isNeedReconnect) {
			
			if (null == mTimerTask) {
				lastCheakTime = System.currentTimeMillis();
				// Each run sleeps 20 s on the Timer thread before deciding. With fixed-delay
				// scheduling measured from the start of each run, a decision falls about every 20
				// s, the first about 30 s after scheduling.
				mTimerTask = new TimerTask() {
				@Override
				public void run() {
					
					if (isNeedReconnect) {
						
							// Refreshed on every run, so while the task is alive this value is at
							// most about 20 s old, well inside the 30000 ms stall limit.
							lastCheakTime = System.currentTimeMillis();
							
							
							try {
								Log.i("createConnectTimer", "·······前········"+DateUtils.getStrTime("yyyy年MM月dd日HH时mm分ss秒", System.currentTimeMillis())+"··················");
								Thread.sleep(20000);
								Log.i("createConnectTimer", "·······后········"+DateUtils.getStrTime("yyyy年MM月dd日HH时mm分ss秒", System.currentTimeMillis())+"··················");
								if (isNeedReconnect) {
									
									if (clientStatus != ClientStatus.CONNECT_CLOSE && isPing) {
										//连接未关闭且上次ping后已收到消息时发送ping，否则重连
										isPing = false;
										sendMessage(new PingMessage(myUserId).toJsonStr());
										Log.i("createConnectTimer", "发送ping消息···············"+lastCheakTime+"········"+ClientWorker.this+"··········");
									} else { 
										Log.i("createConnectTimer", "reConnect()···············"+lastCheakTime+"········"+ClientWorker.this+"··········");
										// This covers a closed status or a ping that went
										// unanswered. For example, if a ping goes out at 30 s and
										// nothing arrives, isPing is still false at 50 s and this
										// branch reconnects.
										reConnect();
		
									}
								}
								
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						
					}
				}
			};
			// Needed after closeTimer, which cancels and nulls the old Timer.
			if(null == connnectTimer){
				connnectTimer = new Timer();
			}
			// The first run starts 10 s after scheduling, then repeats with a 20 s period.
			connnectTimer.schedule(mTimerTask, 10000, 20000);
			Log.i("websocketlog", "···············heartbeatThread = new Thread() {··················");
			}else {
				Log.i("websocketlog", "socketConnectTimer检测··················connnectTimer != null···············");
				//如果当前时间减去最后心跳时间大于30秒，则定时器已停止，重新开启定时器
				if((System.currentTimeMillis() - lastCheakTime) > 30000){
					Log.i("websocketlog", "socketConnectTimer检测················System.currentTimeMillis()-lastCheakTime>25000·················");
					// The stale task is cleared first, so the recursive call takes the scheduling
					// branch once instead of recursing again.
					if(mTimerTask!=null) {
						mTimerTask.cancel();
						mTimerTask = null;
					}
					createConnectTimer();
				}else {
					Log.i("websocketlog", "socketConnectTimer检测················System.currentTimeMillis()-lastCheakTime<25000·················");
				}
			}
		}
		
	}
	
	/** 
	 * method_name : closeTimer
	 * method_type : void
	 * method_describe : 关闭心跳线程
	 * param :  void
	 */
	public void closeTimer(){
		// Clears both the task and the timer, so the next createConnectTimer call builds both from
		// scratch.
		if(null != mTimerTask){
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if(null != connnectTimer){
			connnectTimer.cancel();
			connnectTimer = null;
		}
	}
	
	/** 
	 * method_name : closeConnect
	 * method_type : void
	 * method_describe : 手动关闭连接方法
	 * param :  void
	 */
	public void closeConnect() {
		
		// Set before closing, so createConnectTimer, which the close callbacks call, and any
		// running heartbeat both skip reconnecting.
		this.isNeedReconnect = false;
		if (null != client) {
			client.closeConnect();
		}
		closeTimer();
	}
	
	
	/** 
	 * method_name : exit
	 * method_type : void
	 * method_describe : 退出方法
	 * param :  void
	 */
	public void exit() {
		// Does exactly what closeConnect does.
		closeConnect();
	}

	/** 
	 * method_name : receiveMessage
	 * method_type : BinaryMessage
	 * method_describe : 收到二进制消息的回调方法
	 * param : @param message
	 * param : @param runnable
	 * param : @return 
	 */
	@Override
	public BinaryMessage receiveMessage(final byte[] message, Runnable runnable) {
		BinaryMessage binaryMessage = null;
		try{
			// With a null runnable the frame is parsed and dispatched but isPing is left as it is.
			// Note that the method may return null when the frame cannot be split.
			if (null == runnable) {
				binaryMessage = getBinaryMessage(message);
				analyBinaryMessage(binaryMessage);
				return binaryMessage;
			}
			// Only frames from the client's reader set isPing and so count as liveness; frames
			// from any other runnable are dropped and null is returned.
			if (client.clientReaderWorker == runnable) {
				binaryMessage = getBinaryMessage(message);
				analyBinaryMessage(binaryMessage);
				isPing = true;
				return binaryMessage;
			}
		}catch(Exception e){
			Log.i("", "receiveMessage(final byte[] message, Runnable runnable)  Exception");
		}
		return null;
	}

	/** 
	 * method_name : receiveMessage
	 * method_type : void
	 * method_describe : 收到文本消息的回调方法
	 * param : @param message
	 * param : @param runnable 
	 */
	@Override
	public void receiveMessage(final String message, Runnable runnable) {
		try{
			if (null == runnable) {
				MessageBase messageBean = MessageBase.getNewInstance().initFromJsonStr(message);
				analyTextMessage(messageBean);
			}else if (client.clientReaderWorker == runnable) {
				Log.i("message--------", "receiveMessage----"+message);
				MessageBase messageBean = MessageBase.getNewInstance().initFromJsonStr(message);
				analyTextMessage(messageBean);
				isPing = true;
			}
		}catch(Exception e){
			Log.i("", "receiveMessage(final String message, Runnable runnable)  Exception");
		}
	}

	/** 
	 * method_name : onOpen
	 * method_type : void
	 * method_describe : 链接成功的回调方法
	 * param : @param socketChannel 
	 */
	@Override
	public void onOpen(SocketChannel socketChannel) {
		try{
			Log.i("websocketlog", "socket连接成功·································");
			// The connect message goes out before the status becomes CONNECTED. Because isPing is
			// set to true, the first heartbeat pings rather than reconnecting.
			sendConnectMessage();
			clientStatus = ClientStatus.CONNECTED;
			createConnectTimer();
			isPing = true;
			if (null != eventListener) {
				eventListener.onConnectStatusChange(clientStatus);
			}
		}catch(Exception e){
			Log.i("", "onOpen(SocketChannel socketChannel)  Exception");
		}
		
	}

	/** 
	 * method_name : onClose
	 * method_type : void
	 * method_describe : 连接关闭的回调方法
	 * param : @param socketChannel 
	 */
	@Override
	public void onClose(SocketChannel socketChannel) {
		Log.i("websocketlog", "socket关闭·································");
		// With the status closed and isPing false, the next heartbeat decision reconnects.
		clientStatus = ClientStatus.CONNECT_CLOSE;
		if (null != eventListener) {
			eventListener.onConnectStatusChange(clientStatus);
		}
		createConnectTimer();
		isPing = false;
	}

	/** 
	 * method_name : onConnecting
	 * method_type : void
	 * method_describe :  连接中的回调方法
	 * param : @param socketChannel 
	 */
	@Override
	public void onConnecting(SocketChannel socketChannel) {
		Log.i("websocketlog", "socket正在连接·································");
		// CONNECTING is not CONNECT_CLOSE, so a heartbeat that fires during connection setup sends
		// a ping instead of reconnecting.
		clientStatus = ClientStatus.CONNECTING;
		if (null != eventListener) {
			eventListener.onConnectStatusChange(clientStatus);
		}
		createConnectTimer();
		isPing = true;
	}

	/** 
	 * method_name : onError
	 * method_type : void
	 * method_describe : 连接异常的回调方法
	 * param : @param message 
	 */
	@Override
	public void onError(String message) {
		Log.i("websocketlog", "socket异常···················" + message + "··············");
		// Treated the same way as a close: the status is closed and isPing is false, so the next
		// heartbeat reconnects.
		clientStatus = ClientStatus.CONNECT_CLOSE;
		if (null != eventListener) {
			eventListener.onConnectStatusChange(clientStatus);
		}
		createConnectTimer();
		isPing = false;
	}

	/** 
	 * method_name : setNeedReconnect
	 * method_type : void
	 * method_describe : 设置是否需要进行链接
	 * param : @param needReconnect 
	 */
	public void setNeedReconnect(boolean needReconnect) {
		// Setting this back to true does not restart the timer by itself; the timer starts on the
		// next call to createConnectTimer, which the connection callbacks make.
		isNeedReconnect = needReconnect;
	}
}
