/*
 * Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), not the library itself: written
 * for this project from its callers; only what a radar chart needs.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * What a radar chart shows: the category labels (one spoke each) and the data sets.
 */
public class RadarData {
    private final List<String> xVals;
    private final List<RadarDataSet> dataSets;

    public RadarData(List<String> xVals, List<RadarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<RadarDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Sets the value text size (dp) of every data set.
     */
    public void setValueTextSize(float sizeDp) {
        for (RadarDataSet set : dataSets) {
            set.setValueTextSize(sizeDp);
        }
    }

    /**
     * Turns the value labels of every data set on or off.
     */
    public void setDrawValues(boolean drawValues) {
        for (RadarDataSet set : dataSets) {
            set.setDrawValues(drawValues);
        }
    }
}
