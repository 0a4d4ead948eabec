/*
 * Connects the views of the activity's layout to the activity's fields and click handler, and
 * clears them again. The binding library calls bind with a finder and a source. Each required id
 * is looked up, cast to the field's type and stored on the target, and two of the views also get
 * listeners that forward to the target's onClick. unbind sets every field that bind filled back to
 * null, so the two calls pair one to one.
 */
package com.brivalio.ydjbusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.widget.FlowRadioGroup;

/**
 * The type bound T lets the fields be assigned directly, so those fields must be non-private
 * members of the activity, as they are declared there.
 */
public class RecordVIPDataDetailActivity$$ViewBinder<T extends RecordVIPDataDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found through the finder, so a missing view fails here with the quoted description
   * naming the field, instead of surfacing later as a null field. One local view variable is
   * reused for every lookup, so a listener must be attached right after the lookup it belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the view root or activity that is searched; the description string only feeds
    // the error message.
    view = finder.findRequiredView(source, R.id.record_health_data_nameandcardnumber_tv, "field 'recordHealthDataNameandcardnumberTv'");
    target.recordHealthDataNameandcardnumberTv = finder.castView(view, R.id.record_health_data_nameandcardnumber_tv, "field 'recordHealthDataNameandcardnumberTv'");
    view = finder.findRequiredView(source, R.id.record_health_data_value_title_tv, "field 'recordHealthDataValueTitleTv'");
    target.recordHealthDataValueTitleTv = finder.castView(view, R.id.record_health_data_value_title_tv, "field 'recordHealthDataValueTitleTv'");
    view = finder.findRequiredView(source, R.id.record_health_data_value_et, "field 'recordHealthDataValueEt'");
    target.recordHealthDataValueEt = finder.castView(view, R.id.record_health_data_value_et, "field 'recordHealthDataValueEt'");
    view = finder.findRequiredView(source, R.id.record_health_data_value_unit_tv, "field 'recordHealthDataValueUnitTv'");
    target.recordHealthDataValueUnitTv = finder.castView(view, R.id.record_health_data_value_unit_tv, "field 'recordHealthDataValueUnitTv'");
    view = finder.findRequiredView(source, R.id.record_health_data_value_ll, "field 'recordHealthDataValueLl'");
    target.recordHealthDataValueLl = finder.castView(view, R.id.record_health_data_value_ll, "field 'recordHealthDataValueLl'");
    view = finder.findRequiredView(source, R.id.record_health_data_value2_ll, "field 'recordHealthDataValue2Ll'");
    target.recordHealthDataValue2Ll = finder.castView(view, R.id.record_health_data_value2_ll, "field 'recordHealthDataValue2Ll'");
    view = finder.findRequiredView(source, R.id.record_health_data_value1_title_tv, "field 'recordHealthDataValue1TitleTv'");
    target.recordHealthDataValue1TitleTv = finder.castView(view, R.id.record_health_data_value1_title_tv, "field 'recordHealthDataValue1TitleTv'");
    view = finder.findRequiredView(source, R.id.record_health_data_value1_et, "field 'recordHealthDataValue1Et'");
    target.recordHealthDataValue1Et = finder.castView(view, R.id.record_health_data_value1_et, "field 'recordHealthDataValue1Et'");
    view = finder.findRequiredView(source, R.id.record_health_data_value1_unit_tv, "field 'recordHealthDataValue1UnitTv'");
    target.recordHealthDataValue1UnitTv = finder.castView(view, R.id.record_health_data_value1_unit_tv, "field 'recordHealthDataValue1UnitTv'");
    // The description names both the field and the method because this view also routes its clicks
    // to target.onClick.
    view = finder.findRequiredView(source, R.id.record_health_data_value_time_tv, "field 'recordHealthDataValueTimeTv' and method 'onClick'");
    target.recordHealthDataValueTimeTv = finder.castView(view, R.id.record_health_data_value_time_tv, "field 'recordHealthDataValueTimeTv'");
    // The debouncing listener collapses rapid repeated taps into a single onClick call, so one
    // burst of taps does not open the date dialog several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_health_data_value_time_type_ll, "field 'recordHealthDataValueTimeTypeLl'");
    target.recordHealthDataValueTimeTypeLl = finder.castView(view, R.id.record_health_data_value_time_type_ll, "field 'recordHealthDataValueTimeTypeLl'");
    view = finder.findRequiredView(source, R.id.record_health_data_value_rg, "field 'recordHealthDataValueRg'");
    target.recordHealthDataValueRg = finder.castView(view, R.id.record_health_data_value_rg, "field 'recordHealthDataValueRg'");
    view = finder.findRequiredView(source, R.id.record_health_data_value_remark_et, "field 'recordHealthDataValueRemarkEt'");
    target.recordHealthDataValueRemarkEt = finder.castView(view, R.id.record_health_data_value_remark_et, "field 'recordHealthDataValueRemarkEt'");
    // The submit button forwards to the same onClick as the time label; the target tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.record_health_data_value_comfrom_but, "field 'recordHealthDataValueComfromBut' and method 'onClick'");
    target.recordHealthDataValueComfromBut = finder.castView(view, R.id.record_health_data_value_comfrom_but, "field 'recordHealthDataValueComfromBut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dismiss_layout, "field 'dismissLayout'");
    target.dismissLayout = finder.castView(view, R.id.dismiss_layout, "field 'dismissLayout'");
    // The root layout is bound last and, like every other view here, must exist in the inflated
    // layout or binding throws.
    view = finder.findRequiredView(source, R.id.activity_record_vipdata_detail, "field 'activityRecordVipdataDetail'");
    target.activityRecordVipdataDetail = finder.castView(view, R.id.activity_record_vipdata_detail, "field 'activityRecordVipdataDetail'");
  }

  /**
   * Nulls exactly the sixteen fields set in bind so the activity no longer holds its views; the
   * click listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.recordHealthDataNameandcardnumberTv = null;
    target.recordHealthDataValueTitleTv = null;
    target.recordHealthDataValueEt = null;
    target.recordHealthDataValueUnitTv = null;
    target.recordHealthDataValueLl = null;
    target.recordHealthDataValue2Ll = null;
    target.recordHealthDataValue1TitleTv = null;
    target.recordHealthDataValue1Et = null;
    target.recordHealthDataValue1UnitTv = null;
    target.recordHealthDataValueTimeTv = null;
    target.recordHealthDataValueTimeTypeLl = null;
    target.recordHealthDataValueRg = null;
    target.recordHealthDataValueRemarkEt = null;
    target.recordHealthDataValueComfromBut = null;
    target.dismissLayout = null;
    target.activityRecordVipdataDetail = null;
  }
}
