/*
 * Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served by any registry), written
 * from this project's callers: a FrameLayout whose one full-size child takes the touch and click
 * listeners the screens set, and which draws its map's markers (bottom centre at the position) and
 * info window (bottom centre at the position plus yOffset) on a plain ground, placed by the map
 * status's centre and zoom. No tiles, no gestures.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Calls back once, after the view has been laid out with a width. */
    void onLaidOut(final BaiduMap.OnMapLoadedCallback callback) {
        if (getWidth() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() > 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onLaidOut(callback);
                }
            }
        });
    }

    /** Screen position of a point: equirectangular around the status target. */
    private PointF toScreen(LatLng point) {
        MapStatus status = map.getMapStatus();
        double degreesPerPixel = 360 / (256 * Math.pow(2, status.zoom));
        double x = (point.longitude - status.target.longitude) * Math.cos(Math.toRadians(status.target.latitude));
        double y = status.target.latitude - point.latitude;
        return new PointF((float) (getWidth() / 2.0 + x / degreesPerPixel), (float) (getHeight() / 2.0 + y / degreesPerPixel));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).position != null && ((Marker) overlay).icon != null) {
                Marker marker = (Marker) overlay;
                Bitmap icon = marker.icon.getBitmap();
                PointF p = toScreen(marker.position);
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            }
        }
        InfoWindow infoWindow = map.infoWindow;
        if (infoWindow != null) {
            View v = infoWindow.view;
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            PointF p = toScreen(infoWindow.position);
            canvas.save();
            canvas.translate(p.x - v.getMeasuredWidth() / 2f, p.y + infoWindow.yOffset - v.getMeasuredHeight());
            v.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
