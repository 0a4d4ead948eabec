/*
 * Reusable list screen built around a LoadMoreListview, with an image for no data or no network
 * and a loading panel. Each setter stores its value in a field and applies it to listview only
 * when listview is non-null. initWidget then binds the views and replays the stored values, so
 * configuration may happen before the view exists. cutLayout chooses which of the list, image and
 * loading panel is visible and records its arguments for that replay. onSuccess copies paging data
 * from the response into pageBean and pushes the next-page flag to the list, and onFinish marks
 * loading as complete.
 */
package com.brivalio.ydjbusiness.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXFragment;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.bean.PageBean;
import com.brivalio.ydjbusiness.constant.JsonResolve;

import org.kymjs.kjframe.widget.LoadMoreListview;

public class ListLXFragment extends LXFragment {

    public LoadMoreListview listview;

    private ImageView no_bg_ima;

    private View loading_ll;

    /**
     * Status codes accepted by cutLayout.
     */
    public static int NO_NETWORK_STATUS = 1;
    public static int LOADING_STATUS = 2;
    public static int DATA_STATUS = 0;

    protected BaseAdapter adapter;

    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private SwipeMenuCreator mMenuCreator;
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener;
    private int menuOrientation;
    private int dividerHeight;
    private Drawable divider;

    private boolean isLoadComplete;

    /**
     * Paging state that survives view recreation; isNextPage and getRequestPageIndex read it even
     * when listview is null.
     */
    protected PageBean pageBean = new PageBean();

    protected LoadMoreListview.OnScrollPositionListener onScrollPositionListener;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        return inflater.inflate(R.layout.layout_list, container, false);

    }


    public void setOnScrollListener(LoadMoreListview.OnScrollPositionListener onScrollPositionListener) {
        this.onScrollPositionListener = onScrollPositionListener;
        if (listview != null) {
            listview.setOnScrollPositionListener(onScrollPositionListener);
        }
    }

    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
        if (listview != null) {
            listview.setLoadComplete(isLoadComplete);
        }
    }

    public boolean isLoadComplete() {
        // Reports true while no list view exists.
        return listview != null ? listview.isLoadComplete() : true;
    }

    public void setNextPage(boolean isNextPage) {
        pageBean.setNextPage(isNextPage);
        if (listview != null) {
            listview.setNextPage(isNextPage);
        }
    }

    public boolean isNextPage() {
        return pageBean.getNextPage();
    }

    public int getRequestPageIndex() {
        return pageBean.getRequestPageIndex();
    }

    /**
     * The first adapter is attached to the list. If the list already has an adapter, a later one
     * is stored and notified but not attached. Either way the list is then marked load-complete.
     */
    public void setAdapter(BaseAdapter adap) {

        this.adapter = adap;

        if (listview != null) {
            if (adapter != null) {
                if (listview.getAdapter() == null) {
                    listview.setAdapter(adap);
                } else {
                    adapter.notifyDataSetChanged();
                }

                setLoadComplete(true);
            }
        }
    }

    private int mStatus;
    private int mCount;
    private int mPhoto;

    /**
     * 自动判断有没有数据
     */
    public void cutLayout(int status, int count, int photo) {

        // The arguments are saved first, so a call made before the views exist is replayed by
        // initWidget. DATA_STATUS with count 3 hides the image and shows the list, and with count
        // 0 it shows photo and hides the list; both cases hide the loading panel.
        // NO_NETWORK_STATUS always shows photo and hides the list and loading panel.
        // LOADING_STATUS acts only when count is below 1; otherwise the current list stays visible
        // while a reload runs.
        mStatus = status;
        mCount = count;
        mPhoto = photo;
        if (no_bg_ima != null) {
            if (status == DATA_STATUS) {
                if (count > 0) {
                    if (no_bg_ima.isShown()) {
                        no_bg_ima.setVisibility(View.GONE);
                    }
                    listview.setVisibility(View.VISIBLE);
                } else {
                    no_bg_ima.setImageResource(photo);
                    if (!no_bg_ima.isShown()) {
                        no_bg_ima.setVisibility(View.VISIBLE);
                    }
                    listview.setVisibility(View.GONE);
                }
                loading_ll.setVisibility(View.GONE);
            } else if (status == NO_NETWORK_STATUS) {
                no_bg_ima.setImageResource(photo);
                if (!no_bg_ima.isShown()) {
                    no_bg_ima.setVisibility(View.VISIBLE);
                }
                listview.setVisibility(View.GONE);
                if (loading_ll.isShown()) {
                    loading_ll.setVisibility(View.GONE);

                }
            } else if (status == LOADING_STATUS) {
                if (count < 1) {
                    if (no_bg_ima.isShown()) {
                        no_bg_ima.setVisibility(View.GONE);
                    }
                    listview.setVisibility(View.GONE);

                    if (!loading_ll.isShown()) {
                        loading_ll.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void initWidget() {
        // The three views come from layout_list. A layout without the list leaves listview null,
        // and every setter then only stores its value.
        no_bg_ima = (ImageView) bindView(R.id.no_bg_ima);
        loading_ll = bindView(R.id.loading_ll);
        listview = (LoadMoreListview) bindView(R.id.list);

        if (listview != null) {
            // Logs each touch action and returns false, so scrolling and item clicks go on as
            // usual.
            listview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i(v.toString(), "" + event.getAction());
                    return false;
                }
            });


            // setNestedScrollingEnabled exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listview.setNestedScrollingEnabled(true);
            }

            if (onScrollPositionListener != null) {
                listview.setOnScrollPositionListener(onScrollPositionListener);
            }

            // Installs the stored listeners, or defaults that call the overridable hooks.
            setOnItemClickListener();
            setOnItemLongClickListener();

            if (listview != null) {
                // Only 0 and 1 are passed on here; any other value leaves the list's own
                // orientation.
                if (menuOrientation == 0 || menuOrientation == 1) {
                    listview.setMenuOrientation(menuOrientation);
                }
            }

            if (adapter != null) {
                setAdapter(adapter);
            }

            // Runs even without an adapter, so a fresh list never starts in a loading state.
            setLoadComplete(true);
            setNextPage(pageBean.getNextPage());

            if (mMenuCreator != null) {
                listview.setMenuCreator(mMenuCreator);
            }

            if (onMenuItemClickListener != null) {
                listview.setOnMenuItemClickListener(onMenuItemClickListener);
            }

            if (listview != null) {
                listview.setDividerHeight(dividerHeight);
            }

            if (listview != null) {
                if (divider != null) {
                    // setDivider resets the height, so apply it again afterwards
                    listview.setDivider(divider);
                    listview.setDividerHeight(dividerHeight);
                }
            }

        }

        // mPhoto is 0 when cutLayout was never called with an image, and then nothing is replayed.
        if (mPhoto != 0) {
            cutLayout(mStatus, mCount, mPhoto);
        }
    }

    @Override
    public void onPreStart(String url) {
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);

        // Paging is read only from a successful response with a non-empty obj, and the resulting
        // next-page flag is then pushed to the list.
        if (job.isSuccess()) {
            if (TextUtils.notEmpty(job.getObj())) {

                JsonResolve.resolvePage(pageBean, job.getObj());
                setNextPage(pageBean.getNextPage());
            }
        }

    }

    @Override
    public void onFinish(String url) {

        // listview is used without a null check, so it must be bound before a request finishes.
        listview.setLoadComplete(true);

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Passing null stores null but leaves the listener already on the list in place.
        onItemClickListener = listener;
        if (listview != null) {
            if (onItemClickListener != null) {
                listview.setOnItemClickListener(onItemClickListener);
            }
        }
    }

    private void setOnItemClickListener() {
        if (onItemClickListener == null) {
            // The default listener subtracts the header count, so position 0 is the first adapter
            // row. For example, with one header, a tap on raw position 3 reaches onItemClick as 2.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    ListLXFragment.this.onItemClick(parent, view, position - listview.getHeaderViewsCount(), id);
                }
            });
        } else {
            listview.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Empty hook for subclasses; it runs only when no listener was supplied.
     */
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        if (listview != null) {
            if (onItemLongClickListener != null) {
                listview.setOnItemLongClickListener(onItemLongClickListener);
            }
        }
    }

    private void setOnItemLongClickListener() {
        if (onItemLongClickListener == null) {
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    ListLXFragment.this.onItemLongClick(parent, view, position - listview.getHeaderViewsCount(), id);

                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        } else {
            listview.setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    protected void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
        if (listview != null) {
            if (menuCreator != null) {
                listview.setMenuCreator(mMenuCreator);
            }
        }
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
        if (listview != null) {
            if (onMenuItemClickListener != null) {
                listview.setOnMenuItemClickListener(onMenuItemClickListener);
            }
        }
    }

    /**
     * Unlike the replay in initWidget, this applies any value straight to a bound list.
     */
    public void setMenuOrientation(int menuOrientation) {
        this.menuOrientation = menuOrientation;
        if (listview != null) {
            listview.setMenuOrientation(menuOrientation);
        }
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        if (listview != null) {
            listview.setDividerHeight(dividerHeight);
        }
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        if (listview != null) {
            listview.setDivider(divider);
        }
    }

}
