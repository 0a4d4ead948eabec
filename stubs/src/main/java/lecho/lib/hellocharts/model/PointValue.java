/*
 * Stand-in for hellocharts' PointValue (lecho.lib.hellocharts), written from the project's callers
 * (ChartUtil, ChatUtils, the Health_Fragment screens): the served 1.5.8 lacks setPhony and
 * setSecondPointValue.
 */
package lecho.lib.hellocharts.model;

/** One chart point; a phony point only sets bounds, a second point pairs a value with the first. */
public class PointValue {
    private float x;
    private float y;
    private boolean phony;
    private float secondX;
    private float secondY;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public PointValue(PointValue pointValue) {
        this(pointValue.x, pointValue.y);
        this.phony = pointValue.phony;
        this.secondX = pointValue.secondX;
        this.secondY = pointValue.secondY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public PointValue setPhony(boolean phony) {
        this.phony = phony;
        return this;
    }

    public PointValue setSecondPointValue(float x, float y) {
        this.secondX = x;
        this.secondY = y;
        return this;
    }
}
