/*
 * Binds the views of Health_Fragment8's layout to its fields and connects the add-value button to
 * its click handler. bind looks up each id in source, casts it to the field's type and stores it
 * on the target. unbind later drops those references. The fields are package-private in the
 * fragment, so this class, being in the same package, can assign them directly.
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

/**
 * Generic over the fragment type, so a subclass of Health_Fragment8 can be bound with the same
 * code. ButterKnife finds this class by the fragment's class name plus the $$ViewBinder suffix.
 */
public class Health_Fragment8$$ViewBinder<T extends Health_Fragment8> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps. findRequiredView fails with an exception naming the field
        // when the id is missing from the layout, and castView fails the same way when the view is
        // not of the field's type. A layout change therefore shows up at bind time rather than as
        // a null field later.
        view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb1 = (RadioButton) finder.castView(view, R.id.rb1, "field 'rb1'");
        view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.rb2 = (RadioButton) finder.castView(view, R.id.rb2, "field 'rb2'");
        view = finder.findRequiredView(source, R.id.rb3, "field 'rb3'");
        target.rb3 = (RadioButton) finder.castView(view, R.id.rb3, "field 'rb3'");
        view = finder.findRequiredView(source, R.id.rb_TP1, "field 'tp1'");
        target.tp1 = (RadioButton) finder.castView(view, R.id.rb_TP1, "field 'tp1'");
        view = finder.findRequiredView(source, R.id.rb_TP2, "field 'tp2'");
        target.tp2 = (RadioButton) finder.castView(view, R.id.rb_TP2, "field 'tp2'");
        view = finder.findRequiredView(source, R.id.rb_TP3, "field 'tp3'");
        target.tp3 = (RadioButton) finder.castView(view, R.id.rb_TP3, "field 'tp3'");
        view = finder.findRequiredView(source, R.id.rb_TP4, "field 'tp4'");
        target.tp4 = (RadioButton) finder.castView(view, R.id.rb_TP4, "field 'tp4'");
        view = finder.findRequiredView(source, R.id.rb_TP5, "field 'tp5'");
        target.tp5 = (RadioButton) finder.castView(view, R.id.rb_TP5, "field 'tp5'");
        view = finder.findRequiredView(source, R.id.rb_TP6, "field 'tp6'");
        target.tp6 = (RadioButton) finder.castView(view, R.id.rb_TP6, "field 'tp6'");
        view = finder.findRequiredView(source, R.id.rb_TP7, "field 'tp7'");
        target.tp7 = (RadioButton) finder.castView(view, R.id.rb_TP7, "field 'tp7'");
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.radioGroup_TP, "field 'radioGroup_TP'");
        target.radioGroup_TP = (RadioGroup) finder.castView(view, R.id.radioGroup_TP, "field 'radioGroup_TP'");
        view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
        target.chart = (LineChartView) finder.castView(view, R.id.chart, "field 'chart'");
        view = finder.findRequiredView(source, R.id.root8, "field 'root8'");
        target.root8 = (FrameLayout) finder.castView(view, R.id.root8, "field 'root8'");
        view = finder.findRequiredView(source, R.id.main_value_tv, "field 'mainValueTv'");
        target.mainValueTv = (TextView) finder.castView(view, R.id.main_value_tv, "field 'mainValueTv'");
        view = finder.findRequiredView(source, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
        target.mainValueTimeTv = (TextView) finder.castView(view, R.id.main_value_time_tv, "field 'mainValueTimeTv'");
        // The description names both the field and widgetClick because this one view serves both,
        // and the single lookup is reused for the listener below.
        view = finder.findRequiredView(source, R.id.add_value_tv, "field 'addValueTv' and method 'widgetClick'");
        target.addValueTv = (SuperTextView) finder.castView(view, R.id.add_value_tv, "field 'addValueTv'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's reset
        // has been posted back to the main thread, so rapid repeat taps do not each call
        // widgetClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.widgetClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.week_avg, "field 'weekAvgTV'");
        target.weekAvgTV = (TextView) finder.castView(view, R.id.week_avg, "field 'weekAvgTV'");
        view = finder.findRequiredView(source, R.id.month_avg, "field 'monthAvgTV'");
        target.monthAvgTV = (TextView) finder.castView(view, R.id.month_avg, "field 'monthAvgTV'");
        view = finder.findRequiredView(source, R.id.year_avg, "field 'yearAvgTV'");
        target.yearAvgTV = (TextView) finder.castView(view, R.id.year_avg, "field 'yearAvgTV'");
    }

    /**
     * Sets every field that bind filled back to null, so the fragment holds no references to the
     * old view tree. The click listener is not removed here; it stays on the view and goes away
     * with it.
     */
    @Override public void unbind(T target) {
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.tp1 = null;
        target.tp2 = null;
        target.tp3 = null;
        target.tp4 = null;
        target.tp5 = null;
        target.tp6 = null;
        target.tp7 = null;
        target.radioGroup = null;
        target.radioGroup_TP = null;
        target.chart = null;
        target.root8 = null;
        target.mainValueTv = null;
        target.mainValueTimeTv = null;
        target.addValueTv = null;
        target.weekAvgTV = null;
        target.monthAvgTV = null;
        target.yearAvgTV = null;
    }
}
