/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location, not served by any registry),
 * written from this project's callers: the device's location is given by the system properties
 * ydj.latitude and ydj.longitude (default 31.2304, 121.4737; "4.9E-324" is the SDK's "no fix") and
 * its address by ydj.address. start() reports a fix on the main thread right after, then every scan
 * span (when it is 1000 ms or more) until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started)
                return;
            BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("ydj.latitude", "31.2304")),
                    Double.parseDouble(System.getProperty("ydj.longitude", "121.4737")),
                    option.isNeedAddress ? System.getProperty("ydj.address", "上海市黄浦区人民大道200号") : null);
            if (option.scanSpan >= 1000)
                handler.postDelayed(this, option.scanSpan);
            for (BDLocationListener listener : new ArrayList<>(listeners))
                listener.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started)
            return;
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }
}
