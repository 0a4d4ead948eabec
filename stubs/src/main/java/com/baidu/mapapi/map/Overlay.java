/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served by any registry), written from this project's callers: something drawn on a BaiduMap, which keeps it until remove() or clear().
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null)
            map.removeOverlay(this);
    }
}
