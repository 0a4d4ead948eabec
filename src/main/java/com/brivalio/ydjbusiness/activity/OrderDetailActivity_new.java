/*
 * Shows one order's details to a store user and lets them act on it. setRootView reads the order
 * id from the launching intent and clears that order's unread message count. onResume calls
 * internet() each time, which asks the server for the order; onSuccess parses the reply with Gson
 * into the nested JsonObj and DataBean classes, keeps it in orderBean and calls refershUI to fill
 * every view and choose the bottom buttons. Taps go to widgetClick, which does nothing until
 * orderBean is loaded, while ship and cancel first pass through a confirmation dialog. Each
 * successful ship, cancel or confirm request broadcasts a change, shows the server message and
 * reloads the order.
 */
package com.brivalio.ydjbusiness.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.enumpack.OrderStatus;
import com.brivalio.brivalio2c.dao.OrderMessageDao;
import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.CustomAction;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.map.ShowAddressActivity;
import com.brivalio.ydjbusiness.widget.SuperTextView;
import com.brivalio.ydjbusiness.widget.WarpLinearLayout;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * 显示某个订单详情的界面
 */
@MLinkRouter(keys = {"a_123456"})
public class OrderDetailActivity_new extends LXActivity {

    // Read once in setRootView from the "orderId" extra. It is sent with every detail request and
    // is used to clear this order's unread chat messages.
    private String orderId;

    // click = true sends taps on this view to widgetClick, which switches on the view id; the same
    // holds for every other binding marked click = true below.
    @BindView(click = true, id = R.id.reture_money_but)
    Button retureMoneyBut;//退款详情
    @BindView(click = true, id = R.id.cancel_order_but)
    Button cancelOrderBut;//取消订单
    @BindView(click = true, id = R.id.chat_but)
    Button chatBut;//交谈
    @BindView(click = true, id = R.id.send_but)
    Button sendBut;//确认发货
    @BindView(click = true, id = R.id.conform_goods_receipt_but)
    Button conformGoodsReceiptBut;//确认收货

    @BindView(id = R.id.cash_coupon_reduce_moneyamount_tv)
    TextView cashCouponReduceMoneyamountTv;//现金券优惠
    @BindView(id = R.id.integral_reduce_moneyamount_tv)
    TextView integralReduceMoneyamountTv;//积分优惠
    @BindView(id = R.id.vip_discount_reduce_moneyamount_tv)
    TextView vipDiscountReduceMoneyamountTv;//会员折扣优惠
    @BindView(id = R.id.discount_coupon_reduce_moneyamount_tv)
    TextView discountCouponReduceMoneyamountTv;//折扣券优惠
    @BindView(id = R.id.freight_moneyamount_tv)
    TextView freightMoneyamountTv;//运费金额
    @BindView(id = R.id.goods_moneyamount_tv)
    TextView goodsMoneyamountTv;//商品总额
    @BindView(id = R.id.confirm_pay_moneyamount_tv)
    TextView confirmPayMoneyamountTv;//实付款
    @BindView(id = R.id.confirm_order_storename_tv)
    TextView confirmOrderStorenameTv;//确认订单门店名称

    @BindView(id = R.id.do_order_storename_tv)
    TextView doOrderStorenameTv;//履行订单门店名称
    @BindView(id = R.id.distribution_info_tv)
    TextView distributionInfoTv;//门店电话
    // Shown only when the order has a non-empty store phone, so a tap can always reach the dial
    // branch of widgetClick with a number to use.
    @BindView(click = true, id = R.id.distribution_info_tv_2)
    TextView distributionInfoTv2;//配送方案按钮
    @BindView(click = true, id = R.id.logistics_but)
    Button logisticsBut;//物流信息
    @BindView(id = R.id.orderid_tv)
    TextView orderidTv;//订单编号
    @BindView(id = R.id.order_time_tv)
    TextView orderTimeTv;//下单时间
    @BindView(id = R.id.order_from_tv)//订单来源
            TextView orderFromTv;
    // A tap opens ShowAddressActivity at the order's coordinates, but only when both coordinates
    // are present and parse as numbers.
    @BindView(click = true, id = R.id.receive_person_address_tv)
    TextView receivePersonAddressTv;//配送地址
    @BindView(click = true, id = R.id.receive_person_call_phone_but)
    ImageView receivePersonCallPhoneBut;//拨打电话
    @BindView(id = R.id.goods_list)
    ListView goodsList;
    @BindView(id = R.id.status_name_tv)
    TextView statusNameTv;//订单状态名称
    // A tap opens VipDetailActivity for the buyer, passing the order's userId under the key
    // "vipId".
    @BindView(click = true, id = R.id.user_ll)
    LinearLayout userLl;//下单用户
    @BindView(id = R.id.order_username_tv)
    TextView orderUsernameTv;//下单用户名称
    @BindView(id = R.id.order_invoice_title_tv)
    TextView orderInvoiceTitleTv;//发票抬头
    @BindView(id = R.id.order_remark_tv)
    TextView orderRemarkTv;//订单备注
    @BindView(id = R.id.coupon1_wll)
    WarpLinearLayout coupon1Wll;//优惠券WarpLinearLayout
    @BindView(id = R.id.coupon2_wll)
    WarpLinearLayout coupon2Wll;//优惠券WarpLinearLayout
    @BindView(id = R.id.receive_person_info_tv)
    TextView receivePersonInfoTv;//收货人信息
    // Shown for home delivery (freighttypeValue 1) and hidden for store pickup (2); any other
    // value leaves it in its previous state.
    @BindView(id = R.id.receive_person_info_ll)
    LinearLayout receivePersonInfoLl; //隐藏收货人所用到的控件
    // Shown only when the order carries a non-empty orderCode, which take_code_tv then displays.
    @BindView(id = R.id.take_code_ll)
    LinearLayout take_code_ll;//提货码所用到的控件
    @BindView(id = R.id.take_code_tv)
    TextView take_code_tv;//提货码

    @BindView(id = R.id.but_layout_ll)
    LinearLayout butLayoutLl;//底部按钮的布局，当这些按钮都隐藏时，就隐藏这个布局
    @BindView(id = R.id.order_type_tv)
    TextView orderTypeTv;//订单类型
    // Order types 1, 2, 3 and 5 give it the payment-type text; type 4 gives it the vending machine
    // label; any other type leaves its text and colours untouched.
    @BindView(id = R.id.order_card1_tv)
    SuperTextView orderCard1Tv;// 支付方式控件 ， 或“售药机” （1.在线支付2.货到付款）

    // Hidden for order type 4. For types 1, 2, 3 and 5 it shows delivery or pickup according to
    // freighttypeValue 1 or 2.
    @BindView(id = R.id.order_card2_tv)
    SuperTextView orderCard2Tv;//订单标记控件 （1.送货上门/2.门店自提）
    // Refilled from the comma-separated orderSupportNames on every refresh and hidden when that
    // string is empty.
    @BindView(id = R.id.support_service_wll)
    WarpLinearLayout supportServiceWll;


    /**
     * 用来判断配送方案标号
     */
    public static int NONE = 0;
    // These values are compared with DataBean.freightParty throughout the class. A freightParty of
    // 0, equal to NONE, makes widgetClick skip the ship dialog altogether.
    public static int MERCHANT_OWN_DELIVERY = 1;//商家自配
    public static int NEW_DADA_DELIVERY = 2;//达达配送
    public static int DELIVERY_MAN = 3;//配送员
    // For order types 1 and 5 this value overrides the other button rules in refershUI, leaving at
    // most the logistics button visible.
    public static int DELIVERY_EXPRESS = 4;//物流配送

    // Created in setRootView and used there only, to reset the unread count for this order and the
    // signed-in user.
    private OrderMessageDao omd;

    // Null until the first detail reply parses. widgetClick and the chat menu check it, and
    // refershUI shows the empty layout while it is null. A later reply that fails to parse keeps
    // the previous value.
    private JsonObj.DataBean orderBean;
    // Rebuilt on every refresh around the newest goods list, so it never holds rows from an
    // earlier reply.
    private CommonAdapter<JsonObj.DataBean.DetailMapListBean> ada;
    // A new dialog is built on each ship tap. Its constructor reads orderBean, which widgetClick
    // has already checked for null.
    private MyDialog myDialog;
    private MyDialog2 myDialog2;

    View orderTypeTakeView;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_detail_layout_new);
        setActionTitle("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        this.omd = new OrderMessageDao(this.context);
        omd.clearNoReadMsgNum(orderId, this.userBean.getId());
    }

    // Starts the detail request with the user's token and orderId. kJHttp carries it, and the
    // reply returns to this activity's onSuccess or onFailure, told apart by
    // UrlConfig.OrderDetailUrl. It is also called after every successful order action so the new
    // state shows.
    public void internet() {
        UrlConfig.OrderDetail(this.context.userBean.getToken(), orderId, this.kJHttp, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        internet();
    }

    @Override
    public void widgetClick(View v) {
        if (this.orderBean == null)
            return;
        switch (v.getId()) {
            case R.id.user_ll://跳转到顾客详情界面
                Intent intent = new Intent(context, VipDetailActivity.class);
                intent.putExtra("vipId", orderBean.getUserId());
                context.showActivity(context, intent);
                break;
            case R.id.address_ll://跳转到百度地图
                // With a non-empty consignee address and the Baidu Map package reported by
                // isAvilible, a bdapp geocoder intent is built from the trimmed address; a
                // malformed URI is only logged. When the package is missing, a toast is shown and
                // this screen is closed.
                if (TextUtils.notEmpty(orderBean.getConsigneeDetailedAddress())) {
                    if (isAvilible("com.baidu.BaiduMap")) {
                        try {
                            Intent intent1 = Intent.getIntent("intent://map/geocoder?address=" + orderBean.getConsigneeDetailedAddress().trim() + "&src=药店加#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            startActivity(intent1);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(OrderDetailActivity_new.this, "未安装百度地图APP", Toast.LENGTH_SHORT).show();
                        OrderDetailActivity_new.this.finish();
                    }
                }

                break;


            case R.id.send_but://确认发货
                // A freightParty of 0 means no delivery method is set, so nothing opens. Any other
                // value shows MyDialog, whose button is what sends the ship request.
                if (orderBean.getFreightParty() != 0) {
                    myDialog = new MyDialog(context);
                    if (!myDialog.isShowing())
                        myDialog.show();
                }
                break;


            case R.id.cancel_order_but://取消订单
                // The cancel request goes out only when the user presses the button inside
                // MyDialog2; dismissing the dialog leaves the order unchanged.
                myDialog2 = new MyDialog2(context);
                if (!myDialog2.isShowing())
                    myDialog2.show();
                break;

            case R.id.reture_money_but://退款详情
                // Sends the refund-confirm request at once, with no dialog. onSuccess has no
                // branch for this URL, so the screen does not reload after it.
                UrlConfig.ConformRetrunMoney(context.userBean.getToken(), orderBean.getId(), kJHttp, this);
                break;


            case R.id.receive_person_address_tv://配送地址
                // Only null is checked. An empty or non-numeric coordinate string makes
                // Double.valueOf throw NumberFormatException, which is only logged, and nothing
                // opens.
                if (orderBean.getLatitude() != null && orderBean.getLongitude() != null) {
                    try {
                        intent = new Intent(context, ShowAddressActivity.class);
                        intent.putExtra("latitude", Double.valueOf(orderBean.getLatitude()));
                        intent.putExtra("longitude", Double.valueOf(orderBean.getLongitude()));
                        intent.putExtra("address", orderBean.getConsigneeDetailedAddress());
                        startActivity(intent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.receive_person_call_phone_but://收货人的联系电话
                // SystemTool.Call receives the consignee phone only when it is non-empty; an empty
                // phone makes the tap do nothing.
                if (TextUtils.notEmpty(orderBean.getConsigneeTel())) {
                    SystemTool.Call(context, orderBean.getConsigneeTel());
                }
                break;

            case R.id.distribution_info_tv_2://拨打门店电话
                if (TextUtils.notEmpty(orderBean.getStorePhone())) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed for this path.
                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + orderBean.getStorePhone());
                    intent1.setData(data);
                    startActivity(intent1);
                }
                break;

            case R.id.logistics_but://物流信息
                // Follows the logistics button rules in refershUI and applies only to home
                // delivery (freighttypeValue 1). The three checks below are separate ifs rather
                // than one else chain, so each check that matches starts its own screen.
                if (orderBean.getFreighttypeValue() == 1) {
                    // In trade status 3, 4 or 5, distribution orders (type 2) open
                    // LogisticsActivity. Type 1 or 5 orders open the Dada tracking screen for
                    // freightParty 2 or OrderTrack for freightParty 3.
                    if (orderBean.getTradeStatus() == 3 || orderBean.getTradeStatus() == 4 || orderBean.getTradeStatus() == 5) {
                        if (orderBean.getOrderType() == 2) {//分销订单
                            intent = new Intent(this.context, LogisticsActivity.class);
                            intent.putExtra("orderId", orderBean.getId());
                            // The first goods line's picture is passed as "goodsPic" when the list
                            // has at least one non-null item; otherwise the extra is left out.
                            if (orderBean.getDetailMapList() != null && !orderBean.getDetailMapList().isEmpty()) {
                                JsonObj.DataBean.DetailMapListBean goods = orderBean.getDetailMapList().get(0);
                                if (goods != null) {
                                    intent.putExtra("goodsPic", goods.getGoodsPic());
                                }
                            }
                            startActivity(intent);
                        } else if ((orderBean.getOrderType() == 1 || orderBean.getOrderType() == 5) && orderBean.getFreightParty() == NEW_DADA_DELIVERY) {
                            intent = new Intent(this.context, DadaLogisticsActivity.class);
                            intent.putExtra("orderId", orderBean.getId());
                            startActivity(intent);
                        } else if ((orderBean.getOrderType() == 1 || orderBean.getOrderType() == 5) && orderBean.getFreightParty() == DELIVERY_MAN) {
                            intent = new Intent(this.context, OrderTrack.class);
                            intent.putExtra("orderId", orderBean.getId());
                            // Started with request code 8. onActivityResult here only calls super,
                            // and the reload in onResume picks up any change made there.
                            startActivityForResult(intent, 8);
                        }
                    }


                    // Trade status 9 with a courier (freightParty 3) on a type 1 or 5 order also
                    // opens OrderTrack, but without waiting for a result.
                    if (orderBean.getTradeStatus() == 9 && (orderBean.getOrderType() == 1 || orderBean.getOrderType() == 5) && orderBean.getFreightParty() == DELIVERY_MAN) {
                        intent = new Intent(this.context, OrderTrack.class);
                        intent.putExtra("orderId", orderBean.getId());
                        startActivity(intent);
                    }

                    // Express delivery (freightParty 4) opens LogisticsActivity in any trade
                    // status and for any order type, passing the first goods picture the same way
                    // as above.
                    if (orderBean.getFreightParty() == DELIVERY_EXPRESS) {
                        intent = new Intent(this.context, LogisticsActivity.class);
                        intent.putExtra("orderId", orderBean.getId());
                        if (orderBean.getDetailMapList() != null && !orderBean.getDetailMapList().isEmpty()) {
                            JsonObj.DataBean.DetailMapListBean goods = orderBean.getDetailMapList().get(0);
                            if (goods != null) {
                                intent.putExtra("goodsPic", goods.getGoodsPic());
                            }
                        }
                        startActivity(intent);
                    }
                }

                break;


            case R.id.conform_goods_receipt_but://确认送达
                // Freight status 1, 2 or 3 means, per the toasts, that the courier has yet to
                // accept, is on the way to collect, or is delivering, and confirmation is refused.
                // Any other value, 0 included, sends ConformOrder, whose success reply triggers
                // the broadcast and a reload.
                if (orderBean.getFreightStatus() == 1) {
                    showShortToast("等待配送员接单，您不能确认送达。");
                } else if (orderBean.getFreightStatus() == 2) {
                    showShortToast("配送员正在赶来取货，您不能确认送达。");
                } else if (orderBean.getFreightStatus() == 3) {
                    showShortToast("配送员正在给顾客配送，您不能确认送达。");
                } else {
                    UrlConfig.ConformOrder(this.context.userBean.getToken(), orderBean.getId(), this.kJHttp, this);
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem chatmenu = menu.add("交谈");
        chatmenu.setIcon(R.mipmap.menu_chat);
        chatmenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        chatmenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (orderBean != null) {
                    // Chat with the buyer opens only when the order has the buyer's user id.
                    // Otherwise the tap does nothing, but it is still reported as handled.
                    if (TextUtils.notEmpty(orderBean.getUserId())) {
                        ChatObjBase chatObjBase = new ChatObjBase();
                        chatObjBase.setId(orderBean.getUserId());
                        chatObjBase.setAppUserId(userBean.getId());
                        chatObjBase.setName(orderBean.getUsernickName());
                        chatObjBase.setPhoto(orderBean.getUserheadPicture());

                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("ChatObjBase", chatObjBase);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });

        // The chat item is added before super is called, so it is present whatever the base class
        // adds.
        return super.onCreateOptionsMenu(menu);
    }

    // Fills every view from orderBean and decides which bottom buttons show; it runs after each
    // detail reply. Views built in code, the service and coupon tags, are cleared first so
    // repeated refreshes do not pile them up. String concatenation turns a null field into the
    // text "null", so only values passed through TextUtils.ifNullReturn get a fallback.
    private void refershUI() {

        if (this.orderBean == null) {
            // With no order loaded, cutLayout receives the tap-to-refresh text and the no_order
            // image, and nothing else on the page is filled.
            cutLayout(null, "点击刷新", R.mipmap.no_order);
            return;
        }
        //订单状态名称
        statusNameTv.setText(OrderStatus.getNameByValue(orderBean.getTradeStatus()));
        //订单类型
        if (orderBean.getOrderType() == 1 || orderBean.getOrderType() == 2 || orderBean.getOrderType() == 3 || orderBean.getOrderType() == 5) {
            orderCard1Tv.setVisibility(View.VISIBLE);
            orderCard2Tv.setVisibility(View.VISIBLE);

            if (orderBean.getPaytype() == 1) {
                orderCard1Tv.setText("在线支付");
                orderCard1Tv.setTextColor(Color.parseColor("#5c57e2"));
                orderCard1Tv.setSolid(Color.parseColor("#dfdef9"));
            } else if (orderBean.getPaytype() == 2) {
                orderCard1Tv.setText("货到付款");
                orderCard1Tv.setTextColor(Color.parseColor("#e557e7"));
                orderCard1Tv.setSolid(Color.parseColor("#fcd2fd"));
            }

            if (orderBean.getFreighttypeValue() == 1) {
                orderCard2Tv.setText("送货上门");
                orderCard2Tv.setTextColor(Color.parseColor("#54b0b8"));
                orderCard2Tv.setSolid(Color.parseColor("#d2effd"));
            } else if (orderBean.getFreighttypeValue() == 2) {
                orderCard2Tv.setText("门店自提");
                orderCard2Tv.setTextColor(Color.parseColor("#EE9C52"));
                // Color.parseColor reads an eight-digit value as ARGB, so 0x33 is the alpha, 51 of
                // 255 or about 20 percent, over the same orange used for the text, giving a faint
                // fill.
                orderCard2Tv.setSolid(Color.parseColor("#33EE9C52"));
            }

        } else if (orderBean.getOrderType() == 4) {//售药机
            orderCard1Tv.setVisibility(View.VISIBLE);
            orderCard2Tv.setVisibility(View.GONE);
            orderCard1Tv.setText("售药机");
            orderCard1Tv.setTextColor(Color.parseColor("#5c57e2"));
            orderCard1Tv.setSolid(Color.parseColor("#dfdef9"));
        }

        //收货人信息
        if (orderBean.getFreighttypeValue() == 1) {
            receivePersonInfoLl.setVisibility(View.VISIBLE);
            receivePersonInfoTv.setText("收货人：" + orderBean.getConsigneeName() + "(" + orderBean.getConsigneeTel() + ")");
            receivePersonAddressTv.setText(orderBean.getConsigneeDetailedAddress() + "," + orderBean.getHouseNumber());
        } else if (orderBean.getFreighttypeValue() == 2) {
            receivePersonInfoLl.setVisibility(View.GONE);
        }

        //提货码控制
        if (TextUtils.notEmpty(orderBean.getOrderCode())) {
            take_code_ll.setVisibility(View.VISIBLE);
            take_code_tv.setText(orderBean.getOrderCode());
        } else {
            take_code_ll.setVisibility(View.GONE);
        }


        //服务控制
        supportServiceWll.removeAllViews();
        if (TextUtils.notEmpty(orderBean.getOrderSupportNames())) {
            supportServiceWll.setVisibility(View.VISIBLE);
            String[] supportNames = orderBean.getOrderSupportNames().split(",");
            for (String supportName : supportNames) {
                TextView tv = new TextView(context);
                tv.setText(supportName);
                // dip2px converts the 4 dp and 1 dp paddings to pixels for the current screen
                // density, so the tags look the same size on every screen.
                tv.setPadding(DisplayUitl.dip2px(context, 4), DisplayUitl.dip2px(context, 1), DisplayUitl.dip2px(context, 4), DisplayUitl.dip2px(context, 1));
                tv.setBackground(context.getResources().getDrawable(R.drawable.sign_text_bg));
                supportServiceWll.addView(tv);
            }
        } else {
            supportServiceWll.setVisibility(View.GONE);
        }

        //用户名、发票抬头、备注
        orderUsernameTv.setText(orderBean.getUsernickName());
        // ifNullReturn supplies 无 when the invoice head is null, so the field is never blank for a
        // missing value.
        orderInvoiceTitleTv.setText(TextUtils.ifNullReturn(orderBean.getInvoicehead(), "无"));
        // notEmpty is used here, so an empty remark, not only a null one, also shows 备注：无.
        if (TextUtils.notEmpty(orderBean.getBuyermemo())) {
            orderRemarkTv.setText("备注：" + orderBean.getBuyermemo());
        } else {
            orderRemarkTv.setText("备注：无");
        }

        //商品列表
        goodsList.setFocusable(false);
        // A new CommonAdapter is built on every refresh. convert fills one row with the goods
        // picture (R.drawable.defaultp is given as its placeholder), the name, "数量：x" followed by
        // the count, and "¥" followed by the price string.
        goodsList.setAdapter(ada = new CommonAdapter<JsonObj.DataBean.DetailMapListBean>(context, orderBean.getDetailMapList(), R.layout.item_order_goods_layout) {

            @Override
            public void convert(ViewHolder helper, final JsonObj.DataBean.DetailMapListBean item) {
                helper.setImageByUrl(R.id.goods_photo_ima, item.getGoodsPic(), R.drawable.defaultp);
                helper.setText(R.id.goods_name_tv, item.getGoodsName());
                helper.setText(R.id.goods_count_tv, "数量：x" + item.getGoodsAmount());
                helper.setText(R.id.price_tv, "¥" + item.getPrice());
            }
        });
        // Called after setAdapter so the height is worked out from the new rows rather than the
        // previous order's.
        DisplayUitl.setListViewHeight(goodsList);

        //商品总额
        goodsMoneyamountTv.setText("¥" + orderBean.getGoodscost());
        //配送费
        freightMoneyamountTv.setText("¥" + TextUtils.ifNullReturn(orderBean.getExpresscost(),"0.0"));
        //积分优惠
        integralReduceMoneyamountTv.setText("-¥" + TextUtils.ifNullReturn(orderBean.getCostcreditsMoney(),"0.0"));
        //vip折扣
        vipDiscountReduceMoneyamountTv.setText("-¥" + TextUtils.ifNullReturn(orderBean.getDiscountfee(),"0.0"));
        //普通劵折扣
        discountCouponReduceMoneyamountTv.setText("-¥" + TextUtils.ifNullReturn(orderBean.getNormalCouponMoney(),"0.0"));

        //使用过的各种卡卷
        if (orderBean.getUseCouponList() != null) {
            coupon1Wll.removeAllViews();
            coupon2Wll.removeAllViews();
            for (JsonObj.DataBean.UseCouponListBean useCouponListBean : orderBean.getUseCouponList()) {
                if (useCouponListBean.couponType == 1 || useCouponListBean.couponType == 2) {
                    TextView tv = new TextView(context);
                    tv.setPadding(DisplayUitl.dip2px(context, 6), DisplayUitl.dip2px(context, 2), DisplayUitl.dip2px(context, 6), DisplayUitl.dip2px(context, 2));
                    tv.setBackground(context.getResources().getDrawable(R.drawable.sign_text_bg));
                    tv.setText(useCouponListBean.getCouponName());
                    tv.setTextSize(12);
                    coupon1Wll.addView(tv);
                } else if (useCouponListBean.couponType == 4) {
                    TextView tv = new TextView(context);
                    tv.setPadding(DisplayUitl.dip2px(context, 6), DisplayUitl.dip2px(context, 2), DisplayUitl.dip2px(context, 6), DisplayUitl.dip2px(context, 2));
                    tv.setBackground(context.getResources().getDrawable(R.drawable.sign_text_bg));
                    tv.setText(useCouponListBean.getCouponName());
                    tv.setTextSize(12);
                    coupon2Wll.addView(tv);
                }
            }
        }

        // Visibility follows the child count, so a wrap layout with no matching coupons is hidden
        // rather than left as an empty gap.
        if (coupon1Wll.getChildCount() == 0) {
            coupon1Wll.setVisibility(View.GONE);
        }else {
            coupon1Wll.setVisibility(View.VISIBLE);
        }

        if (coupon2Wll.getChildCount() == 0) {
            coupon2Wll.setVisibility(View.GONE);
        }else {
            coupon2Wll.setVisibility(View.VISIBLE);
        }

        //现金卷
        cashCouponReduceMoneyamountTv.setText("-¥" + TextUtils.ifNullReturn(orderBean.getCashCouponMoney(),"0.0"));
        //实付款
        confirmPayMoneyamountTv.setText("实付款：¥" + TextUtils.ifNullReturn(orderBean.getPaymoney(),"0.0"));


        //订单编号
        orderidTv.setText(TextUtils.ifNullReturn(orderBean.getId(), ""));
        //下单时间
        orderTimeTv.setText(TextUtils.ifNullReturn(orderBean.getOrdertime(), ""));
        //订单来源
        orderFromTv.setText(TextUtils.ifNullReturn(orderBean.getOrderFromName(), ""));

        // Types 1 and 5 share one label. Type 4 and unknown types set no text here, so the view
        // keeps whatever it showed before.
        if (orderBean.getOrderType() == 1 || orderBean.getOrderType() == 5) {
            orderTypeTv.setText("微商城订单");
        } else if (orderBean.getOrderType() == 2) {
            orderTypeTv.setText("分销订单");
        } else if (orderBean.getOrderType() == 3) {
            orderTypeTv.setText("积分订单");
        }

        //门店名称
        confirmOrderStorenameTv.setText(orderBean.getOrderStoreName());
        doOrderStorenameTv.setText(orderBean.getSendStoreName());

        //门店电话
        if (TextUtils.notEmpty(orderBean.getStorePhone())) {
            distributionInfoTv.setText(orderBean.getStorePhone());
            distributionInfoTv2.setVisibility(View.VISIBLE);
        } else {
            distributionInfoTv.setText("无");
            distributionInfoTv2.setVisibility(View.GONE);
        }


        //按钮控制
        this.sendBut.setVisibility(View.GONE);
        this.cancelOrderBut.setVisibility(View.GONE);
        this.chatBut.setVisibility(View.GONE);
        this.logisticsBut.setVisibility(View.GONE);
        this.retureMoneyBut.setVisibility(View.GONE);
        this.conformGoodsReceiptBut.setVisibility(View.GONE);

        // Ship is offered only for home delivery in trade status 2 or 15. Later rules only hide
        // it, so pickup orders never get it.
        if (orderBean.getFreighttypeValue() == 1 && (orderBean.getTradeStatus() == 2 || orderBean.getTradeStatus() == 15)) {
            this.sendBut.setVisibility(View.VISIBLE);
        }

        // Cancel is offered in any of these nine trade statuses whatever the delivery method. The
        // express and distribution-order rules below may hide it again.
        if (orderBean.getTradeStatus() == 1 || orderBean.getTradeStatus() == 2 ||
                orderBean.getTradeStatus() == 3 || orderBean.getTradeStatus() == 15
                || orderBean.getTradeStatus() == 20 || orderBean.getTradeStatus() == 21
                || orderBean.getTradeStatus() == 22 || orderBean.getTradeStatus() == 23
                || orderBean.getTradeStatus() == 28) {
            this.cancelOrderBut.setVisibility(View.VISIBLE);
        }

        if (orderBean.getFreighttypeValue() == 1) {
            // For home delivery in statuses 3 to 5, logistics shows for distribution orders, and
            // for type 1 or 5 orders carried by Dada (2) or a courier (3). These match the screens
            // widgetClick opens.
            if (orderBean.getTradeStatus() == 3 || orderBean.getTradeStatus() == 4
                    || orderBean.getTradeStatus() == 5) {
                if (orderBean.getOrderType() == 2) {
                    this.logisticsBut.setVisibility(View.VISIBLE);
                } else if ((orderBean.getOrderType() == 1 || orderBean.getOrderType() == 5) && orderBean.getFreightParty() == NEW_DADA_DELIVERY) {
                    this.logisticsBut.setVisibility(View.VISIBLE);
                } else if ((orderBean.getOrderType() == 1 || orderBean.getOrderType() == 5) && orderBean.getFreightParty() == DELIVERY_MAN) {
                    this.logisticsBut.setVisibility(View.VISIBLE);
                }
            }


            // Status 9 brings the button back only for a courier-carried type 1 or 5 order,
            // matching OrderTrack in widgetClick.
            if (orderBean.getTradeStatus() == 9 && (orderBean.getOrderType() == 1 || orderBean.getOrderType() == 5) && orderBean.getFreightParty() == DELIVERY_MAN) {
                this.logisticsBut.setVisibility(View.VISIBLE);
            }


            // Express delivery on type 1 or 5 orders leaves at most one button: in statuses 3 to 5
            // only logistics, relabelled 物流跟踪, and otherwise none. The new label is not set back
            // anywhere in this method, so it stays for the life of the screen.
            if ((orderBean.getOrderType() == 1 || orderBean.getOrderType() == 5) && orderBean.getFreightParty() == DELIVERY_EXPRESS) {
                if (orderBean.getTradeStatus() == 3 || orderBean.getTradeStatus() == 4
                        || orderBean.getTradeStatus() == 5) {
                    logisticsBut.setText("物流跟踪");
                    this.logisticsBut.setVisibility(View.VISIBLE);
                    this.sendBut.setVisibility(View.GONE);
                    this.cancelOrderBut.setVisibility(View.GONE);
                    this.chatBut.setVisibility(View.GONE);
                    this.retureMoneyBut.setVisibility(View.GONE);
                    this.conformGoodsReceiptBut.setVisibility(View.GONE);
                } else {
                    this.logisticsBut.setVisibility(View.GONE);
                    this.sendBut.setVisibility(View.GONE);
                    this.cancelOrderBut.setVisibility(View.GONE);
                    this.chatBut.setVisibility(View.GONE);
                    this.retureMoneyBut.setVisibility(View.GONE);
                    this.conformGoodsReceiptBut.setVisibility(View.GONE);
                }
            }
        }

        // Unless the order goes by express, a freightStatus of 0 hides logistics again, whatever
        // the rules above decided. E.g. a Dada order in status 3 with freightStatus 0 shows no
        // logistics button.
        if (orderBean.getFreightParty() != DELIVERY_EXPRESS && orderBean.getFreightStatus() == 0) {
            this.logisticsBut.setVisibility(View.GONE);
        }

        // The confirm button is shown in trade status 3 (delivery) and 20/21 (pickup), and never
        // for express delivery.
        if ((orderBean.getTradeStatus() == 3 || orderBean.getTradeStatus() == 20 || orderBean.getTradeStatus() == 21)
                && orderBean.getFreightParty() != DELIVERY_EXPRESS) {
            this.conformGoodsReceiptBut.setVisibility(View.VISIBLE);
            // Statuses 20 and 21 label the button as pickup confirmation (确认提货); status 3 labels
            // it as delivery confirmation (确认送达).
            if (orderBean.getTradeStatus() == 20 || orderBean.getTradeStatus() == 21) {
                conformGoodsReceiptBut.setText("确认提货");
            } else {
                conformGoodsReceiptBut.setText("确认送达");
            }
        } else {
            this.conformGoodsReceiptBut.setVisibility(View.GONE);
        }
        // Distribution orders (type 2) never get the ship, cancel, refund or confirm buttons,
        // whatever was decided above; the logistics button is left as it is.
        if (orderBean.getOrderType() == 2) {
            this.sendBut.setVisibility(View.GONE);
            this.cancelOrderBut.setVisibility(View.GONE);
            this.retureMoneyBut.setVisibility(View.GONE);
            this.conformGoodsReceiptBut.setVisibility(View.GONE);
        }


        // 按钮自身的可见性，不受父布局是否隐藏影响
        if (this.sendBut.getVisibility() == View.VISIBLE || this.cancelOrderBut.getVisibility() == View.VISIBLE
                || this.chatBut.getVisibility() == View.VISIBLE || this.logisticsBut.getVisibility() == View.VISIBLE
                || this.retureMoneyBut.getVisibility() == View.VISIBLE || this.conformGoodsReceiptBut.getVisibility() == View.VISIBLE) {
            this.butLayoutLl.setVisibility(View.VISIBLE);
        } else {
            this.butLayoutLl.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (this.outJsonObj.isSuccess()) {
            if (url.equals(UrlConfig.OrderDetailUrl)) {
                JsonObj jsonObj = GsonUtil.parseJsonWithGson(t, JsonObj.class);
                if (jsonObj != null) {
                    this.orderBean = jsonObj.getData();
                }
                refershUI();
            } else if (url.equals(UrlConfig.CancelOrderUrl) || url.equals(UrlConfig.SendOrderUrl) || url.equals(UrlConfig.ConformOrderUrl)) {
                // Ship, cancel and confirm replies share one path. It broadcasts
                // CustomAction.OrderDo so listeners elsewhere learn of the change, toasts the
                // server message and reloads this order through internet().
                this.sendBroadcast(new Intent(CustomAction.OrderDo(this.context)));
                this.showShortToast(this.outJsonObj.getMsg());
                OrderDetailActivity_new.this.internet();
                return;
            }
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        if (errorNo == -1) {
            cutNetWorkFailLayout();
        } else {
            context.showShortToast("服务器异常");
        }

    }

    /**
     * 确认发货的Dialog
     */
    class MyDialog extends Dialog implements View.OnClickListener {

        /**
         * Builds the ship confirmation from the shared delivery_details_dislog layout. A tap
         * anywhere on the root view dismisses it, and only the button sends UrlConfig.SendOrder,
         * whose success reply reloads the order.
         */
        public MyDialog(final Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            View recordDialog = getLayoutInflater().inflate(R.layout.delivery_details_dislog,
                    null);
            recordDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(recordDialog);
            SuperTextView button = (SuperTextView) recordDialog
                    .findViewById(R.id.button);
            TextView title = (TextView) recordDialog.findViewById(R.id.dialog_title);
            TextView text = (TextView) recordDialog.findViewById(R.id.dialog_text);
            title.setText("订单发货确认");

            // The explanation depends on freightParty: own delivery (1), Dada (2) or courier (3).
            // For express (4) no text is set here, so the text view keeps what the layout gives
            // it.
            if (orderBean.getFreightParty() == MERCHANT_OWN_DELIVERY) {
                text.setText("1.发货的同时务必在ERP中将此订单转零售单并出库复合。\n\n" +
                        "2.点击“立即发货”，您将负责此单的配送。配送完成后请务必点击“确认送达”。");
            } else if (orderBean.getFreightParty() == NEW_DADA_DELIVERY) {
                text.setText("1.发货的同时务必在ERP中将此订单转零售单并出库复合。\n\n" +
                        "2.点击“立即发货”，系统将推送配送请求给第三方配送平台达达，随后会有达达配送员前来取货，请做好准备。");
            } else if (orderBean.getFreightParty() == DELIVERY_MAN) {
                text.setText("1.发货的同时务必在ERP中将此订单转零售单并出库复合。\n\n" +
                        "2.点击“立即发货”，系统将安排配送员前来取货，请做好准备。");
            }
            button.setText("立即发货");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The request is sent before dismiss, and its reply returns to the activity's
                    // onSuccess, not to this dialog.
                    UrlConfig.SendOrder(OrderDetailActivity_new.this.context.userBean.getToken(), orderBean.getId(), OrderDetailActivity_new.this.kJHttp, OrderDetailActivity_new.this);
                    dismiss();
                }
            });
            // Touching outside the dialog also dismisses it without sending anything.
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * 取消订单
     */
    class MyDialog2 extends Dialog implements View.OnClickListener {

        /**
         * Uses the same layout and dismiss behaviour as MyDialog. The button sends
         * UrlConfig.CancelOrder with this order's id, and the reply goes through onSuccess's
         * shared action path.
         */
        public MyDialog2(final Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            View recordDialog = getLayoutInflater().inflate(R.layout.delivery_details_dislog,
                    null);
            recordDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(recordDialog);
            SuperTextView button = (SuperTextView) recordDialog
                    .findViewById(R.id.button);
            TextView title = (TextView) recordDialog.findViewById(R.id.dialog_title);
            TextView text = (TextView) recordDialog.findViewById(R.id.dialog_text);
            title.setText("订单取消确认");
            text.setText("是否取消订单？请慎重哦！");
            button.setText("取消订单");

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UrlConfig.CancelOrder(OrderDetailActivity_new.this.context.userBean.getToken(), orderBean.getId(), OrderDetailActivity_new.this.kJHttp, OrderDetailActivity_new.this);
                    dismiss();
                }
            });
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void onClick(View v) {
        }
    }

    //检查指定包名的应用是否已安装
    private boolean isAvilible(String packageName) {
        // Collects every installed package name that the PackageManager returns and checks
        // membership; a null list gives false. Example: "com.baidu.BaiduMap" returns true only if
        // that exact name is in the list. Each call queries the system again.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从packageInfos中将包名逐一取出，放入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }


    // Normalises a money string for display. null, "", "0" and the text "null" all become "0.0",
    // and anything else is returned unchanged; e.g. "12.5" stays "12.5" and "0" becomes "0.0".
    // "0.00" matches none of these and is returned as it is.
    public String checkMoney(String m){
        String s = "0.0";

        if (m == null)
            return s;

        if (m.equals("0") || m.equals("") || m.equals("null")){
            s = "0.0";
        }else {
            s = m;
        }
        return s;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Gson target for the order detail reply; only the data object is mapped, while success and
    // message are read through outJsonObj. By Gson's default, keys map to field names as written,
    // so renaming a field changes which key it reads.
    class JsonObj {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * One order as the server returns it. Keys absent from the reply leave fields at 0 or
         * null; e.g. a missing tradeStatus reads as 0, matches none of the status rules in
         * refershUI, and so shows no ship, cancel or confirm button.
         */
        public class DataBean {

            private String cardNumber;
            private String invoicehead;
            private String id;
            private String closeReason;
            private String paymentName;
            private String consigneeDetailedAddress;
            private int operating;
            private String latitude;
            private String longitude;
            private String confirmtime;
            private int coupon;
            private String couponMoney;
            private String normalCouponMoney;
            private String storeid;
            private String storeLatitude;
            private String storeLongitude;
            private String sendUserPic;
            /**
             * Per the labels set in refershUI: 1 and 5 are mall orders, 2 distribution, 3 points
             * and 4 vending machine.
             */
            private int orderType;
            private String ordertime;
            private int goodsTotalAmount;
            /**
             * Goods lines for the list adapter; the first item's picture is also passed to the
             * logistics screen.
             */
            private List<DetailMapListBean> detailMapList;
            private String usernickName;
            private String employeeheadPictures;
            private String deliveryEmpCode;
            private String orderFromName;
            private String orderStoreName;
            private String storeId;
            private String sendStoreName;
            private String tradeStatusName;
            private String storeCode;
            private String ccmoney;
            private String employeeUserId;
            private String userheadPicture;
            private String storepicture;
            private String paymoney;
            private String storeLog;
            private String employeeName;
            private String storePhone;
            private String userId;
            private String referrerId;
            private String referrerCode;
            private String costcredits;
            private String costcreditsMoney;
            private String discountfee;
            private String freighttype;
            /**
             * 1 means home delivery and 2 store pickup in every rule shown here.
             */
            private int freighttypeValue;
            /**
             * Values 1 to 3 block confirmation in widgetClick, and 0 hides the logistics button
             * for orders that do not go by express.
             */
            private int freightStatus;
            private String expresscost;
            private int invoicetype;
            /**
             * Drives the status name and every button rule in refershUI, as well as the logistics
             * navigation in widgetClick.
             */
            private int tradeStatus;
            private String cashCouponMoney;
            private String goodscost;
            private int sendUserID;
            private String harvestAddressId;
            private List<OrderSupportListBean> orderSupportList;
            /**
             * Pickup code; its block is shown only when this is non-empty.
             */
            private String orderCode;
            /**
             * Compared with the MERCHANT_OWN_DELIVERY to DELIVERY_EXPRESS constants; 0 blocks the
             * ship dialog.
             */
            private int freightParty;
            private String paytypeName;
            /**
             * 1 is shown as online payment and 2 as cash on delivery; other values leave the
             * payment tag unchanged.
             */
            private int paytype;
            private String storeName;
            private int payment;
            private String storeAddress;
            private String referrerName;
            private String paytime;
            private String buyermemo;
            private List<UseCouponListBean> useCouponList;
            private String sendUserPhone;
            private String orderOperate;
            private String houseNumber;
            private String consigneeName;
            private String consigneeTel;
            private String sendUserCode;
            /**
             * Comma-separated service names that refershUI splits into tags.
             */
            private String orderSupportNames;

            public class OrderSupportListBean {

                private String disPlayname;
                private String supportCode;
                private String supportId;

                public String getSupportId() {
                    return supportId;
                }

                public void setSupportId(String supportId) {
                    this.supportId = supportId;
                }

                public String getDisPlayname() {
                    return disPlayname;
                }

                public void setDisPlayname(String disPlayname) {
                    this.disPlayname = disPlayname;
                }

                public String getSupportCode() {
                    return supportCode;
                }

                public void setSupportCode(String supportCode) {
                    this.supportCode = supportCode;
                }
            }

            /**
             * One applied coupon. couponType 1 or 2 puts its name into coupon1Wll, 4 into
             * coupon2Wll, and other values are left out. refershUI reads couponType as a field
             * directly, which the enclosing class can reach.
             */
            public class UseCouponListBean {
                private String couponName;
                private String couponId;
                private String couponMoney;
                private int couponType;

                public String getCouponName() {
                    return couponName;
                }

                public void setCouponName(String couponName) {
                    this.couponName = couponName;
                }

                public int getCouponType() {
                    return couponType;
                }

                public void setCouponType(int couponType) {
                    this.couponType = couponType;
                }

                public String getCouponMoney() {
                    return couponMoney;
                }

                public void setCouponMoney(String couponMoney) {
                    this.couponMoney = couponMoney;
                }

                public String getCouponId() {
                    return couponId;
                }

                public void setCouponId(String couponId) {
                    this.couponId = couponId;
                }
            }

            /**
             * One ordered goods line. price stays a string and is printed after ¥, and goodsAmount
             * is the count printed after x; e.g. 3 gives 数量：x3.
             */
            public class DetailMapListBean {

                private String price;
                private int goodsAmount;
                private String goods_standard;
                private String productCode;
                private String goodsId;
                private String manufacturing_enterprise;
                private String goodsPic;
                private String goodsName;
                private String platformGoodsCode;

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public int getGoodsAmount() {
                    return goodsAmount;
                }

                public void setGoodsAmount(int goodsAmount) {
                    this.goodsAmount = goodsAmount;
                }

                public String getProductCode() {
                    return productCode;
                }

                public void setProductCode(String productCode) {
                    this.productCode = productCode;
                }

                public String getGoodsPic() {
                    return goodsPic;
                }

                public void setGoodsPic(String goodsPic) {
                    this.goodsPic = goodsPic;
                }

                public String getManufacturing_enterprise() {
                    return manufacturing_enterprise;
                }

                public void setManufacturing_enterprise(String manufacturing_enterprise) {
                    this.manufacturing_enterprise = manufacturing_enterprise;
                }

                public String getGoods_standard() {
                    return goods_standard;
                }

                public void setGoods_standard(String goods_standard) {
                    this.goods_standard = goods_standard;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getPlatformGoodsCode() {
                    return platformGoodsCode;
                }

                public void setPlatformGoodsCode(String platformGoodsCode) {
                    this.platformGoodsCode = platformGoodsCode;
                }
            }


            public int getFreighttypeValue() {
                return freighttypeValue;
            }

            public void setFreighttypeValue(int freighttypeValue) {
                this.freighttypeValue = freighttypeValue;
            }

            public int getFreightStatus() {
                return freightStatus;
            }

            public void setFreightStatus(int freightStatus) {
                this.freightStatus = freightStatus;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public String getEmployeeUserId() {
                return employeeUserId;
            }

            public void setEmployeeUserId(String employeeUserId) {
                this.employeeUserId = employeeUserId;
            }

            public String getTradeStatusName() {
                return tradeStatusName;
            }

            public void setTradeStatusName(String tradeStatusName) {
                this.tradeStatusName = tradeStatusName;
            }

            public String getStoreLatitude() {
                return storeLatitude;
            }

            public void setStoreLatitude(String storeLatitude) {
                this.storeLatitude = storeLatitude;
            }

            public String getReferrerCode() {
                return referrerCode;
            }

            public void setReferrerCode(String referrerCode) {
                this.referrerCode = referrerCode;
            }

            public String getHouseNumber() {
                return houseNumber;
            }

            public void setHouseNumber(String houseNumber) {
                this.houseNumber = houseNumber;
            }

            public String getOrdertime() {
                return ordertime;
            }

            public void setOrdertime(String ordertime) {
                this.ordertime = ordertime;
            }

            public String getPaymoney() {
                return paymoney;
            }

            public void setPaymoney(String paymoney) {
                this.paymoney = paymoney;
            }

            public String getBuyermemo() {
                return buyermemo;
            }

            public void setBuyermemo(String buyermemo) {
                this.buyermemo = buyermemo;
            }

            public String getExpresscost() {
                return expresscost;
            }

            public void setExpresscost(String expresscost) {
                this.expresscost = expresscost;
            }

            public String getInvoicehead() {
                return invoicehead;
            }

            public void setInvoicehead(String invoicehead) {
                this.invoicehead = invoicehead;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public int getPaytype() {
                return paytype;
            }

            public void setPaytype(int paytype) {
                this.paytype = paytype;
            }

            public String getDiscountfee() {
                return discountfee;
            }

            public void setDiscountfee(String discountfee) {
                this.discountfee = discountfee;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getPaymentName() {
                return paymentName;
            }

            public void setPaymentName(String paymentName) {
                this.paymentName = paymentName;
            }

            public String getStoreid() {
                return storeid;
            }

            public void setStoreid(String storeid) {
                this.storeid = storeid;
            }

            /**
             * Read many times per refresh; every call returns the same parsed value because
             * orderBean is replaced only as a whole.
             */
            public int getTradeStatus() {
                return tradeStatus;
            }

            public void setTradeStatus(int tradeStatus) {
                this.tradeStatus = tradeStatus;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public void setConsigneeName(String consigneeName) {
                this.consigneeName = consigneeName;
            }

            public String getConfirmtime() {
                return confirmtime;
            }

            public void setConfirmtime(String confirmtime) {
                this.confirmtime = confirmtime;
            }

            /**
             * Compared with 1 to 5 in refershUI and widgetClick; any other value gets no tags, no
             * type label and no type-specific buttons.
             */
            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getCouponMoney() {
                return couponMoney;
            }

            public void setCouponMoney(String couponMoney) {
                this.couponMoney = couponMoney;
            }

            public String getNormalCouponMoney() {
                return normalCouponMoney;
            }

            public void setNormalCouponMoney(String normalCouponMoney) {
                this.normalCouponMoney = normalCouponMoney;
            }

            public String getCashCouponMoney() {
                return cashCouponMoney;
            }

            public void setCashCouponMoney(String cashCouponMoney) {
                this.cashCouponMoney = cashCouponMoney;
            }

            public String getSendUserCode() {
                return sendUserCode;
            }

            public void setSendUserCode(String sendUserCode) {
                this.sendUserCode = sendUserCode;
            }

            public String getOrderSupportNames() {
                return orderSupportNames;
            }

            public void setOrderSupportNames(String orderSupportNames) {
                this.orderSupportNames = orderSupportNames;
            }

            public String getUsernickName() {
                return usernickName;
            }

            public void setUsernickName(String usernickName) {
                this.usernickName = usernickName;
            }

            public String getCostcreditsMoney() {
                return costcreditsMoney;
            }

            public void setCostcreditsMoney(String costcreditsMoney) {
                this.costcreditsMoney = costcreditsMoney;
            }

            public String getPaytypeName() {
                return paytypeName;
            }

            public void setPaytypeName(String paytypeName) {
                this.paytypeName = paytypeName;
            }

            public String getDeliveryEmpCode() {
                return deliveryEmpCode;
            }

            public void setDeliveryEmpCode(String deliveryEmpCode) {
                this.deliveryEmpCode = deliveryEmpCode;
            }

            public int getOperating() {
                return operating;
            }

            public void setOperating(int operating) {
                this.operating = operating;
            }

            /**
             * Kept as a string; widgetClick parses it with Double.valueOf only when opening the
             * map, together with the longitude.
             */
            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getOrderFromName() {
                return orderFromName;
            }

            public void setOrderFromName(String orderFromName) {
                this.orderFromName = orderFromName;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getReferrerId() {
                return referrerId;
            }

            public void setReferrerId(String referrerId) {
                this.referrerId = referrerId;
            }

            public String getReferrerName() {
                return referrerName;
            }

            public void setReferrerName(String referrerName) {
                this.referrerName = referrerName;
            }

            public String getFreighttype() {
                return freighttype;
            }

            public void setFreighttype(String freighttype) {
                this.freighttype = freighttype;
            }

            public String getSendUserPic() {
                return sendUserPic;
            }

            public void setSendUserPic(String sendUserPic) {
                this.sendUserPic = sendUserPic;
            }

            public String getStoreCode() {
                return storeCode;
            }

            public void setStoreCode(String storeCode) {
                this.storeCode = storeCode;
            }

            public String getCloseReason() {
                return closeReason;
            }

            public void setCloseReason(String closeReason) {
                this.closeReason = closeReason;
            }

            public String getCcmoney() {
                return ccmoney;
            }

            public void setCcmoney(String ccmoney) {
                this.ccmoney = ccmoney;
            }

            public String getOrderStoreName() {
                return orderStoreName;
            }

            public void setOrderStoreName(String orderStoreName) {
                this.orderStoreName = orderStoreName;
            }

            public String getSendUserName() {
                return sendUserName;
            }

            public void setSendUserName(String sendUserName) {
                this.sendUserName = sendUserName;
            }

            public String getSendStoreName() {
                return sendStoreName;
            }

            public void setSendStoreName(String sendStoreName) {
                this.sendStoreName = sendStoreName;
            }

            /**
             * Declared among the accessors; Gson maps it like any other field because its place in
             * the class body does not matter.
             */
            private String sendUserName;

            public int getSendUserID() {
                return sendUserID;
            }

            public void setSendUserID(int sendUserID) {
                this.sendUserID = sendUserID;
            }

            public String getUserheadPicture() {
                return userheadPicture;
            }

            public void setUserheadPicture(String userheadPicture) {
                this.userheadPicture = userheadPicture;
            }

            public String getConsigneeTel() {
                return consigneeTel;
            }

            public void setConsigneeTel(String consigneeTel) {
                this.consigneeTel = consigneeTel;
            }

            /**
             * A null or empty value hides the dial button and shows 无 in refershUI.
             */
            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public String getPaytime() {
                return paytime;
            }

            public void setPaytime(String paytime) {
                this.paytime = paytime;
            }

            public int getInvoicetype() {
                return invoicetype;
            }

            public void setInvoicetype(int invoicetype) {
                this.invoicetype = invoicetype;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderOperate() {
                return orderOperate;
            }

            public void setOrderOperate(String orderOperate) {
                this.orderOperate = orderOperate;
            }

            public String getHarvestAddressId() {
                return harvestAddressId;
            }

            public void setHarvestAddressId(String harvestAddressId) {
                this.harvestAddressId = harvestAddressId;
            }

            public int getCoupon() {
                return coupon;
            }

            public void setCoupon(int coupon) {
                this.coupon = coupon;
            }

            public String getStoreLongitude() {
                return storeLongitude;
            }

            public void setStoreLongitude(String storeLongitude) {
                this.storeLongitude = storeLongitude;
            }

            public String getCostcredits() {
                return costcredits;
            }

            public void setCostcredits(String costcredits) {
                this.costcredits = costcredits;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public int getPayment() {
                return payment;
            }

            public void setPayment(int payment) {
                this.payment = payment;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public String getEmployeeheadPictures() {
                return employeeheadPictures;
            }

            public void setEmployeeheadPictures(String employeeheadPictures) {
                this.employeeheadPictures = employeeheadPictures;
            }

            public String getConsigneeDetailedAddress() {
                return consigneeDetailedAddress;
            }

            public void setConsigneeDetailedAddress(String consigneeDetailedAddress) {
                this.consigneeDetailedAddress = consigneeDetailedAddress;
            }

            public String getStoreLog() {
                return storeLog;
            }

            public void setStoreLog(String storeLog) {
                this.storeLog = storeLog;
            }

            public String getStorepicture() {
                return storepicture;
            }

            public void setStorepicture(String storepicture) {
                this.storepicture = storepicture;
            }

            public String getGoodscost() {
                return goodscost;
            }

            public void setGoodscost(String goodscost) {
                this.goodscost = goodscost;
            }

            public String getSendUserPhone() {
                return sendUserPhone;
            }

            public void setSendUserPhone(String sendUserPhone) {
                this.sendUserPhone = sendUserPhone;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }

            public int getGoodsTotalAmount() {
                return goodsTotalAmount;
            }

            public void setGoodsTotalAmount(int goodsTotalAmount) {
                this.goodsTotalAmount = goodsTotalAmount;
            }

            /**
             * Compared against the delivery constants in refershUI, widgetClick and MyDialog's
             * text choice.
             */
            public int getFreightParty() {
                return freightParty;
            }

            public void setFreightParty(int freightParty) {
                this.freightParty = freightParty;
            }

            /**
             * Null when the reply has no coupon list; refershUI checks for that before clearing
             * and refilling the coupon layouts.
             */
            public List<UseCouponListBean> getUseCouponList() {
                return useCouponList;
            }

            public void setUseCouponList(List<UseCouponListBean> useCouponList) {
                this.useCouponList = useCouponList;
            }


            /**
             * Null when the reply has no goods list. widgetClick checks for null and empty before
             * reading item 0, while refershUI hands it to the adapter as it is.
             */
            public List<DetailMapListBean> getDetailMapList() {
                return detailMapList;
            }

            public void setDetailMapList(List<DetailMapListBean> detailMapList) {
                this.detailMapList = detailMapList;
            }

            public List<OrderSupportListBean> getOrderSupportList() {
                return orderSupportList;
            }

            public void setOrderSupportList(List<OrderSupportListBean> orderSupportList) {
                this.orderSupportList = orderSupportList;
            }


        }
    }
}
