/*
 * Base for wheel item suppliers that show text. Subclasses give the item count and the text of
 * each index, and getItem turns an index into a view with that text set, inflating one or reusing
 * the cached view. Observers registered by the wheel are kept in a list, and
 * notifyDataChangedEvent tells every one of them about a change.
 */
package com.minonix.wonderfull.puddingplus.common.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a wheel's items: each item is the given layout, with the item text (getItemText) put
 * into the TextView whose id is given (0: the layout itself when it is a TextView). Subclasses may
 * restyle the view in getItem. notifyDataChangedEvent() makes the wheel rebuild its items.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected int itemResourceId;
    /**
     * 0 means the item layout itself holds the text; any other id must name a TextView inside that
     * layout.
     */
    protected int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The view of item index, reusing cachedView when given; null for an index out of range.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // An index outside 0..getItemsCount()-1 yields null: with 5 items, index 5 or -1 returns
        // null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView != null ? cachedView
                : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        TextView textView = null;
        if (itemTextResourceId == 0) {
            if (view instanceof TextView) {
                textView = (TextView) view;
            }
        } else {
            // A non-zero id missing from the layout gives null here, and the view comes back with
            // no text set; an id naming a view that is not a TextView fails on the cast.
            textView = (TextView) view.findViewById(itemTextResourceId);
        }
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty, so a reused view never keeps the previous item's
            // text.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // Iterates over a copy, so an observer that registers or unregisters during onChanged does
        // not disturb the loop; an observer registered twice is called twice.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
