/*
 * Shows a ranking of deliverymen for one of four periods and in one of two orders. Radio buttons
 * rb1 to rb4 set timeType 1 to 4, and the two SuperTextView tabs set rankType 1 or 2 and swap
 * their colours. Every change, and the first initData call, goes through internet(), which empties
 * the shared datalist, refreshes the list and requests the ranking. onSuccess appends the reply's
 * rows and refreshes again. The row binder reads rankType when it draws, choosing which figure
 * leads, and takes each rank number from the row's position in datalist.
 */
package com.brivalio.ydjbusiness.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class DeliveryRanking extends LXActivity {


    /**
     * With click set, taps on these buttons are passed to widgetClick, where each one picks its
     * period.
     */
    @BindView(id=R.id.rb1,click =true)
    RadioButton rb1;
    @BindView(id=R.id.rb2,click =true)
    RadioButton rb2;
    @BindView(id=R.id.rb3,click =true)
    RadioButton rb3;
    @BindView(id=R.id.rb4,click =true)
    RadioButton rb4;
    /**
     * The group is wired for clicks too, but its id matches no case in widgetClick, so a tap on
     * the group itself changes nothing.
     */
    @BindView(id=R.id.radioGroup,click =true)
    RadioGroup rg;
    @BindView(id = R.id.linelayout1,click = true)
    SuperTextView layout1;
    @BindView(id = R.id.linelayout2,click = true)
    SuperTextView layout2;
    @BindView(id = R.id.listview)
    ListView listview;

    private CommonAdapter<JsonObj.DataListBean> ada;
    /**
     * Rows shown by ada; internet empties it and onSuccess refills it, and each change is followed
     * by a refresh of ada.
     */
    List<JsonObj.DataListBean> datalist = new ArrayList<>();
    /**
     * Period sent with the request: 1 to 4 for rb1 to rb4, 1 until a button is tapped.
     */
    private int timeType=1;
    /**
     * Order sent with the request and also read by convert: 1 leads with earnings, 2 leads with
     * order count.
     */
    private int rankType=1;
    /**
     * pageIndex and pageSize never change in this class, so each request asks for page 1 with 20
     * rows.
     */
    private int pageIndex=1;
    private int pageSize=20;
    private boolean nextPage=true;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_delivery_ranking);
        setActionTitle("配送排行榜");
    }

    @Override
    public void initWidget() {
        // convert fills one ranking row, and its text depends on rankType at the moment the row is
        // drawn.
        listview.setAdapter(ada=new CommonAdapter<JsonObj.DataListBean>(context,datalist,R.layout.delivery_ranking_item) {
            @Override
            public void convert(ViewHolder helper,JsonObj.DataListBean item) {
                TextView text1=helper.getView(R.id.textview1);
                TextView text2=helper.getView(R.id.textview2);
                TextView text3=helper.getView(R.id.textview3);
                TextView text4=helper.getView(R.id.textview4);
                TextView text5=helper.getView(R.id.textview5);

                ImageView view=helper.getView(R.id.ima);

                text2.setText(item.getExpressmanName());
                // For a man with 120 earnings and 8 orders, rankType 1 shows "120元;" then "8" and
                // "单", while rankType 2 shows "8单;" then "120" and "元".
                if(rankType==1){
                    text3.setText(item.getExpressmanEarnings()+"元;");
                    text4.setText(item.getFinishAmount()+"");
                    text5.setText("单");
                }else if(rankType==2){
                    text3.setText(item.getFinishAmount()+"单;");
                    text4.setText(item.getExpressmanEarnings()+"");
                    text5.setText("元");
                }

                // The rank is the 1-based position of this exact object in datalist, found by
                // reference, so the third row shows "3" and the ranking follows the order in which
                // the server sent the rows.
                for(int i=0;i<datalist.size();i++){
                    if(item==datalist.get(i)){
                        text1.setText((i+1)+"");
                    }
                }

                helper.setImageByUrl(R.id.ima, item.getHeadPicture(), R.mipmap.head);

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.rb1:
                // Period buttons leave rankType as it is and let internet do the clearing and the
                // request.
                timeType=1;
                internet();
                break;
            case R.id.rb2:
                timeType=2;
                internet();
                break;
            case R.id.rb3:
                timeType=3;
                internet();
                break;
            case R.id.rb4:
                timeType=4;
                internet();
                break;
            case R.id.linelayout1:{
                // The chosen tab gets the highlight fill and white text, and the other returns to
                // a white fill and grey text.
                layout1.setSolid(Color.parseColor("#17c5b3"));
                layout1.setTextColor(Color.parseColor("#ffffff"));
                layout2.setSolid(Color.parseColor("#ffffff"));
                layout2.setTextColor(Color.parseColor("#999999"));
                rankType=1;
                datalist.clear();
                internet();
                break;
            }
            case R.id.linelayout2:
                layout1.setSolid(Color.parseColor("#ffffff"));
                layout1.setTextColor(Color.parseColor("#999999"));
                layout2.setSolid(Color.parseColor("#17c5b3"));
                layout2.setTextColor(Color.parseColor("#ffffff"));
                rankType=2;
                datalist.clear();
                internet();
                break;
        }
    }

    @Override
    public void initData() {
        // First load uses the defaults, period 1 and order 1.
        super.initData();
        internet();
    }

    private void internet(){
        // The old ranking is cleared from the screen at once, so rows from the previous period or
        // order are never mixed with the new reply.
        datalist.clear();
        // ada is only created in initWidget, so the refresh is skipped if it does not exist yet.
        if(ada!=null){
            ada.notifyDataSetChanged();
        }
        // The reply comes back to onSuccess because this activity is passed as the callback.
        UrlConfig.GetDeliverymanRanking(context.userBean.getToken(),timeType,rankType,pageSize,pageIndex,kJHttp,DeliveryRanking.this);

    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if(job.isSuccess()){
            // Only the ranking reply is handled here; other URLs are ignored.
            if(url.equals(UrlConfig.DeliverymanRankingURL)){
                // A null dataList shows the "暂无数据" toast, while an empty but present list adds
                // nothing and leaves the list blank without a toast.
                if(GsonUtil.parseJsonWithGson(t,JsonObj.class).getDataList()!=null&&!GsonUtil.parseJsonWithGson(t,JsonObj.class).getDataList().equals("")) {
                    List<JsonObj.DataListBean> datalist1 = GsonUtil.parseJsonWithGson(t, JsonObj.class).getDataList();
                    for (JsonObj.DataListBean db : datalist1) {
                        datalist.add(db);
                    }
                    ada.notifyDataSetChanged();
                }else {showShortToast("暂无数据");}
            }
        }
    }

    /**
     * 返回数据模型
     * */
    class JsonObj{

        /**
         * Gson fills these by field name; onSuccess reads only dataList.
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
         * One deliveryman's row: name, earnings, order count and avatar URL are shown, and
         * expressStatus and expressmanUserid are carried but not displayed.
         */
        public class DataListBean {

            private int expressStatus;
            private String expressmanName;
            private int expressmanEarnings;
            private int finishAmount;
            private int expressmanUserid;
            private String headPicture;

            public String getHeadPicture() {
                return headPicture;
            }

            public void setHeadPicture(String headPicture) {
                this.headPicture = headPicture;
            }

            public int getExpressmanUserid() {
                return expressmanUserid;
            }

            public void setExpressmanUserid(int expressmanUserid) {
                this.expressmanUserid = expressmanUserid;
            }

            public int getFinishAmount() {
                return finishAmount;
            }

            public void setFinishAmount(int finishAmount) {
                this.finishAmount = finishAmount;
            }

            public int getExpressmanEarnings() {
                return expressmanEarnings;
            }

            public void setExpressmanEarnings(int expressmanEarnings) {
                this.expressmanEarnings = expressmanEarnings;
            }

            public int getExpressStatus() {
                return expressStatus;
            }

            public void setExpressStatus(int expressStatus) {
                this.expressStatus = expressStatus;
            }

            public String getExpressmanName() {
                return expressmanName;
            }

            public void setExpressmanName(String expressmanName) {
                this.expressmanName = expressmanName;
            }
        }
    }
}
