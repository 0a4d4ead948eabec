// Replacement for KJFrame's LoadMoreListview, written from the project's callers (KJFrame is not
// served by any registry): a SwipeMenuListView (its menu API is inherited) that asks for the next
// page when a scroll stops at the last row and reports a scroll that stops at the first.
package org.kymjs.kjframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class LoadMoreListview extends SwipeMenuListView implements AbsListView.OnScrollListener {

    public interface OnScrollPositionListener {
        void onScrollBotton(ListView v);

        void onScrollTop(ListView v);
    }

    private OnScrollPositionListener listener;
    private boolean loadComplete = true, nextPage;
    private int scrollState;
    private int menuOrientation;

    public LoadMoreListview(Context context) {
        this(context, null);
    }

    public LoadMoreListview(Context context, AttributeSet attrs) {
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

    /** Kept only: no caller builds menus. */
    public void setMenuOrientation(int menuOrientation) {
        this.menuOrientation = menuOrientation;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        boolean stopped = state == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE;
        scrollState = state;
        if (!stopped || listener == null) return;
        if (getCount() > 0 && getLastVisiblePosition() == getCount() - 1 && loadComplete && nextPage) {
            loadComplete = false;
            listener.onScrollBotton(this);
        } else if (getFirstVisiblePosition() == 0) {
            listener.onScrollTop(this);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
