/*
 * Shows the merchant's staff as a list grouped by first letter, filled from a local StaffDao cache
 * and refreshed from the server. initWidget creates the DAO. initData then calls refershUi, which
 * reads the cache. When the cache is empty it calls internet(), and onSuccess saves the server
 * list and calls refershUi again, so the rows shown always come from the cache. salesmanList backs
 * the adapter and is shared by rendering, click handling and letter jumps. doType must be set
 * before initWidget and item clicks run: it picks between opening a chat and returning the chosen
 * employee to the calling activity.
 */
package com.brivalio.ydjbusiness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.SearchStaffActivity;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.dao.StaffDao;
import com.brivalio.ydjbusiness.widget.PinYinOrderView;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.database.annotate.Transient;
import org.kymjs.kjframe.widget.RefershListView;

public class StaffFragment extends ListRefershFragment implements RefershListView.OnScrollPositionListener, PinYinOrderView.onWordsChangeListener {

    /**
     * Backing list for the adapter, which is built on this same instance. It is refilled in place
     * by refershUi rather than replaced, so the adapter keeps pointing at it. It is also a field,
     * so its contents survive view re-creation.
     */
    public List<JsonObj.ResultMapBean.SalesmanBean> salesmanList = new ArrayList<>();
    //      0:默认 1:跟新参与人

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The adapter and the scroll listener are both set before the superclass inflates the
        // view, so they are in place by the time it returns.
        getAdapter();
        onScrollPositionListener = this;

        return super.inflaterView(inflater, container, bundle);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.search_layout_ll:
                // Only the search bar is handled here; other ids fall through with no action.
                startActivity(new Intent(context, SearchStaffActivity.class));
                break;
        }
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    /**
     * Read by initWidget to decide whether to show the search bar, and by onItemClick to choose
     * the click action. Any value other than 0 or 1 matches neither branch, so clicks do nothing
     * and the search-bar setting is left as the superclass has it.
     */
    int doType;

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at or past the list size are ignored, so rows that are not staff entries, such as
        // the count footer, cannot index past the list.
        if (position < salesmanList.size()) {
            //点击事件执行，0：默认，聊天，1：更新参与人
            JsonObj.ResultMapBean.SalesmanBean staff = salesmanList.get(position);
            if (doType == 0) {
                // Builds the chat target from the tapped employee and the signed-in user, then
                // passes it to ChatActivity as the "ChatObjBase" extra.
                ChatObjBase chatObjBase = new ChatObjBase();
                chatObjBase.setId(staff.getUserid());
                chatObjBase.setAppUserId(context.userBean.getId());
                chatObjBase.setName(staff.getEmployeeName());
                chatObjBase.setPhoto(staff.getHeadPictures());
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("ChatObjBase", chatObjBase);
                startActivity(intent);
            } else if (doType == 1) {
                // In selection mode the employee's id, name and code go back in the result intent.
                // The host activity is finished, so this fragment must sit inside the activity
                // that started the selection.
                Intent intent = new Intent();
                intent.putExtra("employeeId", staff.getUserid());
                intent.putExtra("employeeName", staff.getEmployeeName());
                intent.putExtra("employeeCode", staff.getEmployeeCode());
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        }
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // The search bar only appears in chat mode; the pinyin index bar is shown in both modes.
        if (doType == 0) {
            setShowSearchView(true);
        } else if (doType == 1) {
            setShowSearchView(false);
        }
        setShowPinYinView(true);
        setHintContent("输入员工名称");
        pinYinOrder.setOnWordsChangeListener(this);
        // The DAO is created here, so refershUi (called from initData and the network callbacks)
        // depends on initWidget having run first.
        staffDao = new StaffDao(context);
    }

    /**
     * 初始数据
     */
    @Override
    protected void initData() {
        listview.setDivider(context.getResources().getDrawable(R.color.line));
        listview.setBackground(context.getResources().getDrawable(R.color.white));
        listview.setVerticalScrollBarEnabled(false);
        // Pull-to-refresh is routed to onRefersh, which always goes to the network.
        refershListView.setPullToRefreshEnabled(true);
        // A fragment that already holds rows keeps them, with no cache read or request.
        if (salesmanList.isEmpty()) {
            refershUi();
        }
    }

    private void refershUi() {
        // The cache query leaves out the signed-in user's own id, so the current user never
        // appears in the list.
        List<JsonObj.ResultMapBean.SalesmanBean> staffs = staffDao.findAllExceptId(context.userBean.getId());
        if (staffs == null || staffs.isEmpty()) {
            // Once a request has succeeded, sign1false is true. An empty cache after that shows an
            // empty list rather than requesting again, which keeps onSuccess and refershUi from
            // calling each other in a loop.
            if (!sign1false) {
                internet();
            }
        } else {
            salesmanList.clear();
            salesmanList.addAll(staffs);
            adapter.notifyDataSetChanged();
            // The footer doubles as a head count: with 12 cached staff its text reads "12位同事" and
            // its progress spinner is hidden.
            if (listview != null && refershListView.loadmore_layout != null) {

                refershListView.loadmore_layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
                refershListView.loadmore_layout.setVisibility(View.VISIBLE);
                refershListView.loadmoreProgress.setVisibility(View.GONE);
                refershListView.loadmoreText.setText(salesmanList.size() + "位同事");
            }
        }
    }

    /**
     * 获取Adapter
     */
    private void getAdapter() {
        // The adapter is created only once, so repeated view inflation reuses the same instance
        // and list.
        if (adapter == null) {
            adapter = new CommonAdapter<JsonObj.ResultMapBean.SalesmanBean>(context, salesmanList, R.layout.item_staff2) {
                @Override
                public void convert(ViewHolder helper, JsonObj.ResultMapBean.SalesmanBean item) {
                    // indexOf finds the row by equality. SalesmanBean does not override equals, so
                    // this is the first slot holding the same object.
                    int position = salesmanList.indexOf(item);
                    if (getShowPinYinView()) {
                        String zimu = item.getFirstZiMu();
                        // A letter missing from the index bar's word list is shown under the bar's
                        // last entry, so every heading matches a letter the bar can jump to.
                        if (!PinYinOrderView.wordList.contains(zimu)) {
                            zimu = PinYinOrderView.wordList.get(PinYinOrderView.wordList.size() - 1);
                        }
                        // A heading appears on the first row and wherever the letter differs from
                        // the previous row's. For rows lettered A, A, B, only rows 0 and 2 show a
                        // heading. Grouping therefore depends on the order the list arrives in.
                        // The previous row is compared by its raw firstZiMu, not the remapped
                        // letter.
                        if (position == 0) {
                            helper.setVisibility(R.id.pinyin_title_tv, true);
                            helper.setText(R.id.pinyin_title_tv, zimu);
                        } else {
                            String zimuBefore = salesmanList.get(position - 1).getFirstZiMu();
                            if (zimu.equals(zimuBefore)) {
                                helper.setVisibility(R.id.pinyin_title_tv, false);
                            } else {
                                helper.setVisibility(R.id.pinyin_title_tv, true);
                                helper.setText(R.id.pinyin_title_tv, zimu);
                            }
                        }
                    }

                    helper.setImageByUrl(R.id.head_ima, item.getHeadPictures(), R.mipmap.head);
                    helper.setText(R.id.name_tv, item.getEmployeeName());
                    // "男" or "1" selects the male icon and any other non-null value the female
                    // icon. A null sex leaves the image view untouched.
                    if (item.getSex() != null) {
                        if (item.getSex().equals("男") || item.getSex().equals("1")) {
                            helper.setImageResource(R.id.sex_ima, R.mipmap.male);
                        } else {
                            helper.setImageResource(R.id.sex_ima, R.mipmap.female);
                        }
                    }
                    SuperTextView typeTv = ((SuperTextView) helper.getView(R.id.type_tv));
                    typeTv.setText(item.getEmployeeTypeName());
                    typeTv.setCorner(5);
                    // The badge fill colour is set only for employee types 1, 4 and 3; other types
                    // keep whatever fill the view already has.
                    if (item.getEmployeeType() == 1) {
                        typeTv.setSolid(Color.parseColor("#7D92FF"));
                    } else if (item.getEmployeeType() == 4) {
                        typeTv.setSolid(Color.parseColor("#17c5b3"));
                    } else if (item.getEmployeeType() == 3) {
                        typeTv.setSolid(Color.parseColor("#FFCA5E"));
                    }

                    helper.setText(R.id.storename_tv, item.getStoreinfo());
                }
            };
        }

    }

    /**
     * 网络加载
     */
    public void internet() {
        // The response arrives in onSuccess or onFailure on this fragment, which is passed as the
        // callback.
        UrlConfig.MerchantStaff(null, context.userBean.getToken(), context.userBean.getMerchantCode(), 0, 0, 0, null, kJHttp, this);
    }

    private StaffDao staffDao;

    @Override
    public void onScrollBotton(ListView v) {

    }

    @Override
    public void onRefersh(ListView v) {
        // Unlike the empty-cache path in refershUi, a pull always issues a request, whatever
        // sign1false holds.
        internet();
    }


    @Override
    public void onSuccess(String url, String t) {
        // The success check reads job only after the superclass handler has run.
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            //接口已访问登记
            sign1false = true;
            List<JsonObj.ResultMapBean.SalesmanBean> stafflist = GsonUtil.parseJsonWithGson(t, JsonObj.class).getResultMap().getSalesman();
            if (stafflist != null) {
                // Server rows are written to the cache first. refershUi then reloads from it, so
                // the filter that excludes the current user applies to fresh data too. If the
                // response has no salesman list, nothing is saved and the displayed rows stay as
                // they were.
                staffDao.save(stafflist);
                refershUi();
            }
        }
        // Runs whether or not the response reported success, passing the current row count.
        cutLyout(DATA_STATUS, salesmanList.size(), R.mipmap.no_member);
    }

    @Override
    public void onFinish(String url) {
        super.onFinish(url);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // The no-network layout is chosen only for error -1 when there is nothing to show. With
        // rows already loaded, a network error keeps the normal data layout.
        if (errorNo == -1 && salesmanList.isEmpty()) {
            cutLyout(NO_NETWORK_STATUS, salesmanList.size(), R.drawable.no_network);
        } else {
            cutLyout(DATA_STATUS, salesmanList.size(), R.mipmap.no_member);
        }
    }

    @Override
    public void wordsChange(String words) {
        Log.i("StaffFragment", "words:" + words);
        // The letter overlay is made visible on the first letter change of a drag, and fingerUp
        // hides it again.
        if (!zimu_tv.isShown()) {
            zimu_tv.setVisibility(View.VISIBLE);
        }
        zimu_tv.setText(words);

        // Jumps to the first employee whose letter equals the touched one exactly; with no match,
        // the list stays where it is.
        for (JsonObj.ResultMapBean.SalesmanBean salesmanBean : salesmanList) {
            if (salesmanBean.getFirstZiMu().equals(words)) {
                int index = salesmanList.indexOf(salesmanBean);
                // ListView positions count header views before data rows, so with one header a
                // match at index 5 scrolls to position 6.
                index = index + listview.getHeaderViewsCount();
                Log.i("StaffFragment", "index:" + index + "salesmanBean.getEmployeeName():" + salesmanBean.getEmployeeName());
                listview.setSelection(index);
                break;
            }
        }
    }

    @Override
    public void fingerUp() {
        if (zimu_tv.isShown()) {
            zimu_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Gson model of the staff list response. This fragment reads only success and
     * resultMap.salesman; the paging and message fields are carried without being used here.
     */
    public static class JsonObj {

        private boolean success;
        private String msg;
        private int code;
        private String message;
        private ResultMapBean resultMap;
        private boolean nextPage;
        private String queryString;
        private int pageIndex;
        private int totalCount;
        private int pageSize;
        private int limitIndex;
        private int pageCount;
        private boolean hasCondition;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ResultMapBean getResultMap() {
            return resultMap;
        }

        public void setResultMap(ResultMapBean resultMap) {
            this.resultMap = resultMap;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public Object getQueryString() {
            return queryString;
        }

        public void setQueryString(String queryString) {
            this.queryString = queryString;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getLimitIndex() {
            return limitIndex;
        }

        public void setLimitIndex(int limitIndex) {
            this.limitIndex = limitIndex;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public boolean isHasCondition() {
            return hasCondition;
        }

        public void setHasCondition(boolean hasCondition) {
            this.hasCondition = hasCondition;
        }

        public static class ResultMapBean {
            private List<SalesmanBean> salesman;

            public List<SalesmanBean> getSalesman() {
                return salesman;
            }

            public void setSalesman(List<SalesmanBean> salesman) {
                this.salesman = salesman;
            }

            /**
             * One staff member as parsed from the server. The same objects are saved and reloaded
             * through StaffDao and bound by the adapter. firstZiMu drives both the section
             * headings and the letter jumps.
             */
            public static class SalesmanBean {

                private String _id;
                private String merchantCode;
                private String userid;
                private String employeeName;
                private String employeeCode;
                private int employeeType;
                private String employeeTypeName;
                private String appUserId;
                private String sex;
                private String phoneNumber;
                private String consultationNumber;
                private String praiseNumber;
                private String headPictures;
                private String practiceQualification;
                private String storeinfo;
                private int professionalType;
                private boolean online;
                private String firstZiMu;

                public String getFirstZiMu() {
                    return firstZiMu;
                }

                public void setFirstZiMu(String firstZiMu) {
                    this.firstZiMu = firstZiMu;
                }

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

                public String getPraiseNumber() {
                    return praiseNumber;
                }

                public void setPraiseNumber(String praiseNumber) {
                    this.praiseNumber = praiseNumber;
                }

                public String getPracticeQualification() {
                    return practiceQualification;
                }

                public void setPracticeQualification(String practiceQualification) {
                    this.practiceQualification = practiceQualification;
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

                public String getEmployeeCode() {
                    return employeeCode;
                }

                public void setEmployeeCode(String employeeCode) {
                    this.employeeCode = employeeCode;
                }

                public String getEmployeeTypeName() {
                    return employeeTypeName;
                }

                public void setEmployeeTypeName(String employeeTypeName) {
                    this.employeeTypeName = employeeTypeName;
                }

                public boolean isOnline() {
                    return online;
                }

                public void setOnline(boolean online) {
                    this.online = online;
                }

                public String getEmployeeName() {
                    return employeeName;
                }

                public void setEmployeeName(String employeeName) {
                    this.employeeName = employeeName;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }


                public String getConsultationNumber() {
                    return consultationNumber;
                }

                public void setConsultationNumber(String consultationNumber) {
                    this.consultationNumber = consultationNumber;
                }


                public String getStoreinfo() {
                    return storeinfo;
                }

                public void setStoreinfo(String storeinfo) {
                    this.storeinfo = storeinfo;
                }

                public String getMerchantCode() {
                    return merchantCode;
                }

                public void setMerchantCode(String merchantCode) {
                    this.merchantCode = merchantCode;
                }

                public int getProfessionalType() {
                    return professionalType;
                }

                public void setProfessionalType(int professionalType) {
                    this.professionalType = professionalType;
                }

                public int getIsSelect() {
                    return isSelect;
                }

                public void setIsSelect(int isSelect) {
                    this.isSelect = isSelect;
                }

                @Transient
                private transient int isSelect;

            }
        }
    }
}
