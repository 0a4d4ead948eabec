/*
 * Records which push channel a token came from, using the integer constants as type codes, with
 * GEpush as the field's default.
 */
package com.brivalio.ydjbusiness.push;

public class PushBean {
    public static final int GEpush=0;
    public static final int XMpush=1;
    public static final int HWpush=2;
    public static final int YMpush=3;
    public static final int WXpush=4;
    public static final int OPPOpush=5;
    public static final int MZpush=6;
    public int pushType=GEpush;
    public String pushToken;
    public PushBean(int pushType, String pushToken){
        this.pushType=pushType;
        this.pushToken=pushToken;
    }
}
