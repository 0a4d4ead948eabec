// Replacement for KJFrame's HttpCallBack, written from the project's callers (KJFrame is not
// served by any registry). KJHttp calls these on the main looper.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {

    public void onPreStart() {
    }

    public void onSuccess(String t) {
    }

    /** errorNo is -1 for a network or IO failure, else the HTTP status. */
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onLoading(long count, long current) {
    }

    public void onFinish() {
    }
}
