/*
 * Binds the fragment's views: bind finds each required view in source by id, casts it and stores
 * it in the matching field of target, and unbind clears those fields again. The add_value_tv view
 * is the only one that also gets a click listener, which forwards to the fragment's widgetClick.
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

public class Health_Fragment6$$ViewBinder<T extends Health_Fragment6> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.week_avg, "field 'weekAvg'");
    target.weekAvg = finder.castView(view, R.id.week_avg, "field 'weekAvg'");
    view = finder.findRequiredView(source, R.id.month_avg, "field 'monthAvg'");
    target.monthAvg = finder.castView(view, R.id.month_avg, "field 'monthAvg'");
    view = finder.findRequiredView(source, R.id.year_avg, "field 'yearAvg'");
    target.yearAvg = finder.castView(view, R.id.year_avg, "field 'yearAvg'");
    // The debouncing listener drops a repeated click that comes before it re-enables, so a quick
    // double tap opens the record screen once.
    view = finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
    target.addValueTv = finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.radioGroup = null;
    target.chart = null;
    target.mainValueTv = null;
    target.mainValueTimeTv = null;
    target.weekAvg = null;
    target.monthAvg = null;
    target.yearAvg = null;
    target.addValueTv = null;
  }
}
