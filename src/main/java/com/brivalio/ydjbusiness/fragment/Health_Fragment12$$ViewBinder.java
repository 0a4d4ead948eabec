/*
 * Connects Health_Fragment12's view fields to the views of its inflated layout, and later detaches
 * them. bind looks up each required id in source through the ButterKnife Finder, casts the view to
 * the field's declared type and stores it on the target. The add view also gets a debounced click
 * listener that forwards to the fragment's widgetClick. unbind clears every field that bind set,
 * so it belongs after bind once the views are released.
 */
package com.brivalio.ydjbusiness.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import lecho.lib.hellocharts.view.LineChartView;

public class Health_Fragment12$$ViewBinder<T extends Health_Fragment12> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair works the same way. It finds a required view by id, and the quoted field name
        // is used in the error when the layout lacks that id. It then casts the view to the
        // field's type. The single local view variable is reused for every lookup.
        view = (View) finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb1 = (RadioButton) finder.castView(view, R.id.rb1, "field 'rb1'");
        view = (View) finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.rb2 = (RadioButton) finder.castView(view, R.id.rb2, "field 'rb2'");
        view = (View) finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
        target.rb3 = (RadioButton) finder.castView(view, R.id.rb3, "field 'rb3'");
        view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = (View) finder.findRequiredView(source, R.id.chart, "field 'chart'");
        target.chart = (LineChartView) finder.castView(view, R.id.chart, "field 'chart'");
        view = (View) finder.findRequiredView(source, R.id.root12, "field 'root12'");
        target.root12 = (FrameLayout) finder.castView(view, R.id.root12, "field 'root12'");
        view = (View) finder.findRequiredView(source, R.id.main_value_tv, "field 'mainValueTv'");
        target.mainValueTv = (TextView) finder.castView(view, R.id.main_value_tv, "field 'mainValueTv'");
        view = (View) finder.findRequiredView(source, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
        target.mainValueTimeTv = (TextView) finder.castView(view, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
        target.addValueTv = (SuperTextView) finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.week_avg, "field 'weekAvgTV'");
        target.weekAvgTV = (TextView) finder.castView(view, R.id.week_avg, "field 'weekAvgTV'");
        view = (View) finder.findRequiredView(source, R.id.month_avg, "field 'monthAvgTV'");
        target.monthAvgTV = (TextView) finder.castView(view, R.id.month_avg, "field 'monthAvgTV'");
        view = (View) finder.findRequiredView(source, R.id.year_avg, "field 'yearAvgTV'");
        target.yearAvgTV = (TextView) finder.castView(view, R.id.year_avg, "field 'yearAvgTV'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same twelve fields that bind set, so the fragment keeps no view references
        // after unbind. The click listener attached to the add view is not removed here.
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.radioGroup = null;
        target.chart = null;
        target.root12 = null;
        target.mainValueTv = null;
        target.mainValueTimeTv = null;
        target.addValueTv = null;
        target.weekAvgTV = null;
        target.monthAvgTV = null;
        target.yearAvgTV = null;
    }
}
