/*
 * Shows the signed-in user's completed tasks for the year and month held by the hosting
 * MyMissionHistroyTask, as a paged list with pull-to-refresh. internet() requests one page at a
 * time, and onSuccess parses the reply into JsonBean and appends its DataListBean rows to
 * taskList. The CommonAdapter built in getAdapter binds each row as an expandable card with three
 * detail tabs and a ViewPager of repurchase entries; each row's pager adapter is cached in adaMap
 * under the row's position. taskList and adaMap are always cleared together, on refershData and
 * whenever a first page arrives, so no cached pager outlives the position it was built for.
 */
package com.brivalio.ydjbusiness.fragment;

import android.graphics.Color;
import android.os.Bundle;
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
import com.brivalio.ydjbusiness.activity.MyMissionHistroyTask;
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
 * 我的已完成任务
 */
public class MyFinshTaskFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener {
    /**
     * Task type labels, indexed directly by tasktype; only types 1 and 2 are used, so slot 0 is an
     * unused placeholder.
     */
    String[] taskNames = new String[]{"", "电话复购", "慢病回访"};
    /**
     * Label background colours, indexed by tasktype like taskNames, so both arrays must keep the
     * same order.
     */
    int[] taskColors = new int[]{0, Color.parseColor("#7d93fe"), Color.parseColor("#fec952")};
    List<JsonBean.DataListBean> taskList = new ArrayList<>();
    /**
     * Pager adapters keyed by a row's index in taskList, so each row's repurchase pages are built
     * once and reused on rebinding; the keys are only valid while taskList keeps its current
     * order.
     */
    Map<Integer, MyTaskFragment.ViewPagerAdapter> adaMap = new HashMap<>();
    /**
     * Position of the row most recently expanded, used to collapse it when another row opens so
     * that at most one card is open at a time.
     */
    int openIndex;
    /**
     * Padding in pixels for each repurchase page, converted from 10dp once the context is
     * available.
     */
    private int paddingv;

    /**
     * Builds the adapter once, registers this fragment for the list's scroll-bottom and refresh
     * callbacks and works out the page padding, then lets the base class inflate the view.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        getAdapter();
        onScrollPositionListener = this;
        paddingv = DisplayUitl.dip2px(context, 10);
        return super.inflaterView(inflater, container, bundle);
    }

    @Override
    protected void initData() {
        // The divider and background share one colour, so the 5dp dividers read as gaps between
        // cards.
        listview.setDivider(context.getResources().getDrawable(R.color.facebackground));
        listview.setDividerHeight(DisplayUitl.dip2px(context, 5));
        listview.setBackground(context.getResources().getDrawable(R.color.facebackground));
        // sign1True is set by refershData when it runs before the list exists, so the deferred
        // fetch happens here; otherwise the current rows, or the no-data image when there are
        // none, are shown.
        if (sign1True) {
            internet();
        } else {
            cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
        }
    }

    /**
     * Resets the list and paging to the start and fetches again. When the view hasn't been built
     * yet it only sets sign1True, leaving the fetch to initData. Otherwise it reattaches the
     * adapter before requesting, so the emptied list is shown while the request runs.
     */
    public void refershData() {
        taskList.clear();
        adaMap.clear();
        pageBean.setPageIndex(0);
        pageBean.setNextPage(false);
        setNextPage(false);
        if (listview == null) {
            sign1True = true;
        } else {
            listview.setAdapter(adapter);
            internet();
        }
    }

    /**
     * Creates the row adapter only on the first call, so the adapter stays bound to the same
     * taskList instance; taskList is only ever cleared and refilled, never replaced.
     */
    private void getAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<JsonBean.DataListBean>(context, taskList, R.layout.item_my_finish_mission) {

                @Override
                public void convert(final ViewHolder helper, final JsonBean.DataListBean item) {
                    SuperTextView taskTypeNameTv = (SuperTextView) helper.getView(R.id.task_type_name_tv);
                    // DataListBean doesn't override equals, so indexOf finds the row by identity;
                    // this position is the key into adaMap.
                    final int index = taskList.indexOf(item);
                    // Only tasktypes 1 and 2 set the label text and colour.
                    if (item.getTasktype() == 1) {
                        taskTypeNameTv.setText(taskNames[1]);
                        taskTypeNameTv.setSolid(taskColors[1]);
                    } else if (item.getTasktype() == 2) {
                        taskTypeNameTv.setText(taskNames[2]);
                        taskTypeNameTv.setSolid(taskColors[2]);
                    }
                    helper.setText(R.id.vip_name_tv, item.getMember_name());
                    // For example, sex "M" and age 30 give "(M/30岁)".
                    helper.setText(R.id.vip_age_sex_tv, "(" + item.getSex() + "/" + item.getAge() + "岁)");

                    // With no repurchase entries the pager is emptied and the content group shows
                    // child 3 instead of the pager tab.
                    if (item.getRepurchasesList() == null || item.getRepurchasesList().isEmpty()) {
                        ((ViewPager) helper.getView(R.id.vp)).setAdapter(null);
                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 3);
                    } else {

                        // The page indicator is shown only when there is more than one page to
                        // swipe between.
                        if (item.getRepurchasesList().size() > 1) {
                            helper.setVisibility(R.id.view_eiv, true);
                        } else {
                            helper.setVisibility(R.id.view_eiv, false);
                        }
                        itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 0);
                        ViewPager vp = (ViewPager) helper.getView(R.id.vp);
                        EmoticonsIndicatorView viewEiv = (EmoticonsIndicatorView) helper.getView(R.id.view_eiv);
                        viewEiv.init(10);
                        viewEiv.setIndicatorCount(item.getRepurchasesList().size());
                        viewEiv.playTo(viewEiv.getMposition());
                        if (viewEiv.getMposition() != 0)
                            viewEiv.playBy(viewEiv.getMposition(), 0);

                        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                EmoticonsIndicatorView viewEiv = (EmoticonsIndicatorView) helper.getView(R.id.view_eiv);
                                viewEiv.playTo(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        // The first bind of a row builds one TextView page per repurchase entry;
                        // later binds of the same position reuse the cached adapter, so rebuilding
                        // the pages on every scroll is avoided.
                        if (adaMap.get(index) == null) {
                            List<View> vlist = new ArrayList<>();
                            for (JsonBean.DataListBean.RepurchasesListBean repurchasesListBean : item
                                    .getRepurchasesList()) {

                                TextView textView = new TextView(context);
                                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textView.setTextColor(getResources().getColor(R.color.textcolor_gray));
                                textView.setTextSize(12.f);
                                textView.setPadding(paddingv, paddingv, paddingv, paddingv);
                                textView.setLayoutParams(p);
                                vlist.add(textView);

                                // Purchase and use-up times go through checkTime, so a negative
                                // timestamp shows as "--" rather than a formatted date.
                                textView.setText(
                                        "药品名称：" + repurchasesListBean.getProduct_name() + "(编码：" + repurchasesListBean.getProduct_code() + ")\n规格：" + repurchasesListBean.getStandard() + "\n生产企业：" + repurchasesListBean.getProduct_company()
                                                + "\n上次购药时间：" + checkTime(repurchasesListBean.getLast_time()) + "\n预计用完时间：" + checkTime(repurchasesListBean.getUsed_time()) + "\n提醒："
                                                + repurchasesListBean.getRemind()
                                );

                            }
                            MyTaskFragment.ViewPagerAdapter ada = new MyTaskFragment.ViewPagerAdapter(vlist);
                            adaMap.put(index, ada);
                            vp.setAdapter(ada);
                        } else {
                            vp.setAdapter(adaMap.get(index));
                        }
                    }
                    helper.setText(R.id.content2_content1_tv,
                            "姓名：" + item.getMember_name() + "\n性别：" + item.getSex() + "\n年龄：" + item.getAge() + "\n卡号：" + item.getMember_card() + "\n手机号：" + item.getMem_phone_number()
                    );
                    // memberIntergral is a double and is read from the field directly, so 12
                    // points print as "12.0".
                    helper.setText(R.id.content2_content2_tv,
                            "生日：--\n积分：" + item.memberIntergral + "\n消费总额：--" + "\n会员级别：" + item.getMemberCardGrade() + "\n最近消费：--"
                    );
                    // checkTaskState and checkfollow_up_work return null for codes they don't
                    // know, which string concatenation renders as "null".
                    helper.setText(R.id.content3_tv,
                            "状态：" + checkTaskState(item.getTaskstatus(), item.getReason()) + "\n备注：" + item.getRemark() + "\n后续工作：" + checkfollow_up_work(item.getFollow_up_work(), item.getRemind_day()) + "\n电话沟通时长：--" + "\n回访时间：" + DateUtils.getStrTime(item.getFeedbackTime())
                    );

                    // Clicking an open card closes it. Clicking a closed card closes the
                    // previously opened one and opens this one. The whole list is then refreshed
                    // so that both rows redraw.
                    helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isOpen) {
                                item.isOpen = false;
                            } else {
                                // the list may have shrunk since the last item was opened
                                if (openIndex < taskList.size()) {
                                    taskList.get(openIndex).isOpen = false;
                                }
                                openIndex = taskList.indexOf(item);
                                item.isOpen = true;

                            }

                            adapter.notifyDataSetChanged();
                        }
                    });

                    RadioGroup rg = (RadioGroup) helper.getView(R.id.rg);
                    // Every bind resets the row to the first tab, with the previous item's listener
                    // removed first so that it does not fire for the reset.
                    rg.setOnCheckedChangeListener(null);
                    rg.check(R.id.rb1);
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.rb1:
                                    itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 0);
                                    break;
                                case R.id.rb2:
                                    itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 1);
                                    break;
                                case R.id.rb3:
                                    itemVisibilityAndGone((ViewGroup) helper.getView(R.id.content_fl), 2);
                                    break;
                            }
                        }
                    });

                    // The expanded state lives on the bean, not the view, so it survives row
                    // recycling; the arrow is turned 90 degrees while the card is open.
                    if (item.isOpen) {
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
     * Negative times mean no date, for example -1 gives "--"; zero and positive values are
     * formatted by DateUtils.
     */
    private String checkTime(long time) {
        return time < 0 ? "--" : DateUtils.getStrTime(time);
    }

    /**
     * Maps a task status code to its text. Status 4 is refined by reason codes 1 to 4, so for
     * example state 4 with reason 2 picks the "better service" text. Any other status, or status 4
     * with an unknown reason, returns null.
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
     * Maps the follow-up code: 0 is none, 2 is not welcome to contact, and 1 includes remind_day.
     * For example, remind_day 7 gives "提醒7天后再联系". Other codes return null.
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
     * Shows only the child at index and hides every other child. An index at or beyond the child
     * count hides all of them, and the empty-repurchase case relies on this with index 3.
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
     * Requests one page of finished tasks with the user's token, the year and month from the host
     * activity, and pageBean's page size and index. The casts mean the fragment must be hosted by
     * MyMissionHistroyTask, otherwise a ClassCastException is thrown. This fragment is passed as
     * the callback, and onPreStart, onSuccess and onFailure below handle the reply.
     */
    public void internet() {

        UrlConfig.GetMyCrmFinishTasks(context.userBean.getToken(), ((MyMissionHistroyTask) context).year, ((MyMissionHistroyTask) context).month, pageBean.getPageSize(), pageBean.getRequestPageIndex(), kJHttp, this);
    }

    /**
     * Gson target for one reply page. Field names must match the JSON keys exactly, which is why
     * they keep their underscores and spellings.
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
         * One finished task. It also carries isOpen, the card's expanded state, which the list
         * keeps across rebinding.
         */
        public class DataListBean {

            private int id;
            private String taskno;
            private long tasktime;
            private int tasktype;
            private String crm_user_id;
            private String member_card;
            private String member_name;
            private String sex;
            private int age;
            private double memberIntergral;
            private String memberCardGrade;
            private String mercode;
            private String mem_phone_number;
            private int taskstatus;
            private int reason;
            private int follow_up_work;
            private int remind_day;
            private String remark;
            private String health_officer_code;
            private long feedbackTime;
            private int feedback_type = 1;
            private String employeeCode;
            private String employeeName;
            private long feedId;
            private List<RepurchasesListBean> repurchasesList;
            private int feedStatus;
            /**
             * Package-private and read directly by the adapter and click handler; it is UI state
             * and starts false for every parsed row.
             */
            boolean isOpen;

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

            public double getMemberIntergral() {
                return memberIntergral;
            }

            public void setMemberIntergral(double memberIntergral) {
                this.memberIntergral = memberIntergral;
            }

            public String getMemberCardGrade() {
                return memberCardGrade;
            }

            public void setMemberCardGrade(String memberCardGrade) {
                this.memberCardGrade = memberCardGrade;
            }

            public int getFeedStatus() {
                return feedStatus;
            }

            public void setFeedStatus(int feedStatus) {
                this.feedStatus = feedStatus;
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

            public long getFeedbackTime() {
                return feedbackTime;
            }

            public void setFeedbackTime(long feedbackTime) {
                this.feedbackTime = feedbackTime;
            }

            public List<RepurchasesListBean> getRepurchasesList() {
                return repurchasesList;
            }

            public void setRepurchasesList(List<RepurchasesListBean> repurchasesList) {
                this.repurchasesList = repurchasesList;
            }

            public int getFeedback_type() {
                return feedback_type;
            }

            public void setFeedback_type(int feedback_type) {
                this.feedback_type = feedback_type;
            }

            public long getFeedId() {
                return feedId;
            }

            public void setFeedId(long feedId) {
                this.feedId = feedId;
            }

            public String getEmployeeCode() {
                return employeeCode;
            }

            public void setEmployeeCode(String employeeCode) {
                this.employeeCode = employeeCode;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public boolean isOpen() {
                return isOpen;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }

            /**
             * One repurchased product of a task, shown as one pager page with its last purchase
             * time and expected use-up time.
             */
            public class RepurchasesListBean {

                private int id;
                private int taskId;
                private String re_taskno;
                private String product_code;
                private String product_name;
                private String standard;
                private String product_company;
                private long last_time;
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
        }
    }

    /**
     * Called when the list reaches its bottom; it loads more only while pageBean reports another
     * page, so repeated scrolling past the end sends no request.
     */
    @Override
    public void onScrollBotton(ListView v) {
        if (pageBean.getNextPage())
            internet();
    }

    /**
     * Pull-to-refresh restarts paging without clearing taskList. The old rows are replaced only
     * when the reply reports page index 1 in onSuccess.
     */
    @Override
    public void onRefersh(ListView v) {
        pageBean.setPageIndex(0);
        internet();
    }

    /**
     * Passes the current row count so the loading state can take the existing rows into account.
     */
    @Override
    public void onPreStart(String url) {
        cutLyout(LOADING_STATUS, taskList.size(), 0);
    }

    /**
     * The base class parses the reply's outer envelope into outJsonObj first, and only a
     * successful envelope is parsed again as JsonBean.
     */
    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (outJsonObj != null && outJsonObj.isSuccess()) {
            JsonBean jsonObjData = GsonUtil.parseJsonWithGson(t,
                    JsonBean.class);
            if (jsonObjData != null) {
                List<JsonBean.DataListBean> objList = jsonObjData.getDataList();
                // A reply for page 1 replaces the list, and the cached pager adapters go with it
                // because their index keys refer to the old rows. Later pages append to the list.
                if (outJsonObj.getPageIndex() == 1) {
                    taskList.clear();
                    adaMap.clear();
                }
                if (objList != null && !objList.isEmpty()) {
                    taskList.addAll(objList);
                }

                // Reassigning the adapter redraws the whole list, including rows whose cached
                // pagers were just cleared.
                setAdapter(adapter);
            } else {
                // When the body can't be parsed, the server's message is shown and the existing
                // rows are kept.
                context.showShortToast(outJsonObj.getMsg());
            }
        }
        // This runs for every reply, failed envelopes included, so the loading state always ends
        // with the current row count.
        cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
    }

    /**
     * The no-network image is shown only for error -1 while nothing has loaded yet. Any other
     * failure, or a failure with rows already shown, keeps the normal data layout.
     */
    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        if (errorNo == -1 && taskList.isEmpty())
            cutLyout(NO_NETWORK_STATUS, taskList.size(), R.drawable.no_network);
        else
            cutLyout(DATA_STATUS, taskList.size(), R.mipmap.no_data);
    }
}
