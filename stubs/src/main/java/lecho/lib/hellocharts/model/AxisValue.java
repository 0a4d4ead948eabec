/*
 * Stand-in for hellocharts' AxisValue (lecho.lib.hellocharts), written from the project's callers
 * (ChartUtil, ChatUtils): a value on an axis with an optional label.
 */
package lecho.lib.hellocharts.model;

public class AxisValue {
    private float value;
    private char[] label;

    public AxisValue(float value) {
        this.value = value;
    }

    public AxisValue(float value, char[] label) {
        this.value = value;
        this.label = label;
    }
}
