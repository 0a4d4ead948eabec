/*
 * Holds one process-wide LocationClient in a static instance, set up once for high-accuracy bd09ll
 * fixes that carry an address. getInstancs creates it on first use and always replaces the
 * listener, and onReceiveLocation stops the client after each fix.
 */
package com.brivalio.ydjbusiness.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * One location client for the map screens: getlocation() asks for a single fix (with its address)
 * and hands it to the screen that asked last, on the main thread.
 */
public class MapClient implements BDLocationListener {

    private static MapClient mapClient;
    private LocationClient mLocationClient;
    private MapListenerCall listener;

    private MapClient(Context context) {
        // Application context, so the static instance does not hold on to the calling screen.
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Needed for getAddrStr, which the address screen shows.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(this);
    }

    public static MapClient getInstancs(Context context, MapListenerCall listener) {
        if (mapClient == null) {
            mapClient = new MapClient(context);
        }
        // Only the last caller is notified; an earlier screen's listener is dropped.
        mapClient.listener = listener;
        return mapClient;
    }

    public void getlocation() {
        // Restarts a running client so each call begins a fresh request.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopping here makes each start yield a single fix.
        mLocationClient.stop();
        if (listener != null) {
            listener.mapListenerCall(location);
        }
    }

    public interface MapListenerCall {
        void mapListenerCall(BDLocation location);

        void reverseGeoCodeCall(ReverseGeoCodeResult result);

        void poiListenerCall(List<PoiInfo> poiList);
    }
}
