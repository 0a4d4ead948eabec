/*
 * Shows one self-delivery order to a courier and moves it through its states. The screen works in
 * two modes keyed by state: state 1 loads a task that has not been accepted into data1 through
 * JsonObj1, and any other state loads the accepted record into data through JsonObj, whose status
 * then overwrites state. onSuccess routes each server response by its URL, stores the bean and
 * rebuilds the step list, then refershUI redraws the labels, distances and map markers and updates
 * the activity result. The action button with its dialog, the refresh menu item and a 123-second
 * timer each start a new request, and every answer returns through that same onSuccess path.
 */
package com.brivalio.ydjbusiness.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.baidu.mapapi.utils.DistanceUtil;
import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.map.OverlayManager;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 自配送详情页面
 */
public class DeliveryDetails extends LXActivity implements BaiduMap.OnMapLoadedCallback {
    @BindView(id = R.id.details_store_name)
    TextView storename;

    @BindView(id = R.id.details_store_phone, click = true)
    TextView storeiphone;

    @BindView(id = R.id.details_pickup_address)
    TextView pickupadd;

    @BindView(id = R.id.details_consignee_name)
    TextView consigneename;

    @BindView(id = R.id.details_consignee_phone, click = true)
    TextView pickupaddphone;

    @BindView(id = R.id.details_time)
    TextView time1;

    @BindView(id = R.id.details_money)
    TextView money;

    @BindView(id = R.id.details_payment_mode)
    TextView payment;

    @BindView(id = R.id.details_order_number)
    TextView ordernumber;

    @BindView(id = R.id.details_delivery_address)
    TextView deliveryadd;

    /**
     * The main action button. refershUI sets its label, and widgetClick compares that label with
     * the accept text to choose between accepting a new task and advancing an accepted one.
     */
    @BindView(id = R.id.details_lijijiedan, click = true)
    TextView lijijiedan;

    /**
     * Step timeline. This one ListView is shared by the two adapters: ada for accepted records and
     * ada1 for new tasks. Whichever response arrives last decides which adapter is attached.
     */
    @BindView(id = R.id.details_layout_state)
    ListView layoutstore;

    @BindView(id = R.id.details_my_money)
    TextView mymoney;

    @BindView(id = R.id.details_contact_store, click = true)
    SuperTextView contactstore;

    @BindView(id = R.id.details_contact_client, click = true)
    SuperTextView contactclient;

    @BindView(id = R.id.details_ima_pickup, click = true)
    ImageView navigation_store;

    @BindView(click = true, id = R.id.details_ima_consignee)
    ImageView navigation_consignee;

    /**
     * Closing message. It is filled only for status 4 (earnings) and status 8 (compensation).
     */
    @BindView(id = R.id.details_complete)
    TextView complete;

    /**
     * Payment prompt. For accepted records it is hidden when the prompt is null or the status is 4
     * or 8.
     */
    @BindView(id = R.id.details_tip, click = true)
    TextView tiptv;

    @BindView(click = true, id = R.id.cancel_but)
    SuperTextView cancel_but;

    /**
     * Map with store, customer and courier markers. It is hidden for finished statuses 4 and 8.
     */
    @BindView(id = R.id.logisticsmap_mv)
    MapView mapview;

    @BindView(id = R.id.scrollview)
    ScrollView scrollview;
    /**
     * Distance line. refershUI builds it from the courier position and the store or customer
     * coordinates.
     */
    @BindView(id = R.id.track_distance)
    SuperTextView track_distance;


    /**
     * Holds the give-up button. refershUI shows it only while the accepted record has status 2.
     */
    @BindView(id = R.id.cancel_deviery_layout)
    LinearLayout cancel_layout;

    /**
     * Current step: 1 new task, 2 awaiting pickup, 3 delivering, 4 delivered, and 5 or 8
     * cancelled, as the titles in setActionTitleState show. It decides which bean, endpoint and
     * layout each method uses.
     */
    private int state;
    /**
     * Starts as the intent extra. The accept response replaces it with the id the server returns,
     * so later detail requests use that value.
     */
    private String orderid;
    /**
     * Accepted-record detail, filled by the SelfbuildRecordDetailURL response. Any state other
     * than 1 reads it.
     */
    JsonObj.DataBean data;
    /**
     * New-task detail, filled by the SelfbuildRecordNewworkDetailURL response. Only state 1 reads
     * it.
     */
    private JsonObj1.DataBean data1;
    /**
     * Created afresh on each give-up or accept tap. Its text and action depend on state at the
     * moment it is built and clicked.
     */
    private MyDialog myDialog;
    private BaiduMap mBaiduMap;
    private OverlayManager overlayManager;
    private TextView menuItemTextView;
    /**
     * Custom store and user icons. When either is null, addOverlay falls back to positon3 or
     * positon1.
     */
    private BitmapDescriptor storebpd;
    private BitmapDescriptor userbpd;

    /**
     * Both adapters are built over statelist and statelist1. onSuccess refills those lists in
     * place, so notifyDataSetChanged can show new rows without building a new adapter.
     */
    private CommonAdapter<JsonObj.DataBean.StepListBean> ada;
    private CommonAdapter<JsonObj1.DataBean.StepListBean> ada1;
@BindView(id = R.id.mLLayout)
    LinearLayout mLinearLayout;
    /**
     * Customer icon width less a tenth of it, using integer division. For example, a 65-pixel
     * bitmap gives 65 - 6 = 59.
     */
    private int headwidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The menu-item inflater factory is installed before super.onCreate so it is already in
        // place when the layout and menu views are inflated.
        creatMenu();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        //每123秒刷新一次订单状态
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_delivery_details);
        // The task runs on the Timer's background thread, so it only posts a message. The handler
        // then sends the request from the thread it was created on.
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // The first run comes after 123 000 ms, not at once, and repeats every 123 000 ms until
        // onDestroy cancels the timer.
        timer.schedule(task, 123 * 1000, 123 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic refresh, so no request starts after the screen is gone.
        timer.cancel();
    }

    @Override
    public void initWidget() {
        // Without an extra the screen opens as a new task (state 1). initData reads state to pick
        // which detail endpoint to call.
        state = getIntent().getIntExtra("state", 1);
        orderid = getIntent().getStringExtra("orderId");
        setActionTitleState();
    }


    private void setActionTitleState() {
        // Unmatched values such as 6 or 7 leave whatever title was set before.
        if (state == 1) {
            setActionTitle("新任务");
        } else if (state == 2) {
            setActionTitle("待取货");
        } else if (state == 3) {
            setActionTitle("配送中");
        } else if (state == 4) {
            setActionTitle("已送达");
        } else if (state == 5 || state == 8) {
            setActionTitle("订单取消");
        }
    }

    @Override
    public void initEvent() {
        // Connects the map so onMapLoaded can draw the markers once the map is ready, even if the
        // detail arrived earlier.
        mBaiduMap = mapview.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        // The manager takes its overlays from optionsList, which addOverlay rebuilds. Both click
        // handlers return false, so the map keeps its default handling of marker and line taps.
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
        // positon1 is the customer icon, positon2 the courier icon and positon3 the store icon, as
        // addOverlay uses them.
        positon1 = BitmapDescriptorFactory.fromResource(R.mipmap.customer_position);
        positon2 = BitmapDescriptorFactory.fromResource(R.mipmap.peisong_position);
        positon3 = BitmapDescriptorFactory.fromResource(R.mipmap.store_position);
        headwidth = positon1.getBitmap().getWidth() - positon1.getBitmap().getWidth() / 10;

        // Renders one step per row. The connector line is hidden only on the row holding the
        // list's last element, compared by reference, so a single-step list shows no line at all.
        ada = new CommonAdapter<JsonObj.DataBean.StepListBean>(context, statelist, R.layout.delivery_details_list_item) {
            @Override
            public void convert(ViewHolder helper, JsonObj.DataBean.StepListBean item) {
                if (item==statelist.get(statelist.size()-1)) {
                    helper.getView(R.id.ima_line).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.ima_line).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.text1, item.getText());
                helper.setText(R.id.text2, item.getTime());
            }
        };


        ada1 = new CommonAdapter<JsonObj1.DataBean.StepListBean>(context, statelist1, R.layout.delivery_details_list_item) {
            @Override
            public void convert(ViewHolder helper, JsonObj1.DataBean.StepListBean item) {
                if (statelist1.get(statelist1.size() - 1) == item) {
                    helper.getView(R.id.ima_line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ima_line).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.text1, item.getText());
                helper.setText(R.id.text2, item.getTime());
            }
        };


        // The map sits inside the ScrollView. While a finger is down, the parent chain is told not
        // to intercept, so a drag pans the map instead of scrolling the page. On UP or CANCEL that
        // block is lifted.
        mapview.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the map itself still receive and handle the touch.
                return false;
            }
        });




    // A click opens the full map screen. State 1 takes coordinates from data1 and other states
    // from data. Before a detail has loaded, the map does not open.
    mapview.getChildAt(0).setOnClickListener(new View.OnClickListener()

    {
        @Override
        public void onClick (View v){
        if (data1 == null && data == null) {
            return;
        }
        Intent i = new Intent();
        i.setClass(DeliveryDetails.this, DeliveryBaiduMap.class);
        i.putExtra("from", "DeliveryDetails");
        // The new-task bean is used only when it exists. Otherwise the accepted record supplies
        // the four coordinates, which are passed as the strings stored in the bean.
        if (state == 1 && data1 != null) {
            i.putExtra("storeLng", data1.getStorelng());
            i.putExtra("storeLat", data1.getStorelat());
            i.putExtra("userLng", data1.getConsigneeLng());
            i.putExtra("userLat", data1.getConsigneeLat());
        } else {
            if (data != null) {
                i.putExtra("storeLng", data.getStorelng());
                i.putExtra("storeLat", data.getStorelat());
                i.putExtra("userLng", data.getConsigneeLng());
                i.putExtra("userLat", data.getConsigneeLat());
            }
        }
        startActivity(i);
    }
    }

    );
}

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // The give-up button is shown only for status 2, so state here is normally 2 and the
            // dialog's button sends the cancel request.
            case R.id.cancel_but://取消配送
                myDialog = new MyDialog(context);
                if (!myDialog.isShowing()) {
                    myDialog.show();
                }
                break;
            case R.id.details_store_phone://拨打店家电话
            case R.id.details_contact_store:
                // ACTION_DIAL only opens the dialer with the number filled in. Nothing happens
                // until the bean for the current state has loaded and holds a phone.
                if (state == 1) {
                    if (data1 != null && data1.getStorePhone() != null) {
                        Uri number = Uri.parse("tel:" + data1.getStorePhone());
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(number);
                        startActivity(intent);
                    }
                } else {
                    if (data != null && data.getStorePhone() != null) {
                        Uri number = Uri.parse("tel:" + data.getStorePhone());
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(number);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.details_ima_pickup://取货地址导航界面
                // Navigation is skipped until the bean for the current state exists, since both
                // branches below read its coordinates.
                if (state == 1 ? data1 == null : data == null) {
                    break;
                }
                // With the map app installed, a direction URI opens riding directions from the
                // courier's last known position (latitude before longitude) to the store.
                if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
                    Intent intent = new Intent();
                    if (state == 1) {
                        intent.setData(Uri.parse("baidumap://map/direction?" +
                                "&origin=" + MainActivityForDeliveryMan.latitude + "," + MainActivityForDeliveryMan.longitude + "" +
                                "&destination=" + data1.getStorelat() + "," + data1.getStorelng() + "" +
                                "&mode=riding"));
                    } else {
                        intent.setData(Uri.parse("baidumap://map/direction?" +
                                "&origin=" + MainActivityForDeliveryMan.latitude + "," + MainActivityForDeliveryMan.longitude + "" +
                                "&destination=" + data.getStorelat() + "," + data.getStorelng() + "" +
                                "&mode=riding"));
                    }
                    startActivity(intent); //启动调用
                } else {//未安装
                    // Without the app, a web marker page for the store opens in a browser. Its
                    // content is the store name label's current text, including the prefix
                    // refershUI added.
                    showShortToast("未安装百度地图APP");
                    String path1;
                    if (state == 1) {
                        path1 = "http://api.map.baidu.com/marker?location=" + data1.getStorelat() + "," + data1.getStorelng() + "&title=门店位置&content=" + storename.getText().toString() + "&output=html ";
                    } else {
                        path1 = "http://api.map.baidu.com/marker?location=" + data.getStorelat() + "," + data.getStorelng() + "&title=门店位置&content=" + storename.getText().toString() + "&output=html ";
                    }
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url1 = Uri.parse(path1);
                    intent1.setData(content_url1);
                    startActivity(intent1); //启动调用
                }
                break;

            case R.id.details_consignee_phone://拨打用户电话
            case R.id.details_contact_client:
                if (state == 1) {
                    if (data1 != null && data1.getConsigneeTel() != null) {
                        data1.getConsigneeTel();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri number = Uri.parse("tel:" + data1.getConsigneeTel());
                        intent.setData(number);
                        startActivity(intent);
                    }
                } else {
                    if (data != null && data.getConsigneeTel() != null) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri number = Uri.parse("tel:" + data.getConsigneeTel());
                        intent.setData(number);
                        startActivity(intent);
                    }
                }
                break;


            // Same flow as the pickup case, but the destination is the customer's coordinates and
            // the web page shows the delivery address label's text.
            case R.id.details_ima_consignee://收货地址导航界面
                if (state == 1 ? data1 == null : data == null) {
                    break;
                }
                if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
                    Intent intent = new Intent();
                    if (state == 1) {
                        intent.setData(Uri.parse("baidumap://map/direction?" +
                                "&origin=" + MainActivityForDeliveryMan.latitude + "," + MainActivityForDeliveryMan.longitude + "" +
                                "&destination=" + data1.getConsigneeLat() + "," + data1.getConsigneeLng() + "" +
                                "&mode=riding"));
                    } else {
                        intent.setData(Uri.parse("baidumap://map/direction?" +
                                "&origin=" + MainActivityForDeliveryMan.latitude + "," + MainActivityForDeliveryMan.longitude + "" +
                                "&destination=" + data.getConsigneeLat() + "," + data.getConsigneeLng() + "" +
                                "&mode=riding"));
                    }
                    startActivity(intent); //启动调用
                } else {//未安装
                    showShortToast("未安装百度地图APP");
                    String path1;
                    if (state == 1) {
                        path1 = "http://api.map.baidu.com/marker?location=" + data1.getConsigneeLat() + "," + data1.getConsigneeLng() + "&title=收货地址&content=" + deliveryadd.getText().toString() + "&output=html ";
                    } else {
                        path1 = "http://api.map.baidu.com/marker?location=" + data.getConsigneeLat() + "," + data.getConsigneeLng() + "&title=收货地址&content=" + deliveryadd.getText().toString() + "&output=html ";
                    }
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url1 = Uri.parse(path1);
                    intent1.setData(content_url1);
                    startActivity(intent1); //启动调用
                }
                break;
            case R.id.details_lijijiedan:
                // refershUI sets this label only in state 1, so a match means the task is still
                // unaccepted. The dialog then asks for confirmation before the accept request is
                // sent.
                if (lijijiedan.getText().toString().equals("立即接单")) {
                    if (data1 != null && !data1.equals("")) {
                        myDialog = new MyDialog(context);
                        if (!myDialog.isShowing()) {
                            myDialog.show();
                        }
                    }
                } else {
                    // The next step follows the loaded server status: 2 becomes 3, 3 becomes 4, 4
                    // becomes 8. Any other status sends state unchanged. The success handler reads
                    // this state to pick its toast. A failed or repeated tap sends the same step
                    // again, until the reloaded detail brings the new status.
                    if (data != null && !data.equals("")) {
                        if (data.getSelfBuildStatus() == 2) {
                            state = 3;
                        } else if (data.getSelfBuildStatus() == 3) {
                            state = 4;
                        } else if (data.getSelfBuildStatus() == 4) {
                            state = 8;
                        }
                        UrlConfig.UpdateSelfbuildRecordStatus(context.userBean.getToken(), orderid, state, kJHttp, this);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Collects the package name of every installed app and reports whether the given name is among
     * them. A null package list yields an empty name list and so false.
     */
    private boolean isAvilible(DeliveryDetails bdm, String baidumap) {
        //获取packagemanager
        final PackageManager packageManager = bdm.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，压入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(baidumap);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the detail that matches the starting state: the new-task endpoint for 1, the
        // accepted-record endpoint otherwise.
        if (state == 1) {
            intenert1();
        } else {
            intenert();
        }
    }

    private void intenert1() {
        // Both loaders pass this activity as the callback, and onSuccess tells the two replies
        // apart by URL.
        UrlConfig.GetSelfbuildRecordNewworkDetail(context.userBean.getToken(), orderid, kJHttp, this);
    }

    private void intenert() {
        UrlConfig.GetSelfbuildRecordDetail(context.userBean.getToken(), orderid, kJHttp, this);
    }

    /**
     * Backing lists for ada and ada1. They are cleared and refilled in place, never replaced, so
     * the adapters keep seeing the same list objects.
     */
    List<JsonObj.DataBean.StepListBean> statelist = new ArrayList<>();
    List<JsonObj1.DataBean.StepListBean> statelist1 = new ArrayList<>();

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Every branch below runs only for a successful reply. Failure codes are handled in the
        // else part at the end.
        if (job.isSuccess()) {
            if (url.equals(UrlConfig.SelfbuildRecordDetailURL)) {
                // The server status overwrites state, so after accepting, picking up or
                // delivering, the timer, menu and clicks follow the server's step and not the one
                // the client last sent.
                data = GsonUtil.parseJsonWithGson(t, JsonObj.class).getData();
                if (data != null && !data.equals("")) {
                    statelist.clear();

                    state = data.getSelfBuildStatus();

                    if (data.getStepList() != null && !data.getStepList().equals("")) {
                        List<JsonObj.DataBean.StepListBean> dblist = data.getStepList();
                        for (JsonObj.DataBean.StepListBean db : dblist) {
                            statelist.add(db);
                        }
                        // Notifies the adapter if it is already attached. Otherwise it attaches
                        // it, replacing ada1 when this screen has just switched from a new task to
                        // an accepted record.
                        if (layoutstore.getAdapter() != null && layoutstore.getAdapter() == ada) {
                            ada.notifyDataSetChanged();

                        } else {
                            layoutstore.setAdapter(ada);
                        }

                    }
                }
            } else if (url.equals(UrlConfig.SelfbuildRecordNewworkDetailURL)) {
                // statelist1 is cleared before the null check on the step list, so an answer
                // without steps empties the shown timeline.
                data1 = GsonUtil.parseJsonWithGson(t, JsonObj1.class).getData();
                statelist1.clear();
                if (data1.getStepList() != null && !data1.getStepList().equals("")) {
                    List<JsonObj1.DataBean.StepListBean> dblist1 = data1.getStepList();
                    for (JsonObj1.DataBean.StepListBean db : dblist1) {
                        statelist1.add(db);
                    }


                    if (layoutstore.getAdapter() != null && layoutstore.getAdapter() == ada1) {
                        ada1.notifyDataSetChanged();
                    } else {
                        layoutstore.setAdapter(ada1);
                    }


                }
            } else if (url.equals(UrlConfig.CancelSelfbuildRecordURL)) {
                // A successful give-up returns result state 1 to the caller and closes the screen.
                // The early return skips refershUI so that state is not overwritten.
                Intent ii = new Intent();
                ii.putExtra("state", 1);
                setResult(1, ii);
                finish();
                showShortToast("放弃配送成功");
                return;
            } else if (url.equals(UrlConfig.SelfbuildRecordtURL)) {
                try {
                    JSONObject jsonobj = new JSONObject(t);
                    // The accept reply carries the new record id in its data field. Later detail
                    // requests use it, and intenert then loads the accepted record, whose status
                    // replaces state 1.
                    orderid = jsonobj.getString("data");
                    if (state == 3) {
                        showShortToast("您已成功取货");
                    } else if (state == 4) {
                        showShortToast("您已成功送达");
                    }
                    intenert();
                } catch (Exception e) {

                }

            } else if (url.equals(UrlConfig.UpdateSelfbuildRecordStatusURL)) {
                // state was set just before the tap by widgetClick. For example, status 2 becomes
                // state 3, which shows the pickup toast, and state 8 shows none.
                if (state == 3) {
                    showShortToast("您已成功取货");
                } else if (state == 4) {
                    showShortToast("您已成功送达");
                }
                intenert();
            }
            // Runs after every successful response but the cancel one, whose result state 1 it
            // would overwrite.
            refershUI();
        } else {
            Intent i = new Intent();
            // Code 2074 (toast: too slow, someone else took the order) returns state 1 and closes.
            if (2074 == job.getCode()) {
                showShortToast("手慢啦,已被别人接单!");

                i.putExtra("state", 1);
                setResult(1, i);
                finish();
            } else if (2034 == job.getCode()) {
                showShortToast("订单已经取消！");
                if (state == 1) {
                    i.putExtra("state", 1);
                    setResult(1, i);
                    finish();
                } else {
                    i.putExtra("state", 5);
                    setResult(1, i);
                    intenert();
                }
            } else if (15003 == job.getCode()) {
                showShortToast("配送已被取消，请联系门店");
                i.putExtra("state", 1);
                setResult(1, i);
                finish();
                skipActivity(this, DeliveryManTip.class);
            } else if (2075 == job.getCode()) {
                i.putExtra("state", 1);
                setResult(1, i);
                finish();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Redraws the whole screen from the bean that matches state. It reads data1 in state 1 and
     * data otherwise without checking for null, so it must only run after that bean has been
     * parsed.
     */
    public void refershUI() {
        mapview.setVisibility(View.VISIBLE);
        track_distance.setVisibility(View.VISIBLE);
        if (state == 1) {
            // The distance line needs store coordinates. Without a store latitude the line is
            // hidden instead.
            if (data1.getStorelat() != null && !data1.getStorelat().equals("")) {
                LatLng p1 = new LatLng(MainActivityForDeliveryMan.latitude, MainActivityForDeliveryMan.longitude);
                LatLng p2 = new LatLng(Double.parseDouble(data1.getStorelat()), Double.parseDouble(data1.getStorelng()));
                // Straight-line distance in meters between the courier's last position and the
                // store. Units switch at 1000 m: 1530.4 m gives dis / 1000 = 1.5304, which "#.0"
                // formats as "1.5公里".
                double dis = DistanceUtil.getDistance(p1, p2);
                DecimalFormat df = new DecimalFormat("#.0");
                if (dis > 1000) {
                    // The customer-to-store distance follows the same 1000 m threshold. At or
                    // below it the raw double is appended, so 800 shows as "800.0米".
                    if (data1.getDeliveryDistance() > 1000) {
                        track_distance.setText("我距离门店" + df.format(dis / 1000) + "公里,顾客距离门店" + df.format(data1.getDeliveryDistance() / 1000) + "公里");
                    } else {
                        track_distance.setText("我距离门店" + df.format(dis / 1000) + "公里,顾客距离门店" + data1.getDeliveryDistance() + "米");
                    }
                } else {
                    if (data1.getDeliveryDistance() > 1000) {
                        track_distance.setText("我距离门店" + df.format(dis) + "米,顾客距离门店" + df.format(data1.getDeliveryDistance() / 1000) + "公里");
                    } else {
                        track_distance.setText("我距离门店" + df.format(dis) + "米,顾客距离门店" + data1.getDeliveryDistance() + "米");
                    }

                }
            } else {
                track_distance.setVisibility(View.GONE);
            }
            // An unaccepted task cannot be given up, so the give-up button stays hidden in state
            // 1.
            cancel_layout.setVisibility(View.GONE);
            if (data1.getStoreAddress() != null) {
                pickupadd.setText(data1.getStoreAddress());
            }
            lijijiedan.setText("立即接单");
            lijijiedan.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg);
            if (data1.getStoreName() != null) {
                storename.setText("店名:" + data1.getStoreName());
            }
            if (data1.getStorePhone() != null) {
                storeiphone.setText("电话:" + data1.getStorePhone());
            }
            if (data1.getConsigneeDetailedAddress() != null) {
                deliveryadd.setText(data1.getConsigneeDetailedAddress() + data1.getConsigneeHouseNumber());
            }
            if (data1.getConsigneeName() != null) {
                consigneename.setText("姓名:" + data1.getConsigneeName());
            }
            if (data1.getConsigneeTel() != null) {
                pickupaddphone.setText("电话：" + data1.getConsigneeTel());
            }
            if (data1.getOrderId() != null) {
                ordernumber.setText(data1.getOrderId());
            }
            if (data1.getPayTypeName() != null) {
                payment.setText(data1.getPayTypeName());
            }
            money.setText(data1.getPayMoney() + "元");
            // The estimated delivery time value is formatted as a date and time with DateUtils.
            time1.setText("" + DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", data1.getEstimateExpressTimeValue()));



            mymoney.setText(data1.getExpressmanEarnings() + "元");
            if (data1.getPayPrompt() != null) {
                tiptv.setText(data1.getPayPrompt());
            }
        } else {
            // From here on, layout choices use the server status in data, not the state field.
            if (data.getSelfBuildStatus() == 2) {
                cancel_layout.setVisibility(View.VISIBLE);
            } else {
                cancel_layout.setVisibility(View.GONE);
            }
            // Status 2 (awaiting pickup): the button becomes confirm pickup and the distance is
            // measured to the store.
            if (data.getSelfBuildStatus() == 2) {
                lijijiedan.setText("确认取货");
                lijijiedan.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg_2);


                if (data.getStorelat() != null && !data.getStorelat().equals("")) {
                    LatLng p1 = new LatLng(MainActivityForDeliveryMan.latitude, MainActivityForDeliveryMan.longitude);
                    LatLng p2 = new LatLng(Double.parseDouble(data.getStorelat()), Double.parseDouble(data.getStorelng()));
                    double dis = DistanceUtil.getDistance(p1, p2);
                    DecimalFormat df = new DecimalFormat("#.0");
                    if (dis > 1000) {
                        if (data.getDeliveryDistance() > 1000) {
                            track_distance.setText("我距离门店" + df.format(dis / 1000) + "公里,顾客距离门店" + df.format(data.getDeliveryDistance() / 1000) + "公里");
                        } else {
                            track_distance.setText("我距离门店" + df.format(dis / 1000) + "公里,顾客距离门店" + data.getDeliveryDistance() + "米");
                        }
                    } else {
                        if (data.getDeliveryDistance() > 1000) {
                            track_distance.setText("我距离门店" + df.format(dis) + "米,顾客距离门店" + df.format(data.getDeliveryDistance() / 1000) + "公里");
                        } else {
                            track_distance.setText("我距离门店" + df.format(dis) + "米,顾客距离门店" + data.getDeliveryDistance() + "米");
                        }

                    }
                } else {
                    track_distance.setVisibility(View.GONE);
                }
            } else if (data.getSelfBuildStatus() == 3) {
                lijijiedan.setText("确认送达");
                lijijiedan.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg_3);


                // Status 3 (delivering): the button becomes confirm delivery and the distance is
                // measured from the courier to the customer. For example, 850.27 m shows as
                // "850.3米".
                if (data.getConsigneeLat() != null && !data.getConsigneeLat().equals("")) {
                    LatLng p1 = new LatLng(MainActivityForDeliveryMan.latitude, MainActivityForDeliveryMan.longitude);
                    LatLng p2 = new LatLng(Double.parseDouble(data.getConsigneeLat()), Double.parseDouble(data.getConsigneeLng()));
                    double dis = DistanceUtil.getDistance(p1, p2);
                    DecimalFormat df = new DecimalFormat("#.0");
                    if (dis > 1000) {
                        track_distance.setText("我距离顾客" + df.format(dis / 1000) + "公里");
                    } else {
                        track_distance.setText("我距离顾客" + df.format(dis) + "米");
                    }
                } else {
                    track_distance.setVisibility(View.GONE);
                }
            } else if (data.getSelfBuildStatus() == 4) {

                // Status 4 (delivered): shows the earnings and hides the action button, both
                // contact buttons, the map and the distance.
                complete.setText("本单配送您已获得" + data.getExpressmanEarnings() + "元收益");
                lijijiedan.setVisibility(View.GONE);
                contactstore.setVisibility(View.GONE);
                contactclient.setVisibility(View.GONE);
                mapview.setVisibility(View.GONE);
                track_distance.setVisibility(View.GONE);
            } else if (data.getSelfBuildStatus() == 8) {
                mapview.setVisibility(View.GONE);
                track_distance.setVisibility(View.GONE);
                complete.setText("订单已取消，您获得" + data.getLiquidatedDamages() + "元补偿");
                lijijiedan.setVisibility(View.GONE);
                contactstore.setVisibility(View.GONE);
                contactclient.setVisibility(View.GONE);
            }


            if (data.getStoreAddress() != null) {
                pickupadd.setText(data.getStoreAddress());
            }
            if (data.getStoreName() != null) {
                storename.setText("店名:" + data.getStoreName());
            }
            if (data.getStorePhone() != null) {
                storeiphone.setText("电话:" + data.getStorePhone());
            }
            if (data.getConsigneeDetailedAddress() != null) {
                deliveryadd.setText(data.getConsigneeDetailedAddress() + data.getConsigneeHouseNumber());
            }
            if (data.getConsigneeName() != null) {
                consigneename.setText("姓名:" + data.getConsigneeName());
            }
            if (data.getConsigneeTel() != null) {
                pickupaddphone.setText("电话:" + data.getConsigneeTel());
            }
            if (data.getOrderId() != null) {
                ordernumber.setText(data.getOrderId());
            }
            if (data.getPayTypeName() != null) {
                payment.setText(data.getPayTypeName());
            }
            money.setText("" + data.getPayMoney());
              time1.setText("" + DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", data.getEstimateExpressTimeValue()));
            mymoney.setText(data.getExpressmanEarnings() + "元");

            if (data.getPayPrompt() != null && data.getSelfBuildStatus() != 8 && data.getSelfBuildStatus() != 4) {
                tiptv.setVisibility(View.VISIBLE);
                tiptv.setText(data.getPayPrompt());
            } else {
                tiptv.setVisibility(View.GONE);
            }
        }

        // Redraws the markers for the fresh bean. onMapLoaded also calls this, so the order in
        // which the map and the data become ready does not matter.
        addOverlay();
        DisplayUitl.setListViewHeightBasedOnChildren(layoutstore, context, 55, 30);
        setActionTitleState();
        // Each redraw records the latest state as the activity result, so the caller gets the
        // current step whenever the screen closes.
        Intent mIntent = new Intent();
        mIntent.putExtra("state", state);
        setResult(1, mIntent);

    }

    public void onMapLoaded() {
        addOverlay();
    }

    /**
     * Rebuilds the store, customer and courier markers and zooms to fit them. It does nothing
     * until the bean for the current state exists.
     */
    private void addOverlay() {
        if ((state == 1 && data1 == null) || (state != 1 && data == null)) {
            return;
        }
        // The map and optionsList are both cleared first, so the repeated calls from refershUI and
        // onMapLoaded do not pile up copies of the markers.
        mBaiduMap.clear();
        optionsList.clear();
        if (state == 1) {
            if (data1.getStorelng() != null && !data1.getStorelng().equals("")) {
                MarkerOptions storeMarker;
                LatLng latLng1 = new LatLng(Double.parseDouble(data1.getStorelat()), Double.parseDouble(data1.getStorelng()));
                // A custom store icon takes priority over the default store icon.
                if (storebpd == null) {
                    storeMarker = new MarkerOptions().position(latLng1).icon(positon3);
                } else {
                    storeMarker = new MarkerOptions().position(latLng1).icon(storebpd);
                }
                optionsList.add(storeMarker);
                mBaiduMap.addOverlay(storeMarker);
            }
            if (data1.getConsigneeLat() != null && !data1.getConsigneeLat().equals("")) {
                MarkerOptions userMarker;
                LatLng latLng2 = new LatLng(Double.parseDouble(data1.getConsigneeLat()), Double.parseDouble(data1.getConsigneeLng()));
                if (userbpd == null) {
                    userMarker = new MarkerOptions().position(latLng2).icon(positon1);
                } else {
                    userMarker = new MarkerOptions().position(latLng2).icon(userbpd);
                }
                optionsList.add(userMarker);
                mBaiduMap.addOverlay(userMarker);
            }
        } else {
            if (data.getStorelng() != null && !data.getStorelng().equals("")) {
                MarkerOptions storeMarker;
                LatLng latLng1 = new LatLng(Double.parseDouble(data.getStorelat()), Double.parseDouble(data.getStorelng()));
                if (storebpd == null) {
                    storeMarker = new MarkerOptions().position(latLng1).icon(positon3);
                } else {
                    storeMarker = new MarkerOptions().position(latLng1).icon(storebpd);
                }
                optionsList.add(storeMarker);
                mBaiduMap.addOverlay(storeMarker);
            }
            if (data.getConsigneeLat() != null && !data.getConsigneeLat().equals("")) {
                MarkerOptions userMarker;
                LatLng latLng2 = new LatLng(Double.parseDouble(data.getConsigneeLat()), Double.parseDouble(data.getConsigneeLng()));
                if (userbpd == null) {
                    userMarker = new MarkerOptions().position(latLng2).icon(positon1);
                } else {
                    userMarker = new MarkerOptions().position(latLng2).icon(userbpd);
                }
                optionsList.add(userMarker);
                mBaiduMap.addOverlay(userMarker);
            }
        }
        // The courier marker is skipped when the latitude is 0 or prints as "4.9E-324", the text
        // form of Double.MIN_VALUE.
        if (MainActivityForDeliveryMan.latitude != 0 && !(MainActivityForDeliveryMan.latitude + "").equals("4.9E-324")) {

            MarkerOptions myMarker;
            LatLng latLng3 = new LatLng(MainActivityForDeliveryMan.latitude, MainActivityForDeliveryMan.longitude);
            myMarker = new MarkerOptions().position(latLng3).icon(positon2);
            optionsList.add(myMarker);
            mBaiduMap.addOverlay(myMarker);


        }
        // The overlay manager reads the same optionsList through getOverlayOptions, so zoomToSpan
        // covers every marker added above, using half the map's width and height as its arguments.
        overlayManager.addToMap();
        overlayManager.zoomToSpan((mapview.getWidth() / 2), (mapview.getHeight() / 2));
    }


    /**
     * Marker options shared between addOverlay, which fills it, and overlayManager, which reads
     * it.
     */
    private List<OverlayOptions> optionsList = new ArrayList<>();

    private BitmapDescriptor positon1;
    private BitmapDescriptor positon2;
    private BitmapDescriptor positon3;

    /**
     * Reply envelope of the new-task detail request. onSuccess reads only its data. Unlike JsonObj
     * it carries no status, so a new task's step always comes from the state field.
     */
    class JsonObj1 {

        private boolean success;
        private String msg;
        private int code;
        private String message;
        private DataBean data;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * New-task detail: store and customer contacts, coordinates as strings that refershUI and
         * addOverlay parse with Double.parseDouble, a distance in meters, pay details and the step
         * timeline.
         */
        public class DataBean {

            private String consigneeName;
            private int storeid;
            private String storeName;
            private double payMoney;
            private String storeAddress;
            private String storelng;
            private String consigneeDetailedAddress;
            private String consigneeLng;
            private String consigneeLat;
            private String consigneeTel;
            private String storePhone;
            private double expressmanEarnings;
            private String consigneeHouseNumber;
            private int estimateExpressTime;
            private double deliveryDistance;
            private String orderId;
            private String storelat;
            private String storeCode;
            private String payTypeName;
            private String payPrompt;
            private long estimateExpressTimeValue;
            private List<StepListBean> stepList;


            public int getStoreid() {
                return storeid;
            }

            public void setStoreid(int storeid) {
                this.storeid = storeid;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public void setConsigneeName(String consigneeName) {
                this.consigneeName = consigneeName;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }
            public  long getEstimateExpressTimeValue() {
                return this.estimateExpressTimeValue;
            }
            public void setEstimateExpressTimeValue( long estimateExpressTimeValue) {
                this.estimateExpressTimeValue = estimateExpressTimeValue;
            }
            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public String getStorelng() {
                return storelng;
            }

            public void setStorelng(String storelng) {
                this.storelng = storelng;
            }

            public String getConsigneeLng() {
                return consigneeLng;
            }

            public void setConsigneeLng(String consigneeLng) {
                this.consigneeLng = consigneeLng;
            }

            public String getConsigneeTel() {
                return consigneeTel;
            }

            public void setConsigneeTel(String consigneeTel) {
                this.consigneeTel = consigneeTel;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public String getConsigneeDetailedAddress() {
                return consigneeDetailedAddress;
            }

            public void setConsigneeDetailedAddress(String consigneeDetailedAddress) {
                this.consigneeDetailedAddress = consigneeDetailedAddress;
            }

            public String getConsigneeLat() {
                return consigneeLat;
            }

            public void setConsigneeLat(String consigneeLat) {
                this.consigneeLat = consigneeLat;
            }

            public String getStorelat() {
                return storelat;
            }

            public void setStorelat(String storelat) {
                this.storelat = storelat;
            }

            public double getExpressmanEarnings() {
                return expressmanEarnings;
            }

            public void setExpressmanEarnings(double expressmanEarnings) {
                this.expressmanEarnings = expressmanEarnings;
            }

            public String getConsigneeHouseNumber() {
                return consigneeHouseNumber;
            }

            public void setConsigneeHouseNumber(String consigneeHouseNumber) {
                this.consigneeHouseNumber = consigneeHouseNumber;
            }

            public int getEstimateExpressTime() {
                return estimateExpressTime;
            }

            public void setEstimateExpressTime(int estimateExpressTime) {
                this.estimateExpressTime = estimateExpressTime;
            }

            public double getDeliveryDistance() {
                return deliveryDistance;
            }

            public void setDeliveryDistance(double deliveryDistance) {
                this.deliveryDistance = deliveryDistance;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getStoreCode() {
                return storeCode;
            }

            public void setStoreCode(String storeCode) {
                this.storeCode = storeCode;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public void setPayTypeName(String payTypeName) {
                this.payTypeName = payTypeName;
            }

            public String getPayPrompt() {
                return payPrompt;
            }

            public void setPayPrompt(String payPrompt) {
                this.payPrompt = payPrompt;
            }
            public List<StepListBean> getStepList() {
                return this.stepList;
            }

            public void setStepList(List<StepListBean> stepList) {
                this.stepList = stepList;
            }

            /**
             * One timeline row. The adapter shows text in text1 and time in text2.
             */
            public class StepListBean {


                private String time;
                private String text;


                public String getText() {
                    return this.text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getTime() {
                    return this.time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }


    /**
     * Reply envelope of the accepted-record detail request. onSuccess reads only its data.
     */
    static class JsonObj {

        private boolean success;
        private String msg;
        private int code;
        private String message;
        private DataBean data;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Accepted-record detail. It has the same contact, coordinate and pay fields as the
         * new-task bean, plus the server status and the compensation amount.
         */
        public static class DataBean {

            private String consigneeDetailedAddress;
            private String consigneeLat;
            private String consigneeLng;
            private String consigneeName;
            private String consigneeTel;
            private double expressmanEarnings;
            private String consigneeHouseNumber;
            private String payPrompt;
            private long estimateExpressTimeValue;
            private String storeName;
            private String storeAddress;
            private int storeid;
            private String storelat;
            private String storelng;
            private String storePhone;
            private String storeCode;
            private double deliveryDistance;
            private String orderId;
            private String payTypeName;
            private double payMoney;
            /**
             * Server step. It overwrites the state field in onSuccess and picks the button, title
             * and views in refershUI: 2 pickup, 3 delivering, 4 delivered, 8 cancelled.
             */
            private int selfBuildStatus;
            /**
             * Compensation shown in the closing message when the status is 8.
             */
            private double liquidatedDamages;
            private String selfBuildStatusString;
            private List<StepListBean> stepList;

            public String getPayPrompt() {
                return payPrompt;
            }

            public void setPayPrompt(String payPrompt) {
                this.payPrompt = payPrompt;
            }

            public String getSelfBuildStatusString() {
                return selfBuildStatusString;
            }

            public void setSelfBuildStatusString(String selfBuildStatusString) {
                this.selfBuildStatusString = selfBuildStatusString;
            }

            public int getStoreid() {
                return storeid;
            }

            public void setStoreid(int storeid) {
                this.storeid = storeid;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public void setConsigneeName(String consigneeName) {
                this.consigneeName = consigneeName;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }
            public  long getEstimateExpressTimeValue() {
                return this.estimateExpressTimeValue;
            }
            public void setEstimateExpressTimeValue( int estimateExpressTimeValue ) {
                this.estimateExpressTimeValue = estimateExpressTimeValue;
            }

            public int getSelfBuildStatus() {
                return selfBuildStatus;
            }

            public void setSelfBuildStatus(int selfBuildStatus) {
                this.selfBuildStatus = selfBuildStatus;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public String getStorelng() {
                return storelng;
            }

            public void setStorelng(String storelng) {
                this.storelng = storelng;
            }

            public String getConsigneeLng() {
                return consigneeLng;
            }

            public void setConsigneeLng(String consigneeLng) {
                this.consigneeLng = consigneeLng;
            }

            public String getConsigneeTel() {
                return consigneeTel;
            }

            public void setConsigneeTel(String consigneeTel) {
                this.consigneeTel = consigneeTel;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public String getConsigneeDetailedAddress() {
                return consigneeDetailedAddress;
            }

            public void setConsigneeDetailedAddress(String consigneeDetailedAddress) {
                this.consigneeDetailedAddress = consigneeDetailedAddress;
            }

            public String getConsigneeLat() {
                return consigneeLat;
            }

            public void setConsigneeLat(String consigneeLat) {
                this.consigneeLat = consigneeLat;
            }

            public String getStorelat() {
                return storelat;
            }

            public void setStorelat(String storelat) {
                this.storelat = storelat;
            }

            public double getExpressmanEarnings() {
                return expressmanEarnings;
            }

            public void setExpressmanEarnings(double expressmanEarnings) {
                this.expressmanEarnings = expressmanEarnings;
            }

            public String getConsigneeHouseNumber() {
                return consigneeHouseNumber;
            }

            public void setConsigneeHouseNumber(String consigneeHouseNumber) {
                this.consigneeHouseNumber = consigneeHouseNumber;
            }

            public double getLiquidatedDamages() {
                return liquidatedDamages;
            }

            public void setLiquidatedDamages(double liquidatedDamages) {
                this.liquidatedDamages = liquidatedDamages;
            }

            public double getDeliveryDistance() {
                return deliveryDistance;
            }

            public void setDeliveryDistance(double deliveryDistance) {
                this.deliveryDistance = deliveryDistance;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getStoreCode() {
                return storeCode;
            }

            public void setStoreCode(String storeCode) {
                this.storeCode = storeCode;
            }

            public String getPayTypeName() {
                return payTypeName;
            }
            public void setPayTypeName(String payTypeName) {
                this.payTypeName = payTypeName;
            }

            public List<StepListBean> getStepList() {
                return stepList;
            }

            public void setStepList(List<StepListBean> stepList) {
                this.stepList = stepList;
            }

            public static class StepListBean {

                private String time;
                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }

    /**
     * Receives the timer's messages on the thread that built the activity and reloads the detail
     * for the current state, the same way the refresh menu item does.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("CCC", "state=" + state);
            if (state == 1) {
                intenert1();
            } else {
                intenert();
            }
            super.handleMessage(msg);
        }
    };

    private final Timer timer = new Timer();
    private TimerTask task;

    /**
     * Confirmation dialog. Its text and button action both depend on state: state 1 asks to accept
     * and sends the accept request, state 2 keeps the layout's own text and sends the give-up
     * request.
     */
    class MyDialog extends Dialog implements android.view.View.OnClickListener {
        public MyDialog(Context context1) {
            super(context1);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View recordDialog = getLayoutInflater().inflate(R.layout.delivery_details_dislog, null);
            // A tap anywhere on the dialog body closes it without sending anything.
            recordDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyDialog.this.dismiss();
                }
            });
            DeliveryDetails.MyDialog.this.setContentView(recordDialog);
            SuperTextView button = (SuperTextView) recordDialog.findViewById(R.id.button);
            TextView title = (TextView) recordDialog.findViewById(R.id.dialog_title);
            TextView text = (TextView) recordDialog.findViewById(R.id.dialog_text);
            // Only state 1 replaces the texts. Any other state shows whatever the dialog layout
            // defines.
            if (state == 1) {
                title.setText("是否确认接单？");
                text.setText("接单后，您将负责此订单的配送。请熟知取货地址和收货地址，确保货物能尽快送到顾客手中。如果配送途中由于您的个人原因导致配送效率低下或不按流程操作，商家有权取消配送，您将损失此次的配送收益。");
                button.setText("确认接单");
            }
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // state is read at click time, not when the dialog was built. The give-up
                    // request uses the order id from the loaded record, not orderid.
                    if (state == 1) {
                        UrlConfig.AddSelfbuildRecordt(context.userBean.getToken(), orderid, kJHttp, DeliveryDetails.this);
                    }
                    if (state == 2) {
                        UrlConfig.CancelSelfbuildRecord(userBean.getToken(), data.getOrderId(), kJHttp, DeliveryDetails.this);
                    }
                    MyDialog.this.dismiss();
                }
            });

            // Tapping outside the dialog also dismisses it.
            DeliveryDetails.MyDialog.this.setCanceledOnTouchOutside(true);
        }

        @Override
        public void onClick(View v) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A refresh action, always shown in the bar, that reloads the detail for the current
        // state.
        MenuItem chatmenu = menu.add("刷新");
        chatmenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        chatmenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (state == 1) {
                    intenert1();
                } else {
                    intenert();
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Installs a factory on the activity's layout inflater that restyles the action-bar menu item
     * views. Any error from setting the factory is only printed.
     */
    private void creatMenu() {
        try {
            getLayoutInflater().setFactory(new LayoutInflater.Factory() {

                @Override
                public View onCreateView(String name, Context context1, AttributeSet attrs) {
                    View sView = null;
                    Log.i("onCreateOptionsMenu", "onCreateOptionsMenu=============" + name + "=============");
                    // Only the support-library action menu item view is built here, given color
                    // #17c5b3 and text size 15. Every other tag returns null, so normal inflation
                    // creates it.
                    if (name.equalsIgnoreCase("android.support.v7.view.menu.ActionMenuItemView")) {
                        try {
                            menuItemTextView = (TextView) LayoutInflater.from(context1).createView(name, null, attrs);
                            menuItemTextView.setTextColor(Color.parseColor("#17c5b3"));
                            menuItemTextView.setTextSize(15);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        sView = menuItemTextView;
                    }
                    return sView;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
