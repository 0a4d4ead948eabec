/*
 * Shows the delivery tracking screen for one order. The order id comes from the launching intent,
 * a detail request is sent, and the reply's data object is parsed into DataBean. That object
 * drives a header and action button chosen by freightStatus, a timeline ListView, and Baidu map
 * markers for store, user and courier. setRootView builds the adapter before initWidget attaches
 * it, and initData sends the first request. addOverlay runs when the map loads, after each reply
 * and after each avatar download, so the markers are redrawn from whatever has arrived, in any
 * order.
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.map.OverlayManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * 订单追踪
 */
public class DadaLogisticsActivity extends LXActivity implements BaiduMap.OnMapLoadedCallback {

    @BindView(id = R.id.root)
    FrameLayout root;
    @BindView(id = R.id.listView)
    ListView listView;
    @BindView(id = R.id.logisticsmap_mv)
    MapView logisticsmapMv;
    @BindView(id = R.id.title1_txt)
    TextView title1Txt;
    @BindView(id = R.id.title2_txt)
    TextView title2Txt;
    /**
     * click = true sends taps on this button to widgetClick, where the action depends on the
     * current freightStatus.
     */
    @BindView(id = R.id.cancel_dada_but,click = true)
    TextView cancelDadaBut;


    /**
     * 无状态
     */
    public static int NONE = 0;

    /**
     * 待接单
     */
    public static int WAIT_RECEIVE_ORDER = 1;
    /**
     * 待取货
     */
    public static int WAIT_TAKE_GOODS = 2;
    /**
     * 配送中
     */
    public static int IS_DELIVERING = 3;
    /**
     * 已完成
     */
    public static int HAS_BEEN_COMPLETED = 4;
    /**
     * 已取消
     */
    public static int HAS_BEEN_CANCELLED = 5;
    /**
     * 已过期
     */
    public static int ALREADY_EXPIRED = 7;


    /**
     * Null until the first detail reply parses. widgetClick and addOverlay return early while it
     * is null, and each later detail reply replaces it whole.
     */
    private JsonObj.DataBean dataBean;
    private BaiduMap mBaiduMap;
    /**
     * Read once from the "orderId" extra and passed unchanged to the detail request, the resend
     * request and the cancel screen.
     */
    private String orderId;
    private CommonAdapter<JsonObj.DataBean.TrackListBean> ada;
    /**
     * Backs ada; onSuccess clears and refills this same instance rather than reassigning it,
     * keeping the one handed to the adapter in setRootView.
     */
    private List<JsonObj.DataBean.TrackListBean> list = new ArrayList<>();

    /**
     * Stays null until onCreateOptionsMenu runs, which may happen before or after the first reply;
     * refershUI checks it for null.
     */
    private MenuItem menuitem;

    @Override
    public void setRootView() {
        // The map SDK is initialized before the layout holding the MapView is inflated by
        // setContentView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_dada_logistics);
        setActionTitle("订单跟踪");

        orderId = getIntent().getStringExtra("orderId");

        // Rows are styled by their place in list; the styling is decided again on each bind from
        // the current list size.
        ada = new CommonAdapter<JsonObj.DataBean.TrackListBean>(context, list, R.layout.item_dada_logistics) {
            @Override
            public void convert(ViewHolder helper, JsonObj.DataBean.TrackListBean item) {

                ImageView round_dot_cv = helper.getView(R.id.round_dot_cv);

                // Four cases, checked in order. A single row draws no connecting lines. The first
                // row has no upper line, and the last row has no lower line. First row and single
                // row use order_dot2 with the #17C5B3 text color; other rows use order_dot1 with
                // #666666. Example with rows A, B, C: A gets only the lower line, B gets both
                // lines, C gets only the upper line. The first and last checks compare references,
                // so they match the very objects stored at those positions.
                if (list.size() == 1) {
                    helper.setVisibilityINVISIBLE(R.id.line_up_v, false);
                    helper.setVisibilityINVISIBLE(R.id.line_down_v, false);
                    round_dot_cv.setImageResource(R.mipmap.order_dot2);
                    helper.setTextColor(R.id.address_tv, Color.parseColor("#17C5B3"));
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#17C5B3"));
                } else if (list.get(0) == item) {
                    helper.setVisibilityINVISIBLE(R.id.line_up_v, false);
                    helper.setVisibilityINVISIBLE(R.id.line_down_v, true);
                    round_dot_cv.setImageResource(R.mipmap.order_dot2);
                    helper.setTextColor(R.id.address_tv, Color.parseColor("#17C5B3"));
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#17C5B3"));
                } else if (list.get(list.size() - 1) == item) {
                    helper.setVisibilityINVISIBLE(R.id.line_up_v, true);
                    helper.setVisibilityINVISIBLE(R.id.line_down_v, false);
                    round_dot_cv.setImageResource(R.mipmap.order_dot1);
                    helper.setTextColor(R.id.address_tv, Color.parseColor("#666666"));
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#666666"));
                } else {
                    helper.setVisibilityINVISIBLE(R.id.line_up_v, true);
                    helper.setVisibilityINVISIBLE(R.id.line_down_v, true);
                    round_dot_cv.setImageResource(R.mipmap.order_dot1);
                    helper.setTextColor(R.id.address_tv, Color.parseColor("#666666"));
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#666666"));
                }

                // Text is set after the branch, so every case shows the entry's description and
                // time.
                helper.setText(R.id.address_tv, item.getDescription());
                helper.setText(R.id.time_tv, item.getTime());
            }
        };
    }

    /**
     * Taps are ignored until a reply has set dataBean.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (dataBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_dada_but:
                // Status 1 opens the cancel screen. Statuses 2, 3 and 4 dial the courier if a
                // phone number is present. Statuses 5 and 7 resend the order through internet2.
                // Any other status does nothing.
                if (dataBean.getFreightStatus() == WAIT_RECEIVE_ORDER) {
                    Intent intent = new Intent(context, DadaCancelActivity.class);
                    intent.putExtra("orderId", orderId);
                    // Request code 1 is not read back; onActivityResult refetches on any
                    // RESULT_OK, whatever the code.
                    startActivityForResult(intent, 1);
                } else if (dataBean.getFreightStatus() == WAIT_TAKE_GOODS || dataBean.getFreightStatus() == IS_DELIVERING || dataBean.getFreightStatus() == HAS_BEEN_COMPLETED) {
                    if (TextUtils.notEmpty(dataBean.getCouPhone())) {
                        SystemTool.Call(context, dataBean.getCouPhone());
                    }
                } else if (dataBean.getFreightStatus() == HAS_BEEN_CANCELLED || dataBean.getFreightStatus() == ALREADY_EXPIRED) {
                    //重新发单
                    internet2();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item is shown once refershUI has data, whether the reply came before the
        // menu or after it.
        menuitem = menu.add("刷新");
        menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuitem.setIcon(R.drawable.default_ptr_rotate);
        menuitem.setVisible(dataBean != null && dataBean.getTrackList() != null && dataBean.getFreightStatus() != HAS_BEEN_COMPLETED);
        menuitem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each tap sends a fresh detail request; returning true marks the click as
                // handled.
                internet();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initWidget() {

        // The map is taken from the bound view, so this must run after the layout is set in
        // setRootView.
        mBaiduMap = logisticsmapMv.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);

        // getOverlayOptions returns optionsList, the same list that addOverlay refills, so
        // addToMap and zoomToSpan always act on the latest marker set. The click handlers return
        // false and do not consume marker or polyline clicks.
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

        positon1 = BitmapDescriptorFactory.fromResource(R.mipmap.order_positon1);
        positon2 = BitmapDescriptorFactory.fromResource(R.mipmap.order_positon2);

        // The frame width minus a tenth of it, with integer division. A width of 100 gives 100 -
        // 10 = 90, and a width of 57 gives 57 - 5 = 52. Both avatar downloads are requested at
        // this size so they fit inside the positon1 frame.
        headwidth = positon1.getBitmap().getWidth() - (positon1.getBitmap().getWidth() / 10);
        // Attached here because ada was created earlier in setRootView.
        listView.setAdapter(ada);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is told about each lifecycle change of the screen.
        logisticsmapMv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        logisticsmapMv.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        logisticsmapMv.onDestroy();
        super.onDestroy();
    }

    /**
     * Set once in initWidget; holds 0 before that.
     */
    private int headwidth;

    /**
     * Expects a non-null dataBean; its one caller checks this. If trackList is null it returns
     * before anything changes, so the header, list and markers keep their earlier state.
     */
    public void refershUI() {
        if (dataBean.getTrackList() == null) {
            return;
        }
        // The refresh item, once the menu exists, is shown for every status but a completed order.
        if (menuitem != null) {
            menuitem.setVisible(dataBean.getFreightStatus() != HAS_BEEN_COMPLETED);
        }
        // Only status 4 hides the map. Status 1 offers cancelling, statuses 2 to 4 offer calling
        // the courier, and statuses 5 and 7 offer resending. waitTime is shown as minutes in the
        // second line for statuses 1 to 4 and is left out for 5 and 7. No constant has the value
        // 6, and any unlisted status leaves the header and button as they were.
        if (dataBean.getFreightStatus() == WAIT_RECEIVE_ORDER) {
            title1Txt.setText("等待配送员接单");
            title2Txt.setText("距离发单耗时" + dataBean.getWaitTime() + "分钟");
            cancelDadaBut.setVisibility(View.VISIBLE);
            cancelDadaBut.setText("取消达达配送");
            logisticsmapMv.setVisibility(View.VISIBLE);
        } else if (dataBean.getFreightStatus() == WAIT_TAKE_GOODS) {
            title1Txt.setText("配送员正在赶来取货");
            title2Txt.setText("距离发单耗时" + dataBean.getWaitTime() + "分钟");
            cancelDadaBut.setVisibility(View.VISIBLE);
            cancelDadaBut.setText("联系配送员");
            logisticsmapMv.setVisibility(View.VISIBLE);
        } else if (dataBean.getFreightStatus() == IS_DELIVERING) {
            title1Txt.setText("配送员正在给顾客配送");
            title2Txt.setText("距离发单耗时" + dataBean.getWaitTime() + "分钟");
            cancelDadaBut.setVisibility(View.VISIBLE);
            cancelDadaBut.setText("联系配送员");
            logisticsmapMv.setVisibility(View.VISIBLE);
        } else if (dataBean.getFreightStatus() == HAS_BEEN_COMPLETED) {
            title1Txt.setText("订单已完成");
            title2Txt.setText("总计耗时" + dataBean.getWaitTime() + "分钟");
            cancelDadaBut.setVisibility(View.VISIBLE);
            cancelDadaBut.setText("联系配送员");
            logisticsmapMv.setVisibility(View.GONE);
        } else if (dataBean.getFreightStatus() == HAS_BEEN_CANCELLED) {
            title1Txt.setText("配送已取消");
            title2Txt.setText("");
            cancelDadaBut.setVisibility(View.VISIBLE);
            cancelDadaBut.setText("重新发单");
            logisticsmapMv.setVisibility(View.VISIBLE);
        } else if (dataBean.getFreightStatus() == ALREADY_EXPIRED) {
            title1Txt.setText("配送已过期");
            title2Txt.setText("");
            cancelDadaBut.setVisibility(View.VISIBLE);
            cancelDadaBut.setText("重新发单");
            logisticsmapMv.setVisibility(View.VISIBLE);
        }
        Log.i("DadaLogisticsActivity","dataBean.getFreightStatus():"+dataBean.getFreightStatus());
        ada.notifyDataSetChanged();
        // The list height is recomputed after the adapter is notified, so it matches the new row
        // count.
        DisplayUitl.setListViewHeight(listView);
        // Each avatar marker is built at most once: later refreshes skip the download while
        // storebpd or userbpd is set. Whichever of the two downloads finishes second triggers the
        // redraw, whether it succeeded or failed.
        if (storebpd == null) {
            PhotoUtils.getBitmapByUrl(context, dataBean.getStoreImg(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed store image keeps the default positon1 icon; a redraw happens here
                    // only if the user avatar is already done.
                    if (userbpd != null) {
                        addOverlay();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // An empty address completes with no bitmap: its marker is drawn as on failure.
                    if (bitmap == null) {
                        onLoadingFailed(imageUri, view, null);
                        return;
                    }
                    // The composite has positon1's size and config, with the frame drawn first and
                    // the rounded avatar on top. The y offset is computed from widths, so the
                    // avatar sits as far from the top as from each side. Example: frame width 100
                    // and avatar width 90 give 5 on both axes.
                    Bitmap storebp = Bitmap.createBitmap(positon1.getBitmap().getWidth(), positon1.getBitmap().getHeight(), positon1.getBitmap().getConfig());
                    Canvas canvas = new Canvas(storebp);
                    canvas.drawBitmap(positon1.getBitmap(), new Matrix(), null);
                    // The radius passed is the avatar's full width.
                    Bitmap bitmap1 = PhotoUtils.toRoundCorner(bitmap, bitmap.getWidth());
                    canvas.drawBitmap(bitmap1, (storebp.getWidth() - bitmap1.getWidth()) / 2, (storebp.getWidth() - bitmap1.getWidth()) / 2, null);
                    // The redraw waits for userbpd; if the user avatar is still loading, its
                    // callback redraws instead.
                    storebpd = BitmapDescriptorFactory.fromBitmap(storebp);
                    if (userbpd != null) {
                        addOverlay();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            }, headwidth, headwidth);

        }

        // Mirrors the store branch, using the user's image and userbpd.
        if (userbpd == null) {
            PhotoUtils.getBitmapByUrl(context, dataBean.getUserImg(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed user image keeps the default positon1 icon; a redraw happens here
                    // only if the store composite is done.
                    if (storebpd != null) {
                        addOverlay();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    if (bitmap == null) {
                        onLoadingFailed(imageUri, view, null);
                        return;
                    }
                    Bitmap userbp = Bitmap.createBitmap(positon1.getBitmap().getWidth(), positon1.getBitmap().getHeight(), positon1.getBitmap().getConfig());
                    Canvas canvas = new Canvas(userbp);
                    canvas.drawBitmap(positon1.getBitmap(), new Matrix(), null);
                    Bitmap bitmap1 = PhotoUtils.toRoundCorner(bitmap, bitmap.getWidth());
                    // Centered in the same way as the store avatar, with both offsets computed
                    // from widths.
                    canvas.drawBitmap(bitmap1, (userbp.getWidth() - bitmap1.getWidth()) / 2, (userbp.getWidth() - bitmap1.getWidth()) / 2, null);
                    userbpd = BitmapDescriptorFactory.fromBitmap(userbp);
                    if (storebpd != null) {
                        addOverlay();
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            }, headwidth, headwidth);
        }

        // Draws at once with whatever icons exist now. Without avatars, store and user both get
        // positon1; the downloads redraw again later.
        addOverlay();
    }

    @Override
    public void initData() {
        super.initData();
        // The first detail request; later ones come from the menu, a resend reply, or a RESULT_OK
        // return.
        internet();
    }

    public void internet() {
        // Replies come back to onSuccess, where they are matched by URL.
        UrlConfig.DadaLogisticsDetail(orderId, context.userBean.getToken(), kJHttp, this);
    }

    public void internet2() {
        // Resends the order; its reply triggers a delayed detail refresh in onSuccess.
        UrlConfig.DadaLogisticsSendOrder(orderId, context.userBean.getToken(), kJHttp, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from a started screen refetches the details.
        if (resultCode == RESULT_OK) {
            internet();
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // Replies whose job reports failure are dropped, so the screen keeps its previous data.
        if (!job.isSuccess()) {
            return;
        }
        if (url.contains(UrlConfig.DadaLogisticsSendOrderURL)) {
            // After a resend succeeds, a background thread waits one second and then sends the
            // detail request on the UI thread. If the thread is interrupted, the stack trace is
            // printed and no refresh is sent.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                internet();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (url.contains(UrlConfig.DadaLogisticsDetailURL)) {
            Log.i("DadaLogisticsActivity",url+"=========="+response);
            // An empty payload, or one that parses to null, leaves dataBean, the list and the
            // screen unchanged.
            if (TextUtils.notEmpty(job.getObj())) {
                dataBean = GsonUtil.parseJsonWithGson(job.getObj(), JsonObj.DataBean.class);
                if (dataBean != null) {
                    // The rows are rebuilt from trackList; a null trackList leaves the list empty
                    // and refershUI then returns early.
                    list.clear();
                    if (dataBean.getTrackList()!=null) {
                        for (JsonObj.DataBean.TrackListBean trackListBean : dataBean.getTrackList()) {
                            list.add(trackListBean);
                        }
                    }
                    refershUI();
                }
            }
        }
    }

    /**
     * Models the response envelope. Only the nested DataBean and TrackListBean types are used
     * here: DataBean is parsed directly from job.getObj().
     */
    class JsonObj {

        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        private String msg;
        private int code;
        private String message;
        private DataBean data;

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
         * Filled by Gson by field name. The coordinate strings are parsed with Double.valueOf in
         * addOverlay, freightStatus is compared with the status constants, and waitTime fills the
         * header's minute count.
         */
        public class DataBean {

            private int waitTime;
            private String storeImg;
            private String storeLat;
            private String storeLon;
            private String storePhone;
            private String distanceDesc;
            private String userLat;
            private String couLon;
            private String userLon;
            private String couLat;
            private String userImg;
            private int freightStatus;
            private String couPhone;
            private List<TrackListBean> trackList;

            public String getCouPhone() {
                return couPhone;
            }

            public void setCouPhone(String couPhone) {
                this.couPhone = couPhone;
            }

            public int getWaitTime() {
                return waitTime;
            }

            public void setWaitTime(int waitTime) {
                this.waitTime = waitTime;
            }

            public String getStoreImg() {
                return storeImg;
            }

            public void setStoreImg(String storeImg) {
                this.storeImg = storeImg;
            }

            public String getStoreLat() {
                return storeLat;
            }

            public void setStoreLat(String storeLat) {
                this.storeLat = storeLat;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public String getDistanceDesc() {
                return distanceDesc;
            }

            public void setDistanceDesc(String distanceDesc) {
                this.distanceDesc = distanceDesc;
            }

            public String getUserLat() {
                return userLat;
            }

            public void setUserLat(String userLat) {
                this.userLat = userLat;
            }

            public String getCouLon() {
                return couLon;
            }

            public void setCouLon(String couLon) {
                this.couLon = couLon;
            }

            public String getUserLon() {
                return userLon;
            }

            public void setUserLon(String userLon) {
                this.userLon = userLon;
            }

            public String getCouLat() {
                return couLat;
            }

            public void setCouLat(String couLat) {
                this.couLat = couLat;
            }

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getStoreLon() {
                return storeLon;
            }

            public void setStoreLon(String storeLon) {
                this.storeLon = storeLon;
            }

            public int getFreightStatus() {
                return freightStatus;
            }

            public void setFreightStatus(int freightStatus) {
                this.freightStatus = freightStatus;
            }

            public List<TrackListBean> getTrackList() {
                return trackList;
            }

            public void setTrackList(List<TrackListBean> trackList) {
                this.trackList = trackList;
            }

            /**
             * One timeline row: description and time are shown in the address and time views of
             * item_dada_logistics.
             */
            public class TrackListBean {

                private String description;
                private String time;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }
            }
        }
    }

    /**
     * Shared with overlayManager through getOverlayOptions; addOverlay clears and refills it on
     * every call.
     */
    private List<OverlayOptions> optionsList = new ArrayList<>();

    @Override
    public void onMapLoaded() {
        addOverlay();
    }


    private OverlayManager overlayManager;
    /**
     * Default icon for the store and user markers, and the frame that each avatar composite is
     * drawn onto.
     */
    private BitmapDescriptor positon1;
    /**
     * Icon for the courier marker; it is never replaced by an avatar.
     */
    private BitmapDescriptor positon2;
    /**
     * Store and user avatar composites; null until their downloads finish, and then reused on
     * every redraw.
     */
    private BitmapDescriptor storebpd;
    private BitmapDescriptor userbpd;

    /**
     * Clears both the map and optionsList first, so repeated calls never stack duplicate markers.
     * The store and user markers are added when their latitude is non-null. The courier marker is
     * added only when couLat is non-empty. Example: a reply with store and user coordinates but an
     * empty couLat gives two markers.
     */
    private void addOverlay() {

        if (dataBean == null) {
            return;
        }
        mBaiduMap.clear();
        optionsList.clear();
        if (dataBean.getStoreLat() != null) {
            LatLng latLng1 = new LatLng(Double.valueOf(dataBean.getStoreLat()), Double.valueOf(dataBean.getStoreLon()));
            MarkerOptions showMarker1;
            if (storebpd == null) {
                showMarker1 = new MarkerOptions().position(latLng1).icon(positon1);
            } else {
                showMarker1 = new MarkerOptions().position(latLng1).icon(storebpd);
            }
            optionsList.add(showMarker1);
            mBaiduMap.addOverlay(showMarker1);
        }

        if (dataBean.getUserLat() != null) {
            LatLng latLng2 = new LatLng(Double.valueOf(dataBean.getUserLat()), Double.valueOf(dataBean.getUserLon()));
            MarkerOptions showMarker2;
            if (userbpd == null) {
                showMarker2 = new MarkerOptions().position(latLng2).icon(positon1);
            } else {
                showMarker2 = new MarkerOptions().position(latLng2).icon(userbpd);
            }
            optionsList.add(showMarker2);
            mBaiduMap.addOverlay(showMarker2);
        }

        if (TextUtils.notEmpty(dataBean.getCouLat())) {
            LatLng latLng3 = new LatLng(Double.valueOf(dataBean.getCouLat()), Double.valueOf(dataBean.getCouLon()));
            MarkerOptions showMarker3 = new MarkerOptions().position(latLng3).icon(positon2);
            optionsList.add(showMarker3);
            mBaiduMap.addOverlay(showMarker3);
        }
        overlayManager.addToMap();
        // The map view's half width and half height are passed when fitting the markers on screen.
        overlayManager.zoomToSpan(logisticsmapMv.getWidth() / 2, logisticsmapMv.getHeight() / 2);
    }

}
