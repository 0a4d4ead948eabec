/*
 * Plain stand-in for the Huawei HMS ConnectionResult (not served by any registry): the error code
 * of a failed connection, shown through toString.
 */
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + " (HMS not available)}";
    }
}
