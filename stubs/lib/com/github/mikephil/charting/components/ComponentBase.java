/*
 * Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), not the library itself: written
 * for this project from its callers; only what a radar chart needs.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Common settings of the chart parts: shown or not, text size (dp) and text colour.
 */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float sizeDp) {
        // The library clamps this size to 6–24 dp and keeps it in pixels; this stub keeps the dp
        // value unchecked.
        this.textSize = sizeDp;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
