/*
 * Runs a courier's order screen with five tabs: new orders to accept, and four record lists picked
 * by a server status code. A tab click, refresh, resume, location reading or the repeating timer
 * goes through intenet3, which empties both lists and asks for per-status counts. The count reply
 * sets the badges and the work status, and then intenet or intenet1 loads the current tab's page
 * into odlist or odlist1. The shared field state selects the tab and its adapter, and status is
 * the code sent with record-list and update requests. Accept, pickup and delivery replies move
 * rows and switch tabs, and expressManStatu gates every list request.
 */
package com.brivalio.ydjbusiness.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.DeliveryDetails;
import com.brivalio.ydjbusiness.activity.DeliveryManHelp;
import com.brivalio.ydjbusiness.activity.DeliveryManTip;
import com.brivalio.ydjbusiness.activity.MainActivityForDeliveryMan;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.CustomAction;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.widget.MarqueeText;
import org.kymjs.kjframe.widget.RefershListView;

// 开始接单页面
public class MainFragmentDM987 extends LXFragment {

    /**
     * Rows of the new-order tab (state 1), bound by ada. A page 1 reply replaces them and later
     * pages append to them. An accepted order is removed from here by matching operateorderid.
     */
    List<JsonObj.DataListBean> odlist = new ArrayList<>();
    /**
     * Rows of tabs 2 to 5, bound by ada1. All four tabs share this one list, so it is emptied and
     * refilled whenever the tab or status changes.
     */
    List<JsonObj1.DataListBean> odlist1 = new ArrayList<>();
    /**
     * Current tab, 1 to 5. Both adapters read it inside convert, so set it before any reload or
     * notifyDataSetChanged. Tab 1 loads through intenet and every other value through intenet1.
     */
    public int state = 1;
    /**
     * Labels of the two popup rows: position 0 requests expressManStatu 1 and position 1 requests
     * expressManStatu 2.
     */
    String[] statenow = {"开工", "收工"};
    // 判断快递员上下班状态
    private long expressManStatu = 1;
    /**
     * One-based page to request next. It is set back to 1 before any fresh load so the success
     * handler clears the list, and it goes up by one when the list scrolls to the bottom.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page; both list requests send it.
     */
    private int pageSize = 20;
    /**
     * True only when the package manager reports the checked permission as granted. intenet and
     * intenet1 use it only to pick which toast to show when no coordinates are available.
     */
    private boolean flag;

    // 当前界面list标识
    private int status = 2;

    // 记录接单
    private String operateorderid = "";

    /**
     * Adapter for odlist. The new-order reply sets it on mlistview when the list is showing ada1;
     * otherwise it only notifies ada.
     */
    private CommonAdapter<JsonObj.DataListBean> ada;
    /**
     * Adapter for odlist1. The record-list reply swaps it in the same way as ada, so the one list
     * fragment shows whichever adapter the last reply belonged to.
     */
    private CommonAdapter<JsonObj1.DataListBean> ada1;

    /**
     * Created on the first accept tap and reused afterwards, so its button sends whatever
     * operateorderid holds at the moment the button is pressed.
     */
    private MyDialog myDialog;
    /**
     * Built and measured on the first title tap; later taps only show it again.
     */
    private MyPopWin myPopWin;

    /**
     * Created in initWidget and started in getLocation; the listener stops it after the first
     * non-null location.
     */
    private LocationClient mLocationClient;
    private MyBDLocationListener mBDLocationListener;
    /**
     * Set to true once a non-null location has arrived.
     */
    private boolean isGetLocation = false;
    /**
     * False from onPreStart until onFinish of each request. Row taps are ignored while it is
     * false, so the details screen does not open on a position in a list that is being rebuilt.
     */
    private boolean isLoadingcomplete = false;
    /**
     * Guards the refresh-icon spin. intenet starts the rotation only while this is true and then
     * clears it, and the end listener sets it again, so overlapping loads do not restart a spin
     * that is still running.
     */
    private boolean isAnimationEnd = true;

    /**
     * Registered in initEvent for the tip-image action; when that action arrives it shows the dot
     * on the tip icon.
     */
    private MyReceiver myReceiver;
    /**
     * Filled with decimal strings by the location listener. The list requests read their
     * coordinates from MainActivityForDeliveryMan, not from these fields.
     */
    private String mainLatitude = "";
    private String mainLongitude = "";

    private RotateAnimation rotate;
    private PackageManager pm;
    /**
     * Single timer thread for the periodic refresh. onDestroy cancels it, and no refresh messages
     * are posted after that.
     */
    private final Timer timer = new Timer();
    private TimerTask task;

    /**
     * Icon that rotate spins while the new-order list is loading.
     */
    @BindView(id = R.id.refresh_ima, click = false)
    ImageView reImage;

    /**
     * Taps arrive in widgetClick, which opens the help screen.
     */
    @BindView(id = R.id.ima_help, click = true)
    ImageView ima_help;

    @BindView(id = R.id.ima_tip, click = true)
    ImageView ima_tip;

    /**
     * Dot on the tip icon. The broadcast receiver shows it, and onResume shows or hides it
     * according to MainActivityForDeliveryMan.isshowdot.
     */
    @BindView(id = R.id.ima_tip_dot, click = false)
    ImageView ima_tip_dot;

    /**
     * Underline bars of the five tabs. selectState colors the selected bar #17c5b3 and the others
     * #ebebeb.
     */
    @BindView(id = R.id.rview1, click = false)
    View rline1;
    @BindView(id = R.id.rview2, click = false)
    View rline2;
    @BindView(id = R.id.rview3, click = false)
    View rline3;
    @BindView(id = R.id.rview4, click = false)
    View rline4;
    @BindView(id = R.id.rview5, click = false)
    View rline5;

    /**
     * Tab titles. selectState colors the selected title #17c5b3 and the rest #999999.
     */
    @BindView(id = R.id.rlayout1_text1, click = false)
    TextView rl1_t1;
    @BindView(id = R.id.rlayout2_text1, click = false)
    TextView rl2_t1;
    @BindView(id = R.id.rlayout3_text1, click = false)
    TextView rl3_t1;
    @BindView(id = R.id.rlayout4_text1, click = false)
    TextView rl4_t1;
    @BindView(id = R.id.rlayout5_text1, click = false)
    TextView rl5_t1;

    /**
     * Count badges set by setMessageNub from the count reply. Tab 1 takes newWorkCount, and tabs 2
     * to 5 take the entries whose status is 2, 3, 4 and 8.
     */
    @BindView(id = R.id.rlayout1_text2, click = false)
    SuperTextView rl1_t2;
    @BindView(id = R.id.rlayout2_text2, click = false)
    SuperTextView rl2_t2;
    @BindView(id = R.id.rlayout3_text2, click = false)
    SuperTextView rl3_t2;
    @BindView(id = R.id.rlayout4_text2, click = false)
    SuperTextView rl4_t2;
    @BindView(id = R.id.rlayout5_text2, click = false)
    SuperTextView rl5_t2;

    /**
     * Tab containers. Taps go to widgetClick, and selectState gives the selected one the
     * background #fafafa.
     */
    @BindView(id = R.id.rlayout1, click = true)
    LinearLayout layout1;
    @BindView(id = R.id.rlayout2, click = true)
    LinearLayout layout2;
    @BindView(id = R.id.rlayout3, click = true)
    LinearLayout layout3;
    @BindView(id = R.id.rlayout4, click = true)
    LinearLayout layout4;
    @BindView(id = R.id.rlayout5, click = true)
    LinearLayout layout5;

    /**
     * Empty-state image. noOrder shows it and hides root; orderShow reverses that at the start of
     * each request.
     */
    @BindView(id = R.id.no_order, click = false)
    ImageView noOrder;

    // 底部刷新按钮
    @BindView(id = R.id.refresh_layout, click = true)
    LinearLayout relayout;

    // 开工按钮
    @BindView(id = R.id.towork_layout, click = true)
    LinearLayout worklayout;
    /**
     * Shown together with the start-work button while expressManStatu is 2.
     */
    @BindView(id = R.id.no_work_layout, click = false)
    LinearLayout noWorklayout;

    /**
     * List fragment that initData places into root. Every adapter, scroll listener and item
     * listener on this screen is attached to it.
     */
    private ListRefershFragment mlistview;
    /**
     * Container for mlistview; it is hidden while the empty-state image shows.
     */
    @BindView(id = R.id.root, click = true)
    FrameLayout root;

    // 上下班状态选择菜单
    @BindView(click = true, id = R.id.toolbar_title_tv)
    MarqueeText toolbar_title_tv;

    /**
     * Inflates the screen layout without attaching it, because the caller adds the returned view
     * to the container.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_delivery_mian111, container, false);
    }

    /**
     * Creates objects that the later setup steps use: the location client and its listener, the
     * refresh spin, the permission flag, the periodic refresh and the list fragment. initEvent
     * attaches listeners to rotate and mlistview, so it depends on both being created here first.
     */
    @Override
    protected void initWidget() {
        // The client holds the application context rather than the activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);

        // One full turn around the icon's center over 1000 ms, played once. setFillAfter keeps the
        // last frame after the turn ends.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(0);
        rotate.setFillAfter(true);
        rotate.setStartOffset(0);
        reImage.setAnimation(rotate);
        pm = context.getPackageManager();
        flag = PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.RECORD_AUDIO", "packageName");

        // 定时刷新当前列表
        task = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so the TimerTask only posts a message, and
                // handler performs the reload on the thread it was created on. The first run comes
                // 123000 ms after scheduling, and the same interval separates the repeats.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

        };
        //2分3秒刷新一次。
        timer.schedule(task, 123000, 123000);
        // Zero divider height removes the lines between rows. The fragment is configured here but
        // is only attached to root in initData.
        mlistview = new ListRefershFragment();
        mlistview.setDividerHeight(0);
        mlistview.setBackGroundColor(Color.parseColor("#666666"));
    }

    /**
     * Reloads page 1 of the current tab when the timer fires. msg.what is not checked, so any
     * message posted here causes the reload. Unlike intenet3, this path neither clears the lists
     * first nor refreshes the counts or work status.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pageIndex = 1;
            if (state == 1) {
                intenet();
            } else {
                intenet1();
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Registers the tip receiver, builds both adapters, and hooks the item, animation-end and
     * scroll listeners onto objects created in initWidget.
     */
    @Override
    protected void initEvent() {
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action string comes from CustomAction and must match the one MyReceiver compares
        // against.
        intentFilter.addAction(CustomAction.DeliveryManTipImageAddress(context));
        context.registerReceiver(myReceiver, intentFilter);

        // Binds one new-order row. Distances arrive in meters. A value of 0.0 prints as 0米, and a
        // value above 1000 is divided by 1000 and formatted with #.0, so 1534.0 gives 1.5公里. Any
        // other value, including exactly 1000, prints as the raw double, such as 1000.0米.
        ada = new CommonAdapter<JsonObj.DataListBean>(context, odlist, R.layout.fragment_delivery_main_item) {
            @Override
            public void convert(ViewHolder helper, final JsonObj.DataListBean item) {

                TextView store = helper.getView(R.id.store);
                TextView date = helper.getView(R.id.date);
                TextView pickup_address = helper.getView(R.id.pickup_address);
                TextView pickup_distance = helper.getView(R.id.pickup_distance);

                TextView deliver_address = helper.getView(R.id.deliver_address);
                TextView deviery_distance = helper.getView(R.id.deviery_distance);
                TextView estimatetime_text = helper.getView(R.id.estimatetime_text);
                TextView surplustime_text = helper.getView(R.id.surplustime_text);

                final SuperTextView notifystore = helper.getView(R.id.notify_store);
                TextView confirm_text = helper.getView(R.id.confirm_text);
                TextView text_yisongda = helper.getView(R.id.text_yisongda);
                TextView profit_text = helper.getView(R.id.profit_text);
                TextView text10 = helper.getView(R.id.text10);
                LinearLayout deliverytime = helper.getView(R.id.layout_delivery_time);

                store.setText(item.getStoreName());
                // orderTime is passed as a long to DateUtils.getStrTime with the pattern shown.
                date.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", item.getOrderTime()));
                pickup_address.setText(item.getStoreAddress());

                DecimalFormat df = new DecimalFormat("#.0");
                if (item.getDistance() == 0.0) {
                    pickup_distance.setText("当前距离取货点" + 0 + "米");
                } else if (item.getDistance() > 1000) {
                    pickup_distance.setText("当前距离取货点" + df.format(item.getDistance() / 1000) + "公里");
                } else {
                    pickup_distance.setText("当前距离取货点" + item.getDistance() + "米");
                }
                // Detailed address and house number are joined with no separator between them.
                deliver_address.setText(item.getConsigneeDetailedAddress() + item.getConsigneeHouseNumber());

                if (item.getDeliveryDistance() == 0.0) {
                    deviery_distance.setText("配送距离" + 0 + "米");
                } else if (item.getDeliveryDistance() > 1000) {
                    deviery_distance.setText("配送距离" + df.format(item.getDeliveryDistance() / 1000) + "公里");
                } else {
                    deviery_distance.setText("配送距离" + item.getDeliveryDistance() + "米");
                }

                // Earnings print as the raw double between the fixed texts, so 8.0 shows as 8.0元.
                profit_text.setText("本单收益" + item.getExpressmanEarnings() + "元");
                estimatetime_text.setText(item.getEstimateExpressTime() + "分钟");

                // isOnTime equal to 1 shows the minutes left from timeLeft; any other value shows
                // the minutes over from exceedingTime.
                if (1 == item.getIsOnTime()) {
                    text10.setText("之内交到顾客手中，还剩");
                    surplustime_text.setText(item.getTimeLeft() + "分钟");
                } else {
                    text10.setText("之内交到顾客手中，超时");
                    surplustime_text.setText(item.getExceedingTime() + "分钟");
                }

                // Only tab 1 sets up the button, the call link and the time block here, and ada is
                // put on the list only for the new-order reply.
                if (state == 1) {
                    confirm_text.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg);
                    text_yisongda.setVisibility(View.GONE);
                    notifystore.setVisibility(View.VISIBLE);
                    confirm_text.setVisibility(View.VISIBLE);
                    deliverytime.setVisibility(View.VISIBLE);
                    confirm_text.setText("立即接单");
                }

                // Tapping accept records the row's orderId in operateorderid only if this exact
                // object is still in odlist, and then opens the confirm dialog. The dialog button
                // sends the accept request; this tap does not.
                confirm_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 对应list中的索引
                        for (int i = 0; i < odlist.size(); i++) {
                            if (item == odlist.get(i)) {
                                operateorderid = item.getOrderId();
                                break;
                            }
                        }
                        // The dialog is created lazily with the fragment's context and kept for
                        // later taps.
                        if (myDialog == null) {
                            myDialog = new MyDialog(MainFragmentDM987.this.context);
                        }
                        if (!myDialog.isShowing()) {
                            myDialog.show();
                        }
                    }
                });

                // Opens the dialer prefilled with the store phone; ACTION_DIAL only fills in the
                // number and leaves the call to the user.
                notifystore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + item.getStorePhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            }
        };

        // Binds a row of tabs 2 to 5 from the same item layout. The texts and buttons that show
        // depend on state at bind time, so changing state without reloading relabels rows that are
        // already loaded.
        ada1 = new CommonAdapter<JsonObj1.DataListBean>(context, odlist1, R.layout.fragment_delivery_main_item) {
            @Override
            public void convert(ViewHolder helper, final JsonObj1.DataListBean item) {

                TextView store = helper.getView(R.id.store);
                TextView date = helper.getView(R.id.date);
                TextView pickup_address = helper.getView(R.id.pickup_address);
                TextView pickup_distance = helper.getView(R.id.pickup_distance);
                TextView deliver_address = helper.getView(R.id.deliver_address);
                TextView deviery_distance = helper.getView(R.id.deviery_distance);
                TextView estimatetime_text = helper.getView(R.id.estimatetime_text);
                TextView surplustime_text = helper.getView(R.id.surplustime_text);

                final SuperTextView notifystore = helper.getView(R.id.notify_store);
                final TextView confirm_text = helper.getView(R.id.confirm_text);
                TextView text_yisongda = helper.getView(R.id.text_yisongda);
                TextView profit_text = helper.getView(R.id.profit_text);
                TextView text10 = helper.getView(R.id.text10);
                LinearLayout deliverytime = helper.getView(R.id.layout_delivery_time);

                store.setText(item.getStoreName());
                date.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", item.getOrderTime()));
                pickup_address.setText(item.getStoreAddress());
                // Sets both parts of the address here; tab 2 later overwrites this with the
                // detailed address alone.
                deliver_address.setText(item.getConsigneeDetailedAddress() + item.getConsigneeHouseNumber());
                profit_text.setText("本单收益" + item.getExpressmanEarnings() + "元");
                estimatetime_text.setText(item.getEstimateExpressTime() + "分钟");

                if (1 == item.getIsOnTime()) {
                    text10.setText("之内交到顾客手中，还剩");
                    surplustime_text.setText(item.getTimeLeft() + "分钟");
                } else {
                    text10.setText("之内交到顾客手中，超时");
                    surplustime_text.setText(item.getExceedingTime() + "分钟");
                }

                // Tab 2, awaiting pickup: the button confirms the pickup and the call link dials
                // the store. Distances follow the same rules as in ada, so 2500.0 meters shows as
                // 2.5公里 and 800.0 shows as 800.0米.
                if (state == 2) {
                    confirm_text.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg_2);
                    text_yisongda.setVisibility(View.GONE);
                    notifystore.setVisibility(View.VISIBLE);
                    confirm_text.setVisibility(View.VISIBLE);
                    deliverytime.setVisibility(View.VISIBLE);
                    notifystore.setText("联系门店");
                    confirm_text.setText("确认取货");

                    DecimalFormat df = new DecimalFormat("#.0");
                    if (item.getDistance() == 0.0) {
                        pickup_distance.setText("当前距离取货点" + 0 + "米");
                    } else if (item.getDistance() > 1000) {
                        pickup_distance.setText("当前距离取货点" + df.format(item.getDistance() / 1000) + "公里");
                    } else {
                        pickup_distance.setText("当前距离取货点" + item.getDistance() + "米");
                    }
                    deliver_address.setText(item.getConsigneeDetailedAddress());
                    if (item.getDeliveryDistance() == 0.0) {
                        deviery_distance.setText("配送距离" + 0 + "米");
                    } else if (item.getDeliveryDistance() > 1000) {
                        deviery_distance.setText("配送距离" + df.format(item.getDeliveryDistance() / 1000) + "公里");
                    } else {
                        deviery_distance.setText("配送距离" + item.getDeliveryDistance() + "米");
                    }
                } else if (state == 3) {
                    // Tab 3, delivering: the pickup line becomes the fetch time and the delivery
                    // line shows the current distance to the consignee. fetchTimeString must hold
                    // a number, because Long.parseLong throws on null or non-numeric text.
                    confirm_text.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg_3);
                    text_yisongda.setVisibility(View.GONE);
                    notifystore.setVisibility(View.VISIBLE);
                    confirm_text.setVisibility(View.VISIBLE);
                    deliverytime.setVisibility(View.VISIBLE);
                    confirm_text.setText("确认送达");
                    notifystore.setText("联系顾客");
                    pickup_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", Long.parseLong(item.getFetchTimeString())) + "   确认取货");

                    DecimalFormat df = new DecimalFormat("#.0");
                    if (item.getConsigneeExpressManDistance() == 0.0) {
                        deviery_distance.setText("当前距离顾客" + 0 + "米");
                    } else if (item.getConsigneeExpressManDistance() > 1000) {
                        deviery_distance.setText("当前距离顾客" + df.format(item.getConsigneeExpressManDistance() / 1000) + "公里");
                    } else {
                        deviery_distance.setText("当前距离顾客" + item.getConsigneeExpressManDistance() + "米");
                    }

                } else if (state == 4) {
                    // Tab 4, finished: both buttons and the time block are hidden, and the row
                    // shows the minutes taken along with the fetch and finish times. Both time
                    // strings must parse as long.
                    notifystore.setVisibility(View.GONE);
                    confirm_text.setVisibility(View.GONE);
                    text_yisongda.setVisibility(View.VISIBLE);
                    deliverytime.setVisibility(View.GONE);
                    text_yisongda.setText(item.getFinishTimevalue() + "分钟送达");
                    pickup_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", Long.parseLong(item.getFetchTimeString())) + "   确认取货");
                    deviery_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", Long.parseLong(item.getFinishTimeString())) + "   确认送达");

                } else if (state == 5) {
                    // Tab 5, status 8: only the call link stays visible, and the earnings line
                    // shows the damages amount instead. The two time lines depend on whether a
                    // fetch time exists.
                    confirm_text.setVisibility(View.GONE);
                    deliverytime.setVisibility(View.GONE);
                    text_yisongda.setVisibility(View.GONE);
                    notifystore.setVisibility(View.VISIBLE);
                    profit_text.setText("本单赔偿" + item.getLiquidatedDamages() + "元");

                    // With a non-empty fetch time, line one shows the pickup and line two the
                    // cancellation. Otherwise the cancellation moves to line one and line two is
                    // blanked, so no text from an earlier row remains.
                    if (null != item.getFetchTimeString() && !item.getFetchTimeString().equals("")) {
                        pickup_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", Long.parseLong(item.getFetchTimeString())) + "   确认取货");
                        deviery_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", Long.parseLong(item.getCancelTimeString())) + "   订单取消");
                    } else {
                        pickup_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss", Long.parseLong(item.getCancelTimeString())) + "   订单取消");
                        deviery_distance.setText("");
                    }
                }

                // For a row still in odlist1, sends status + 1 as the record's new status, so tab
                // 2 sends 3 and tab 3 sends 4. It also stores orderId so the success handler can
                // find the row. Tabs 4 and 5 hide this button.
                confirm_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < odlist1.size(); i++) {
                            if (item == odlist1.get(i)) {
                                UrlConfig.UpdateSelfbuildRecordStatus(MainFragmentDM987.this.context.userBean.getToken(), "" + item.getSelfBuildRecordId(), status + 1, kJHttp, MainFragmentDM987.this);
                                operateorderid = item.getOrderId();
                                break;
                            }
                        }
                    }
                });

                // Dials the store on tab 2 and the consignee on tab 3. On other tabs the dial
                // intent is started with no number set.
                notifystore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        if (state == 2) {
                            Uri data = Uri.parse("tel:" + item.getStorePhone());
                            intent.setData(data);
                        } else if (state == 3) {
                            Uri data = Uri.parse("tel:" + item.getConsigneePhone());
                            intent.setData(data);
                        }
                        startActivity(intent);
                    }
                });
            }
        };

        // Row taps open DeliveryDetails with request code 1, which onActivityResult handles. Tab 1
        // passes the order id; the other tabs pass selfBuildRecordId as text under the same
        // orderId key.
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skipped while a request is in flight, so the position always refers to a list
                // that has finished loading.
                if (isLoadingcomplete) {
                    Intent i = new Intent();
                    i.setClass(context, DeliveryDetails.class);
                    i.putExtra("state", state);
                    if (state == 1) {
                        if (odlist.get(position).getOrderId() != null) {
                            i.putExtra("orderId", odlist.get(position).getOrderId());
                        }
                    } else {
                        if (odlist1.get(position) != null) {
                            i.putExtra("orderId", odlist1.get(position).getSelfBuildRecordId() + "");
                        }
                    }
                    startActivityForResult(i, 1);
                }
            }
        });

        // Sets isAnimationEnd back to true when a rotation finishes, so the next load can spin the
        // icon again.
        rotate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimationEnd = true;
            }
        });

        mlistview.setOnScrollListener(new RefershListView.OnScrollPositionListener() {
            @Override
            public void onScrollBotton(ListView v) {
                // The next page loads for the current tab, and the success handler adds its rows
                // to the earlier ones.
                pageIndex++;
                if (state == 1) {
                    intenet();
                } else {
                    intenet1();
                }
            }

            // Pull-to-refresh empties the current tab's list and reloads page 1; the counts and
            // work status are not refreshed on this path.
            @Override
            public void onRefersh(ListView v) {
                pageIndex = 1;
                if (state == 1) {
                    odlist.clear();
                    intenet();
                } else {
                    odlist1.clear();
                    intenet1();
                }
            }
        });

    }

    /**
     * 获取定位信息
     */
    public String getMainLatitude() {
        return mainLatitude;
    }

    public void setMainLatitude(String mainLatitude) {
        this.mainLatitude = mainLatitude;
    }

    public String getMainLongitude() {
        return mainLongitude;
    }

    /**
     * Setters the location listener uses to store the latest coordinates as text.
     */
    public void setMainLongitude(String mainLongitude) {
        this.mainLongitude = mainLongitude;
    }

    /**
     * Starts locating, and the listener then triggers a count and list refresh through intenet3.
     * It also attaches mlistview into root.
     */
    @Override
    protected void initData() {
        super.initData();
        getLocation();
        changeFragment(R.id.root, mlistview);
    }

    /**
     * 调用百度接口定位
     */
    public void getLocation() {
        // High-accuracy mode with bd09ll coordinates. The 120000 ms scan span asks for a location
        // every two minutes, although the listener stops the client after the first one.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(120000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 接受定位信息
     */
    private class MyBDLocationListener implements BDLocationListener {

        /**
         * Stores the coordinates as strings, reloads the counts and the current tab through
         * intenet3, and then stops the client. A null location is ignored and the client keeps
         * running.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                setMainLatitude(Double.toString(latitude));
                setMainLongitude(Double.toString(longitude));
                intenet3();
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
                isGetLocation = true;
            }
        }
    }

    /**
     * Detaches the listener, stops location updates and cancels the timer, so no refresh message
     * reaches the view after this. mLocationClient.stop() sits outside the null check and needs
     * initWidget to have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
        }
        mLocationClient.stop();
        timer.cancel();
    }


    /**
     * Resets to tab 1 and clears both lists through intenet3, so the screen comes back on the
     * new-order tab unless onResume jumps elsewhere.
     */
    @Override
    public void onPause() {
        super.onPause();
        state = 1;
        intenet3();
    }

    /**
     * MainActivityForDeliveryMan.msgType can ask for a tab: 1 opens new orders, and 5 opens tab 5
     * with status 8. It is then set back to 0 so the jump happens only once. After that, the
     * counts and the current list are reloaded and the tip dot follows isshowdot.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (1 == MainActivityForDeliveryMan.msgType) {
            state = 1;
            selectState(layout1, rl1_t1, rline1);
            new MainActivityForDeliveryMan().setMsgType(0);
        } else if (5 == MainActivityForDeliveryMan.msgType) {
            state = 5;
            status = 8;
            selectState(layout5, rl5_t1, rline5);
            new MainActivityForDeliveryMan().setMsgType(0);
        }
        intenet3();
        if (MainActivityForDeliveryMan.isshowdot) {
            ima_tip_dot.setVisibility(View.VISIBLE);
        } else {
            ima_tip_dot.setVisibility(View.GONE);
        }
    }

    /*
     * 接单主页面刷新数据
     */
    private void intenet() {
        // Page 1 starts from an empty list; later pages keep the earlier rows so the reply can
        // append to them.
        if (pageIndex == 1) {
            odlist.clear();
        }
        // Nothing is requested unless expressManStatu is 1.
        if (expressManStatu == 1) {
            if (null != rotate && isAnimationEnd) {
                reImage.startAnimation(rotate);
                isAnimationEnd = false;
            }
            // Moves the highlight to tab 1 unless the value compared here already equals #fafafa.
            int x = Color.parseColor("#fafafa");
            // 如果当前不是接单主页面，先切换到接单主页面
            if (x != layout1.getDrawingCacheBackgroundColor()) {
                selectState(layout1, rl1_t1, rline1);
            }
            // Coordinates whose text form is exactly 4.9E-324 count as not located yet. The
            // request is then skipped and a toast is shown instead, chosen by flag and by whether
            // GPS or network location is turned on.
            if (!("" + MainActivityForDeliveryMan.longitude).equals("4.9E-324")
                    && !("" + MainActivityForDeliveryMan.latitude).equals("4.9E-324")) {
                UrlConfig.GetNewWorkSelfbuildRecordList(context.userBean.getToken(), MainActivityForDeliveryMan.latitude + "",
                        MainActivityForDeliveryMan.longitude + "", pageSize, pageIndex, kJHttp, MainFragmentDM987.this);
            } else {
                if (flag) {
                    if (isOPen(context)) {
                        Toast.makeText(context, "定位失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "请打开手机定位系统！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请打开app定位权限！并重新登陆。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads one page of the record list for status (2, 3, 4 or 8) using the shared coordinates. It
     * follows the same page 1 clearing, work-status check and location fallback as intenet, but
     * does not spin the refresh icon.
     */
    private void intenet1() {
        if (pageIndex == 1) {
            odlist1.clear();
        }
        if (expressManStatu == 1) {
            if (!("" + MainActivityForDeliveryMan.longitude).equals("4.9E-324")
                    && !("" + MainActivityForDeliveryMan.latitude).equals("4.9E-324")) {
                UrlConfig.GetSelfbuildRecordList(context.userBean.getToken(), status, MainActivityForDeliveryMan.latitude + "",
                        MainActivityForDeliveryMan.longitude + "", pageSize, pageIndex, kJHttp,
                        MainFragmentDM987.this);
            } else {
                if (flag) {
                    if (isOPen(context)) {
                        Toast.makeText(context, "定位失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "请打开手机定位系统！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "请打开app定位权限！并重新登陆。", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Entry point for a full refresh. It empties both lists and shows the empty lists at once,
     * then asks for the counts, but only while working. The count reply calls intenet or intenet1,
     * so the list loads only after the counts arrive; when off work, neither request is sent.
     */
    private void intenet3() {
        pageIndex = 1;
        odlist1.clear();
        odlist.clear();
        ada1.notifyDataSetChanged();
        ada.notifyDataSetChanged();
        if (expressManStatu == 1) {
            UrlConfig.GetSelfbuildRecordCount(context.userBean.getToken(), kJHttp, MainFragmentDM987.this);
        }
    }

    /**
     * Dispatches taps on the views whose BindView sets click = true.
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                Log.i("SSS", "");
                break;
            case R.id.toolbar_title_tv:
                if (myPopWin == null) {
                    myPopWin = new MyPopWin(context);
                    // Measures the popup content with no limits, so its width is known for
                    // centering before it has ever been laid out.
                    myPopWin.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    myPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            toolbar_title_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    getResources().getDrawable(R.mipmap.updown), null);
                        }
                    });
                }
                if (!myPopWin.isShowing()) {
                    // Centers the popup under the title. The x offset is (title width - popup
                    // width) / 2, so 300 px and 200 px give 50 px, and the popup sits 10 px below
                    // the title.
                    myPopWin.showAsDropDown(toolbar_title_tv, (toolbar_title_tv.getWidth() - myPopWin.getContentView().getMeasuredWidth()) / 2, 10);
                    toolbar_title_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.updown1), null);
                }
                break;
            case R.id.ima_tip:
                context.startActivity(DeliveryManTip.class);
                break;
            case R.id.ima_help:
                context.startActivity(DeliveryManHelp.class);
                break;
            // Tab 1 leaves status unchanged, because the new-order request does not send it.
            case R.id.rlayout1:
                state = 1;
                selectState(layout1, rl1_t1, rline1);
                pageIndex = 1;
                intenet3();
                isshowrefreshly();
                break;
            // Each record tab sets state and its status code together, and tab 5 maps to status 8.
            // intenet3 then loads the counts and the list, and isshowrefreshly shows the refresh
            // bar only on tab 1.
            case R.id.rlayout2:
                state = 2;
                status = 2;
                pageIndex = 1;
                selectState(layout2, rl2_t1, rline2);
                intenet3();
                isshowrefreshly();
                break;
            case R.id.rlayout3:
                state = 3;
                status = 3;
                selectState(layout3, rl3_t1, rline3);
                pageIndex = 1;
                intenet3();
                isshowrefreshly();
                break;
            case R.id.rlayout4:
                state = 4;
                status = 4;
                selectState(layout4, rl4_t1, rline4);
                pageIndex = 1;
                intenet3();
                isshowrefreshly();
                break;
            case R.id.rlayout5:
                state = 5;
                status = 8;
                selectState(layout5, rl5_t1, rline5);
                pageIndex = 1;
                intenet3();
                isshowrefreshly();
                break;
            // Full refresh that keeps the current tab.
            case R.id.refresh_layout:
                pageIndex = 1;
                intenet3();
                break;
            // Sets the working status before the request is sent. onSuccess and onFailure flip it
            // back when the server rejects the change or the call fails.
            case R.id.towork_layout:
                expressManStatu = 1;
                pageIndex = 1;
                UrlConfig.SetExpressmanStatus(context.userBean.getId(), expressManStatu, kJHttp, MainFragmentDM987.this);
                break;
        }
    }

    // 判断是否显示刷新数据按钮
    private void isshowrefreshly() {
        // While working, the title shows 工作中 and only tab 1 gets the bottom refresh bar. Off work
        // (2), the title shows 已收工, the start-work button and off-work panel appear, and the
        // empty-state image is hidden. Any other value leaves everything as it is.
        if (expressManStatu == 1) {
            toolbar_title_tv.setText("工作中");
            if (state == 1) {
                relayout.setVisibility(View.VISIBLE);
                worklayout.setVisibility(View.GONE);
            } else {
                relayout.setVisibility(View.GONE);
                worklayout.setVisibility(View.GONE);
            }
            noWorklayout.setVisibility(View.GONE);
        } else if (expressManStatu == 2) {
            toolbar_title_tv.setText("已收工");
            relayout.setVisibility(View.GONE);
            worklayout.setVisibility(View.VISIBLE);
            noWorklayout.setVisibility(View.VISIBLE);

            noOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Before each request, marks loading as unfinished and hides the empty-state image so results
     * can show. For the two list URLs it also calls kJHttp.cancelAll().
     */
    @Override
    public void onPreStart(String url) {
        super.onPreStart(url);
        if (url.equals(UrlConfig.SelfbuildRecordListURL) || url.equals(UrlConfig.NewWorkSelfbuildRecordListURL)) {
            kJHttp.cancelAll();
        }
        isLoadingcomplete = false;
        orderShow();
    }

    /**
     * Handles each reply by its URL. When job reports success, the status toggle refreshes or
     * clears the screen, list replies fill or append rows, accept and update replies move rows and
     * tabs, and the count reply sets badges and work status before loading the list. When job
     * reports failure, some URLs roll back or switch tabs by job's code. Any exception inside ends
     * handling with no further change.
     */
    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        try {
            if (job.isSuccess()) {
                if (url.equals(UrlConfig.ExpressmanStatusURL)) {
                    // The raw body's success field is checked as well; false reverts the status
                    // set before sending and shows a toast.
                    if (new JSONObject(t).getBoolean("success")) {
                        // Both branches call intenet3, which refreshes the counts and then the
                        // current tab.
                        if (expressManStatu == 1) {
                            toolbar_title_tv.setText("工作中");
                            if (state == 1) {
                                intenet3();
                            } else {
                                intenet3();
                            }
                        } else if (expressManStatu == 2) {
                            // Off work: the lists and all five badges are cleared, since no list
                            // is requested in this state.
                            toolbar_title_tv.setText("已收工");
                            odlist.clear();
                            odlist1.clear();
                            ada.notifyDataSetChanged();
                            ada1.notifyDataSetChanged();
                            setMsgclear();
                        }
                    } else {
                        context.showShortToast("访问不成功");
                        if (expressManStatu == 1) {
                            expressManStatu = 2;
                        } else if (expressManStatu == 2) {
                            expressManStatu = 1;
                        }
                    }
                    isshowrefreshly();
                } else {
                    if (url.equals(UrlConfig.NewWorkSelfbuildRecordListURL)) {
                        JsonObj obj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
                        // A missing or empty dataList shows the empty-state image instead, and
                        // rows already loaded stay in the list.
                        if (null != obj.getDataList() && !obj.getDataList().equals("") && obj.getDataList().size() > 0) {
                            // The list is emptied before the rows are added only for page 1.
                            // Responses for pageIndex > 1 are appended to the earlier rows.
                            if (pageIndex == 1) {
                                odlist.clear();
                            }
                            for (JsonObj.DataListBean db : obj.getDataList()) {
                                odlist.add(db);
                            }
                        } else {
                            noOrder();
                        }
                        // Puts ada on the list if the fragment is currently showing another
                        // adapter; otherwise refreshes it in place.
                        if (mlistview.getListviewAdapter() != ada) {
                            mlistview.setAdapter(ada);
                        } else {
                            ada.notifyDataSetChanged();
                        }

                        // 设置是否已经到达最后一页数据
                        mlistview.setNextPage(obj.isNextPage());
                    } else if (url.equals(UrlConfig.SelfbuildRecordListURL)) {
                        // Same flow as the new-order reply, but into odlist1 and ada1.
                        JsonObj1 obj1 = GsonUtil.parseJsonWithGson(t, JsonObj1.class);
                        if (null != obj1.getDataList() && !obj1.getDataList().equals("") && obj1.getDataList().size() > 0) {
                            if (pageIndex == 1) {
                                odlist1.clear();
                            }
                            for (JsonObj1.DataListBean db : obj1.getDataList()) {
                                odlist1.add(db);
                            }
                        } else {
                            noOrder();
                        }
                        if (mlistview.getListviewAdapter() != ada1) {
                            mlistview.setAdapter(ada1);
                        } else {
                            ada1.notifyDataSetChanged();
                        }
                        // 设置是否已经到达最后一页数据
                        mlistview.setNextPage(obj1.isNextPage());
                    } else if (url.equals(UrlConfig.SelfbuildRecordtURL)) {
                        // Accept succeeded: the row whose orderId equals operateorderid is
                        // removed, and the details screen opens on state 2 with the id from the
                        // reply's data field. If the data field is missing, the inner catch stops
                        // the navigation with nothing shown.
                        context.showShortToast("您已接单成功");
                        for (int i = 0; i < odlist.size(); i++) {
                            if (odlist.get(i).getOrderId().equals(operateorderid)) {
                                odlist.remove(i);
                                ada.notifyDataSetChanged();
                                break;
                            }
                        }
                        try {
                            JSONObject obj = new JSONObject(t);
                            if (obj.getString("data") != null) {
                                Intent i = new Intent();
                                i.setClass(context, DeliveryDetails.class);
                                i.putExtra("state", 2);
                                i.putExtra("orderId", obj.getString("data"));// orderId
                                startActivityForResult(i, 1);
                            }
                        } catch (Exception e) {

                        }
                    } else if (url.equals(UrlConfig.UpdateSelfbuildRecordStatusURL)) {
                        // Pickup or delivery confirmed: the toast and the next tab follow state,
                        // so 2 moves to 3 and 3 moves to 4. operateorderid is used to find the
                        // row.
                        if (state == 2) {
                            context.showShortToast("您已成功取货");
                        } else if (state == 3) {
                            context.showShortToast("您已成功送达");
                        }
                        for (int i = 0; i < odlist1.size(); i++) {
                            if (odlist1.get(i).getOrderId().equals(operateorderid)) {
                                if (state == 2) {
                                    state = 3;
                                    status = 3;
                                    selectState(layout3, rl3_t1, rline3);
                                    intenet3();
                                    isshowrefreshly();
                                } else if (state == 3) {
                                    state = 4;
                                    status = 4;
                                    selectState(layout4, rl4_t1, rline4);
                                    intenet3();
                                    isshowrefreshly();
                                }
                                odlist1.remove(i);
                                ada1.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else if (url.equals(UrlConfig.SelfbuildRecordCountURL)) {
                        // Count reply: each selfRecordList entry sets the badge of the tab whose
                        // status matches (2, 3, 4 or 8), and other status values are ignored.
                        Jsonobj3.DataBean obj = GsonUtil.parseJsonWithGson(t, Jsonobj3.class).getData();
                        if (null != obj.getSelfRecordList() && !obj.getSelfRecordList().equals("")) {
                            List<Jsonobj3.DataBean.SelfRecordListBean> srlist = obj.getSelfRecordList();
                            for (int i = 0; i < srlist.size(); i++) {
                                if (srlist.get(i).getStatus() == 2) {
                                    setMessageNub(srlist.get(i).getCount(), rl2_t2);
                                } else if (srlist.get(i).getStatus() == 3) {
                                    setMessageNub(srlist.get(i).getCount(), rl3_t2);
                                } else if (srlist.get(i).getStatus() == 4) {
                                    setMessageNub(srlist.get(i).getCount(), rl4_t2);
                                } else if (srlist.get(i).getStatus() == 8) {
                                    setMessageNub(srlist.get(i).getCount(), rl5_t2);
                                }
                            }
                        }
                        // newWorkCount feeds tab 1's badge; a count of 0 or below hides it.
                        setMessageNub(obj.getNewWorkCount(), rl1_t2);
                        // A workstatus of 0 is treated as off work (2); any other value becomes
                        // the new expressManStatu as it is.
                        if (0 == obj.getWorkstatus()) {
                            expressManStatu = 2;
                        } else {
                            expressManStatu = obj.getWorkstatus();
                        }
                        isshowrefreshly();
                        // Only at this point, with the counts and work status known, is the
                        // current tab's list requested.
                        if (expressManStatu == 1) {
                            if (state == 1) {
                                intenet();
                            } else {
                                intenet1();
                            }
                        }
                    }
                }
            } else {
                // The server refused the status change, so the value set before sending is undone.
                if (url.equals(UrlConfig.ExpressmanStatusURL)) {
                    if (expressManStatu == 1) {
                        expressManStatu = 2;
                    } else if (expressManStatu == 2) {
                        expressManStatu = 1;
                    }
                    isshowrefreshly();
                } else if (url.equals(UrlConfig.NewWorkSelfbuildRecordListURL)) {
                    // A refused list reply empties the list, still puts the matching adapter on
                    // mlistview and toasts the server message.
                    odlist.clear();
                    if (mlistview.getListviewAdapter() != ada) {
                        mlistview.setAdapter(ada);
                    } else {
                        ada.notifyDataSetChanged();
                    }
                    context.showShortToast("" + job.getMessage());
                } else if (url.equals(UrlConfig.SelfbuildRecordListURL)) {
                    odlist1.clear();
                    if (mlistview.getListviewAdapter() != ada1) {
                        mlistview.setAdapter(ada1);
                    } else {
                        ada1.notifyDataSetChanged();
                    }
                    context.showShortToast("" + job.getMessage());
                } else if (url.equals(UrlConfig.SelfbuildRecordtURL) || url.equals(UrlConfig.UpdateSelfbuildRecordStatusURL)) {
                    // An accept or status update refused by code 2074 shows a toast and reloads
                    // new orders. Code 2034 moves to tab 5 and opens the details on state 5 for
                    // operateorderid. Code 15003 returns to tab 1, reloads and switches to the tip
                    // screen. Any other code changes nothing.
                    if (2074 == job.getCode()) {
                        context.showShortToast("手慢啦,已被别人接单!");
                        intenet();
                    } else if (2034 == job.getCode()) {
                        context.showShortToast("订单已经取消！");
                        selectState(layout5, rl5_t1, rline5);
                        state = 5;
                        status = 8;
                        intenet1();
                        Intent i = new Intent();
                        i.setClass(context, DeliveryDetails.class);
                        i.putExtra("state", 5);
                        i.putExtra("orderId", operateorderid);
                        startActivityForResult(i, 1);
                    } else if (15003 == job.getCode()) {
                        context.showShortToast("配送已被取消，请联系门店");
                        state = 1;
                        status = 1;
                        selectState(layout1, rl1_t1, rline1);
                        intenet();
                        context.skipActivity(context, DeliveryManTip.class);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs after each request: it allows row taps again, reapplies the work-status views and lets
     * mlistview end its refresh state for that URL.
     */
    @Override
    public void onFinish(String url) {
        super.onFinish(url);
        isLoadingcomplete = true;
        isshowrefreshly();

        mlistview.onFinish(url);
    }

    /**
     * Hides all five badges by passing 0 to each.
     */
    private void setMsgclear() {
        setMessageNub(0, rl1_t2);
        setMessageNub(0, rl2_t2);
        setMessageNub(0, rl3_t2);
        setMessageNub(0, rl4_t2);
        setMessageNub(0, rl5_t2);
    }

    /**
     * Shows the count as text when it is positive, so 3 shows "3"; 0 or a negative value hides the
     * badge.
     */
    private void setMessageNub(int count, SuperTextView tv) {
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("" + count);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    //显示无订单可抢
    private void noOrder() {
        root.setVisibility(View.GONE);
        noOrder.setVisibility(View.VISIBLE);
    }

    //隐藏无订单可抢
    private void orderShow() {
        noOrder.setVisibility(View.GONE);
        root.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the details screen (request code 1), whose state extra picks the tab to show. Values
     * 2, 3 and 4 map to the same tab and status, 5 or 8 map to tab 5 with status 8, and 1 maps to
     * the new-order tab. The list reloads directly, without refreshing the counts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A missing extra gives 0, which matches no branch, so nothing changes.
            int ss = data.getIntExtra("state", 0);
            switch (requestCode) {
                case 1:
                    if (ss == 3) {
                        state = 3;
                        status = 3;
                        selectState(layout3, rl3_t1, rline3);
                        intenet1();
                        isshowrefreshly();
                    } else if (ss == 4) {
                        state = 4;
                        status = 4;
                        selectState(layout4, rl4_t1, rline4);
                        intenet1();
                        isshowrefreshly();
                    } else if (ss == 2) {
                        state = 2;
                        status = 2;
                        selectState(layout2, rl2_t1, rline2);
                        intenet1();
                        isshowrefreshly();
                    } else if (ss == 8 || ss == 5) {
                        state = 5;
                        status = 8;
                        selectState(layout5, rl5_t1, rline5);
                        intenet1();
                        isshowrefreshly();
                    } else if (ss == 1) {
                        state = 1;
                        status = 1;
                        int x = Color.parseColor("#fafafa");
                        if (x != layout1.getDrawingCacheBackgroundColor()) {
                            selectState(layout1, rl1_t1, rline1);
                        }
                        intenet();
                        isshowrefreshly();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Success callback that carries sign, which must be a decimal row index within the list. When
     * job reports success, the row at that index is removed from odlist for an accept or from
     * odlist1 for a status update.
     */
    @Override
    public void onSuccess(String url, String t, String sign) {
        super.onSuccess(url, t, sign);
        if (job.isSuccess()) {
            if (url.equals(UrlConfig.SelfbuildRecordtURL)) {
                odlist.remove(Integer.parseInt(sign));
            } else if (url.equals(UrlConfig.UpdateSelfbuildRecordStatusURL)) {
                odlist1.remove(Integer.parseInt(sign));
            }
        }
    }

    /**
     * A failed status-change call reverts expressManStatu so the screen again shows the status
     * held before the tap. Other failures only go to the superclass.
     */
    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        if (url.equals(UrlConfig.ExpressmanStatusURL)) {
            if (expressManStatu == 1) {
                expressManStatu = 2;
            } else if (expressManStatu == 2) {
                expressManStatu = 1;
            }
            isshowrefreshly();
        }
    }

    /**
     * Resets all five tabs to the unselected look (white background, #ebebeb bar, #999999 text)
     * and then marks the given tab. The three arguments must belong to the same tab. It changes
     * only colors, never state or status.
     */
    public void selectState(LinearLayout layout, TextView tv1, View v) {
        layout1.setBackgroundColor(Color.parseColor("#ffffff"));
        layout2.setBackgroundColor(Color.parseColor("#ffffff"));
        layout3.setBackgroundColor(Color.parseColor("#ffffff"));
        layout4.setBackgroundColor(Color.parseColor("#ffffff"));
        layout5.setBackgroundColor(Color.parseColor("#ffffff"));
        rline1.setBackgroundColor(Color.parseColor("#ebebeb"));
        rline2.setBackgroundColor(Color.parseColor("#ebebeb"));
        rline3.setBackgroundColor(Color.parseColor("#ebebeb"));
        rline4.setBackgroundColor(Color.parseColor("#ebebeb"));
        rline5.setBackgroundColor(Color.parseColor("#ebebeb"));
        rl1_t1.setTextColor(Color.parseColor("#999999"));
        rl2_t1.setTextColor(Color.parseColor("#999999"));
        rl3_t1.setTextColor(Color.parseColor("#999999"));
        rl4_t1.setTextColor(Color.parseColor("#999999"));
        rl5_t1.setTextColor(Color.parseColor("#999999"));

        layout.setBackgroundColor(Color.parseColor("#fafafa"));
        tv1.setTextColor(Color.parseColor("#17c5b3"));
        v.setBackgroundColor(Color.parseColor("#17c5b3"));
    }

    /**
     * Dropdown under the title for choosing work or off work. Its rows are colored according to
     * the current title text, and a tap sends a status change only when it differs from
     * expressManStatu.
     */
    class MyPopWin extends PopupWindow {
        private ListView tanchuang;

        @SuppressWarnings("deprecation")
        public MyPopWin(final Context context) {
            super(context);
            // Inflated with no parent, and a tap on the content background dismisses the popup.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_popwin_recorddetile, null);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            this.setContentView(view);
            setOutsideTouchable(true);// 点击窗体外部可关闭
            tanchuang = (ListView) view.findViewById(R.id.listview);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Fixes the list area height at 90 dp converted to pixels.
            params.height = DisplayUitl.dip2px(context, 90);
            layout.setLayoutParams(params);

            tanchuang.setVerticalScrollBarEnabled(false);
            tanchuang.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return statenow.length;
                }

                @Override
                public Object getItem(int position) {
                    return statenow[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses the row view the list passes back, and inflates a new one only when
                    // none is given.
                    if (convertView == null) {
                        convertView = LinearLayout.inflate(context, R.layout.item_tanchuang, null);
                    }
                    TextView name = (TextView) convertView.findViewById(R.id.type_name_tanchuang);
                    TextView name_ = (TextView) convertView.findViewById(R.id.type_name_tanchuang_);
                    name.setText(statenow[position]);
                    name_.setVisibility(View.VISIBLE);

                    // The highlighted row follows the text of toolbar_title_tv: row 0 while it
                    // shows 工作中, and row 1 while it shows 已收工. Any other title leaves the rows
                    // with their inflated look.
                    if (toolbar_title_tv.getText().toString().equals("工作中")) {
                        if (position == 0) {
                            name.setTextColor(Color.parseColor("#17c5b3"));
                            name.setBackgroundColor(Color.parseColor("#999999"));
                            name_.setTextColor(Color.parseColor("#17c5b3"));
                            name_.setBackgroundColor(Color.parseColor("#999999"));
                            name_.setText("(接收新任务)");
                        } else {
                            name.setTextColor(Color.parseColor("#ffffff"));
                            name.setBackgroundColor(Color.parseColor("#00ffffff"));
                            name_.setTextColor(Color.parseColor("#ffffff"));
                            name_.setBackgroundColor(Color.parseColor("#00ffffff"));
                            name_.setText("(屏蔽新任务)");
                        }
                    } else if (toolbar_title_tv.getText().toString().equals("已收工")) {
                        if (position == 0) {
                            name.setTextColor(Color.parseColor("#ffffff"));
                            name.setBackgroundColor(Color.parseColor("#00ffffff"));
                            name_.setTextColor(Color.parseColor("#ffffff"));
                            name_.setBackgroundColor(Color.parseColor("#00ffffff"));
                            name_.setText("(接收新任务)");
                        } else {
                            name.setTextColor(Color.parseColor("#17c5b3"));
                            name.setBackgroundColor(Color.parseColor("#999999"));
                            name_.setTextColor(Color.parseColor("#17c5b3"));
                            name_.setBackgroundColor(Color.parseColor("#999999"));
                            name_.setText("(接收新任务)");
                        }
                    }
                    return convertView;
                }
            });

            tanchuang.setDivider(null);
            // Gives the popup a transparent background from the color resource.
            this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            tanchuang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Sets expressManStatu before the request, and onSuccess or onFailure undo it
                    // if the change does not go through. Choosing the status already held only
                    // closes the popup.
                    if (position == 0 && expressManStatu != 1) {
                        expressManStatu = 1;
                        // Casts the popup's context to LXActivity to read the user id; widgetClick
                        // builds the popup with the fragment's context.
                        UrlConfig.SetExpressmanStatus(((LXActivity) context).userBean.getId(), expressManStatu, kJHttp,
                                MainFragmentDM987.this);
                    } else if (position == 1 && expressManStatu != 2) {
                        expressManStatu = 2;
                        UrlConfig.SetExpressmanStatus(((LXActivity) context).userBean.getId(), expressManStatu, kJHttp,
                                MainFragmentDM987.this);
                    }
                    dismiss();
                }
            });
        }

    }

    // 确认接单对话框
    class MyDialog extends Dialog implements View.OnClickListener {

        /**
         * Builds a confirm dialog with no title. A tap on the background dismisses it, and the
         * button sends the accept request for operateorderid and then closes. The reply arrives in
         * onSuccess under SelfbuildRecordtURL.
         */
        public MyDialog(Context context) {
            super(context);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View recordDialog = getLayoutInflater().inflate(R.layout.delivery_details_dislog, null);
            recordDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(recordDialog);

            SuperTextView button = (SuperTextView) recordDialog.findViewById(R.id.button);
            TextView title = (TextView) recordDialog.findViewById(R.id.dialog_title);
            TextView text = (TextView) recordDialog.findViewById(R.id.dialog_text);
            title.setText("是否确认接单？");
            text.setText("接单后，您将负责此订单的配送。请熟知取货地址和收货地址，确保货物能尽快送到顾客手中。如果配送途中由于您的个人原因导致配送效率低下或不按流程操作，商家有权取消配送，您将损失此次的配送收益。");
            button.setText("确认接单");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlConfig.AddSelfbuildRecordt(MainFragmentDM987.this.context.userBean.getToken(), operateorderid, kJHttp,
                            MainFragmentDM987.this);
                    dismiss();
                }
            });
            setCanceledOnTouchOutside(true);
        }

        /**
         * Required by View.OnClickListener; the taps are handled by the listeners set in the
         * constructor.
         */
        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Shows the tip dot when the registered action arrives, and compares the action again before
     * acting on it.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals(CustomAction.DeliveryManTipImageAddress(MainFragmentDM987.this.context))) {
                    refreshImaDot(true);
                }
            }
        }
    }

    /**
     * Shows the dot on the tip icon when show is true and hides it otherwise.
     */
    public void refreshImaDot(boolean show) {
        if (show) {
            ima_tip_dot.setVisibility(View.VISIBLE);
        } else {
            ima_tip_dot.setVisibility(View.GONE);
        }
    }

    /**
     * True when either the GPS or the network location provider is enabled. In this class it only
     * picks the toast shown when coordinates are missing.
     */
    public static final boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // gps定位
        boolean isGpsProvider = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位
        boolean isNetWorkProvider = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (isGpsProvider || isNetWorkProvider) {
            return true;
        }
        return false;
    }

    /**
     * Parsed form of the record-list reply used by tabs 2 to 5. onSuccess reads dataList and
     * nextPage from it; the other fields come with the paging reply.
     */
    static class JsonObj1 {

        private boolean success;
        private String msg;
        private int code;
        private String message;
        private Object resultMap;
        private boolean nextPage;
        private String queryString;
        private int pageIndex;
        private int totalCount;
        private int pageSize;
        private int limitIndex;
        private int pageCount;
        private boolean hasCondition;
        private List<DataListBean> dataList;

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

        public Object getResultMap() {
            return resultMap;
        }

        public void setResultMap(Object resultMap) {
            this.resultMap = resultMap;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setQueryString(String queryString) {
            this.queryString = queryString;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getLimitIndex() {
            return limitIndex;
        }

        public void setLimitIndex(int limitIndex) {
            this.limitIndex = limitIndex;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public boolean isHasCondition() {
            return hasCondition;
        }

        public void setHasCondition(boolean hasCondition) {
            this.hasCondition = hasCondition;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One record row. Distances are in meters, as ada1 draws them. fetchTimeString,
         * finishTimeString and cancelTimeString hold numeric text that goes through Long.parseLong
         * before formatting.
         */
        public static class DataListBean {

            private int selfBuildRecordId;
            private String orderId;
            private int storeId;
            private String storeCode;
            private long orderTime;
            private String storeName;
            private double deliveryDistance;
            private String storePhone;
            private String consigneePhone;
            private String consigneeDetailedAddress;
            private String consigneeHouseNumber;
            private String storeAddress;
            private int estimateExpressTime;
            private double expressmanEarnings;
            private double distance;
            private int isOnTime;
            private int timeLeft;
            private String estimateExpressTimeValue;
            private int exceedingTime;
            private double liquidatedDamages;
            private String cancelTimeString;
            private int finishTimevalue;
            private String finishTimeString;
            private String fetchTimeString;


            public String getConsigneePhone() {
                return consigneePhone;
            }

            public void setConsigneePhone(String consigneePhone) {
                this.consigneePhone = consigneePhone;
            }

            public String getFetchTimeString() {
                return fetchTimeString;
            }

            public void setFetchTimeString(String fetchTimeString) {
                this.fetchTimeString = fetchTimeString;
            }

            public String getFinishTimeString() {
                return finishTimeString;
            }

            public void setFinishTimeString(String finishTimeString) {
                this.finishTimeString = finishTimeString;
            }

            public String getCancelTimeString() {
                return cancelTimeString;
            }

            public void setCancelTimeString(String cancelTimeString) {
                this.cancelTimeString = cancelTimeString;
            }

            public int getFinishTimevalue() {
                return finishTimevalue;
            }

            public void setFinishTimevalue(int finishTimevalue) {
                this.finishTimevalue = finishTimevalue;
            }

            public int getExceedingTime() {
                return exceedingTime;
            }

            public void setExceedingTime(int exceedingTime) {
                this.exceedingTime = exceedingTime;
            }

            public int getIsOnTime() {
                return isOnTime;
            }

            public void setIsOnTime(int isOnTime) {
                this.isOnTime = isOnTime;
            }

            public double getConsigneeExpressManDistance() {
                return consigneeExpressManDistance;
            }

            public void setConsigneeExpressManDistance(double consigneeExpressManDistance) {
                this.consigneeExpressManDistance = consigneeExpressManDistance;
            }

            /**
             * Distance to the consignee in meters, shown on tab 3.
             */
            private double consigneeExpressManDistance;


            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public double getExpressmanEarnings() {
                return expressmanEarnings;
            }

            public void setExpressmanEarnings(double expressmanEarnings) {
                this.expressmanEarnings = expressmanEarnings;
            }

            public double getLiquidatedDamages() {
                return liquidatedDamages;
            }

            public void setLiquidatedDamages(double liquidatedDamages) {
                this.liquidatedDamages = liquidatedDamages;
            }

            public String getConsigneeDetailedAddress() {
                return consigneeDetailedAddress;
            }

            public void setConsigneeDetailedAddress(String consigneeDetailedAddress) {
                this.consigneeDetailedAddress = consigneeDetailedAddress;
            }

            /**
             * Record id sent with status updates and passed to the details screen. orderId is used
             * instead to match rows after a reply.
             */
            public int getSelfBuildRecordId() {
                return selfBuildRecordId;
            }

            public void setSelfBuildRecordId(int selfBuildRecordId) {
                this.selfBuildRecordId = selfBuildRecordId;
            }


            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public String getConsigneeHouseNumber() {
                return consigneeHouseNumber;
            }

            public void setConsigneeHouseNumber(String consigneeHouseNumber) {
                this.consigneeHouseNumber = consigneeHouseNumber;
            }

            public int getTimeLeft() {
                return timeLeft;
            }

            public void setTimeLeft(int timeLeft) {
                this.timeLeft = timeLeft;
            }

            public int getEstimateExpressTime() {
                return estimateExpressTime;
            }

            public void setEstimateExpressTime(int estimateExpressTime) {
                this.estimateExpressTime = estimateExpressTime;
            }

            public String getEstimateExpressTimeValue() {
                return estimateExpressTimeValue;
            }

            public void setEstimateExpressTimeValue(String estimateExpressTimeValue) {
                this.estimateExpressTimeValue = estimateExpressTimeValue;
            }


            public double getDeliveryDistance() {
                return deliveryDistance;
            }

            public void setDeliveryDistance(double deliveryDistance) {
                this.deliveryDistance = deliveryDistance;
            }


            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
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
        }
    }

    /**
     * Parsed form of the new-order list reply for tab 1. Its rows carry orderId, which the accept
     * request sends.
     */
    private static class JsonObj {

        private boolean success;
        private String msg;
        private int code;
        private String message;
        private Object resultMap;
        private boolean nextPage;
        private Object queryString;
        private int pageIndex;
        private int totalCount;
        private int pageSize;
        private int limitIndex;
        private int pageCount;
        private boolean hasCondition;
        private List<DataListBean> dataList;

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

        public Object getResultMap() {
            return resultMap;
        }

        public void setResultMap(Object resultMap) {
            this.resultMap = resultMap;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public Object getQueryString() {
            return queryString;
        }

        public void setQueryString(Object queryString) {
            this.queryString = queryString;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getLimitIndex() {
            return limitIndex;
        }

        public void setLimitIndex(int limitIndex) {
            this.limitIndex = limitIndex;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public boolean isHasCondition() {
            return hasCondition;
        }

        public void setHasCondition(boolean hasCondition) {
            this.hasCondition = hasCondition;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One order open for accepting. distance and deliveryDistance are in meters, and an
         * isOnTime of 1 selects timeLeft over exceedingTime.
         */
        public static class DataListBean {

            private String orderId;
            private int storeId;
            private String storeCode;
            private String storeName;
            private String storeAddress;
            private String storePhone;
            private String consigneeDetailedAddress;
            private String consigneeHouseNumber;
            private double distance;
            private int timeLeft;
            private long orderTime;
            private double expressmanEarnings;
            private int estimateExpressTime;
            private double deliveryDistance;
            private String estimateExpressTimeValue;
            private int isOnTime;
            private int exceedingTime;
            private String consigneePhone;


            public int getExceedingTime() {
                return exceedingTime;
            }

            public void setExceedingTime(int exceedingTime) {
                this.exceedingTime = exceedingTime;
            }

            public int getIsOnTime() {
                return isOnTime;
            }

            public void setIsOnTime(int isOnTime) {
                this.isOnTime = isOnTime;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getEstimateExpressTimeValue() {
                return estimateExpressTimeValue;
            }

            public void setEstimateExpressTimeValue(String estimateExpressTimeValue) {
                this.estimateExpressTimeValue = estimateExpressTimeValue;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public String getConsigneeDetailedAddress() {
                return consigneeDetailedAddress;
            }

            public void setConsigneeDetailedAddress(String consigneeDetailedAddress) {
                this.consigneeDetailedAddress = consigneeDetailedAddress;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public String getConsigneeHouseNumber() {
                return consigneeHouseNumber;
            }

            public void setConsigneeHouseNumber(String consigneeHouseNumber) {
                this.consigneeHouseNumber = consigneeHouseNumber;
            }

            public int getTimeLeft() {
                return timeLeft;
            }

            public void setTimeLeft(int timeLeft) {
                this.timeLeft = timeLeft;
            }

            public double getExpressmanEarnings() {
                return expressmanEarnings;
            }

            public void setExpressmanEarnings(double expressmanEarnings) {
                this.expressmanEarnings = expressmanEarnings;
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

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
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

            public String getConsigneePhone() {
                return consigneePhone;
            }

            public void setConsigneePhone(String consigneePhone) {
                this.consigneePhone = consigneePhone;
            }
        }
    }

    /**
     * Parsed form of the count reply, which onSuccess reads through getData.
     */
    class Jsonobj3 {

        /**
         * success : true
         * msg : null
         * code : 0
         * message : null
         * data : {"selfRecordList":[{"status":2,"count":0,"satausString":"待取货"},{"status":3,"count":0,"satausString":"配送中"},{"status":4,"count":0,"satausString":"已完成"},{"status":8,"count":0,"satausString":"异常审核"}],"newWorkCount":0,"workstatus":0}
         * resultMap : null
         */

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
         * onSuccess maps a workstatus of 0 to off work, and newWorkCount feeds tab 1's badge.
         */
        public class DataBean {
            /**
             * selfRecordList : [{"status":2,"count":0,"satausString":"待取货"},{"status":3,"count":0,"satausString":"配送中"},{"status":4,"count":0,"satausString":"已完成"},{"status":8,"count":0,"satausString":"异常审核"}]
             * newWorkCount : 0
             * workstatus : 0
             */

            private int newWorkCount;
            private int workstatus;
            private List<SelfRecordListBean> selfRecordList;

            public int getWorkstatus() {
                return workstatus;
            }

            public void setWorkstatus(int workstatus) {
                this.workstatus = workstatus;
            }

            public int getNewWorkCount() {
                return newWorkCount;
            }

            public void setNewWorkCount(int newWorkCount) {
                this.newWorkCount = newWorkCount;
            }

            public List<SelfRecordListBean> getSelfRecordList() {
                return selfRecordList;
            }

            public void setSelfRecordList(List<SelfRecordListBean> selfRecordList) {
                this.selfRecordList = selfRecordList;
            }

            /**
             * status selects the badge (2, 3, 4 or 8) and count is the number shown on it;
             * satausString is not read in this class.
             */
            public class SelfRecordListBean {
                /**
                 * status : 2
                 * count : 0
                 * satausString : 待取货
                 */

                private int status;
                private int count;
                private String satausString;

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getSatausString() {
                    return satausString;
                }

                public void setSatausString(String satausString) {
                    this.satausString = satausString;
                }
            }
        }
    }

}
