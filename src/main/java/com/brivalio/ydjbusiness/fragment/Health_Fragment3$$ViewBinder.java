/*
 * Connects the views of a fragment's inflated layout to its annotated fields, wires one click
 * handler, and later clears those fields. bind looks up each required view by id in source, casts
 * it to the field's type and assigns it to the target. unbind sets every field that bind assigned
 * back to null. bind must therefore run before the fields are used, and unbind once the views are
 * no longer needed.
 */
package com.brivalio.ydjbusiness.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivalio.ydjbusiness.R;

public class Health_Fragment3$$ViewBinder<T extends Health_Fragment3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_value_tv, "field 'mainValueTv'");
        target.mainValueTv = finder.castView(view, R.id.main_value_tv, "field 'mainValueTv'");
        view = finder.findRequiredView(source, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
        target.mainValueTimeTv = finder.castView(view, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
        // The description names both the field and the method because this view also gets a
        // debounced click listener, which forwards each click to target.widgetClick.
        view = finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
        target.addValueTv = finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
        view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
        target.chart = finder.castView(view, R.id.chart, "field 'chart'");
        view = finder.findRequiredView(source, R.id.root3, "field 'root3'");
        target.root3 = finder.castView(view, R.id.root3, "field 'root3'");
    }

    @Override
    public void unbind(T target) {
        // Drops every view reference taken in bind, so the target stops holding views of a layout
        // that is gone.
        target.mainValueTv = null;
        target.mainValueTimeTv = null;
        target.addValueTv = null;
        target.rb1 = null;
        target.rb2 = null;
        target.radioGroup = null;
        target.chart = null;
        target.root3 = null;
    }
}
