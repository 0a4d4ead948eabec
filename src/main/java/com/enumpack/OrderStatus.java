package com.enumpack;

/**
 * Names of the order trade statuses that OrderDetailActivity_new tells apart.
 */
public enum OrderStatus {
    WAIT_PAY(1, "待付款"), WAIT_SEND(2, "待发货"), SENT(3, "已发货"), RECEIVED(4, "已收货"),
    FINISHED(5, "已完成"), CANCELLED(9, "已取消"), WAIT_ACCEPT(15, "待发货"), WAIT_PICKUP(20, "待提货"),
    PICKUP(21, "待提货");

    private final int value;
    private final String name;

    OrderStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * "" for a status not listed.
     */
    public static String getNameByValue(int value) {
        for (OrderStatus os : values()) {
            if (os.value == value) return os.name;
        }
        return "";
    }
}
