/*
 * Stand-in for MPAndroidChart's BarEntry: a bar at x, stacked from the given values (its y is their
 * sum).
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] values;

    public BarEntry(float x, float[] values) {
        super(x, sum(values));
        this.values = values;
    }

    private static float sum(float[] values) {
        float sum = 0f;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }
}
