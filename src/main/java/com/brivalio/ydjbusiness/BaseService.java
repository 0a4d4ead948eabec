/*
 * Base for background services that call the server: it creates one KJHttp client on start and
 * gets each HTTP result through the callback methods. The two-argument onSuccess keeps the parsed
 * reply in job and outJsonObj for subclasses, toasts server failure messages and drives token
 * renewal: code 1014 starts a token refresh, and the refresh reply comes back into the same method
 * under UrlConfig.TOKENPASS.
 */
package com.brivalio.ydjbusiness;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.brivalio.brivalio2c.util.HttpResponseBean;
import com.brivalio.brivalio2c.util.HttpUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.bean.JsonOutBean;
import com.brivalio.ydjbusiness.bean.PageBean;
import com.brivalio.ydjbusiness.bean.UserBean;
import com.brivalio.ydjbusiness.constant.JsonResolve;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;

public class BaseService extends Service implements HttpUtils.MyHttpCallBack {

	protected GsonUtil.JsonObj outJsonObj;
	protected KJHttp kJHttp;
	protected PageBean pageBean = new PageBean();
	protected JsonOutBean job;
	/**
	 * When false, failure messages sent by the server are not toasted.
	 */
	protected boolean isServicemessage = true;

	@Override
	public void onCreate() {
		super.onCreate();
		kJHttp = new KJHttp();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null offers no binder, so clients cannot bind to this service.
		return null;
	}

	@Override
	public void onPreStart(String url) {
	}

	@Override
	public void onFinish(String url) {
	}

	@Override
	public void onSuccess(String url, String t, String sign) {

	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		Log.i("BaseService", strMsg);

	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg, String sign) {

	}

	@Override
	public void onSuccess(String url, String t) {
		job = JsonResolve.ResolveOut(t);
		outJsonObj = GsonUtil.parseJsonWithGson(t, GsonUtil.JsonObj.class);
		if (job != null) {
			// Entered for any failure and for every TOKENPASS reply, successful ones included;
			// other successful replies stop here.
			if (!job.isSuccess() || url.equals(UrlConfig.TOKENPASS)) {
				if (!job.isSuccess() && isServicemessage && TextUtils.notEmpty(job.getMessage()))
					showShortToast(job.getMessage());
				try {
					HttpResponseBean hrb = HttpResponseBean.jsonResolve(new JSONObject(t));
					if (url.equals(UrlConfig.TOKENPASS)) {
						if (hrb.isSuccess()) {
							HttpUtils.HttpRequest();
						} else {
							showShortToast("登录过期，重新登录");
						}
					} else {
						if (hrb.getCode() == 1014) {
							// Passing this as the callback routes the refresh reply back into
							// onSuccess with the TOKENPASS url.
							UrlConfig.TokenPass(UserBean.getInstance(this).getPhone(), UserBean.getInstance(this).getToken(), kJHttp, this);
						} else if (hrb.getCode() == 1021) {
							// Code 1021 stops the pending requests before the stored user is
							// wiped.
							kJHttp.cancelAll();
							UserBean.clearInfo(this);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void showLongToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
	}
}
