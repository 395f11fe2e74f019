/*
 * Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), not the library itself: written
 * for this project from its callers; only what a radar chart needs.
 */
package com.github.mikephil.charting.components;

/**
 * The list of data sets (colour box and label) drawn with the chart.
 */
public class Legend extends ComponentBase {
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float xEntrySpace = 6f;
    private float yEntrySpace;

    /**
     * Where the legend goes; below the chart on the left is the only place offered.
     */
    public void setPosition(LegendPosition position) {
        // The position is stored but never read here, so the legend always goes below the chart on
        // the left.
        this.position = position;
    }

    /**
     * Space between two entries in a row, in dp.
     */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /**
     * Space above the legend row, in dp.
     */
    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }
}
