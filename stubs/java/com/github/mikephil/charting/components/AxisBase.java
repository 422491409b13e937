/*
 * Stand-in for MPAndroidChart's AxisBase: keeps the settings an axis is given (nothing is drawn).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Setters store values in fields that nothing reads.
 */
public class AxisBase {

    private int textColor;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float axisMinimum;
    private float granularity;
    private int labelCount;
    private IAxisValueFormatter valueFormatter;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /**
     * Older name of setAxisMinimum.
     */
    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * Unlike the library, which clamps the count to between 2 and 25, this keeps any count.
     */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
