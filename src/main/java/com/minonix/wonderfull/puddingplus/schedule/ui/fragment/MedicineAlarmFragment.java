/*
 * Shows a list of medicine alarms in a RecyclerView, or an empty-state view when there are none.
 * newInstance stores the alarm list in the arguments and the callback on the instance. onCreate
 * reads the list back. onCreateView then binds the views and builds a TotalMedicineAdapter that
 * receives the callback.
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
import com.minonix.wonderfull.puddingplus.schedule.ui.adapter.TotalMedicineAdapter;

import java.util.ArrayList;

public class MedicineAlarmFragment extends Fragment {

    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;
    @Bind(R.id.ll_scrollView)
    View ll_no_data;

    private ArrayList<AlarmInfo> alarms = new ArrayList<>();
    Callback callback;

    /**
     * The callback is held in a field, not in the Bundle, so only an instance built here carries
     * it.
     */
    public static MedicineAlarmFragment newInstance(ArrayList<AlarmInfo> alarms, Callback callback) {
        MedicineAlarmFragment alarmFragment = new MedicineAlarmFragment();
        alarmFragment.setCallback(callback);
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("ALARM", alarms);

        alarmFragment.setArguments(bundle);
        return alarmFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the empty default list stays, and the empty view is shown.
            alarms = getArguments().getParcelableArrayList("ALARM");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medicine_alarm, container, false);
        ButterKnife.bind(this, view);
        setupAdapter();
        return view;
    }

    private void setupAdapter() {
        // ll_no_data is visible exactly when the list is empty; the adapter is attached either
        // way.
        if (alarms.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        TotalMedicineAdapter adapter = new TotalMedicineAdapter(getContext(), alarms, getActivity());
        adapter.setCallback(callback);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
