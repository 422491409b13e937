/*
 * Stand-in for MPAndroidChart's LegendEntry: one label of a custom legend with its form and colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * Values stay private and unreadable, whereas the library's LegendEntry exposes them as public
 * fields.
 */
public class LegendEntry {

    private final String label;
    private final Legend.LegendForm form;
    private final float formSize;
    private final float formLineWidth;
    private final DashPathEffect formLineDashEffect;
    private final int formColor;

    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
                       DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }
}
