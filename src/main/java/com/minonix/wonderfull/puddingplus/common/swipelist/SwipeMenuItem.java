/*
 * Describes one swipe-menu button. Every setter that takes a resource id resolves it at once with
 * the context given at construction. SwipeMenuListView reads the getters only when it builds a
 * row, so changes made after that do not reach rows already built.
 */
package com.minonix.wonderfull.puddingplus.common.swipelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

/**
 * One button of a swipe menu: background, width in pixels, an icon with its title, set by
 * resource ids.
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable icon;
    private String title;
    /**
     * Left at 0, a fully transparent colour, the title does not show until setTitleColor is
     * called.
     */
    private int titleColor;
    private float titleSizePx;
    private int titleLeftMargin;
    /**
     * SwipeMenuListView uses this as the button's fixed pixel width, so a button never given a
     * width is 0 pixels wide.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(@DrawableRes int resId) {
        background = ContextCompat.getDrawable(context, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    /**
     * Without an icon or a title the button stays empty; each is added to the button view only
     * when it is non-null.
     */
    public void setIcon(@DrawableRes int resId) {
        icon = ContextCompat.getDrawable(context, resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setTitle(@StringRes int resId) {
        title = context.getString(resId);
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * The title text size, given as a dimension resource.
     */
    public void setTitleSize(@DimenRes int resId) {
        titleSizePx = context.getResources().getDimension(resId);
    }

    /**
     * Text size in pixels, 0 when not set.
     */
    public float getTitleSizePx() {
        return titleSizePx;
    }

    /**
     * Space in pixels between the icon and the title.
     */
    public void setTitleLeftMargin(int px) {
        titleLeftMargin = px;
    }

    public int getTitleLeftMargin() {
        return titleLeftMargin;
    }

    public void setWidth(int px) {
        width = px;
    }

    public int getWidth() {
        return width;
    }
}
