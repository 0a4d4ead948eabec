/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location, not served by any registry),
 * written from this project's callers.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
