/*
 * Binds Health_Fragment5's view fields to views found in source by resource id, and releases them
 * again. bind looks up each required view, casts it to the field's declared type and stores it on
 * the target. The add_value_tv view also gets a debounced click listener that forwards to
 * target.widgetClick. unbind sets every field that bind assigned back to null, so the two methods
 * must change together whenever a field is added or removed.
 */
package com.brivalio.ydjbusiness.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.widget.SuperTextView;

import lecho.lib.hellocharts.view.LineChartView;

public class Health_Fragment5$$ViewBinder<T extends Health_Fragment5> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView fails with the quoted
    // description when its id is absent from source, so the layout must contain all eleven ids.
    View view;
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.main_value_tv, "field 'mainValueTv'");
    target.mainValueTv = finder.castView(view, R.id.main_value_tv, "field 'mainValueTv'");
    view = finder.findRequiredView(source, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    target.mainValueTimeTv = finder.castView(view, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    view = finder.findRequiredView(source, R.id.week_avg, "field 'weekAvgTV'");
    target.weekAvgTV = finder.castView(view, R.id.week_avg, "field 'weekAvgTV'");
    view = finder.findRequiredView(source, R.id.month_avg, "field 'monthAvgTV'");
    target.monthAvgTV = finder.castView(view, R.id.month_avg, "field 'monthAvgTV'");
    view = finder.findRequiredView(source, R.id.year_avg, "field 'yearAvgTV'");
    target.yearAvgTV = finder.castView(view, R.id.year_avg, "field 'yearAvgTV'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
    target.addValueTv = finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
    // DebouncingOnClickListener ignores a click that follows another before its debounce resets,
    // so a quick double tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the same eleven fields that bind set, so the target keeps no view references after
    // teardown.
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.radioGroup = null;
    target.chart = null;
    target.mainValueTv = null;
    target.mainValueTimeTv = null;
    target.weekAvgTV = null;
    target.monthAvgTV = null;
    target.yearAvgTV = null;
    target.addValueTv = null;
  }
}
