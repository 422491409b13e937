/*
 * Stand-in for MPAndroidChart's Legend: keeps the legend settings a chart is given (nothing is drawn).
 */
package com.github.mikephil.charting.components;

import java.util.Arrays;
import java.util.List;

/**
 * setCustom keeps the caller's list, or a view of its array, where the library copies it.
 */
public class Legend {

    public enum LegendForm {
        SQUARE
    }

    public enum LegendPosition {
        LEFT_OF_CHART, RIGHT_OF_CHART
    }

    private boolean enabled = true;
    private List<LegendEntry> custom;
    private LegendPosition position;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCustom(LegendEntry[] entries) {
        custom = Arrays.asList(entries);
    }

    public void setCustom(List<LegendEntry> entries) {
        custom = entries;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
