/*
 * Shows a paged list of VIP members, fetched through UrlConfig.VipList and filtered by menu
 * choices read from a hosting VIPmanageActivity_new. internet() builds the request, and onSuccess
 * parses the reply into JsonObj and appends its rows to VIPbeanList. The CommonAdapter draws that
 * same list. The inherited sign1True flag holds back a fetch asked for before the list view
 * exists, until initData runs. Tapping a row opens VipDetailActivity with the member's user id.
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

public class VipListFragment_new extends ListRefershFragment implements RefershListView.OnScrollPositionListener {

	/**
	 * Gson model of the list reply; only dataList is read, and each DataListBean gives a row its
	 * name, card number, photo, sex and user id.
	 */
	class JsonObj {

		public List<DataListBean> getDataList() {
			return dataList;
		}

		public void setDataList(List<DataListBean> dataList) {
			this.dataList = dataList;
		}

		private List<DataListBean> dataList;

		public class DataListBean {

			public String getMemberSex() {
				return memberSex;
			}

			public void setMemberSex(String memberSex) {
				this.memberSex = memberSex;
			}

			private String memberSex;

			public String getHeadPicture() {
				return headPicture;
			}

			public void setHeadPicture(String headPicture) {
				this.headPicture = headPicture;
			}

			private String headPicture;

			public String getPhoneNumber() {
				return phoneNumber;
			}

			public void setPhoneNumber(String phoneNumber) {
				this.phoneNumber = phoneNumber;
			}

			private String phoneNumber;

			public String getUserId() {
				return userId;
			}

			public void setUserId(String userId) {
				this.userId = userId;
			}

			private String userId;

			public String getMemberName() {
				return memberName;
			}

			public void setMemberName(String memberName) {
				this.memberName = memberName;
			}

			public String getCardNumber() {
				return cardNumber;
			}

			public void setCardNumber(String cardNumber) {
				this.cardNumber = cardNumber;
			}

			private String memberName;
			private String cardNumber;
		}
	}

	/**
	 * Rows handed to the adapter; onSuccess appends to this list and then calls
	 * notifyDataSetChanged so the list view redraws.
	 */
	public List<JsonObj.DataListBean> VIPbeanList = new ArrayList<JsonObj.DataListBean>();

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// The adapter is built before delegating, so the adapter field is already set when
		// super.inflaterView runs; the fragment also registers itself for bottom-scroll and
		// refresh callbacks.
		getAdapter();
		this.onScrollPositionListener = this;

		return super.inflaterView(inflater, container, bundle);
	}

	@Override
	protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// Positions outside the loaded rows do nothing.
		if (i < VIPbeanList.size()) {
			Intent intent = new Intent(context, VipDetailActivity.class);
			intent.putExtra("vipId", VIPbeanList.get(i).getUserId());
			context.showActivity(context, intent);
		}
	}

	@Override
	protected void initData() {
		listview.setDivider(context.getResources().getDrawable(R.color.line));
		listview.setDividerHeight(1);
		listview.setBackground(context.getResources().getDrawable(R.color.white));
		refershListView.setPullToRefreshEnabled(false);
		// refershData sets sign1True when it ran before listview existed, and the fetch happens
		// here; otherwise the current row count picks the empty or data layout.
		if (sign1True) {
			internet();
		} else {
			cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
		}
	}

	/**
	 * Resets paging and clears the rows. With no list view yet it only sets the flag for initData;
	 * otherwise it rebinds the adapter and fetches at once.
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
			adapter = new CommonAdapter<VipListFragment_new.JsonObj.DataListBean>(
					context, VIPbeanList, R.layout.item_vip) {
				@Override
				public void convert(ViewHolder helper, JsonObj.DataListBean item) {
					helper.setText(R.id.name_tv, item.getMemberName());
					helper.setText(R.id.card_code_tv, item.getCardNumber());
					helper.setImageByUrl(R.id.head_ima, item.getHeadPicture(), R.mipmap.head);
					// Putting the constant first keeps a null sex from throwing; "女" or "0" gives
					// the female icon, and anything else, null included, gives the male icon.
					if ("女".equals(item.getMemberSex()) || "0".equals(item.getMemberSex())) {
						helper.setImageResource(R.id.sex_ima, R.mipmap.female);
					} else {
						helper.setImageResource(R.id.sex_ima, R.mipmap.male);
					}
				}
			};
		}
	}

	public void internet() {

		String storeid = null;
		String employeeid = null;
		int orderDay = 0;
		// Filters apply only when the host is VIPmanageActivity_new, and otherwise stay null and
		// 0. menu1position 1 sends the store id and 2 sends the user id as employee; menu2position
		// 1 gives 7 days and 2 gives 30. For example, positions 1 and 2 send the store id, 30 days
		// and no employee.
		if (context instanceof VIPmanageActivity_new) {
			VIPmanageActivity_new Vpa=(VIPmanageActivity_new)context;
			if (Vpa.menu1position == 0) {
			} else if (Vpa.menu1position == 1) {
				storeid = Vpa.userBean.getStoreId();
			}  else if (Vpa.menu1position == 2) {
				employeeid = Vpa.userBean.getId();
			}

			if (Vpa.menu2position == 0) {
			} else if (Vpa.menu2position == 1) {
				orderDay = 7;
			} else if (Vpa.menu2position == 2) {
				orderDay = 30;
			}
		}
		// The search-key argument is null here, and the page index comes from
		// pageBean.getRequestPageIndex().
		UrlConfig.VipList(storeid, orderDay,employeeid , null,pageBean.getRequestPageIndex(), context.userBean.getToken(),
				kJHttp, this);
	}


	@Override
	public void onScrollBotton(ListView v) {
		// Fetches more only while pageBean reports a next page.
		if (pageBean.getNextPage()) {
			internet();
		}
	}

	@Override
	public void onRefersh(ListView v) {
		pageBean.setRefersh(true);
		internet();

	}

	@Override
	public void onSuccess(String url, final String t) {
		super.onSuccess(url, t);
		if (job.isSuccess()) {
			// Clearing the flag stops a later initData from fetching again; it shows the loaded
			// rows instead.
			sign1True = false;
			final List<JsonObj.DataListBean> VIPbeanlist = GsonUtil.parseJsonWithGson(t, JsonObj.class).getDataList();
			// A null or empty dataList leaves the current rows untouched.
			if (VIPbeanlist != null && !VIPbeanlist.isEmpty()) {
				// When pageBean reports page 1, the older rows are dropped so the first page
				// replaces them; any other page appends.
				if (pageBean.getPageIndex() == 1) {
					VIPbeanList.clear();
				}
				VIPbeanList.addAll(VIPbeanlist);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Runs whether or not job reported success, so the layout always follows the current row
		// count.
		cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
		if (VIPbeanList.size() == 0) {
			context.showShortToast("暂无会员");
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		super.onFailure(url, errorNo, strMsg);
		// errorNo -1 with no rows shows the no-network layout; if rows are already shown, they
		// stay and the data layout is kept.
		if (errorNo == -1 && VIPbeanList.isEmpty()) {
			cutLyout(NO_NETWORK_STATUS, VIPbeanList.size(), R.drawable.no_network);
		} else {
			cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
		}
	}

}
