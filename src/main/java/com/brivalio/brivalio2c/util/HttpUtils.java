/*
 * Wraps KJHttp get and post calls and adapts KJHttp's HttpCallBack to MyHttpCallBack, adding the
 * request url to each callback. Each request, except those to the login path, overwrites the
 * static temporary_* fields with its arguments. The no-argument HttpRequest and HttpRefersh then
 * replay that stored request. Because the fields are static, only the most recent such request is
 * kept, across all callers. HttpJsonRequest follows the same pattern using KJHttp's json methods.
 */
package com.brivalio.brivalio2c.util;

import android.util.Log;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Http工具类
 */
public class HttpUtils {
	
	/**
	 * The overloads that take sign receive the tag the caller passed to HttpRequest; the tag "-1"
	 * means none was given.
	 */
	public static interface MyHttpCallBack {
		void onPreStart(String url);

		void onFinish(String url);

		void onFailure(String url, int errorNo, String strMsg);
		void onFailure(String url, int errorNo, String strMsg,String sign);

		void onSuccess(String url, String t);
		void onSuccess(String url, String t, String sign);
	}
	
	/**
	 * Requests to this path are never stored for replay. HttpRequest tests with contains, while
	 * HttpJsonRequest tests with equals.
	 */
	public static final String TOKENPASS = "mall/tlogin";

	public static KJHttp temporary_kJHttp;

	public static String temporary_url;

	public static boolean temporary_isGet;

	public static MyHttpCallBack temporary_myHttpCallBack;

	public static HttpParams temporary_params;

	/**
	 * Replays only when the caller passes the same callback instance that was stored, compared by
	 * identity rather than equals.
	 */
	public static void HttpRefersh(MyHttpCallBack myHttpCallBack) {
		if (temporary_myHttpCallBack != null
				&& temporary_myHttpCallBack == myHttpCallBack) {
			HttpRequest(temporary_kJHttp, temporary_url, temporary_params,
					temporary_myHttpCallBack, temporary_isGet);
		}
	}

	public static HttpParams getTemporaryParams() {
		return temporary_params;
	}

	/**
	 * Replays only when kJHttp, url, params and callback are all stored; HttpRefersh checks only
	 * the callback.
	 */
	public static void HttpRequest() {
		if (null != temporary_kJHttp && null != temporary_url
				&& null != temporary_params && null != temporary_myHttpCallBack) {
			HttpRequest(temporary_kJHttp, temporary_url, temporary_params,
					temporary_myHttpCallBack, temporary_isGet);
		}
	}

	public static void HttpRequest(KJHttp kJHttp, final String url,
			final HttpParams params, final MyHttpCallBack myHttpCallBack,
			final boolean isGet) {
		// Passes "-1" as the tag, so results go to the overloads of MyHttpCallBack that do not
		// take a sign.
		HttpRequest(kJHttp, url, params, myHttpCallBack, isGet, "-1");
	}

	public static void HttpRequest(KJHttp kJHttp, final String url,
			final HttpParams params, final MyHttpCallBack myHttpCallBack,
			final boolean isGet,final String sign) {
		if (!url.contains(TOKENPASS)) {
			temporary_kJHttp = kJHttp;
			temporary_url = url;
			temporary_params = params;
			temporary_myHttpCallBack = myHttpCallBack;
			temporary_isGet = isGet;
		}

		HttpCallBack httpCallBack = new HttpCallBack() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if (null != myHttpCallBack) {
					// With a tag, a failure is delivered to both onFailure overloads, whereas a
					// success goes only to the tagged onSuccess.
					if(sign.equals("-1")){
						myHttpCallBack.onFailure(url, errorNo, strMsg);
					}else{
						myHttpCallBack.onFailure(url, errorNo, strMsg);
						myHttpCallBack.onFailure(url, errorNo, strMsg,sign);
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (null != myHttpCallBack) {
					myHttpCallBack.onFinish(url);
				}
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (null != myHttpCallBack) {
					myHttpCallBack.onPreStart(url);
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (t.contains("参数错误")) {
					// These logs print temporary_url, the most recently stored request, which may
					// not be this request's url.
					Log.i("AAA", "t:" + t + "url:" + temporary_url);
				}
				Log.i("AAA", "url:" + temporary_url);
				try {
					if (null != myHttpCallBack) {
						if(sign.equals("-1")){
							myHttpCallBack.onSuccess(url, t);
						}else{
							myHttpCallBack.onSuccess(url, t, sign);
						}
					}
				} catch (Exception e) {
					Log.e("json", "json异常");
				}
			}
		};
		if (isGet) {
			kJHttp.get(url, params, false, httpCallBack);
		} else {
			kJHttp.post(url, params, false, httpCallBack);
		}
	}
	
	@SuppressWarnings("static-access")
	public static void HttpJsonRequest(KJHttp kJHttp, final String url,
			final HttpParams params, final MyHttpCallBack myHttpCallBack, final boolean isGet) {
		// Only an exact match of the login path is skipped here, so a full URL that ends with it
		// is still stored.
		if (!url.equals("mall/tlogin")) {
			temporary_kJHttp = kJHttp;
			temporary_url = url;
			temporary_params = params;
			temporary_myHttpCallBack = myHttpCallBack;
			temporary_isGet = isGet;
		}

		HttpCallBack httpCallBack = new HttpCallBack() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if (null != myHttpCallBack) {
					myHttpCallBack.onFailure(url, errorNo, strMsg);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (null != myHttpCallBack) {
					myHttpCallBack.onFinish(url);
				}
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				if (null != myHttpCallBack) {
					myHttpCallBack.onPreStart(url);
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (null != myHttpCallBack) {
					myHttpCallBack.onSuccess(url, t);
				}
			}
		};
		if (isGet) {
			HttpConfig httpConfig = new HttpConfig();
			httpConfig.TIMEOUT=20*1000;
			kJHttp.jsonGet(url, params, false, httpCallBack);
		} else {
			kJHttp.jsonPost(url, params, false, httpCallBack);
		}
	}
}
