/*
 * Supplies the broadcast action names shared by the app's components, each a fixed package prefix
 * joined to a per-event suffix. Every method returns PackageName plus its own suffix field. The
 * result depends only on those two static strings, so every call gives the same action whatever
 * Context is passed.
 */
package com.brivalio.brivalio2c.constant;

import android.content.Context;

/**
 * Builds broadcast action strings by prefixing a fixed package name, e.g. "com.brivalio.ydjbusiness"
 * + ".APP.ChatUpdate". Sender and receiver must use the same method so that the strings match
 * exactly.
 */
public class CustomAction {
    private static String IMReceiveMsg = ".IM.ReceiveMessage";
    private static String OrderMessageUpdate = ".APP.OrderMessageUpdate";
    private static String ChatUpdate = ".APP.ChatUpdate";
    private static String IMConnectStateChange = ".IM.ConnectStateChange";
    private static String IMPhotoUploadPragress = ".IM.PhotoUploadPragress";
    private static String Login = ".APP.LoginAction";
    private static String Logout = ".APP.LogoutAction";
    private static String OpenMainPage = ".APP.OpenMainPage";
    private static String FriendUpdate = ".APP.FriendUpdate";
    private static String SocketServiceClose = ".IM.SocketServiceClose";
    private static String UpdataVersion = ".APP.VersionUpdate";

    // PackageName
    private static String PackageName = "com.brivalio.ydjbusiness";


    /**
     * Returns "com.brivalio.ydjbusiness.IM.ReceiveMessage". The leading dot in each suffix
     * supplies the separator.
     */
    public static String IMReceiveMsg(Context context) {
        return PackageName + IMReceiveMsg;
    }

    public static String OrderMessageUpdate(Context context) {
        return PackageName + OrderMessageUpdate;
    }

    public static String ChatUpdate(Context context) {
        return PackageName + ChatUpdate;
    }

    public static String IMConnectStateChange(Context context) {
        return PackageName + IMConnectStateChange;
    }

    public static String IMPhotoUploadPragress(Context context) {
        return PackageName + IMPhotoUploadPragress;
    }
    public static String Login(Context context){
        return PackageName + Login;
    }
    public static String Logout(Context context){
        return PackageName + Logout;
    }
    public static String OpenMainPage(Context context){
        return PackageName + OpenMainPage;
    }
    public static String FriendUpdate(Context context){
        return PackageName + FriendUpdate;
    }
    public static String SocketServiceClose(Context context){
        return PackageName + SocketServiceClose;
    }
    /**
     * Method names and suffix values can differ, as here: this returns a string ending in
     * ".APP.VersionUpdate". Receivers must match the returned string, not the method name.
     */
    public static String UpdataVersion(Context context){
        return PackageName + UpdataVersion;
    }
}
