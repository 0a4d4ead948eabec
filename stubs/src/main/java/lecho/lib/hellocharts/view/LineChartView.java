/*
 * Stand-in for hellocharts' LineChartView (lecho.lib.hellocharts), written from the project's
 * callers (the Health_Fragment screens): a plain view that keeps the chart data it is given and
 * draws nothing.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import lecho.lib.hellocharts.model.LineChartData;

public class LineChartView extends View {
    private LineChartData data;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineChartData(LineChartData data) {
        this.data = data;
        invalidate();
    }

    public LineChartData getLineChartData() {
        return data;
    }
}
