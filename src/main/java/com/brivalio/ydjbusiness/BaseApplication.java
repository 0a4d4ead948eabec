/*
 * Prepares the app process at start: the emoticon database, the local picture folders, and push
 * only when a stored user exists. It also keeps a shared list of HTTP clients that are cancelled
 * as one batch, and sends toasts through one static Handler.
 */
package com.brivalio.ydjbusiness;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivalio.brivalio2c.util.FileUtils;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.ydjbusiness.Util.SimpleDataStorage;
import com.brivalio.ydjbusiness.bean.UserBean;
import com.brivalio.ydjbusiness.push.PushCenter;
import com.keyboard.utils.EmoticonsUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJHttp;

public class BaseApplication extends Application {

	/**
	 * Shared by all callers; cancelAllHttp cancels each non-null client and then empties the list,
	 * so a client must be added again to be covered next time.
	 */
	public static List<KJHttp> kjHttpList = new ArrayList<KJHttp>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		EmoticonsUtils.initEmoticonsDB(this);
		FileUtils.createDirFile(PhotoUtils.DRUGIMA_PATH);
		// Received pictures, voices, maps and videos are written straight into this folder.
		FileUtils.createDirFile(PhotoUtils.MESSAGEIMA_PATH);
		// A .nomedia file keeps the Android media scanner from indexing this folder's images.
		FileUtils.createNewFile(PhotoUtils.DRUGIMA_PATH + ".nomedia");
		if(UserBean.getInstance(this) != null) PushCenter.initPush(this);
	}
	
	public static void cancelAllHttp(){
		for(KJHttp kjHttp : kjHttpList){
			if(kjHttp!=null) kjHttp.cancelAll();
		}
		kjHttpList.clear();
	}
	
	public static void showInfo(Context context,String showInfo){
		// Nothing is shown when isToast returns false; otherwise the text and the context travel
		// in one Message, so the toast is shown on appHandler's looper.
		if(SimpleDataStorage.isToast(context)){
			Message mes = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("showInfo", showInfo);
			mes.setData(bundle);
			mes.obj = context;
			appHandler.sendMessage(mes);
		}
	}
	
	private static Handler appHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.obj != null && msg.obj instanceof Context)
				Toast.makeText((Context)msg.obj, msg.getData().getString("showInfo"), Toast.LENGTH_SHORT).show();
		}
	};
}
