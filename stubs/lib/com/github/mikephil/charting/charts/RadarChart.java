/*
 * Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), not the library itself: written
 * for this project from its callers; only what a radar chart needs.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

/**
 * Radar (spider) chart: one spoke per category starting at the top and going clockwise, a web of
 * rings, each data set drawn as a polygon whose corners lie at value / maximum along the spokes,
 * the category labels around it, and optionally a legend and a description below.
 */
public class RadarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private RadarData data;
    private String description = "Description";
    private int webColor = Color.rgb(122, 122, 122);
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;

    /**
     * Unlike MPAndroidChart's RadarChart, which rotates when dragged and highlights touched
     * values, this stub handles no touch input and has no animation.
     */
    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Text drawn at the bottom right; empty for none.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Width in dp of the rings; 0 draws them one pixel wide.
     */
    public void setWebLineWidthInner(float widthDp) {
        this.webLineWidthInner = widthDp;
    }

    public void setWebColor(int color) {
        this.webColor = color;
    }

    public void setData(RadarData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bottom = getHeight() - getPaddingBottom();
        if (legend.isEnabled() || (description != null && !description.isEmpty())) {
            bottom -= dp(Math.max(legend.getTextSize(), 8f)) * 2 + dp(legend.getYEntrySpace());
        }
        int count = data == null ? 0 : data.getXVals().size();
        if (count == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float labelRoom = xAxis.isEnabled() ? dp(xAxis.getTextSize()) * 2.5f : dp(4f);
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float cy = (getPaddingTop() + bottom) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                bottom - getPaddingTop()) / 2f - labelRoom;
        if (radius <= 0) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (RadarDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (yAxis.isStartAtZero() || min == Float.MAX_VALUE) {
            min = Math.min(0f, min);
        }
        if (max <= min) {
            max = min + 1f;
        }

        drawWeb(canvas, cx, cy, radius, count, min, max);
        for (RadarDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, cx, cy, radius, count, min, max);
        }
        if (xAxis.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float r = radius + dp(xAxis.getTextSize());
            for (int i = 0; i < count; i++) {
                canvas.drawText(String.valueOf(data.getXVals().get(i)), x(cx, r, i, count),
                        y(cy, r, i, count) + paint.getTextSize() / 3f, paint);
            }
        }
        drawLegendAndDescription(canvas, bottom);
    }

    private void drawWeb(Canvas canvas, float cx, float cy, float radius, int count, float min, float max) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), paint);
        }
        paint.setStrokeWidth(dp(webLineWidthInner));
        int rings = yAxis.getLabelCount();
        boolean labels = yAxis.isEnabled() && yAxis.isDrawLabels();
        for (int ring = 1; ring <= rings; ring++) {
            float r = radius * ring / rings;
            path.reset();
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    path.moveTo(x(cx, r, i, count), y(cy, r, i, count));
                } else {
                    path.lineTo(x(cx, r, i, count), y(cy, r, i, count));
                }
            }
            path.close();
            canvas.drawPath(path, paint);
            if (labels) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(yAxis.getTextColor());
                paint.setTextSize(dp(yAxis.getTextSize()));
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format(min + (max - min) * ring / rings), cx + dp(2f), cy - r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(webColor);
            }
        }
    }

    private void drawDataSet(Canvas canvas, RadarDataSet set, float cx, float cy, float radius,
                             int count, float min, float max) {
        path.reset();
        boolean first = true;
        for (Entry e : set.getEntries()) {
            float r = radius * (e.getVal() - min) / (max - min);
            float px = x(cx, r, e.getXIndex(), count);
            float py = y(cy, r, e.getXIndex(), count);
            if (first) {
                path.moveTo(px, py);
                first = false;
            } else {
                path.lineTo(px, py);
            }
        }
        if (first) {
            return;
        }
        path.close();
        if (set.isDrawFilled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(path, paint);
            paint.setAlpha(255);
        }
        if (set.getLineWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
        }
        if (set.isDrawValues()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getEntries()) {
                float r = radius * (e.getVal() - min) / (max - min);
                canvas.drawText(format(e.getVal()), x(cx, r, e.getXIndex(), count),
                        y(cy, r, e.getXIndex(), count) - dp(4f), paint);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas, float top) {
        float textSize = dp(legend.getTextSize());
        float baseline = top + dp(legend.getYEntrySpace()) + textSize * 1.5f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        if (legend.isEnabled()) {
            float x = getPaddingLeft() + dp(4f);
            paint.setTextAlign(Paint.Align.LEFT);
            for (RadarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - textSize * 0.8f, x + textSize * 0.8f, baseline, paint);
                x += textSize * 0.8f + dp(3f);
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x, baseline, paint);
                x += paint.measureText(label) + dp(legend.getXEntrySpace());
            }
        }
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(4f), baseline, paint);
        }
    }

    /** Spoke i of count starts at the top and the spokes go clockwise. */
    private static double angle(int i, int count) {
        return Math.toRadians(-90.0 + 360.0 * i / count);
    }

    private static float x(float cx, float r, int i, int count) {
        return cx + (float) (r * Math.cos(angle(i, count)));
    }

    private static float y(float cy, float r, int i, int count) {
        return cy + (float) (r * Math.sin(angle(i, count)));
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    private float dp(float value) {
        return value * density;
    }
}
