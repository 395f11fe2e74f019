/*
 * Base adapter for a FlowLayout of tags. Subclasses build each tag's view from an item, while this
 * class holds the items, a set of preselected positions and the one listener that is told of
 * changes.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> data;
    private OnDataChangedListener listener;
    /**
     * setSelectedList only adds to this set, so positions build up across calls and duplicates
     * collapse.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * Copies the array into a modifiable list.
     */
    public TagAdapter(T[] data) {
        this.data = new ArrayList<>(Arrays.asList(data));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedList(int... poses) {
        for (int i = 0; i < poses.length; i++) {
            selectedPositions.add(poses[i]);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * A listener must have been set first; with none set, this call fails on null.
     */
    public void notifyDataChanged() {
        listener.onChanged();
    }

    /**
     * Only swaps the list; it does not notify the listener.
     */
    public void notifyDataChanged(List<T> datas) {
        this.data = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        return data.get(position);
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
