/*
 * Backs a swipe list of HabitData rows in which only rows whose habit is not collected may be
 * swiped, while collected rows show a collect button instead. Tapping that button clears the
 * habit's collected flag, re-sorts the list in place and redraws, then tells the
 * OnClickCancelCollection listener. Tapping the row body hands the habit to the
 * OnEditModelListener. editMode, currentContent and checkedMap form an edit state that
 * cancelEditModel and clearCollection reset.
 */
package com.minonix.wonderfull.puddingplus.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HabitData;
import com.minonix.wonderfull.puddingplus.common.swipelist.BaseSwipListAdapter;
import com.minonix.wonderfull.puddingplus.video.ui.viewholder.HabitHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HabitAdapter extends BaseSwipListAdapter {

    /**
     * Held by reference, so the in-place sort in the collect handler reorders the caller's list as
     * well.
     */
    private List<HabitData> habits;
    private boolean editMode;
    /**
     * getCheckSize reports the number of entries in this map.
     */
    private Map<Integer, Boolean> checkedMap;
    private String currentContent;
    private final LayoutInflater inflater;
    private List<HabitData> selectedList;
    private OnEditModelListener editModelListener;
    private OnClickCancelCollection cancelCollectionListener;

    public HabitAdapter(Context context, List<HabitData> habits) {
        this.habits = habits;
        checkedMap = new HashMap<Integer, Boolean>();
        selectedList = new ArrayList<HabitData>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Needs habits to be non-null; unlike some adapters there is no empty fallback here.
        return habits.size();
    }

    public int getCheckSize() {
        return checkedMap.size();
    }

    public void cancelEditModel() {
        clearCollection();
        // The redraw after clearing lets every row show the reset state.
        notifyDataSetChanged();
    }

    /**
     * editMode and currentContent are reset only when checkedMap has entries; with an empty map
     * the call leaves all three fields as they are.
     */
    public void clearCollection() {
        if (checkedMap != null && !checkedMap.isEmpty()) {
            checkedMap.clear();
            currentContent = null;
            editMode = false;
        }
    }

    @Override
    public Object getItem(int position) {
        return habits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HabitData habit = habits.get(position);
        HabitHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_habit, null);
            holder = new HabitHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HabitHolder) convertView.getTag();
        }
        holder.habitCustomContent.setText(habit.getContent());
        // Swipe-enabled rows are exactly the non-collected ones, so the collect button appears
        // only on collected habits.
        if (getSwipEnableByPosition(position)) {
            holder.collect.setVisibility(View.GONE);
        } else {
            holder.collect.setVisibility(View.VISIBLE);
        }

        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes first so the sort sees the new value, then the redraw shows the
                // new order and swipe state before the listener runs.
                habit.setCollection(false);
                Collections.sort(habits);
                notifyDataSetChanged();
                if (cancelCollectionListener != null) {
                    cancelCollectionListener.click(habit);
                }
            }
        });

        holder.HabitLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editModelListener != null) {
                    editModelListener.editModel(habit);
                }
            }
        });

        // Only the last row shows the bottom line; with five rows, position 4 shows it and
        // positions 0 to 3 hide it. Both cases are set because views are recycled.
        if (position == getCount() - 1) {
            holder.viewBootmLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewBootmLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    public String getCurrentContent() {
        return currentContent;
    }

    public boolean isEditModel() {
        return editMode;
    }

    /**
     * Swaps the list without notifyDataSetChanged, so the caller must redraw afterwards.
     */
    public void setShowDatas(List<HabitData> datas) {
        this.habits = datas;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        return !habits.get(position).isCollection();
    }

    public void setOnEditModelListener(OnEditModelListener editModelListener) {
        this.editModelListener = editModelListener;
    }

    public void setOnClickCancelCollection(OnClickCancelCollection cancelCollectionListener) {
        this.cancelCollectionListener = cancelCollectionListener;
    }


    public interface OnEditModelListener {
        void editModel(HabitData habit);
    }

    public interface OnClickCancelCollection {
        void click(HabitData habit);
    }


}
