/*
 * Shows one chat group's details, using the group id from the launching intent, and lets the user
 * act on the group. initData requests the detail. onSuccess parses it into groupDetail, and
 * refershUI copies it into the labels and into salesmanList, the list the grid adapter draws.
 * isHost is set by comparing the user's id with the owner id, and it decides the icons, the button
 * text, the grid's action cells and which clicks act. Edits come back through onActivityResult and
 * are sent to the server, and the three-argument onSuccess shows them. Disbanding or leaving
 * clears local chat and group records and closes the screen.
 */
package com.brivalio.ydjbusiness.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.brivalio2c.dao.ChatObjDao;
import com.brivalio.brivalio2c.dao.GroupTableDao;
import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.person.ChatObjType;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.GridSpacingItemDecoration;
import com.brivalio.ydjbusiness.adapter.RecyclerViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.KJActivityStack;

public class GroupDetailActivity extends LXActivity {

	@BindView(id = R.id.grid_recycler)
	RecyclerView gridRecycler;
	
	@BindView(id = R.id.group_name_ll, click = true)
	LinearLayout groupNameLl;//群名称
	@BindView(id = R.id.group_name_tv)
	TextView groupNameTv;
	
	@BindView(id = R.id.group_host_ll, click = true)
	LinearLayout groupHostLl;//群主
	@BindView(id = R.id.group_host_tv)
	TextView groupHostTv;
	
	@BindView(id = R.id.group_introduction_ll, click = true)
	LinearLayout groupIntroductionLl;//群简介
	@BindView(id = R.id.group_introduction_tv)
	TextView groupIntroductionTv;
	
	@BindView(id = R.id.exit_group_but, click = true)
	Button exitGroupBut;
	
	/**
	 * Icons beside the three rows: refershUI shows the first and third for the owner, hides the
	 * second as INVISIBLE for the owner, and removes all three (GONE) for other members.
	 */
	@BindView(id = R.id.youjiantou1_iv)
	ImageView youjiantou1Iv;
	@BindView(id = R.id.youjiantou2_iv)
	ImageView youjiantou2Iv;
	@BindView(id = R.id.youjiantou3_iv)
	ImageView youjiantou3Iv;
	/**
	 * Shown only when memberAmount exceeds the member slots in the grid (18 for the owner, 19 for
	 * others); a click opens the full member list.
	 */
	@BindView(id = R.id.more_member_tv, click = true)
	TextView moreMemberTv;
	
	private GridAdapter ada;
	/**
	 * The same instance is handed to GridAdapter in initWidget, so refershUI refills it in place
	 * and then notifies, rather than assigning a new list.
	 */
	public List<JsonBean.DataBean.MembersBean> salesmanList = new ArrayList<>();
	
	private String groupId;
	/**
	 * Null until the detail request succeeds; widgetClick, refershUI and grid item clicks do
	 * nothing while it is null.
	 */
	private JsonBean.DataBean groupDetail;
	
	/**
	 * Recomputed on each refershUI from ownerId; the adapter reads it on every count and bind, so
	 * it must be set before notifyDataSetChanged.
	 */
	boolean isHost = false;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_group_detail);
		
		// Read here so it is ready before initData sends the detail request; a missing extra
		// leaves it null.
		groupId = getIntent().getStringExtra("groupId");
	}

	@Override
	public void initWidget() {
		setActionTitle("群详情");
		// Five columns with 15dp spacing; with the 20-cell cap in getItemCount the grid is at most
		// four rows.
		gridRecycler.setLayoutManager(new GridLayoutManager(context, 5,
			    GridLayoutManager.VERTICAL, false));
		gridRecycler.addItemDecoration(new GridSpacingItemDecoration(5, DisplayUitl.dip2px(context, 15), true));
		gridRecycler.setAdapter(ada = new GridAdapter(salesmanList));
	}

	@Override
	public void widgetClick(View v) {
		// Clicks are ignored until groupDetail has loaded, since the edit and exit actions need
		// its group id.
		if (groupDetail != null) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.group_name_ll:
				// Request code 1 marks a name edit in onActivityResult; for non-owners this row
				// does nothing.
				if (isHost) {
					intent.setClass(context, EditActivity.class);
					intent.putExtra("title", "群名称");
					intent.putExtra("content", groupNameTv.getText());
					intent.putExtra("hintContent", "不能超过十个字符");
					startActivityForResult(intent, 1);
				}
				break;

			case R.id.group_introduction_ll:
				if (isHost) {
					intent.setClass(context, EditActivity.class);
					intent.putExtra("title", "群简介");
					intent.putExtra("content", groupIntroductionTv.getText());
					intent.putExtra("hintContent", "");
					// Request code 2 marks an introduction edit; the editor gets an empty hint.
					startActivityForResult(intent, 2);
				}
				break;

			case R.id.exit_group_but:
				// The owner is asked to disband and others to leave; confirming sends GroupDestry
				// with the group id, and the result is handled in onSuccess.
				if (isHost) {
					showAlertDialog("","是否解散该群？" , "解散", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UrlConfig.GroupDestry(context.userBean.getToken(), groupDetail.getGroupId(), kJHttp, context);
						}
					}, "取消", null);
				}else{
					showAlertDialog("","是否退出该群？" , "退出", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UrlConfig.GroupDestry(context.userBean.getToken(), groupDetail.getGroupId(), kJHttp, context);
						}
					}, "取消", null);
				}
				break;
			case R.id.more_member_tv:
				intent.setClass(context, GroupMemberListActivity.class);
				// Passes the id from the intent, not the one in groupDetail, to the member list
				// screen.
				intent.putExtra("groupId", groupId);
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	public void initEvent() {

	}

	private void getData() {
		UrlConfig.GroupDetail(context.userBean.getToken(), groupId, kJHttp, this);
	}
	
	@Override
	public void initData() {
		getData();
		// On first entry groupDetail is still null, so this does nothing; the screen is filled
		// when onSuccess parses the detail and calls refershUI again.
		refershUI();
	}
	
	private void refershUI() {
		if (groupDetail != null) {
			// A null ownerId makes the user a non-owner, since equals returns false for null.
			if (userBean.getId().equals(groupDetail.getOwnerId())) {
				isHost = true;
			} else {
				isHost = false;
			}
			// Cleared before addAll so that a refetch, such as after request code 3, replaces
			// members instead of appending; a null members list leaves only the action cells.
			salesmanList.clear();
			if (groupDetail.getMembers() != null) {
				salesmanList.addAll(groupDetail.getMembers());
			}
			setActionTitle("群详情(" + groupDetail.getMemberAmount() + ")");
			if (isHost) {
				//群主
				youjiantou1Iv.setVisibility(View.VISIBLE);
			    youjiantou2Iv.setVisibility(View.INVISIBLE);
			    youjiantou3Iv.setVisibility(View.VISIBLE);
			    // The owner's grid holds 20 cells with two action cells, so 18 member slots; with
			    // 19 members the link appears.
			    if (groupDetail.getMemberAmount() > 18) {
					moreMemberTv.setVisibility(View.VISIBLE);
				} else {
					moreMemberTv.setVisibility(View.GONE);
				}
				exitGroupBut.setText("解散该群");
			} else {
				//普通成员
				youjiantou1Iv.setVisibility(View.GONE);
			    youjiantou2Iv.setVisibility(View.GONE);
			    youjiantou3Iv.setVisibility(View.GONE);
			    // Non-owners have one action cell in 20, leaving 19 member slots.
			    if (groupDetail.getMemberAmount() > 19) {
					moreMemberTv.setVisibility(View.VISIBLE);
				} else {
					moreMemberTv.setVisibility(View.GONE);
				}
			    exitGroupBut.setText("退出该群");
			}
			groupNameTv.setText(groupDetail.getGroupName());
			groupHostTv.setText(groupDetail.getCreateUserName());
			groupIntroductionTv.setText(groupDetail.getIntroduce());
			
			// Runs after isHost is set, because getItemCount and onBindViewHolder read it to place
			// the action cells.
			ada.notifyDataSetChanged();
		}
	}
	
	private String newGroupName;
	private String newgroupIntroduction;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Empty content is ignored, so the name stays unchanged; the value waits in
			// newGroupName until the server reply arrives.
			if (requestCode == 1 && data != null) {
				String content = data.getStringExtra("content");
				if(TextUtils.notEmpty(content)){
					newGroupName = content;
					// Null for the introduction sends only the name; the three-argument onSuccess
					// applies newGroupName when its sign is "1".
					UrlConfig.GroupUpdateInfo(context.userBean.getToken(), groupDetail.getGroupId(), newGroupName, null, kJHttp, this);
				}
			} else if (requestCode == 2 && data != null) {
				String content = data.getStringExtra("content");
				if(TextUtils.notEmpty(content)){
					newgroupIntroduction = content;
					UrlConfig.GroupUpdateInfo(context.userBean.getToken(), groupDetail.getGroupId(), null, newgroupIntroduction, kJHttp, this);
				}
			} else if (requestCode == 3) {
				getData();
			}
		}
	}
	
	@Override
	public void onSuccess(String url, String t) {
		super.onSuccess(url, t);
		// super.onSuccess runs before job is checked; a failed job leaves the screen as it was.
		if (url.equals(UrlConfig.GroupDetailURL)) {
			if (job.isSuccess()) {
				groupDetail = GsonUtil.parseJsonWithGson(t,
						JsonBean.class).getData();
				refershUI();
			}
		} else if(url.equals(UrlConfig.GroupDestryURL)){
			if (job.isSuccess()) {
				if (isHost) {
					showShortToast("解散群成功");
				} else {
					showShortToast("退群成功");
				}
				// Local cleanup for this user: the group's chat entry of type GROUP is deleted and
				// any open ChatActivity is finished. Group table rows are deleted with group id
				// and user id passed in both orders, then this screen closes.
				ChatObjDao chatObjDao = new ChatObjDao(context);
				ChatObjBase chatObjBase = new ChatObjBase();
				chatObjBase.setId(groupDetail.getGroupId());
				chatObjBase.setTypeValue(ChatObjType.GROUP.getValue());
				chatObjBase.setAppUserId(userBean.getId());
				KJActivityStack.create().finishActivity(ChatActivity.class);
				chatObjDao.deleteById(chatObjBase);
				GroupTableDao gtb = new GroupTableDao(context);
				gtb.deleteById(groupDetail.getGroupId(), userBean.getId());
				
				GroupTableDao groupTableDao = new GroupTableDao(context);
				groupTableDao.deleteById(userBean.getId(), groupDetail.getGroupId());
				
				finish();
			}
		}
	}
	
	@Override
	public void onSuccess(String url, String t, String sign) {
		super.onSuccess(url, t, sign);
		if (job.isSuccess()) {
			// "1" writes the pending name and "2" the pending introduction into groupDetail and
			// the label, without fetching the detail again.
			if (sign.equals("1")) {
				groupDetail.setGroupName(newGroupName);
				groupNameTv.setText(newGroupName);
			} else if(sign.equals("2")){
				groupDetail.setIntroduce(newgroupIntroduction);
				groupIntroductionTv.setText(newgroupIntroduction);
			} 
		}
	}
	
	/**
	 * Draws member avatars followed by action cells: for the owner an add cell and a remove cell
	 * in the last two positions, for others an add cell in the last.
	 */
	class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements RecyclerViewHolder.OnRecyclerViewItemClickListener{
        List<JsonBean.DataBean.MembersBean> list;

        public GridAdapter(List<JsonBean.DataBean.MembersBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerViewHolder  recyclerViewHolder = new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture_name, null));
            recyclerViewHolder.setOnItemClickListener(this);
            return recyclerViewHolder;
        }

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Owner with 3 members: getItemCount is 5, positions 0 to 2 are members, 3 shows the
			// add icon and 4 the remove icon.
			if (isHost) {
				if (getItemCount() - 2 == position) {
					((RecyclerViewHolder)holder).setImageResource(R.id.picture_iv, R.mipmap.tianjia);
					((RecyclerViewHolder)holder).setText(R.id.name_tv, "");
				} else if (getItemCount() - 1 == position) {
					((RecyclerViewHolder)holder).setImageResource(R.id.picture_iv, R.mipmap.shanchu);
					((RecyclerViewHolder)holder).setText(R.id.name_tv, "");
				} else {
	                ((RecyclerViewHolder)holder).setImageByUrl(context, R.id.picture_iv, list.get(position).getHeadPictures(), R.mipmap.head);
	                ((RecyclerViewHolder)holder).setText(R.id.name_tv, list.get(position).getEmployeeName());
				}
			} else {
				// Non-owner with 3 members: 4 cells, members at 0 to 2 and the add icon at 3; the
				// head icon is the fallback avatar for member cells.
				if (getItemCount() - 1 == position) {
					((RecyclerViewHolder)holder).setImageResource(R.id.picture_iv, R.mipmap.tianjia);
					((RecyclerViewHolder)holder).setText(R.id.name_tv, "");
				} else {
	                ((RecyclerViewHolder)holder).setImageByUrl(context, R.id.picture_iv, list.get(position).getHeadPictures(), R.mipmap.head);
	                ((RecyclerViewHolder)holder).setText(R.id.name_tv, list.get(position).getEmployeeName());
				}
			}
		}

        @Override
        public int getItemCount() {
        	if (isHost) {
				// With 25 members the owner gets 20 cells, members at 0 to 17, add at 18 and
				// remove at 19; members beyond those are only on the full list. The count uses
				// list size, while the more-members link uses memberAmount.
				return list.size() > 18 ? 20 : list.size() + 2;
			} else {
				return list.size() > 19 ? 20 : list.size() + 1;
			}
        }

		@Override
		public void onItemClick(View view, int position) {
			// Member cells do nothing; each action cell uses request code 3, so a RESULT_OK return
			// fetches the detail again.
			if (groupDetail != null) {
				Intent intent = new Intent();
				if (isHost) {
					//群主
					if (getItemCount() - 2 == position) {
						intent.setClass(context, ChooseContactsActivity.class);
						intent.putExtra("groupId", groupDetail.getGroupId());
						startActivityForResult(intent, 3);
					} else if (getItemCount() - 1 == position) {
						intent.setClass(context, DeleteGroupMemberActivity.class);
						intent.putExtra("groupId", groupDetail.getGroupId());
						startActivityForResult(intent, 3);
					}
				} else {
					//普通成员
					if (getItemCount() - 1 == position) {
						intent.setClass(context, ChooseContactsActivity.class);
						intent.putExtra("groupId", groupDetail.getGroupId());
						startActivityForResult(intent,3);
					} 
				}
			}
		 }

		@Override
		public void onItemLongClick(View view, int position) {

		}
	}
	
	/**
	 * Gson target for the detail response; field names must match the JSON keys, since Gson maps
	 * by field name by default.
	 */
	static class JsonBean{
		private DataBean data;

		public DataBean getData() {
			return data;
		}

		public void setData(DataBean data) {
			this.data = data;
		}
		
		public static class DataBean {
			private String groupId;
			private String createTime;
			private String groupName;
			/**
			 * Sets the title count and the more-members threshold, independently of the size of
			 * members.
			 */
			private int memberAmount;
			private int groupStatus;
			private String ownerId;
			private String introduce;
			private String headPic;
			private String createUserId;
			private String createUserName;
			private List<MembersBean> members;
			public String getGroupId() {
				return groupId;
			}
			public void setGroupId(String groupId) {
				this.groupId = groupId;
			}
			public String getCreateTime() {
				return createTime;
			}
			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}
			public String getGroupName() {
				return groupName;
			}
			public void setGroupName(String groupName) {
				this.groupName = groupName;
			}
			public int getMemberAmount() {
				return memberAmount;
			}
			public void setMemberAmount(int memberAmount) {
				this.memberAmount = memberAmount;
			}
			public int getGroupStatus() {
				return groupStatus;
			}
			public void setGroupStatus(int groupStatus) {
				this.groupStatus = groupStatus;
			}
			public String getOwnerId() {
				return ownerId;
			}
			public void setOwnerId(String ownerId) {
				this.ownerId = ownerId;
			}
			public String getIntroduce() {
				return introduce;
			}
			public void setIntroduce(String introduce) {
				this.introduce = introduce;
			}
			public String getHeadPic() {
				return headPic;
			}
			public void setHeadPic(String headPic) {
				this.headPic = headPic;
			}
			public String getCreateUserId() {
				return createUserId;
			}
			public void setCreateUserId(String createUserId) {
				this.createUserId = createUserId;
			}
			public List<MembersBean> getMembers() {
				return members;
			}
			public void setMembers(List<MembersBean> members) {
				this.members = members;
			}
			public String getCreateUserName() {
				return createUserName;
			}
			public void setCreateUserName(String createUserName) {
				this.createUserName = createUserName;
			}

			public static class MembersBean {
				private String headPictures;
				/**
				 * Not read on this screen.
				 */
				private String userid;
				private String employeeName;

				public String getHeadPictures() {
					return headPictures;
				}

				public void setHeadPictures(String headPictures) {
					this.headPictures = headPictures;
				}

				public String getUserid() {
					return userid;
				}

				public void setUserid(String userid) {
					this.userid = userid;
				}

				public String getEmployeeName() {
					return employeeName;
				}

				public void setEmployeeName(String employeeName) {
					this.employeeName = employeeName;
				}
			}
		}
	}
}
