/*
 * Shows a member's triglyceride history: a list of readings, the latest value, week, month and
 * year averages, and three line charts chosen by a radio group. initWidget builds a list fragment
 * and an adapter over valueList. initData places that fragment in root13 and calls refershView,
 * which sends the request through UrlConfig while requestDataState is NO_REQUEST. onSuccess parses
 * the reply into valueList, mData and three point lists, then calls refershView again to rebuild
 * the charts and fill the views. Adding a reading opens RecordVIPDataDetailActivity, and an OK
 * result resets the request state so the whole cycle repeats.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Description : 甘油三酯
 */
public class Health_Fragment13 extends LXFragment {

	@Bind(R.id.rb1)
	RadioButton rb1;
	@Bind(R.id.rb2)
	RadioButton rb2;
	@Bind(R.id.rb3)
	RadioButton rb3;
	@Bind(R.id.radioGroup)
	RadioGroup radioGroup;
	@Bind(R.id.chart)
	LineChartView chart;

	@Bind(R.id.root13)
	FrameLayout root13;
	@Bind(R.id.main_value_tv)
	TextView mainValueTv;
	@Bind(R.id.main_value_time_tv)
	TextView mainValueTimeTv;
	@Bind(R.id.add_value_tv)
	SuperTextView addValueTv;
	@Bind(R.id.week_avg)
	TextView weekAvgTV;
	@Bind(R.id.month_avg)
	TextView monthAvgTV;
	@Bind(R.id.year_avg)
	TextView yearAvgTV;

	/**
	 * Chart data for each range, built in refershView and swapped into chart by the radio group
	 * listener.
	 */
	private LineChartData chart_week;
	private LineChartData chart_month;
	private LineChartData chart_year;
	private LineChartData chart_day;

	/**
	 * 返回封装对象
	 */
	class JsonObj {

		/**
		 * Gson fills these by field name, so renaming a field here stops the matching key in the
		 * reply from being read.
		 */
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
		 * Payload of the reply. The three averages arrive as display strings, and each list feeds
		 * one part of the screen: the readings list, or the week, month or year chart points.
		 */
		public class ObjBean {
			private String avgTriglycerideYear;
			private String avgTriglycerideWeek;
			private String avgTriglycerideMonth;
			private List<TriglycerideYearMapListBean> triglycerideYearMapList;
			private List<TriglycerideMonthMapBean> triglycerideMonthMap;
			private List<TriglycerideListBean> triglycerideList;
			private List<TriglycerideWeekMapListBean> triglycerideWeekMapList;

			public String getAvgTriglycerideYear() {
				return avgTriglycerideYear;
			}

			public void setAvgTriglycerideYear(String avgTriglycerideYear) {
				this.avgTriglycerideYear = avgTriglycerideYear;
			}

			public String getAvgTriglycerideMonth() {
				return avgTriglycerideMonth;
			}

			public void setAvgTriglycerideMonth(String avgTriglycerideMonth) {
				this.avgTriglycerideMonth = avgTriglycerideMonth;
			}

			public String getAvgTriglycerideWeek() {
				return avgTriglycerideWeek;
			}

			public void setAvgTriglycerideWeek(String avgTriglycerideWeek) {
				this.avgTriglycerideWeek = avgTriglycerideWeek;
			}

			public List<TriglycerideYearMapListBean> getTriglycerideYearMapList() {
				return triglycerideYearMapList;
			}

			public void setTriglycerideYearMapList(List<TriglycerideYearMapListBean> triglycerideYearMapList) {
				this.triglycerideYearMapList = triglycerideYearMapList;
			}

			public List<TriglycerideListBean> getTriglycerideList() {
				return triglycerideList;
			}

			public void setTriglycerideList(List<TriglycerideListBean> triglycerideList) {
				this.triglycerideList = triglycerideList;
			}

			public List<TriglycerideWeekMapListBean> getTriglycerideWeekMapList() {
				return triglycerideWeekMapList;
			}

			public void setTriglycerideWeekMapList(List<TriglycerideWeekMapListBean> triglycerideWeekMapList) {
				this.triglycerideWeekMapList = triglycerideWeekMapList;
			}

			public List<TriglycerideMonthMapBean> getTriglycerideMonthMap() {
				return triglycerideMonthMap;
			}

			public void setTriglycerideMonthMap(List<TriglycerideMonthMapBean> triglycerideMonthMap) {
				this.triglycerideMonthMap = triglycerideMonthMap;
			}


			public class TriglycerideMonthMapBean {
				/**
				 * dateTime : 2017-07
				 * avgTriglycerideMonthDay : 10.0
				 */

				private String dateTime;
				private double avgTriglycerideMonthDay;

				public String getDateTime() {
					return dateTime;
				}

				public void setDateTime(String dateTime) {
					this.dateTime = dateTime;
				}

				public double getAvgTriglycerideMonthDay() {
					return avgTriglycerideMonthDay;
				}

				public void setAvgTriglycerideMonthDay(double avgTriglycerideMonthDay) {
					this.avgTriglycerideMonthDay = avgTriglycerideMonthDay;
				}
			}

			public class TriglycerideWeekMapListBean {
				/**
				 * dateTime : 2017-08-14
				 * avgTriglycerideWeekDay : 10.0
				 */

				private String dateTime;
				private double avgTriglycerideWeekDay;

				public String getDateTime() {
					return dateTime;
				}

				public void setDateTime(String dateTime) {
					this.dateTime = dateTime;
				}

				public double getAvgTriglycerideWeekDay() {
					return avgTriglycerideWeekDay;
				}

				public void setAvgTriglycerideWeekDay(double avgTriglycerideWeekDay) {
					this.avgTriglycerideWeekDay = avgTriglycerideWeekDay;
				}
			}

			public class TriglycerideListBean {

				private int id;
				private String memberCard;
				private double triglyceride;
				private String meTime;
				private String remark;
				private String type;
				private int typeValue;
				/**
				 * Row UI state: whether the remark is expanded. The adapter's click handler writes
				 * it, and convert reads it back when a reused row view is bound again.
				 */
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

				public double getTriglyceride() {
					return triglyceride;
				}

				public void setTriglyceride(double triglyceride) {
					this.triglyceride = triglyceride;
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

			public class TriglycerideYearMapListBean {
				/**
				 * avgTriglycerideYearDay : 311.0
				 * dateTime : 2017-06
				 */

				private double avgTriglycerideYearDay;
				private String dateTime;

				public double getAvgTriglycerideYearDay() {
					return avgTriglycerideYearDay;
				}

				public void setAvgTriglycerideYearDay(double avgTriglycerideYearDay) {
					this.avgTriglycerideYearDay = avgTriglycerideYearDay;
				}

				public String getDateTime() {
					return dateTime;
				}

				public void setDateTime(String dateTime) {
					this.dateTime = dateTime;
				}
			}
		}
	}

	private StoreMemberAmountActivity.JsonObj.DataBean dataObj;
	private ListLXFragment fragment;
	/**
	 * Latest parsed payload. It stays null until a reply carries a non-null obj, and refershView
	 * reads only the three averages from it.
	 */
	private JsonObj.ObjBean mData;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment13_health, container, false);
	}

	/**
	 * The adapter holds valueList itself, so onSuccess updates the rows by changing that list's
	 * contents in place; the list is never reassigned here.
	 */
	private CommonAdapter<JsonObj.ObjBean.TriglycerideListBean> ada;
	private List<JsonObj.ObjBean.TriglycerideListBean> valueList = new ArrayList<>();

	@Override
	protected void initWidget() {
		// The list fragment and adapter created here are used by initData and refershView, so this
		// method must run before them.
		fragment = new ListLXFragment();
		fragment.setDivider(context.getResources().getDrawable(R.color.line));
		fragment.setDividerHeight(1);
		ada = new CommonAdapter<JsonObj.ObjBean.TriglycerideListBean>(context, valueList, R.layout.item_health_fragment1) { //设置适配器
			@Override
			public void convert(final ViewHolder helper, final JsonObj.ObjBean.TriglycerideListBean item) {
				// Stripes rows by their index in valueList: even indexes get a white background
				// and odd ones get color_fafafa. For example, rows 0 and 2 are white and row 1 is
				// shaded.
				if (valueList.indexOf(item) % 2 == 0) {
					helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
				} else {
					helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
				}
				LinearLayout remark_ll = helper.getView(R.id.remark_ll);

				helper.setText(R.id.time_tv, item.getMeTime());
				helper.setText(R.id.value_tv, item.getTriglyceride() + "");
				// The remark block shows only when the remark is non-empty; for an empty remark
				// the whole remark_ll row is hidden.
				if (TextUtils.notEmpty(item.getRemark())) {
					helper.setText(R.id.remark_tv, item.getRemark());
					helper.setVisibility(R.id.remark_ll, true);
				} else {
					helper.setVisibility(R.id.remark_ll, false);
				}
				// Restores the expanded state from the item, because row views are reused and
				// would otherwise keep another row's state.
				if (item.isCheck()) {
					helper.setVisibility(R.id.remark_tv, true);
					helper.getView(R.id.remark_icon).setRotation(90);
				} else {
					helper.setVisibility(R.id.remark_tv, false);
					helper.getView(R.id.remark_icon).setRotation(0);
				}
				remark_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles on the current visibility of remark_tv, then stores the result
						// in the item so the next convert for this row matches. Open means the
						// icon is rotated 90 degrees; closed means 0.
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
		};
		fragment.setAdapter(ada);
	}

	@Override
	@OnClick({R.id.add_value_tv})
	protected void widgetClick(View v) {
		// Casts context to HealthRecordActivity to read the card number and name, so the host
		// activity must be a HealthRecordActivity.
		Intent i = new Intent();
		i.putExtra("type", 12);
		i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
		i.putExtra("name", ((HealthRecordActivity) context).name);
		i.setClass(context, RecordVIPDataDetailActivity.class);
		startActivityForResult(i, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result triggers a refetch, whatever the requestCode. Setting requestDataState to
		// NO_REQUEST makes refershView send the request again instead of only redrawing.
		if (resultCode == context.RESULT_OK) {
			requestDataState = LXActivity.NO_REQUEST;
			refershView();
		}
	}

	@Override
	protected void initEvent() {
		// Switching ranges only swaps in data already built by refershView; no request is sent and
		// no chart data is rebuilt here.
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
				}
			}
		});
	}


	@Override
	protected void initData() {
		// Places the list fragment in root13 and then refreshes; whether that refresh sends the
		// request depends on requestDataState.
		changeFragment(R.id.root13, fragment);

		refershView();
	}

	List<PointValue> list_day = new ArrayList<>();
	/**
	 * Point lists for the week, month and year charts. Each successful reply clears and refills
	 * them, and refershView reads them when it builds chart data.
	 */
	List<PointValue> list_week = new ArrayList<>();
	List<PointValue> list_month = new ArrayList<>();
	List<PointValue> list_year = new ArrayList<>();

	@Override
	public void onSuccess(String url, String t) {
		super.onSuccess(url, t);
		// Nothing changes unless job reports success; a failed reply leaves the lists, mData and
		// views as they were, and refershView is not called.
		if (job.isSuccess()) {
			JsonObj jsonObj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
			mData = jsonObj.getObj();
			if (mData != null) {
				List<JsonObj.ObjBean.TriglycerideListBean> stafflist = mData.getTriglycerideList();
				// A null reading list keeps the previous rows, while a non-null one, even an empty
				// one, replaces them.
				if (stafflist != null) {
					valueList.clear();
					valueList.addAll(stafflist);
				}
				//周平均值
				List<JsonObj.ObjBean.TriglycerideWeekMapListBean> weekList = mData.getTriglycerideWeekMapList();
				// Each point list is cleared even when its source list is null or empty, so a
				// range with no data ends up with no points rather than stale ones.
				list_week.clear();
				if (weekList != null && !weekList.isEmpty()) {
					for (int i = 0; i < weekList.size(); i++) {
						// x is the numeric string that DateUtils.getlongTime returns for the
						// entry's date, parsed as a long; Long.parseLong throws
						// NumberFormatException if that string is not a number.
						long x = Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", weekList.get(i).getDateTime()));
						float y = (float) weekList.get(i).getAvgTriglycerideWeekDay();
						list_week.add(new PointValue(x, y));
					}
				}
				//月平均
				List<JsonObj.ObjBean.TriglycerideMonthMapBean> monthList = mData.getTriglycerideMonthMap();
				list_month.clear();
				if (monthList != null && !monthList.isEmpty()) {
					for (int i = 0; i < monthList.size(); i++) {
						long x = Long.parseLong(DateUtils.getlongTime("yyyy-MM-dd", monthList.get(i).getDateTime()));
						float y = (float) monthList.get(i).getAvgTriglycerideMonthDay();
						list_month.add(new PointValue(x, y));
					}
				}
				//年平均
				List<JsonObj.ObjBean.TriglycerideYearMapListBean> yearList = mData.getTriglycerideYearMapList();
				list_year.clear();
				if (yearList != null && !yearList.isEmpty()) {
					for (int i = 0; i < yearList.size(); i++) {
						// Year entries carry only a year and a month, so the pattern here is
						// yyyy-MM rather than yyyy-MM-dd.
						long x = Long.parseLong(DateUtils.getlongTime("yyyy-MM", yearList.get(i).getDateTime()));
						float y = (float) yearList.get(i).getAvgTriglycerideYearDay();
						list_year.add(new PointValue(x, y));
					}
				}
			}
			// Called even when obj is null, so the views are redrawn from whatever data is already
			// held.
			refershView();
		}
	}

	float[] YTitle;
	/**
	 * These bounds are computed once, when the fragment instance is created, from the current time
	 * with offsets -6, -30 and -365 passed to DateUtils.getMorning. A fragment kept alive past
	 * midnight keeps the old range, and all three ranges end at nighttime.
	 */
	long Weekmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -6).getTimeInMillis();
	long Monthmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -30).getTimeInMillis();
	long Yearmorningtime = DateUtils.getMorning(System.currentTimeMillis(), -365).getTimeInMillis();

	long nighttime = DateUtils.getNight(System.currentTimeMillis(), 0).getTimeInMillis();

	{
		// Set in an instance initializer, which runs along with the field initializers before the
		// constructor body, so YTitle holds 50 and 80 before any refershView call.
		YTitle = new float[]{50 - 0, 110 - 30};
	}

	private void refershView() {

		// Each chart is built on the first call. Afterwards it is rebuilt only while it has at
		// most one line and valueList has readings. For example, the first call builds from empty
		// point lists; after onSuccess fills them, the next call rebuilds if that first data had 0
		// or 1 lines.
		if (chart_week == null) {
			chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
		} else if (chart_week.getLines().size() <= 1 && !valueList.isEmpty()) {
			chart_week = ChartUtil.getWeekChartData(context, list_week, nighttime, Weekmorningtime, 0, 150, R.color.main_color, YTitle);
		}
		if (chart_month == null) {
			chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);
		} else if (chart_month.getLines().size() <= 1 && !valueList.isEmpty()) {
			chart_month = ChartUtil.getMonthChartData(context, list_month, nighttime, Monthmorningtime, 0, 150, R.color.main_color, YTitle);
		}
		if (chart_year == null) {
			chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);
		} else if (chart_year.getLines().size() <= 1 && !valueList.isEmpty()) {
			chart_year = ChartUtil.getYearChartData(context, list_year, nighttime, Yearmorningtime, 0, 150, R.color.main_color, YTitle);
		}

		// Sets the week data directly before checking rb1, because RadioGroup.check does not
		// notify the listener when rb1 is already checked; the listener alone would then leave the
		// old data in place.
		chart.setLineChartData(chart_week);
		radioGroup.check(R.id.rb1);

		// With NO_REQUEST the request is sent and the views are left untouched. onSuccess calls
		// back here, and the else branch fills the views only when requestDataState holds another
		// value.
		if (requestDataState == LXActivity.NO_REQUEST) {
			UrlConfig.GetGanYouSZ(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);

		} else {
			if (!valueList.isEmpty()) {

				ada.notifyDataSetChanged();
			}
			// The first reading in the list is shown as the latest, as its value plus " mmol/L"
			// and its time. An empty list shows "--" and a no-recent-measurement message.
			if (!valueList.isEmpty()) {
				mainValueTv.setText(valueList.get(0).getTriglyceride() + " mmol/L");
				mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
			} else {
				mainValueTv.setText("--");
				mainValueTimeTv.setText("最近没有测量");
			}


			// The averages are shown exactly as the strings the server sent; nothing is formatted
			// here.
			if (mData != null) {
				weekAvgTV.setText(mData.getAvgTriglycerideWeek());
				monthAvgTV.setText(mData.getAvgTriglycerideMonth());
				yearAvgTV.setText(mData.getAvgTriglycerideYear());
			}

			// Passes the current row count and the no_data image resource to the list fragment.
			fragment.cutLayout(0, valueList.size(), R.mipmap.no_data);
		}
	}

	@Override
	public void onDestroy() {

		// Drops the chart reference before the parent's teardown runs.
		chart = null;
		super.onDestroy();
	}


}
