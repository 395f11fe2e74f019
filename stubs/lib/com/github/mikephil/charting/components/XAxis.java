/*
 * Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), not the library itself: written
 * for this project from its callers; only what a radar chart needs.
 */
package com.github.mikephil.charting.components;

/**
 * The axis of categories: on a radar chart, the labels at the ends of the spokes.
 */
public class XAxis extends ComponentBase {
}
