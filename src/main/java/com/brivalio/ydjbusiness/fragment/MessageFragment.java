/*
 * Shows the current user's chat conversations, loaded from ChatObjDao into messageList, which
 * backs the adapter, and into messageMap, keyed by conversation id. When a row is bound and its
 * entry has no photo, the adapter sends a user-head or group-info request with this fragment as
 * the callback. The three-argument onSuccess uses the returned sign as a key into messageMap,
 * stores the picture and saves it with updataHeadIma. Deleting, clearing and marking messages as
 * read change only the database, so the list shows those changes after refershData runs again.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivalio.brivalio2c.dao.ChatObjDao;
import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.person.ChatObjType;
import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dao.StaffDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.widget.LoadMoreListview;

/**
 * 消息
 * 
 */
public class MessageFragment extends ListLXFragment implements LoadMoreListview.OnScrollPositionListener {
	
	/**
	 * The same ChatObjBase objects are in both collections, so a photo set through the map also
	 * shows in the list row.
	 */
	public List<ChatObjBase> messageList = new ArrayList<ChatObjBase>(	);
	public Map<String, ChatObjBase> messageMap = new HashMap<String, ChatObjBase>(	);
	
	public ChatObjDao chatObjDao;
	/** 员工缓存数据库 */
	private StaffDao staffDao;
	/** 当天零点的时间戳 */
	private long morning;

	/**
	 * 初始化
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 */
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter and scroll listener are assigned before the base inflation runs. The
		// midnight timestamp is taken once here, so it stays the same if the screen is left open
		// past midnight.
		getAdapter();
		this.onScrollPositionListener = this;
		servicemessage = false;
		morning = DateUtils.getMorning(System.currentTimeMillis(), 0).getTimeInMillis();
		staffDao = new StaffDao(context);
		return super.inflaterView(inflater, container, savedInstanceState);
	}

	/**
	 * 列表行点击事件
	 * 
	 */
	@Override
	protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Intent intent = new Intent(context, ChatActivity.class);
		// The position is used directly as an index into messageList, the adapter's backing list.
		intent.putExtra("ChatObjBase", messageList.get(position));
		context.showActivity(context, intent);
	}
	
	@Override
	protected void onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
		super.onItemLongClick(parent, view, position, id);
		context.showAlertDialog("删除提示！", "是否删除此消息？","删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runs only after the user confirms, and removes the entry from the database only.
				// The row stays on screen until the next refresh.
				chatObjDao.deleteById(messageList.get(position));
			}
		}, "取消", null);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
		// refershData does nothing while chatObjDao is null, so calls made before initData have no
		// effect. Loading here happens only if the list is still empty.
		chatObjDao = new ChatObjDao(context);
		if (messageList.isEmpty()) {
			refershData();
		}
	}

	/**
	 * 初始化adapter
	 */
	private void getAdapter() {
		adapter = new CommonAdapter<ChatObjBase>(context, messageList, R.layout.item_message_layout) {
			@Override
			public void convert(ViewHolder helper, ChatObjBase item) {
				helper.setText(R.id.name_tv, item.getName());
				helper.setText(R.id.last_message_tv, item.getLastMessage());
				helper.setText(R.id.time_tv, DateUtils.chatFormat(morning, item.getLastMessageTime()));
				// The unread badge is shown only for a positive count. For 0 or less it is hidden,
				// so a recycled row cannot keep an earlier count.
				if (item.getNoReadMsgNum() > 0) {//右上角气泡消息数量
					helper.setVisibility(R.id.popup_message_tv, true);
					helper.setText(R.id.popup_message_tv, item.getNoReadMsgNum() + "");
				} else {
					helper.setVisibility(R.id.popup_message_tv, false);
				}
				//搜索头像
				if (TextUtils.notEmpty(item.getPhoto())) {
					helper.setImageByUrl(R.id.photo_iv, item.getPhoto(), R.mipmap.head);
				} else {
					// The request is sent during binding, so a row without a photo sends a new
					// request each time it is bound until a photo is stored. Types other than USER
					// and GROUP send no request.
					if (item.getTypeValue() == ChatObjType.USER.getValue()) {
						UrlConfig.GetUserHead(context.userBean.getToken(), item.getId(), kJHttp, MessageFragment.this);
					}else if (item.getTypeValue() == ChatObjType.GROUP.getValue()) {
						UrlConfig.GroupSimpleInfo(context.userBean.getToken(), item.getId(), kJHttp, MessageFragment.this);
					}
				}
			}
		};

	}

	/**
	 * 刷新列表
	 */
	public void refershData() {
		if (chatObjDao != null) {
			final List<ChatObjBase> messlist = chatObjDao.findAll(context.userBean.getId());
			// Both collections are cleared and refilled together so that they hold the same
			// entries. If two entries share an id, the map keeps the later one while the list
			// shows both.
			messageList.clear();
			messageMap.clear();
			if (messlist != null && !messlist.isEmpty()) {
				for (ChatObjBase chatObjBase : messlist) {
					messageMap.put(chatObjBase.getId(), chatObjBase);
				}
				messageList.addAll(messlist);
			}
			adapter.notifyDataSetChanged();
			cutLayout(0, messageList.size(), R.mipmap.no_message);
		}
	}

	
	/**
	 * 清除所有消息
	 */
	public void deleteAll() {
		if (chatObjDao != null) {
			chatObjDao.deleteAll(context.userBean.getId());
		}
	}

	/**
	 * 设置消息为已读
	 */
	public void setReaded() {
		if (chatObjDao != null) {
			chatObjDao.clearAllNoReadMsgNum(context.userBean.getId());
		}

	}

	@Override
	public void onScrollBotton(ListView v) {

	}

	@Override
	public void onScrollTop(ListView v) {

	}
	

	/**
	 * 获取头像后相对应的处理
	 */
	@Override
	public void onSuccess(String url, String result, String sign) {
		// The response is matched only by URL. sign is looked up as a conversation id in
		// messageMap to find the entry to update.
		super.onSuccess(url, result);
		try {
			if (url.equals(UrlConfig.GetUserHeadUrl)) {
				if (job.isSuccess()) {
					JSONObject obj = new JSONObject(job.getObj());
					ChatObjBase mes = messageMap.get(sign);
					if (!obj.isNull("headPicture")) {
						String headPicture = obj.getString("headPicture");
						if (TextUtils.notEmpty(headPicture)) {
							mes.setPhoto(headPicture);
							chatObjDao.updataHeadIma(mes);
							// The adapter is notified only when a real picture arrives. In the
							// other branches a single space is stored and saved without redrawing.
							adapter.notifyDataSetChanged();
						} else {
							mes.setPhoto(" ");
							chatObjDao.updataHeadIma(mes);
						}
					} else {
						mes.setPhoto(" ");
						chatObjDao.updataHeadIma(mes);
					}
				}
			} else if (url.equals(UrlConfig.GroupSimpleInfoURL)) {//群组
				if (job.isSuccess()) {
					JSONObject obj = new JSONObject(job.getObj());
					ChatObjBase mes = messageMap.get(sign);
					if (!obj.isNull("groupHeadpic")) {
						String headPicture = obj.getString("groupHeadpic");
						if (TextUtils.notEmpty(headPicture)) {
							mes.setPhoto(headPicture);
							chatObjDao.updataHeadIma(mes);
							adapter.notifyDataSetChanged();
						} else {
							mes.setPhoto(" ");
							chatObjDao.updataHeadIma(mes);
						}
					} else {
						mes.setPhoto(" ");
						chatObjDao.updataHeadIma(mes);
					}
				}
			}
		} catch (JSONException e) {
			// A malformed obj is only logged, and no entry is changed.
			e.printStackTrace();
		}
	}


	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		
	}
	
	
}
