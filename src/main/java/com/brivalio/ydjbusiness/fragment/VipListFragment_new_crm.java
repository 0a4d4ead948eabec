/*
 * Shows a paged list of members from UrlConfig.GetCRMVIPList, with the same fragment flow as the
 * plain VIP list. internet() sends the request, and onSuccess parses the reply into this file's
 * JsonObj and appends rows to VIPbeanList. The CommonAdapter draws that list with the item_vip
 * layout. Here rows are keyed by a member card number, and tapping one opens VipDetailActivity
 * with that number. The inherited sign1True flag holds back a fetch asked for before the list view
 * exists, until initData runs.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.VIPmanageActivity_new;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

public class VipListFragment_new_crm extends ListRefershFragment implements RefershListView.OnScrollPositionListener {

	/**
	 * Gson model of the CRM reply; only dataList is read from it.
	 */
	class JsonObj {

		public List<DataListBean> getDataList() {
			return dataList;
		}

		public void setDataList(List<DataListBean> dataList) {
			this.dataList = dataList;
		}

		private List<DataListBean> dataList;



		/**
		 * One CRM member record. In this file only memberName, memberCard and sex are read, by the
		 * row renderer and the click handler.
		 */
		public class DataListBean {


			private int id;
			private String memberCard;
			private String memberName;
			private String memberRemarkName;
			private String sex;
			/**
			 * birthday and registerTime are held as long numbers and memberIntergral as a double;
			 * none of them is shown or converted in this file.
			 */
			private long birthday;
			private String phoneNumber;
			private String moblieNumber;
			private String idCard;
			private String medicareMessage;
			private String area;
			private String address;
			private String ageTag;
			private String jobTag;
			private String shoppingTag;
			private String lifeTag;
			private String bodyType;
			private double memberIntergral;
			private String wxMember;
			private long registerTime;
			private String registerSource;
			private String belongStore;
			private String recommendEmployee;
			private String healthEmployee;
			private String merCode;
			private String memberCardGrade;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getMemberCard() {
				return memberCard;
			}

			public void setMemberCard(String memberCard) {
				this.memberCard = memberCard;
			}

			public String getMemberName() {
				return memberName;
			}

			public void setMemberName(String memberName) {
				this.memberName = memberName;
			}

			public String getMemberRemarkName() {
				return memberRemarkName;
			}

			public void setMemberRemarkName(String memberRemarkName) {
				this.memberRemarkName = memberRemarkName;
			}

			public String getSex() {
				return sex;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}

			public long getBirthday() {
				return birthday;
			}

			public void setBirthday(long birthday) {
				this.birthday = birthday;
			}

			public String getPhoneNumber() {
				return phoneNumber;
			}

			public void setPhoneNumber(String phoneNumber) {
				this.phoneNumber = phoneNumber;
			}

			public String getMoblieNumber() {
				return moblieNumber;
			}

			public void setMoblieNumber(String moblieNumber) {
				this.moblieNumber = moblieNumber;
			}

			public String getIdCard() {
				return idCard;
			}

			public void setIdCard(String idCard) {
				this.idCard = idCard;
			}

			public String getMedicareMessage() {
				return medicareMessage;
			}

			public void setMedicareMessage(String medicareMessage) {
				this.medicareMessage = medicareMessage;
			}

			public String getArea() {
				return area;
			}

			public void setArea(String area) {
				this.area = area;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getAgeTag() {
				return ageTag;
			}

			public void setAgeTag(String ageTag) {
				this.ageTag = ageTag;
			}

			public String getJobTag() {
				return jobTag;
			}

			public void setJobTag(String jobTag) {
				this.jobTag = jobTag;
			}

			public String getShoppingTag() {
				return shoppingTag;
			}

			public void setShoppingTag(String shoppingTag) {
				this.shoppingTag = shoppingTag;
			}

			public String getLifeTag() {
				return lifeTag;
			}

			public void setLifeTag(String lifeTag) {
				this.lifeTag = lifeTag;
			}

			public String getBodyType() {
				return bodyType;
			}

			public void setBodyType(String bodyType) {
				this.bodyType = bodyType;
			}

			public double getMemberIntergral() {
				return memberIntergral;
			}

			public void setMemberIntergral(double memberIntergral) {
				this.memberIntergral = memberIntergral;
			}

			public String getWxMember() {
				return wxMember;
			}

			public void setWxMember(String wxMember) {
				this.wxMember = wxMember;
			}

			public long getRegisterTime() {
				return registerTime;
			}

			public void setRegisterTime(long registerTime) {
				this.registerTime = registerTime;
			}

			public String getRegisterSource() {
				return registerSource;
			}

			public void setRegisterSource(String registerSource) {
				this.registerSource = registerSource;
			}

			public String getBelongStore() {
				return belongStore;
			}

			public void setBelongStore(String belongStore) {
				this.belongStore = belongStore;
			}

			public String getRecommendEmployee() {
				return recommendEmployee;
			}

			public void setRecommendEmployee(String recommendEmployee) {
				this.recommendEmployee = recommendEmployee;
			}

			public String getHealthEmployee() {
				return healthEmployee;
			}

			public void setHealthEmployee(String healthEmployee) {
				this.healthEmployee = healthEmployee;
			}

			public String getMerCode() {
				return merCode;
			}

			public void setMerCode(String merCode) {
				this.merCode = merCode;
			}

			public String getMemberCardGrade() {
				return memberCardGrade;
			}

			public void setMemberCardGrade(String memberCardGrade) {
				this.memberCardGrade = memberCardGrade;
			}
		}
	}

	/**
	 * Rows handed to the adapter; changes show up on screen after onSuccess calls
	 * notifyDataSetChanged.
	 */
	public List<JsonObj.DataListBean> VIPbeanList = new ArrayList<JsonObj.DataListBean>();

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// Building the adapter first means it is set before super.inflaterView runs; the fragment
		// also registers itself for bottom-scroll and refresh callbacks.
		getAdapter();
		this.onScrollPositionListener = this;

		return super.inflaterView(inflater, container, bundle);
	}

	@Override
	protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// Positions beyond the loaded rows are ignored.
		if (i < VIPbeanList.size()) {
			Intent intent = new Intent(context, VipDetailActivity.class);
			// The detail screen gets the card number under the "cardNumber" extra, not a user id
			// under "vipId" as in the plain list.
			intent.putExtra("cardNumber", VIPbeanList.get(i).getMemberCard());
			context.showActivity(context, intent);
		}
	}

	@Override
	protected void initData() {
		listview.setDivider(context.getResources().getDrawable(R.color.line));
		listview.setDividerHeight(1);
		listview.setBackground(context.getResources().getDrawable(R.color.white));
		refershListView.setPullToRefreshEnabled(false);
		// Fetches here only if refershData asked for data before the list view existed; otherwise
		// it shows the layout that fits the current row count.
		if (sign1True) {
			internet();
		} else {
			cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
		}
	}

	/**
	 * Resets paging and clears the rows. Without a list view it leaves the fetch to initData
	 * through sign1True; otherwise it rebinds the adapter and fetches now.
	 */
	public void refershData() {
		VIPbeanList.clear();
		pageBean.setPageIndex(0);
		pageBean.setNextPage(false);
		setNextPage(false);
		if (listview == null) {
			sign1True = true;
		} else {
			VIPbeanList.clear();
			listview.setAdapter(adapter);
			internet();
		}
	}

	private void getAdapter() {
		if (adapter == null) {
			adapter = new CommonAdapter<JsonObj.DataListBean>(
					context, VIPbeanList, R.layout.item_vip) {
				@Override
				public void convert(ViewHolder helper, JsonObj.DataListBean item) {
					// Unlike the plain list, no head picture is set; the row shows only the name,
					// the card number and a sex icon.
					helper.setText(R.id.name_tv, item.getMemberName());
					helper.setText(R.id.card_code_tv, item.getMemberCard());
					// A null sex is handled by the constant-first equals; "女" or "0" maps to the
					// female icon, and any other value to the male icon.
					if ("女".equals(item.getSex()) || "0".equals(item.getSex())) {
						helper.setImageResource(R.id.sex_ima, R.mipmap.female);
					} else {
						helper.setImageResource(R.id.sex_ima, R.mipmap.male);
					}
				}
			};
		}
	}

	public void internet() {

		if (context instanceof VIPmanageActivity_new) {
			VIPmanageActivity_new Vpa=(VIPmanageActivity_new)context;
			if (Vpa.menu1position == 0) {
			} else if (Vpa.menu1position == 1) {
				Vpa.userBean.getStoreId();
			}  else if (Vpa.menu1position == 2) {
				Vpa.userBean.getId();
			}

			if (Vpa.menu2position == 0) {
			} else if (Vpa.menu2position == 1) {
			} else if (Vpa.menu2position == 2) {
			}
		}
		// The request carries the token, a null second argument, pageBean's page size and the
		// requested page index; no store, employee or day filter is passed.
		UrlConfig.GetCRMVIPList(context.userBean.getToken(),null,pageBean.getPageSize() ,pageBean.getRequestPageIndex(),
				kJHttp, this);
	}


	@Override
	public void onScrollBotton(ListView v) {
		// The next page is requested only while pageBean reports that one exists.
		if (pageBean.getNextPage()) {
			internet();
		}
	}

	@Override
	public void onRefersh(ListView v) {
		// Marks the page bean as refreshing before fetching.
		pageBean.setRefersh(true);
		internet();

	}

	@Override
	public void onSuccess(String url, final String t) {
		super.onSuccess(url, t);
		if (job.isSuccess()) {
			// Once data has arrived, initData stops fetching and just shows the rows already held.
			sign1True = false;
			final List<JsonObj.DataListBean> VIPbeanlist = GsonUtil.parseJsonWithGson(t, JsonObj.class).getDataList();
			// A null or empty dataList changes nothing, so earlier pages stay on screen.
			if (VIPbeanlist != null && !VIPbeanlist.isEmpty()) {
				// Page 1 replaces whatever was listed; later pages are appended after the existing
				// rows.
				if (pageBean.getPageIndex() == 1) {
					VIPbeanList.clear();
				}
				VIPbeanList.addAll(VIPbeanlist);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Runs for both successful and unsuccessful replies, so the empty or data layout always
		// matches the row count.
		cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
		// With no rows at all, a short toast also tells the user there are no members.
		if (VIPbeanList.size() == 0) {
			context.showShortToast("暂无会员");
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		super.onFailure(url, errorNo, strMsg);
		// Only an errorNo of -1 with an empty list switches to the no-network layout; otherwise
		// the rows already loaded stay visible.
		if (errorNo == -1 && VIPbeanList.isEmpty()) {
			cutLyout(NO_NETWORK_STATUS, VIPbeanList.size(), R.drawable.no_network);
		} else {
			cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
		}
	}

}
