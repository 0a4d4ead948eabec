// Replacement for KJFrame's HttpConfig, written from the project's callers (KJFrame is not
// served by any registry).
package org.kymjs.kjframe.http;

public class HttpConfig {
    /** Connect and read timeout of every KJHttp request, in ms. */
    public static int TIMEOUT = 15000;
}
