package com.brivalio.ydjbusiness.service;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brivalio.ydjbusiness.BaseService;
import com.brivalio.ydjbusiness.bean.UserBean;
import com.brivalio.ydjbusiness.constant.UrlConfig;

/**
 * Runs while a delivery man is logged in: each location fix (one a minute) is uploaded with
 * UpdateDeliveryManLocation and broadcast as UpdateLocationAction with the double extras
 * "latitude" and "longitude" for the task list. Stops itself when no user is stored.
 */
public class UpdateLocation extends BaseService implements BDLocationListener {

    public static final String UpdateLocationAction = "com.brivalio.ydjbusiness.APP.UpdateLocation";

    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // The uploads run in the background, so their replies show no toasts.
        isServicemessage = false;
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(60000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        return START_STICKY;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        UserBean userBean = UserBean.getInstance(this);
        if (userBean == null) {
            stopSelf();
            return;
        }
        UrlConfig.UpdateDeliveryManLocation(userBean.getToken(), "" + location.getLongitude(), "" + location.getLatitude(), kJHttp, this);
        Intent intent = new Intent(UpdateLocationAction);
        intent.putExtra("latitude", location.getLatitude());
        intent.putExtra("longitude", location.getLongitude());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
        super.onDestroy();
    }
}
