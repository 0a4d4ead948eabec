/*
 * Connects Health_Fragment7's view fields to its inflated layout. bind looks up each required view
 * by id in source, casts it to the field's type and stores it on the target. It also sends clicks
 * on add_value_tv, with debouncing, to target.widgetClick. unbind later sets the same twelve
 * fields back to null, so bind needs the layout to exist and unbind releases the view references.
 */
package com.brivalio.ydjbusiness.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivalio.ydjbusiness.R;

public class Health_Fragment7$$ViewBinder<T extends Health_Fragment7> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field in that failure message.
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
    view = finder.findRequiredView(source, R.id.root7, "field 'root7'");
    target.root7 = finder.castView(view, R.id.root7, "field 'root7'");
    view = finder.findRequiredView(source, R.id.main_value_tv, "field 'mainValueTv'");
    target.mainValueTv = finder.castView(view, R.id.main_value_tv, "field 'mainValueTv'");
    view = finder.findRequiredView(source, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    target.mainValueTimeTv = finder.castView(view, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    // The description names both a field and a method because this one view feeds the addValueTv
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
    target.addValueTv = finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
    // DebouncingOnClickListener ignores extra clicks that arrive before the main thread re-enables
    // clicks, so a fast double tap opens the entry screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.week_avg, "field 'weekAvgTV'");
    target.weekAvgTV = finder.castView(view, R.id.week_avg, "field 'weekAvgTV'");
    view = finder.findRequiredView(source, R.id.month_avg, "field 'monthAvgTV'");
    target.monthAvgTV = finder.castView(view, R.id.month_avg, "field 'monthAvgTV'");
    view = finder.findRequiredView(source, R.id.year_avg, "field 'yearAvgTV'");
    target.yearAvgTV = finder.castView(view, R.id.year_avg, "field 'yearAvgTV'");
  }

  @Override
  public void unbind(T target) {
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.radioGroup = null;
    target.chart = null;
    target.root7 = null;
    target.mainValueTv = null;
    target.mainValueTimeTv = null;
    target.addValueTv = null;
    target.weekAvgTV = null;
    target.monthAvgTV = null;
    target.yearAvgTV = null;
  }
}
