/*
 * Lists the current master's reminders for the current week, sorted by start date, or shows an
 * empty-state view when there are none. onCreateView binds the views and starts the request, and
 * the presenter answers through getSuccess or error. A non-empty result builds a new RecyclerView
 * adapter, which receives the callback set through setCallback.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;
import com.minonix.wonderfull.puddingplus.home.presenter.GetReminderInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.GetReminderInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.ReminderAdapter;
import com.minonix.wonderfull.puddingplus.home.ui.view.GetReminderInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import noman.weekcalendar.WeekCalendar;

import org.joda.time.LocalDate;

public class ReminderFragment extends Fragment implements GetReminderInfoView{
    private static String tag = ReminderFragment.class.getSimpleName();
    @Bind(R.id.ll_no_data)
    View ll_no_data;
    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;
    @Bind(R.id.calendar)
    WeekCalendar calendar;
    @Bind(R.id.ll_content)
    View ll_content;
    private List<ReminderInfo> reminders = new ArrayList<>();
    private GetReminderInfoPresenter presenter;
    private ReminderAdapter adapter;
    /**
     * Must be set before results arrive, because setRecyclerView passes its current value to each
     * new adapter.
     */
    private Callback callback;
    public ReminderFragment(){
    }
    public void setCallback(Callback callback){
        this.callback = callback;
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);   //加载fragment的布局文件
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    public void init() {
        presenter = new GetReminderInfoPresenterImpl(getContext(), this);
        LocalDate now = new LocalDate();
        // Joda's withDayOfWeek(1) and withDayOfWeek(7) give Monday and Sunday of the current ISO
        // week, and both are sent as yyyy-MM-dd strings.
        presenter.getReminderInfo(AccountUtil.getCurrentMasterId(),now.withDayOfWeek(1).toString(),now.withDayOfWeek(7).toString());
    }
    public void setRecyclerView(){
        // A new adapter is built on every successful load rather than updating the old one.
        adapter = new ReminderAdapter(getContext(),reminders,callback);
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }
    @Override public void getSuccess(List<ReminderInfo> reminderList) {
        // An empty result leaves reminders and the adapter unchanged and only swaps the visible
        // views.
        if (reminderList.size() > 0){
            reminders.clear();
            reminders = reminderList;
            // Sorts the presenter's list in place, earliest start date first, using the start
            // dates' own compareTo.
            Collections.sort(reminders, new Comparator<ReminderInfo>() {
                        @Override public int compare(ReminderInfo reminderInfo1, ReminderInfo reminderInfo2) {
                            return reminderInfo1.getStartDate().compareTo(reminderInfo2.getStartDate());
                        }
                    });
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            setRecyclerView();
        }
        else{
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }
    }
    @Override public void error(String msg) {
        // The message is not shown; the user always sees the same fixed string resource.
        Toaster.show(R.string.not_saved);
    }
}
