/*
 * Shows today's enabled alarms for the current master, scrolled to the next upcoming one.
 * onCreateView binds the views and asks the presenter for today's alarms, and the presenter
 * answers through readSuccess or readFail. readSuccess keeps alarms whose use flag is "Y", sorts
 * them by time string, switches between the data and no-data panels, and then rebuilds the list in
 * setRecyclerView. Taps on the list, the empty panel or the card open the schedule screen.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetDailyAlarmView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.ScheduleAdapter;
import com.minonix.wonderfull.puddingplus.schedule.SchaduleActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ScheduleFragment extends Fragment implements GetDailyAlarmView {
    private static String  logTag =  ScheduleFragment.class.getSimpleName();
    private List<AlarmInfo> alarms = new ArrayList<AlarmInfo>();
    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;
    private ScheduleAdapter adapter;
    private GetInfoPresenter presenter;
    @Bind(R.id.ll_nodata)
    View ll_no_data;
    @Bind(R.id.ll_data_view)
    View ll_data_view;
    @Bind(R.id.tv_today)
    TextView tv_today;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, v);
        presenter = new GetInfoPresenterImpl(getActivity(), this);
        // Sent after ButterKnife.bind, so the views that readSuccess writes to are already set;
        // the date goes in yyyy-MM-dd form.
        presenter.getDailyAlarm(AccountUtil.getCurrentMasterId(),getTimeNow("date"));
        return v;
    }

    /**
     * Formats the current moment in the default time zone. "date" gives yyyy-MM-dd, "today" gives
     * the two-digit day of month, and any other value, null included, gives HH:mm:ss.
     */
    public String getTimeNow(String value){

        long currentTime = System.currentTimeMillis();

        Date date = new Date(currentTime);

        SimpleDateFormat formatter;
        if("date".equals(value)) {

             formatter = new SimpleDateFormat("yyyy-MM-dd");
        }else if("today".equals(value)) {

            formatter = new SimpleDateFormat("dd");
        }else{
            formatter = new SimpleDateFormat("HH:mm:ss");
        }

        String dateString = formatter.format(date);

        return dateString;
    }

    public void setRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        tv_today.setText(getTimeNow("today"));
        // Starts at the list size, so when no alarm is at or after now, or the list is empty, it
        // points one past the last item. Times compare as strings, which orders equal-width
        // HH:mm:ss values correctly. For alarms 07:00:00, 12:30:00 and 21:00:00 at 13:05:10, the
        // loop stops at index 2.
        int position = alarms.size();
        if (alarms.size() > 0) {
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getTime().compareTo(getTimeNow("time")) >= 0) {
                    position = i;
                    break;
                }
            }
        }
        Log.d(logTag, (getTimeNow("time") + "::현재시간" + position + ":::포지션"));
        // The layout manager keeps this as a pending scroll and applies it on the next layout,
        // after the adapter below is set.
        layoutManager.scrollToPosition(position);
        // Each call builds a new layout manager and adapter, replacing the previous ones.
        adapter = new ScheduleAdapter(getActivity(), alarms, position);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void readSuccess(List<AlarmInfo> list) {
        alarms.clear();
        if (list.size() > 0) {
            for (AlarmInfo alarmInfo: list) {
                //关闭闹钟在首页不显示
                if("Y".equals(alarmInfo.getUseYN())){
                    alarms.add(alarmInfo);
                }
            }
        }

        if (alarms.size() > 0) {
            ll_data_view.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_data_view.setVisibility(View.GONE);
        }
        //进行时间排序
        Collections.sort(alarms, new Comparator<AlarmInfo>() {
            @Override
            public int compare(AlarmInfo u1, AlarmInfo u2) {
                // Sorts ascending by time string, the order that the search in setRecyclerView
                // depends on.
                return u1.getTime().compareTo(u2.getTime());
            }
        });
        Log.d(logTag, list.size() + "::list size -----" + alarms.size() + "::alarmInfoList size");
        // Must follow the sort, because the scroll position is an index into the sorted list.
        setRecyclerView();
    }

    @Override
    public void readFail(String error) {
        // Failure only shows a toast and logs; the panels and the list keep whatever the last
        // success left.
        Toaster.show(com.minonix.wonderfull.puddingplus.R.string.not_saved);
        Log.d(logTag, (error + "::error"));
    }


    @OnClick({R.id.recycle_view, R.id.ll_nodata, R.id.cardView})
    public void OnClickView(View v) {
        // All three ids that the binder wires take the same path; any other id does nothing.
        switch (v.getId()) {
            case R.id.recycle_view:
            case R.id.ll_nodata:
            case R.id.cardView:
                SchaduleActivity.launch(getContext(), "alarm");
                break;
        }
    }
}
