/*
 * Shows the store dashboard: the toolbar holds the current store name, four counters come from a
 * store-center request, and tiles open the matching management screens. initWidget tints the
 * status-bar strip and sets the title. initData either redraws from the cached obj or sends the
 * request with the store code, today's formatted time and the token. onSuccess parses the reply
 * into obj and calls refershUI. The title opens a store chooser only when the user has more than
 * one store id, and onActivityResult requests the counters again once that returns.
 */
package com.brivalio.ydjbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.activity.ChooseStoresActivity;
import com.brivalio.ydjbusiness.activity.CouponActivity;
import com.brivalio.ydjbusiness.activity.GoodsManageActivity_new;
import com.brivalio.ydjbusiness.activity.Main2Activity;
import com.brivalio.ydjbusiness.activity.MerchantStaffActivity;
import com.brivalio.ydjbusiness.activity.MyStoreInfoActivity;
import com.brivalio.ydjbusiness.activity.OrderManageActivity_new;
import com.brivalio.ydjbusiness.activity.StoreAchievementActivity;
import com.brivalio.ydjbusiness.activity.VIPmanageActivity_new;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import org.kymjs.kjframe.ui.BindView;

public class MainFragment3 extends LXFragment {

    @BindView(id = R.id.toolbar_title_tv, click = true)
    TextView toolbarTitleTv;
    /**
     * Arrow icon shown at the right of the title when several stores can be chosen; loaded once
     * and kept across view recreation.
     */
    private Drawable selectmored;

    @BindView(id = R.id.visitor_count_tv)
    TextView visitorCountTv;

    @BindView(id = R.id.order_count_tv)
    TextView orderCountTv;

    @BindView(id = R.id.nosend_count_tv)
    TextView nosendCountTv;

    @BindView(id = R.id.total_money_tv)
    TextView totalMoneyTv;

    @BindView(id = R.id.goods_manage_ll, click = true)
    LinearLayout goodsManageLl;
    @BindView(id = R.id.vip_manage_ll, click = true)
    LinearLayout vipManageLl;

    @BindView(id = R.id.nosend_count_ll, click = true)
    View nosendCountLl;

    @BindView(id = R.id.store_info_ll, click = true)
    LinearLayout storeInfoLl;
    @BindView(id = R.id.preferential_activity_ll, click = true)
    LinearLayout preferentialActivityLl;
    @BindView(id = R.id.store_performance_ll, click = true)
    LinearLayout storePerformanceLl;
    @BindView(id = R.id.store_staff_ll, click = true)
    LinearLayout storeStaffLl;

    @BindView(id = R.id.status_ll, click = true)
    View statusLl;

    /**
     * Latest pending-order count (storeOrderAmount), written by refershUI just before
     * Main2Activity.refershOrderNumber is called; stays 0 until the first successful response.
     */
    public int orderdelivery = 0;

    /**
     * Parsed counters from the last successful response; null until then, and while null initData
     * sends a request instead of redrawing.
     */
    private JsonObj.DataBean obj;

    /**
     * Gson target for the store-center reply: only the data object is read, and DataBean field
     * names must match the JSON keys to be filled, with missing keys left at 0.
     */
    class JsonObj {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public class DataBean {

            private int todayWatchCount;
            private double payStoreTotalMoney;
            private int finishStoreOrderAmount;
            private int finishMerOrderAmount;
            private int storeOrderAmount;
            private double payMerTotalMoney;

            public int getStoreOrderAmount() {
                return storeOrderAmount;
            }

            public void setStoreOrderAmount(int storeOrderAmount) {
                this.storeOrderAmount = storeOrderAmount;
            }

            public double getPayMerTotalMoney() {
                return payMerTotalMoney;
            }

            public void setPayMerTotalMoney(double payMerTotalMoney) {
                this.payMerTotalMoney = payMerTotalMoney;
            }

            public double getPayStoreTotalMoney() {
                return payStoreTotalMoney;
            }

            public void setPayStoreTotalMoney(double payStoreTotalMoney) {
                this.payStoreTotalMoney = payStoreTotalMoney;
            }

            public int getFinishStoreOrderAmount() {
                return finishStoreOrderAmount;
            }

            public void setFinishStoreOrderAmount(int finishStoreOrderAmount) {
                this.finishStoreOrderAmount = finishStoreOrderAmount;
            }

            public int getFinishMerOrderAmount() {
                return finishMerOrderAmount;
            }

            public void setFinishMerOrderAmount(int finishMerOrderAmount) {
                this.finishMerOrderAmount = finishMerOrderAmount;
            }

            public int getTodayWatchCount() {
                return todayWatchCount;
            }

            public void setTodayWatchCount(int todayWatchCount) {
                this.todayWatchCount = todayWatchCount;
            }
        }
    }


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check keeps the drawable from being loaded again each time the view is
        // inflated.
        if (selectmored == null) {
            selectmored = getResources().getDrawable(R.mipmap.selectmore);
        }
        View view = inflater.inflate(R.layout.fragment_main3, container, false);
        return view;
    }


    @Override
    protected void initWidget() {
        // Below API 21 the strip behind the status bar gets a translucent black on API 19 and 20,
        // and is removed entirely below 19.
        if (Build.VERSION.SDK_INT < 21) {
            if (Build.VERSION.SDK_INT >= 19) {
                statusLl.setBackgroundColor(Color.parseColor("#33000000"));
            } else {
                statusLl.setVisibility(View.GONE);
            }
        }

        // Store ids are comma-separated: "12,15" splits into two entries, so the title gets the
        // arrow with 6dp of padding converted to pixels. A single id, or an empty string (one
        // empty entry), shows only the name.
        String[] ids = context.userBean.getStoreIds().split(",");
        if (ids.length > 1) {
            toolbarTitleTv.setText(context.userBean.getStoreName());
            toolbarTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, selectmored, null);
            toolbarTitleTv.setCompoundDrawablePadding(DisplayUitl.dip2px(context, 6));
        } else {
            toolbarTitleTv.setText(context.userBean.getStoreName());
        }
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title_tv:
                // Same multiple-store test as initWidget, so with one store the click does
                // nothing; request code 1 routes the chooser's result back to onActivityResult
                // here.
                String[] ids = context.userBean.getStoreIds().split(",");
                if (ids.length > 1) {
                    Intent intent = new Intent(context, ChooseStoresActivity.class);
                    intent.putExtra("chooseType", 100);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.goods_manage_ll:
                context.startActivity(GoodsManageActivity_new.class);
                break;
            case R.id.vip_manage_ll:
                context.startActivity(VIPmanageActivity_new.class);
                break;
            case R.id.nosend_count_ll:
                // Built as an explicit intent because it carries the extra startIndex 1; the other
                // tiles use the context's class-only helper.
                Intent intent1=new Intent(context,OrderManageActivity_new.class);
                intent1.putExtra("startIndex",1);
                startActivity(intent1);
                break;
            case R.id.store_info_ll:
                context.startActivity(MyStoreInfoActivity.class);
                break;
            case R.id.preferential_activity_ll:
                context.startActivity(CouponActivity.class);
                break;
            case R.id.store_performance_ll:
                context.startActivity(StoreAchievementActivity.class);
                break;
            case R.id.store_staff_ll:
                context.startActivity(MerchantStaffActivity.class);
                break;
        }
    }

    @Override
    public void initData() {

        // A cached obj is redrawn without a network call; otherwise the request uses the current
        // time formatted by DateUtils.getStrTime, with this fragment as the callback.
        if (obj != null) {
            refershUI();
        } else {
            UrlConfig.StoreCenter(context.userBean.getStoreCode(), DateUtils.getStrTime(System.currentTimeMillis()), context.userBean.getToken(), kJHttp, this);
        }

    }

    @Override
    public void onSuccess(String url, String t) {
        // The base handler runs first. The body is parsed only when job reports success, so a
        // failed reply leaves the previous obj and views untouched.
        super.onSuccess(url, t);

        if (job.isSuccess()) {
            obj = GsonUtil.parseJsonWithGson(t, JsonObj.class).getData();
            refershUI();
        }

    }

    private void refershUI() {
        // The title is set again here because the selected store may have changed after the
        // chooser returned.
        String[] ids = context.userBean.getStoreIds().split(",");
        if (ids.length > 1) {
            toolbarTitleTv.setText(context.userBean.getStoreName());
            toolbarTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, selectmored, null);
            toolbarTitleTv.setCompoundDrawablePadding(DisplayUitl.dip2px(context, 6));
        } else {
            toolbarTitleTv.setText(context.userBean.getStoreName());
        }

        if (obj != null) {
            // A double concatenated with "" prints zero as "0.0", so zero gets its own branch;
            // 12.5 still prints as "12.5".
            if (obj.getPayStoreTotalMoney() == 0) {
                totalMoneyTv.setText("0");
            } else {
                totalMoneyTv.setText(obj.getPayStoreTotalMoney() + "");
            }

            visitorCountTv.setText(obj.getTodayWatchCount() + "");
            orderCountTv.setText(obj.getFinishStoreOrderAmount() + "");
            nosendCountTv.setText(obj.getStoreOrderAmount() + "");
            // Stored before the static refresh call so anything reading orderdelivery during that
            // call sees the new count.
            orderdelivery = obj.getStoreOrderAmount();
            Main2Activity.refershOrderNumber();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, including a cancelled chooser, and always re-requests rather than
        // reusing obj.
        UrlConfig.StoreCenter(context.userBean.getStoreCode(), DateUtils.getStrTime(System.currentTimeMillis()), context.userBean.getToken(), kJHttp, this);
    }


}
