/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served by any registry), written from this project's callers: the map's centre and zoom level (3-21, the width of the world being
 * 256 * 2^zoom pixels).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
