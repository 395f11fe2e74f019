/*
 * Shows a list of alarms, with a separate view for when there are none. newInstance puts the list
 * into the fragment arguments and passes the callback straight to a field. onCreate reads the list
 * back from the arguments. onCreateView inflates the layout, binds the views and calls init, which
 * shows or hides the empty-state view and attaches an adapter holding the list and the callback.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.ui.adapter.TotalScheduleAdapter;

import java.util.ArrayList;

public class ScheduleAlarmFragment extends Fragment {

    private static String simpleName = ScheduleAlarmFragment.class.getSimpleName();

    /**
     * Starts empty so init still works when the fragment was created without arguments.
     */
    private ArrayList<AlarmInfo> alarmList = new ArrayList<>();
    @Bind(R.id.recycle_view) RecyclerView recyclerView;
    @Bind(R.id.ll_nodata) View ll_no_data;
    Callback callback;

    public static ScheduleAlarmFragment newInstance(ArrayList<AlarmInfo> list, Callback callback) {

        Bundle args = new Bundle();
        // Stored under the "ALARM" key that onCreate reads back.
        args.putParcelableArrayList("ALARM", list);
        ScheduleAlarmFragment fragment = new ScheduleAlarmFragment();
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            alarmList = this.getArguments().getParcelableArrayList("ALARM");
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_alarm, container, false);
        // Binding has to come before init, because init uses both bound views.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    public void init() {
        int size = alarmList.size();
        // One or more alarms hides the empty-state view and zero shows it; the adapter is attached
        // with the list either way.
        if (size > 0) {
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
        }
        TotalScheduleAdapter adapter = new TotalScheduleAdapter(getContext(), alarmList, getActivity());
        // The adapter gets whatever callback this fragment holds, which is null if setCallback was
        // never called.
        adapter.setCallback(callback);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
