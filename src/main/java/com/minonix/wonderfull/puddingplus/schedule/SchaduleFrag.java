/*
 * Shows alarms as a vertical RecyclerView of ModelAlarmInfo rows, with an empty-state layout when
 * there are none. with() sets the mode and an ICallbackEvent; abCreateView builds the list, picks
 * the empty-state texts by mode and then calls init, letting the presenter start loading. The
 * presenter pushes results through initDB, which keeps the given list object, notifies the adapter
 * and toggles the empty-state layout. Each row's switch writes its new Y/N state into the model
 * and reports it through updateAlarmUsage, and a tap on the row reports the model through
 * onClicking.
 */
package com.minonix.wonderfull.puddingplus.schedule;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.CommonFragment;
import com.minonix.wonderfull.puddingplus.base.CommonModel;
import com.minonix.wonderfull.puddingplus.home.model.ModelAlarmInfo;

import java.util.ArrayList;

public class SchaduleFrag extends CommonFragment {

    private ICallbackEvent callback;
    private String mode;
    private RecyclerView mRecyclerView;
    private ListAdapter mAdapter;
    /**
     * Starts empty so getItemCount returns 0 before the first initDB; initDB then replaces it with
     * the caller's list.
     */
    private ArrayList<CommonModel> items = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;


    private LinearLayout noDataLayout;

    public interface ICallbackEvent {
        void init();
        void onClicking(ModelAlarmInfo infoData);
        void updateAlarmUsage(String num,String useYn);
        void onDeletClick(String num);
    }

    /**
     * Use this rather than the bare constructor: it sets mode and callback, which abCreateView
     * reads.
     */
    public static SchaduleFrag with(String mode,ICallbackEvent callback) {
        SchaduleFrag mQuestionViewFrag = new SchaduleFrag();
        mQuestionViewFrag.setCallback(mode,callback);
        return mQuestionViewFrag;
    }

    public void setCallback(String mode,ICallbackEvent callback) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public View abCreateView(LayoutInflater inflater,  ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_common_schadule, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);

        mLayoutManager = new LinearLayoutManager(pCon);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.scrollToPosition(0);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // "drug" picks the medication empty-state text; any other mode, including null, the schedule text.
        if("drug".equals(mode)){
            ((TextView) rootView.findViewById(R.id.desc1)).setText(pCon.getString(R.string.no_drag_alarm));
            ((TextView) rootView.findViewById(R.id.desc2)).setText(pCon.getString(R.string.set_alarm_detail));
        }else{
            ((TextView) rootView.findViewById(R.id.desc1)).setText(pCon.getString(R.string.plz_set_schedule));
            ((TextView) rootView.findViewById(R.id.desc2)).setText(pCon.getString(R.string.detail_set_schedule));
        }



        // Called last, once mAdapter and noDataLayout exist, since the presenter's load ends in
        // initDB, which uses both.
        if (callback != null) {
            callback.init();
        }

        return rootView;
    }

    /**
     * Needs abCreateView to have run. The list is kept, not copied, so later changes the caller
     * makes to it show up on the next notify; null becomes a new empty list.
     */
    protected void initDB(ArrayList<CommonModel> items) {

        this.items = items == null ? new ArrayList<CommonModel>() : items;

        mAdapter.notifyDataSetChanged();
        updateEmptyView();

    }

    private void updateEmptyView() {
        // items is never null after initDB, so in practice this is the size-zero check; e.g. a
        // drug-mode load with no MEDICATION rows shows the empty-state layout.
        boolean isVisible = items == null || items.size() == 0;

        if (isVisible) {//데이터 없어
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }


    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private SparseBooleanArray selectedItems;


        private ListAdapter() {
            selectedItems = new SparseBooleanArray();

        }

        @Override
        public int getItemViewType(int position) {

            // viewType comes from each model and selects the layout in onCreateViewHolder.
            return items.get(position).viewType;
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder = null;

            // Only VIEW_TYPE_SCADULE_LIST_ITEM is inflated, into schedule_item with a
            // ContentsViewHolder.
            if (viewType == CommonModel.VIEW_TYPE_SCADULE_LIST_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_item, parent, false);
                holder = new ContentsViewHolder(v);
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Null entries are skipped, and only ContentsViewHolder rows are bound.
            if (items.get(position) == null) {

                return;
            } else {
                if (holder instanceof ContentsViewHolder) {
                    bindItem(holder, position);
                }
            }
        }


        private void bindItem(RecyclerView.ViewHolder holder, int position) {

            final ContentsViewHolder componentHolder = (ContentsViewHolder) holder;
            // The cast relies on each non-null item that reaches a ContentsViewHolder being a
            // ModelAlarmInfo, which is what SchadulePresenter.loadAlarms builds.
            final ModelAlarmInfo alarmInfo = (ModelAlarmInfo) items.get(position);
            componentHolder.timeText.setText(alarmInfo.showTime);
            componentHolder.amPmText.setText(alarmInfo.showAMPM);
            componentHolder.detailText.setText(alarmInfo.detail);
            componentHolder.dayText.setText(alarmInfo.showDate);

            // The listener is cleared first because holders are recycled: setChecked would
            // otherwise fire the previous row's listener and send a server update for the wrong
            // alarm.
            componentHolder.switchOnOff.setOnCheckedChangeListener(null);
            // Only "Y" turns the switch on; "N", an empty string or null leaves it off.
            componentHolder.switchOnOff.setChecked("Y".equals(alarmInfo.confirm));

            componentHolder.switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // At this point confirm still holds the old value, so the log shows both the
                    // new and the old state.
                    Logger.d(b+"::"+alarmInfo.confirm);
                    // With no callback the switch moves but confirm is left unchanged, so the next
                    // bind sets the switch back from the model.
                    if(callback!=null){
                        if(b){
                            // The model is updated locally before the server call, so the switch
                            // survives rebinds; the presenter turns it back if the request fails.
                            alarmInfo.confirm = "Y";
                            callback.updateAlarmUsage(alarmInfo.num,"Y");
                        }else{
                            alarmInfo.confirm = "N";
                            callback.updateAlarmUsage(alarmInfo.num,"N");
                        }

                    }
                }
            });
            // Tapping the row hands this same model object to onClicking; the presenter opens the
            // detail screen with it.
            componentHolder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback!=null){
                        callback.onClicking(alarmInfo);
                    }

                }
            });

            componentHolder.itemView.setActivated(selectedItems.get(position, false));
        }


        @Override
        public int getItemCount() {

            // Reads the current items reference, so after initDB swaps lists the count follows the
            // new one.
            return items.size();
        }

        /**
         * Looks up the row's views once at creation so bindItem can fill them on every rebind.
         */
        final class ContentsViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout row;
            private Switch switchOnOff;
            private TextView timeText;
            private TextView amPmText;
            private TextView detailText;
            private TextView dayText;

            private ContentsViewHolder(View view) {
                super(view);
                row = (RelativeLayout) view.findViewById(R.id.row);
                switchOnOff = (Switch) view.findViewById(R.id.switch_on_off);
                timeText = (TextView) view.findViewById(R.id.tv_time);
                amPmText = (TextView) view.findViewById(R.id.tv_am_pm);
                detailText = (TextView) view.findViewById(R.id.tv_detail);
                dayText = (TextView) view.findViewById(R.id.tv_day);
            }
        }

    }
}
