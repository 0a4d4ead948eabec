/*
 * Stand-in for hellocharts' Line (lecho.lib.hellocharts), written from the project's callers
 * (ChartUtil, ChatUtils): the points and their look.
 */
package lecho.lib.hellocharts.model;

import java.util.List;

public class Line {
    private List<PointValue> values;
    private int color;
    private int pointRadius;
    private int strokeWidth;

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public Line setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
