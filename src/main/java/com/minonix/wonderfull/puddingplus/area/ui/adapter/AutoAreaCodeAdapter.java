/*
 * Keeps two lists. allCodes is the full list and is never changed here; shownCodes is the current
 * filter result, and getCount, getItem and getView read it. The Filter from getFilter builds a new
 * match list on a worker thread, and publishResults swaps it in on the UI thread, which lets an
 * AutoCompleteTextView drive the suggestions. The section lookups always work on allCodes, so
 * their positions index the full list that the side index scrolls, not the filtered rows.
 */
package com.minonix.wonderfull.puddingplus.area.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.bean.AreaCode;
import com.minonix.wonderfull.puddingplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for the area-code search box: the entries whose name or code contains the typed
 * text. A tap on a suggestion goes to the OnClickContentListener. It also maps the full list to
 * index sections (the upper-cased first letter of the name, "#" when that is not a letter A-Z) for
 * the side letter index.
 */
public class AutoAreaCodeAdapter extends BaseAdapter implements Filterable {

    public interface OnClickContentListener {
        void onClick(AreaCode code);
    }

    private final Context context;
    private final int resource;
    private final List<AreaCode> allCodes;
    private List<AreaCode> shownCodes;
    private OnClickContentListener onClickContentListener;
    private Filter filter;

    public AutoAreaCodeAdapter(Context context, int resource, List<AreaCode> areaCodes) {
        this.context = context;
        this.resource = resource;
        // A null input becomes an empty list, so later loops need no null checks; a non-null list
        // is kept by reference. shownCodes starts as a copy, so replacing it never touches
        // allCodes.
        this.allCodes = areaCodes == null ? new ArrayList<AreaCode>() : areaCodes;
        this.shownCodes = new ArrayList<>(this.allCodes);
    }

    public void setOnClickContentListener(OnClickContentListener listener) {
        onClickContentListener = listener;
    }

    /**
     * Index in the full list of the first entry of section, or of the first entry after it;
     * the last entry when none follows.
     */
    public int getPositionForSection(String section) {
        // Linear scan using String.compareTo, so "#" sorts before the letters; the result is
        // meaningful when allCodes is ordered by section. Example: with sections A, A, C and the
        // request "B", the scan returns 2, the first C.
        for (int i = 0; i < allCodes.size(); i++) {
            if (getSection(allCodes.get(i)).compareTo(section) >= 0) {
                return i;
            }
        }
        // When no section comes at or after the requested one, e.g. "Z" with no entry from Z on,
        // this returns the last index; an empty list gives 0.
        return Math.max(0, allCodes.size() - 1);
    }

    /**
     * Section of the entry at position in the full list; "" for a position outside it.
     */
    public String getSectionForPosition(int position) {
        if (position < 0 || position >= allCodes.size()) {
            return "";
        }
        return getSection(allCodes.get(position));
    }

    private static String getSection(AreaCode code) {
        String name = code.getName();
        if (name == null || name.isEmpty()) {
            return "#";
        }
        // Only the first character counts, so a name starting with a digit, an accented letter or
        // a non-Latin letter falls into "#".
        char first = Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    @Override
    public int getCount() {
        return shownCodes.size();
    }

    @Override
    public AreaCode getItem(int position) {
        return shownCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        final AreaCode code = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(code.getName());
        ((TextView) convertView.findViewById(R.id.code)).setText(code.getShow());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickContentListener != null) {
                    onClickContentListener.onClick(code);
                }
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<AreaCode> matches = new ArrayList<>();
                    // The typed text is trimmed and lower-cased with Locale.ROOT, as contains does
                    // with each field, so matching ignores case and does not depend on the device
                    // locale. Example: "  82 " becomes "82" and keeps every entry whose name, code
                    // or display text contains it. Null or blank text keeps every entry.
                    String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                    // Loops over a copy, because this method runs off the UI thread.
                    for (AreaCode code : new ArrayList<>(allCodes)) {
                        if (text.isEmpty() || contains(code.getName(), text) || contains(code.getCode(), text)
                                || contains(code.getShow(), text)) {
                            matches.add(code);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The new list replaces shownCodes outright; an empty result invalidates the
                    // data set instead of reporting a change.
                    shownCodes = (List<AreaCode>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // When a suggestion is chosen, the text box receives the country name, not the
                    // code.
                    return ((AreaCode) resultValue).getName();
                }
            };
        }
        return filter;
    }

    private static boolean contains(String value, String text) {
        // A null field never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }
}
