/*
 * Shows one member's detail screen. It reads vipId and cardNumber from the launching Intent,
 * requests the member record over HTTP, parses the reply into DataBean in onSuccess and then fills
 * the header views and three tabbed fragments through refershUI. The avatar loads asynchronously,
 * with this activity as the image-loading listener; a blurred copy becomes the header background,
 * and a bundled default image is used when there is no picture or the load fails. Button clicks
 * open related screens, and their results come back through onActivityResult, which chooses by
 * request code whether to reload the record or refresh one fragment. MyDialog stores a chosen
 * record type in the shared dataType before opening the record entry screen.
 */
package com.brivalio.ydjbusiness.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.FastBlur;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.Util.StatusBarUtil;
import com.brivalio.ydjbusiness.Util.SystemUtils;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.VIPDetail_Fragment1;
import com.brivalio.ydjbusiness.fragment.VIPDetail_Fragment2;
import com.brivalio.ydjbusiness.fragment.VIPDetail_Fragment3;
import com.brivalio.ydjbusiness.fragment.VIPDetail_Fragment4;
import com.brivalio.ydjbusiness.widget.RoundImageView;
import com.brivalio.ydjbusiness.widget.SuperTextView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 会员详情
 */

public class VipDetailActivity extends LXActivity implements ImageLoadingListener {
	/**
	 * Each annotated field is looked up by its layout id; the ones marked click = true below also
	 * have their clicks handled in widgetClick, which switches on these same ids.
	 */
	@BindView(id = R.id.app_bar)
	AppBarLayout appBar;
	@BindView(id = R.id.toolbar_layout)
	CollapsingToolbarLayout toolbarLayout;
	@BindView(id = R.id.toolbar)
	Toolbar toolbar;
	@BindView(id = R.id.vip_detail_viewpager)
	ViewPager vipDetailViewpager;
	@BindView(id = R.id.tab_FindFragment_title)
	TabLayout tabFindFragmentTitle;
	@BindView(id = R.id.head_ima)
	RoundImageView headIma;
	@BindView(id = R.id.name_tv)
	TextView nameTv;
	@BindView(id = R.id.remark_name_tv)
	TextView remarkNameTv;
	@BindView(id = R.id.phone_number_tv)
	TextView phoneNumberTv;
	@BindView(id = R.id.truename_tv)
	TextView truenameTv;
	@BindView(id = R.id.nickname_tv)
	TextView nicknameTv;

	@BindView(id = R.id.vipcardNumber_tv)
	TextView vipcardNumberTv;
	@BindView(id = R.id.IDnumber_tv)
	TextView IDnumberTv;
	@BindView(id = R.id.account_number_tv)
	TextView accountNumberTv;
	@BindView(id = R.id.birthday_tv)
	TextView birthdayTv;
	@BindView(id = R.id.integral_tv)
	TextView integralTv;
	@BindView(id = R.id.bg_wall_ima)
	ImageView bgWallIma;

	@BindView(id = R.id.start_store_tv)
	TextView startStoreTv;
	@BindView(id = R.id.shopping_count_tv)
	TextView shoppingCountTv;
	@BindView(id = R.id.shopping_total_price_tv)
	TextView shoppingTotalPriceTv;
	@BindView(id = R.id.shopping_average_price_tv)
	TextView shoppingAveragePriceTv;
	@BindView(id = R.id.sign_tv)
	TextView signTv;
	@BindView(id = R.id.register_time_tv)
	TextView registerTimeTv;
	@BindView(id = R.id.register_from_tv)
	TextView registerFromTv;

	/**
	 * These views and layouts act as buttons and are the only ids widgetClick reacts to.
	 */
	@BindView(click = true, id = R.id.chat_but)
	TextView chatBut;
	@BindView(click = true, id = R.id.order_but)
	TextView orderBut;
	@BindView(click = true, id = R.id.address_but)
	TextView addressBut;
	@BindView(click = true, id = R.id.call_but)
	Button callBut;
	@BindView(click = true, id = R.id.back_record_but)
	Button backRecordBut;
	@BindView(click = true, id = R.id.note_data_but)
	Button noteDataBut;
	@BindView(click = true, id = R.id.remark_name_ll)
	LinearLayout remarkNameLl;
	@BindView(click = true, id = R.id.sign_ll)
	LinearLayout signLl;

	/**
	 * Holds the name returned by the edit screen until the rename request succeeds, so the label
	 * shows it only after the server accepts it.
	 */
	private String remarks;	   //	备注名
	/**
	 * Taken from the Intent and possibly null; refershUI fills it from the record's userId when it
	 * is empty, and most buttons do nothing while it is empty.
	 */
	public String vipId;     	// 	userId
	/**
	 * Taken from the Intent or, when that is empty, from the loaded record; it is passed on to the
	 * visit, record-data and photo wall screens.
	 */
	public String cardNumber;   //	会员卡号

	//pageAdapter
	private SectionsPagerAdapter pageAda;
	//VIPdetailFramentList
	private VIPDetail_Fragment2 vipFragment2;
	/**
	 * Typed as LXFragment because it holds either VIPDetail_Fragment1 or VIPDetail_Fragment4
	 * depending on isOpenCRM; refershUI casts it using the same flag.
	 */
	private LXFragment vipFragment1;  // vip资料
	private VIPDetail_Fragment3 vipFragment3;  // 回访记录
	/**
	 * The order of the list must match the order of the three tabs added in initWidget, because
	 * the pager and tabs are synced by index.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();

	//用户信息
	public JsonBean.DataBean objBean;
	/**
	 * Overwritten each time the inflater factory in creatMenu builds an action menu item view.
	 */
	private TextView menuItemTextView;   //菜单

	/**
	 * Stays null until the avatar has been resolved; once set, refershUI reuses it and this
	 * bitmap's blurred copy instead of loading the picture again.
	 */
	private Bitmap headBitmap;
	private Drawable headBlurBitmap;

	/**
	 * Created on first use and then reused, so its radio selection and dataType survive between
	 * showings.
	 */
	private MyDialog myDialog;    // 记录
	/**
	 * A value of -1 means no type has been chosen yet; MyDialog sets 0 to 13, and the value is
	 * sent to the record screen as the "type" extra.
	 */
	private int dataType = -1;   	// 记录的类型

	/**
	 * creatMenu installs the inflater factory before super.onCreate, so that it is set before the
	 * base class inflates any views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		creatMenu();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Either extra may be absent. refershUI later backfills a missing vipId or cardNumber from the
	 * server record.
	 */
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_vip_detail);
		StatusBarUtil.setColor(context, Color.parseColor("#000000"));
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.vipId = getIntent().getStringExtra("vipId");
		this.cardNumber = getIntent().getStringExtra("cardNumber");

		setSupportActionBar(toolbar);
		setActionBar();
		setActionTitle("会员详情");
	}

	/**
	 * Tabs are added by hand with their own titles, and the pager gets its own adapter, so tab
	 * titles and pages line up only by position.
	 */
	@Override
	public void initWidget() {
		tabFindFragmentTitle.setTabMode(TabLayout.MODE_FIXED);
		tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText("会员资料"));
		tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText("健康档案"));
		tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText("回访记录"));
		// The empty-list and null-adapter guards keep a repeated call from adding duplicate
		// fragments or replacing the adapter.
		if (fragmentList.isEmpty()) {
			// With CRM enabled the first page is VIPDetail_Fragment1; otherwise it is
			// VIPDetail_Fragment4. Both are stored in vipFragment1.
			if (userBean.isOpenCRM()) {
				fragmentList.add(vipFragment1 = new VIPDetail_Fragment1());
			} else {
				fragmentList.add(vipFragment1 = new VIPDetail_Fragment4());
			}
			fragmentList.add(vipFragment2 = new VIPDetail_Fragment2());
			fragmentList.add(vipFragment3 = new VIPDetail_Fragment3());
		}
		if (pageAda == null) {
			pageAda = new SectionsPagerAdapter(getSupportFragmentManager(), fragmentList);
		}
		vipDetailViewpager.setAdapter(pageAda);

		// Both listeners are needed: the first moves the pager when a tab is tapped, and the
		// second selects the tab when the page is swiped.
		tabFindFragmentTitle.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vipDetailViewpager));
		vipDetailViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabFindFragmentTitle));
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		// Saved under the same "vipId" key that the launching Intent uses.
		outState.putString("vipId", vipId);
		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	public void widgetClick(View v) {
		// Every click is ignored until a detail response has filled objBean, because every branch
		// reads from it. Request codes started here are 0 (remark), 1 (sign), 2 (record data, via
		// MyDialog) and 3 (visit).
		if (objBean != null)
			switch (v.getId()) {
				case R.id.chat_but:
					if (TextUtils.notEmpty(vipId)) {
						Intent intent = new Intent(context, ChatActivity.class);
						// The chat target is built from the loaded record; the numeric userId is
						// turned into a string by concatenation, for example 123 becomes "123".
						ChatObjBase cb = new ChatObjBase();
						cb.setAppUserId(userBean.getId());
						cb.setId(objBean.getUserId() + "");
						cb.setName(objBean.getNickName());
						cb.setPhoto(objBean.getHeadPicture());
						intent.putExtra("ChatObjBase", cb);
						startActivity(intent);
					}
					break;
				case R.id.order_but:
					if (TextUtils.notEmpty(vipId)) {
						Intent in = new Intent();
						in.putExtra("vipId", vipId);
						in.setClass(context, OrderListByVip.class);
						startActivity(in);
					}
					break;
				case R.id.address_but:
					if (TextUtils.notEmpty(vipId)) {
						Intent in1 = new Intent();
						in1.putExtra("vipId", vipId);
						in1.setClass(context, VipAddressList.class);
						startActivity(in1);
					}
					break;
				case R.id.call_but:
					// The mobile number is tried first, then the phone number; a toast is shown
					// only when both are null or empty.
					if (TextUtils.notEmpty(objBean.getMobliePhone())) {
						SystemUtils.CallPhone(context, objBean.getMobliePhone());
					} else if (TextUtils.notEmpty(objBean.getPhoneNumber())) {
						SystemUtils.CallPhone(context, objBean.getPhoneNumber());
					} else {
						showShortToast("没有记录电话号码");
					}
					break;
				case R.id.note_data_but:  //记录数据

					// A null or empty card number marks the user as a non-member, and the record
					// dialog is then refused.
					if (objBean.getCardNumber() == null || objBean.getCardNumber().equals("")) {
						showShortToast("该用户非会员！");
					} else {
						// isShowing guards against showing the same dialog twice on a double tap.
						if (myDialog == null)
							myDialog = new MyDialog(context);
						if (!myDialog.isShowing())
							myDialog.show();

					}
					break;
				case R.id.back_record_but: //回访记录
					if (objBean.getCardNumber() == null || objBean.getCardNumber().equals("")) {
						showShortToast("该用户非会员！");
					} else {
						Intent intent = new Intent(context, MemberVisitActivity.class);
						// Sends the activity's cardNumber field, not the record's; refershUI
						// copies the record's number into the field when the Intent supplied none.
						intent.putExtra("cardNumber", cardNumber);
						startActivityForResult(intent, 3);
					}
					break;
				case R.id.remark_name_ll:
					if (TextUtils.notEmpty(vipId)) {
						Intent intent = new Intent();
						intent.putExtra("title", "输入备注名");
						// Only a hint text for the edit screen; the length it mentions is not
						// checked here.
						intent.putExtra("hintContent", "长度为1~5个字符");
						intent.setClass(context, EditActivity.class);
						startActivityForResult(intent, 0);
					}
					break;
				case R.id.sign_ll:
					if (TextUtils.notEmpty(vipId)) {
						Intent intent = new Intent();
						intent.putExtra("vipId", vipId);
						intent.setClass(context, VipSignActivity.class);
						startActivityForResult(intent, 1);
					}
					break;
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A rename is sent only when the edit screen returned OK with non-empty content; remarks
		// is kept so onSuccess can show it.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {  //备注名
			remarks = data.getStringExtra("content");
			if (TextUtils.notEmpty(remarks)) {
				UrlConfig.UpdateVIPRemakesName(vipId, remarks, userBean.getToken(), kJHttp, this);
			}

		} else if (requestCode == 1 || requestCode == 4) {
			internet();
		} else if (requestCode == 2) {   //记录数据返回
			vipFragment2.intenet();
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			vipFragment3.refershData();
		}
	}

	/**
	 * Sends the first detail request; the screen stays empty until onSuccess receives it.
	 */
	@Override
	public void initData() {
		super.initData();
		internet();
	}

	//请求会员详情
	private void internet() {
		// Sends vipId, cardNumber and the login token; either id may be null. The reply returns to
		// onSuccess under VipDetailURL.
		UrlConfig.VipDetail(vipId, cardNumber, this.context.userBean.getToken(), kJHttp, this);
	}

	//刷新UI
	public void refershUI() {
		// Runs after every successful detail parse. The first fragment refreshes even before the
		// null check on objBean below.
		if (userBean.isOpenCRM()) {
			((VIPDetail_Fragment1) vipFragment1).refershData();
		} else {
			((VIPDetail_Fragment4) vipFragment1).refershData();
		}
		if (objBean != null) {
			// A userId of 0 counts as missing. For example, a screen opened with only a card
			// number gets vipId "123" from userId 123, which turns on the chat, order, address,
			// remark and sign buttons.
			if (!TextUtils.notEmpty(vipId) && objBean.getUserId() != 0) {
				vipId = objBean.getUserId() + "";
			}
			if (!TextUtils.notEmpty(cardNumber) && TextUtils.notEmpty(objBean.getCardNumber())) {
				cardNumber = objBean.getCardNumber();
			}
			// On the first load a non-empty picture URL starts an asynchronous 200 by 200 fetch,
			// which finishes in the loading callbacks below; with no URL the default head image is
			// used at once.
			if (headBitmap == null) {
				if (TextUtils.notEmpty(objBean.getHeadPicture())) {
					PhotoUtils.getBitmapByUrl(context, objBean.getHeadPicture(), this, 200, 200);
				} else {
					headBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.head);
					headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
					headIma.setImageBitmap(headBitmap);
					bgWallIma.setImageDrawable(headBlurBitmap);
				}
			} else {
				headIma.setImageBitmap(headBitmap);
				bgWallIma.setImageDrawable(headBlurBitmap);
			}
			// The real name is shown when present; otherwise the nickname is.
			if (TextUtils.notEmpty(objBean.getMemberName())) {
				nameTv.setText(objBean.getMemberName());
			} else {
				nameTv.setText(objBean.getNickName());
			}
			remarkNameTv.setText(objBean.getNotename());
			// The health and visit tabs are loaded only for members, that is, when the record has
			// a non-empty card number.
			if (objBean.getCardNumber() != null && !objBean.getCardNumber().equals("")) {
				vipFragment2.intenet();
				vipFragment3.internet();
			}
		}
	}

	@Override
	public void onSuccess(String url, String t) {
		// super.onSuccess runs first, and the branches then read the shared job result.
		super.onSuccess(url, t);
		// Replies are told apart by comparing the request URL with the known endpoint constants.
		if (url.equals(UrlConfig.VipDetailURL)) {    //会员详情
			if (job.isSuccess()) {
				objBean = GsonUtil.parseJsonWithGson(job.getObj(), JsonBean.DataBean.class);
				refershUI();
			}
		} else if (url.equals(UrlConfig.UpdateVIPRemakesNameUrl)) { //修改名称
			if (job.isSuccess()) {
				// The label changes only on success, but the server message is shown as a toast
				// either way.
				remarkNameTv.setText(remarks);
			}
			showShortToast(job.getMessage());
		}
	}

	/**
	 * ViewPager适配器
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Holds the same list object as fragmentList, so later changes to that list show through
		 * getItem and getCount.
		 */
		List<Fragment> listfg;

		public SectionsPagerAdapter(FragmentManager fm, List<Fragment> listfg2) {
			super(fm);
			this.listfg = listfg2;
		}

		@Override
		public Fragment getItem(int position) {
			return listfg.get(position);
		}

		@Override
		public int getCount() {
			// A null list is treated as no pages instead of throwing.
			return listfg == null ? 0 : listfg.size();
		}
	}

	/**
	 * Gson parsing target for the member record; onSuccess parses straight into DataBean from
	 * job.getObj(). With Gson's default naming each field name is the JSON key it reads, so
	 * renaming a field such as mobliePhone stops it from being filled.
	 */
	public class JsonBean {

		private DataBean data;

		public DataBean getData() {
			return data;
		}

		public void setData(DataBean data) {
			this.data = data;
		}

		public class DataBean {

			private String merCode;
			private String memberName;
			private String startStore;
			private String lifeTag;
			private String shoppingTag;
			private String mobliePhone;
			private String accountNumber;
			private String area;
			private String bodyType;
			private String medicareMessage;
			private String IDCard;
			private String nickName;
			private String phoneNumber;
			private String recommendEmployee;
			private String rEmployeeId;
			private String rStoreId;
			private String memberAddress;
			private String wxMember;
			private String memberCardGrade;
			private int memberSex;
			private String memberBirthday;
			private String cardNumber;
			private String note;
			private String healthEmployeeName;
			private double integral;
			private double orderMoneyCount;
			private double orderAvgMoney;

			private List<MemberTagListBean> memberTagList;

			/**
			 * A primitive long, so a missing key leaves it at 0; refershUI treats 0 as no user id.
			 */
			private long userId;
			private int orderAmountCount;
			private String ageTag;
			private String healthEmployeeCode;
			private String notename;
			private String registerSource;
			/**
			 * A missing key leaves it at 0.
			 */
			private long memberBirthdayTimestamp;
			private String createTime;
			private String headPicture;
			private String jobTag;
			private String vipCardId;


			// 推荐员工
			public String getRecommendEmployee() {
				return recommendEmployee;
			}

			public void setRecommendEmployee(String recommendEmployee) {
				this.recommendEmployee = recommendEmployee;
			}

			// 年龄标签
			public String getAgeTag() {
				return ageTag;
			}

			public void setAgeTag(String ageTag) {
				this.ageTag = ageTag;
			}

			public String getHealthEmployeeCode() {
				return healthEmployeeCode;
			}

			public void setHealthEmployeeCode(String healthEmployeeCode) {
				this.healthEmployeeCode = healthEmployeeCode;
			}

			//体型标签
			public String getBodyType() {
				return bodyType;
			}

			public void setBodyType(String bodyType) {
				this.bodyType = bodyType;
			}

			public String getCreateTime() {
				return createTime;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			//启动门店
			public String getStartStore() {
				return startStore;
			}

			public void setStartStore(String startStore) {
				this.startStore = startStore;
			}

			public String getHeadPicture() {
				return headPicture;
			}

			public void setHeadPicture(String headPicture) {
				this.headPicture = headPicture;
			}

			//商家标号
			public String getMerCode() {
				return merCode;
			}

			public void setMerCode(String merCode) {
				this.merCode = merCode;
			}

			//备注名
			public String getNotename() {
				return notename;
			}

			public void setNotename(String notename) {
				this.notename = notename;
			}

			//生活标签
			public String getLifeTag() {
				return lifeTag;
			}

			public void setLifeTag(String lifeTag) {
				this.lifeTag = lifeTag;
			}


			//身份证
			public String getIDCard() {
				return IDCard;
			}

			public void setIDCard(String IDCard) {
				this.IDCard = IDCard;
			}

			//积分
			public double getIntegral() {
				return integral;
			}

			public void setIntegral(double integral) {
				this.integral = integral;
			}

			//手机号
			public String getMobliePhone() {
				// First choice for the call button; getPhoneNumber is the fallback.
				return mobliePhone;
			}

			public void setMobliePhone(String mobliePhone) {
				this.mobliePhone = mobliePhone;
			}

			//微信号
			public String getAccountNumber() {
				return accountNumber;
			}

			public void setAccountNumber(String accountNumber) {
				this.accountNumber = accountNumber;
			}


			//区域
			public String getArea() {
				return area;
			}

			public void setArea(String area) {
				this.area = area;
			}

			//电话
			public String getPhoneNumber() {
				return phoneNumber;
			}

			public void setPhoneNumber(String phoneNumber) {
				this.phoneNumber = phoneNumber;
			}


			//昵称
			public String getNickName() {
				return nickName;
			}

			public void setNickName(String nickName) {
				this.nickName = nickName;
			}

			//标签
			public List<MemberTagListBean> getMemberTagList() {
				return memberTagList;
			}

			public void setMemberTagList(List<MemberTagListBean> memberTagList) {
				this.memberTagList = memberTagList;
			}


			public long getUserId() {
				return userId;
			}

			public void setUserId(long userId) {
				this.userId = userId;
			}

			//微信
			public String getWxMember() {
				return wxMember;
			}

			public void setWxMember(String wxMember) {
				this.wxMember = wxMember;
			}

			//姓名
			public String getMemberName() {
				return memberName;
			}

			public void setMemberName(String memberName) {
				this.memberName = memberName;
			}

			//交易次数
			public int getOrderAmountCount() {
				return orderAmountCount;
			}

			public void setOrderAmountCount(int orderAmountCount) {
				this.orderAmountCount = orderAmountCount;
			}


			public String getRStoreId() {
				return rStoreId;
			}

			public void setRStoreId(String rStoreId) {
				this.rStoreId = rStoreId;
			}

			//会员卡等级
			public String getMemberCardGrade() {
				return memberCardGrade;
			}

			public void setMemberCardGrade(String memberCardGrade) {
				this.memberCardGrade = memberCardGrade;
			}

			//生日
			public String getMemberBirthday() {
				return memberBirthday;
			}

			public void setMemberBirthday(String memberBirthday) {
				this.memberBirthday = memberBirthday;
			}

			public String getNote() {
				return note;
			}

			public void setNote(String note) {
				this.note = note;
			}


			//交易总额
			public double getOrderMoneyCount() {
				return orderMoneyCount;
			}

			public void setOrderMoneyCount(double orderMoneyCount) {
				this.orderMoneyCount = orderMoneyCount;
			}

			//注册来源
			public String getRegisterSource() {
				return registerSource;
			}

			public void setRegisterSource(String registerSource) {
				this.registerSource = registerSource;
			}


			//Medicaremessage
			public String getMedicareMessage() {
				return medicareMessage;
			}

			public void setMedicareMessage(String medicareMessage) {
				this.medicareMessage = medicareMessage;
			}

			//推荐员工
			public String getREmployeeId() {
				return rEmployeeId;
			}

			public void setREmployeeId(String rEmployeeId) {
				this.rEmployeeId = rEmployeeId;
			}

			//会员地址
			public String getMemberAddress() {
				return memberAddress;
			}

			public void setMemberAddress(String memberAddress) {
				this.memberAddress = memberAddress;
			}

			public String getHealthEmployeeName() {
				return healthEmployeeName;
			}

			public void setHealthEmployeeName(String healthEmployeeName) {
				this.healthEmployeeName = healthEmployeeName;
			}

			//购物标签
			public String getShoppingTag() {
				return shoppingTag;
			}

			public void setShoppingTag(String shoppingTag) {
				this.shoppingTag = shoppingTag;
			}

			public String getVipCardId() {
				return vipCardId;
			}

			public void setVipCardId(String vipCardId) {
				this.vipCardId = vipCardId;
			}

			//会员性别
			public int getMemberSex() {
				return memberSex;
			}

			public void setMemberSex(int memberSex) {
				this.memberSex = memberSex;
			}

			// 职业标签
			public String getJobTag() {
				return jobTag;
			}

			public void setJobTag(String jobTag) {
				this.jobTag = jobTag;
			}

			//平均消费
			public double getOrderAvgMoney() {
				return orderAvgMoney;
			}

			public void setOrderAvgMoney(double orderAvgMoney) {
				this.orderAvgMoney = orderAvgMoney;
			}

			public String getCardNumber() {
				// A null or empty value marks a non-member for widgetClick and refershUI.
				return cardNumber;
			}

			public void setCardNumber(String cardNumber) {
				this.cardNumber = cardNumber;
			}

			public long getMemberBirthdayTimestamp() {
				return memberBirthdayTimestamp;
			}

			public void setMemberBirthdayTimestamp(long memberBirthdayTimestamp) {
				this.memberBirthdayTimestamp = memberBirthdayTimestamp;
			}

			/**
			 * One tag entry from the memberTagList array; a missing type key leaves it at 0.
			 */
			public class MemberTagListBean {

				String id;
				String tagName;
				int type;

				public String getId() {
					return id;
				}

				public void setId(String id) {
					this.id = id;
				}

				public int getType() {
					return type;
				}

				public void setType(int type) {
					this.type = type;
				}

				public String getTagName() {
					return tagName;
				}

				public void setTagName(String tagName) {
					this.tagName = tagName;
				}
			}
		}
	}

	/**
	 * Nothing is shown while loading; the views keep what the layout gave them.
	 */
	@Override
	public void onLoadingStarted(String s, View view) {
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		// On failure the default head image fills both views and sets headBitmap, so later
		// refreshes do not retry the download.
		headBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.head);
		headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
		headIma.setImageBitmap(headBitmap);
		bgWallIma.setImageDrawable(headBlurBitmap);
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// A null bitmap is handled like a failure, so both views always receive an image.
		if (bitmap != null) {
			headBitmap = bitmap;
			headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
		} else {
			headBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.head);
			headBlurBitmap = FastBlur.BoxBlurFilter(headBitmap);
		}
		headIma.setImageBitmap(headBitmap);
		bgWallIma.setImageDrawable(headBlurBitmap);
	}

	/**
	 * Cancellation leaves headBitmap null, so the next refershUI starts the download again.
	 */
	@Override
	public void onLoadingCancelled(String s, View view) {


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds a single text item that is always shown on the action bar; creatMenu's factory
		// styles its view.
		MenuItem menuItem = menu.add("照片墙");

		menuItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);

		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(android.view.MenuItem menuItem) {

				// Without a card number the tap is consumed and does nothing, because the photo
				// wall screen is keyed by memberCard.
				if (cardNumber != null && !cardNumber.equals("")) {
					Intent intent = new Intent(VipDetailActivity.this, PhotoWallActivity
							.class);
					intent.putExtra("memberCard", cardNumber);
					context.startActivity(intent);
				}
				return true;
			}
		});


		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * The factory reacts only to the action menu item view class and gives it a blue 15sp text;
	 * for every other name it returns null, so the inflater builds that view the usual way.
	 */
	private void creatMenu() {

		try {
			getLayoutInflater().setFactory(new LayoutInflater.Factory() {
				@Override
				public View onCreateView(String s, Context context, AttributeSet attributeSet) {
					Log.i("onCreateOptionsMenu", "onCreateOptionsMenu=============" + s + "=============");
					if (s.equalsIgnoreCase("android.support.v7.view.menu.ActionMenuItemView")) {
						try {
							// The name s is already fully qualified, so createView gets a null
							// prefix.
							menuItemTextView = (TextView) LayoutInflater.from(context).createView(s, null, attributeSet);
							menuItemTextView.setTextColor(Color.parseColor("#0077dd"));
							menuItemTextView.setTextSize(15);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						// If creation throws, the last value of menuItemTextView is returned, and
						// that value may be null.
						return menuItemTextView;
					}
					return null;
				}


			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}


	}

	/**
	 * A record-type picker with fourteen radio buttons; the chosen index goes to the activity's
	 * dataType and is sent on to the record entry screen.
	 */
	class MyDialog extends Dialog implements View.OnClickListener {
		private final RadioButton shengao, tizhong, tiwen, bushu, xueya, xinlv,
				xueyang, xuetang, tanghuaXHDB, zongDGC, gaoMDZDB, diMDZDB,
				ganyouSZ, tongxingBPAS;

		public MyDialog(Context context) {
			super(context);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View dialog = getLayoutInflater().inflate(
					R.layout.dialog_record_data, null);
			// A tap on the root view, in any area not taken by a clickable child, closes the
			// dialog.
			dialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyDialog.this.dismiss();
				}
			});
			setContentView(dialog);
			SuperTextView next = (SuperTextView) dialog
					.findViewById(R.id.next_button);
			shengao = (RadioButton) dialog.findViewById(R.id.type_shengao);
			shengao.setOnClickListener(this);
			tizhong = (RadioButton) dialog.findViewById(R.id.type_tizhong);
			tizhong.setOnClickListener(this);
			tiwen = (RadioButton) dialog.findViewById(R.id.type_tiwen);
			tiwen.setOnClickListener(this);
			bushu = (RadioButton) dialog.findViewById(R.id.type_bushu);
			bushu.setOnClickListener(this);
			xueya = (RadioButton) dialog.findViewById(R.id.type_xueya);
			xueya.setOnClickListener(this);
			xinlv = (RadioButton) dialog.findViewById(R.id.type_xinlv);
			xinlv.setOnClickListener(this);
			xueyang = (RadioButton) dialog.findViewById(R.id.type_xueyang);
			xueyang.setOnClickListener(this);
			xuetang = (RadioButton) dialog.findViewById(R.id.type_xuetang);
			xuetang.setOnClickListener(this);
			tanghuaXHDB = (RadioButton) dialog
					.findViewById(R.id.type_tanghuaxuehongdanbai);
			tanghuaXHDB.setOnClickListener(this);
			zongDGC = (RadioButton) dialog
					.findViewById(R.id.type_zongdanguchun);
			zongDGC.setOnClickListener(this);
			gaoMDZDB = (RadioButton) dialog
					.findViewById(R.id.type_gaomiduzhidanbai);
			gaoMDZDB.setOnClickListener(this);
			diMDZDB = (RadioButton) dialog
					.findViewById(R.id.type_dimiduzhidanbai);
			diMDZDB.setOnClickListener(this);
			ganyouSZ = (RadioButton) dialog
					.findViewById(R.id.type_ganyousanzhi);
			ganyouSZ.setOnClickListener(this);
			tongxingBPAS = (RadioButton) dialog
					.findViewById(R.id.type_tongxingbanpangansuan);
			tongxingBPAS.setOnClickListener(this);
			// Next refuses to continue while dataType is -1. Otherwise it passes the type, the
			// card number and the member name, using request code 2 so the health tab refreshes on
			// return.
			next.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dataType == -1) {
						showShortToast("请选择需要记录的选项");
					} else {
						Intent i = new Intent(VipDetailActivity.this,
								RecordVIPDataDetailActivity.class);
						i.putExtra("type", dataType).putExtra("cardNumber", cardNumber).putExtra("name", objBean.getMemberName());
						startActivityForResult(i, 2);
						MyDialog.this.dismiss();
					}

				}
			});
			// A touch outside the window also cancels it, and the last selection is kept for the
			// next showing.
			setCanceledOnTouchOutside(true);
		}

		/**
		 * Clears all fourteen buttons and then checks the given one, so only one stays checked
		 * however the layout groups them.
		 */
		private void chooseType(RadioButton rb) {
			shengao.setChecked(false);
			tiwen.setChecked(false);
			tizhong.setChecked(false);
			bushu.setChecked(false);
			xueya.setChecked(false);
			xueyang.setChecked(false);
			xinlv.setChecked(false);
			xuetang.setChecked(false);
			tanghuaXHDB.setChecked(false);
			zongDGC.setChecked(false);
			gaoMDZDB.setChecked(false);
			diMDZDB.setChecked(false);
			ganyouSZ.setChecked(false);
			tongxingBPAS.setChecked(false);
			rb.setChecked(true);

		}

		/**
		 * Each id maps to a fixed index from 0 to 13; for example, the xueya button checks itself
		 * and sets dataType to 4. The record screen reads this number as "type", so the numbering
		 * must not change.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.type_shengao:
					chooseType(shengao);
					dataType = 0;
					break;
				case R.id.type_tizhong:
					chooseType(tizhong);
					dataType = 1;
					break;
				case R.id.type_tiwen:
					chooseType(tiwen);
					dataType = 2;
					break;
				case R.id.type_bushu:
					chooseType(bushu);
					dataType = 3;
					break;
				case R.id.type_xueya:
					chooseType(xueya);
					dataType = 4;
					break;
				case R.id.type_xinlv:
					chooseType(xinlv);
					dataType = 5;
					break;
				case R.id.type_xueyang:
					chooseType(xueyang);
					dataType = 6;
					break;
				case R.id.type_xuetang:
					chooseType(xuetang);
					dataType = 7;
					break;
				case R.id.type_tanghuaxuehongdanbai:
					chooseType(tanghuaXHDB);
					dataType = 8;
					break;
				case R.id.type_zongdanguchun:
					chooseType(zongDGC);
					dataType = 9;
					break;
				case R.id.type_gaomiduzhidanbai:
					chooseType(gaoMDZDB);
					dataType = 10;
					break;
				case R.id.type_dimiduzhidanbai:
					chooseType(diMDZDB);
					dataType = 11;
					break;
				case R.id.type_ganyousanzhi:
					chooseType(ganyouSZ);
					dataType = 12;
					break;
				case R.id.type_tongxingbanpangansuan:
					chooseType(tongxingBPAS);
					dataType = 13;
					break;

			}

		}
	}

}
