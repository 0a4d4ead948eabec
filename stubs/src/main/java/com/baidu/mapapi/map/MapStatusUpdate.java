/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served by any registry), written from this project's callers: a change of the map's centre and zoom, applied by BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width, height;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status after this change: bounds are centred and zoomed to fill width x height pixels. */
    MapStatus apply(MapStatus old) {
        if (bounds == null)
            return new MapStatus(target, Float.isNaN(zoom) ? old.zoom : zoom);
        LatLng centre = bounds.getCenter();
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude) * Math.cos(Math.toRadians(centre.latitude));
        double degreesPerPixel = Math.max(latSpan / Math.max(1, height), lngSpan / Math.max(1, width));
        if (degreesPerPixel <= 0)
            return new MapStatus(centre, old.zoom);
        float z = (float) (Math.log(360 / (256 * degreesPerPixel)) / Math.log(2));
        return new MapStatus(centre, Math.max(3, Math.min(21, z)));
    }
}
