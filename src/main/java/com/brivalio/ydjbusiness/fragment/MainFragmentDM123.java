/*
 * Runs the courier's order screen: a work-status menu in the toolbar, five tabs chosen by state 1
 * to 5, and one ListView fed either by orderAdapter over odlist (tab 1) or by selfbuildAdapter
 * over odlist1 (tabs 2 to 5). A full refresh starts in intenet3, which empties both lists and asks
 * for the per-status counts. The count reply in onSuccess sets the tab badges and expressManStatu
 * and, while working, calls intenet or intenet1 to fetch the current tab's rows with the
 * coordinates stored in MainActivityForDeliveryMan. Row buttons, the confirmation dialog and the
 * popup menu send requests whose replies, matched by URL, move state and status together and
 * reload. The first location fix, a 123-second timer, onResume, onPause, tab clicks and returns
 * from DeliveryDetails also start reloads, all sharing state, status, operateorderid and the two
 * lists.
 */
package com.brivalio.ydjbusiness.fragment;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

/**
 * Overrides the LXFragment hooks (inflaterView, initWidget, initEvent, initData, widgetClick) and
 * its request callbacks onPreStart, onSuccess, onFinish and onFailure, which receive the replies
 * to every UrlConfig call that passes this fragment as listener.
 */
public class MainFragmentDM123 extends LXFragment {
	@BindView(id = R.id.no_order)
	ImageView noOrder;
	@BindView(id = R.id.listview)
	ListView listview;
	@BindView(id = R.id.no_work_layout)
	LinearLayout noWorklayout;
	/**
	 * The five rviewN views are the tab underlines; selectState paints all of them grey and then
	 * colours the chosen one.
	 */
	@BindView(id = R.id.rview1)
	View rline1;
	@BindView(id = R.id.rview2)
	View rline2;
	@BindView(id = R.id.rview3)
	View rline3;
	@BindView(id = R.id.rview4)
	View rline4;
	@BindView(id = R.id.rview5)
	View rline5;	
	/**
	 * Tab labels, recoloured by selectState so the selected tab's text stands out.
	 */
	@BindView(id = R.id.rlayout1_text1)
	TextView rl1_t1;
	@BindView(id = R.id.rlayout2_text1)
	TextView rl2_t1;
	@BindView(id = R.id.rlayout3_text1)
	TextView rl3_t1;
	@BindView(id = R.id.rlayout4_text1)
	TextView rl4_t1;
	@BindView(id = R.id.rlayout5_text1)
	TextView rl5_t1;
	/**
	 * Per-tab count badges; setMessageNub shows the count or hides the badge when it is 0 or less.
	 */
	@BindView(id = R.id.rlayout1_text2)
	SuperTextView rl1_t2;
	@BindView(id = R.id.rlayout2_text2)
	SuperTextView rl2_t2;
	@BindView(id = R.id.rlayout3_text2)
	SuperTextView rl3_t2;
	@BindView(id = R.id.rlayout4_text2)
	SuperTextView rl4_t2;
	@BindView(id = R.id.rlayout5_text2)
	SuperTextView rl5_t2;
	@BindView(id = R.id.refresh_ima)
	ImageView reImage;
	/**
	 * Views bound with click = true are routed to widgetClick by their id.
	 */
	@BindView(click = true, id = R.id.refresh_layout)
	LinearLayout relayout;
	@BindView(click = true, id = R.id.towork_layout)
	LinearLayout worklayout;	
	@BindView(click = true, id = R.id.rlayout1)
	LinearLayout layout1;
	@BindView(click = true, id = R.id.rlayout2)
	LinearLayout layout2;
	@BindView(click = true, id = R.id.rlayout3)
	LinearLayout layout3;
	@BindView(click = true, id = R.id.rlayout4)
	LinearLayout layout4;
	@BindView(click = true, id = R.id.rlayout5)
	LinearLayout layout5;	
	@BindView(click = true, id = R.id.toolbar_title_tv)
	MarqueeText toolbar_title_tv;
	@BindView(click = true, id = R.id.ima_tip)
	ImageView ima_tip;
	@BindView(id = R.id.ima_tip_dot)
	ImageView ima_tip_dot;
	@BindView(click = true, id = R.id.ima_help)
	ImageView ima_help;

	/**
	 * Rows for tab 1. Filled only from the NewWorkSelfbuildRecordList reply, and cleared by
	 * intenet, intenet3 and a failed or off-work reply.
	 */
	List<JsonObj.DataListBean> odlist=new ArrayList<>();
	private CommonAdapter<JsonObj.DataListBean> orderAdapter;

	/**
	 * Rows for tabs 2 to 5, filled from the SelfbuildRecordList reply for the current status and
	 * cleared by intenet1 and intenet3.
	 */
	List<JsonObj1.DataListBean> odlist1=new ArrayList<>();
	private CommonAdapter<JsonObj1.DataListBean> selfbuildAdapter;

	/**
	 * Selected tab, 1 to 5. Both adapters, the row-click handler, the timer and the status-update
	 * reply branch on it, so it must be changed together with status and selectState.
	 */
	public int state=1;
	private MyPopWin myPopWin;
	/**
	 * Popup entries: index 0 sets expressManStatu to 1 and index 1 sets it to 2 in MyPopWin.
	 */
	String[] statenow = new String[]{"开工","收工"};
	private MyDialog myDialog;
	/**
	 * Work status: 1 shows "工作中" (working) and allows list and count requests, 2 shows "已收工" (off
	 * work). The count reply overwrites it from the server, turning 0 into 2.
	 */
	private long expressManStatu =1;
	/**
	 * pageIndex and pageSize are only set here, so each list request asks for page 1 with at most
	 * 20 rows.
	 */
	private int pageIndex = 1;
	private int pageSize = 20; 
	/**
	 * Status value sent with the tab 2 to 5 list request: tab 2 uses 2, tab 3 uses 3, tab 4 uses
	 * 4, tab 5 uses 8. The confirm button sends status + 1 as the new record status.
	 */
	private int status=2;
	/**
	 * Order id of the row last acted on; success replies match rows against it to remove them, and
	 * MyDialog sends it when accepting.
	 */
	private String operateorderid="";
	/**
	 * Record id of the row last confirmed; used only to open the details screen when a status
	 * change comes back with code 2034.
	 */
	private String operaterecordid="";
	private LocationClient mLocationClient; 
	private MyBDLocationListener mBDLocationListener;
	private boolean isGetLocation = false;
	/**
	 * False from each onPreStart until onFinish; row taps are ignored meanwhile so a position
	 * cannot point into a list being refilled.
	 */
	private boolean isLoadingcomplete=false;
	private RotateAnimation rotate;
	/**
	 * Set false when the refresh icon starts spinning and back to true by the animation listener,
	 * so intenet never restarts a spin in progress.
	 */
	private boolean isAnimationEnd=true;
	private MyReceiver myReceiver;
	private String mainLatitude = "";// 纬度
	private String mainLongitude = "";// 经度
	/**
	 * Runs the refresh TimerTask on its own background thread; cancelled in onDestroy.
	 */
	private final Timer timer = new Timer();
	private TimerTask task;
	private PackageManager packageManager;
	/**
	 * Whether ACCESS_FINE_LOCATION was granted when initWidget ran; only chooses which toast
	 * appears when no location is available.
	 */
	private boolean flag;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so timer
	 * messages sent from the Timer thread are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reloads only the current tab's rows, without the count request that intenet3 would
			// make.
			if (state == 1) {
				intenet();
			} else {
				intenet1();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_delivery_mian,container,false);
	}

	/**
	 * Sets up the location client, the refresh-icon spin, the permission flag and the periodic
	 * refresh; initEvent and initData rely on mLocationClient and rotate existing.
	 */
	@Override
	protected void initWidget() {
		mLocationClient = new LocationClient(context.getApplicationContext());
		mBDLocationListener = new MyBDLocationListener();
		// Unregistered again in onDestroy.
		mLocationClient.registerLocationListener(mBDLocationListener);//注册监听函数

		// One full turn around the icon's centre (pivot 0.5 of its own width and height) in 1000
		// ms, played once.
		rotate=new RotateAnimation(0, 360,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);//设置动画持续时间
		rotate.setRepeatCount(0);//设置重复次数
		// Keeps the end rotation after finishing; 360 degrees looks the same as the start.
		rotate.setFillAfter(true);
		rotate.setStartOffset(0);//执行前的等待时间
		reImage.setAnimation(rotate);

		packageManager = context.getPackageManager();
		// Checked once here, so a permission granted or revoked later is not seen until the
		// fragment is created again.
		flag = (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

		// TimerTask runs off the UI thread, so it only posts a message and the handler does the
		// reload. The schedule call below waits 123000 ms before the first run and repeats every
		// 123000 ms, that is every 123 seconds.
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		//定时器
		timer.schedule(task,123000,123000);

	}

	/**
	 * Registers the tip-dot broadcast, builds both adapters over the shared row layout, and wires
	 * row clicks and the end of the refresh animation.
	 */
	@Override
	protected void initEvent() {
		//广播
		myReceiver=new MyReceiver();
		IntentFilter intentFilter=new IntentFilter();
		// Action string is built from the context; MyReceiver compares incoming actions with the
		// same call.
		intentFilter.addAction(CustomAction.DeliveryManTipImageAddress(context));
		context.registerReceiver(myReceiver,intentFilter);

		//自营单适配器
		orderAdapter= new CommonAdapter<JsonObj.DataListBean>(context, odlist,R.layout.fragment_delivery_main_item) {
			// Binds one new-order row for tab 1 into the row layout that selfbuildAdapter also
			// uses.
			@Override
			public void convert(ViewHolder helper, final JsonObj.DataListBean item) {
				TextView store=(TextView)helper.getView(R.id.store);
				TextView date=(TextView)helper.getView(R.id.date);
				TextView pickup_address=(TextView)helper.getView(R.id.pickup_address);
				TextView pickup_distance=(TextView)helper.getView(R.id.pickup_distance);
				TextView deliver_address=(TextView)helper.getView(R.id.deliver_address);
				TextView deviery_distance=(TextView)helper.getView(R.id.deviery_distance);

				TextView estimatetime_text=(TextView)helper.getView(R.id.estimatetime_text);
				TextView surplustime_text=(TextView)helper.getView(R.id.surplustime_text);


				SuperTextView notifystore=(SuperTextView) helper.getView(R.id.notify_store);
				TextView confirm_text=(TextView)helper.getView(R.id.confirm_text);
				TextView text_yisongda=(TextView)helper.getView(R.id.text_yisongda);
				TextView profit_text =(TextView)helper.getView(R.id.profit_text);
				TextView text10 =(TextView)helper.getView(R.id.text10);
				LinearLayout deliverytime=(LinearLayout)helper.getView(R.id.layout_delivery_time);

				store.setText(item.getStoreName());
				// orderTime is a long passed to DateUtils.getStrTime with the given pattern.
				date.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss",item.getOrderTime()));
				pickup_address.setText(item.getStoreAddress());
				// "#.0" keeps one decimal. Worked example: distance 2340 is over 1000, 2340 / 1000
				// = 2.34, shown as "2.3公里"; 850 falls into the last branch and prints as "850.0米"
				// because the double is concatenated as is; exactly 1000 also stays in metres.
				DecimalFormat df = new DecimalFormat("#.0");
				if (item.getDistance() == 0) {
					pickup_distance.setText("当前距离取货点0米");
				} else if (item.getDistance() > 1000) {
					pickup_distance.setText("当前距离取货点" + df.format(item.getDistance() / 1000) + "公里");
				} else {
					pickup_distance.setText("当前距离取货点" + item.getDistance() + "米");
				}

				// House number is appended straight after the detailed address with no separator.
				deliver_address.setText(item.getConsigneeDetailedAddress()+item.getConsigneeHouseNumber());
				if (item.getDeliveryDistance() == 0) {
					deviery_distance.setText("配送距离0米");
				} else if (item.getDeliveryDistance() > 1000) {
					deviery_distance.setText("配送距离" + df.format(item.getDeliveryDistance() / 1000) + "公里");
				} else {
					deviery_distance.setText("配送距离" + item.getDeliveryDistance() + "米");
				}
				profit_text.setText("本单收益"+item.getExpressmanEarnings()+"元");
				estimatetime_text.setText(item.getEstimateExpressTime()+"分钟");
				// isOnTime 1 shows minutes remaining (timeLeft); any other value shows minutes
				// overdue (exceedingTime).
				if(1==item.getIsOnTime()){
					text10.setText("之内交到顾客手中，还剩");
					surplustime_text.setText(item.getTimeLeft()+"分钟");
				}else {
					text10.setText("之内交到顾客手中，超时");
					surplustime_text.setText(item.getExceedingTime()+"分钟");
				}
				// Resets visibility, background and text of the shared layout to the tab 1 look:
				// accept button and call-store button shown, delivered label hidden.
				if (state == 1) {
					confirm_text.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg);
					text_yisongda.setVisibility(View.GONE);
					notifystore.setVisibility(View.VISIBLE);
					confirm_text.setVisibility(View.VISIBLE);
					deliverytime.setVisibility(View.VISIBLE);
					confirm_text.setText("立即接单");
				}
				// Stores the tapped row's order id and opens the confirmation dialog; the accept
				// request itself is sent from MyDialog's button using operateorderid.
				confirm_text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < odlist.size(); i++) {
							if (item == odlist.get(i)) {
								operateorderid = item.getOrderId();
								break;
							}
						}
						// Dialog is built once and reused; its texts are fixed, and it reads
						// operateorderid only when its button is pressed, so the last tapped row
						// is the one accepted.
						if (myDialog == null) {
							myDialog = new MyDialog(context);
						}
						if (!myDialog.isShowing()) {
							myDialog.show();
						}

					}
				});
				// ACTION_DIAL opens the dialer with the store number filled in, without placing
				// the call.
				notifystore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(Intent.ACTION_DIAL);
						Uri data=Uri.parse("tel:"+item.getStorePhone());
						intent.setData(data);
						startActivity(intent);
					}
				});
			}
		};

		//配送员单适配器
		selfbuildAdapter=new CommonAdapter<JsonObj1.DataListBean>(context,odlist1,R.layout.fragment_delivery_main_item) {
			// Binds one record row for tabs 2 to 5; the common fields are set first, then the
			// block for the current state overrides visibility, button texts and the two distance
			// lines.
			@Override
			public void convert(ViewHolder helper, final JsonObj1.DataListBean item) {
				TextView store=(TextView)helper.getView(R.id.store);
				TextView date=(TextView)helper.getView(R.id.date);
				TextView pickup_address=(TextView)helper.getView(R.id.pickup_address);
				TextView pickup_distance=(TextView)helper.getView(R.id.pickup_distance);
				TextView deliver_address=(TextView)helper.getView(R.id.deliver_address);
				TextView deviery_distance=(TextView)helper.getView(R.id.deviery_distance);

				TextView estimatetime_text=(TextView)helper.getView(R.id.estimatetime_text);
				TextView surplustime_text=(TextView)helper.getView(R.id.surplustime_text);

				SuperTextView notifystore=(SuperTextView) helper.getView(R.id.notify_store);
				TextView confirm_text=(TextView)helper.getView(R.id.confirm_text);
				TextView text_yisongda=(TextView)helper.getView(R.id.text_yisongda);
				TextView profit_text =(TextView)helper.getView(R.id.profit_text);
				TextView text10 =(TextView)helper.getView(R.id.text10);
				LinearLayout deliverytime=(LinearLayout)helper.getView(R.id.layout_delivery_time);

				store.setText(item.getStoreName());
				date.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss",item.getOrderTime()));
				pickup_address.setText(item.getStoreAddress());
				// Tab 2 later overwrites this with the detailed address alone.
				deliver_address.setText(item.getConsigneeDetailedAddress()+item.getConsigneeHouseNumber());
				profit_text.setText("本单收益"+item.getExpressmanEarnings()+"元");
				estimatetime_text.setText(item.getEstimateExpressTime()+"分钟");
				if(1==item.getIsOnTime()){
					text10.setText("之内交到顾客手中，还剩");
					surplustime_text.setText(item.getTimeLeft()+"分钟");
				}else {
					text10.setText("之内交到顾客手中，超时");
					surplustime_text.setText(item.getExceedingTime()+"分钟");
				}

				// Tab 2 (to pick up): confirm button reads "确认取货" (confirm pickup), call button
				// targets the store, and both lines show distances formatted as in orderAdapter.
				if(state==2){
					confirm_text.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg_2);
					text_yisongda.setVisibility(View.GONE);
					notifystore.setVisibility(View.VISIBLE);
					confirm_text.setVisibility(View.VISIBLE);
					deliverytime.setVisibility(View.VISIBLE);
					notifystore.setText("联系门店");
					confirm_text.setText("确认取货");
					DecimalFormat df = new DecimalFormat( "#.0" );
					if (item.getDistance() == 0) {
						pickup_distance.setText("当前距离取货点0米");
					} else if (item.getDistance() > 1000) {
						pickup_distance.setText("当前距离取货点" + df.format(item.getDistance() / 1000) + "公里");
					} else {
						pickup_distance.setText("当前距离取货点" + item.getDistance() + "米");
					}

					deliver_address.setText(item.getConsigneeDetailedAddress());
					if (item.getDeliveryDistance() == 0) {
						deviery_distance.setText("配送距离0米");
					} else if (item.getDeliveryDistance() > 1000) {
						deviery_distance.setText("配送距离" + df.format(item.getDeliveryDistance() / 1000) + "公里");
					} else {
						deviery_distance.setText("配送距离" + item.getDeliveryDistance() + "米");
					}
				}else if(state==3){
					// Tab 3 (picked up): the pickup line turns into the pickup time.
					// fetchTimeString goes through Long.parseLong, so a null or non-numeric value
					// throws NumberFormatException; the delivery line shows the courier's distance
					// to the customer.
					confirm_text.setBackgroundResource(R.drawable.fregment_delivery_mian_item_text_bg_3);
					text_yisongda.setVisibility(View.GONE);
					notifystore.setVisibility(View.VISIBLE);
					confirm_text.setVisibility(View.VISIBLE);
					deliverytime.setVisibility(View.VISIBLE);
					confirm_text.setText("确认送达");
					notifystore.setText("联系顾客");
					pickup_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss",Long.parseLong(item.getFetchTimeString()))+"   确认取货");
					DecimalFormat df = new DecimalFormat( "#.0" );
					if (item.getConsigneeExpressManDistance() == 0) {
						deviery_distance.setText("当前距离顾客0米");
					} else if (item.getConsigneeExpressManDistance() > 1000) {
						deviery_distance.setText("当前距离顾客" + df.format(item.getConsigneeExpressManDistance() / 1000) + "公里");
					} else {
						deviery_distance.setText("当前距离顾客" + item.getConsigneeExpressManDistance() + "米");
					}
				}else if(state==4){
					// Tab 4 (delivered): both buttons hidden, the label shows finishTimevalue
					// minutes, and the two lines show the pickup and finish times, each parsed
					// from its string with Long.parseLong.
					notifystore.setVisibility(View.GONE);
					confirm_text.setVisibility(View.GONE);
					text_yisongda.setVisibility(View.VISIBLE);
					deliverytime.setVisibility(View.GONE);
					text_yisongda.setText(item.getFinishTimevalue()+"分钟送达");
					pickup_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss",Long.parseLong(item.getFetchTimeString()))+"   确认取货");
					deviery_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss",Long.parseLong(item.getFinishTimeString()))+"   确认送达");
				}else if(state==5){
					// Tab 5 (cancelled): the earnings line becomes the damages amount. With no
					// fetch time only the cancel time is shown; otherwise pickup time then cancel
					// time.
					confirm_text.setVisibility(View.GONE);
					deliverytime.setVisibility(View.GONE);
					text_yisongda.setVisibility(View.GONE);
					notifystore.setVisibility(View.VISIBLE);
					profit_text.setText("本单赔偿"+item.getLiquidatedDamages()+"元");
					if(item.getFetchTimeString()==null||item.getFetchTimeString().equals("")){
						pickup_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss",Long.parseLong(item.getCancelTimeString()))+"   订单取消");
						deviery_distance.setText("");
					}else {
						pickup_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss",Long.parseLong(item.getFetchTimeString()))+"   确认取货");
						deviery_distance.setText(DateUtils.getStrTime("yyyy/MM/dd HH:mm:ss",Long.parseLong(item.getCancelTimeString()))+"   订单取消");
					}
				}

				// Sends status + 1 for the tapped record: from tab 2 (status 2) it asks for 3,
				// from tab 3 (status 3) it asks for 4. The reply is handled in onSuccess under
				// UpdateSelfbuildRecordStatusURL.
				confirm_text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < odlist1.size(); i++) {
							if (item == odlist1.get(i)) {
								UrlConfig.UpdateSelfbuildRecordStatus(context.userBean.getToken(), "" + item.getSelfBuildRecordId(),status + 1, kJHttp, MainFragmentDM123.this);
								operateorderid = item.getOrderId();//配送员的订单id;
								operaterecordid = "" + item.getSelfBuildRecordId();
								break;
							}
						}
					}
				});
				// Tab 2 dials the store and tab 3 the customer; in any other tab the intent is
				// started with no number set.
				notifystore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(Intent.ACTION_DIAL);
						if (state == 2) {
							Uri data=Uri.parse("tel:"+item.getStorePhone());
							intent.setData(data);
						}else if(state==3){
							Uri data=Uri.parse("tel:"+item.getConsigneePhone());
							intent.setData(data);
						}
						startActivity(intent);
					}
				});
			}
		};
		//ListView点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Opens DeliveryDetails with request code 1; the state it returns is handled in
			// onActivityResult.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Ignores taps while a request is loading or when the position is past the end of
				// the list for the current tab.
				if(isLoadingcomplete && position < (MainFragmentDM123.this.state == 1 ? odlist.size() : odlist1.size())) {
					Intent i = new Intent();
					i.setClass(context, DeliveryDetails.class);
					i.putExtra("state", MainFragmentDM123.this.state);
					// Tab 1 passes the order id; the other tabs pass the record id as text under
					// the same "orderId" key.
					if (MainFragmentDM123.this.state == 1) {
						if (odlist.get(position).getOrderId() != null) {
							i.putExtra("orderId", odlist.get(position).getOrderId());
						}
					} else {
						if (odlist1.get(position) != null) {
							i.putExtra("orderId", "" + odlist1.get(position).getSelfBuildRecordId());
						}
					}
					startActivityForResult(i, 1);
				}
			}
		});
		// Only onAnimationEnd matters: it releases isAnimationEnd so the next intenet may spin the
		// icon again.
		rotate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimationEnd=true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Starts location; the first fix calls intenet3, which is what loads the screen the first
	 * time.
	 */
	@Override
	protected void initData() {
	    super.initData();
		//定位
		getLocation();
	}

	/**
	 * Sets state to 1 without calling selectState, then asks for counts again, so the count reply
	 * reloads tab 1's new orders.
	 */
	@Override
	public void onPause() {
		super.onPause();
		state=1;
		intenet3();
	}

	/**
	 * MainActivityForDeliveryMan.msgType asks for a tab: 1 selects tab 1, 5 selects tab 5 with
	 * status 8, and it is reset through setMsgType(0). A full refresh follows, and the tip dot
	 * follows MainActivityForDeliveryMan.isshowdot.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(1==MainActivityForDeliveryMan.msgType){
			state=1;
			selectState(layout1,rl1_t1,rline1);
			new MainActivityForDeliveryMan().setMsgType(0);
		}else if(5==MainActivityForDeliveryMan.msgType){
			state=5;
			status=8;
			selectState(layout5,rl5_t1,rline5);
			new MainActivityForDeliveryMan().setMsgType(0);
		}
		intenet3();
		if(MainActivityForDeliveryMan.isshowdot) {
			ima_tip_dot.setVisibility(View.VISIBLE);
		}else {
			ima_tip_dot.setVisibility(View.GONE);
	
		}
	}


	/**
	 * Reloads tab 1's new orders when working: clears odlist, spins the refresh icon,
	 * re-highlights tab 1, then requests the list if a location is known. When off work it only
	 * clears the list.
	 */
	private void intenet(){
		odlist.clear();
		if(expressManStatu ==1) {
			if(rotate!=null&&isAnimationEnd){
				reImage.startAnimation(rotate);
				isAnimationEnd=false;
			}
			// Compares layout1's drawing-cache background colour with the selected-tab colour
			// #fafafa; when they differ, selectState highlights tab 1.
			if(Color.parseColor("#fafafa")!=(layout1.getDrawingCacheBackgroundColor())) {
				selectState(layout1, rl1_t1, rline1);
			}

			// "4.9E-324" is the text of Double.MIN_VALUE; the request is sent only when neither
			// stored coordinate equals it, else a toast says why. Location services on means the
			// fix failed, off asks to enable them, and no permission asks for it and a new login.
			if (!("" + MainActivityForDeliveryMan.longitude).equals("4.9E-324") && !("" + MainActivityForDeliveryMan.latitude).equals("4.9E-324")) {
				UrlConfig.GetNewWorkSelfbuildRecordList(context.userBean.getToken(), "" + MainActivityForDeliveryMan.latitude, "" + MainActivityForDeliveryMan.longitude, pageSize, pageIndex, kJHttp, this);
			} else {
				if (flag) {
					if(isOPen(context)) {
						Toast.makeText(context, "定位失败！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "请打开手机定位系统！", Toast.LENGTH_SHORT).show();
					}

				} else {
				Toast.makeText(context, "请打开app定位权限！并重新登陆。", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Same as intenet for tabs 2 to 5: clears odlist1 and, when working and located, requests
	 * records with the current status, without animation or tab re-highlighting.
	 */
	private void intenet1(){
		odlist1.clear();
		if(expressManStatu ==1) {
			if (!("" + MainActivityForDeliveryMan.longitude).equals("4.9E-324") && !("" + MainActivityForDeliveryMan.latitude).equals("4.9E-324")) {
				UrlConfig.GetSelfbuildRecordList(context.userBean.getToken(),status,  "" + MainActivityForDeliveryMan.latitude, "" + MainActivityForDeliveryMan.longitude, pageSize, pageIndex, kJHttp, this);
			} else {

				if (flag) {
					if(isOPen(context)) {
						Toast.makeText(context, "定位失败！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "请打开手机定位系统！", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(context, "请打开app定位权限！并重新登陆。", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Full refresh: empties both lists and redraws, then asks for counts when working. The count
	 * reply then fetches the rows for the current tab.
	 */
	private void intenet3(){
		odlist1.clear();
		odlist.clear();
		orderAdapter.notifyDataSetChanged();
		selfbuildAdapter.notifyDataSetChanged();
		if(expressManStatu ==1) {
			UrlConfig.GetSelfbuildRecordCount(context.userBean.getToken(), kJHttp, this);
		}
	}
	@Override
	protected void widgetClick(View widget) {
		switch (widget.getId()){
			// Popup is created once. measure(0, 0) gives its width so it can be centred under the
			// title: a 300 px title and a 200 px popup give an x offset of (300 - 200) / 2 = 50,
			// dropped 10 px below.
			case R.id.toolbar_title_tv :
				if(myPopWin==null){
					myPopWin=new MyPopWin(context);
					myPopWin.getContentView().measure(0,0);
					// When the popup closes, the title's arrow goes back to the updown icon; it
					// switches to updown1 while the popup is open.
					myPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							toolbar_title_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.updown),null);
						}
					});
				}
				if(!myPopWin.isShowing()){
					myPopWin.showAsDropDown(toolbar_title_tv,(toolbar_title_tv.getWidth()-myPopWin.getContentView().getMeasuredWidth())/2,10);
					toolbar_title_tv.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.updown1),null);
				}
				break;
			case R.id.ima_tip:
				context.startActivity(DeliveryManTip.class);
				break;
			case R.id.ima_help:
				context.startActivity(DeliveryManHelp.class);
				break;
			// Each tab click sets state and status as a pair (tab 1 leaves status unchanged; 2, 3,
			// 4 use 2, 3, 4; tab 5 uses 8), highlights the tab, does a full refresh and updates
			// the toolbar layouts.
			case R.id.rlayout1:
				state=1;
				selectState(layout1,rl1_t1,rline1);
				intenet3();
				isshowrefreshly();
				break;
			case R.id.rlayout2:
				state=2;
				status=2;
				selectState(layout2,rl2_t1,rline2);
				intenet3();
				isshowrefreshly();
				break;
			case R.id.rlayout3:
				state=3;
				status=3;
				selectState(layout3,rl3_t1,rline3);
				intenet3();
				isshowrefreshly();
				break;
			case R.id.rlayout4:
				state=4;
				status=4;
				selectState(layout4,rl4_t1,rline4);
				intenet3();
				isshowrefreshly();
				break;
			case R.id.rlayout5:
				state=5;
				status=8;
				selectState(layout5,rl5_t1,rline5);
				intenet3();
				isshowrefreshly();
				break;
			// Manual refresh goes through the count request as well.
			case R.id.refresh_layout:
				intenet3();
				break;
			// Sets working before the reply; onSuccess or onFailure switches it back if the change
			// is refused or fails.
			case R.id.towork_layout:
				expressManStatu =1;
				UrlConfig.SetExpressmanStatus(context.userBean.getId(),expressManStatu,kJHttp,this);
				break;
		}
	}

	/**
	 * Matches the toolbar and layouts to expressManStatu: working shows the refresh bar only on
	 * tab 1 and hides the off-work views; off work shows the start-work button and the no-work
	 * layout and hides the empty-list image. Other values change nothing.
	 */
	private void isshowrefreshly(){
		if(expressManStatu ==1){
			toolbar_title_tv.setText("工作中");
			if(state==1){
				relayout.setVisibility(View.VISIBLE);
				worklayout.setVisibility(View.GONE);
			}else{
				relayout.setVisibility(View.GONE);
				worklayout.setVisibility(View.GONE);
			}
			noWorklayout.setVisibility(View.GONE);
		}else if(expressManStatu ==2){
			toolbar_title_tv.setText("已收工");
			relayout.setVisibility(View.GONE);
			worklayout.setVisibility(View.VISIBLE);
			noWorklayout.setVisibility(View.VISIBLE);
			noOrder.setVisibility(View.GONE);
		}

	}

	/**
	 * Runs before every request. For the two list URLs it first calls kJHttp.cancelAll(). Every
	 * request then marks loading incomplete and shows the list in place of the empty image.
	 */
	@Override
	public void onPreStart(String url) {
		super.onPreStart(url);
		if(url.equals(UrlConfig.SelfbuildRecordListURL)||url.equals(UrlConfig.NewWorkSelfbuildRecordListURL)){
			kJHttp.cancelAll();
		}
		isLoadingcomplete=false;
		orderShow();

	}

	/**
	 * Dispatches on the request URL. The base-class field job decides between the success branches
	 * and the error branches below; any exception thrown in either is swallowed by the outer
	 * catch.
	 */
	@Override
	public void onSuccess(String url, String t) {
		super.onSuccess(url, t);
		try {
			if  (job.isSuccess()) {
				// Work-status change accepted: working does a full refresh, off work empties both
				// lists and clears every badge. If success is false here, expressManStatu is
				// switched back to what it was before the tap.
				if (url.equals(UrlConfig.ExpressmanStatusURL)) {
					JSONObject obj = new JSONObject(t);
					boolean success = obj.getBoolean("success");
					if (success) {
						if (expressManStatu ==1) {
							toolbar_title_tv.setText("工作中");
							if(state==1){
								intenet3();
							}else{
								intenet3();
							}
						} else if (expressManStatu ==2) {
							toolbar_title_tv.setText("已收工");
							odlist.clear();
							odlist1.clear();
							orderAdapter.notifyDataSetChanged();
							selfbuildAdapter.notifyDataSetChanged();
							setMsgclear();
						}
					} else {
						context.showShortToast("访问不成功");
						if(expressManStatu ==1){
							expressManStatu =2;
						}else if(expressManStatu ==2){
							expressManStatu =1;
						}
					}
					isshowrefreshly();
				} else if (url.equals(UrlConfig.NewWorkSelfbuildRecordListURL)) {
					// New-order reply: a non-empty list replaces odlist; an empty or missing list
					// shows the empty image and leaves odlist as it was, which intenet has already
					// cleared.
					JsonObj obj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
					if (obj.getDataList() != null&&!(obj.getDataList().equals(""))) {
						if (obj.getDataList().size() > 0) {
							odlist.clear();
							for (JsonObj.DataListBean db : obj.getDataList()) {
								odlist.add(db);
							}
						}else {
							noOrder();
						}
					}else {
						noOrder();
					}
					// The ListView shows one adapter at a time, so the first reply after a tab
					// change swaps adapters and later ones only notify.
					if (listview.getAdapter() != orderAdapter){
						listview.setAdapter(orderAdapter);
					}else {
						orderAdapter.notifyDataSetChanged();
					}
				} else if (url.equals(UrlConfig.SelfbuildRecordListURL)) {
					// Record reply for tabs 2 to 5, handled the same way as the new-order reply
					// but with odlist1 and selfbuildAdapter.
					JsonObj1 obj=GsonUtil.parseJsonWithGson(t, JsonObj1.class);
					if (obj.getDataList() != null&&!(obj.getDataList().equals(""))) {
						if(obj.getDataList().size() >0){
							odlist1.clear();
							for (JsonObj1.DataListBean db : obj.getDataList()) {
								odlist1.add(db);
							}
						}else {
							noOrder();
						}
					}else {
						noOrder();
					}
					if (listview.getAdapter() != selfbuildAdapter){
						listview.setAdapter(selfbuildAdapter);
					}else {
						selfbuildAdapter.notifyDataSetChanged();
					}
				} else if (url.equals(UrlConfig.SelfbuildRecordtURL)) {
					// Accept succeeded: the accepted row is removed from odlist by matching
					// operateorderid.
					context.showShortToast("您已接单成功");
					for (int i = 0; i < odlist.size(); i++) {
						if (odlist.get(i).getOrderId().equals(operateorderid)) {
							odlist.remove(i);
							orderAdapter.notifyDataSetChanged();
							break;
						}
					}
					// Opens the details of the new delivery as tab 2 using the reply's "data".
					// JSONObject.getString throws when that key is missing, and the inner catch
					// then skips the screen.
					try {
						JSONObject obj = new JSONObject(t);
						if(obj.getString("data")!=null) {
							Intent i = new Intent();
							i.setClass(context, DeliveryDetails.class);
							i.putExtra("state", 2);
							i.putExtra("orderId", obj.getString("data"));
							startActivityForResult(i, 1);
						}
					}catch (Exception e){}
				} else if (url.equals(UrlConfig.UpdateSelfbuildRecordStatusURL)) {
					// Status update accepted: the toast matches the tab it was sent from.
					if (state == 2) {
						context.showShortToast("您已成功取货");
					} else if (state == 3) {
						context.showShortToast("您已成功送达");
					}
					for (int i = 0; i < odlist1.size(); i++) {
						if (odlist1.get(i).getOrderId().equals(operateorderid)) {
							// When the record is still in odlist1, the screen follows it to the
							// next tab (2 to 3, 3 to 4) with a full refresh and then removes the
							// row.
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
							selfbuildAdapter.notifyDataSetChanged();
							break;
						}
					}
				} else if (url.equals(UrlConfig.SelfbuildRecordCountURL)) {
					// Count reply. Each selfRecordList entry sets the badge of the tab whose
					// status it carries (2, 3, 4, 8 map to tabs 2, 3, 4, 5), and newWorkCount sets
					// tab 1's badge.
					Jsonobj3.DataBean obj=GsonUtil.parseJsonWithGson(t,Jsonobj3.class).getData();
					if(obj.getSelfRecordList()!=null&&!(obj.getSelfRecordList().equals(""))) {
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
					setMessageNub(obj.getNewWorkCount(),rl1_t2);
					// Workstatus 0 is treated as off work (2); any other value is taken as is.
					// Example: 0 gives "已收工" and no list request, 1 gives "工作中" and a list fetch
					// for the current tab.
					if(obj.getWorkstatus()==0){
						expressManStatu=2;
					}else {
						expressManStatu = obj.getWorkstatus();
					}
					isshowrefreshly();
					// This is where a full refresh actually loads rows: tab 1 through intenet, the
					// others through intenet1.
					if(expressManStatu ==1){
						if(state==1){
							intenet();
						}else {
							intenet1();
						}
					}
				}
			}else {
			// Server refused the work-status change, so the local value is switched back and the
			// toolbar redrawn.
			if(url.equals(UrlConfig.ExpressmanStatusURL)){
				if (expressManStatu ==1) {
					expressManStatu =2;
				}else if(expressManStatu ==2){
					expressManStatu =1;
				}
				isshowrefreshly();
			}else if(url.equals(UrlConfig.NewWorkSelfbuildRecordListURL)) {
				// A refused list request still installs the matching adapter over an empty list
				// and shows the server message.
				odlist.clear();
				if (listview.getAdapter() != orderAdapter){
					listview.setAdapter(orderAdapter);
				}else {
					orderAdapter.notifyDataSetChanged();
				}
				context.showShortToast("" + job.getMessage());
			}else if(url.equals(UrlConfig.SelfbuildRecordListURL)) {
				odlist1.clear();
				if (listview.getAdapter() != selfbuildAdapter){
					listview.setAdapter(selfbuildAdapter);
				}else {
					selfbuildAdapter.notifyDataSetChanged();
				}
					context.showShortToast("" + job.getMessage());
			}else if(url.equals(UrlConfig.SelfbuildRecordtURL)||url.equals(UrlConfig.UpdateSelfbuildRecordStatusURL)){
				// The code decides the follow-up, as the toasts say: 2074 reloads new orders, 2034
				// jumps to tab 5 (and opens the details of a refused status change), and 15003
				// returns to tab 1 and opens DeliveryManTip.
				if(2074==job.getCode()){
					context.showShortToast("手慢啦,已被别人接单!");
					intenet();
				}else if(2034==job.getCode()){
					context.showShortToast("订单已经取消！");
					selectState(layout5,rl5_t1,rline5);
					state=5;
					status=8;
					intenet1();
					// The details of a state other than 1 are asked for by record id. A refused
					// accept has no record, so it only switches the tab.
					if (url.equals(UrlConfig.UpdateSelfbuildRecordStatusURL)) {
						Intent i = new Intent();
						i.setClass(context, DeliveryDetails.class);
						i.putExtra("state",5);
						i.putExtra("orderId",operaterecordid);
						startActivityForResult(i,1);
					}
				}else  if(15003==job.getCode()){
					context.showShortToast("配送已被取消，请联系门店");
					state=1;
					status=1;
					selectState(layout1,rl1_t1,rline1);
					intenet();
					context.startActivity(DeliveryManTip.class);
				}
			}
			}
		}catch (Exception e){}
	}

	/**
	 * Runs after each request ends: row taps are allowed again and the toolbar layouts are
	 * redrawn.
	 */
	@Override
	public void onFinish(String url) {
		super.onFinish(url);
		isLoadingcomplete=true;
		isshowrefreshly();
	}

	/**
	 * Gson target for the count reply. Only data is read: newWorkCount, workstatus and
	 * selfRecordList.
	 */
	class Jsonobj3{
		private int code;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		private String msg;
		private boolean success;
		private DataBean data;
		private String message;

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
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
		 * Counts payload: newWorkCount feeds tab 1's badge, workstatus sets expressManStatu (0
		 * meaning 2), selfRecordList feeds the other badges.
		 */
		public class DataBean {
			private int newWorkCount;
			private int workstatus;

			public int getWorkstatus() {
				return workstatus;
			}

			public void setWorkstatus(int workstatus) {
				this.workstatus = workstatus;
			}

			private List<SelfRecordListBean> selfRecordList;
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
			 * One count per record status; the status values read are 2, 3, 4 and 8, the same
			 * values sent with the list requests, and any other status is skipped.
			 */
			public class SelfRecordListBean {
				private int count;
				private int status;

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

				private String satausString;
			}
		}
	}

	/**
	 * Passing 0 to setMessageNub hides all five badges.
	 */
	private void setMsgclear() {
		setMessageNub(0, rl1_t2);
		setMessageNub(0, rl2_t2);
		setMessageNub(0, rl3_t2);
		setMessageNub(0, rl4_t2);
		setMessageNub(0, rl5_t2);
	}

	/**
	 * Positive counts are shown as text, for example 3 shows "3"; 0 or a negative count hides the
	 * badge.
	 */
	private void setMessageNub(int count,SuperTextView tv) {
		if (count>0) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(""+count);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * noOrder and orderShow swap the list and the empty-list image; onPreStart calls orderShow
	 * before each request, so the image stays only until the next request.
	 */
	private void noOrder(){
		listview.setVisibility(View.GONE);
		noOrder.setVisibility(View.VISIBLE);
	}
	private void orderShow(){
		noOrder.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
	}
	/**
	 * DeliveryDetails returns a "state" extra, read as 0 when absent so that nothing happens. 2, 3
	 * and 4 select the same tab and status, 5 or 8 select tab 5 with status 8, and 1 selects tab 1
	 * with status 1. These paths reload rows directly, so the badges are not refreshed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null) {
			int ss=data.getIntExtra("state",0);
			switch (requestCode) {
				case 1:
					if (ss==3) {
						state = 3;
						status = 3;
						selectState(layout3, rl3_t1, rline3);
						intenet1();
						isshowrefreshly();
					} else if(ss==4) {
						state = 4;
						status = 4;
						selectState(layout4, rl4_t1, rline4);
						intenet1();
						isshowrefreshly();
					} else if(ss==2) {
						state = 2;
						status = 2;
						selectState(layout2, rl2_t1, rline2);
						intenet1();
						isshowrefreshly();
					} else if(ss==5||ss==8) {
						state = 5;
						status = 8;
						selectState(layout5, rl5_t1, rline5);
						intenet1();
						isshowrefreshly();
					} else if(ss==1){
						state=1;
						status=1;
						if(Color.parseColor("#fafafa")!=(layout1.getDrawingCacheBackgroundColor())){
							selectState(layout1,rl1_t1,rline1);
						}
						intenet();
						isshowrefreshly();
					}
					break;
			}
		}
	}

	/**
	 * Variant of onSuccess that carries a sign. On success, sign is parsed as a row index into
	 * odlist (accept) or odlist1 (status update); non-numeric text throws NumberFormatException
	 * from Integer.parseInt.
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
	 * Only a failed work-status change is handled here: the value is switched back so the toolbar
	 * matches the server again.
	 */
	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		super.onFailure(url, errorNo, strMsg);
		if(url.equals(UrlConfig.ExpressmanStatusURL)){
			if (expressManStatu ==1) {
				expressManStatu =2;
			}else if(expressManStatu ==2){
				expressManStatu =1;
			}
			isshowrefreshly();
		}
	}

	/**
	 * Resets all five tabs to white, grey underline and grey text, then gives the chosen layout
	 * #fafafa and its label and underline #17c5b3. The three arguments must belong to the same
	 * tab.
	 */
	public void selectState(LinearLayout layout, TextView tv1, View v){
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
	 * Location as text, written on each fix; the list requests read the static doubles in
	 * MainActivityForDeliveryMan instead.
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
	public void setMainLongitude(String mainLongitude) {
		this.mainLongitude = mainLongitude;
	}


	/**
	 * High-accuracy fixes in bd09ll coordinates with address and direction, every 120000 ms. The
	 * listener stops the client after the first non-null fix, so the interval only applies until
	 * then.
	 */
	public void getLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		int span=120000;
		option.setScanSpan(span);//设置发起定位请求的间隔（毫秒）
		option.setIsNeedAddress(true);//需要地址信息
		option.setNeedDeviceDirect(true);//需要设备方向结果
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}


	/**
	 * Stops location and the refresh timer. mLocationClient.stop() sits outside the null check, so
	 * it relies on initWidget having run.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mBDLocationListener);
		}
		mLocationClient.stop();
		timer.cancel();
	}

	/**
	 * Receives fixes from the Baidu client; a null location is ignored and the client keeps
	 * running until a fix arrives.
	 */
	private class MyBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The list requests read MainActivityForDeliveryMan.latitude and longitude, so the fix
			// goes there too. Each fix also triggers a full count-and-list refresh.
			if (location != null) {
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();

				setMainLatitude(Double.toString(latitude));
				setMainLongitude(Double.toString(longitude));
				MainActivityForDeliveryMan.latitude = latitude;
				MainActivityForDeliveryMan.longitude = longitude;
				intenet3();
				// Stops after the first fix; later reloads reuse the stored coordinates.
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
				isGetLocation = true;
			}

		}
	}

	//提示住消息红点广播
	public class  MyReceiver extends BroadcastReceiver {

		/**
		 * Shows the tip dot when the action matches the one registered in initEvent. It never
		 * hides the dot; onResume does that when MainActivityForDeliveryMan.isshowdot is false.
		 */
		@Override
		public void onReceive(Context context1, Intent intent) {
			if (intent.getAction() != null) {
				String action = intent.getAction();
				if (action.equals(CustomAction.DeliveryManTipImageAddress(context))) {
					refreshImaDot(true);
				}
			}

		}
	}

	public void refreshImaDot(boolean b){
		if(b){
			ima_tip_dot.setVisibility(View.VISIBLE);
		}else {
			ima_tip_dot.setVisibility(View.GONE);
		}
	}

	/**
	 * True when either the GPS or the network location provider is enabled; intenet and intenet1
	 * use it to pick their toast.
	 */
	public static final boolean isOPen(Context context) {
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gps || network;
	}


	/** 自营单 */
	static class JsonObj1 {

		/**
		 * Gson target for the record list of tabs 2 to 5; only dataList is read by this fragment.
		 */
		private boolean nextPage;
		private int pageIndex;
		private int totalCount;
		private int pageSize;
		private int limitIndex;
		private int pageCount;
		private boolean hasCondition;
		private List<DataListBean> dataList;
		private boolean success;
		private String msg;
		private int code;
		private String message;
		private Object resultMap;
		private String queryString;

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
		 * One delivery record. orderId identifies the order and selfBuildRecordId the record;
		 * status updates and details use the record id. The time strings hold epoch milliseconds
		 * as text and are parsed with Long.parseLong.
		 */
		public static class DataListBean {

			private String storePhone;
			private String consigneeDetailedAddress;
			private int timeLeft;
			private double expressmanEarnings;
			private int estimateExpressTime;
			private double deliveryDistance;
			//订单id
			private String orderId;
			private String estimateExpressTimeValue;
			private String cancelTimeString;
			private int exceedingTime;
			private String storeAddress;
			private String fetchTimeString;
			private String consigneeHouseNumber;
			private String storeName;
			private long orderTime;
			private int storeId;
			private double consigneeExpressManDistance;
			private String consigneePhone;
			private String storeCode;
			private double distance;
			private String finishTimeString;
			private int finishTimevalue;
			private double liquidatedDamages;
			private int isOnTime;
			private String expressStatusString;
			private int expressStatus;
			//表id
			private int selfBuildRecordId;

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

			public String getExpressStatusString() {
				return expressStatusString;
			}

			public void setExpressStatusString(String expressStatusString) {
				this.expressStatusString = expressStatusString;
			}

			public int getExpressStatus() {
				return expressStatus;
			}

			public void setExpressStatus(int expressStatus) {
				this.expressStatus = expressStatus;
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

		}
	}


	/** 自营单 */
	private static class JsonObj {

		/**
		 * Gson target for the new-order list of tab 1; only dataList is read.
		 */
		private boolean nextPage;
		private int pageIndex;
		private int totalCount;
		private int pageSize;
		private int limitIndex;
		private int pageCount;
		private boolean hasCondition;
		private boolean success;
		private List<DataListBean> dataList;
		private String msg;
		private int code;
		private String message;
		private Object resultMap;
		private Object queryString;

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
		 * One new order. Unlike JsonObj1.DataListBean it has no record id, time strings or
		 * customer distance, so tab 1 rows are identified by orderId alone.
		 */
		public static class DataListBean {

			private String storePhone;
			private String consigneeDetailedAddress;
			private int timeLeft;
			private int exceedingTime;
			private double expressmanEarnings;
			private int estimateExpressTime;
			private int isOnTime;
			private double deliveryDistance;
			private String orderId;
			private String estimateExpressTimeValue;
			private String storeAddress;
			private String consigneeHouseNumber;
			private String storeName;
			private long orderTime;
			private int storeId;
			private String consigneePhone;
			private String storeCode;
			private double distance;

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

			public String getOrderId() {
				return orderId;
			}

			public void setOrderId(String orderId) {
				this.orderId = orderId;
			}

			public int getStoreId() {
				return storeId;
			}

			public void setStoreId(int storeId) {
				this.storeId = storeId;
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
	 * Confirmation before accepting an order: tapping anywhere on its content closes it, and its
	 * button sends the accept request for operateorderid.
	 */
	class MyDialog extends Dialog implements View.OnClickListener {

		public MyDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflated with a null root, then set as the whole content view.
			View recordDialog=getLayoutInflater().inflate(R.layout.delivery_details_dislog,null);
			recordDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			setContentView(recordDialog);

			SuperTextView button=(SuperTextView)recordDialog.findViewById(R.id.button);
			TextView title=(TextView)recordDialog.findViewById(R.id.dialog_title);
			TextView text=(TextView)recordDialog.findViewById(R.id.dialog_text);
			title.setText("是否确认接单？");
			text.setText("接单后，您将负责此订单的配送。请熟知取货地址和收货地址，确保货物能尽快送到顾客手中。如果配送途中由于您的个人原因导致配送效率低下或不按流程操作，商家有权取消配送，您将损失此次的配送收益。");
			button.setText("确认接单");

			// The accept reply arrives in onSuccess under SelfbuildRecordtURL; a refusal with code
			// 2074, 2034 or 15003 is handled in its error branch.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UrlConfig.AddSelfbuildRecordt(MainFragmentDM123.this.context.userBean.getToken(),operateorderid,kJHttp,MainFragmentDM123.this);
					dismiss();
				}
			});

			setCanceledOnTouchOutside(true);
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * Two-entry menu for starting or stopping work; the entry matching the current toolbar text is
	 * highlighted.
	 */
	class MyPopWin extends PopupWindow{
		private ListView tanchuang;
		public MyPopWin(Context context){
			super(context);
			View view=LayoutInflater.from(context).inflate(R.layout.layout_popwin_recorddetile,null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			setContentView(view);
			setOutsideTouchable(true);
			tanchuang=(ListView)view.findViewById(R.id.listview);
			LinearLayout layout=(LinearLayout)view.findViewById(R.id.layout);
			// The list container is fixed at 90 dp, converted to pixels with DisplayUitl.dip2px.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
			params.height= DisplayUitl.dip2px(context, 90);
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
					if(convertView==null){
						convertView= LinearLayout.inflate(context, R.layout.item_tanchuang,null);
					}
					TextView name=(TextView)convertView.findViewById(R.id.type_name_tanchuang);
					TextView name_=(TextView)convertView.findViewById(R.id.type_name_tanchuang_);
					name.setText(statenow[position]);
					name_.setVisibility(View.VISIBLE);
					// The highlight follows the toolbar text, not expressManStatu: "工作中"
					// highlights entry 0, "已收工" highlights entry 1, and any other text leaves the
					// colours as inflated.
					if(toolbar_title_tv.getText().toString().equals("工作中")){
						if(position==0){
							name.setTextColor(Color.parseColor("#17c5b3"));
							name.setBackgroundColor(Color.parseColor("#999999"));
							name_.setTextColor(Color.parseColor("#17c5b3"));
							name_.setBackgroundColor(Color.parseColor("#999999"));
							name_.setText("(" + "接收新任务" + ")");
						}else {
							name.setTextColor(Color.parseColor("#ffffff"));
							name.setBackgroundColor(Color.parseColor("#00ffffff"));
							name_.setTextColor(Color.parseColor("#ffffff"));
							name_.setBackgroundColor(Color.parseColor("#00ffffff"));
							name_.setText("(" + "屏蔽新任务" + ")");
						}
					}else if(toolbar_title_tv.getText().toString().equals("已收工")){
						if(position==0){
							name.setTextColor(Color.parseColor("#ffffff"));
							name.setBackgroundColor(Color.parseColor("#00ffffff"));
							name_.setTextColor(Color.parseColor("#ffffff"));
							name_.setBackgroundColor(Color.parseColor("#00ffffff"));
							name_.setText("(" + "接收新任务" + ")");
						}else {
							name.setTextColor(Color.parseColor("#17c5b3"));
							name.setBackgroundColor(Color.parseColor("#999999"));
							name_.setTextColor(Color.parseColor("#17c5b3"));
							name_.setBackgroundColor(Color.parseColor("#999999"));
							name_.setText("(" + "屏蔽新任务" + ")");
						}
					}
					return convertView;
				}
			});
			tanchuang.setDivider(null);
			setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
			// Choosing the current status only closes the menu. Otherwise expressManStatu changes
			// at once and the request is sent; a refusal or failure switches it back.
			tanchuang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(position==0&& expressManStatu !=1){
						expressManStatu =1;
						// The constructor's context is cast to LXActivity to read the user id.
						UrlConfig.SetExpressmanStatus(((LXActivity) context).userBean.getId(), expressManStatu,kJHttp,MainFragmentDM123.this);

					}else if(position==1&& expressManStatu !=2){
						expressManStatu =2;
						UrlConfig.SetExpressmanStatus(((LXActivity) context).userBean.getId(), expressManStatu,kJHttp,MainFragmentDM123.this);
					}
					dismiss();
				}
			});
		}
	}
}
