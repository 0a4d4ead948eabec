/*
 * Shows the logistics detail of one order: the courier status, carrier name, waybill number and
 * phone above a list of tracking entries. setRootView reads orderId and goodsPic from the intent
 * and builds a ListLXFragment whose CommonAdapter is backed by the list field. initData puts that
 * fragment into R.id.root and starts the request. onSuccess parses the response into JsonObj,
 * refills the same list instance with its send entries and calls refershUI to fill the header and
 * hand the adapter back to the fragment.
 */
package com.brivalio.ydjbusiness.activity;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 物流详情
 */
public class LogisticsActivity extends LXActivity {


    private ListLXFragment llf;
    @BindView(id = R.id.status_name_tv)
    TextView statusNameTv;
    @BindView(id = R.id.goods_pic_ima)
    ImageView goodsPicIma;
    @BindView(id = R.id.business_name_tv)
    TextView businessNameTv;
    @BindView(id = R.id.id_tv)
    TextView idTv;
    @BindView(id = R.id.business_phone_tv)
    TextView businessPhoneTv;

    /**
     * Shared with the adapter, which renders from this instance. It is cleared and refilled in
     * place and never reassigned, so the adapter keeps seeing the current entries.
     */
    private List<JsonObj.FRTSendListBean> list = new ArrayList<>();
    private CommonAdapter<JsonObj.FRTSendListBean> ada;
    /**
     * Last parsed response. It stays null until a successful reply arrives, and refershUI does
     * nothing while it is null.
     */
    private JsonObj expressBean;
    private String orderId;
    private String goodsPic;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_logistics);
        setActionTitle("物流查询");
        // orderId is sent by internet(). goodsPic may be absent, in which case refershUI skips the
        // image.
        orderId = getIntent().getStringExtra("orderId");
        goodsPic = getIntent().getStringExtra("goodsPic");
        llf = new ListLXFragment();
        llf.setAdapter(ada = new CommonAdapter<JsonObj.FRTSendListBean>(context, list, R.layout.item_logistics) {//适配器

            @Override
            public void convert(ViewHolder helper, JsonObj.FRTSendListBean item) {
                CardView cardView = (CardView) helper.getView(R.id.round_dot_cv);
                // The entry at index 0 is compared by identity and drawn in #17C5B3 as the top
                // item. All other entries get a grey dot and #666666 text.
                if (LogisticsActivity.this.list.get(0) == item) {
                    cardView.setCardBackgroundColor(Color.parseColor("#17C5B3"));
                    helper.setTextColor(R.id.address_tv, Color.parseColor("#17C5B3"));
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#17C5B3"));
                } else {
                    cardView.setCardBackgroundColor(Color.parseColor("#999999"));
                    helper.setTextColor(R.id.address_tv, Color.parseColor("#666666"));
                    helper.setTextColor(R.id.time_tv, Color.parseColor("#666666"));
                }

                helper.setText(R.id.address_tv, item.getFRT_sendAddress());
                helper.setText(R.id.time_tv, item.getFRT_sendFTime());
            }
        });
    }

    public void refershUI() {
        if (expressBean != null) {
            // state is checked before FRT_status, so state 1 shows 已揽件 whatever FRT_status holds.
            // Otherwise FRT_status 5 gives 派件中, 3 or 4 gives 已签收, and any other value, including 0
            // when the field is missing, gives 运输中.
            if (expressBean.getState() == 1) {
                statusNameTv.setText("已揽件");
            } else if (expressBean.getFRT_status() == 5) {
                statusNameTv.setText("派件中");
            } else if (expressBean.getFRT_status() == 3 || expressBean.getFRT_status() == 4) {
                statusNameTv.setText("已签收");
            } else {
                statusNameTv.setText("运输中");
            }

            if (TextUtils.notEmpty(goodsPic))
                PhotoUtils.displayImage(context, goodsPic, goodsPicIma, R.drawable.defaultp);

            businessNameTv.setText("承运商家：" + expressBean.getFRT_name());
            // A null waybill number or phone becomes an empty string, so the label shows only its
            // prefix.
            idTv.setText("运单编号：" + TextUtils.ifNullReturn(expressBean.getMFO_freightNumber(), ""));
            businessPhoneTv.setText("官方电话：" + TextUtils.ifNullReturn(expressBean.getFRT_phone(), ""));
            llf.setAdapter(ada);
        }
    }

    @Override
    public void initData() {
        super.initData();
        changeFragment(R.id.root, llf);
        internet();
    }

    public void internet() {
        // Sends the order id with the logged-in user's token. This activity is passed as the
        // callback, so the reply arrives in onSuccess.
        UrlConfig.LogisticsDetail(orderId, context.userBean.getToken(), kJHttp, this);
    }

    @Override
    public void onSuccess(String url, final String t) {
        super.onSuccess(url, t);
        // job is the inherited field, read after super.onSuccess has run. Parsing happens only
        // when it reports success and carries a non-empty object string.
        if (job.isSuccess() && TextUtils.notEmpty(job.getObj())) {
            expressBean = GsonUtil.parseJsonWithGson(job.getObj(), JsonObj.class);
            if (expressBean != null) {
                // The list is cleared before copying, so a repeated response replaces the entries
                // rather than appending to them; a null FRT_sendList leaves the list empty.
                list.clear();
                if (expressBean.getFRT_sendList() != null) {
                    for (JsonObj.FRTSendListBean frtSendListBean : expressBean.getFRT_sendList()) {
                        list.add(frtSendListBean);
                    }
                }
                refershUI();
            }
        }
    }

    /**
     * Gson model of the detail response. Field names match the JSON keys, which Gson maps by name,
     * and absent int fields stay 0.
     */
    class JsonObj {
        private String FRT_name;
        private int FRT_id;
        private String FRT_code;
        private String MFO_freightNumber;
        private String FRT_phone;
        private int FRT_status;
        private List<FRTSendListBean> FRT_sendList;
        private int state;

        public String getFRT_name() {
            return FRT_name;
        }

        public void setFRT_name(String FRT_name) {
            this.FRT_name = FRT_name;
        }

        public int getFRT_id() {
            return FRT_id;
        }

        public void setFRT_id(int FRT_id) {
            this.FRT_id = FRT_id;
        }

        public String getFRT_code() {
            return FRT_code;
        }

        public void setFRT_code(String FRT_code) {
            this.FRT_code = FRT_code;
        }

        public String getMFO_freightNumber() {
            return MFO_freightNumber;
        }

        public void setMFO_freightNumber(String MFO_freightNumber) {
            this.MFO_freightNumber = MFO_freightNumber;
        }

        public String getFRT_phone() {
            return FRT_phone;
        }

        public void setFRT_phone(String FRT_phone) {
            this.FRT_phone = FRT_phone;
        }

        public int getFRT_status() {
            return FRT_status;
        }

        public void setFRT_status(int FRT_status) {
            this.FRT_status = FRT_status;
        }

        public List<FRTSendListBean> getFRT_sendList() {
            return FRT_sendList;
        }

        public void setFRT_sendList(List<FRTSendListBean> FRT_sendList) {
            this.FRT_sendList = FRT_sendList;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * One tracking step; the adapter shows FRT_sendAddress and FRT_sendFTime.
         */
        public class FRTSendListBean {

            private String FRT_sendAddress;
            private String FRT_sendTime;
            private String FRT_sendFTime;


            public String getFRT_sendAddress() {
                return FRT_sendAddress;
            }

            public void setFRT_sendAddress(String FRT_sendAddress) {
                this.FRT_sendAddress = FRT_sendAddress;
            }

            public String getFRT_sendTime() {
                return FRT_sendTime;
            }

            public void setFRT_sendTime(String FRT_sendTime) {
                this.FRT_sendTime = FRT_sendTime;
            }

            public String getFRT_sendFTime() {
                return FRT_sendFTime;
            }

            public void setFRT_sendFTime(String FRT_sendFTime) {
                this.FRT_sendFTime = FRT_sendFTime;
            }
        }
    }
}
