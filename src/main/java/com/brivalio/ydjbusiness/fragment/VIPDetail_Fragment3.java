/*
 * Shows a paged list of return-visit feedback records for the member whose card number comes from
 * the hosting VipDetailActivity, and each row can be expanded to a detail area. internet()
 * requests one page through UrlConfig with this fragment as the callback. onSuccess parses the
 * reply into MyFinshTaskFragment beans, appends them to taskList and rebinds; when page 1 arrives
 * it first clears taskList and the pager cache. onPreStart and onFailure switch between the
 * loading, data and no-network layouts. The adapter's convert builds each row from its item, and
 * taskList, adaMap and openIndex are shared by that bind code, the click handlers and the network
 * callbacks. refershData may run before the list view exists, in which case it only sets sign1True
 * so that initData fetches later.
 */
package com.brivalio.ydjbusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.VipDetailActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.keyboard.view.EmoticonsIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.widget.RefershListView;

public class VIPDetail_Fragment3 extends ListRefershFragment implements RefershListView.OnScrollPositionListener {

    /**
     * Rows of the list. The adapter is built over this same list object, and positions in it are
     * the keys of adaMap and the values held in openIndex.
     */
    List<MyFinshTaskFragment.JsonBean.DataListBean> taskList = new ArrayList<>();
    /**
     * Pager adapters cached by row position, so a type 1 row's repurchase TextViews are built once
     * and reused on later binds. Cleared together with taskList when a page 1 reply arrives, since
     * a position then points at a different item.
     */
    Map<Integer, ViewPagerAdapter> adaMap = new HashMap<>();
    //记录最后一次打开Item
    int openIndex;
    /**
     * Set in inflaterView from DisplayUitl.dip2px(context, 10) and used on all four sides of each
     * repurchase TextView.
     */
    private int paddingv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is created before the base inflater runs, and this fragment registers itself
        // as the scroll listener so that onScrollBotton and onRefersh below receive the list's
        // events.
        getAdapter();
        onScrollPositionListener = this;
        paddingv = DisplayUitl.dip2px(context, 10);
        return super.inflaterView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        // Pull to refresh is turned off for this list. Loading comes instead from the fetch below,
        // refershData, bottom scrolling and onActivityResult.
        refershListView.setPullToRefreshEnabled(false);
        // Divider and background use the same color resource, with a one-pixel divider height.
        listview.setDivider(context.getResources().getDrawable(R.color.facebackground));
        listview.setDividerHeight(1);
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
        // sign1True is set by refershData when it ran before the list view existed, so the
        // deferred fetch happens here; otherwise only the status layout is applied for the rows
        // already held.
        if (sign1True) {
            internet();
        } else {
            cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
        }
    }

    /**
     * Restarts the list from the first page: empties the rows and resets paging in both pageBean
     * and the base class, then fetches. adaMap is left alone here and is cleared when the page 1
     * reply arrives.
     */
    public void refershData() {
        taskList.clear();
        pageBean.setPageIndex(0);
        pageBean.setNextPage(false);
        setNextPage(false);
        if (listview == null)
            sign1True = true;
        else {
            // Setting the adapter again makes the list view redraw from the now empty taskList
            // while the request runs.
            listview.setAdapter(adapter);
            internet();
        }
    }

    /**
     * Builds the row adapter once; later calls keep the existing one. convert runs on every row
     * bind, including every row after each notifyDataSetChanged, and reapplies tabs, pager, texts,
     * listeners and open state from the item, because a row view can carry another item's state.
     */
    private void getAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<MyFinshTaskFragment.JsonBean.DataListBean>(context, taskList, R.layout.item_return_record) {
                @Override
                public void convert(ViewHolder helper, MyFinshTaskFragment.JsonBean.DataListBean item) {
                    helper.setText(R.id.time_tv, DateUtils.getStrTime("yyyy/MM/dd HH:mm", item.getFeedbackTime()));
                    // The item's position in taskList, used as this row's key in adaMap.
                    final int index = taskList.indexOf(item);
                    // Type 1 rows show the tabs, with the repurchase pager or the empty view under
                    // the first tab. Type 2 rows hide the tabs and show only the text panel. Other
                    // values enter neither branch. The pager first lets go of the pages that another
                    // item's bind gave it, so that they can be shown in another row.
                    ((ViewPager) helper.getView(R.id.vp)).setAdapter(null);
                    if (item.getFeedback_type() == 1) {
                        helper.setVisibility(R.id.rg, true);

                        // A null or empty repurchase list shows child 2 of content_fl, the no-data
                        // view, in place of the pager.
                        if (item.getRepurchasesList() == null || item.getRepurchasesList().isEmpty()) {
                            itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 2);//没数据
                        } else {
                            // The indicator is shown only when there is more than one page: three
                            // entries show it, a single entry hides it.
                            if (item.getRepurchasesList().size() > 1) {
                                helper.setVisibility(R.id.view_eiv, true);
                            } else {
                                helper.setVisibility(R.id.view_eiv, false);
                            }
                            // Child 0 of content_fl is the pager panel. The text panel is child 1
                            // and stays hidden until the second tab is chosen.
                            itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 0);
                            final ViewPager vp = (ViewPager) helper.getView(R.id.vp);
                            final EmoticonsIndicatorView viewEiv = (EmoticonsIndicatorView) helper.getView(R.id.view_eiv);
                            // The indicator is reinitialised on each bind and sized to this item's
                            // entry count, because the same indicator view may last have shown
                            // another item's count.
                            viewEiv.init(10);
                            viewEiv.setIndicatorCount(item.getRepurchasesList().size());
                            viewEiv.playTo(viewEiv.getMposition());
                            if (viewEiv.getMposition() != 0) {
                                viewEiv.playBy(viewEiv.getMposition(), 0);
                            }
                            // Keeps the indicator's highlighted dot on the page the user swipes
                            // to. The callback looks the indicator up through this row's holder.
                            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // 同步分页指示器
                                    EmoticonsIndicatorView viewEiv = (EmoticonsIndicatorView) helper.getView(R.id.view_eiv);
                                    viewEiv.playTo(position);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            // Pages are built only when no adapter is cached for this position.
                            // Each entry becomes one TextView holding name and code, spec, maker,
                            // last purchase time, expected run-out time and reminder; times below
                            // zero print as --.
                            if (adaMap.get(index) == null) {
                                List<View> vlist = new ArrayList<>();
                                for (MyFinshTaskFragment.JsonBean.DataListBean.RepurchasesListBean repurchasesListBean : item.getRepurchasesList()) {
                                    TextView textView = new TextView(context);
                                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
                                    textView.setTextColor(getResources().getColor(R.color.textcolor_gray));
                                    textView.setTextSize(12);
                                    textView.setPadding(paddingv, paddingv, paddingv, paddingv);
                                    textView.setLayoutParams(p);
                                    vlist.add(textView);
                                    textView.setText("药品名称：" + repurchasesListBean.getProduct_name() + "(编码：" + repurchasesListBean.getProduct_code() + ")" +
                                            "\n规格：" + repurchasesListBean.getStandard() +
                                            "\n生产企业：" + repurchasesListBean.getProduct_company() +
                                            "\n上次购药时间：" + checkTime(repurchasesListBean.getLast_time()) +
                                            "\n预计用完时间：" + checkTime(repurchasesListBean.getUsed_time()) +
                                            "\n提醒：" + repurchasesListBean.getRemind());
                                }
                                // The new adapter is cached before it is attached, so the next
                                // bind of the same position reuses these TextViews.
                                ViewPagerAdapter ada = new ViewPagerAdapter(vlist);
                                adaMap.put(index, ada);
                                vp.setAdapter(ada);
                            } else {
                                vp.setAdapter(adaMap.get(index));
                            }
                        }
                        // Text panel for type 1 rows: task status with its reason, remark,
                        // follow-up work, a call length that is always shown as --, visit time,
                        // and the employee name with code. An unmatched status, reason or
                        // follow-up code comes back as null, and string concatenation prints it as
                        // the word null.
                        helper.setText(R.id.content2_tv, "状态：" + checkTaskState(item.getTaskstatus(), item.getReason()) +
                                "\n备注：" + item.getRemark() +
                                "\n后续工作：" +
                                checkfollow_up_work(item.getFollow_up_work(), item.getRemind_day()) +
                                "\n电话沟通时长：--" +
                                "\n回访时间：" + DateUtils.getStrTime(item.getFeedbackTime()) +
                                "\n回访员工：" + item.getEmployeeName() + "(" + item.getEmployeeCode() + ")");
                    } else if (item.getFeedback_type() == 2) {
                        helper.setVisibility(R.id.rg, false);
                        // Type 2 rows label their status through checkState's feedback codes
                        // instead of task status and reason, and leave out follow-up work and call
                        // length.
                        helper.setText(R.id.content2_tv, "状态：" + checkState(item.getFeedStatus()) +
                                "\n备注：" + item.getRemark() +
                                "\n回访时间：" + DateUtils.getStrTime(item.getFeedbackTime()) +
                                "\n回访员工：" + item.getEmployeeName() + "(" + item.getEmployeeCode() + ")");
                        // With the tabs hidden, the text panel (child 1) is the only child shown.
                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 1);
                    }

                    // Tapping a row toggles its detail area. Opening a row first closes the one
                    // recorded in openIndex, so tapping keeps only the last opened row open. The
                    // range check covers an openIndex left from a longer list, for example 7 after
                    // a reload that brought only 5 rows.
                    helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isOpen()) {
                                item.setOpen(false);
                            } else {
                                if (openIndex >= 0 && openIndex < taskList.size()) {
                                    taskList.get(openIndex).setOpen(false);
                                }
                                // openIndex becomes the tapped item's current position in
                                // taskList.
                                openIndex = taskList.indexOf(item);
                                item.setOpen(true);
                            }
                            // Rebinding every row applies the new open flags through the block at
                            // the end of convert. It also resets each row to its first tab.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    RadioGroup rg = ((RadioGroup) helper.getView(R.id.rg));
                    // The old listener belongs to whichever item this row view showed last, so it
                    // is removed before the reset to the first tab. Otherwise the reset could
                    // switch content_fl by that item's data; for a type 2 row this would replace
                    // the text panel set above with the pager or the empty view.
                    rg.setOnCheckedChangeListener(null);
                    rg.check(R.id.rb1);
                    // Tab 1 shows the pager, or the no-data view when this item has no repurchase
                    // entries; tab 2 shows the text panel.
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            switch (i) {
                                case R.id.rb1:
                                    if (item.getRepurchasesList() == null || item.getRepurchasesList().isEmpty()) {
                                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 2);
                                    } else {
                                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 0);
                                    }
                                    break;
                                case R.id.rb2:
                                    itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 1);
                                    break;
                            }
                        }
                    });
                    //打开关闭
                    if (item.isOpen()) {
                        // An open row shows its detail area and turns the arrow by 90 degrees; a
                        // closed row hides the area and sets the arrow back to 0.
                        helper.setVisibility(R.id.content_ll, true);
                        helper.getView(R.id.image_right).setRotation(90);
                    } else {
                        helper.setVisibility(R.id.content_ll, false);
                        helper.getView(R.id.image_right).setRotation(0);
                    }
                }
            };
        }
    }

    /**
     * Prints -- for any negative time such as -1; zero and above are formatted by DateUtils.
     */
    private String checkTime(long time) {
        return time < 0 ? "--" : DateUtils.getStrTime(time);
    }

    /**
     * 当有多个孩子显示一个隐藏其他
     */
    private void itemVisibilityAndGone(ViewGroup viewGroup, int index) {
        // Shows only the child at index and hides the rest with GONE. With three children and
        // index 1, children 0 and 2 are hidden. An index outside the children hides them all.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (index == i) {
                viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a type 1 task status to its label. Status 4 takes its label from reason codes 1 to 4,
     * so status 4 with reason 2 gives the better-service variant. Any other status, or status 4
     * with another reason, returns null.
     */
    private String checkTaskState(int state, int reason) {
        String stateText = null;
        if (state == 1) {
            stateText = "愿意改天到店购买";
        } else if (state == 2) {
            stateText = "已经换药";
        } else if (state == 3) {
            stateText = "已在医院购药";
        } else if (state == 4) {
            if (reason == 1) {
                stateText = "已在别的药店购买(价格便宜）";
            } else if (reason == 2) {
                stateText = "已在别的药店购买(服务更好）";
            } else if (reason == 3) {
                stateText = "已在别的药店购买(离家近）";
            } else if (reason == 4) {
                stateText = "已在别的药店购买(其他）";
            }
        }
        return stateText;
    }

    /**
     * Maps a type 2 feedback status of 1 to 7 to its label; any other value returns null.
     */
    private String checkState(int state) {
        String stateText = null;
        if (state == 1) {
            stateText = "会员择日复购";
        } else if (state == 2) {
            stateText = "药品未用完";
        } else if (state == 3) {
            stateText = "已在医院或其他药店购买";
        } else if (state == 4) {
            stateText = "电话空号或停机";
        } else if (state == 5) {
            stateText = "电话无法接通或无人接听";
        } else if (state == 6) {
            stateText = "会员不欢迎沟通";
        } else if (state == 7) {
            stateText = "其他";
        }
        return stateText;
    }

    /**
     * Maps the follow-up code: 0 means none; 1 builds a reminder that includes remind_day, so 3
     * gives a contact-again-in-3-days text; 2 means the member does not welcome contact. Other
     * codes return null.
     */
    private String checkfollow_up_work(int follow_up_work, int remind_day) {
        String stateText = null;
        if (follow_up_work == 0) {
            stateText = "无";
        } else if (follow_up_work == 1) {
            stateText = "提醒" + remind_day + "天后再联系";
        } else if (follow_up_work == 2) {
            stateText = "该用户不欢迎沟通";
        }
        return stateText;
    }

    /**
     * Requests one page of feedback for the member card held by the hosting activity, which must
     * be a VipDetailActivity. A null or empty card number stops with a toast and sends no request,
     * so no callback runs and the layout stays as it was.
     */
    public void internet() {
        if (((VipDetailActivity) context).objBean.getCardNumber() == null || ((VipDetailActivity) context).objBean.getCardNumber().equals("")) {
            context.showShortToast("该用户非会员！");
            return;
        }
        // No request is sent while the list view has not been created yet.
        if (context == null || ((VipDetailActivity) context).objBean == null || listview == null) return;
        // Page size and page index come from pageBean. This fragment is passed as the callback, so
        // onPreStart, onSuccess and onFailure below handle the reply.
        UrlConfig.GetCRMVIPFeedBack(context.userBean.getToken(), ((VipDetailActivity) context).objBean.getCardNumber(),
                pageBean.getPageSize(), pageBean.getRequestPageIndex(), kJHttp, this);
    }

    @Override
    public void onScrollBotton(ListView v) {
        // More pages are requested only while pageBean reports a next page; refershData clears
        // that flag.
        if (pageBean.getNextPage()) {
            internet();
        }
    }

    @Override
    public void onRefersh(ListView v) {
        // Resets paging to the start and reloads; the rows are replaced when the page 1 reply
        // arrives.
        pageBean.setPageIndex(0);
        internet();
    }

    @Override
    public void onPreStart(String url) {
        // Switches to the loading layout and passes along the current row count.
        cutLyout(LOADING_STATUS, taskList.size(), 0);
    }

    @Override
    public void onSuccess(String url, String t) {
        // The base class handles the reply first, and outJsonObj is read only after that call.
        // Nothing is appended unless it reports success.
        super.onSuccess(url, t);
        if (outJsonObj != null && outJsonObj.isSuccess()) {
            MyFinshTaskFragment.JsonBean jsonObjData = GsonUtil.parseJsonWithGson(t, MyFinshTaskFragment.JsonBean.class);
            if (jsonObjData != null) {
                List<MyFinshTaskFragment.JsonBean.DataListBean> objList = jsonObjData.getDataList();
                // A page 1 reply replaces the rows, and the pager cache is cleared with them
                // because its keys are row positions; later pages append.
                if (outJsonObj.getPageIndex() == 1) {
                    taskList.clear();
                    adaMap.clear();
                }
                // A null or empty page leaves the existing rows as they are.
                if (objList != null && !objList.isEmpty()) {
                    taskList.addAll(objList);
                }
                setAdapter(adapter);
            } else {
                // The message from outJsonObj is shown when the body does not parse into the bean.
                context.showShortToast(outJsonObj.getMsg());
            }
        }
        // The status layout is refreshed after every reply, successful or not, from the current
        // row count, with the no-data image as its empty picture.
        cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // Error -1 with no rows shows the no-network layout. With rows already held, or on any
        // other error, the data layout is kept so that loaded rows stay visible.
        if (errorNo == -1 && taskList.isEmpty()) {
            cutLyout(NO_NETWORK_STATUS, taskList.size(), R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 that returns RESULT_OK reloads from the first page; other
        // results are ignored.
        if (requestCode == 1 && (resultCode == Activity.RESULT_OK)) {
            pageBean.setPageIndex(0);
            internet();
        }
    }

    /**
     * Bean shape for a feedback reply: a dataList of items, each holding member and task fields, a
     * repurchase list and a purchase history list, all private with plain getters and setters. The
     * adapter and onSuccess above bind MyFinshTaskFragment.JsonBean, not this class.
     */
    class JsonBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One task record. Besides the record fields it carries isOpen, an expand flag with the
         * same getter and setter names that the row code uses on its bean.
         */
        public class DataListBean {

            private int id;
            private String taskno;
            private String crm_user_id;
            private String member_card;
            private String memberCardGrade;
            private String member_name;
            private String sex;
            private int age;
            private String mercode;
            private String mem_phone_number;
            private int taskstatus;
            private int reason;
            private int follow_up_work;
            private int remind_day;
            private String remark;
            private String health_officer_code;
            private List<PurchaseHistoryListBean> purchaseHistoryList;
            private List<RepurchasesListBean> repurchasesList;
            private long tasktime;
            private int tasktype;
            private boolean isOpen;
            private double memberIntergral;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTaskno() {
                return taskno;
            }

            public void setTaskno(String taskno) {
                this.taskno = taskno;
            }

            public long getTasktime() {
                return tasktime;
            }

            public void setTasktime(long tasktime) {
                this.tasktime = tasktime;
            }

            public int getTasktype() {
                return tasktype;
            }

            public void setTasktype(int tasktype) {
                this.tasktype = tasktype;
            }

            public String getCrm_user_id() {
                return crm_user_id;
            }

            public void setCrm_user_id(String crm_user_id) {
                this.crm_user_id = crm_user_id;
            }

            public String getMember_card() {
                return member_card;
            }

            public String getMemberCardGrade() {
                return memberCardGrade;
            }

            public double getMemberIntergral() {
                return memberIntergral;
            }

            public void setMemberIntergral(double memberIntergral) {
                this.memberIntergral = memberIntergral;
            }

            public void setMemberCardGrade(String memberCardGrade) {
                this.memberCardGrade = memberCardGrade;
            }

            public void setMember_card(String member_card) {
                this.member_card = member_card;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getMercode() {
                return mercode;
            }

            public void setMercode(String mercode) {
                this.mercode = mercode;
            }

            public String getMem_phone_number() {
                return mem_phone_number;
            }

            public void setMem_phone_number(String mem_phone_number) {
                this.mem_phone_number = mem_phone_number;
            }

            public int getTaskstatus() {
                return taskstatus;
            }

            public void setTaskstatus(int taskstatus) {
                this.taskstatus = taskstatus;
            }

            public int getReason() {
                return reason;
            }

            public void setReason(int reason) {
                this.reason = reason;
            }

            public int getFollow_up_work() {
                return follow_up_work;
            }

            public void setFollow_up_work(int follow_up_work) {
                this.follow_up_work = follow_up_work;
            }

            public int getRemind_day() {
                return remind_day;
            }

            public void setRemind_day(int remind_day) {
                this.remind_day = remind_day;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getHealth_officer_code() {
                return health_officer_code;
            }

            public void setHealth_officer_code(String health_officer_code) {
                this.health_officer_code = health_officer_code;
            }

            public List<RepurchasesListBean> getRepurchasesList() {
                return repurchasesList;
            }

            public void setRepurchasesList(List<RepurchasesListBean> repurchasesList) {
                this.repurchasesList = repurchasesList;
            }

            public List<PurchaseHistoryListBean> getPurchaseHistoryList() {
                return purchaseHistoryList;
            }

            public void setPurchaseHistoryList(List<PurchaseHistoryListBean> purchaseHistoryList) {
                this.purchaseHistoryList = purchaseHistoryList;
            }

            public boolean isOpen() {
                return isOpen;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }

            /**
             * One repurchase entry: product code and name, spec, maker, last purchase and expected
             * run-out times as ints, a reminder text, and ids linking it to its task.
             */
            public class RepurchasesListBean {

                private int id;
                private int taskId;
                private String re_taskno;
                private String product_code;
                private String product_name;
                private String standard;
                private String product_company;
                private int last_time;
                private int used_time;
                private String remind;
                private String mercode;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getTaskId() {
                    return taskId;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }

                public String getRe_taskno() {
                    return re_taskno;
                }

                public void setRe_taskno(String re_taskno) {
                    this.re_taskno = re_taskno;
                }

                public String getProduct_code() {
                    return product_code;
                }

                public void setProduct_code(String product_code) {
                    this.product_code = product_code;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public String getStandard() {
                    return standard;
                }

                public void setStandard(String standard) {
                    this.standard = standard;
                }

                public String getProduct_company() {
                    return product_company;
                }

                public void setProduct_company(String product_company) {
                    this.product_company = product_company;
                }

                public int getLast_time() {
                    return last_time;
                }

                public void setLast_time(int last_time) {
                    this.last_time = last_time;
                }

                public int getUsed_time() {
                    return used_time;
                }

                public void setUsed_time(int used_time) {
                    this.used_time = used_time;
                }

                public String getRemind() {
                    return remind;
                }

                public void setRemind(String remind) {
                    this.remind = remind;
                }

                public String getMercode() {
                    return mercode;
                }

                public void setMercode(String mercode) {
                    this.mercode = mercode;
                }
            }

            /**
             * One past purchase: order and serial number, product details and unit, quantity and
             * price, purchase time, card number and mercode. Unlike the other beans, its fields
             * have package access.
             */
            public class PurchaseHistoryListBean {

                String order_id;
                String serialNumber;
                String product_name;
                String product_code;
                String standard;
                String product_company;
                String product_unit;
                double buy_amount;
                long buytime;
                String member_card;
                double price;
                String mercode;

                public String getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

                public String getSerialNumber() {
                    return serialNumber;
                }

                public void setSerialNumber(String serialNumber) {
                    this.serialNumber = serialNumber;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public String getProduct_code() {
                    return product_code;
                }

                public void setProduct_code(String product_code) {
                    this.product_code = product_code;
                }

                public String getStandard() {
                    return standard;
                }

                public void setStandard(String standard) {
                    this.standard = standard;
                }

                public String getProduct_company() {
                    return product_company;
                }

                public void setProduct_company(String product_company) {
                    this.product_company = product_company;
                }

                public String getProduct_unit() {
                    return product_unit;
                }

                public void setProduct_unit(String product_unit) {
                    this.product_unit = product_unit;
                }

                public double getBuy_amount() {
                    return buy_amount;
                }

                public void setBuy_amount(double buy_amount) {
                    this.buy_amount = buy_amount;
                }

                public long getBuytime() {
                    return buytime;
                }

                public void setBuytime(long buytime) {
                    this.buytime = buytime;
                }

                public String getMember_card() {
                    return member_card;
                }

                public void setMember_card(String member_card) {
                    this.member_card = member_card;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getMercode() {
                    return mercode;
                }

                public void setMercode(String mercode) {
                    this.mercode = mercode;
                }

            }
        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt views, one page per view. The pages are these
     * same view objects and are not created per page.
     */
    public static class ViewPagerAdapter extends PagerAdapter {
        private List<View> list;

        public ViewPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is added to the container and returned as the page key, which
            // isViewFromObject compares by identity. destroyItem removes it, so it can be added
            // again later.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its position, so all pages
            // are dropped and instantiated again whenever this adapter reports a data change.
            return POSITION_NONE;
        }
    }


}
