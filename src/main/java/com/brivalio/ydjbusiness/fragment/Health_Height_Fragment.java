/*
 * Shows a member's height history with the latest reading on top and a list of all readings below.
 * initWidget builds a child ListLXFragment whose adapter reads valueList, and initData calls
 * refershView. refershView starts a server request while requestDataState is NO_REQUEST; in any
 * other state it fills the summary views from valueList and refreshes the list. onSuccess replaces
 * valueList from the parsed response and calls refershView again. A RESULT_OK from the add-record
 * screen resets requestDataState, so the next refershView fetches again. The host activity must be
 * a HealthRecordActivity, because its cardNumber and name are read by casting context.
 */
package com.brivalio.ydjbusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.HealthRecordActivity;
import com.brivalio.ydjbusiness.activity.RecordVIPDataDetailActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;

public class Health_Height_Fragment extends LXFragment {

    @Bind(R.id.main_value_tv)
    TextView mainValueTv;
    @Bind(R.id.main_value_time_tv)
    TextView mainValueTimeTv;
    @Bind(R.id.add_value_tv)
    SuperTextView addValueTv;

    private CommonAdapter<JsonObj.ObjBean.HeightListBean> ada;
    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place rather
     * than replaced.
     */
    List<JsonObj.ObjBean.HeightListBean> valueList = new ArrayList<>();
    private ListLXFragment mainFragment;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment1_health, container, false);
    }

    @Override
    protected void initWidget() {

        mainFragment = new ListLXFragment();
        mainFragment.setDivider(context.getResources().getDrawable(R.color.line));
        mainFragment.setDividerHeight(1);
        // Each row shows a time, a height value and an optional remark that can be expanded and
        // collapsed.
        ada = new CommonAdapter<JsonObj.ObjBean.HeightListBean>(context, valueList, R.layout.item_health_fragment1) {
            @Override
            public void convert(final ViewHolder helper, final JsonObj.ObjBean.HeightListBean item) {

                // The background comes from the item's index in valueList. Indexes 0, 2 and 4 get
                // white, and 1, 3 and 5 get color_fafafa. Both branches set it because a recycled
                // row view keeps its last background.
                if (valueList.indexOf(item) % 2 == 0) {
                    helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    helper.getConvertView().setBackgroundResource(R.color.color_fafafa);
                }

                final LinearLayout remark_ll = (LinearLayout) helper.getView(R.id.remark_ll);

                helper.setText(R.id.time_tv, item.getMeTime());
                helper.setText(R.id.value_tv, item.getHeight());
                // The remark row appears only when the record has a non-empty remark.
                if (TextUtils.notEmpty(item.getRemark())) {
                    helper.setText(R.id.remark_tv, item.getRemark());
                    helper.setVisibility(R.id.remark_ll, true);
                } else {
                    helper.setVisibility(R.id.remark_ll, false);
                }

                // The expanded state lives on the item, so a recycled view shows the right state
                // again. Expanded means the remark text is visible and the icon is turned 90
                // degrees.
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

                        // The toggle follows whether remark_tv is currently on screen. It writes
                        // the new state back to item so the next convert repeats it.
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
        // The adapter is stored before the child is placed; the child's initWidget replays a
        // stored adapter once its list view exists.
        mainFragment.setAdapter(ada);
        changeFragment(R.id.root1, mainFragment);
    }

    @Override
    protected void initData() {
        refershView();
    }

    /**
     * The fetch branch passes the user's token and the host's card number, with this fragment as
     * the callback. The display branch runs after a response has moved requestDataState on.
     */
    private void refershView() {
        if (requestDataState == LXActivity.NO_REQUEST) {
            UrlConfig.GetShenGao(context.userBean.getToken(), ((HealthRecordActivity) context).cardNumber, kJHttp, this);
        } else {

            if (!valueList.isEmpty()) {
                // The first entry is shown as the latest reading; for example, a height of "172"
                // is shown as "172 cm".
                mainValueTv.setText(valueList.get(0).getHeight() + " cm");
                mainValueTimeTv.setText("最近" + valueList.get(0).getMeTime() + "测量");
                ada.notifyDataSetChanged();
            } else {
                mainValueTv.setText("--");
                mainValueTimeTv.setText("最近没有测量");
                ada.notifyDataSetChanged();
            }
            // With DATA_STATUS, the child shows the list when the size is above 0 and shows the
            // no_data image when it is 0.
            mainFragment.cutLayout(ListLXFragment.DATA_STATUS, valueList.size(), R.mipmap.no_data);
        }
    }

    @OnClick({R.id.add_value_tv})
    @Override
    protected void widgetClick(View v) {

        // Opens RecordVIPDataDetailActivity with type 0, the card number and the member name,
        // using request code 1.
        Intent i = new Intent();
        i.putExtra("type", 0);
        i.putExtra("cardNumber", ((HealthRecordActivity) context).cardNumber);
        i.putExtra("name", ((HealthRecordActivity) context).name);
        i.setClass(context, RecordVIPDataDetailActivity.class);
        startActivityForResult(i, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK, whatever the request code, resets the state so refershView takes the
        // fetch branch and reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            requestDataState = LXActivity.NO_REQUEST;
            refershView();
        }

    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);

        // Only a successful response changes the list. A null or empty heightList empties it, so
        // refershView shows "--" and the no-data image.
        if (job.isSuccess()) {

            List<JsonObj.ObjBean.HeightListBean> hList = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj().getHeightList();
            if (hList != null && !hList.isEmpty()) {
                valueList.clear();
                valueList.addAll(hList);
            } else {
                valueList.clear();
            }

            refershView();
        }
    }

    /**
     * Gson model of the response, where obj.heightList holds the height records.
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

        public class ObjBean {

            private List<HeightListBean> heightList;

            public List<HeightListBean> getHeightList() {
                return heightList;
            }

            public void setHeightList(List<HeightListBean> heightList) {
                this.heightList = heightList;
            }

            public class HeightListBean {

                private String height;
                private String id;
                private String meTime;
                private String memberCard;
                private String remark;
                /**
                 * The adapter reads and writes this flag to remember whether the row's remark is
                 * expanded.
                 */
                private boolean isCheck;

                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public String getHeight() {
                    return height;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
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
            }
        }
    }
}
