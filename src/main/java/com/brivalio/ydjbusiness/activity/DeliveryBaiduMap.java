/*
 * Shows the store, the customer and, for some callers, the delivery position as markers on a Baidu
 * map and zooms to fit them. Coordinates arrive as string extras read in initWidget, which also
 * builds the map, the marker icons and an OverlayManager that reads the shared optionsList.
 * addOverlay rebuilds all markers and runs from initData and again when the map finishes loading;
 * initData skips it when the map was never set up. The activity forwards its resume, pause and
 * destroy callbacks to the MapView.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.map.OverlayManager;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class DeliveryBaiduMap extends LXActivity implements BaiduMap.OnMapLoadedCallback {

    @BindView(id = R.id.logisticsmap_mv)
    MapView mapview;
    private BaiduMap mBaiduMap;

    private String storeLng;
    private String storeLat;
    private String userLng;
    private String userLat;
    private String deliveryLng;
    private String deliveryLat;
    private OverlayManager overlayManager;
    private BitmapDescriptor positon1;
    private BitmapDescriptor positon2;
    private BitmapDescriptor positon3;
    private String form;
    private BitmapDescriptor userbpd;
    private BitmapDescriptor storebpd;
    private List<OverlayOptions> optionsList = new ArrayList<>();

    @Override
    public void setRootView() {
        // The Baidu SDK is initialized before setContentView because the layout inflates the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_delivery_baidu_map);
    }

    @Override
    public void initWidget() {
        form = getIntent().getStringExtra("from");
        storeLng = getIntent().getStringExtra("storeLng");
        storeLat = getIntent().getStringExtra("storeLat");
        userLng = getIntent().getStringExtra("userLng");
        userLat = getIntent().getStringExtra("userLat");
        deliveryLng = getIntent().getStringExtra("deliveryLng");
        deliveryLat = getIntent().getStringExtra("deliveryLat");
        // The map is left unset only when all four store and customer values are missing; a toast
        // reports the failure and initData then skips drawing.
        if (storeLng == null && storeLat == null && userLat == null && userLng == null) {
            showShortToast("地图加载失败");
        } else {
            mBaiduMap = mapview.getMap();
            mBaiduMap.setOnMapLoadedCallback(this);
            // getOverlayOptions returns optionsList itself, so addToMap and zoomToSpan work on
            // whatever addOverlay last collected; clicks on markers and lines are not consumed.
            overlayManager = new OverlayManager(mBaiduMap) {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return false;
                }

                @Override
                public List<OverlayOptions> getOverlayOptions() {
                    return optionsList;
                }

                @Override
                public boolean onPolylineClick(Polyline polyline) {
                    return false;
                }
            };
            positon1 = BitmapDescriptorFactory.fromResource(R.mipmap.customer_position);
            positon2 = BitmapDescriptorFactory.fromResource(R.mipmap.peisong_position);
            positon3 = BitmapDescriptorFactory.fromResource(R.mipmap.store_position);
            mapview.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops parent views from intercepting touches so a scrolling container does
                    // not take map gestures; returning false still lets the map handle the event.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
    }

    @Override
    public void initData() {
        if (mBaiduMap != null) {
            addOverlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own callbacks run.
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapview.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onMapLoaded() {
        addOverlay();
    }

    private void addOverlay() {
        LatLng latLng1;
        MarkerOptions showMarker1;
        // Clearing the map and the list first keeps repeated calls, from initData and onMapLoaded,
        // from stacking duplicate markers.
        mBaiduMap.clear();
        optionsList.clear();

        // The store marker needs storeLng to be non-empty and then parses both store strings;
        // storebpd, when set, replaces the default store icon.
        if (storeLng != null && !storeLng.equals("")) {
            LatLng latLng = new LatLng(Double.parseDouble(storeLat), Double.parseDouble(storeLng));
            if (storebpd == null) {
                showMarker1 = new MarkerOptions().position(latLng).icon(positon3);
            } else {
                showMarker1 = new MarkerOptions().position(latLng).icon(storebpd);
            }
            optionsList.add(showMarker1);
            mBaiduMap.addOverlay(showMarker1);
        }
        // The customer marker is keyed on userLat and likewise prefers userbpd over the default
        // icon.
        if (userLat != null && !userLat.equals("")) {
            latLng1 = new LatLng(Double.parseDouble(userLat), Double.parseDouble(userLng));
            if (userbpd == null) {
                showMarker1 = new MarkerOptions().position(latLng1).icon(positon1);
            } else {
                showMarker1 = new MarkerOptions().position(latLng1).icon(userbpd);
            }
            optionsList.add(showMarker1);
            mBaiduMap.addOverlay(showMarker1);
        }
        // Callers from OrderTrack pass the delivery position as extras, and both strings must be
        // non-empty.
        if (form != null && form.equals("OrderTrack")) {
            if (deliveryLat != null && !deliveryLat.equals("") && deliveryLng != null && !deliveryLng.equals("")) {
                LatLng latLng3 = new LatLng(Double.parseDouble(deliveryLat), Double.parseDouble(deliveryLng));
                showMarker1 = new MarkerOptions().position(latLng3).icon(positon2);
                optionsList.add(showMarker1);
                mBaiduMap.addOverlay(showMarker1);
            }
        } else if (form != null && form.equals("DeliveryDetails") && MainActivityForDeliveryMan.latitude != 0 && !(MainActivityForDeliveryMan.latitude + "").equals("4.9E-324")) {
            // From DeliveryDetails the position comes from the static latitude and longitude of
            // MainActivityForDeliveryMan, skipped when latitude is 0 or prints as 4.9E-324, the
            // string form of Double.MIN_VALUE.
            LatLng latLng3 = new LatLng(MainActivityForDeliveryMan.latitude, MainActivityForDeliveryMan.longitude);
            showMarker1 = new MarkerOptions().position(latLng3).icon(positon2);
            optionsList.add(showMarker1);
            mBaiduMap.addOverlay(showMarker1);
        }
        // Zoom takes half the map's width and height as its arguments when fitting all collected
        // markers.
        overlayManager.addToMap();
        overlayManager.zoomToSpan(mapview.getWidth() / 2, mapview.getHeight() / 2);
    }
}
