/*
 * Supplies the broadcast action strings the app sends and listens for, one static method per
 * action, each joining a fixed package prefix to a private suffix field. A sender and a receiver
 * match only when both call the same method, because each method returns the same text on every
 * call.
 */
package com.brivalio.ydjbusiness.constant;

import android.content.Context;

/**
 * 广播的注册，监听
 */
public class CustomAction {
	
	/**
	 * Each suffix is read only by its matching method, so editing one changes the action for
	 * senders and receivers together.
	 */
	private static String IMReceiveMsg = ".IM.ReceiveMessage";//收到IM消息
	private static String OrderMessageUpdate = ".APP.OrderMessageUpdate";//消息更新
	private static String OrderDo = ".APP.OrderDo";//订单操作
	private static String ChatUpdate = ".APP.ChatUpdate";//聊天数据更新
	private static String IMConnectStateChange = ".IM.ConnectStateChange";//连接状态更改
	private static String IMPhotoUploadPragress = ".IM.PhotoUploadPragress";//图片上传更新
	/**
	 * Login and Logout share their names with methods below; Java keeps fields and methods in
	 * separate namespaces, so each method reads the field of its own name.
	 */
	private static String Login = ".APP.LoginAction";//登录操作
	private static String Logout = ".APP.LogoutAction";//退出操作
	private static String OpenMainPage = ".APP.OpenMainPage";//打开首页
	private static String FriendUpdate = ".APP.FriendUpdate";//联系人改变更新
	private static String SocketServiceClose = ".IM.SocketServiceClose";//后台服务关闭
	/**
	 * The field name, the method that reads it (DeliveryManTipImageAddress) and the suffix text
	 * all differ, so trace receivers by the method name.
	 */
	private static String DeliveryManTipImage = ".APP.DeliveryCancleForTipImage";//接单 点击添加图片
	private static String UpdataVersion = ".APP.VersionUpdate";//软件更新

	/**
	 * The context argument is not read; every action is the literal package prefix plus the
	 * suffix, for example "com.brivalio.ydjbusiness.IM.ReceiveMessage".
	 */
	public static String IMReceiveMsg(Context context)
	{
		return "com.brivalio.ydjbusiness"+IMReceiveMsg;
	}
	public static String OrderMessageUpdate(Context context)
	{
		return "com.brivalio.ydjbusiness"+OrderMessageUpdate;
	}
	public static String OrderDo(Context context)
	{
		return  "com.brivalio.ydjbusiness"+OrderDo;
	}
	public static String ChatUpdate(Context context)
	{
		return "com.brivalio.ydjbusiness"+ChatUpdate;
	}
	public static String IMConnectStateChange(Context context)
	{
		return "com.brivalio.ydjbusiness"+IMConnectStateChange;
	}
	public static String IMPhotoUploadPragress(Context context){
		return "com.brivalio.ydjbusiness"+IMPhotoUploadPragress;
	}
	public static String DeliveryManTipImageAddress(Context context){
		return "com.brivalio.ydjbusiness"+DeliveryManTipImage;
	}
	public static String Login(Context context)
	{
		return "com.brivalio.ydjbusiness"+Login;
	}
	public static String Logout(Context context)
	{
		return "com.brivalio.ydjbusiness"+Logout;
	}
	public static String OpenMainPage(Context context)
	{
		return "com.brivalio.ydjbusiness"+OpenMainPage;
	}
	public static String FriendUpdate(Context context)
	{
		return "com.brivalio.ydjbusiness"+FriendUpdate;
	}
	public static String SocketServiceClose(Context context)
	{
		return "com.brivalio.ydjbusiness"+SocketServiceClose;
	}
	public static String UpdataVersion(Context context)
	{
		return "com.brivalio.ydjbusiness"+UpdataVersion;
	}
}
