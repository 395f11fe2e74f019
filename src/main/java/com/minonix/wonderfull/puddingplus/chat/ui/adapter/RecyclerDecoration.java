/*
 * Adds a fixed bottom gap after every RecyclerView item except the last.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义 ItemDecoration
 */
public class RecyclerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels, written directly into outRect.bottom.
     */
    private final int spacing;

    public RecyclerDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect, so the last item ends up with no offset.
        super.getItemOffsets(outRect, view, parent, state);

        // 除最后一项外，每项底部留出间距
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1)
        {
            // For example, with 5 items, positions 0 to 3 get the gap and position 4 gets none.
            outRect.bottom = spacing;
        }
    }
}
