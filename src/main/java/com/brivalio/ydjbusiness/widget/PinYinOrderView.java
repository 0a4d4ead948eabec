/*
 * Draws the entries of wordList in equal slots down the view's height and maps a touch's vertical
 * position to one of them. touchIndex remembers the last reported entry so that a slide reports
 * only changes. It is reset to -1 on lift or cancel, so the next touch reports again even on the
 * same letter.
 */
package com.brivalio.ydjbusiness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The A–Z side index of the staff lists. Touching or sliding over a letter reports it once per
 * change through wordsChange, and lifting the finger reports fingerUp. The last entry, "#", stands
 * for every name whose initial is not a letter of the list.
 */
public class PinYinOrderView extends View {
    public static final List<String> wordList = Collections.unmodifiableList(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onWordsChangeListener listener;
    private int touchIndex = -1;

    public PinYinOrderView(Context context) {
        this(context, null);
    }

    public PinYinOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 27 equal slots; e.g. a height of 540 gives 20 px each.
        float itemHeight = (float) getHeight() / wordList.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < wordList.size(); i++) {
            // Centres the text in its slot; ascent is negative, so with ascent -11 and descent 3
            // the baseline sits (20 + 11 - 3) / 2 = 14 px below the slot top.
            float baseline = itemHeight * i + (itemHeight - fm.ascent - fm.descent) / 2;
            canvas.drawText(wordList.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With height 540, y = 45 gives 45 / 540 × 27 = 2.25, truncated to 2, which is
                // "C".
                int index = (int) (event.getY() / getHeight() * wordList.size());
                // Clamps touches above or below the view, as when a slide leaves it, to "A" and
                // "#".
                index = Math.max(0, Math.min(wordList.size() - 1, index));
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null)
                        listener.wordsChange(wordList.get(index));
                }
                // Consuming DOWN makes the view receive the following MOVE and UP events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (listener != null)
                    listener.fingerUp();
                return true;
        }
        // Other actions get View's default handling.
        return super.onTouchEvent(event);
    }

    public interface onWordsChangeListener {
        void wordsChange(String words);

        void fingerUp();
    }
}
