package com.brivalio.ydjbusiness.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.bean.PageBean;
import com.brivalio.ydjbusiness.constant.JsonResolve;
import com.brivalio.ydjbusiness.widget.PinYinOrderView;

import org.kymjs.kjframe.widget.RefershListView;
import org.kymjs.kjframe.widget.RefershListView.OnScrollPositionListener;

/**
 * 封装带有上拉加载和下拉刷新功能的Fragment 本Fragmeng中的ListView已经增加了HeaderView,使用setOnItemClickListener需要考虑Header
 *
 */
public class ListRefershFragment extends LXFragment {

    /**
     * Page state lives here, not in the list widget, so the next-page flag survives until
     * initWidget copies it onto the widget.
     */
    protected PageBean pageBean = new PageBean();
    protected RefershListView refershListView;
    protected ListView listview;
    private boolean isLoadComplete;
    /**
     * These values match the type cases of cutLyout: 0 shows data or empty image, 1 shows the
     * no-network image, 2 shows loading.
     */
    public static int NO_NETWORK_STATUS = 1;
    public static int LOADING_STATUS = 2;
    public static int DATA_STATUS = 0;
    private TextView hintTv;
    public BaseAdapter adapter;
    /**
     * -1 means no divider height was requested, so initWidget leaves the ListView default alone.
     */
    private int dividerHeight = -1;
    private int dividerColor;
    private String hintContent;
    protected LinearLayout list_ll;
    protected View searchLayoutLl;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    protected OnScrollPositionListener onScrollPositionListener;

    private View loading_ll;
    ImageView no_bg_ima;
    private boolean isShowPinYin;
    protected PinYinOrderView pinYinOrder;
    protected TextView zimu_tv;
    private boolean isShowSearchView;


    private View searchviewLayoutLl;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.layout_refersh_list, container, false);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initWidget() {
        // Setters called before this point only store their values; this method applies them once
        // the views are bound.
        refershListView = (RefershListView) bindView(R.id.list);
        no_bg_ima = (ImageView) bindView(R.id.no_bg_ima);
        loading_ll = bindView(R.id.loading_ll);
        list_ll = (LinearLayout) bindView(R.id.list_ll);
        pinYinOrder = (PinYinOrderView) bindView(R.id.pinYinOrderView);
        hintTv = (TextView) bindView(R.id.hint_tv);
        zimu_tv = (TextView) bindView(R.id.zimu_tv);
        searchviewLayoutLl = bindView(R.id.searchview_layout_ll);
        searchLayoutLl = bindView(R.id.search_layout_ll, true);
        listview = refershListView.listview;
        // Every later setter checks listview for null to tell whether initWidget has run yet.
        if (listview != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                listview.setNestedScrollingEnabled(true);
            }
            if (onScrollPositionListener != null) {
                refershListView.setOnScrollPositionListener(onScrollPositionListener);
            }
            if (onItemClickListener != null) {
                listview.setOnItemClickListener(onItemClickListener);
            } else {
                // With no listener supplied, the built-in one skips headers and calls onItemClick
                // with a position counted from the first data row.
                setOnItemClickListener();
            }

            if (onItemLongClickListener != null) {
                listview.setOnItemLongClickListener(onItemLongClickListener);
            } else {
                setOnItemLongClickListener();
            }
            if (adapter != null) {
                setAdapter(adapter);
            }
            if (dividerHeight > -1) {
                setDividerHeight(dividerHeight);
            }
            // 0 means unset. The value is used as a drawable resource id, not as a color value.
            if (dividerColor != 0) {
                setDivider(dividerColor);
            }

            if (isShowPinYin) {
                pinYinOrder.setVisibility(View.VISIBLE);
            } else {
                pinYinOrder.setVisibility(View.GONE);
            }
            if (isShowSearchView) {
                searchviewLayoutLl.setVisibility(View.VISIBLE);
            } else {
                searchviewLayoutLl.setVisibility(View.GONE);
            }
            if (hintTv != null) {
                hintTv.setText(hintContent);
            }
            // The widget starts out ready to load, with its next-page flag taken from pageBean.
            setLoadComplete(true);
            setNextPage(pageBean.getNextPage());
        }
    }

    protected void setShowPinYinView(boolean isShowPinYin) {
        this.isShowPinYin = isShowPinYin;
        if (listview != null) {
            if (isShowPinYin) {
                pinYinOrder.setVisibility(View.VISIBLE);
            } else {
                pinYinOrder.setVisibility(View.GONE);
            }
        }
    }

    protected boolean getShowPinYinView() {
        return isShowPinYin;
    }

    protected void setShowSearchView(boolean isShowSearchView) {
        this.isShowSearchView = isShowSearchView;
        if (listview != null) {
            if (isShowSearchView) {
                searchviewLayoutLl.setVisibility(View.VISIBLE);
            } else {
                searchviewLayoutLl.setVisibility(View.GONE);
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (listview != null && adapter != null) {
            // Only the first adapter is attached. Later calls only notify the adapter passed in,
            // so the list keeps its scroll position.
            if (listview.getAdapter() == null) {
                listview.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
            setLoadComplete(true);
        }

    }

    /**
     * initWidget must have run first, because listview is dereferenced without a check.
     */
    public ListAdapter getListviewAdapter() {
        return listview.getAdapter();
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        if (listview != null) {
            // The stored value is in dip and is converted with DisplayUitl.dip2px before use.
            listview.setDividerHeight(DisplayUitl.dip2px(context, dividerHeight));
        }
    }

    public void setDivider(int color) {
        this.dividerColor = color;
        if (listview != null) {
            listview.setDivider(context.getResources().getDrawable(color));
        }
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
        if (hintTv != null) {
            hintTv.setText(hintContent);
        }

    }

    public void setOnScrollListener(OnScrollPositionListener onScrollPositionListener) {
        this.onScrollPositionListener = onScrollPositionListener;
        if (listview != null) {
            refershListView.setOnScrollPositionListener(onScrollPositionListener);
        }
    }

    /*
     * 设置是否已经加载完毕
     */
    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
        if (listview != null) {
            refershListView.setLoadComplete(isLoadComplete);
        }
    }

    public boolean isLoadComplete() {
        // Before the views are bound this reports true. After that the widget's own flag is
        // returned, not the field set above.
        return listview != null ? refershListView.isLoadComplete() : true;
    }

    public void setNextPage(boolean isNextPage) {

        pageBean.setNextPage(isNextPage);
        if (listview != null) {
            refershListView.setNextPage(isNextPage);
        }
    }

    public boolean isNextPage() {
        return pageBean.getNextPage();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (listview != null && listener != null) {
            listview.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * ListView的ItemClick，增加了HeaderView的应对
     */
    private void setOnItemClickListener() {
        if (onItemClickListener == null) {
            listview.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 忽略HeaderView的点击
                    if (position > listview.getHeaderViewsCount() - 1) {
                        ListRefershFragment.this.onItemClick(parent, view,
                                position - listview.getHeaderViewsCount(), id);
                    }
                }
            });
        }
    }

    private void setOnItemLongClickListener() {
        if (onItemLongClickListener == null) {
            listview.setOnItemLongClickListener(new OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Headers are not filtered here. With one header, a long press on it reports
                    // position -1. Returning true always consumes the event.
                    ListRefershFragment.this.onItemLongClick(parent, view,
                            position - listview.getHeaderViewsCount(), id);
                    return true;
                }
            });
        }
    }

    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    protected void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Paging info is read from the parsed object first. The raw JSON is used only when that
        // yields null, or when the reply has no obj (its paging fields are then at the top).
        if (job.isSuccess()) {
            PageBean tempPageBean = job.getObj() == null ? null : JsonResolve.resolvePage(pageBean, job.getObj());
            if (tempPageBean == null) {
                JsonResolve.resolvePage(pageBean, job.getJson());
            }
            setNextPage(pageBean.getNextPage());
        }
    }

    public void setBackGroundColor(int backGroundColor) {
        if (listview != null) {
            listview.setBackgroundColor(backGroundColor);
        }
    }

    @Override
    public void onFinish(String url) {
        // This runs after every request, whatever the outcome, so the load-more and
        // pull-to-refresh indicators never stay stuck.
        refershListView.setLoadComplete(true);
        refershListView.onRefreshComplete();
        pageBean.setRefersh(false);
    }

    /**
     * type takes the status constants, count is the number of items shown, and imageId is the
     * image for the empty or no-network state.
     */
    protected void cutLyout(int type, int count, int imageId) {
        if (no_bg_ima != null) {
            switch (type) {
                case 0:
                    if (count > 0) {
                        if (no_bg_ima.isShown()) {
                            no_bg_ima.setVisibility(View.GONE);
                        }
                        list_ll.setVisibility(View.VISIBLE);
                    } else {
                        no_bg_ima.setImageResource(imageId);
                        if (!no_bg_ima.isShown()) {
                            no_bg_ima.setVisibility(View.VISIBLE);
                        }
                        list_ll.setVisibility(View.GONE);
                    }
                    loading_ll.setVisibility(View.GONE);

                    break;
                case 1:
                    no_bg_ima.setImageResource(imageId);
                    if (!no_bg_ima.isShown()) {
                        no_bg_ima.setVisibility(View.VISIBLE);
                    }
                    list_ll.setVisibility(View.GONE);
                    if (loading_ll.isShown()) {
                        loading_ll.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Loading is shown only when nothing is listed yet. With existing rows the
                    // current layout stays as it is.
                    if (count < 1) {
                        if (no_bg_ima.isShown()) {
                            no_bg_ima.setVisibility(View.GONE);
                        }
                        list_ll.setVisibility(View.GONE);
                        if (!loading_ll.isShown()) {
                            loading_ll.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onPreStart(String url) {
        // The soft keyboard is closed before each request, for example after a search is
        // submitted.
        DisplayUitl.closeSoftKeyboard(context);

        // The full-screen loading view appears only for the first page with no rows, so refresh
        // and paging keep the list visible.
        if (pageBean.getPageIndex() == 0) {

            if (adapter == null || adapter.getCount() == 0) {
                cutLyout(LOADING_STATUS, 0, 0);
            }
        }
    }

}
