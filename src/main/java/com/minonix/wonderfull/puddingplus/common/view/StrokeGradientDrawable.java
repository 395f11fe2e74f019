/*
 * Wraps a GradientDrawable and remembers the stroke width and color it applies, so either can be
 * read back or changed without losing the other.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.graphics.drawable.GradientDrawable;

public class StrokeGradientDrawable {
    private GradientDrawable gradientDrawable;
    private int width;
    private int color;

    public StrokeGradientDrawable(GradientDrawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    public int getStrokeWidth() {
        return width;
    }

    /**
     * Reapplies the stored color with the new width. Until setStrokeColor is called, that color is
     * 0.
     */
    public void setStrokeWidth(int width) {
        this.width = width;
        gradientDrawable.setStroke(width, getStrokeColor());
    }

    public int getStrokeColor() {
        return color;
    }

    public void setStrokeColor(int color) {
        this.color = color;
        gradientDrawable.setStroke(getStrokeWidth(), color);
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }
}
