/*
 * Shows a target address on a Baidu map next to the device's own position, and offers menu items
 * that open the address in the Baidu Maps app or a browser. setRootView reads the target
 * coordinates and address from the launching intent. initWidget builds the map, the overlay
 * manager and the marker icons, then asks MapClient for a location and draws once. Each location
 * delivered to mapListenerCall stores the device coordinates and redraws through
 * setOverlayOptions, which rebuilds both markers from scratch. A zero latitude counts as no
 * position, so a missing extra or a location not yet received leaves that marker out.
 */
package com.brivalio.ydjbusiness.map;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ShowAddressActivity extends LXActivity implements
		BaiduMap.OnMapLoadedCallback ,MapClient.MapListenerCall{

	private Intent intent;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private MapClient mapClient;
	
	private BitmapDescriptor icon_him;
	private BitmapDescriptor icon_my;
	
	private double latitude;
	private double longitude;
	private String address;
	
	private double myLatitude;
	private double myLongitude;
	private String myAddress = "我的位置";
	
	public OverlayManager overlayManager;
	/**
	 * Shared with the anonymous OverlayManager below: its getOverlayOptions returns this very
	 * list, so setOverlayOptions refills the list before calling addToMap.
	 */
	private List<OverlayOptions> optionsList=new ArrayList<OverlayOptions>();
	
	@Override
	public void setRootView() {
		// Must run before setContentView, since the layout inflates a Baidu MapView that needs the
		// SDK initialised.
		SDKInitializer.initialize(getApplicationContext());

		setContentView(R.layout.map_view);

		setActionTitle("地图定位");
		intent = getIntent();
		// A missing extra yields 0, which setOverlayOptions treats as no target, so no target
		// marker or info window is drawn.
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		address = intent.getStringExtra("address");
	}

	@Override
	public void initWidget() {
		// 加载地图控件
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 获取百度地图对象
		mBaiduMap = mMapView.getMap();
		// 设置地图加载监听
		mBaiduMap.setOnMapLoadedCallback(this);

		// 显示地图位置覆盖物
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
		
		icon_him=BitmapDescriptorFactory.fromResource(R.mipmap.icon_position);
		icon_my=BitmapDescriptorFactory.fromResource(R.mipmap.icon_address);
		
		// Registers this activity as listener, so fresh locations come back through
		// mapListenerCall, which redraws the overlays.
		mapClient=MapClient.getInstancs(this,this);
		mapClient.getlocation();
		
		// First draw happens before any location arrives: myLatitude is still 0 here, so at most
		// the target marker appears.
		setOverlayOptions();
	}

	@Override
	public void initEvent() {


	}
	
	/**
	 * 设置覆盖物
	 */
	private void setOverlayOptions(){
		LatLng centryLatLng=null;
		// sign1True is cleared in onDestroy, so a location arriving after destruction does not
		// touch the destroyed map.
		if(sign1True){
			//清空图标和覆盖物
			mBaiduMap.clear();
			optionsList.clear();
			overlayManager.removeFromMap();
			
			// Example: before any fix myLatitude is 0 and the own marker is skipped; after a fix
			// at 30.5, 114.3 the marker is drawn at that point.
			if(myLatitude!=0){
				 LatLng LatLng = new LatLng(myLatitude, myLongitude);
			     MarkerOptions locationMarker = new MarkerOptions().position(LatLng).icon(icon_my);
			     optionsList.add(locationMarker);
			     mBaiduMap.addOverlay(locationMarker);
			     centryLatLng=LatLng;
			}
			
			if(latitude!=0){
				 LatLng LatLng = new LatLng(latitude, longitude);
			     MarkerOptions showMarker = new MarkerOptions().position(LatLng).icon(icon_him);
			     optionsList.add(showMarker);
			     mBaiduMap.addOverlay(showMarker);
			     
			     //显示地址信息
			     Button button = new Button(getApplicationContext());
			     button.setText(address);
			     button.setBackground(getResources().getDrawable(R.drawable.round_bg_ffffff));
			     button.setTextColor(getResources().getColor(R.color.textcolor_main));
			     // The negative offset of 45 dp lifts the info window above the marker icon
			     // instead of covering it.
			     InfoWindow mInfoWindow = new InfoWindow(button, LatLng, -DisplayUitl.dip2px(this, 45));
				 mBaiduMap.showInfoWindow(mInfoWindow);
			     
			     if(centryLatLng!=null){
			        // Midpoint of the two positions, e.g. latitudes 30.0 and 31.0 give
			        // (30.0+31.0)/2 = 30.5; computed only when both markers exist.
			        centryLatLng = new LatLng((centryLatLng.latitude+latitude)/2, (centryLatLng.longitude+longitude)/2);
			     }
			}
			overlayManager.addToMap();
			overlayManager.zoomToSpan(mScreenWidth/2,mScreenHeight/2);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		MenuItem appIenuItem=menu.add("使用地图应用");
		MenuItem webmenuItem=menu.add("使用浏览器");
		
		appIenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Launches only if the Baidu Maps package is installed; otherwise a toast reports
				// that it is missing.
				if(isAvilible(ShowAddressActivity.this, "com.baidu.BaiduMap")){
					try {
						// The address is appended as-is to a bdapp intent URI; if parsing throws,
						// the error is printed and nothing starts.
						Intent intent=Intent.getIntent("intent://map/geocoder?address="+address+"&src=药店加#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
						startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}else{
					showShortToast("未安装百度地图APP");
				}
				// Returning true marks the click as handled in both branches.
				return true;
			}
		});
		webmenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Opens Baidu's web geocoder page for the address in whatever app handles VIEW for
				// http links.
				String path="http://api.map.baidu.com/geocoder?address="+address+"&output=html&src=药店加";
				Intent intent = new Intent(); 
				intent.setAction("android.intent.action.VIEW");  
				Uri content_url = Uri.parse(path);  
				intent.setData(content_url);
				startActivity(intent);
				return true;
			}
		});

		return true;
	}
	
	/**
	 * 判断手机是否安装百度地图应用
	 */
	private boolean isAvilible(ShowAddressActivity bdm, String packageName) {   
        // Collects every installed package name and checks membership; a null package list leaves
        // the name list empty and the result false.
        List<PackageInfo> packageInfos = bdm.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if(packageInfos!=null){  
            for (int i = 0; i < packageInfos.size(); i++) {  
                String packName = packageInfos.get(i).packageName;  
                packageNames.add(packName);  
            }  
        }
        return packageNames.contains(packageName);
    }


	@Override
	public void onMapLoaded() {
		
	}

	@Override
	public void mapListenerCall(BDLocation location) {
		// Null locations are ignored, so the last stored position and the overlays stay as they
		// are.
		if(location!=null){
			myLatitude=location.getLatitude();
			myLongitude=location.getLongitude();
			setOverlayOptions();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cleared before the map view is destroyed so that setOverlayOptions stops drawing from
		// then on.
		sign1True=false;
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView follows the activity's resume and pause, as the Baidu map SDK requires.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
    
	@Override
	public void reverseGeoCodeCall(ReverseGeoCodeResult result) {
		
	}

	@Override
	public void poiListenerCall(List<PoiInfo> poiList) {
		
	}
}
