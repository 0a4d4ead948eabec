/*
 * Connects Health_Fragment2's view fields to the inflated layout and later detaches them. bind
 * looks up each view by its id through the finder, casts it to the field's declared type and
 * assigns it. The add-value view also gets a debouncing click listener that forwards to the
 * fragment's widgetClick. unbind clears the same twelve fields so the fragment keeps no view
 * references after its layout goes away.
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

public class Health_Fragment2$$ViewBinder<T extends Health_Fragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, and each description string names the field it
   * fills. A missing or wrongly typed view therefore reports which binding failed. The fragment's
   * view fields are usable only after this method has returned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.root2, "field 'root2'");
    target.root2 = finder.castView(view, R.id.root2, "field 'root2'");
    view = finder.findRequiredView(source, R.id.main_value_tv, "field 'mainValueTv'");
    target.mainValueTv = finder.castView(view, R.id.main_value_tv, "field 'mainValueTv'");
    view = finder.findRequiredView(source, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    target.mainValueTimeTv = finder.castView(view, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    view = finder.findRequiredView(source, R.id.week_avg, "field 'weekavgTV'");
    target.weekavgTV = finder.castView(view, R.id.week_avg, "field 'weekavgTV'");
    view = finder.findRequiredView(source, R.id.month_avg, "field 'monthavgTV'");
    target.monthavgTV = finder.castView(view, R.id.month_avg, "field 'monthavgTV'");
    view = finder.findRequiredView(source, R.id.year_avg, "field 'yearavgTV'");
    target.yearavgTV = finder.castView(view, R.id.year_avg, "field 'yearavgTV'");
    view = finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
    target.addValueTv = finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
    // The listener goes on the view that was just looked up. DebouncingOnClickListener ignores
    // rapid repeat taps before doClick forwards the view to widgetClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.widgetClick(view);
        }
      });
  }

  /**
   * Only the fields are cleared here. The click listener set in bind is not removed.
   */
  @Override public void unbind(T target) {
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.radioGroup = null;
    target.chart = null;
    target.root2 = null;
    target.mainValueTv = null;
    target.mainValueTimeTv = null;
    target.weekavgTV = null;
    target.monthavgTV = null;
    target.yearavgTV = null;
    target.addValueTv = null;
  }
}
