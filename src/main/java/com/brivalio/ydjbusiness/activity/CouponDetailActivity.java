/*
 * Shows the details of one coupon. setRootView reads couponId from the launching Intent, and
 * initData requests the detail only when that id is present. onSuccess parses the reply into the
 * nested JsonObj beans, keeps its data in couponObj and calls refershUI, which turns the coded
 * fields into readable text across thirteen bound TextViews. initData depends on couponId, which
 * only setRootView assigns, so setRootView has to run first.
 */
package com.brivalio.ydjbusiness.activity;

import android.widget.TextView;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.constant.UrlConfig;

import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class CouponDetailActivity extends LXActivity {

    /**
     * The thirteen TextViews are written only by refershUI, which gives them these roles: tv1
     * title, tv2 coupon kind, tv3 face value, tv4 spending threshold, tv5 per-person claim limit,
     * tv6 goods list, tv7 usage channel, tv8 validity period, and tv9 to tv13 service phone, usage
     * notice and the three count strings.
     */
    @BindView(id = R.id.tv1)
    TextView tv1;
    @BindView(id = R.id.tv2)
    TextView tv2;
    @BindView(id = R.id.tv3)
    TextView tv3;
    @BindView(id = R.id.tv4)
    TextView tv4;
    @BindView(id = R.id.tv5)
    TextView tv5;
    @BindView(id = R.id.tv6)
    TextView tv6;
    @BindView(id = R.id.tv7)
    TextView tv7;
    @BindView(id = R.id.tv8)
    TextView tv8;
    @BindView(id = R.id.tv9)
    TextView tv9;
    @BindView(id = R.id.tv10)
    TextView tv10;
    @BindView(id = R.id.tv11)
    TextView tv11;
    @BindView(id = R.id.tv12)
    TextView tv12;
    @BindView(id = R.id.tv13)
    TextView tv13;

    /**
     * Taken from the "couponId" Intent extra, so it is null when the caller did not supply one,
     * and then no request is made.
     */
    private String couponId;
    /**
     * Stays null until a reply with a true success flag arrives, and refershUI writes nothing
     * while it is null.
     */
    private JsonObj.DataBean couponObj;

    @Override
    public void setRootView() {

        // The layout is set here, before initData and refershUI use any of the bound views.
        setContentView(R.layout.activity_coupon_detail);
        setActionTitle("优惠券详情");
        couponId = getIntent().getStringExtra("couponId");

    }

    @Override
    public void initData() {
        super.initData();
        // Without a couponId no request is sent, and the views keep whatever the layout gives
        // them.
        if (TextUtils.notEmpty(couponId)) {
            internet();
        }

    }

    public void internet() {
        // Sends the coupon id with the logged-in user's token through kJHttp, passing this
        // activity as the final argument.
        UrlConfig.CouponDetail(couponId, context.userBean.getToken(), kJHttp, this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // The raw reply text is mapped onto JsonObj; if that yields null, nothing is shown,
        // neither data nor a message.
        JsonObj jsonObj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
        if (jsonObj != null) {
            // The success flag decides between storing and showing the data and toasting the
            // server's message, so a failed reply leaves the previous views untouched.
            if (jsonObj.isSuccess()) {
                couponObj = jsonObj.getData();
                // Each successful reply replaces couponObj and rewrites the views from it.
                refershUI();
            } else {
                context.showShortToast(jsonObj.getMessage());
            }
        }
    }

    private void refershUI() {
        if (couponObj != null) {
            tv1.setText(couponObj.getTitle());
            // type selects both the label in tv2 and how tv3 reads: 1 appends 折 to money (money
            // "8" gives "8折"), 2 and any unknown type append 元, and 3 shows 无 because a gift
            // coupon has no face value.
            if (couponObj.getType() == 1) {
                tv3.setText(couponObj.getMoney() + "折");
                tv2.setText("折扣券");
            } else if (couponObj.getType() == 2) {
                tv3.setText(couponObj.getMoney() + "元");
                tv2.setText("抵价券");
            } else if (couponObj.getType() == 3) {
                tv3.setText("无");
                tv2.setText("礼品券");
            } else {
                tv3.setText(couponObj.getMoney() + "元");
                tv2.setText("现金券");
            }

            // moneyLimit is a double, so the concatenation prints a decimal, for example 100 gives
            // "满100.0元可使用"; a value of 0 means there is no threshold.
            if (couponObj.getMoneyLimit() != 0) {
                tv4.setText("满" + couponObj.getMoneyLimit() + "元可使用");
            } else {
                tv4.setText("无限制");
            }

            // A limitCount of 0 means unlimited claims; a value of 2 gives "每人限领2张".
            if (couponObj.getLimitCount() != 0L) {
                tv5.setText("每人限领" + couponObj.getLimitCount() + "张");
            } else {
                tv5.setText("无限制");
            }

            // A goods restriction takes precedence: the gift list is shown only for type 3 coupons
            // whose goods are not limited, and every other case reads 无限制.
            if (couponObj.isIslimitGoods()) {
                StringBuilder sb = new StringBuilder();
                for (JsonObj.DataBean.LimitGoodsListBean limitGoodsListBean : couponObj.getLimitGoodsList()) {
                    sb.append(limitGoodsListBean.getProductName());
                    sb.append(",");
                }
                // Drops the trailing comma left by the loop, so "A,B," becomes "A,B"; an empty
                // list leaves tv6 as it was.
                if (sb.length() > 0) {
                    tv6.setText(sb.substring(0, sb.length() - 1).toString());
                }

            } else if (couponObj.getType() == 3) {
                StringBuilder sb = new StringBuilder();
                for (JsonObj.DataBean.GiftGoodsListBean giftGoodsListBean : couponObj.getGiftGoodsList()) {
                    sb.append(giftGoodsListBean.getProductName());
                    sb.append(",");
                }
                if (sb.length() > 0) {
                    tv6.setText(sb.substring(0, sb.length() - 1).toString());
                }
            } else {
                tv6.setText("无限制");
            }

            // Only useType values 0, 1 and 2 are mapped; any other value leaves tv7 unchanged.
            if (couponObj.getUseType() == 0) {
                tv7.setText("线上线下通用");
            } else if (couponObj.getUseType() == 1) {
                tv7.setText("仅限线上使用");
            } else if (couponObj.getUseType() == 2) {

                tv7.setText("仅限线下使用");
            }

            // The branches are tried in order: both day counts, then the delay alone, then the
            // validity span alone, then a fixed start~end range. For example, invalidDays 3 and
            // effectiveDays 30 give "自领取日起3天后生效，生效后30天失效". If both counts are 0 and there is no
            // start time, tv8 is not touched.
            if (couponObj.getInvalidDays() > 0 && couponObj.getEffectiveDays() > 0) {
                tv8.setText("自领取日起" + couponObj.getInvalidDays() + "天后生效，生效后" + couponObj.getEffectiveDays() + "天失效");
            } else if (couponObj.getInvalidDays() > 0) {
                tv8.setText("自领取日起" + couponObj.getInvalidDays() + "天后生效");
            } else if (couponObj.getEffectiveDays() > 0) {
                tv8.setText("自领取日起" + couponObj.getEffectiveDays() + "天有效");
            } else if (couponObj.getBecomeEffectiveTime() != null) {
                tv8.setText(couponObj.getBecomeEffectiveTime() + "~" + couponObj.getLoseEffectiveTime());
            }
            // These five values are strings and are shown verbatim, so the server's formatting of
            // the counts is what the user sees.
            tv9.setText(couponObj.getServiceTel());
            tv10.setText(couponObj.getUseNotice());
            tv11.setText(couponObj.getReceiveCount());
            tv12.setText(couponObj.getOnlineUseCount());
            tv13.setText(couponObj.getOfflineUseCount());

        }

    }


    /**
     * Reply envelope: a success flag, a message that is toasted on failure, a code that this
     * screen never reads, and the coupon data.
     */
    class JsonObj {

        private boolean success;
        private String message;
        private int code;
        private DataBean data;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean dataBean) {
            data = dataBean;
        }

        /**
         * Holds the coupon fields. refershUI reads only some of them; others, such as id, status,
         * color, sendType and conditionValue, are carried but not used here.
         */
        public class DataBean {

            private String id;
            private String allCount;
            private String title;
            private String remindTime;
            /**
             * As refershUI words it, this is the number of days the coupon stays valid once it
             * takes effect, and 0 means the figure is not shown.
             */
            private int effectiveDays;
            private String residueCount;
            /**
             * Coupon kind: 1 discount, 2 price reduction, 3 gift, and any other value is treated
             * as a cash coupon.
             */
            private int type;
            /**
             * Kept as a string so it is displayed as received, followed by 折 or 元 depending on
             * type.
             */
            private String money;
            private String receiveCount;
            private int status;
            private String description;
            private String loseEffectiveTime;
            private boolean islimitGoods;
            /**
             * Usage channel: 0 online and offline, 1 online only, 2 offline only.
             */
            private int useType;
            private String onlineUseCount;
            private boolean islimitStore;
            private String getEndTime;
            private String getStartTime;
            private boolean ispublicSend;
            private int sendType;
            private String color;
            /**
             * A maximum number of claims per person, where 0 means no limit.
             */
            private long limitCount;
            private String useNotice;
            /**
             * The minimum spend needed to use the coupon, where 0 means no threshold.
             */
            private double moneyLimit;
            /**
             * The delay in days after claiming before the coupon takes effect; 0 means no delay is
             * shown.
             */
            private int invalidDays;
            private String serviceTel;
            private String becomeEffectiveTime;
            private String conditionValue;
            private String offlineUseCount;
            /**
             * Read only when islimitGoods is true; giftGoodsList is read only for type 3 coupons
             * that are not goods-limited. Only each entry's productName is shown.
             */
            private List<LimitGoodsListBean> limitGoodsList;
            private List<GiftGoodsListBean> giftGoodsList;

            public int getInvalidDays() {
                return invalidDays;
            }

            public void setInvalidDays(int invalidDays) {
                this.invalidDays = invalidDays;
            }

            public String getBecomeEffectiveTime() {
                return becomeEffectiveTime;
            }

            public void setBecomeEffectiveTime(String becomeEffectiveTime) {
                this.becomeEffectiveTime = becomeEffectiveTime;
            }

            public String getLoseEffectiveTime() {
                return loseEffectiveTime;
            }

            public void setLoseEffectiveTime(String loseEffectiveTime) {
                this.loseEffectiveTime = loseEffectiveTime;
            }

            public int getEffectiveDays() {
                return effectiveDays;
            }

            public void setEffectiveDays(int effectiveDays) {
                this.effectiveDays = effectiveDays;
            }

            public String getResidueCount() {
                return residueCount;
            }

            public void setResidueCount(String residueCount) {
                this.residueCount = residueCount;
            }

            public int getSendType() {
                return sendType;
            }

            public void setSendType(int sendType) {
                this.sendType = sendType;
            }

            public boolean isIspublicSend() {
                return ispublicSend;
            }

            public void setIspublicSend(boolean ispublicSend) {
                this.ispublicSend = ispublicSend;
            }

            public String getServiceTel() {
                return serviceTel;
            }

            public void setServiceTel(String serviceTel) {
                this.serviceTel = serviceTel;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGetEndTime() {
                return getEndTime;
            }

            public void setGetEndTime(String getEndTime) {
                this.getEndTime = getEndTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAllCount() {
                return allCount;
            }

            public void setAllCount(String allCount) {
                this.allCount = allCount;
            }

            public String getUseNotice() {
                return useNotice;
            }

            public void setUseNotice(String useNotice) {
                this.useNotice = useNotice;
            }

            public double getMoneyLimit() {
                return moneyLimit;
            }

            public void setMoneyLimit(double moneyLimit) {
                this.moneyLimit = moneyLimit;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public boolean isIslimitStore() {
                return islimitStore;
            }

            public void setIslimitStore(boolean islimitStore) {
                this.islimitStore = islimitStore;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public boolean isIslimitGoods() {
                return islimitGoods;
            }

            public void setIslimitGoods(boolean islimitGoods) {
                this.islimitGoods = islimitGoods;
            }

            public long getLimitCount() {
                return limitCount;
            }

            public void setLimitCount(long limitCount) {
                this.limitCount = limitCount;
            }

            public int getUseType() {
                return useType;
            }

            public void setUseType(int useType) {
                this.useType = useType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getOnlineUseCount() {
                return onlineUseCount;
            }

            public void setOnlineUseCount(String onlineUseCount) {
                this.onlineUseCount = onlineUseCount;
            }

            public String getConditionValue() {
                return conditionValue;
            }

            public void setConditionValue(String conditionValue) {
                this.conditionValue = conditionValue;
            }

            public String getGetStartTime() {
                return getStartTime;
            }

            public void setGetStartTime(String getStartTime) {
                this.getStartTime = getStartTime;
            }

            public String getRemindTime() {
                return remindTime;
            }

            public void setRemindTime(String remindTime) {
                this.remindTime = remindTime;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }


            public String getReceiveCount() {
                return receiveCount;
            }

            public void setReceiveCount(String receiveCount) {
                this.receiveCount = receiveCount;
            }


            public String getOfflineUseCount() {
                return offlineUseCount;
            }

            public void setOfflineUseCount(String offlineUseCount) {
                this.offlineUseCount = offlineUseCount;
            }

            public List<LimitGoodsListBean> getLimitGoodsList() {
                return limitGoodsList;
            }

            public void setLimitGoodsList(List<LimitGoodsListBean> limitGoodsList) {
                this.limitGoodsList = limitGoodsList;
            }

            public List<GiftGoodsListBean> getGiftGoodsList() {
                return giftGoodsList;
            }

            public void setGiftGoodsList(List<GiftGoodsListBean> giftGoodsList) {
                this.giftGoodsList = giftGoodsList;
            }

            /**
             * One product that the coupon is restricted to. Its goodsStandard is typed Object,
             * unlike the String in GiftGoodsListBean, so it accepts whatever shape the reply
             * gives.
             */
            public class LimitGoodsListBean {

                private int id;
                private int couponId;
                private String productCode;
                private String productName;
                private Object goodsStandard;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getCouponId() {
                    return couponId;
                }

                public void setCouponId(int couponId) {
                    this.couponId = couponId;
                }

                public String getProductCode() {
                    return productCode;
                }

                public void setProductCode(String productCode) {
                    this.productCode = productCode;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public Object getGoodsStandard() {
                    return goodsStandard;
                }

                public void setGoodsStandard(Object goodsStandard) {
                    this.goodsStandard = goodsStandard;
                }
            }

            /**
             * One product handed out by a gift coupon; it has the same fields as
             * LimitGoodsListBean plus goodsPics, and only productName is read on this screen.
             */
            public class GiftGoodsListBean {

                private int id;
                private int couponId;
                private String productCode;
                private String productName;
                private String goodsStandard;

                public String getGoodsPics() {
                    return goodsPics;
                }

                public void setGoodsPics(String goodsPics) {
                    this.goodsPics = goodsPics;
                }

                private String goodsPics;
                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getCouponId() {
                    return couponId;
                }

                public void setCouponId(int couponId) {
                    this.couponId = couponId;
                }

                public String getProductCode() {
                    return productCode;
                }

                public void setProductCode(String productCode) {
                    this.productCode = productCode;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getGoodsStandard() {
                    return goodsStandard;
                }

                public void setGoodsStandard(String goodsStandard) {
                    this.goodsStandard = goodsStandard;
                }
            }
        }
    }

}
