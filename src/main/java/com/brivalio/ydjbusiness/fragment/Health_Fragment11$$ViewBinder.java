/*
 * Fills the widget fields of a Health_Fragment11 instance from its inflated view tree, and clears
 * them again later. bind looks up each of twelve views by resource id, casts it to the field's
 * type and stores it on the target. The add-value view also gets a click listener that forwards to
 * the target's widgetClick. unbind sets the same twelve fields back to null. bind must therefore
 * run before the fragment touches these fields, and nothing should read them after unbind.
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

public class Health_Fragment11$$ViewBinder<T extends Health_Fragment11> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when source has no view with
    // this id. A layout missing any of these ids stops binding at that view instead of leaving a
    // null field.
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
    view = finder.findRequiredView(source, R.id.root11, "field 'root11'");
    target.root11 = finder.castView(view, R.id.root11, "field 'root11'");
    view = finder.findRequiredView(source, R.id.main_value_tv, "field 'mainValueTv'");
    target.mainValueTv = finder.castView(view, R.id.main_value_tv, "field 'mainValueTv'");
    view = finder.findRequiredView(source, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    target.mainValueTimeTv = finder.castView(view, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    // The description names both the field and the handler because this one view backs the
    // addValueTv field and the widgetClick method.
    view = finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
    target.addValueTv = finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
    // ButterKnife's debouncing listener drops a second tap that arrives before it re-enables. A
    // quick double tap therefore does not call widgetClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.week_avg, "field 'weekAvgTV'");
    target.weekAvgTV = finder.castView(view, R.id.week_avg, "field 'weekAvgTV'");
    view = finder.findRequiredView(source, R.id.month_avg, "field 'monthAvgTV'");
    target.monthAvgTV = finder.castView(view, R.id.month_avg, "field 'monthAvgTV'");
    view = finder.findRequiredView(source, R.id.year_avg, "field 'yearAvgTV'");
    target.yearAvgTV = finder.castView(view, R.id.year_avg, "field 'yearAvgTV'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment holds no view references once its
   * view tree is gone.
   */
  @Override public void unbind(T target) {
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.radioGroup = null;
    target.chart = null;
    target.root11 = null;
    target.mainValueTv = null;
    target.mainValueTimeTv = null;
    target.addValueTv = null;
    target.weekAvgTV = null;
    target.monthAvgTV = null;
    target.yearAvgTV = null;
  }
}
