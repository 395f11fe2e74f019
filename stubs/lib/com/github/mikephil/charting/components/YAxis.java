/*
 * Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), not the library itself: written
 * for this project from its callers; only what a radar chart needs.
 */
package com.github.mikephil.charting.components;

/**
 * The value axis: on a radar chart, the rings of the web and their labels.
 */
public class YAxis extends ComponentBase {
    private int labelCount = 5;
    private boolean startAtZero = true;
    private boolean drawLabels = true;

    /**
     * Sets the number of rings; with force the count is used as given, which this chart always
     * does.
     */
    public void setLabelCount(int count, boolean force) {
        // The library clamps the count to 2–25; this stub only raises it to at least 1 and ignores
        // force.
        this.labelCount = Math.max(1, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * With true the centre of the chart is 0, otherwise the smallest value.
     */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return startAtZero;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }
}
