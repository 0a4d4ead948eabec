/*
 * Binds the feedback screen's views into the activity's fields and releases them again. bind looks
 * up each view by id through the ButterKnife Finder, casts it into the matching field and gives
 * the button a click listener that calls the activity's onClick. unbind clears the same fields.
 * findRequiredView fails when an id is absent, so the layout must contain every id listed here.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivalio.ydjbusiness.R;

public class MyMissionToFeedback$$ViewBinder<T extends MyMissionToFeedback> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field in the error raised when the id cannot be found
    // in source.
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    view = finder.findRequiredView(source, R.id.rg1, "field 'rg1'");
    target.rg1 = finder.castView(view, R.id.rg1, "field 'rg1'");
    view = finder.findRequiredView(source, R.id.rb5, "field 'rb5'");
    target.rb5 = finder.castView(view, R.id.rb5, "field 'rb5'");
    view = finder.findRequiredView(source, R.id.rb6, "field 'rb6'");
    target.rb6 = finder.castView(view, R.id.rb6, "field 'rb6'");
    view = finder.findRequiredView(source, R.id.rb7, "field 'rb7'");
    target.rb7 = finder.castView(view, R.id.rb7, "field 'rb7'");
    view = finder.findRequiredView(source, R.id.rb8, "field 'rb8'");
    target.rb8 = finder.castView(view, R.id.rb8, "field 'rb8'");
    view = finder.findRequiredView(source, R.id.rg2, "field 'rg2'");
    target.rg2 = finder.castView(view, R.id.rg2, "field 'rg2'");
    view = finder.findRequiredView(source, R.id.remark_et, "field 'remarkEt'");
    target.remarkEt = finder.castView(view, R.id.remark_et, "field 'remarkEt'");
    view = finder.findRequiredView(source, R.id.time_et, "field 'timeEt'");
    target.timeEt = finder.castView(view, R.id.time_et, "field 'timeEt'");
    view = finder.findRequiredView(source, R.id.rb9, "field 'rb9'");
    target.rb9 = finder.castView(view, R.id.rb9, "field 'rb9'");
    view = finder.findRequiredView(source, R.id.rb10, "field 'rb10'");
    target.rb10 = finder.castView(view, R.id.rb10, "field 'rb10'");
    view = finder.findRequiredView(source, R.id.rb11, "field 'rb11'");
    target.rb11 = finder.castView(view, R.id.rb11, "field 'rb11'");
    view = finder.findRequiredView(source, R.id.rg3, "field 'rg3'");
    target.rg3 = finder.castView(view, R.id.rg3, "field 'rg3'");
    // This view fills a field and also carries the click handler, so the lookup description names
    // both uses.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // the submit button reaches target.onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is set to null here, so the activity holds no views after
    // unbinding; a field added to bind needs a matching line in this method.
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rg1 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rb7 = null;
    target.rb8 = null;
    target.rg2 = null;
    target.remarkEt = null;
    target.timeEt = null;
    target.rb9 = null;
    target.rb10 = null;
    target.rb11 = null;
    target.rg3 = null;
    target.button = null;
  }
}
