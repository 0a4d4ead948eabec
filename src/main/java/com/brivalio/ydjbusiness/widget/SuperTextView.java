package com.brivalio.ydjbusiness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws a solid, optionally rounded, background behind its text. The colour and
 * the corner radius (px) are set from code with setSolid and setCorner.
 */
public class SuperTextView extends TextView {
    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float corner;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        solidPaint.setStyle(Paint.Style.FILL);
        solidPaint.setColor(0);
    }

    public void setSolid(int color) {
        solidPaint.setColor(color);
        invalidate();
    }

    public void setCorner(float corner) {
        this.corner = corner;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (solidPaint.getColor() != 0) {
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, corner, corner, solidPaint);
        }
        super.onDraw(canvas);
    }
}
