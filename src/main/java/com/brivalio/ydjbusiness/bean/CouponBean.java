/*
 * Declares a class with no fields or methods, so it holds no data.
 */
package com.brivalio.ydjbusiness.bean;

public class CouponBean {
}
