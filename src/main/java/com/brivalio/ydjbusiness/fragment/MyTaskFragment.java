/*
 * Shows the CRM task list for the current user token as a paged, refreshable list whose rows
 * expand into three tabs that switch between the children of content_fl: repurchase entries in a
 * swipeable pager, member text, and a purchase history table. internet() requests a page through
 * UrlConfig.GetMyCrmTasks with this fragment as the callback. onSuccess parses the reply into
 * JsonBean, replaces taskList on page 1 or appends to it otherwise, and sets the layout state
 * through cutLyout. The adapter built in getAdapter binds each DataListBean and shares taskList,
 * openIndex and the adaMap pager cache with those callbacks. A feedback screen opened from a row
 * triggers a reload from page 0 when it returns RESULT_OK.
 */
package com.brivalio.ydjbusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.Util.SystemUtils;
import com.brivalio.ydjbusiness.activity.MyMissionToFeedback;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.SuperTextView;
import com.keyboard.view.EmoticonsIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.widget.RefershListView;

/**
 * 我的任务
 */
public class MyTaskFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener {
    /**
     * Indexed directly by tasktype, so slot 0 is left empty and only types 1 and 2 have a label.
     */
    String[] taskNames = {"", "电话复购", "慢病回访"};
    /**
     * Parallel to taskNames: tasktype 1 uses the first color and 2 the second as the label's fill.
     */
    int[] taskColors = {0, Color.parseColor("#7d93fe"), Color.parseColor("#fec952")};

    /**
     * Backing list of the adapter, shared with the network callbacks that clear and fill it.
     */
    List<JsonBean.DataListBean> taskList = new ArrayList<>();


    /**
     * The adapter is built and the fragment registers itself as the scroll position listener
     * before the base class inflates the view. paddingv is 10dp in pixels and pads every
     * repurchase page.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        getAdapter();

        onScrollPositionListener = this;
        paddingv = DisplayUitl.dip2px(context, 10);
        return super.inflaterView(inflater, container, bundle);
    }

    /**
     * Styles the list with the background color as a 5dp divider, then either loads data or shows
     * the current data state.
     */
    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.facebackground));
        listview.setDividerHeight(DisplayUitl.dip2px(context, 5));
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
        // sign1True is set by refershData when it runs before the list view exists, so the
        // deferred request is made here.
        if (sign1True) {
            internet();
        } else {
            // Otherwise the layout shows the rows already held, or the no_data image when taskList
            // is empty.
            cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
        }
    }


    /**
     * Resets paging to the first page and reloads. Before the view is created it only marks the
     * load as pending, because internet() and setAdapter need the list view.
     */
    public void refershData() {
        //刷新数据
        taskList.clear();
        pageBean.setPageIndex(0);//加载的起始页
        pageBean.setNextPage(false);//是否还有下一页数据
        setNextPage(false);//是否还有下一页数据
        if (listview == null) {
            sign1True = true;//没有初始化可以标记为等于true，在初始化数据时根据这个值进行判断是否需要初始化
        } else {
            listview.setAdapter(adapter);
            internet();
        }
    }


    /**
     * Position in taskList of the row opened last. It starts at 0 and is only updated when a row
     * is opened.
     */
    int openIndex;
    /**
     * Caches one pager adapter per list position, so a row's pages are built once and reused when
     * the row is bound again. It is emptied when a page-1 response arrives.
     */
    Map<Integer, ViewPagerAdapter> adaMap = new HashMap<>();

    /**
     * Builds the list adapter only once. Its convert method binds one task row and attaches
     * listeners that read the item captured at bind time.
     */
    private void getAdapter() {
        if (adapter == null) {

            adapter = new CommonAdapter<JsonBean.DataListBean>(context, taskList, R.layout.item_my_mission) {
                @Override
                public void convert(ViewHolder helper, final JsonBean.DataListBean item) {

                    SuperTextView taskTypeNameTv = helper.getView(R.id.task_type_name_tv);//任务类型
                    // DataListBean does not override equals, so indexOf finds this exact object by
                    // identity. The position keys adaMap.
                    int index = taskList.indexOf(item);
                    //任务类型判断
                    if (item.getTasktype() == 1) {
                        taskTypeNameTv.setText(taskNames[1]);//任务类型
                        taskTypeNameTv.setSolid(taskColors[1]);
                    } else if (item.getTasktype() == 2) {
                        taskTypeNameTv.setText(taskNames[2]);//任务类型
                        taskTypeNameTv.setSolid(taskColors[2]);
                    }

                    //会员姓名
                    helper.setText(R.id.vip_name_tv, item.getMember_name());


                    // An age of 1 or less shows sex only. With age 35 the text becomes "(" + sex +
                    // "/35岁)".
                    if (item.getAge() > 1) {
                        helper.setText(R.id.vip_age_sex_tv, "(" + item.getSex() + "/" + item.getAge() + "岁)");
                    } else {
                        helper.setText(R.id.vip_age_sex_tv, "(" + item.getSex() + ")");
                    }
                    //第二个内容
                    if (item.getRepurchasesList() != null && !item.getRepurchasesList().isEmpty()) {
                        //判断实心是否显示
                        if (item.getRepurchasesList().size() > 1) {
                            // The page indicator is shown only when there is more than one page to
                            // swipe between.
                            helper.setVisibility(R.id.view_eiv, true);
                        } else {
                            helper.setVisibility(R.id.view_eiv, false);
                        }

                        // Shows content_fl child 0, the pager tab, so a fresh bind starts on it,
                        // matching the rb1 check further down.
                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 0);

                        ViewPager vp = helper.getView(R.id.vp);
                        final EmoticonsIndicatorView viewEiv = helper.getView(R.id.view_eiv);

                        viewEiv.init(10);
                        // One indicator dot per repurchase entry, matching one pager page per
                        // entry.
                        viewEiv.setIndicatorCount(item.getRepurchasesList().size());
                        viewEiv.playTo(viewEiv.getMposition());
                        if (viewEiv.getMposition() != 0)
                            viewEiv.playBy(viewEiv.getMposition(), 0);

                        // Moves the indicator to the page the user swipes to. The view is looked
                        // up again from helper when a page is selected.
                        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                EmoticonsIndicatorView viewEiv = helper.getView(R.id.view_eiv);
                                viewEiv.playTo(position);

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        // First bind of this position builds one TextView page per repurchase
                        // entry. For an item at position 4 with 3 entries, 3 pages are created and
                        // stored under key 4.
                        if (adaMap.get(index) == null) {
                            List<View> vlist = new ArrayList<>();

                            for (JsonBean.DataListBean.RepurchasesListBean repurchasesListBean : item.getRepurchasesList()) {
                                TextView textView = new TextView(context);
                                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                textView.setTextColor(getResources().getColor(R.color.textcolor_gray));
                                textView.setTextSize(12);
                                textView.setPadding(paddingv, paddingv, paddingv, paddingv);
                                textView.setLayoutParams(p);
                                vlist.add(textView);
                                // Each page lists product name and code, specification,
                                // manufacturer, last purchase time, expected run-out time and the
                                // reminder. Both times go through checkTime, so negative values
                                // show "--".
                                textView.setText("药品名称：" + repurchasesListBean.getProduct_name() + "(编码：" + repurchasesListBean.getProduct_code() + ")"
                                        + "\n规格：" + repurchasesListBean.getStandard() + "\n生产企业：" + repurchasesListBean.getProduct_company()
                                        + "\n上次购药时间：" + checkTime(repurchasesListBean.getLast_time()) + "\n预计用完时间：" + checkTime(repurchasesListBean.getUsed_time())
                                        + "\n提醒：" + repurchasesListBean.getRemind()
                                );
                            }

                            ViewPagerAdapter ada = new ViewPagerAdapter(vlist);
                            adaMap.put(index, ada);
                            vp.setAdapter(ada);
                        } else {
                            vp.setAdapter(adaMap.get(index));
                        }

                    } else {
                        ((ViewPager) helper.getView(R.id.vp)).setAdapter(null);
                        // No repurchase entries: content_fl shows only child 3.
                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 3);
                    }


                    //具体内容
                    helper.setText(R.id.content2_content1_tv, "姓名：" + item.getMember_name() + "\n性别：" + item.getSex() + "\n年龄：" + item.getAge()
                            + "\n卡号：" + item.getMember_card() + "\n手机号：" + item.getMem_phone_number());
                    // Birthday, total spend and latest purchase are fixed "--" text; only points
                    // and card grade come from the item.
                    helper.setText(R.id.content2_content2_tv, "生日：--\n" + "积分：" + item.getMemberIntergral() + "\n"
                            + "消费总额：--\n" + "会员级别：" + item.getMemberCardGrade() + "\n" + "最近消费：--");
                    TableLayout tl = helper.getView(R.id.table_tl);


                    // With no history the table is left untouched, and the rb3 tab shows
                    // content_fl child 3 instead of the table.
                    if (item.getPurchaseHistoryList() != null && !item.getPurchaseHistoryList().isEmpty()) {
                        for (int i = 0; i < tl.getChildCount(); i++) {

                            // Row 0 is never written. Row i shows history entry i - 1, so a table
                            // with 4 rows and 2 entries fills rows 1 and 2 and blanks row 3.
                            if (i > 0) {
                                if (item.getPurchaseHistoryList().size() >= i) {
                                    // Entries beyond the table's row count are not shown; the loop
                                    // is bounded by the table, not the list.
                                    JsonBean.DataListBean.PurchaseHistoryListBean recoed = item.getPurchaseHistoryList().get(i - 1);
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(0)).setText(recoed.getProduct_name());
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(1)).setText(recoed.getStandard());
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(2)).setText(recoed.getProduct_company());
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(3)).setText(recoed.getBuy_amount() + "");
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(4)).setText(DateUtils.getStrTime("yyyy/MM/dd", recoed.getBuytime()));
                                } else {
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(0)).setText("");
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(1)).setText("");
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(2)).setText("");
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(3)).setText("");
                                    ((TextView) ((TableRow) tl.getChildAt(i)).getChildAt(4)).setText("");
                                }
                            }
                        }
                    }


                    // Toggles this row's open state and rebinds every row, so the row opened
                    // before is drawn closed.
                    helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isOpen()) {
                                item.setOpen(false);
                            } else {
                                // the list may have shrunk since the last item was opened
                                if (openIndex < taskList.size()) {
                                    taskList.get(openIndex).setOpen(false);
                                }
                                // Records the newly opened row so the next opening can close it.
                                openIndex = taskList.indexOf(item);
                                item.setOpen(true);
                            }
                            // Needed because open state lives in the beans; the views only change
                            // when convert runs again.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    RadioGroup rg = helper.getView(R.id.rg);
                    // Every bind starts on the first tab. The previous listener is removed and the
                    // check runs before this item's listener is attached, so no listener fires for the reset.
                    rg.setOnCheckedChangeListener(null);
                    rg.check(R.id.rb1);
                    // Tabs rb1 and rb3 fall back to content_fl child 3 when their list is null or
                    // empty; rb2 always shows child 1.
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.rb1:
                                    if (item.getRepurchasesList() != null && !item.getRepurchasesList().isEmpty())
                                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 0);
                                    else
                                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 3);
                                    break;
                                case R.id.rb2:
                                    itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 1);
                                    break;
                                case R.id.rb3:
                                    if (item.getPurchaseHistoryList() != null && !item.getPurchaseHistoryList().isEmpty())
                                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 2);
                                    else
                                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 3);
                                    break;
                            }
                        }
                    });
                    /**
                     * 根据布局是否展开设置右向箭头旋转角度
                     */
                    if (item.isOpen()) {
                        helper.setVisibility(R.id.content_ll, true);
                        helper.getView(R.id.image_right).setRotation(90);
                    } else {
                        helper.setVisibility(R.id.content_ll, false);
                        helper.getView(R.id.image_right).setRotation(0);
                    }

                    // Hands the member's phone number to SystemUtils.CallPhone.
                    helper.getView(R.id.call_phone_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SystemUtils.CallPhone(context, item.getMem_phone_number());
                        }
                    });

                    /**
                     * 写反馈信息
                     */
                    helper.getView(R.id.write_feedback_info_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the feedback screen with the task id under "taskId". Request
                            // code 1 is what onActivityResult checks before reloading.
                            Intent intent = new Intent(context, MyMissionToFeedback.class);
                            intent.putExtra("taskId", item.getId());
                            startActivityForResult(intent, 1);

                        }
                    });
                }
            };
        }
    }

    /**
     * 时间转换
     */
    private String checkTime(long time) {
        if (time < 0) {
            return "--";
        } else {
            return DateUtils.getStrTime(time);
        }
    }

    /**
     * 显示item中身部分
     */
    private void itemVisibilityAndGone(ViewGroup viewGroup, int index) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (index == i) {
                viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }


    /**
     * 10dp in pixels, set in inflaterView and used as padding on all four sides of each repurchase
     * page.
     */
    private int paddingv;


    /**
     * Sends the request for the page pageBean reports as next, using the page size and the user
     * token. Results arrive in onPreStart, onSuccess and onFailure on this fragment.
     */
    public void internet() {
        UrlConfig.GetMyCrmTasks(context.userBean.getToken(), pageBean.getPageSize(), pageBean.getRequestPageIndex(), kJHttp, this);
    }

    /**
     * Loads more only while pageBean says another page exists, so reaching the bottom on the last
     * page does nothing.
     */
    @Override
    public void onScrollBotton(ListView v) {
        if (pageBean.getNextPage())
            internet();
    }

    /**
     * Pull to refresh restarts paging at index 0. The old rows stay until a page-1 response clears
     * them in onSuccess.
     */
    @Override
    public void onRefersh(ListView v) {
        pageBean.setPageIndex(0);
        internet();
    }


    @Override
    public void onPreStart(String url) {
        // The loading state gets the current row count, so it can tell an empty list from one
        // already showing data.
        cutLyout(LOADING_STATUS, taskList.size(), 0);//加载中
    }

    /**
     * The base class handles the raw reply first; outJsonObj is read after it.
     */
    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // The title shows the total task count whenever an envelope is present, even if the
        // request did not succeed.
        if (outJsonObj != null)
            context.setActionTitle("我的任务(" + outJsonObj.getTotalCount() + ")");//任务数量

        if (outJsonObj != null && outJsonObj.isSuccess()) {
            // The same raw text is parsed a second time into this fragment's JsonBean to get the
            // task rows.
            JsonBean jsonObjData = GsonUtil.parseJsonWithGson(t, JsonBean.class);
            if (jsonObjData != null) {
                List<JsonBean.DataListBean> objList = jsonObjData.getDataList();
                // A page-1 reply replaces the list: rows and cached pager adapters are dropped,
                // because adaMap keys are list positions that now refer to new items.
                if (outJsonObj.getPageIndex() == 1) {
                    taskList.clear();
                    adaMap.clear();
                }
                // An empty or null page adds nothing but still rebinds the list below.
                if (objList != null && !objList.isEmpty()) {
                    taskList.addAll(objList);
                }
                setAdapter(adapter);
            } else
                context.showShortToast(outJsonObj.getMsg());//请求失败提示

        }
        // Runs on every reply, success or not, so the loading state always ends; an empty taskList
        // shows the no_data image.
        cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);//显示数据

    }

    /**
     * Rows already loaded are kept on failure; only a failure with errorNo -1 while the list is
     * empty shows the no-network screen.
     */
    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        //网络错误且列表中没有数据时才切换到无网络界面
        if (errorNo == -1 && taskList.isEmpty()) {
            cutLyout(NO_NETWORK_STATUS, taskList.size(), R.drawable.no_network);//没有网络
        } else {
            cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
        }
    }


    /**
     * Request code 1 comes from the feedback button. Only RESULT_OK reloads from page 0; other
     * results leave the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    pageBean.setPageIndex(0);
                    internet();
                }
                break;
        }
    }

    /**
     * Pager adapter over a fixed list of ready-made views, one per page. Pages are added to the
     * pager when shown and removed when destroyed.
     */
    public static class ViewPagerAdapter extends PagerAdapter {
        private List<View> list;

        public ViewPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {

            // A null or empty list gives 0 pages.
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // instantiateItem returns the page view itself, so identity is the right test.
            return (arg0 == arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so a notifyDataSetChanged call makes the pager drop
            // and re-add all pages.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Gson target for the task list reply; field names must match the JSON keys because Gson maps
     * by field name by default.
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
         * One task row. tasktype selects the label, id is sent to the feedback screen, and isOpen
         * holds the row's expanded state.
         */
        public class DataListBean {

            private int id;
            private String taskno;
            private long tasktime;
            /**
             * 1 and 2 have labels in taskNames; any other value leaves the label view as it was.
             */
            private int tasktype;
            private String crm_user_id;
            private String member_card;
            private String memberCardGrade;
            private double memberIntergral;
            private String member_name;
            private String sex;
            /**
             * Values of 1 or less hide the age in the row header.
             */
            private int age;
            private String mercode;
            private String mem_phone_number;
            private int taskstatus;
            private int reason;
            private int follow_up_work;
            private int remind_day;
            private String remark;
            private String health_officer_code;
            private List<RepurchasesListBean> repurchasesList;
            private List<PurchaseHistoryListBean> purchaseHistoryList;
            /**
             * Toggled by the row click and read by convert; a newly parsed item starts closed
             * unless the JSON sets it.
             */
            private boolean isOpen;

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
             * One repurchase reminder, shown as one pager page in its task row.
             */
            public class RepurchasesListBean {

                private int id;
                private int taskId;
                private String re_taskno;
                private String product_code;
                private String product_name;
                private String standard;
                private String product_company;
                /**
                 * Passed through checkTime, so a negative value shows "--".
                 */
                private long last_time;
                /**
                 * Also passed through checkTime; negative shows "--".
                 */
                private long used_time;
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

                public long getLast_time() {
                    return last_time;
                }

                public void setLast_time(long last_time) {
                    this.last_time = last_time;
                }

                public long getUsed_time() {
                    return used_time;
                }

                public void setUsed_time(long used_time) {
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
             * One past purchase, shown as one row of the history table. Its fields are
             * package-private but still filled by Gson.
             */
            public class PurchaseHistoryListBean {

                String order_id;
                String serialNumber;
                String product_name;
                String product_code;
                String standard;
                String product_company;
                String product_unit;
                /**
                 * Written with + "", so a double such as 2 shows as "2.0".
                 */
                double buy_amount;
                /**
                 * Formatted as yyyy/MM/dd by DateUtils.getStrTime.
                 */
                long buytime;
                String member_card;
                String mercode;
                double price;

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
}
