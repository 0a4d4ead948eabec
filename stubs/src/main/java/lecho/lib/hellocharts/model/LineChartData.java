/*
 * Stand-in for hellocharts' LineChartData (lecho.lib.hellocharts), written from the project's
 * callers (ChartUtil, the Health_Fragment screens): the lines and axes of one chart.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class LineChartData {
    private List<Line> lines = new ArrayList<>();
    private Axis axisXBottom;
    private Axis axisYRight;
    private boolean valueLabelBackgroundAuto;
    private float baseValue;

    public List<Line> getLines() {
        return lines;
    }

    public LineChartData setLines(List<Line> lines) {
        this.lines = lines;
        return this;
    }

    public void setAxisXBottom(Axis axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    public void setAxisYRight(Axis axisYRight) {
        this.axisYRight = axisYRight;
    }

    public void setValueLabelBackgroundAuto(boolean valueLabelBackgroundAuto) {
        this.valueLabelBackgroundAuto = valueLabelBackgroundAuto;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }
}
