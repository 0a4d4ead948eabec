/*
 * Builds hellocharts lines and y-axes for time-based charts. getLine turns millisecond timestamps
 * into whole minutes after a start time and pairs each one with a base value and a reading.
 * getDefaultLine makes a fully transparent two-point line from caller-given corners. The two axis
 * builders return y-axes with grid lines at fixed values.
 */
package com.brivalio.ydjbusiness.Util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;

public class ChatUtils {
    /**
     * The color has alpha 00 in #AARRGGBB form, so the line is fully transparent. Both points are
     * marked phony.
     */
    public static Line getDefaultLine(long startX, long startY, long endX,
                                      long endY) {
        List<PointValue> dValues = new ArrayList<PointValue>();
        dValues.add(new PointValue(startX, startY).setPhony(true));
        dValues.add(new PointValue(endX, endY).setPhony(true));
        return new Line(dValues).setColor(Color.parseColor("#00000000"));
    }

    /**
     * Returns null unless both arrays are non-null, non-empty and of equal length. An invalid
     * color string makes Color.parseColor throw IllegalArgumentException.
     */
    public static Line getLine(long startTime, long[] XValue, float[] YValue,
                               String color, int startY) {
        Line line = null;
        if (XValue != null && YValue != null && XValue.length != 0
                && XValue.length == YValue.length) {
            List<PointValue> dValues = new ArrayList<PointValue>();
            Date date = new Date();
            for (int i = 0; i < YValue.length; i++) {
                date.setTime(XValue[i]);
                // Integer division truncates to whole minutes. For example, a timestamp 150000 ms
                // after startTime gives 150000 / 60000 = 2.
                long minutes = (XValue[i] - startTime) / (60 * 1000);
                // Each point sits at (minutes, startY) and carries (minutes, YValue[i]) as its
                // second value. That pairs every reading with the common base startY at the same
                // x.
                dValues.add(new PointValue(minutes, startY)
                        .setSecondPointValue(minutes,
                                YValue[i]));
            }
            line = new Line(dValues).setPointRadius(2).setStrokeWidth(1)
                    .setColor(Color.parseColor(color));
        }
        return line;
    }

    /**
     * Gray grid lines are drawn at 60, 90 and 140, with no separation line.
     */
    public static Axis getPressureAxisY() {
        ArrayList<AxisValue> axisYValueList = new ArrayList<>();
        axisYValueList.add(new AxisValue(60));
        axisYValueList.add(new AxisValue(90));
        axisYValueList.add(new AxisValue(140));
        Axis axisY = new Axis().setHasLines(true)
                .setHasSeparationLine(false)
                .setLineColor(Color.parseColor("#d9d9d9"));
        axisY.setValues(axisYValueList);
        return axisY;
    }

    /**
     * Same layout as getPressureAxisY, with grid lines at 4, 7 and 11.
     */
    public static Axis getSugarAxisY() {
        ArrayList<AxisValue> axisYValueList = new ArrayList<>();
        axisYValueList.add(new AxisValue(4));
        axisYValueList.add(new AxisValue(7));
        axisYValueList.add(new AxisValue(11));
        Axis axisY = new Axis().setHasLines(true)
                .setHasSeparationLine(false)
                .setLineColor(Color.parseColor("#d9d9d9"));
        axisY.setValues(axisYValueList);
        return axisY;
    }
}
