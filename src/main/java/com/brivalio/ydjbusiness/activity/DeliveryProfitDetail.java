/*
 * Shows one month's delivery earnings as a list of per-day bars. initWidget reads the month
 * summary passed in the intent extra "data", fills the title and header, and attaches
 * ProfitAdapter. initData then asks for the first page, and each successful reply in onSuccess
 * appends its days to the shared datalist, raises maxValue if needed, refreshes the list and asks
 * for the next page. The adapter sizes each bar from Mwidth and maxValue, so both must be set
 * before rows carry meaning.
 */
package com.brivalio.ydjbusiness.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class DeliveryProfitDetail extends LXActivity {
    @BindView(id = R.id.listview)
    ListView listview;
    private ProfitAdapter ada;

    @BindView(id = R.id.textview1)
    TextView text1;

    @BindView(id = R.id.textview2)
    TextView text2;

    /**
     * Rows for every page loaded so far, shared by onSuccess, which appends to it, and
     * ProfitAdapter, which reads it directly.
     */
    List<JsonObj.DataListBean> datalist=new ArrayList<>();
    /**
     * Largest daily earnings among all loaded rows; it is never lowered, and it is the divisor
     * that turns each day's earnings into a bar length.
     */
    double maxValue=0;
    /**
     * Usable row width in pixels: screen width minus 20 dp, set once in initWidget and read by
     * every getView call.
     */
    private int Mwidth=0;

    private int pageSize = 20;       //每页数量
    private int pageIndex = 1;            //当前页码
    /**
     * Month summary from the previous screen; its year and month key every request, and when it is
     * null no request is sent and the list stays empty.
     */
    DeliveryProfitActivity.JsonObj.DataListBean data=null;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_delivery_profit_detail);

    }

    @Override
    public void initWidget() {
        // Without the "data" extra this is null, which leaves the generic title and blank header
        // below.
        data=(DeliveryProfitActivity.JsonObj.DataListBean)getIntent().getSerializableExtra("data");

        WindowManager wm = getWindowManager();
        // If dip2px turns 20 dp into 60 px, a 1080 px wide screen gives Mwidth = 1020.
        Mwidth =wm.getDefaultDisplay().getWidth()- DisplayUitl.dip2px(context,20);
        if(data!=null&&!data.equals("")) {
            setActionTitle(data.getYear() + "年" + data.getMonth() + "月收益");
            text1.setText(data.getMonthExpressmanEarnings() + "");
            text2.setText(data.getYear() + "年" + data.getMonth() + "月份共配送" + data.getMonthFinishAmount() + "单");
        }else {
            setActionTitle("收益");
        }
        // The adapter is kept in ada so onSuccess can refresh the list after each page.
        listview.setAdapter(ada=new ProfitAdapter());
    }

    @Override
    public void initData() {
        intenet();
    }

    /**
     * Requests page pageIndex of the month's days with this activity as the callback, so the reply
     * arrives in onSuccess.
     */
    private void intenet() {
        if(data!=null&&!data.equals("")) {
            // Emptying first keeps a reload from showing the same days twice.
            datalist.clear();
            UrlConfig.GetSelfExpressDeliveryMonthInfo(context.userBean.getToken(),
                    data.getYear(), data.getMonth(), pageSize, pageIndex, kJHttp, DeliveryProfitDetail.this);
        }
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Only successful replies are parsed; otherwise the list keeps what it already shows.
        if(job.isSuccess()) {
            JsonObj obj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
            List<JsonObj.DataListBean> datalist1 = obj.getDataList();
                for (JsonObj.DataListBean db : datalist1) {
                    datalist.add(db);
                }
            // The scan covers earlier pages too, so maxValue is the maximum over every loaded day;
            // if a later page holds a bigger day, the refresh below shortens bars drawn for
            // earlier pages.
            for(int i=0;i<datalist.size();i++){
                if(datalist.get(i).getDayExpressmanEarnings()>maxValue){
                    maxValue=datalist.get(i).getDayExpressmanEarnings();
                }
            }
            ada.notifyDataSetChanged();
            // The next page is appended while the reply says there is one.
            if (obj.isNextPage()) {
                // The pre-increment sends 2 after the first page, 3 after the second and so on,
                // giving one request per reply until nextPage is false.
                UrlConfig.GetSelfExpressDeliveryMonthInfo(context.userBean.getToken(),
                        data.getYear(), data.getMonth(), pageSize, ++pageIndex, kJHttp, DeliveryProfitDetail.this);
            }
        }
    }

    /**
     * Binds one row per entry in datalist, reading the activity's maxValue and Mwidth at draw
     * time.
     */
    class ProfitAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored, so no width or
            // colour carries over from another day.
            view=inflater.inflate(R.layout.delivery_profit_detail_item,null);
            JsonObj.DataListBean item=datalist.get(i);

            LinearLayout layout=(LinearLayout)view.findViewById(R.id.layout);
            TextView pfdate=(TextView)view.findViewById(R.id.profit_date);
            TextView pfmoney=(TextView)view.findViewById(R.id.profit_money);

            // Days with deliveries get a coloured bar scaled to earnings, days with none get plain
            // text, and a negative count leaves the row as inflated.
            if(item.getDayFinishAmount()>0) {
                pfdate.setText(item.getDayDate());
                pfdate.setBackgroundColor(Color.parseColor("#ff6765"));
                pfmoney.setText(item.getDayFinishAmount() + "单," + item.getDayExpressmanEarnings() + "元");
                pfmoney.setBackgroundColor(Color.parseColor("#ff6765"));
                int x=DisplayUitl.dip2px(context,50);
                int y=DisplayUitl.dip2px(context,75);
                // x is held back for the date label and y is the shortest bar, so z is the room
                // left to scale; at 3 px per dp with Mwidth 1020, x = 150, y = 225 and z = 645.
                int z=Mwidth-x-y;
                // The int earnings are divided by a double, so this is a fraction from 0 to 1
                // rather than integer division.
                double a= item.getDayExpressmanEarnings()/maxValue;

                ViewGroup.LayoutParams lp = pfmoney.getLayoutParams();
                // Continuing the example, a day earning 30 when maxValue is 60 gets 0.5 × 645 +
                // 225 = 547 px, and the top day gets 870 px, which is Mwidth minus x.
                lp.width = (int)(z*a)+y;

                pfmoney.setLayoutParams(lp);

            }else if(item.getDayFinishAmount()==0){
                pfdate.setText(item.getDayDate());
                // A zero day shows fixed zero figures and keeps the layout's own bar width and
                // colours.
                pfmoney.setText(" 0"+"单,"+0+"元");
            }

            return view;
        }
    }

    /**
     * 返回数据模型
     * */
    class JsonObj{

        /**
         * Gson fills these by field name from the reply; onSuccess reads only dataList and
         * nextPage.
         */
        private boolean success;
        private String msg;
        private int code;
        private String message;
        private Object resultMap;
        private boolean nextPage;
        private Object queryString;
        private int pageIndex;
        private int totalCount;
        private int pageSize;
        private int limitIndex;
        private int pageCount;
        private boolean hasCondition;
        private List<DataListBean> dataList;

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

        public Object getResultMap() {
            return resultMap;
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

        public Object getQueryString() {
            return queryString;
        }

        public void setQueryString(Object queryString) {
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
         * One day of the month: dayDate is shown as the row label exactly as sent, and the two
         * counts drive the bar and its text.
         */
        public class DataListBean  {

            private String dayDate;
            private int day;
            private int month;
            private int year;
            private int dayExpressmanEarnings;
            private int dayFinishAmount;

            public int getDayExpressmanEarnings() {
                return dayExpressmanEarnings;
            }

            public void setDayExpressmanEarnings(int dayExpressmanEarnings) {
                this.dayExpressmanEarnings = dayExpressmanEarnings;
            }

            public String getDayDate() {
                return dayDate;
            }

            public void setDayDate(String dayDate) {
                this.dayDate = dayDate;
            }

            public int getDayFinishAmount() {
                return dayFinishAmount;
            }

            public void setDayFinishAmount(int dayFinishAmount) {
                this.dayFinishAmount = dayFinishAmount;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }
        }
    }
}
