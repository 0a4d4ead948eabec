/*
 * Replacement for the emoticon keyboard's page indicator (com.keyboard, not served by any
 * registry), written from the project's callers: a row of dots, the current one darker. Used as
 * the page dots of a ViewPager in list rows.
 */
package com.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class EmoticonsIndicatorView extends LinearLayout {

    private int mPosition;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Makes count dots, all hidden until setIndicatorCount shows some.
     */
    public void init(int count) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            dot.setBackground(d);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setVisibility(GONE);
            addView(dot, lp);
        }
        playTo(mPosition);
    }

    /**
     * Shows the first count dots.
     */
    public void setIndicatorCount(int count) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    /**
     * Marks dot position as the current one.
     */
    public void playTo(int position) {
        mPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground())
                    .setColor(i == position ? Color.parseColor("#888888") : Color.parseColor("#DDDDDD"));
        }
    }

    /**
     * Moves the mark from startPosition to nextPosition.
     */
    public void playBy(int startPosition, int nextPosition) {
        playTo(nextPosition);
    }

    public int getMposition() {
        return mPosition;
    }
}
