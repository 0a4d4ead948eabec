package com.brivalio.ydjbusiness.bean;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brivalio.ydjbusiness.BaseApplication;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.activity.Login2Activity;
import com.brivalio.ydjbusiness.service.WebSocketService;

import org.kymjs.kjframe.ui.KJActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user: the server's user object, kept in SharedPreferences. One instance is shared,
 * because screens keep references to it.
 */
public class UserBean {
    private static UserBean userBean;
    private JSONObject json;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static UserBean getInstance(Context context) {
        if (userBean == null) {
            String s = sp(context).getString("user", null);
            if (s == null) return null;
            try {
                userBean = new UserBean();
                userBean.json = new JSONObject(s);
            } catch (JSONException e) {
                userBean = null;
            }
        }
        return userBean;
    }

    /**
     * Stores jo as the user; the shared instance takes the new values.
     */
    public static UserBean JsonResolve(JSONObject jo, Context context) {
        sp(context).edit().putString("user", jo.toString()).commit();
        if (userBean == null) userBean = new UserBean();
        userBean.json = jo;
        return userBean;
    }

    /**
     * Changes one value of the user (e.g. storeId, storeSelectIds) and stores the user again.
     */
    public void set(Context context, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sp(context).edit().putString("user", json.toString()).commit();
    }

    /**
     * Logs out: the stored user is removed, the chat service is stopped (its onDestroy closes the
     * connection, so the next login starts one for the new user), every request and screen is ended,
     * and the login screen opens.
     */
    public static void clearInfo(Context context) {
        sp(context).edit().remove("user").commit();
        userBean = null;
        context.stopService(new Intent(context, WebSocketService.class));
        BaseApplication.cancelAllHttp();
        KJActivityStack.create().finishAllActivity();
        context.startActivity(new Intent(context, Login2Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public String getToken() { return json.optString("token"); }
    public String getId() { return json.optString("id"); }
    public String getName() { return json.optString("name"); }
    public String getPhoto() { return json.optString("photo"); }
    public String getPhone() { return json.optString("phone"); }
    public String getStoreId() { return json.optString("storeId"); }
    public String getStoreName() { return json.optString("storeName"); }
    /** Comma-separated, like getStoreNames and getStoreSelectIds. */
    public String getStoreIds() { return json.optString("storeIds"); }
    public String getStoreNames() { return json.optString("storeNames"); }
    public String getStoreSelectIds() { return json.optString("storeSelectIds"); }
    public String getMerchantCode() { return json.optString("merchantCode"); }
    public String getStoreCode() { return json.optString("storeCode"); }
    public String getEmployeeCode() { return json.optString("employeeCode"); }
    /** 3 is a delivery man. */
    public int getEmployeeType() { return json.optInt("employeeType"); }
    public String getEmployeeTypeName() { return json.optString("employeeTypeName"); }
    /** 0 female, 1 male. */
    public int getSex() { return json.optInt("sex"); }
    public String getSexName() { return json.optString("sexName"); }
    public String getQrCode() { return json.optString("qrCode"); }
    public boolean isOpenCRM() { return json.optBoolean("openCRM"); }

    public int getDefaultPhoto() { return R.mipmap.head; }
}
