package com.brivalio.ydjbusiness.bean;

import java.util.List;

/**
 * An order row of the old order list (OrderListFragment); Gson reads it by field name.
 */
public class OrderBean {
    private String id, userId, usernickName, userheadPicture, ordertime, paymoney, tradeStatusName,
            goodsTotalAmount, orderOperate;
    private List<GoodsBean> goodsList;

    public String getId() { return id; }
    public String getUserId() { return userId; }
    public String getUsernickName() { return usernickName; }
    public String getUserheadPicture() { return userheadPicture; }
    public String getOrdertime() { return ordertime; }
    public String getPaymoney() { return paymoney; }
    public String getTradeStatusName() { return tradeStatusName; }
    public String getGoodsTotalAmount() { return goodsTotalAmount; }
    /** Comma-separated OrderOperate ids. */
    public String getOrderOperate() { return orderOperate; }
    public List<GoodsBean> getGoodsList() { return goodsList; }

    /**
     * The action a row's button offers. Ids not listed map to NONE, which has no button.
     */
    public enum OrderOperate {
        NONE("0", ""), CHAT("1", "联系买家"), CANCELORDER("2", "取消订单"), REfUND("3", "退款"), SENDOUT("4", "发货");

        private final String id, name;

        OrderOperate(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() { return id; }
        public String getName() { return name; }

        public static OrderOperate getTypeById(String id) {
            for (OrderOperate oo : values()) {
                if (oo.id.equals(id)) return oo;
            }
            return NONE;
        }
    }
}
