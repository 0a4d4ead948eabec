/*
 * Shows a paged list of delivery-cancellation notices inside a refreshable list fragment.
 * initWidget builds the fragment with a CommonAdapter over ctlist. It also wires a scroll to the
 * bottom to load the next page, and pull-to-refresh to restart at page 1. initData attaches the
 * fragment and sends the first request. Each request goes out through intenet with the user's
 * token, pageSize and pageIndex; onSuccess parses the reply into JsonObj, fills ctlist and records
 * whether another page exists. onFinish then rolls pageIndex back if that page did not load.
 */
package com.brivalio.ydjbusiness.activity;

import android.widget.ListView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.ListRefershFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.widget.RefershListView;

/**
 * 配送取消通知
 */
public class DeliveryManTip extends LXActivity {
    /**
     * Rows shown by the adapter; this same list object is handed to CommonAdapter, so rows are
     * added or cleared here and then announced with notifyDataSetChanged.
     */
    List<JsonObj.DataListBean> ctlist = new ArrayList<>();
    private CommonAdapter<JsonObj.DataListBean> ada;
    /**
     * Page requested next, starting at 1; it is advanced on a scroll to the bottom, reset on
     * pull-to-refresh, and stepped back in onFinish when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private ListRefershFragment mlistview;
    /**
     * Set false before each request and true only in the success branch of onSuccess; onFinish
     * reads it to decide whether to undo the page advance.
     */
    private boolean pageLoaded;

    @Override
    public void setRootView() {
        // The layout is only a container; initData places the list fragment into R.id.root.
        setContentView(R.layout.empty_layout);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setActionTitle("配送取消通知");
        // The fragment and its adapter are built here, before initData attaches the fragment and
        // sends the first request, so ada exists when the first response arrives.
        mlistview = new ListRefershFragment();
        mlistview.setDividerHeight(0);
        mlistview.setAdapter(ada = new CommonAdapter<JsonObj.DataListBean>(context, ctlist, R.layout.delivery_man_tip) {
            @Override
            public void convert(ViewHolder helper, JsonObj.DataListBean item) {

                // cancelTime arrives as a string and is parsed to a long before formatting with
                // year, month, day, hour, minute and second units; a null or non-numeric value
                // makes Long.parseLong throw NumberFormatException.
                helper.setText(R.id.tips_time, DateUtils.getStrTime("yyyy年MM月dd日HH时mm分ss秒", Long.parseLong(item.getCancelTime())));
                helper.setText(R.id.tips_ordernumber ,"订单号：" +item.getOrderId());
                helper.setText(R.id.tips_pickupAdd,"取货点："+item.getStoreAddress());
                helper.setText(R.id.tips_delivertyAdd,"送货点："+item.getConsigneeDetailedAddress());
                helper.setText(R.id.tips_reason,"配送取消原因："+item.getCancelReason());
            }
        });

        mlistview.setOnScrollListener(new RefershListView.OnScrollPositionListener() {
            @Override
            public void onScrollBotton(ListView v) {
                // Advances only when the last response said more pages exist, a flag set at the
                // end of onSuccess.
                if (mlistview.isNextPage()) {
                    pageIndex++;
                    intenet();
                }
            }

            @Override
            public void onRefersh(ListView v) {
                pageIndex = 1;
                // Clearing and notifying first empties the visible list while page 1 is reloaded.
                ctlist.clear();
                ada.notifyDataSetChanged();
                intenet();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        changeFragment(R.id.root, mlistview);
        intenet();
    }

    private void intenet() {
        // A page-1 request starts from an empty list; later pages keep the rows already loaded.
        if (pageIndex == 1) {
            ctlist.clear();
        }
        pageLoaded = false;
        // This activity is passed as the callback, so the reply comes back through onSuccess and
        // onFinish.
        UrlConfig.GetSelfbuildRecordExpresscancelList(context.userBean.getToken(), pageSize, pageIndex, kJHttp, this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Unless the inherited job reports success, nothing is added and the next-page flag is
        // left as it was.
        if (job.isSuccess()) {
            pageLoaded = true;
            new MainActivityForDeliveryMan().setIsshowdot(false);
            DeliveryManTip.JsonObj obj = GsonUtil.parseJsonWithGson(t, DeliveryManTip.JsonObj.class);
            List<DeliveryManTip.JsonObj.DataListBean> datalist1 = GsonUtil.parseJsonWithGson(t, DeliveryManTip.JsonObj.class).getDataList();
            // Cleared again on page 1 so that response replaces the rows instead of being appended
            // to them.
            if (pageIndex == 1) {
                ctlist.clear();
            }
            if (datalist1 != null && !datalist1.equals("")) {
                // Rows are appended in response order, so page n lands after page n-1.
                for (JsonObj.DataListBean db : datalist1) {
                    ctlist.add(db);
                }
                ada.notifyDataSetChanged();
            }

            // This flag gates onScrollBotton: while it is false, reaching the bottom sends no
            // further request.
            mlistview.setNextPage(obj.isNextPage());
        }
    }

    @Override
    public void onFinish(String url) {
        super.onFinish(url);
        // Rolls back a page advance that did not load. After a scroll moves pageIndex from 2 to 3,
        // a failed page 3 leaves pageLoaded false, so pageIndex returns to 2 and the next bottom
        // scroll asks for page 3 again. Page 1 is never decremented.
        if (!pageLoaded && pageIndex > 1) {
            pageIndex--;
        }
        mlistview.onFinish(url);
    }

    /**
     * Response envelope parsed from the JSON text by GsonUtil; its field names act as the JSON
     * keys, so renaming a field stops that value from being filled. This activity reads only
     * dataList and nextPage from it.
     */
    public static class JsonObj {

        private Object resultMap;
        private boolean nextPage;
        private String queryString;
        private int pageIndex;
        private int totalCount;
        private int pageSize;
        private int limitIndex;
        private int pageCount;
        private boolean hasCondition;

        private List<DataListBean> dataList;
        private boolean success;
        private String msg;
        private String message;
        private int code;

        public Object getResultMap() {
            return resultMap;
        }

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

        public void setResultMap(Object resultMap) {
            this.resultMap = resultMap;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public String getQueryString() {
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

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One cancelled delivery; convert shows cancelTime, orderId, storeAddress,
         * consigneeDetailedAddress and cancelReason, and the remaining fields are carried but not
         * displayed.
         */
        public static class DataListBean {

            private int storeId;
            private String storeCode;
            private String storeName;
            private String orderId;
            private String cancelReason;
            private String cancelTime;
            private String issueTime;
            private String orderTime;
            private String storeAddress;
            private String consigneeHouseNumber;
            private String consigneeDetailedAddress;

            public String getConsigneeHouseNumber() {
                return consigneeHouseNumber;
            }

            public void setConsigneeHouseNumber(String consigneeHouseNumber) {
                this.consigneeHouseNumber = consigneeHouseNumber;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getCancelTime() {
                return cancelTime;
            }

            public void setCancelTime(String cancelTime) {
                this.cancelTime = cancelTime;
            }

            public String getIssueTime() {
                return issueTime;
            }

            public void setIssueTime(String issueTime) {
                this.issueTime = issueTime;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getConsigneeDetailedAddress() {
                return consigneeDetailedAddress;
            }

            public void setConsigneeDetailedAddress(String consigneeDetailedAddress) {
                this.consigneeDetailedAddress = consigneeDetailedAddress;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public String getCancelReason() {
                return cancelReason;
            }

            public void setCancelReason(String cancelReason) {
                this.cancelReason = cancelReason;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getStoreCode() {
                return storeCode;
            }

            public void setStoreCode(String storeCode) {
                this.storeCode = storeCode;
            }
        }
    }

}
