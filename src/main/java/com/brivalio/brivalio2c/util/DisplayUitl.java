/*
 * Static helpers for Android views: dp conversion and screen metrics from the context's resources,
 * hiding the soft keyboard, and two ways of sizing a ListView to its full content height through
 * setHeight.
 */
package com.brivalio.brivalio2c.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Screen sizes, dp conversion, keyboard and list heights.
 */
public class DisplayUitl {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
     * plus 0.5 gives 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform defines no such dimension, which makes the
        // height 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void closeSoftKeyboard(Context context) {
        // Only an Activity has a focused view; with no focus, nothing is hidden.
        if (!(context instanceof Activity)) return;
        View v = ((Activity) context).getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Sets the list tall enough for all its rows, for a list inside a ScrollView.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh and measured without limits, so its natural height counts
            // even when it is off screen.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // n rows have n-1 dividers: three rows of 40px with a 1px divider give 122, and an empty
        // adapter gives 0.
        setHeight(listView, height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    }

    /**
     * Same, counting each row as itemDp and adding extraDp.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, Context context, int itemDp, int extraDp) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int n = adapter.getCount();
        // dip2px rounds each part separately: 4 rows of 50dp at density 2 with a 2px divider and
        // 10dp extra give 400 + 6 + 20 = 426.
        setHeight(listView, dip2px(context, itemDp) * n + listView.getDividerHeight() * Math.max(0, n - 1) + dip2px(context, extraDp));
    }

    private static void setHeight(ListView listView, int height) {
        // The list must already have layout params, as it does once inflated into a parent.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }
}
