/*
 * Shows the delivery tracking screen for one order, found by the "orderId" intent extra, with a
 * Baidu map, a timeline of status changes and the couriers the job was assigned to. initData sends
 * the tracking request, and onSuccess parses the reply into dbean, refills the two list adapters
 * and calls refresh. refresh then sets the texts, button labels and visibilities from the numeric
 * express status, and redraws the map markers. The cancel button opens MyDialog, which sends a
 * cancel request with a reason, or it sends a resend request; either reply triggers a fresh
 * tracking request. The map's onMapLoaded callback also redraws markers, so markers appear whether
 * the map or the data arrives first.
 */
package com.brivalio.ydjbusiness.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.map.OverlayManager;
import com.brivalio.ydjbusiness.widget.SuperTextView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 订单跟踪
 */
public class OrderTrack extends LXActivity implements ImageLoadingListener, BaiduMap.OnMapLoadedCallback {
    /**
     * Field bindings are filled by the KJFrame BindView annotation; entries with click = true send
     * their taps to widgetClick.
     */
    @BindView(id = R.id.track_time)
    TextView time; //时间
    @BindView(id = R.id.track_state_text)
    TextView state;//状态
    /**
     * Its label and visibility are set in refresh; widgetClick dials the first assigned courier
     * when this is tapped.
     */
    @BindView(id = R.id.track_call_deliveryman, click = true)
    SuperTextView callman;//联系配送员
    /**
     * refresh switches this label between "取消配送" (cancel delivery) and "重新发单" (resend order), and
     * widgetClick picks its action by comparing against those exact strings.
     */
    @BindView(id = R.id.track_cancel_delivery, click = true)
    SuperTextView canceldelivery;//取消配送
    @BindView(id = R.id.track_delivery_number)
    SuperTextView deNumber;//配送员个数
    @BindView(id = R.id.track_distance)
    SuperTextView distance;//距离
    @BindView(id = R.id.track_list1)
    ListView list1;
    @BindView(id = R.id.track_list2)
    ListView list2;
    /**
     * Container for the assigned-courier list; refresh shows it only while status is 1, before any
     * courier has accepted.
     */
    @BindView(id = R.id.track_deman_list)
    LinearLayout demanly;

    @BindView(id = R.id.logisticsmap_mv)
    MapView mapview;

    /**
     * Built anew on each tap of the cancel button, so it always reads the current dbean status
     * when choosing which reasons to show.
     */
    private MyDialog myDialog;
    /**
     * Order id read in initWidget and sent with every tracking, cancel and resend request.
     */
    private String orderid;
    private BitmapDescriptor positon1;//用户位置
    private BitmapDescriptor positon2;//配送位置
    private BitmapDescriptor positon3;//药店位置
    /**
     * Optional store and user marker icons; while either is null, addOverlay uses the matching
     * bundled resource icon instead.
     */
    private BitmapDescriptor storebpd;
    private BitmapDescriptor userbpd;
    private BaiduMap mBaiduMap;//百度地图
    /**
     * Wraps mBaiduMap, and its getOverlayOptions hands back optionsList, so whatever addOverlay
     * last put into that list is what the manager adds and zooms over.
     */
    private OverlayManager overlayManager;
    private CommonAdapter<JsonObj.DataBean.TrackListBean> ada1;
    private CommonAdapter<JsonObj.DataBean.ExpressmanDatalistBean> ada2;
    /**
     * Backing lists owned by ada1 and ada2; onSuccess clears and refills them in place rather than
     * swapping references, so the adapters keep seeing the same list objects.
     */
    List<JsonObj.DataBean.TrackListBean> state1List = new ArrayList<>();
    List<JsonObj.DataBean.ExpressmanDatalistBean> deManList = new ArrayList<>();
    /**
     * One decimal place for kilometre values, for example 2345 metres / 1000 = 2.345, shown as
     * "2.3".
     */
    DecimalFormat df = new DecimalFormat("#.0");
    /**
     * Icon width minus a tenth of it, using integer division: a 100 px icon gives 100 - 10 = 90.
     */
    private int headwidth;
    /**
     * Latest parsed tracking data; stays null until the first successful tracking reply, and the
     * map click handler and addOverlay return early or skip work while it is null.
     */
    JsonObj.DataBean dbean;
    /**
     * Shared marker list, cleared and rebuilt on every addOverlay call.
     */
    private List<OverlayOptions> optionsList = new ArrayList<>();

    @Override
    public void setRootView() {
        // The Baidu SDK must be initialised before the layout is inflated, because the layout
        // contains a MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_order_track);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setActionTitle("订单跟踪");
        // May be null if the caller did not supply the extra; it is passed to the requests as is.
        orderid = getIntent().getStringExtra("orderId");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the help action, which opens OrderDeliveryExplain.
        getMenuInflater().inflate(R.menu.help, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_help:
                startActivity(OrderDeliveryExplain.class);
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The map's first child view receives the raw touches, which is why both listeners here
        // are attached to it rather than to the MapView.
        mapview.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸地图时阻止父布局拦截滑动事件
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // On release or cancel the parent may take over scrolling again; during any
                    // other phase of a touch it is blocked, so a drag on the map pans the map
                    // instead of scrolling the page.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the map still handles the
                // gesture itself.
                return false;
            }
        });

        mBaiduMap = mapview.getMap();
        // Calls onMapLoaded on this activity once the map is ready; that method draws markers only
        // if data has already arrived.
        mBaiduMap.setOnMapLoadedCallback(this);

        overlayManager = new OverlayManager(mBaiduMap) {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false for marker and polyline clicks leaves those events unhandled by
                // this manager.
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
        // Computed from the customer icon; see the example at the field.
        headwidth = positon1.getBitmap().getWidth() - positon1.getBitmap().getWidth() / 10;


        mapview.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful tracking reply there is nothing to pass, so a tap
                // does nothing.
                if (dbean == null) {
                    return;
                }
                Intent i = new Intent();
                i.setClass(OrderTrack.this, DeliveryBaiduMap.class);
                i.putExtra("from", "OrderTrack");
                // Store and user coordinates are doubles, so they are turned into strings by
                // concatenation; the courier coordinates are already strings and are added only
                // when present and non-empty.
                i.putExtra("storeLng", "" + dbean.getStoreLon());
                i.putExtra("storeLat", "" + dbean.getStoreLat());
                i.putExtra("userLng", "" + dbean.getUserLon());
                i.putExtra("userLat", "" + dbean.getUserLat());
                if (dbean.getExpressLat() != null && !dbean.getExpressLat().equals("")) {
                    i.putExtra("deliveryLat", dbean.getExpressLat());
                }
                if (dbean.getExpressLng() != null && !dbean.getExpressLng().equals("")) {
                    i.putExtra("deliveryLng", dbean.getExpressLng());
                }
                startActivity(i);
            }
        });


        //item1
        ada1 = new CommonAdapter<JsonObj.DataBean.TrackListBean>(context, state1List, R.layout.order_delivery_item1) {
            @Override
            public void convert(ViewHolder helper, JsonObj.DataBean.TrackListBean item) {
                ImageView dot = helper.getView(R.id.oritem_dot);
                ImageView dotline = helper.getView(R.id.oritem_dotline);
                TextView reason = helper.getView(R.id.oritem_reason);
                TextView time = helper.getView(R.id.oritem_time);
                TextView state = helper.getView(R.id.oritem_state);
                // The first entry gets the highlighted dot and the #17c5b3 colour, and every other
                // row gets the plain dot and #666666; time and text are filled the same way in
                // both branches.
                if (state1List.get(0) == item) {
                    dot.setImageResource(R.mipmap.order_dot2);
                    time.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", item.getTime()));
                    // The reason is added on a second line only when it is non-empty and the order
                    // status is not 8, the cancelled-order status.
                    if (item.getReason() != null && !item.getReason().equals("") && dbean.getExpressStatus() != 8) {
                        state.setText(item.getDesc() + "\n" + item.getReason());
                    } else {
                        state.setText(item.getDesc());
                    }

                    time.setTextColor(Color.parseColor("#17c5b3"));
                    state.setTextColor(Color.parseColor("#17c5b3"));
                    reason.setTextColor(Color.parseColor("#17c5b3"));
                } else {
                    dot.setImageResource(R.mipmap.order_dot1);
                    time.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", item.getTime()));
                    if (item.getReason() != null && !item.getReason().equals("") && dbean.getExpressStatus() != 8) {
                        state.setText(item.getDesc() + "\n" + item.getReason());
                    } else {
                        state.setText(item.getDesc());
                    }
                    time.setTextColor(Color.parseColor("#666666"));
                    state.setTextColor(Color.parseColor("#666666"));
                    reason.setTextColor(Color.parseColor("#666666"));
                }
                // With a one-entry list that entry is both first and last, so it is highlighted
                // and also has no line below it.
                if (state1List.get(state1List.size() - 1) == item) {
                    dotline.setVisibility(View.GONE);
                } else {
                    dotline.setVisibility(View.VISIBLE);
                }


            }
        };


        //item2
        ada2 = new CommonAdapter<JsonObj.DataBean.ExpressmanDatalistBean>(context, deManList, R.layout.order_delivery_item2) {
            @Override
            public void convert(ViewHolder helper, final JsonObj.DataBean.ExpressmanDatalistBean item) {
                ImageView head1 = helper.getView(R.id.oritem2_head);
                ImageView call = helper.getView(R.id.oritem2_call);
                TextView name = helper.getView(R.id.oritem2_name);
                TextView distance = helper.getView(R.id.oritem2_distance);
                // With no picture URL the view keeps whatever image its layout or a recycled row
                // already holds.
                if (item.getHeadPicture() != null && !item.getHeadPicture().equals("")) {
                    PhotoUtils.displayImage(OrderTrack.this, item.getHeadPicture(), head1, R.mipmap.head);
                }
                name.setText(item.getDeliverymanName());
                if (item.getDistance() != null && !item.getDistance().equals("")) {
                    // Distance arrives as a metre string: above 1000 it is shown in kilometres, so
                    // "2345" gives "2.3公里"; 1000 or less is shown as received, so "850" gives
                    // "850米". A value that is not a number makes parseDouble throw.
                    if (Double.parseDouble(item.getDistance()) > 1000.0) {

                        distance.setText(df.format(Double.parseDouble(item.getDistance()) / 1000.0) + "公里");
                    } else {
                        distance.setText(item.getDistance() + "米");
                    }
                } else {
                    distance.setText(" ");
                }

                // ACTION_DIAL opens the dialler with the number filled in and does not place the
                // call itself.
                call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + item.getDeliverymanPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });


            }
        };


    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.track_call_deliveryman:
                // Calls only the first courier in the list, and only when the list is non-empty
                // and that courier has a phone number.
                if (deManList.size() > 0 && deManList.get(0).getDeliverymanPhone() != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + deManList.get(0).getDeliverymanPhone());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.track_cancel_delivery:
                // The label set by refresh decides the action: status 1, 2 or 3 shows the cancel
                // text and opens the reason dialog, while status 5 shows the resend text and sends
                // the resend request at once.
                if (canceldelivery.getText().toString().equals("取消配送")) {
                    myDialog = new MyDialog(context);
                    if (!myDialog.isShowing()) {
                        myDialog.show();
                    }
                } else if (canceldelivery.getText().toString().equals("重新发单")) {
                    // The reply comes back to onSuccess under FreightResetSendOrderURL, which
                    // triggers a fresh tracking request.
                    UrlConfig.FreightResetSendOrder(context.userBean.getToken(), orderid, kJHttp, this);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The first tracking request is sent once the widgets and listeners from initWidget and
        // initEvent are ready.
        intenert();
    }

    /**
     * 更新接口
     */
    private void intenert() {
        // Requests the tracking data for orderid; the reply is handled in onSuccess under
        // OrderTrackURL. It is also called again after a cancel or resend succeeds.
        UrlConfig.UpdataOrderTrack(context.userBean.getToken(), orderid, kJHttp, context);

    }

    @Override
    public void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        // Only a reply that the base class marks successful is handled; any failure hides the
        // distance line and leaves the rest of the screen as it was.
        if (job.isSuccess()) {

            if (url.equals(UrlConfig.OrderTrackURL)) {

                // Replaces dbean with the new data; a reply without a data object sets it to null,
                // and then refresh is skipped.
                dbean = GsonUtil.parseJsonWithGson(result, JsonObj.class).getData();
                if (dbean != null && !dbean.equals("")) {
                    if (dbean.getTrackList() != null) {
                        List<JsonObj.DataBean.TrackListBean> trlist = dbean.getTrackList();
                        // The list is refilled in place so ada1 keeps the same backing list; the
                        // adapter is attached on the first reply and told to redraw on later ones.
                        state1List.clear();
                        for (JsonObj.DataBean.TrackListBean tr : trlist) {
                            state1List.add(tr);
                        }
                        if (list1.getAdapter() == null) {
                            list1.setAdapter(ada1);
                        } else {
                            ada1.notifyDataSetChanged();
                        }
                    }

                    // Same refill for the courier list; if the reply has no courier list, the
                    // previous entries stay.
                    if (dbean.getExpressmanDatalist() != null) {
                        List<JsonObj.DataBean.ExpressmanDatalistBean> exlist = dbean.getExpressmanDatalist();
                        deManList.clear();
                        for (JsonObj.DataBean.ExpressmanDatalistBean ex : exlist) {
                            deManList.add(ex);
                        }
                        if (list2.getAdapter() == null) {
                            list2.setAdapter(ada2);
                        } else {
                            ada2.notifyDataSetChanged();
                        }
                    }
                }
            } else if (url.equals(UrlConfig.CancelFreightURL)) {
                // After a cancel or resend succeeds, the tracking data is fetched again so the
                // screen shows the new status.
                intenert();


            } else if (url.equals(UrlConfig.FreightResetSendOrderURL)) {
                intenert();
            }

            // Runs after every successful reply while dbean is set, including cancel and resend
            // replies, so the screen is redrawn with the current data before the re-fetched data
            // arrives.
            if (dbean != null) {
                refresh();
            }
        } else {
            distance.setVisibility(View.GONE);
        }


    }


    /**
     * 刷新
     */
    private void refresh() {
        distance.setVisibility(View.VISIBLE);
        time.setText("距离发单耗时" + dbean.getUseTime() + "分钟");

        // Under 1000 metres the raw double is printed, so 850.0 gives "850.0米"; from 1000 on it is
        // divided and formatted, so 1000.0 gives "1.0公里" and 2345.0 gives "2.3公里". Statuses
        // outside 1 to 5, 7 and 8 leave the previous text.
        if (dbean.getDeliveryDistance() < 1000.0) {
            // Statuses 1, 4, 5, 7 and 8 describe the customer-to-store distance, 2 the
            // courier-to-store distance and 3 the courier-to-customer distance.
            if (dbean.getExpressStatus() == 1 || dbean.getExpressStatus() == 5 || dbean.getExpressStatus() == 7 || dbean.getExpressStatus() == 8) {
                distance.setText("顾客距离药店步行距离" + (dbean.getDeliveryDistance()) + "米");
            } else if (dbean.getExpressStatus() == 2) {
                distance.setText("配送员距离药店步行距离" + (dbean.getDeliveryDistance()) + "米");
            } else if (dbean.getExpressStatus() == 3) {
                distance.setText("配送员距离顾客步行距离" + (dbean.getDeliveryDistance()) + "米");
            } else if (dbean.getExpressStatus() == 4) {
                distance.setText("顾客距离药店步行距离" + (dbean.getDeliveryDistance()) + "米");
            }
        } else {
            if (dbean.getExpressStatus() == 1 || dbean.getExpressStatus() == 5 || dbean.getExpressStatus() == 7 || dbean.getExpressStatus() == 8) {
                distance.setText("顾客距离药店步行距离" + df.format(dbean.getDeliveryDistance() / 1000.0) + "公里");
            } else if (dbean.getExpressStatus() == 2) {
                distance.setText("配送员距离药店步行距离" + df.format(dbean.getDeliveryDistance() / 1000.0) + "公里");
            } else if (dbean.getExpressStatus() == 3) {
                distance.setText("配送员距离顾客步行距离" + df.format(dbean.getDeliveryDistance() / 1000.0) + "公里");
            } else if (dbean.getExpressStatus() == 4) {
                distance.setText("顾客距离药店步行距离" + df.format(dbean.getDeliveryDistance() / 1000.0) + "公里");
            }
        }
        // The count line appears only when at least one courier is assigned, for example
        // "…以下3名配送员" for three couriers.
        if (deManList.size() > 0) {
            deNumber.setText("该配送需求已指派给以下" + deManList.size() + "名配送员");
            deNumber.setVisibility(View.VISIBLE);
        } else {
            deNumber.setVisibility(View.GONE);
        }
        // Each status sets the same group of views. A status value not listed keeps whatever the
        // previous refresh set, apart from the distance line shown at the top of this method.
        if (dbean.getExpressStatus() == 1) {
            state.setText("等待配送员接单");
            callman.setVisibility(View.GONE);
            canceldelivery.setVisibility(View.VISIBLE);
            canceldelivery.setText("取消配送");
            mapview.setVisibility(View.VISIBLE);
            demanly.setVisibility(View.VISIBLE);
            distance.setVisibility(View.VISIBLE);
        } else if (dbean.getExpressStatus() == 2) {
            // Once a courier is on the way, the courier list is hidden and the call button
            // appears.
            state.setText("配送员正在赶来取货");
            callman.setVisibility(View.VISIBLE);
            callman.setText("联系配送员");
            canceldelivery.setVisibility(View.VISIBLE);
            canceldelivery.setText("取消配送");
            mapview.setVisibility(View.VISIBLE);
            demanly.setVisibility(View.GONE);
            distance.setVisibility(View.VISIBLE);
        }
        if (dbean.getExpressStatus() == 3) {
            state.setText("配送员正在给顾客配送");
            callman.setVisibility(View.VISIBLE);
            callman.setText("联系配送员");
            canceldelivery.setVisibility(View.VISIBLE);
            canceldelivery.setText("取消配送");
            mapview.setVisibility(View.VISIBLE);
            demanly.setVisibility(View.GONE);
            distance.setVisibility(View.VISIBLE);
        }
        if (dbean.getExpressStatus() == 4) {
            state.setText("订单已完成");
            callman.setVisibility(View.VISIBLE);
            callman.setText("联系配送员");
            canceldelivery.setVisibility(View.GONE);
            canceldelivery.setText("");
            mapview.setVisibility(View.GONE);
            demanly.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
        }
        // A cancelled delivery keeps the map and changes the button to resend; it also replaces
        // the elapsed-time text set earlier in this method.
        if (dbean.getExpressStatus() == 5) {
            state.setText("配送取消");
            callman.setVisibility(View.GONE);
            callman.setText(" ");
            canceldelivery.setVisibility(View.VISIBLE);
            canceldelivery.setText("重新发单");
            mapview.setVisibility(View.VISIBLE);
            demanly.setVisibility(View.GONE);
            distance.setVisibility(View.VISIBLE);
            time.setText("点击重新发单，将会重新指派给配送员");
        }
        if (dbean.getExpressStatus() == 7) {
            state.setText("订单已已过期");
            callman.setVisibility(View.GONE);
            callman.setText(" ");
            canceldelivery.setVisibility(View.GONE);
            canceldelivery.setText("");
            mapview.setVisibility(View.GONE);
            demanly.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
        }
        // Status 8 hides the time line as well. No other branch sets it visible again, so it stays
        // hidden for the rest of this screen's life.
        if (dbean.getExpressStatus() == 8) {
            state.setText("订单已取消");
            callman.setVisibility(View.GONE);
            callman.setText(" ");
            canceldelivery.setVisibility(View.GONE);
            canceldelivery.setText("");
            mapview.setVisibility(View.GONE);
            demanly.setVisibility(View.GONE);
            distance.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }

        // Markers are redrawn on every refresh so they follow the latest courier position.
        addOverlay();
        if (ada1 != null && state1List.size() > 0) {
            // Height is set on the lists only when they have rows, so the page scrolls as one
            // piece rather than the lists scrolling inside it.
            DisplayUitl.setListViewHeight(list1);
        }
        if (ada2 != null && deManList.size() > 0) {
            DisplayUitl.setListViewHeightBasedOnChildren(list2, context, 70, 10);
        }
    }

    /**
     * 添加覆盖物
     */
    private void addOverlay() {
        // Clearing runs even when dbean is null, so an early onMapLoaded before any data leaves an
        // empty map.
        mBaiduMap.clear();

        //添加Marker
        optionsList.clear();

        if (dbean != null) {
            LatLng latLng;

            // A longitude of exactly 0 is taken as "no store position", and the marker is skipped;
            // the customer check below works the same way.
            if (dbean.getStoreLon() != 0) {
                latLng = new LatLng(dbean.getStoreLat(), dbean.getStoreLon());
                MarkerOptions showMarker;
                if (storebpd == null) {
                    showMarker = new MarkerOptions().position(latLng).icon(positon3);
                } else {
                    showMarker = new MarkerOptions().position(latLng).icon(storebpd);
                }
                optionsList.add(showMarker);
                mBaiduMap.addOverlay(showMarker);
            }

            if (0.0 != dbean.getUserLon()) {
                latLng = new LatLng(dbean.getUserLat(), dbean.getUserLon());
                MarkerOptions showMarker;
                if (userbpd == null) {
                    showMarker = new MarkerOptions().position(latLng).icon(positon1);

                } else {
                    showMarker = new MarkerOptions().position(latLng).icon(userbpd);
                }
                optionsList.add(showMarker);
                mBaiduMap.addOverlay(showMarker);
            }

            // The courier position comes as strings and is parsed only when the latitude is
            // non-empty; the longitude is parsed without its own check, so a missing or
            // non-numeric value makes parseDouble throw.
            if (dbean.getExpressLat() != null && !dbean.getExpressLat().equals("")) {
                latLng = new LatLng(Double.parseDouble(dbean.getExpressLat()), Double.parseDouble(dbean.getExpressLng()));
                MarkerOptions showMarker = new MarkerOptions().position(latLng).icon(positon2);
                optionsList.add(showMarker);
                mBaiduMap.addOverlay(showMarker);
            }

            // The manager receives the same optionsList built above and then fits the view around
            // those markers, using half the map view's width and height as arguments.
            overlayManager.addToMap();
            // Before layout the map view's size is 0, so both arguments are 0 then.
            overlayManager.zoomToSpan(mapview.getWidth() / 2, mapview.getHeight() / 2);
        }

    }

    @Override
    public void onMapLoaded() {
        // Covers the case where the tracking data arrived before the map finished loading.
        addOverlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView must be told about each lifecycle change of the activity that hosts
        // it.
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause and destroyed before the activity's
        // own teardown.
        mapview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }


    /**
     * Gson target for the tracking reply; onSuccess uses only data, while success, code and msg
     * are mapped but not read in this class.
     */
    class JsonObj {

        private String msg;
        private int code;

        private DataBean data;
        private boolean success;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Tracking payload. Coordinates for store and customer are doubles, and a longitude of 0
         * means unknown; the courier position is a pair of strings that may be null or empty.
         * deliveryDistance is in metres and useTime is a minute count shown in the elapsed-time
         * text.
         */
        public class DataBean {
            private double deliveryDistance;
            private String expressLat;
            private String expressLng;
            /**
             * Status code read by refresh, the dialog and the timeline adapter: 1 waiting for a
             * courier, 2 courier going to the store, 3 courier delivering, 4 completed, 5 delivery
             * cancelled, 7 expired, 8 order cancelled.
             */
            private int expressStatus;
            private String issueTimevalue;
            private String storeImg;
            private double storeLat;
            private double storeLon;
            private String storePhone;
            private double userLon;
            private double userLat;
            private String userImg;
            private long useTime;
            /**
             * desc : 您已下单
             * time : 1476930257000
             */

            private List<TrackListBean> trackList;

            /**
             * Couriers the job was offered to; shown in list2 and used by the call button.
             */
            private List<ExpressmanDatalistBean> expressmanDatalist;

            public String getExpressLat() {
                return expressLat;
            }

            public void setExpressLat(String expressLat) {
                this.expressLat = expressLat;
            }

            public String getExpressLng() {
                return expressLng;
            }

            public void setExpressLng(String expressLng) {
                this.expressLng = expressLng;
            }

            public int getExpressStatus() {
                return expressStatus;
            }

            public void setExpressStatus(int expressStatus) {
                this.expressStatus = expressStatus;
            }

            public double getStoreLon() {
                return storeLon;
            }

            public void setStoreLon(double storeLon) {
                this.storeLon = storeLon;
            }

            public double getStoreLat() {
                return storeLat;
            }

            public void setStoreLat(double storeLat) {
                this.storeLat = storeLat;
            }

            public String getStoreImg() {
                return storeImg;
            }

            public void setStoreImg(String storeImg) {
                this.storeImg = storeImg;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public double getUserLon() {
                return userLon;
            }

            public void setUserLon(double userLon) {
                this.userLon = userLon;
            }

            public double getUserLat() {
                return userLat;
            }

            public void setUserLat(double userLat) {
                this.userLat = userLat;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public long getUseTime() {
                return useTime;
            }

            public void setUseTime(long useTime) {
                this.useTime = useTime;
            }

            public String getIssueTimevalue() {
                return issueTimevalue;
            }

            public void setIssueTimevalue(String issueTimevalue) {
                this.issueTimevalue = issueTimevalue;
            }

            public double getDeliveryDistance() {
                return deliveryDistance;
            }

            public void setDeliveryDistance(double deliveryDistance) {
                this.deliveryDistance = deliveryDistance;
            }

            public List<TrackListBean> getTrackList() {
                return trackList;
            }

            public void setTrackList(List<TrackListBean> trackList) {
                this.trackList = trackList;
            }

            public List<ExpressmanDatalistBean> getExpressmanDatalist() {
                return expressmanDatalist;
            }

            public void setExpressmanDatalist(List<ExpressmanDatalistBean> expressmanDatalist) {
                this.expressmanDatalist = expressmanDatalist;
            }

            /**
             * One assigned courier; distance is a metre value kept as a string and parsed only for
             * display.
             */
            public class ExpressmanDatalistBean {
                private String deliverymanName;
                private String distance;
                private String deliverymanPhone;
                private String headPicture;

                public String getHeadPicture() {
                    return headPicture;
                }

                public void setHeadPicture(String headPicture) {
                    this.headPicture = headPicture;
                }

                public String getDeliverymanName() {
                    return deliverymanName;
                }

                public void setDeliverymanName(String deliverymanName) {
                    this.deliverymanName = deliverymanName;
                }

                public String getDistance() {
                    return distance;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
                }

                public String getDeliverymanPhone() {
                    return deliverymanPhone;
                }

                public void setDeliverymanPhone(String deliverymanPhone) {
                    this.deliverymanPhone = deliverymanPhone;
                }
            }

            /**
             * One timeline step; time is passed to DateUtils with the yyyy/MM/dd HH:mm:ss pattern,
             * and reason is an optional second line.
             */
            public class TrackListBean {
                private String desc;
                private String reason;
                private long time;

                public long getTime() {
                    return time;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }
            }
        }
    }

    /**
     * Cancel-reason sheet: four options, one of them free text, behave like radio buttons and are
     * sent with CancelFreight. Which options appear depends on dbean's status when the dialog is
     * built; option two stays visible in every case.
     */
    class MyDialog extends Dialog implements View.OnClickListener {
        public MyDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 导入布局
            View recordDialog = getLayoutInflater().inflate(
                    R.layout.order_track_details_dislog, null);

            // A tap on the dialog's root that no child consumes closes the dialog.
            recordDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(recordDialog);
            LinearLayout layout1 = (LinearLayout) recordDialog.findViewById(R.id.check_layout1);
            final LinearLayout layout2 = (LinearLayout) recordDialog.findViewById(R.id.check_layout2);
            LinearLayout layout3 = (LinearLayout) recordDialog.findViewById(R.id.check_layout3);
            LinearLayout layout4 = (LinearLayout) recordDialog.findViewById(R.id.check_layout4);
            final CheckBox cb1 = (CheckBox) recordDialog.findViewById(R.id.check1);
            final CheckBox cb2 = (CheckBox) recordDialog.findViewById(R.id.check2);
            final CheckBox cb3 = (CheckBox) recordDialog.findViewById(R.id.check3);
            final CheckBox cb4 = (CheckBox) recordDialog.findViewById(R.id.check4);
            final TextView text1 = (TextView) recordDialog.findViewById(R.id.text1);
            final TextView text3 = (TextView) recordDialog.findViewById(R.id.text3);
            final TextView text4 = (TextView) recordDialog.findViewById(R.id.text4);
            final EditText editText = (EditText) recordDialog.findViewById(R.id.edittext);
            final SuperTextView button = (SuperTextView) recordDialog.findViewById(R.id.button);
            // The checkboxes ignore direct taps, so only the row click handlers change them, which
            // keeps at most one checked at a time.
            cb1.setClickable(false);
            cb2.setClickable(false);
            cb3.setClickable(false);
            cb4.setClickable(false);
            cb1.setEnabled(false);
            cb2.setEnabled(false);
            cb3.setEnabled(false);
            cb4.setEnabled(false);
            // Status 1 offers option one, status 2 option three, and status 3 options three and
            // four; any other status leaves the layout's default visibility.
            if (dbean.getExpressStatus() == 1) {
                layout1.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.GONE);
            } else if (dbean.getExpressStatus() == 2) {
                layout1.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.GONE);
            } else if (dbean.getExpressStatus() == 3) {
                layout1.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.VISIBLE);
            }

            // Each row toggles its own box off if it is checked; otherwise it checks itself and
            // clears the other three. Only the free-text row makes the edit box focusable.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (cb1.isChecked()) {
                        cb1.setChecked(false);
                    } else {
                        cb1.setChecked(true);
                        cb2.setChecked(false);
                        cb3.setChecked(false);
                        cb4.setChecked(false);
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                    }
                }
            });

            // Selecting the free-text option focuses the edit box so the user can type;
            // unselecting it takes focus away again.
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb2.isChecked()) {
                        cb2.setChecked(false);
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                    } else {
                        cb1.setChecked(false);
                        cb2.setChecked(true);
                        cb3.setChecked(false);
                        cb4.setChecked(false);
                        editText.setFocusableInTouchMode(true);
                        editText.setFocusable(true);
                        editText.requestFocus();
                    }

                }
            });

            layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb3.isChecked()) {
                        cb3.setChecked(false);

                    } else {
                        cb1.setChecked(false);
                        cb2.setChecked(false);
                        cb3.setChecked(true);
                        cb4.setChecked(false);
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                    }
                }
            });
            layout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (cb4.isChecked()) {
                        cb4.setChecked(false);

                    } else {
                        cb1.setChecked(false);
                        cb2.setChecked(false);
                        cb3.setChecked(false);
                        cb4.setChecked(true);

                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                    }
                }
            });


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reason ids: 1, 2 and 3 for the fixed options with their label text, and
                    // 10000 for free text with the typed text; 0 means nothing was chosen.
                    int cancelReasonId = 0;
                    String cancelReason = "";
                    if (cb1.isChecked()) {
                        cancelReasonId = 1;
                        cancelReason = text1.getText().toString();
                    } else if (cb2.isChecked()) {
                        cancelReasonId = 10000;
                        cancelReason = editText.getText().toString();
                        // A blank free-text reason gets its own prompt and stops here, before the
                        // general check below.
                        if (cancelReason.trim().equals("")) {
                            showShortToast("请填写原因");
                            return;
                        }
                    } else if (cb3.isChecked()) {
                        cancelReasonId = 2;
                        cancelReason = text3.getText().toString();
                    } else if (cb4.isChecked()) {
                        cancelReasonId = 3;
                        cancelReason = text4.getText().toString();
                    }
                    // With nothing checked, or a fixed option whose label text is blank, the user
                    // is asked to choose; otherwise the request is sent and the dialog closes
                    // without waiting for the reply.
                    if (cancelReasonId == 0 || cancelReason.trim().equals("")) {
                        showShortToast("请选择原因");
                    } else {
                        // The reply comes back to this activity's onSuccess under
                        // CancelFreightURL, which fetches the tracking data again.
                        UrlConfig.CancelFreight(userBean.getToken(), orderid, cancelReasonId, cancelReason, kJHttp, OrderTrack.this);
                        dismiss();
                    }
                }
            });
            // 是否可以点击取消
            setCanceledOnTouchOutside(true);

        }

        /**
         * Required by View.OnClickListener; the dialog never registers itself as a listener, so
         * this body is empty.
         */
        @Override
        public void onClick(View v) {

        }
    }

}
