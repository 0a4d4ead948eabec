/*
 * Binds the activity's tab strip and pager fields to their views in the inflated layout, failing
 * through the finder when either required view is missing, and clears both fields on unbind.
 */
package com.brivalio.ydjbusiness.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivalio.ydjbusiness.R;

public class HealthRecordActivity$$ViewBinder<T extends com.brivalio.ydjbusiness.activity.HealthRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    /**
     * Nulls both fields so the target keeps no views after unbinding.
     */
    @Override public void unbind(T target) {
        target.tablayout = null;
        target.viewpager = null;
    }
}
