/*
 * Lets the user send the device's current position into a chat. initWidget asks the shared
 * MapClient for one fix with this activity as listener, and mapListenerCall keeps that fix, marks
 * it and shows its address. The send menu item then snapshots the map asynchronously, saves the
 * picture and returns the kept fix. The MapView receives the activity's resume, pause and destroy
 * calls, and sign1True drops fixes that arrive after destroy.
 */
package com.brivalio.ydjbusiness.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.bean.ChatAddress;

import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * Shows the device's location on the map with its address; "发送" returns it to the chat as a
 * ChatAddress (extra "AddressBase") whose photo is a PNG snapshot of the map.
 */
public class GetAddressActivity extends LXActivity implements MapClient.MapListenerCall {

    @BindView(id = R.id.bmapView)
    MapView mMapView;
    @BindView(id = R.id.address_txt)
    TextView addressTxt;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor icon_my;
    /**
     * Null until the first usable fix; send() stops with a toast while it is null.
     */
    private BDLocation location;

    @Override
    public void setRootView() {
        // Called before setContentView because the layout holds a MapView, which the Baidu SDK
        // needs initialized first.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.map_get_address);
        setActionTitle("位置");
    }

    @Override
    public void initWidget() {
        mBaiduMap = mMapView.getMap();
        // Created once and reused for the marker of each fix.
        icon_my = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position);
        addressTxt.setText("正在定位…");
        // MapClient is shared, and passing this makes this activity the receiver of the next fix.
        MapClient.getInstancs(this, this).getlocation();
    }

    @Override
    public void mapListenerCall(BDLocation location) {
        // A latitude that prints as "4.9E-324" (Double.MIN_VALUE) is the SDK's "no fix".
        if (!sign1True || location == null || ("" + location.getLatitude()).equals("4.9E-324")) {
            return;
        }
        this.location = location;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Clearing first leaves a single marker when several fixes arrive.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(icon_my));
        // Centres on the fix at zoom level 17.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 17));
        addressTxt.setText(location.getAddrStr());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Added without an id; its own click listener handles the tap and returns true.
        MenuItem sendItem = menu.add("发送");
        sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        sendItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                send();
                return true;
            }
        });
        return true;
    }

    private void send() {
        if (location == null) {
            showShortToast("正在定位，请稍候");
            return;
        }
        // Captured at the tap because the snapshot arrives later and location may be replaced by a
        // newer fix meanwhile; the address and coordinates returned are those at the tap.
        final BDLocation sent = location;
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                // Timestamped name, so repeated sends write separate files.
                String path = PhotoUtils.MESSAGEIMA_PATH + "map" + System.currentTimeMillis() + ".png";
                PhotoUtils.savePhotoToSDCard(snapshot, path);
                ChatAddress chatAddress = new ChatAddress();
                chatAddress.setAddress(sent.getAddrStr());
                chatAddress.setLatitude(sent.getLatitude());
                chatAddress.setLongitude(sent.getLongitude());
                chatAddress.setPhoto(path);
                // The caller reads the ChatAddress from the extra "AddressBase".
                setResult(RESULT_OK, new Intent().putExtra("AddressBase", chatAddress));
                finish();
            }
        });
    }

    @Override
    public void reverseGeoCodeCall(ReverseGeoCodeResult result) {
    }

    @Override
    public void poiListenerCall(List<PoiInfo> poiList) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before the map is destroyed: MapClient keeps this activity as its listener, so a
        // later fix returns at the guard instead of drawing on a destroyed map.
        sign1True = false;
        mMapView.onDestroy();
        super.onDestroy();
    }
}
