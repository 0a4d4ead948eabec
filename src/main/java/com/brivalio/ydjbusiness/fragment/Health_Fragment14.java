/*
 * Shows one member's history for a single reading type: a list of past readings, the latest value,
 * week, month and year averages, and a line chart that switches between week, month and year.
 * initWidget builds the list adapter over valueList and a placeholder week chart, and initData
 * attaches the list fragment and calls refershView. refershView sends a request when
 * requestDataState equals NO_REQUEST; otherwise it renders the data it holds. onSuccess parses the
 * reply into valueList, mData and the three point lists, then calls refershView. A successful
 * result from the add-reading screen resets requestDataState so that the next refresh fetches
 * again.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.ChartUtil;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.HealthRecordActivity;
import com.brivalio.ydjbusiness.activity.RecordVIPDataDetailActivity;
import com.brivalio.ydjbusiness.activity.StoreMemberAmountActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class Health_Fragment14 extends LXFragment {

	/**
	 * Child list fragment placed into R.id.root14 by initData; refershView passes it the row count
	 * through cutLayout.
	 */
	private ListLXFragment mainFragment;

	/**
	 * Created in initWidget; refershView calls notifyDataSetChanged on it after valueList changes.
	 */
	private CommonAdapter<JsonObj.ObjBean.HomocysteinechlorideListBean> ada;

	/**
	 * onSuccess clears and refills this same list instead of reassigning it, so the list handed to
	 * the adapter in initWidget is the one whose contents change.
	 */
	private List<JsonObj.ObjBean.HomocysteinechlorideListBean> valueList = new ArrayList<>();

	/**
	 * 图表
	 */
	@Bind(R.id.chart)
	LineChartView chart;

	@Bind(R.id.rb1)
	RadioButton rb1;
	@Bind(R.id.rb2)
	RadioButton rb2;
	@Bind(R.id.rb3)
	RadioButton rb3;

	@Bind(R.id.radioGroup)
	RadioGroup radioGroup;
	@Bind(R.id.main_value_tv)
	TextView mainValueTv;
	@Bind(R.id.main_value_time_tv)
	TextView mainValueTimeTv;
	@Bind(R.id.add_value_tv)
	SuperTextView addValueTv;

	/**
	 * 图表
	 **/
	private LineChartData chart_day;
	/**
	 * The month and year charts stay null until refershView first runs, and the radio listener
	 * hands whatever is held here to the chart.
	 */
	private LineChartData chart_week;
	private LineChartData chart_month;
	private LineChartData chart_year;
	/**
	 * 数据
	 **/
	List<PointValue> list_day = new ArrayList<>();
	/**
	 * Each point's x is an epoch-millisecond time parsed from a reply date, and its y is the
	 * average for that period; onSuccess refills the lists before refershView builds charts from
	 * them.
	 */
	List<PointValue> list_week = new ArrayList<>();
	List<PointValue> list_month = new ArrayList<>();
	List<PointValue> list_year = new ArrayList<>();

	/**
	 * Y轴坐标
	 */
	float[] YTitle = new float[]{50, 80};

	/**
	 * 数据对象
	 */
	private JsonObj.ObjBean mData;

	private StoreMemberAmountActivity.JsonObj.DataBean dataObj;

	/**
	 * Inflated with attachToRoot false, so the container is used only for layout parameters.
	 */
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
	                            Bundle bundle) {
		return inflater.inflate(R.layout.fragment14_health, container, false);
	}


	@Override
	protected void initWidget() {
		// The list fragment gets a one-pixel divider in the line colour.
		mainFragment = new ListLXFragment();
		mainFragment.setDivider(context.getResources().getDrawable(
				R.color.line));
		mainFragment.setDividerHeight(1);
		mainFragment.setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.HomocysteinechlorideListBean>(
				context, valueList, R.layout.item_health_fragment1) {
			@Override
			public void convert(final ViewHolder helper,
			                    final JsonObj.ObjBean.HomocysteinechlorideListBean item) {
				// Alternates row backgrounds by the item's position in valueList: index 0 is
				// white, index 3 uses color_fafafa. indexOf scans the list on every bind.
				if (valueList.indexOf(item) % 2 == 0) {
					helper.getConvertView().setBackgroundColor(
							Color.parseColor("#ffffff"));
				} else {
					helper.getConvertView().setBackgroundResource(
							R.color.color_fafafa);
				}

				LinearLayout remark_ll = (LinearLayout) helper.getView(R.id.remark_ll);

				// Time and value come straight from the item; `+ ""` turns the double into text,
				// for example 12.5 becomes "12.5".
				helper.setText(R.id.time_tv, item.getMeTime());
				helper.setText(R.id.value_tv, item.getHomocysteineChloride() + "");

				// The remark row appears only when the remark text is non-empty.
				if (TextUtils.notEmpty(item.getRemark())) {
					helper.setText(R.id.remark_tv, item.getRemark());
					helper.setVisibility(R.id.remark_ll, true);
				} else {
					helper.setVisibility(R.id.remark_ll, false);
				}

				// Restores the row's expanded state from the item, because row views are reused. A
				// rotation of 90 marks an expanded remark and 0 a collapsed one.
				if(item.isCheck()){
					helper.setVisibility(R.id.remark_tv, true);
					helper.getView(R.id.remark_icon).setRotation(90);
				}else{
					helper.setVisibility(R.id.remark_tv, false);
					helper.getView(R.id.remark_icon).setRotation(0);
				}

				// Toggles the remark based on whether remark_tv is currently on screen, and stores
				// the new state in the item so that convert reproduces it on the next bind.
				remark_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (helper.getView(R.id.remark_tv).isShown()) {
							helper.getView(R.id.remark_icon).setRotation(0);
							helper.setVisibility(R.id.remark_tv, false);
							item.setCheck(false);
						} else {
							helper.getView(R.id.remark_icon).setRotation(90);
							helper.setVisibility(R.id.remark_tv, true);
							item.setCheck(true);
						}
					}
				});
			}

		});

		/** 图表初始化 **/
		if (chart_week == null) {

			// The placeholder week runs from the morning six days back to tonight.
			long morningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
			long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();

			// Builds seven sample points, one per day.
			for (int i = 0; i < 7; i++) {
				long daymorningTime = DateUtils.getMorning(morningtime, i).getTimeInMillis();

				// x is each day's morning plus 24*60*60*1000/3 = 28,800,000 ms (eight hours). y
				// rises by 50.5/7 per day: i=0 gives 50.5 and i=6 gives about 93.79.
				list_week.add(new PointValue(daymorningTime + 24 * 60 * 60 * 1000 / 3, (float) i * 50.5f / 7 + 50.5f));
			}
			// 获取分时图表数据
			chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, morningtime, (float) 0, (float) 150, R.color.main_color, new float[]{50, 80});

		}

		// Shows the placeholder week chart until data arrives.
		chart.setLineChartData(chart_week);
	}

	/**
	 * Opens the add-reading screen with type 13 and the member's card number and name. context
	 * must be a HealthRecordActivity, or the casts throw ClassCastException. The result comes back
	 * under request code 1.
	 */
	@OnClick({R.id.add_value_tv})
	@Override
	protected void widgetClick(View v) {
		Intent i = new Intent();
		i.putExtra("type", 13);
		i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
		i.putExtra("name", ((HealthRecordActivity) context).name);
		i.setClass(context, RecordVIPDataDetailActivity.class);
		startActivityForResult(i, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any request code counts when the result is RESULT_OK. Setting NO_REQUEST makes the
		// following refershView send the request again.
		if (resultCode == context.RESULT_OK) {
			requestDataState = LXActivity.NO_REQUEST;
			refershView();
		}
	}

	@Override
	protected void initEvent() {
		// Each radio button shows the chart data held for its period. Checking rb1 shows the week
		// chart, rb2 the month chart and rb3 the year chart.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb1:
						chart.setLineChartData(chart_week);
						break;
					case R.id.rb2:
						chart.setLineChartData(chart_month);
						break;
					case R.id.rb3:
						chart.setLineChartData(chart_year);
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	protected void initData() {

		// The list fragment is attached before the first refresh, because refershView later calls
		// its cutLayout.
		changeFragment(R.id.root14, mainFragment);

		refershView();
	}

	@Override
	public void onSuccess(String url, String t) {
		super.onSuccess(url, t);
		// The reply is parsed only when job, read after super.onSuccess, reports success.
		// Otherwise nothing changes and no refresh runs.
		if (job.isSuccess()) {
			mData = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj();

			// A reply without an obj leaves all lists as they were, but refershView still runs.
			if (mData != null) {

				List<JsonObj.ObjBean.HomocysteinechlorideListBean> stafflist = mData.getHomocysteinechlorideList();
				// A null reading list keeps the old readings; an empty list clears them.
				if (stafflist != null) {
					valueList.clear();
					valueList.addAll(stafflist);
				}

				List<JsonObj.ObjBean.HomocysteinechlorideWeekMapListBean> weekList = mData.getHomocysteinechlorideWeekMapList();
				// The week points are cleared even when the reply has no week list, so the rebuilt
				// week chart then has no data points.
				list_week.clear();
				if (weekList != null && !weekList.isEmpty()) {
					for (int i = 0; i < weekList.size(); i++) {
						// Each date is converted with the pattern "yyyy-MM-dd", and the returned
						// string is read with Long.parseLong. A result that is not a number throws
						// NumberFormatException.
						list_week.add(new PointValue(Long.parseLong(com.brivalio.brivalio2c.util.DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime())),
								(float) weekList.get(i).getAvgHomocysteineChlorideWeekDay()));
					}
				}

				List<JsonObj.ObjBean.HomocysteinechlorideMonthMapListBean> monthList = mData.getHomocysteinechlorideMonthMapList();
				list_month.clear();
				if (monthList != null && !monthList.isEmpty()) {
					for (int i = 0; i < monthList.size(); i++) {
						list_month.add(new PointValue(Long.parseLong(com.brivalio.brivalio2c.util.DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime())),
								(float) monthList.get(i).getAvgHomocysteineChlorideMonthDay()));
					}
				}

				List<JsonObj.ObjBean.HomocysteinechlorideYearMapListBean> yearList = mData.getHomocysteinechlorideYearMapList();
				list_year.clear();
				if (yearList != null && !yearList.isEmpty()) {
					for (int i = 0; i < yearList.size(); i++) {
						// Year entries use the pattern "yyyy-MM", so each year point is one month.
						list_year.add(new PointValue(Long.parseLong(com.brivalio.brivalio2c.util.DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime())),
								(float) yearList.get(i).getAvgHomocysteineChlorideYearDay()));
					}
				}
			}
			refershView();
		}
	}

	/**
	 * These window bounds are computed once, when the fragment object is created. The week starts
	 * 6 days back, the month 30 days back and the year 365 days back, and every window ends at the
	 * night of that day. They are not recomputed on later refreshes.
	 */
	long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
	long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
	long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();
	long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();

	/**
	 * Builds any chart that is still missing, shows the week tab, then either fetches data or
	 * fills the views from the held state.
	 */
	private void refershView() {


		if (chart_week == null) {
			chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime,
					(float) 0, (float) 150, R.color.main_color, YTitle);
		} else {
			// An existing chart is rebuilt only when it has at most one line and readings exist.
			// Otherwise the held chart object is kept, even if list_week has changed.
			if (chart_week.getLines().size() <= 1 && !valueList.isEmpty()) {
				chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime,
						(float) 0, (float) 150, R.color.main_color, YTitle);
			}
		}
		if (chart_month == null) {
			chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime,
					(float) 0, (float) 150, R.color.main_color, YTitle);
		} else {
			if (chart_month.getLines().size() <= 1 && !valueList.isEmpty()) {
				chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime,
						(float) 0, (float) 150, R.color.main_color, YTitle);
			}
		}
		if (chart_year == null) {
			chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime,
					(float) 0, (float) 150, R.color.main_color, YTitle);
		} else {
			if (chart_year.getLines().size() <= 1 && !valueList.isEmpty()) {
				chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime,
						(float) 0, (float) 150, R.color.main_color, YTitle);
			}
		}

		// Every refresh switches back to the week chart and the first radio button.
		chart.setLineChartData(chart_week);
		radioGroup.check(R.id.rb1);


		if (requestDataState == LXActivity.NO_REQUEST) {
			// Requests the data with the user token and the member's card number; this fragment
			// receives the reply in onSuccess.
			UrlConfig.GetTongXingBPAS(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
		} else {
			if (!valueList.isEmpty()) {
				ada.notifyDataSetChanged();
			}

			if (!valueList.isEmpty()) {
				// The first reading in the list is shown as the latest one, for example 12.5
				// becomes "12.5 mmol/L" with its time in the label below.
				mainValueTv.setText(valueList.get(0).getHomocysteineChloride() + " mmol/L");
				mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
			} else {
				// With no readings, the value and time labels show placeholders.
				mainValueTv.setText("--");
				mainValueTimeTv.setText("最近没有测量");
			}

			// mData is set by onSuccess and may be null when the response had no data object.
			if(mData != null && TextUtils.notEmpty(mData.getAvgHomocysteineChlorideWeek())){
				weekAvgTV.setText(mData.getAvgHomocysteineChlorideWeek());
			}else{
				weekAvgTV.setText("--");
			}

			// Each average shows "--" when the reply gave no value for it.
			if(mData != null && TextUtils.notEmpty(mData.getAvgHomocysteineChlorideMonth())){
				monthAvgTV.setText(mData.getAvgHomocysteineChlorideMonth());
			}else{
				monthAvgTV.setText("--");
			}

			if(mData != null && TextUtils.notEmpty(mData.getAvgHomocysteineChlorideYear())){
				yearAvgTV.setText(mData.getAvgHomocysteineChlorideYear());
			}else{
				yearAvgTV.setText("--");
			}

			// Hands the list fragment the current row count together with the no-data image.
			mainFragment.cutLayout(0, valueList.size(),
					R.mipmap.no_data);

		}
	}

	/**
	 * These bindings are filled by the generated view binder, like the fields declared above.
	 */
	@Bind(R.id.week_avg)
	TextView weekAvgTV;
	@Bind(R.id.month_avg)
	TextView monthAvgTV;
	@Bind(R.id.year_avg)
	TextView yearAvgTV;

	@Override
	public void onDestroy() {
		// The chart reference is cleared before the base class finishes destroying the fragment.
		chart = null;
		super.onDestroy();
	}

	/**
	 * The Gson shape of the reply; field names must match the JSON keys to be filled.
	 */
	class JsonObj {

		private String message;

		private ObjBean obj;
		private String success;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public ObjBean getObj() {
			return obj;
		}

		public void setObj(ObjBean obj) {
			this.obj = obj;
		}

		public String getSuccess() {
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		/**
		 * The averages arrive as strings and are shown unchanged; the three period lists carry the
		 * chart points.
		 */
		public class ObjBean {
			private String avgHomocysteineChlorideMonth;
			private String avgHomocysteineChlorideWeek;
			private String avgHomocysteineChlorideYear;

			private List<HomocysteinechlorideListBean> homocysteinechlorideList;
			private List<HomocysteinechlorideYearMapListBean> homocysteinechlorideYearMapList;
			private List<HomocysteinechlorideWeekMapListBean> homocysteinechlorideWeekMapList;
			private List<HomocysteinechlorideMonthMapListBean> homocysteinechlorideMonthMapList;

			public String getAvgHomocysteineChlorideYear() {
				return avgHomocysteineChlorideYear;
			}

			public void setAvgHomocysteineChlorideYear(String avgHomocysteineChlorideYear) {
				this.avgHomocysteineChlorideYear = avgHomocysteineChlorideYear;
			}

			public String getAvgHomocysteineChlorideMonth() {
				return avgHomocysteineChlorideMonth;
			}

			public void setAvgHomocysteineChlorideMonth(String avgHomocysteineChlorideMonth) {
				this.avgHomocysteineChlorideMonth = avgHomocysteineChlorideMonth;
			}

			public String getAvgHomocysteineChlorideWeek() {
				return avgHomocysteineChlorideWeek;
			}

			public void setAvgHomocysteineChlorideWeek(String avgHomocysteineChlorideWeek) {
				this.avgHomocysteineChlorideWeek = avgHomocysteineChlorideWeek;
			}

			public List<HomocysteinechlorideListBean> getHomocysteinechlorideList() {
				return homocysteinechlorideList;
			}

			public void setHomocysteinechlorideList(List<HomocysteinechlorideListBean> homocysteinechlorideList) {
				this.homocysteinechlorideList = homocysteinechlorideList;
			}

			public List<HomocysteinechlorideYearMapListBean> getHomocysteinechlorideYearMapList() {
				return homocysteinechlorideYearMapList;
			}

			public void setHomocysteinechlorideYearMapList(List<HomocysteinechlorideYearMapListBean> homocysteinechlorideYearMapList) {
				this.homocysteinechlorideYearMapList = homocysteinechlorideYearMapList;
			}

			public List<HomocysteinechlorideWeekMapListBean> getHomocysteinechlorideWeekMapList() {
				return homocysteinechlorideWeekMapList;
			}

			public void setHomocysteinechlorideWeekMapList(List<HomocysteinechlorideWeekMapListBean> homocysteinechlorideWeekMapList) {
				this.homocysteinechlorideWeekMapList = homocysteinechlorideWeekMapList;
			}

			public List<HomocysteinechlorideMonthMapListBean> getHomocysteinechlorideMonthMapList() {
				return homocysteinechlorideMonthMapList;
			}

			public void setHomocysteinechlorideMonthMapList(List<HomocysteinechlorideMonthMapListBean> homocysteinechlorideMonthMapList) {
				this.homocysteinechlorideMonthMapList = homocysteinechlorideMonthMapList;
			}


			/**
			 * One month-chart point: a date string and the average for that day.
			 */
			public class HomocysteinechlorideMonthMapListBean {
				private String dateTime;
				private double avgHomocysteineChlorideMonthDay;

				public String getDateTime() {
					return dateTime;
				}

				public void setDateTime(String dateTime) {
					this.dateTime = dateTime;
				}

				public double getAvgHomocysteineChlorideMonthDay() {
					return avgHomocysteineChlorideMonthDay;
				}

				public void setAvgHomocysteineChlorideMonthDay(double avgHomocysteineChlorideMonthDay) {
					this.avgHomocysteineChlorideMonthDay = avgHomocysteineChlorideMonthDay;
				}
			}

			/**
			 * One week-chart point: a date string and the average for that day.
			 */
			public class HomocysteinechlorideWeekMapListBean {

				private String dateTime;
				private double avgHomocysteineChlorideWeekDay;

				public double getAvgHomocysteineChlorideWeekDay() {
					return avgHomocysteineChlorideWeekDay;
				}

				public void setAvgHomocysteineChlorideWeekDay(double avgHomocysteineChlorideWeekDay) {
					this.avgHomocysteineChlorideWeekDay = avgHomocysteineChlorideWeekDay;
				}

				public String getDateTime() {
					return dateTime;
				}

				public void setDateTime(String dateTime) {
					this.dateTime = dateTime;
				}

			}

			/**
			 * One year-chart point: a date string and its average.
			 */
			public class HomocysteinechlorideYearMapListBean {
				private String dateTime;
				private double avgHomocysteineChlorideYearDay;

				public String getDateTime() {
					return dateTime;
				}

				public void setDateTime(String dateTime) {
					this.dateTime = dateTime;
				}

				public double getAvgHomocysteineChlorideYearDay() {
					return avgHomocysteineChlorideYearDay;
				}

				public void setAvgHomocysteineChlorideYearDay(double avgHomocysteineChlorideYearDay) {
					this.avgHomocysteineChlorideYearDay = avgHomocysteineChlorideYearDay;
				}
			}

			/**
			 * One stored reading in the list. isCheck holds the row's expanded or collapsed state,
			 * which the list's click handler sets.
			 */
			public class HomocysteinechlorideListBean {
				private int id;
				private double homocysteineChloride;
				private String meTime;
				private String memberCard;
				private String remark;
				private String type;
				private int typeValue;
				private boolean isCheck;

				public boolean isCheck() {
					return isCheck;
				}

				public void setCheck(boolean check) {
					isCheck = check;
				}

				public int getId() {
					return id;
				}

				public void setId(int id) {
					this.id = id;
				}

				public double getHomocysteineChloride() {
					return homocysteineChloride;
				}

				public void setHomocysteineChloride(double homocysteineChloride) {
					this.homocysteineChloride = homocysteineChloride;
				}

				public String getMeTime() {
					return meTime;
				}

				public void setMeTime(String meTime) {
					this.meTime = meTime;
				}

				public String getMemberCard() {
					return memberCard;
				}

				public void setMemberCard(String memberCard) {
					this.memberCard = memberCard;
				}

				public String getRemark() {
					return remark;
				}

				public void setRemark(String remark) {
					this.remark = remark;
				}

				public String getType() {
					return type;
				}

				public void setType(String type) {
					this.type = type;
				}

				public int getTypeValue() {
					return typeValue;
				}

				public void setTypeValue(int typeValue) {
					this.typeValue = typeValue;
				}
			}
		}
	}
}
