/*
 * Base fragment for screens hosted by an LXActivity: it takes the host, a new KJHttp client and
 * the inflater when its view is created, and cancels the client when destroyed. Server replies
 * arrive through the callbacks; onSuccess marks the request finished, keeps the parsed reply for
 * subclasses, toasts failures and handles token expiry. changeFragment switches screens inside a
 * container by showing and hiding fragments rather than replacing them.
 */
package com.brivalio.ydjbusiness;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivalio.brivalio2c.util.HttpResponseBean;
import com.brivalio.brivalio2c.util.HttpUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.bean.JsonOutBean;
import com.brivalio.ydjbusiness.bean.UserBean;
import com.brivalio.ydjbusiness.constant.JsonResolve;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.ui.SupportFragment;

public abstract class LXFragment extends
		SupportFragment implements HttpUtils.MyHttpCallBack   {
	
	protected GsonUtil.JsonObj outJsonObj;
	protected KJHttp kJHttp;
	protected JsonOutBean job;
	public LXActivity context;
	protected LayoutInflater inflater;
	private SupportFragment currentSupportFragment;
	/**
	 * Starts as NO_REQUEST and is set to FINISH_REQUEST by onSuccess, even when the reply cannot
	 * be parsed.
	 */
	protected int requestDataState = LXActivity.NO_REQUEST;
	public boolean sign1True = true , sign2True = true ,sign1false = false ,sign2false = false;
	protected int windowState = 1;
	protected boolean servicemessage = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host activity to be an LXActivity; the toasts and the token
		// renewal below go through this reference.
		context = (LXActivity) getActivity();
		kJHttp = new KJHttp();
		this.inflater = inflater;
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}
	
	@Override
	public void onPreStart(String url) {
		
	}

	@Override
	public void onFinish(String url) {
	}

	@Override
	public void onSuccess(String url, String t, String sign) {
		// The sign is dropped, so both success callbacks share one handling path.
		onSuccess(url, t);
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		// An errorNo of -1 is reported as a network problem, any other code as a server error.
		if(errorNo == -1)context.showShortToast("请检查网络");
		else context.showShortToast("服务器异常");
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg, String sign) {

	}

	@Override
	public void onSuccess(String url, String t) {
		requestDataState = LXActivity.FINISH_REQUEST;
		job = JsonResolve.ResolveOut(t);
		outJsonObj = GsonUtil.parseJsonWithGson(t, GsonUtil.JsonObj.class);
		if(job!=null){
			if (url.equals(UrlConfig.TOKENPASS) && job.isSuccess()) {
				// The token was refreshed: replay the request that got code 1014.
				HttpUtils.HttpRequest();
			} else if (!job.isSuccess()) {
				if (servicemessage && TextUtils.notEmpty(job.getMessage()))
					context.showShortToast(job.getMessage());
				try {
					HttpResponseBean hrb = HttpResponseBean.jsonResolve(new JSONObject(t));
					if (url.equals(UrlConfig.TOKENPASS)) {
						context.showShortToast("登录过期，重新登录");
					} else {
						if (hrb.getCode() == 1014) {
							// This fragment is the callback, so the refresh reply re-enters
							// onSuccess under TOKENPASS: on success the request is replayed, on
							// failure the user is asked to log in again.
							UrlConfig.TokenPass(context.userBean.getPhone(), context.userBean.getToken(), kJHttp, this);
						} else if (hrb.getCode() == 1021) {
							// Unlike BaseService, pending requests are not cancelled here.
							UserBean.clearInfo(context);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
    public void changeFragment(int resView,SupportFragment targetFragment) {
        // Choosing the fragment already shown does nothing. Example: going from A to B adds B if
        // it is new and hides A; going back finds A added and hidden, so A is shown and told
        // through onChange, and B is hidden.
        if(!targetFragment.equals(currentSupportFragment)){
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if(!targetFragment.isAdded()){ // 先判断是否被add过
            	transaction.add(resView, targetFragment,targetFragment.getClass().getName());
            }
            if (targetFragment.isHidden()) {
            	transaction.show(targetFragment); // 显示下一个
            	targetFragment.onChange();
            }
            if(currentSupportFragment!=null&&currentSupportFragment.isVisible()){
                transaction.hide(currentSupportFragment);
            }
            currentSupportFragment = targetFragment;
            // Allowing state loss lets the switch commit even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
        }
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(kJHttp!=null){
			kJHttp.cancelAll();
			kJHttp=null;
		}
	}
}
