/*
 * Computes per-item offsets for a RecyclerView driven by a GridLayoutManager so that the gaps
 * between columns are equal and the outer left and right edges get none. Each item's share of the
 * horizontal spacing comes from its span index, its span size and the span count, and rows after
 * the first get a top gap.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为RecyclerView的GridLayoutManager布局提供等间距的边框
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    int horizontalSpacing;
    int verticalSpacing;

    /**
     * @param spacing cell横向和纵向间距为[spacing]
     */
    public GridSpacingDecoration(int spacing) {
        this(spacing, spacing);
    }

    /**
     * @param horizontalSpacing cell横向间距为[horizontalSpacing]
     * @param verticalSpacing cell纵向间距为[verticalSpacing]
     */
    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Assumes the RecyclerView uses a GridLayoutManager; any other layout manager makes this
        // cast throw.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        // 一行有几个childView
        if (spanCount < 1) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);// item position
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        //在第几列
        int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
        // 所有占用当前位置的sapn position加起来即为childView占用的sapn coins
        int spanSize = spanSizeLookup.getSpanSize(position);
        // Index of the last span the item covers, e.g. spanIndex 0 with spanSize 2 gives 1.
        int fullCoinEnd = spanIndex - 1 + spanSize;
        // line num
        int groupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);

        // Only rows after the first get a top gap, so vertical spacing falls between rows and not
        // above the grid.
        if (groupIndex == 0) {
            outRect.top = 0;
        } else {
            outRect.top = verticalSpacing;
        }
        // Bottom stays zero; for the horizontal split below, with 3 spans and spacing 30 a
        // one-span item in column 0 gets left 0 and right 20, column 1 gets 10 and 10, and column
        // 2 gets 20 and 0, so each inner gap adds up to 30. Multiplying before dividing leaves
        // integer truncation to the last step.
        outRect.bottom = 0;

        //xv = x * spacing / full_space
        //x代表注出的一个span coin，比如3个span coins，spacing为20，那么左起第一个around space就是20 * 1/3

        // left offset
        outRect.left = horizontalSpacing * spanIndex/spanCount;
        // right offset
        outRect.right = horizontalSpacing * (spanCount - fullCoinEnd - 1)/spanCount;
    }
}
