/*
 * Searches members by a key and lists the matches, reusing VipListFragment_new's reply and row
 * types and the same item layout. doSearch stores the key, cancels pending requests and reloads
 * from the start, and internet() sends only that key and the page through UrlConfig.VipList.
 * doType, set by the host, decides whether tapping a row opens the member's detail screen (0) or a
 * chat with them (1).
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

public class VipSearchListFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener {

	/**
	 * 0 opens member detail and 1 opens a chat; any other value makes taps do nothing.
	 */
	int doType;
	String searchKey;
	public List<VipListFragment_new.JsonObj.DataListBean> VIPbeanList = new ArrayList<VipListFragment_new.JsonObj.DataListBean>();

	public int getDoType() {
		return doType;
	}

	public void setDoType(int doType) {
		this.doType = doType;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		getAdapter();
		this.onScrollPositionListener = this;

		return super.inflaterView(inflater, container, bundle);
	}

	@Override
	protected void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		if (i < VIPbeanList.size()) {
			VipListFragment_new.JsonObj.DataListBean vipBean = VIPbeanList.get(i);
			if (doType == 0) {
				Intent intent = new Intent(context, VipDetailActivity.class);
				intent.putExtra("vipId", vipBean.getUserId());
				context.showActivity(context, intent);
			} else if (doType == 1) {
				// The chat target is built from the member's user id, name and photo, with the
				// signed-in user's id as appUserId. It goes in the "ChatObjBase" extra and is
				// started through the fragment's own startActivity.
				ChatObjBase obj = new ChatObjBase();
				obj.setId(vipBean.getUserId());
				obj.setAppUserId(context.userBean.getId());
				obj.setName(vipBean.getMemberName());
				obj.setPhoto(vipBean.getHeadPicture());
				Intent intent = new Intent(context, ChatActivity.class);
				intent.putExtra("ChatObjBase", obj);
				startActivity(intent);
			}
		}
	}

	public void doSearch(String searchKey) {
		// Pending requests are cancelled before the new key is stored and the list is reloaded
		// from page one.
		kJHttp.cancelAll();
		pageBean.setPageIndex(0);
		pageBean.setNextPage(false);
		this.searchKey = searchKey;
		refershData();
	}

	@Override
	protected void initData() {
		// Only styles the list; unlike the other member lists, nothing is fetched here, so rows
		// appear only after doSearch or refershData runs with a list view present.
		listview.setDivider(context.getResources().getDrawable(R.color.line));
		listview.setDividerHeight(1);
		listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
		refershListView.setPullToRefreshEnabled(false);

	}

	/**
	 * Clears rows and paging, then either sets sign1True when there is no list view yet or rebinds
	 * the adapter and fetches with the current searchKey.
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
				public void convert(ViewHolder helper, VipListFragment_new.JsonObj.DataListBean item) {
					helper.setText(R.id.name_tv, item.getMemberName());
					helper.setText(R.id.card_code_tv, item.getCardNumber());
					helper.setImageByUrl(R.id.head_ima, item.getHeadPicture(),
							R.mipmap.head);
					// Same sex rule as the member lists ("0" or "女" means female, null included
					// under male), but with the sex_woman and sex_man icons.
					if ("0".equals(item.getMemberSex()) || "女".equals(item.getMemberSex())) {
						helper.setImageResource(R.id.sex_ima, R.mipmap.sex_woman);
					} else {
						helper.setImageResource(R.id.sex_ima, R.mipmap.sex_man);
					}
				}
			};
		}
	}

	public void internet() {
		// No store, day or employee filter is sent, only the search key and the page; if doSearch
		// has not run, searchKey is still null.
		UrlConfig.VipList(null, 0,null,  searchKey,
				pageBean.getRequestPageIndex(), context.userBean.getToken(),
				kJHttp, this);
	}

	@Override
	public void onScrollBotton(ListView v) {
		if (pageBean.getNextPage()) {
			internet();
		}
	}

	@Override
	public void onRefersh(ListView v) {
		// Refresh here resets the page index to 0 rather than setting the page bean's refresh
		// flag.
		pageBean.setPageIndex(0);
		internet();

	}

	@Override
	public void onSuccess(String url, final String t) {
		super.onSuccess(url, t);
		if (job.isSuccess()) {
			sign1True = false;
			final List<VipListFragment_new.JsonObj.DataListBean> VIPbeanlist = GsonUtil.parseJsonWithGson(t,
					VipListFragment_new.JsonObj.class).getDataList();
			if (VIPbeanlist != null && !VIPbeanlist.isEmpty()) {
				// Page 1 replaces the earlier results; later pages add to them.
				if (pageBean.getPageIndex() == 1) {
					VIPbeanList.clear();
				}
				VIPbeanList.addAll(VIPbeanlist);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Unlike the member lists, an empty result shows no toast, only the layout for zero rows.
		cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
		if (VIPbeanList.size() == 0) {
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		super.onFailure(url, errorNo, strMsg);
		// errorNo -1 with no results shows the no-network layout; otherwise any results already
		// found stay on screen.
		if (errorNo == -1 && VIPbeanList.isEmpty()) {
			cutLyout(NO_NETWORK_STATUS, VIPbeanList.size(), R.drawable.no_network);
		} else {
			cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_member);
		}
	}

}
