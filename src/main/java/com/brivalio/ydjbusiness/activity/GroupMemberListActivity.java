/*
 * Lists every member of one group in a ListLXFragment, using the group id from the launching
 * intent. setRootView builds the fragment with a CommonAdapter bound to userBeanList. initData
 * then calls cutMainLayout and sends GroupMemberList. onSuccess parses the reply with Gson,
 * refills the same list and notifies the adapter, so the activity and adapter share one list
 * instance.
 */
package com.brivalio.ydjbusiness.activity;

import android.graphics.Color;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends LXActivity {

    /**
     * Handed to the adapter in setRootView; onSuccess changes it in place instead of assigning a
     * new list, which keeps the adapter on current data.
     */
    List<JsonObj.DataBean> userBeanList = new ArrayList<>();

    private CommonAdapter<JsonObj.DataBean> ada;

    private String groupId;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("所有群成员");

        groupId = getIntent().getStringExtra("groupId");

        // The fragment and adapter are built here, before initData sends the request, so ada
        // exists when the response arrives.
        mainFragment = new ListLXFragment();
        ((ListLXFragment) mainFragment).setAdapter(ada = new CommonAdapter<JsonObj.DataBean>(context, userBeanList, R.layout.item_staff) {
            @Override
            public void convert(ViewHolder helper, JsonObj.DataBean item) {
                helper.setImageByUrl(R.id.head_ima, item.getHeadPictures(), R.mipmap.head);
                helper.setText(R.id.name_tv, item.getEmployeeName());
                // "男" or "1" gets the male icon and any other non-null value the female icon; a
                // null sex sets no icon.
                if (item.getSex() != null) {
                    if (item.getSex().equals("男") || item.getSex().equals("1")) {
                        helper.setImageResource(R.id.sex_ima, R.mipmap.male);
                    } else {
                        helper.setImageResource(R.id.sex_ima, R.mipmap.female);
                    }
                }

                helper.setText(R.id.type_tv, item.getEmployeeTypeName());
                // Types 1 and 4 each get a text colour plus a background of the same colour with
                // alpha 0x33 (51 of 255, about 20% opacity); other types get no colour set here.
                if(item.getEmployeeType() == 1){
                    helper.setBackGroundColor(R.id.type_tv, Color.parseColor("#33d9b746"));
                    helper.setTextColor(R.id.type_tv,  Color.parseColor("#d9b746"));
                }else if(item.getEmployeeType() == 4){
                    helper.setBackGroundColor(R.id.type_tv,  Color.parseColor("#3348ce4c"));
                    helper.setTextColor(R.id.type_tv,  Color.parseColor("#48ce4c"));
                }
                // The store name comes from storeinfo, shown under the type tag.
                helper.setText(R.id.storename_tv, item.getStoreinfo());
            }
        });
    }

    @Override
    public void initData() {
        cutMainLayout();
        UrlConfig.GroupMemberList(context.userBean.getToken(), groupId, 1, -1, kJHttp, this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            // Parsed only after super.onSuccess has run and job reports success.
            final List<JsonObj.DataBean> stafflist = GsonUtil.parseJsonWithGson(t, JsonObj.class).getData();
            // A null data list keeps the previous members on screen; a non-null one replaces them
            // all, so an empty list clears the screen.
            if (stafflist != null) {
                userBeanList.clear();
                userBeanList.addAll(stafflist);
                ada.notifyDataSetChanged();
            }
        }
    }

    /**
     * Gson target for the member list response; DataBean field names must match the JSON keys for
     * the values to be filled.
     */
    public static class JsonObj {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String headPictures;
            private String userid;
            private String employeeTypeName;
            private String employeeName;
            /**
             * Compared with 1 and 4 in convert to choose the tag colours.
             */
            private int employeeType;
            private String sex;
            private String storeinfo;//所属门店

            public int getEmployeeType() {
                return employeeType;
            }

            public void setEmployeeType(int employeeType) {
                this.employeeType = employeeType;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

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

            public String getEmployeeTypeName() {
                return employeeTypeName;
            }

            public void setEmployeeTypeName(String employeeTypeName) {
                this.employeeTypeName = employeeTypeName;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getStoreinfo() {
                return storeinfo;
            }

            public void setStoreinfo(String storeinfo) {
                this.storeinfo = storeinfo;
            }
        }
    }
}
