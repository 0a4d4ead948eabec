package com.brivalio.ydjbusiness.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.brivalio2c.chat.MessageBase;
import com.brivalio.brivalio2c.chat.MessageType;
import com.brivalio.brivalio2c.dao.ChatObjDao;
import com.brivalio.brivalio2c.dao.OrderMessageDao;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.CustomAction;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dialog.QRCodeDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * Main screen for store staff. It shows store totals fetched from the server, unread badges for
 * order and chat messages, and a navigation drawer whose header shows the user's profile.
 */
public class MainActivity extends LXActivity implements NavigationView.OnNavigationItemSelectedListener{

	@BindView(id = R.id.goods_count_tv)
	TextView goods_count_tv;

	@BindView(id = R.id.order_count_tv)
	TextView order_count_tv;

	@BindView(id = R.id.vip_count_tv)
	TextView vip_count_tv;

	@BindView(id = R.id.toolbar_title_tv)
	TextView toolbar_title_tv;

	@BindView(id = R.id.order_popup_tv)
	TextView order_popup_tv;

	@BindView(id = R.id.chat_popup_tv)
	TextView chat_popup_tv;

	@BindView(id = R.id.nav_view)
	NavigationView nav_view;

	@BindView(id=R.id.send_goods_but,click = true)
	Button send_goods_but;

	@BindView(id = R.id.order_manage_ll, click = true)
	LinearLayout order_manage_ll;		//订单管理

	@BindView(id = R.id.goods_manage_ll, click = true)
	LinearLayout goods_manage_ll;		//商品管理

	@BindView(id = R.id.vip_manage_ll, click = true)
	LinearLayout vip_manage_ll;		//会员管理

	@BindView(id = R.id.data_manage_ll, click = true)
	LinearLayout data_manage_ll;		//经营数据

	@BindView(id = R.id.order_msg_ll, click = true)
	LinearLayout order_msg_ll;		//订单消息

	@BindView(id = R.id.chat_msg_ll, click = true)
	LinearLayout chat_msg_ll;		//聊天消息

	ImageView photo_ima;
	TextView name_tv;
	TextView storename_tv;
	ImageView sex_ima;
	LinearLayout code_ll;						//二维码

	private QRCodeDialog qRCodeDialog;
	private QRCodeDialog storeQRCodeDialog;
	private Bitmap QRCode;
	private Bitmap storeQRCode;

	int noReadOrderMessage;
	int noReadChatMessage;
	private OrderMessageDao orderMessageDao;
	private ChatObjDao chatObjDao;
	private MaineBR msgReceiver;


	@Override
	public void setRootView() {
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		// setElevation only exists from API 21, so older devices keep the toolbar's default
		// shadow.
		if (Build.VERSION.SDK_INT >= 21) {
			toolbar.setElevation(0);
		}

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
						.setAction("Action", null).show();
			}
		});

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		// Called after the listener is attached so the drawer icon matches the drawer's current
		// open or closed state.
		toggle.syncState();

		setActionTitle(userBean.getStoreName());

		orderMessageDao = new OrderMessageDao(context);
		chatObjDao = new ChatObjDao(context);
	}

	@Override
	public void initWidget() {
		toolbar_title_tv.setText(userBean.getStoreName());
		// The header views live inside the NavigationView header, not the content layout, so they
		// are bound by hand here rather than through @BindView.
		View view=nav_view.getHeaderView(0);
		photo_ima=bindView(view,R.id.photo_ima,true);
		name_tv=bindView(view,R.id.name_tv,true);
		code_ll=bindView(view,R.id.code_ll,true);
		sex_ima=bindView(view,R.id.sex_ima,false);
		storename_tv=bindView(view,R.id.storename_tv,false);
	}

	@Override
	public void initData() {
		// Unread badges come from the local DAOs at once; the store totals arrive later in
		// onSuccess.
		refershOrderNumber();
		refershMessageNumber();
		refershUserInfo();
		internet();
	}

	private void internet() {
		UrlConfig.GetStoreOrderCount(context.userBean.getToken(),userBean.getStoreId(),kJHttp,this);
	}
	@Override
	protected void onRestart() {
		// Only the unread badges are re-read on return, because messages may have been read in a
		// child screen; the profile and store totals are left as they were.
		super.onRestart();
		refershOrderNumber();
		refershMessageNumber();
	}

	/**
	 * A count above zero shows the number. Zero or less resets the text to "0" and hides the badge
	 * with INVISIBLE, so it still takes up layout space.
	 */
	private void refershMessageNumber() {
		noReadChatMessage=chatObjDao.getNoReadMsgNum(userBean.getId());
		if(noReadChatMessage>0){
			chat_popup_tv.setText(""+noReadChatMessage);
			chat_popup_tv.setVisibility(View.VISIBLE);
		}else{
			chat_popup_tv.setText("0");
			chat_popup_tv.setVisibility(View.INVISIBLE);
		}
	}

	private void refershOrderNumber() {
		// Order messages are counted for this user, filtered by the currently selected store ids.
		noReadOrderMessage=orderMessageDao.getNoReadMsgNum(userBean.getId(), userBean.getStoreSelectIds());
		if(noReadOrderMessage>0){
			order_popup_tv.setText(""+noReadOrderMessage);
			order_popup_tv.setVisibility(View.VISIBLE);
		}else{
			order_popup_tv.setText("0");
			order_popup_tv.setVisibility(View.INVISIBLE);
		}
	}

	private void refershUserInfo() {
		// Guards against being called before the header views are bound; the Login broadcast also
		// ends up here.
		if(userBean==null||photo_ima==null) return;
		PhotoUtils.displayImage(context,userBean.getPhoto(),photo_ima,userBean.getDefaultPhoto());
		name_tv.setText(userBean.getName());
		storename_tv.setText(userBean.getStoreName());
		// Sex value 1 shows the male icon; any other value shows the female icon.
		if(userBean.getSex() == 1){
			sex_ima.setImageResource(R.mipmap.sex_man);
		}else{
			sex_ima.setImageResource(R.mipmap.sex_woman);
		}
	}

	@Override
	public void initEvent() {
		nav_view.setNavigationItemSelectedListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
			case R.id.code_ll:
				showMyQRcode();
				break;
			case R.id.order_msg_ll:
				startActivity(OrderMessageListActivity_new.class);
				break;
			case R.id.chat_msg_ll:
				startActivity(ChatMessageListActivity.class);
				break;
			case R.id.goods_manage_ll:
				startActivity(GoodsManageActivity_new.class);
				break;
			case R.id.order_manage_ll:
				startActivity(OrderManageActivity_new.class);
				break;
			case R.id.vip_manage_ll:
				startActivity(VIPmanageActivity_new.class);
				break;
			case R.id.data_manage_ll:
				showShortToast("正在开发中");
				break;
			case R.id.send_goods_but:
				startActivity(FastDeliverGoods_new.class);
				break;
			case R.id.photo_ima:
				startActivity(MyInfoActivity.class);
				break;
			default:
				break;
		}
	}
	/**
	 * 显示我的二维码
	 */
	private void showMyQRcode() {
		if(QRCode == null){
		}
		if(qRCodeDialog==null){
			qRCodeDialog = new QRCodeDialog(context, userBean.getPhoto(), userBean.getName(), userBean.getSex(), userBean.getStoreName(), QRCode, userBean.getQrCode());
		}
		if(!qRCodeDialog.isShowing()){
			qRCodeDialog.show();
		}
	}
	/**
	 * 显示店铺二维码
	 */
	private void showMyStoreQRcode() {
		if(storeQRCode == null){
		}
		if(storeQRCodeDialog==null){
			// A store has no sex: -1 hides the sex icon.
			storeQRCodeDialog = new QRCodeDialog(context, "", userBean.getStoreName(), -1, "", storeQRCode, null);
		}
		if(!storeQRCodeDialog.isShowing()){
			storeQRCodeDialog.show();
		}
	}
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Back closes an open drawer first, and only leaves the screen when the drawer is already
		// closed.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}


	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.nav_my_sq) {
			showMyQRcode();
		} else if (id == R.id.nav_my_info) {
			startActivity(MyInfoActivity.class);
		} else if (id ==R.id.nav_store_sq) {
			showMyStoreQRcode();
		} else if (id ==R.id.nav_store_info) {
			startActivity(MyStoreInfoActivity.class);
		} else if (id ==R.id.nav_setting) {
			startActivity(SetActivity.class);
		}
		// The drawer closes after every item, including ids not handled above; returning true
		// marks the item as selected.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public void registerBroadcast() {
		msgReceiver=new MaineBR();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(CustomAction.IMReceiveMsg(context));
		intentFilter.addAction(CustomAction.Login(context));
		registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	public void unRegisterBroadcast() {
		// Unregisters only if registerBroadcast created the receiver.
		if(msgReceiver!=null){
			unregisterReceiver(msgReceiver);
		}
	}

	@Override
	public void onSuccess(String url, String t) {
		super.onSuccess(url, t);
		try {
			// Counts are read from job.getObj(), not the raw t, after super.onSuccess has run. A
			// key that is null or missing leaves that count's current text. If parsing fails
			// part-way, the fields already set are kept.
			JSONObject jo=new JSONObject(job.getObj());

			if(!jo.isNull("storeGoodsAmount")){
				goods_count_tv.setText(jo.getString("storeGoodsAmount"));
			}

			if(!jo.isNull("storeOrderAmount")){
				order_count_tv.setText(jo.getString("storeOrderAmount"));
			}

			if(!jo.isNull("storeVipAmount")){
				vip_count_tv.setText(jo.getString("storeVipAmount"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPreStart(String url) {

	}


	private class MaineBR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			// Action strings are built per context, so they are compared through the activity's
			// context. A null "mb" extra is ignored. ORDER messages refresh the order badge; every
			// other type refreshes the chat badge.
			if(action.equals(CustomAction.IMReceiveMsg(MainActivity.this.context))){
				MessageBase mb=(MessageBase) intent.getSerializableExtra("mb");
				if(mb!=null){
					if(mb.getMessageType()==MessageType.ORDER){
						refershOrderNumber();
					}else{
						refershMessageNumber();
					}
				}
			}else if(action.equals(CustomAction.Login(MainActivity.this.context))){
				refershUserInfo();
				// After a login, the cached personal QR dialog is dropped; the store QR dialog and
				// both bitmaps are kept.
				qRCodeDialog=null;
			}
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Sent every time this screen comes to the front, not only on first open.
		sendBroadcast(new Intent(CustomAction.OpenMainPage(context)));
	}
}
