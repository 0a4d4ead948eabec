// Replacement for KJFrame's RefershListView, written from the project's callers (KJFrame is not
// served by any registry): a ListView with pull to refresh (SwipeRefreshLayout) and a load-more
// line below it; a scroll that stops at the last row asks for the next page.
package org.kymjs.kjframe.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RefershListView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

    public interface OnScrollPositionListener {
        void onScrollBotton(ListView v);

        void onRefersh(ListView v);
    }

    public ListView listview;
    public LinearLayout loadmore_layout;
    public ProgressBar loadmoreProgress;
    public TextView loadmoreText;
    private OnScrollPositionListener listener;
    private boolean loadComplete = true, nextPage, loadingMore;
    private int scrollState;

    public RefershListView(Context context) {
        this(context, null);
    }

    public RefershListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        listview = new ListView(context);
        listview.setOnScrollListener(this);
        content.addView(listview, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        loadmore_layout = new LinearLayout(context);
        loadmore_layout.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        loadmore_layout.setPadding(0, pad, 0, pad);
        loadmoreProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loadmoreText = new TextView(context);
        loadmoreText.setText("正在加载...");
        loadmore_layout.addView(loadmoreProgress);
        loadmore_layout.addView(loadmoreText);
        loadmore_layout.setVisibility(GONE);
        content.addView(loadmore_layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnChildScrollUpCallback((parent, child) -> listview.canScrollVertically(-1));
        setOnRefreshListener(this);
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        this.listener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    /** true when no page is being loaded; true also hides the load-more line it showed. */
    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
        if (loadComplete && loadingMore) {
            loadingMore = false;
            loadmore_layout.setVisibility(GONE);
        }
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    /** Whether a next page exists to ask for at the bottom. */
    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefersh(listview);
        } else {
            setRefreshing(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        boolean stopped = state == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE;
        scrollState = state;
        if (stopped && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1
                && loadComplete && nextPage && listener != null) {
            loadComplete = false;
            loadingMore = true;
            loadmoreProgress.setVisibility(VISIBLE);
            loadmoreText.setText("正在加载...");
            loadmore_layout.setVisibility(VISIBLE);
            listener.onScrollBotton(listview);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
