/*
 * Stand-in for MPAndroidChart's ChartData: the data sets a chart shows; its setters apply to all of
 * them.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<T> dataSets;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public void setValueTextColor(int color) {
        for (T dataSet : dataSets) {
            dataSet.setValueTextColor(color);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T dataSet : dataSets) {
            dataSet.setHighlightEnabled(enabled);
        }
    }
}
