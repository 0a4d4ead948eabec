/*
 * Connects VIPDetail_Fragment2 to its inflated layout. bind looks up the fragment's 84 views (21
 * rows, each with a value, time and type text view and a clickable row container), casts each view
 * and stores it in the matching package-private field. It also gives every row container a click
 * listener that calls the fragment's widgetClick with the tapped view. The fragment's
 * onDestroyView calls ButterKnife.unbind, which reaches unbind here and clears those same fields,
 * so a non-null field tells the fragment its view is still alive. bind must run once the layout
 * exists and before the fragment reads any field; unbind clears only the fields and leaves the
 * listeners on the views.
 */
package com.brivalio.ydjbusiness.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivalio.ydjbusiness.R;

/**
 * The type parameter lets one binder fill VIPDetail_Fragment2 or any subclass of it. The binder
 * writes the fields directly, so they must stay non-private and in this package. Each field's
 * declared type must also accept the view that castView returns for its id.
 */
public class VIPDetail_Fragment2$$ViewBinder<T extends com.brivalio.ydjbusiness.fragment.VIPDetail_Fragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are searched, and source is the root it searches, here the view the
   * fragment inflated. Every row is handled with the same steps: three text views, then the row
   * container, whose listener is set right after it is stored. A failed lookup or cast throws
   * partway through, so earlier fields are set and later ones stay null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup; it only has to hold each result long enough to cast it or
    // to set a listener on it.
    View view;
    // findRequiredView fails at once rather than returning null when the id is absent under
    // source, and the quoted text names the field in that error. A layout that drops
    // vip_attribute1_value therefore stops binding here instead of failing later inside refershUI.
    view = finder.findRequiredView(source, R.id.vip_attribute1_value, "field 'vipAttribute1Value'");
    // castView checks the found view against the field's type, TextView here, and reuses the same
    // description if that check fails.
    target.vipAttribute1Value = finder.castView(view, R.id.vip_attribute1_value, "field 'vipAttribute1Value'");
    // The time view shows when a reading was taken; refershUI writes the reading's time string
    // into it unchanged, or an empty string when the reading is missing.
    view = finder.findRequiredView(source, R.id.vip_attribute1_time, "field 'vipAttribute1Time'");
    target.vipAttribute1Time = finder.castView(view, R.id.vip_attribute1_time, "field 'vipAttribute1Time'");
    // The type view is the row's status label. refershUI sets its text and colour for most rows
    // but never for rows 1, 2 and 4, which keep the text they already have.
    view = finder.findRequiredView(source, R.id.vip_attribute1_type, "field 'vipAttribute1type'");
    target.vipAttribute1type = finder.castView(view, R.id.vip_attribute1_type, "field 'vipAttribute1type'");
    // The description names both the field and widgetClick because this one lookup serves the
    // field and the click binding alike. The same pattern repeats for every _ll container.
    view = finder.findRequiredView(source, R.id.vip_attribute1_ll, "field 'vipAttribute1Ll' and method 'widgetClick'");
    // The container is cast to the field's LinearLayout type. The listener below is set on the
    // uncast view, which is the same object.
    target.vipAttribute1Ll = finder.castView(view, R.id.vip_attribute1_ll, "field 'vipAttribute1Ll'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap on a row normally starts HealthRecordActivity once rather than
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick is the hook DebouncingOnClickListener calls for each click it lets through.
        @Override
        public void doClick(
          View p0
        ) {
          // target is final so this anonymous listener can capture it, and the listener keeps the
          // fragment reachable for as long as the view holds the listener. widgetClick receives
          // the tapped view, and that view's id picks the record type.
          target.widgetClick(p0);
        }
      });
    // Row 2 repeats the row 1 steps with its own ids; rows differ only in the ids and field names
    // they use.
    view = finder.findRequiredView(source, R.id.vip_attribute2_value, "field 'vipAttribute2Value'");
    target.vipAttribute2Value = finder.castView(view, R.id.vip_attribute2_value, "field 'vipAttribute2Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute2_time, "field 'vipAttribute2Time'");
    target.vipAttribute2Time = finder.castView(view, R.id.vip_attribute2_time, "field 'vipAttribute2Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute2_type, "field 'vipAttribute2type'");
    target.vipAttribute2type = finder.castView(view, R.id.vip_attribute2_type, "field 'vipAttribute2type'");
    // Each row container, 1 to 21, gets its own listener instance, and all of them call the same
    // widgetClick. The fragment's @OnClick list names the same 21 ids.
    view = finder.findRequiredView(source, R.id.vip_attribute2_ll, "field 'vipAttribute2Ll' and method 'widgetClick'");
    target.vipAttribute2Ll = finder.castView(view, R.id.vip_attribute2_ll, "field 'vipAttribute2Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // Row 3 is bound like the others, but unlike rows 1, 2 and 4, refershUI also sets text and
    // colour on its type label.
    view = finder.findRequiredView(source, R.id.vip_attribute3_value, "field 'vipAttribute3Value'");
    target.vipAttribute3Value = finder.castView(view, R.id.vip_attribute3_value, "field 'vipAttribute3Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute3_time, "field 'vipAttribute3Time'");
    target.vipAttribute3Time = finder.castView(view, R.id.vip_attribute3_time, "field 'vipAttribute3Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute3_type, "field 'vipAttribute3type'");
    target.vipAttribute3type = finder.castView(view, R.id.vip_attribute3_type, "field 'vipAttribute3type'");
    view = finder.findRequiredView(source, R.id.vip_attribute3_ll, "field 'vipAttribute3Ll' and method 'widgetClick'");
    target.vipAttribute3Ll = finder.castView(view, R.id.vip_attribute3_ll, "field 'vipAttribute3Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // Row 4 has the same four views as every other row, though refershUI writes only its value and
    // time.
    view = finder.findRequiredView(source, R.id.vip_attribute4_value, "field 'vipAttribute4Value'");
    target.vipAttribute4Value = finder.castView(view, R.id.vip_attribute4_value, "field 'vipAttribute4Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute4_time, "field 'vipAttribute4Time'");
    target.vipAttribute4Time = finder.castView(view, R.id.vip_attribute4_time, "field 'vipAttribute4Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute4_type, "field 'vipAttribute4type'");
    target.vipAttribute4type = finder.castView(view, R.id.vip_attribute4_type, "field 'vipAttribute4type'");
    view = finder.findRequiredView(source, R.id.vip_attribute4_ll, "field 'vipAttribute4Ll' and method 'widgetClick'");
    target.vipAttribute4Ll = finder.castView(view, R.id.vip_attribute4_ll, "field 'vipAttribute4Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // Rows 5 and 6 are separate containers that refershUI fills from one blood pressure reading.
    // Both listeners still call widgetClick, which maps them to the same record type.
    view = finder.findRequiredView(source, R.id.vip_attribute5_value, "field 'vipAttribute5Value'");
    target.vipAttribute5Value = finder.castView(view, R.id.vip_attribute5_value, "field 'vipAttribute5Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute5_time, "field 'vipAttribute5Time'");
    target.vipAttribute5Time = finder.castView(view, R.id.vip_attribute5_time, "field 'vipAttribute5Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute5_type, "field 'vipAttribute5type'");
    target.vipAttribute5type = finder.castView(view, R.id.vip_attribute5_type, "field 'vipAttribute5type'");
    view = finder.findRequiredView(source, R.id.vip_attribute5_ll, "field 'vipAttribute5Ll' and method 'widgetClick'");
    target.vipAttribute5Ll = finder.castView(view, R.id.vip_attribute5_ll, "field 'vipAttribute5Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute6_value, "field 'vipAttribute6Value'");
    target.vipAttribute6Value = finder.castView(view, R.id.vip_attribute6_value, "field 'vipAttribute6Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute6_time, "field 'vipAttribute6Time'");
    target.vipAttribute6Time = finder.castView(view, R.id.vip_attribute6_time, "field 'vipAttribute6Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute6_type, "field 'vipAttribute6type'");
    target.vipAttribute6type = finder.castView(view, R.id.vip_attribute6_type, "field 'vipAttribute6type'");
    view = finder.findRequiredView(source, R.id.vip_attribute6_ll, "field 'vipAttribute6Ll' and method 'widgetClick'");
    target.vipAttribute6Ll = finder.castView(view, R.id.vip_attribute6_ll, "field 'vipAttribute6Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute7_value, "field 'vipAttribute7Value'");
    target.vipAttribute7Value = finder.castView(view, R.id.vip_attribute7_value, "field 'vipAttribute7Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute7_time, "field 'vipAttribute7Time'");
    target.vipAttribute7Time = finder.castView(view, R.id.vip_attribute7_time, "field 'vipAttribute7Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute7_type, "field 'vipAttribute7type'");
    target.vipAttribute7type = finder.castView(view, R.id.vip_attribute7_type, "field 'vipAttribute7type'");
    view = finder.findRequiredView(source, R.id.vip_attribute7_ll, "field 'vipAttribute7Ll' and method 'widgetClick'");
    target.vipAttribute7Ll = finder.castView(view, R.id.vip_attribute7_ll, "field 'vipAttribute7Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute8_value, "field 'vipAttribute8Value'");
    target.vipAttribute8Value = finder.castView(view, R.id.vip_attribute8_value, "field 'vipAttribute8Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute8_time, "field 'vipAttribute8Time'");
    target.vipAttribute8Time = finder.castView(view, R.id.vip_attribute8_time, "field 'vipAttribute8Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute8_type, "field 'vipAttribute8type'");
    target.vipAttribute8type = finder.castView(view, R.id.vip_attribute8_type, "field 'vipAttribute8type'");
    view = finder.findRequiredView(source, R.id.vip_attribute8_ll, "field 'vipAttribute8Ll' and method 'widgetClick'");
    target.vipAttribute8Ll = finder.castView(view, R.id.vip_attribute8_ll, "field 'vipAttribute8Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // Rows 9 to 15 are filled by refershUI from the blood sugar list according to each entry's
    // vagueTimePoint, 1 to 7. Binding treats them like any other row.
    view = finder.findRequiredView(source, R.id.vip_attribute9_value, "field 'vipAttribute9Value'");
    target.vipAttribute9Value = finder.castView(view, R.id.vip_attribute9_value, "field 'vipAttribute9Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute9_time, "field 'vipAttribute9Time'");
    target.vipAttribute9Time = finder.castView(view, R.id.vip_attribute9_time, "field 'vipAttribute9Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute9_type, "field 'vipAttribute9type'");
    target.vipAttribute9type = finder.castView(view, R.id.vip_attribute9_type, "field 'vipAttribute9type'");
    view = finder.findRequiredView(source, R.id.vip_attribute9_ll, "field 'vipAttribute9Ll' and method 'widgetClick'");
    target.vipAttribute9Ll = finder.castView(view, R.id.vip_attribute9_ll, "field 'vipAttribute9Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute10_value, "field 'vipAttribute10Value'");
    target.vipAttribute10Value = finder.castView(view, R.id.vip_attribute10_value, "field 'vipAttribute10Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute10_time, "field 'vipAttribute10Time'");
    target.vipAttribute10Time = finder.castView(view, R.id.vip_attribute10_time, "field 'vipAttribute10Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute10_type, "field 'vipAttribute10type'");
    target.vipAttribute10type = finder.castView(view, R.id.vip_attribute10_type, "field 'vipAttribute10type'");
    view = finder.findRequiredView(source, R.id.vip_attribute10_ll, "field 'vipAttribute10Ll' and method 'widgetClick'");
    target.vipAttribute10Ll = finder.castView(view, R.id.vip_attribute10_ll, "field 'vipAttribute10Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // From row 11 on, the type view is looked up before the time view, matching the field order in
    // the fragment. The order only changes which missing view is reported first when a lookup
    // fails.
    view = finder.findRequiredView(source, R.id.vip_attribute11_value, "field 'vipAttribute11Value'");
    target.vipAttribute11Value = finder.castView(view, R.id.vip_attribute11_value, "field 'vipAttribute11Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute11_type, "field 'vipAttribute11type'");
    target.vipAttribute11type = finder.castView(view, R.id.vip_attribute11_type, "field 'vipAttribute11type'");
    view = finder.findRequiredView(source, R.id.vip_attribute11_time, "field 'vipAttribute11Time'");
    target.vipAttribute11Time = finder.castView(view, R.id.vip_attribute11_time, "field 'vipAttribute11Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute11_ll, "field 'vipAttribute11Ll' and method 'widgetClick'");
    target.vipAttribute11Ll = finder.castView(view, R.id.vip_attribute11_ll, "field 'vipAttribute11Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute12_value, "field 'vipAttribute12Value'");
    target.vipAttribute12Value = finder.castView(view, R.id.vip_attribute12_value, "field 'vipAttribute12Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute12_type, "field 'vipAttribute12type'");
    target.vipAttribute12type = finder.castView(view, R.id.vip_attribute12_type, "field 'vipAttribute12type'");
    view = finder.findRequiredView(source, R.id.vip_attribute12_time, "field 'vipAttribute12Time'");
    target.vipAttribute12Time = finder.castView(view, R.id.vip_attribute12_time, "field 'vipAttribute12Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute12_ll, "field 'vipAttribute12Ll' and method 'widgetClick'");
    target.vipAttribute12Ll = finder.castView(view, R.id.vip_attribute12_ll, "field 'vipAttribute12Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute13_value, "field 'vipAttribute13Value'");
    target.vipAttribute13Value = finder.castView(view, R.id.vip_attribute13_value, "field 'vipAttribute13Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute13_type, "field 'vipAttribute13type'");
    target.vipAttribute13type = finder.castView(view, R.id.vip_attribute13_type, "field 'vipAttribute13type'");
    view = finder.findRequiredView(source, R.id.vip_attribute13_time, "field 'vipAttribute13Time'");
    target.vipAttribute13Time = finder.castView(view, R.id.vip_attribute13_time, "field 'vipAttribute13Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute13_ll, "field 'vipAttribute13Ll' and method 'widgetClick'");
    target.vipAttribute13Ll = finder.castView(view, R.id.vip_attribute13_ll, "field 'vipAttribute13Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute14_value, "field 'vipAttribute14Value'");
    target.vipAttribute14Value = finder.castView(view, R.id.vip_attribute14_value, "field 'vipAttribute14Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute14_type, "field 'vipAttribute14type'");
    target.vipAttribute14type = finder.castView(view, R.id.vip_attribute14_type, "field 'vipAttribute14type'");
    view = finder.findRequiredView(source, R.id.vip_attribute14_time, "field 'vipAttribute14Time'");
    target.vipAttribute14Time = finder.castView(view, R.id.vip_attribute14_time, "field 'vipAttribute14Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute14_ll, "field 'vipAttribute14Ll' and method 'widgetClick'");
    target.vipAttribute14Ll = finder.castView(view, R.id.vip_attribute14_ll, "field 'vipAttribute14Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute15_value, "field 'vipAttribute15Value'");
    target.vipAttribute15Value = finder.castView(view, R.id.vip_attribute15_value, "field 'vipAttribute15Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute15_type, "field 'vipAttribute15type'");
    target.vipAttribute15type = finder.castView(view, R.id.vip_attribute15_type, "field 'vipAttribute15type'");
    view = finder.findRequiredView(source, R.id.vip_attribute15_time, "field 'vipAttribute15Time'");
    target.vipAttribute15Time = finder.castView(view, R.id.vip_attribute15_time, "field 'vipAttribute15Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute15_ll, "field 'vipAttribute15Ll' and method 'widgetClick'");
    target.vipAttribute15Ll = finder.castView(view, R.id.vip_attribute15_ll, "field 'vipAttribute15Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // Rows 16 to 21 are the single-reading rows that refershUI writes with an mmol/L suffix.
    view = finder.findRequiredView(source, R.id.vip_attribute16_value, "field 'vipAttribute16Value'");
    target.vipAttribute16Value = finder.castView(view, R.id.vip_attribute16_value, "field 'vipAttribute16Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute16_type, "field 'vipAttribute16type'");
    target.vipAttribute16type = finder.castView(view, R.id.vip_attribute16_type, "field 'vipAttribute16type'");
    view = finder.findRequiredView(source, R.id.vip_attribute16_time, "field 'vipAttribute16Time'");
    target.vipAttribute16Time = finder.castView(view, R.id.vip_attribute16_time, "field 'vipAttribute16Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute16_ll, "field 'vipAttribute16Ll' and method 'widgetClick'");
    target.vipAttribute16Ll = finder.castView(view, R.id.vip_attribute16_ll, "field 'vipAttribute16Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute17_value, "field 'vipAttribute17Value'");
    target.vipAttribute17Value = finder.castView(view, R.id.vip_attribute17_value, "field 'vipAttribute17Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute17_type, "field 'vipAttribute17type'");
    target.vipAttribute17type = finder.castView(view, R.id.vip_attribute17_type, "field 'vipAttribute17type'");
    view = finder.findRequiredView(source, R.id.vip_attribute17_time, "field 'vipAttribute17Time'");
    target.vipAttribute17Time = finder.castView(view, R.id.vip_attribute17_time, "field 'vipAttribute17Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute17_ll, "field 'vipAttribute17Ll' and method 'widgetClick'");
    target.vipAttribute17Ll = finder.castView(view, R.id.vip_attribute17_ll, "field 'vipAttribute17Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute18_value, "field 'vipAttribute18Value'");
    target.vipAttribute18Value = finder.castView(view, R.id.vip_attribute18_value, "field 'vipAttribute18Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute18_type, "field 'vipAttribute18type'");
    target.vipAttribute18type = finder.castView(view, R.id.vip_attribute18_type, "field 'vipAttribute18type'");
    view = finder.findRequiredView(source, R.id.vip_attribute18_time, "field 'vipAttribute18Time'");
    target.vipAttribute18Time = finder.castView(view, R.id.vip_attribute18_time, "field 'vipAttribute18Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute18_ll, "field 'vipAttribute18Ll' and method 'widgetClick'");
    target.vipAttribute18Ll = finder.castView(view, R.id.vip_attribute18_ll, "field 'vipAttribute18Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute19_value, "field 'vipAttribute19Value'");
    target.vipAttribute19Value = finder.castView(view, R.id.vip_attribute19_value, "field 'vipAttribute19Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute19_type, "field 'vipAttribute19type'");
    target.vipAttribute19type = finder.castView(view, R.id.vip_attribute19_type, "field 'vipAttribute19type'");
    view = finder.findRequiredView(source, R.id.vip_attribute19_time, "field 'vipAttribute19Time'");
    target.vipAttribute19Time = finder.castView(view, R.id.vip_attribute19_time, "field 'vipAttribute19Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute19_ll, "field 'vipAttribute19Ll' and method 'widgetClick'");
    target.vipAttribute19Ll = finder.castView(view, R.id.vip_attribute19_ll, "field 'vipAttribute19Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vip_attribute20_value, "field 'vipAttribute20Value'");
    target.vipAttribute20Value = finder.castView(view, R.id.vip_attribute20_value, "field 'vipAttribute20Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute20_type, "field 'vipAttribute20type'");
    target.vipAttribute20type = finder.castView(view, R.id.vip_attribute20_type, "field 'vipAttribute20type'");
    view = finder.findRequiredView(source, R.id.vip_attribute20_time, "field 'vipAttribute20Time'");
    target.vipAttribute20Time = finder.castView(view, R.id.vip_attribute20_time, "field 'vipAttribute20Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute20_ll, "field 'vipAttribute20Ll' and method 'widgetClick'");
    target.vipAttribute20Ll = finder.castView(view, R.id.vip_attribute20_ll, "field 'vipAttribute20Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // Row 21 is the last row. Adding a row means adding its four lookups and its listener here,
    // its fields and @OnClick id in the fragment, its lines in unbind, and its case in
    // widgetClick.
    view = finder.findRequiredView(source, R.id.vip_attribute21_value, "field 'vipAttribute21Value'");
    target.vipAttribute21Value = finder.castView(view, R.id.vip_attribute21_value, "field 'vipAttribute21Value'");
    view = finder.findRequiredView(source, R.id.vip_attribute21_type, "field 'vipAttribute21type'");
    target.vipAttribute21type = finder.castView(view, R.id.vip_attribute21_type, "field 'vipAttribute21type'");
    view = finder.findRequiredView(source, R.id.vip_attribute21_time, "field 'vipAttribute21Time'");
    target.vipAttribute21Time = finder.castView(view, R.id.vip_attribute21_time, "field 'vipAttribute21Time'");
    view = finder.findRequiredView(source, R.id.vip_attribute21_ll, "field 'vipAttribute21Ll' and method 'widgetClick'");
    target.vipAttribute21Ll = finder.castView(view, R.id.vip_attribute21_ll, "field 'vipAttribute21Ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
  }

  /**
   * Reached through ButterKnife.unbind from the fragment's onDestroyView. Setting each field to
   * null drops the fragment's references to the destroyed layout while the fragment instance lives
   * on. It also lets onSuccess see that vipAttribute1Value is null and skip refershUI. The click
   * listeners are not removed here; they go away with the views that hold them.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the order bind set them, four per row. Any field added to bind needs a
    // matching line here, or the fragment keeps a reference to a view from the destroyed layout.
    target.vipAttribute1Value = null;
    target.vipAttribute1Time = null;
    target.vipAttribute1type = null;
    target.vipAttribute1Ll = null;
    target.vipAttribute2Value = null;
    target.vipAttribute2Time = null;
    target.vipAttribute2type = null;
    target.vipAttribute2Ll = null;
    target.vipAttribute3Value = null;
    target.vipAttribute3Time = null;
    target.vipAttribute3type = null;
    target.vipAttribute3Ll = null;
    target.vipAttribute4Value = null;
    target.vipAttribute4Time = null;
    target.vipAttribute4type = null;
    target.vipAttribute4Ll = null;
    target.vipAttribute5Value = null;
    target.vipAttribute5Time = null;
    target.vipAttribute5type = null;
    target.vipAttribute5Ll = null;
    target.vipAttribute6Value = null;
    target.vipAttribute6Time = null;
    target.vipAttribute6type = null;
    target.vipAttribute6Ll = null;
    target.vipAttribute7Value = null;
    target.vipAttribute7Time = null;
    target.vipAttribute7type = null;
    target.vipAttribute7Ll = null;
    target.vipAttribute8Value = null;
    target.vipAttribute8Time = null;
    target.vipAttribute8type = null;
    target.vipAttribute8Ll = null;
    target.vipAttribute9Value = null;
    target.vipAttribute9Time = null;
    target.vipAttribute9type = null;
    target.vipAttribute9Ll = null;
    target.vipAttribute10Value = null;
    target.vipAttribute10Time = null;
    target.vipAttribute10type = null;
    target.vipAttribute10Ll = null;
    // From row 11 the type field is cleared before the time field, mirroring bind. Each assignment
    // here is independent, so the order has no effect.
    target.vipAttribute11Value = null;
    target.vipAttribute11type = null;
    target.vipAttribute11Time = null;
    target.vipAttribute11Ll = null;
    target.vipAttribute12Value = null;
    target.vipAttribute12type = null;
    target.vipAttribute12Time = null;
    target.vipAttribute12Ll = null;
    target.vipAttribute13Value = null;
    target.vipAttribute13type = null;
    target.vipAttribute13Time = null;
    target.vipAttribute13Ll = null;
    target.vipAttribute14Value = null;
    target.vipAttribute14type = null;
    target.vipAttribute14Time = null;
    target.vipAttribute14Ll = null;
    target.vipAttribute15Value = null;
    target.vipAttribute15type = null;
    target.vipAttribute15Time = null;
    target.vipAttribute15Ll = null;
    target.vipAttribute16Value = null;
    target.vipAttribute16type = null;
    target.vipAttribute16Time = null;
    target.vipAttribute16Ll = null;
    target.vipAttribute17Value = null;
    target.vipAttribute17type = null;
    target.vipAttribute17Time = null;
    target.vipAttribute17Ll = null;
    target.vipAttribute18Value = null;
    target.vipAttribute18type = null;
    target.vipAttribute18Time = null;
    target.vipAttribute18Ll = null;
    target.vipAttribute19Value = null;
    target.vipAttribute19type = null;
    target.vipAttribute19Time = null;
    target.vipAttribute19Ll = null;
    target.vipAttribute20Value = null;
    target.vipAttribute20type = null;
    target.vipAttribute20Time = null;
    target.vipAttribute20Ll = null;
    target.vipAttribute21Value = null;
    target.vipAttribute21type = null;
    target.vipAttribute21Time = null;
    // After this line every bound field is null until bind runs again on a new view. Code that
    // runs between the two, such as a late network reply, must check a field before using it.
    target.vipAttribute21Ll = null;
  }
}
