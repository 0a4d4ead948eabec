// Replacement for KJFrame's TopLoadMoreListView, written from the project's callers (KJFrame is
// not served by any registry): a ListView that asks for older rows when a scroll stops at the
// first row, and reports touches.
package org.kymjs.kjframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class TopLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnScrollPositionListener {
        void onScrollTop();

        void onStartMove();

        void onDown();
    }

    private OnScrollPositionListener listener;
    private boolean loadComplete = true, nextPage, moved;
    private int scrollState;

    public TopLoadMoreListView(Context context) {
        this(context, null);
    }

    public TopLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        this.listener = listener;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    /** onDown at the touch, onStartMove once when the finger starts to move. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                moved = false;
                listener.onDown();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !moved) {
                moved = true;
                listener.onStartMove();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        boolean stopped = state == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE;
        scrollState = state;
        if (stopped && getFirstVisiblePosition() == 0 && loadComplete && nextPage && listener != null) {
            loadComplete = false;
            listener.onScrollTop();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
