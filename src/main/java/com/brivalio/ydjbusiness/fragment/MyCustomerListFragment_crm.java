/*
 * Shows one signed-in user's CRM customers as a paged list, fetching each page through
 * UrlConfig.GetCRMMyCustomer with this fragment as the response callback. inflaterView builds the
 * row adapter over the shared VIPbeanList. initData either fetches or shows the status layout.
 * onSuccess and onFailure merge results into that list and switch the layout. The second column of
 * every row depends on categoryType, which is sent with each request and read again each time a
 * row is drawn. refershData resets paging; if the list view does not exist yet, it sets sign1True
 * so that initData does the first fetch.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

public class MyCustomerListFragment_crm extends ListRefershFragment implements RefershListView.OnScrollPositionListener {
    /**
     * The same list object is handed to the adapter, read by onItemClick and filled by onSuccess,
     * so it is changed in place (clear/addAll) and never reassigned. Any change must be followed
     * by notifyDataSetChanged for the rows to update.
     */
    public List<JsonObj.DataListBean> VIPbeanList = new ArrayList<>();
    //1: 资料完整度, 2: 最后回访, 3: 最后购买
    int categoryType = 1;

    /**
     * The adapter is created and this fragment is registered as the scroll-position listener
     * before view creation is handed to the superclass. This lets onScrollBotton trigger paging
     * and lets setCategoryType find an adapter.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getAdapter();
        onScrollPositionListener = MyCustomerListFragment_crm.this;
        return super.inflaterView(inflater, container, savedInstanceState);
    }

    /**
     * Positions at or past the list size are ignored. With 3 customers loaded, a click reported at
     * position 3 opens nothing instead of throwing on get().
     */
    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        if (postion < VIPbeanList.size()) {
            Intent intent = new Intent(context, VipDetailActivity.class);
            // The detail screen receives only the member card number, under the key "cardNumber".
            intent.putExtra("cardNumber", VIPbeanList.get(postion).getMemberCard());
            context.showActivity(context, intent);
        }
    }

    /**
     * Pull-to-refresh is switched off here, so onRefersh is not reached through the pull gesture
     * of this list.
     */
    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.line));
        listview.setDividerHeight(1);
        refershListView.setPullToRefreshEnabled(false);
        // sign1True is set by refershData when it runs before the list view exists, and cleared by
        // a successful response. Without it, an early refresh request would be lost and the empty
        // layout shown instead.
        if (sign1True) {
            internet();
        } else {
            cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_goods);
        }
    }

    /**
     * Resets paging to index 0 with no next page, then either defers the fetch (view not created
     * yet) or refetches at once. Setting the adapter again on the list view rebinds it to the
     * emptied list before the request goes out.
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

    /**
     * Builds the adapter only once. Because convert reads categoryType at draw time, switching the
     * column needs only a redraw and not a new adapter.
     */
    private void getAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<JsonObj.DataListBean>(context, VIPbeanList, R.layout.my_customers_item) {
                @Override
                public void convert(ViewHolder helper, JsonObj.DataListBean item) {
                    ImageView head_img = helper.getView(R.id.my_head_);
                    TextView name = helper.getView(R.id.name);
                    TextView sex_age = helper.getView(R.id.age_sex);
                    TextView vipCode = helper.getView(R.id.vipnumber);
                    TextView column_name = helper.getView(R.id.column_name);
                    TextView speed_progess = helper.getView(R.id.speed_of_progress);

                    name.setText(item.getMemberName());
                    // Age is shown only when positive. Sex "女" with age 30 gives "(女/30岁)", while
                    // age 0 gives "(女)".
                    if (item.getAge() > 0)
                        sex_age.setText("(" + item.getSex() + "/" + item.getAge() + "岁)");
                    else
                        sex_age.setText("(" + item.getSex() + ")");
                    vipCode.setText(item.getMemberCard());
                    // Any categoryType other than 1, 2 or 3 sets neither view, so a reused row
                    // keeps whatever text it showed before.
                    if (categoryType == 1) {
                        column_name.setText("资料完整度");
                        // The integrity value is treated as a fraction and truncated, not rounded:
                        // 0.856 × 100 = 85.6 gives "85%".
                        speed_progess.setText((int) (item.getMemberIntegrity() * 100) + "%");
                    } else if (categoryType == 2) {
                        column_name.setText("最后回访");
                        // A timestamp of zero or below shows "--" instead of a formatted date. The
                        // same rule applies to the last-purchase branch below.
                        if (item.getLastFeedbackTime() > 0)
                            speed_progess.setText(DateUtils.getStrTime("yyyy/MM/dd", item.getLastFeedbackTime()));
                        else
                            speed_progess.setText("--");
                    } else if (categoryType == 3) {
                        column_name.setText("最后购买");
                        if (item.getLastBuyTime() > 0)
                            speed_progess.setText(DateUtils.getStrTime("yyyy/MM/dd", item.getLastBuyTime()));
                        else
                            speed_progess.setText("--");
                    }
                }

            };
        }
    }

    /**
     * Sends the token, the current categoryType, the page size and the page index asked for by
     * pageBean. Passing this as the callback routes the reply to onSuccess or onFailure below.
     */
    public void internet() {
        UrlConfig.GetCRMMyCustomer(context.userBean.getToken(), categoryType, null, pageBean.getPageSize(),
                pageBean.getRequestPageIndex(), kJHttp, this);
    }

    public int getCategoryType() {
        return categoryType;
    }

    /**
     * Only redraws the rows already loaded with the new column. It sends no request, so the data
     * stays in the order of the earlier category until refershData fetches again.
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Loads the next page only when pageBean reports one. This stops repeated bottom-scroll events
     * from refetching after the last page.
     */
    @Override
    public void onScrollBotton(ListView listView) {
        if (pageBean.getNextPage()) {
            internet();
        }
    }

    /**
     * Marks the page state as a refresh before fetching, so the inherited paging logic can treat
     * the reply as fresh data.
     */
    @Override
    public void onRefersh(ListView listView) {
        pageBean.setRefersh(true);
        internet();
    }

    /**
     * super.onSuccess runs first. outJsonObj and job, read below, are inherited state that this
     * call leaves behind for the current reply.
     */
    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // The title shows the server's total, e.g. "我的顾客(57)", even though fewer rows may be
        // loaded so far.
        if (outJsonObj != null)
            context.setActionTitle("我的顾客(" + outJsonObj.getTotalCount() + ")");
        if (job.isSuccess()) {
            // Clearing the flag after a good reply stops a later initData from fetching again.
            sign1True = false;
            // The body is parsed a second time into this fragment's own JsonObj, because only this
            // type carries dataList. The local VIPbeanlist differs from the field VIPbeanList only
            // in letter case.
            JsonObj jsonObj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
            List<JsonObj.DataListBean> VIPbeanlist = jsonObj.getDataList();
            // A null or empty page leaves the current rows untouched, so an empty last page does
            // not wipe what was already shown.
            if (VIPbeanlist != null && !VIPbeanlist.isEmpty()) {
                // Page index 1 replaces the list and later pages append. For example, 20 rows from
                // page 1 followed by 20 from page 2 gives 40 rows, while a fresh page 1 brings it
                // back to 20.
                if (pageBean.getPageIndex() == 1) {
                    VIPbeanList.clear();
                }
                VIPbeanList.addAll(VIPbeanlist);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs whether or not job succeeded, so the empty-data layout appears whenever the list
        // has no rows.
        cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_data);
    }

    /**
     * After super.onFailure, any rows already loaded stay visible.
     */
    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // The no-network layout is used only for errorNo -1 when nothing is loaded yet. Every
        // other failure, or a -1 with rows present, keeps the data layout.
        if (errorNo == -1 && VIPbeanList.isEmpty()) {
            cutLyout(NO_NETWORK_STATUS, VIPbeanList.size(), R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, VIPbeanList.size(), R.mipmap.no_data);
        }
    }

    /**
     * Gson target for the response body. Only dataList is read, so any other fields in the reply
     * are ignored here.
     */
    class JsonObj {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public class DataListBean {
            private int id;
            private String memberCard;           //会员卡号
            private String memberName;           //会员名称
            private String memberRemarkName;     //会员备注名
            private String sex;                  //性别
            private long birthday;               //生日
            private String phoneNumber;          //电话
            private String moblieNumber;         //移动电话
            private String idCard;               //身份证
            private String medicareMessage;      //医保信息
            private String area;                 //区域
            private String address;              //地址
            private String ageTag;               //年龄标签
            private String jobTag;               //职业标签
            private String shoppingTag;          //购物标签
            private String lifeTag;              //生活标签
            private String bodyType;             //体型
            private double memberIntergral;      //会员积分
            private String wxMember;             //微信会员
            private long registerTime;           //建档时间
            private String registerSource;       //建档来源
            private String belongStore;          //所属分店
            private String belongStoreName;      //所属分店名称
            private String recommendEmployee;    //推荐员工
            private String recommendEmployeeName;//推荐员工名称
            private String healthEmployee;       //健康员工
            private String healthEmployeeName;   //健康员工名称
            private String merCode;              //企业号
            private String memberCardGrade;      //会员卡等级
            /**
             * Read as a fraction in the row view; 1.0 shows as 100%.
             */
            private double memberIntegrity;      //资料完整度
            /**
             * The value is passed to DateUtils.getStrTime with the "yyyy/MM/dd" pattern; zero or
             * below means no date is shown. The same holds for lastBuyTime below.
             */
            private long lastFeedbackTime;       //最后回访
            private long lastBuyTime;            //最后购买
            /**
             * The row hides the age when it is zero or below.
             */
            private int  age;                    //年龄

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

            public String getBelongStoreName() {
                return belongStoreName;
            }

            public void setBelongStoreName(String belongStoreName) {
                this.belongStoreName = belongStoreName;
            }

            public String getRecommendEmployee() {
                return recommendEmployee;
            }

            public void setRecommendEmployee(String recommendEmployee) {
                this.recommendEmployee = recommendEmployee;
            }

            public String getRecommendEmployeeName() {
                return recommendEmployeeName;
            }

            public void setRecommendEmployeeName(String recommendEmployeeName) {
                this.recommendEmployeeName = recommendEmployeeName;
            }

            public String getHealthEmployee() {
                return healthEmployee;
            }

            public void setHealthEmployee(String healthEmployee) {
                this.healthEmployee = healthEmployee;
            }

            public String getHealthEmployeeName() {
                return healthEmployeeName;
            }

            public void setHealthEmployeeName(String healthEmployeeName) {
                this.healthEmployeeName = healthEmployeeName;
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

            public double getMemberIntegrity() {
                return memberIntegrity;
            }

            public void setMemberIntegrity(double memberIntegrity) {
                this.memberIntegrity = memberIntegrity;
            }

            public long getLastFeedbackTime() {
                return lastFeedbackTime;
            }

            public void setLastFeedbackTime(long lastFeedbackTime) {
                this.lastFeedbackTime = lastFeedbackTime;
            }

            public long getLastBuyTime() {
                return lastBuyTime;
            }

            public void setLastBuyTime(long lastBuyTime) {
                this.lastBuyTime = lastBuyTime;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }
        }

    }
}
