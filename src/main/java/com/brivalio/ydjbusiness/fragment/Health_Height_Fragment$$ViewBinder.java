/*
 * Wires the fragment's three bound fields to views found in source through ButterKnife's Finder,
 * and routes taps on the add button through a debouncing listener to widgetClick. unbind clears
 * the same three fields so the fragment keeps no view references after its views are gone.
 */
package com.brivalio.ydjbusiness.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.widget.SuperTextView;

public class Health_Height_Fragment$$ViewBinder<T extends Health_Height_Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_value_tv, "field 'mainValueTv'");
    target.mainValueTv = finder.castView(view, R.id.main_value_tv, "field 'mainValueTv'");
    view = finder.findRequiredView(source, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    target.mainValueTimeTv = finder.castView(view, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
    // The description names both the field and the click method, so a missing view is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
    target.addValueTv = finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every debounced tap reaches widgetClick, which the fragment marks with OnClick for
        // add_value_tv.
        target.widgetClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mainValueTv = null;
    target.mainValueTimeTv = null;
    target.addValueTv = null;
  }
}
