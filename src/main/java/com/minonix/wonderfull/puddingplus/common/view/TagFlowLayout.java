/*
 * Turns a TagAdapter's items into child views of the flow layout and rebuilds all of them whenever
 * the adapter reports a change. Each tag's click listener passes its index to the current
 * OnTagClickListener.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout filled from a TagAdapter: one child per item, rebuilt whenever the adapter reports
 * a change. Items in the adapter's selection are shown selected. A tap on a tag goes to the
 * OnTagClickListener with the tag's position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        /**
         * Returns true when the click was handled.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers as the adapter's change listener and builds the tags at once, so the tags show
     * without waiting for a change report.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Rebuilds the tags from the adapter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        // Every change rebuilds from scratch: old tag views are dropped, with any state they held.
        // Without an adapter the layout stays empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each listener captures its own copy of the index. The click listener field is read
            // at click time, so setting it after setAdapter still takes effect.
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(adapter.getSelectedPositions().contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The handled flag that onTagClick returns is not used here.
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
