/*
 * Shows question/response pairs from setShowDatas in a RecyclerView and, in edit mode, lets rows
 * be ticked. Checkbox clicks and row clicks both go through toggleCheck, which keeps a
 * position-to-checked map and a list of selected data objects in step. It also tells the listener
 * when the selection turns non-empty or empty. Outside edit mode a row click opens
 * QueAndAnsActivity for that item.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.ResponseListData;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.QueAndAnsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueAndAnswerListAdapter extends RecyclerView.Adapter {
    private boolean editMode = false;
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<ResponseListData> showDatas = null;
    /**
     * Holds only checked positions, each mapped to true; unchecking removes the key, so size() is
     * the number of checked rows.
     */
    private Map<Integer, Boolean> checkStates = null;
    /**
     * Selected data objects in the order they were ticked, updated alongside checkStates by
     * toggleCheck.
     */
    private List<ResponseListData> checkedDataList = null;
    private OnCheckChangeListener checkChangeListener = null;

    public QueAndAnswerListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        checkStates = new HashMap<>();
        checkedDataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_que_and_ans, parent, false);
        QueAndAnswerViewHolder viewHolder = new QueAndAnswerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QueAndAnswerViewHolder viewHolder = (QueAndAnswerViewHolder) holder;
        ResponseListData responseListData = getItem(position);
        viewHolder.mQuestion.setText(responseListData.getQuestion());
        viewHolder.mAnswer.setText(responseListData.getResponse());
        if (editMode) {
            viewHolder.mCheckMsg.setVisibility(View.VISIBLE);
            // The state comes from checkStates, not the recycled view, so a reused holder shows
            // this position's own state.
            viewHolder.mCheckMsg.setChecked(isChecked(position));
        } else {
            viewHolder.mCheckMsg.setVisibility(View.GONE);
        }
        // Listeners are reattached on each bind because a recycled holder may now show a different
        // position and item.
        setCheckClickListener(viewHolder.mCheckMsg, responseListData, position);
        setItemClickListener(viewHolder.mLayoutContent, viewHolder.mCheckMsg, responseListData, position);
    }


    /**
     * Returns null when showDatas is null or the position is out of range, because the exception
     * is swallowed.
     */
    public ResponseListData getItem(int position) {
        ResponseListData responseListData = null;
        try {
            responseListData = showDatas.get(position);
        } catch (Exception e) {
        }
        return responseListData;
    }

    @Override
    public int getItemCount() {
        return showDatas == null ? 0 : showDatas.size();
    }

    private void setItemClickListener(View itemView, final CheckBox checkBox, final ResponseListData data, final int position) {
        if (itemView == null || data == null) {
            return;
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    boolean checked = isChecked(position);
                    // The box is flipped by hand because the tap hit the row, not the checkbox;
                    // toggleCheck then updates the map and list.
                    checkBox.setChecked(!checked);
                    toggleCheck(position, data);
                } else {
                    try {
                        // The cast needs the adapter's context to be an Activity; any failure is
                        // printed and the tap does nothing else.
                        QueAndAnsActivity.launch((Activity) context, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only the position map is cleared here; checkedDataList keeps its entries until
     * clearCheckList runs.
     */
    public void cancelCheckItem() {
        clearCollection();
        notifyDataSetChanged();
    }

    public void clearCollection() {
        if (checkStates != null && !checkStates.isEmpty()) {
            checkStates.clear();
        }
    }

    /**
     * A missing key makes get return null, and unboxing that null throws NullPointerException,
     * which is caught so the result stays false.
     */
    private boolean isChecked(int position) {
        boolean checked = false;
        try {
            Boolean b_checked = checkStates.get(position);
            checked = b_checked;
        } catch (Exception e) {
        }
        return checked;
    }

    /**
     * Returns the adapter's own list, so later toggles and clearCheckList change what the caller
     * holds.
     */
    public List<ResponseListData> getMsgDataList() {
        return checkedDataList;
    }

    public void clearCheckList() {
        if (checkedDataList != null) {
            checkedDataList.clear();
        }
    }

    /**
     * Reports only edges. For example, ticking rows 2 then 5 leaves sizes 1 and 2, so only the
     * first tick calls onChang(true); unticking both calls onChang(false) only when the size
     * reaches 0.
     */
    private void notifyCheckState(boolean b) {
        int selectSize = checkStates.size();
        if (b && selectSize == 1 && checkChangeListener != null) {
            checkChangeListener.onChang(true);
        } else if (!b && selectSize == 0 && checkChangeListener != null) {
            checkChangeListener.onChang(false);
        }
    }

    private void setCheckClickListener(final CheckBox checkBox, final ResponseListData data, final int position) {
        if (checkBox == null) {
            return;
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheck(position, data);
            }
        });
    }

    private void toggleCheck(int position, ResponseListData data) {
        boolean checked = isChecked(position);
        if (checked) {
            checkedDataList.remove(data);
            checkStates.remove(position);
        } else {
            checkStates.put(position, !checked);
            checkedDataList.add(data);
        }
        // This runs after the map changes, so the size it reads already counts this toggle.
        notifyCheckState(!checked);
    }

    public void setShowDatas(List<ResponseListData> showDatas) {
        this.showDatas = showDatas;
    }

    /**
     * Clearing checked positions also calls notifyDataSetChanged, so every visible row rebinds
     * with its checkbox shown or hidden for the new mode.
     */
    public void setEditModle(boolean editMode) {
        this.editMode = editMode;
        cancelCheckItem();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    public static class QueAndAnswerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.check_msg)
        CheckBox mCheckMsg;
        @Bind(R.id.question)
        TextView mQuestion;
        @Bind(R.id.answer)
        TextView mAnswer;
        @Bind(R.id.layout_content)
        LinearLayout mLayoutContent;

        public QueAndAnswerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCheckChangeListener {
        public void onChang(boolean isChecked);
    }
}
