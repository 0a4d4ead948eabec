/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served by any registry), written from this project's callers: a marker icon holding a real Bitmap.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
