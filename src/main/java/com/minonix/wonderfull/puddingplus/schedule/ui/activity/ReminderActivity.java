/*
 * Shows a month calendar with the current user's reminders for the selected month, either in a
 * list or behind an empty-state view. initView builds the day cells, starts a load for today's
 * month and wires up clicks. A day in the selected month opens AddReminderDialog, and a day in
 * another month becomes the selection and reloads. getReminderList turns a year and month into
 * start and end strings for the presenter, which replies through getSuccess or error. selectedDate
 * is the shared state that the click handler, the title and refreshData read and replace.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CaledarTopViewChangeListener;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarLayout;
import com.codbking.calendar.CalendarTopView;
import com.codbking.calendar.CalendarUtil;
import com.codbking.calendar.CalendarView;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.home.model.ReminderInfo;
import com.minonix.wonderfull.puddingplus.home.presenter.GetReminderInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.GetReminderInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.ReminderAdapter;
import com.minonix.wonderfull.puddingplus.home.ui.dialog.AddReminderDialog;
import com.minonix.wonderfull.puddingplus.home.ui.view.GetReminderInfoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReminderActivity extends PlusBaseActivity implements com.minonix.wonderfull.puddingplus.chat.ui.view.Callback,GetReminderInfoView {

    @Bind(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @Bind(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_no_data)
    View ll_no_data;
    @Bind(R.id.icon_drag) ImageView icon_drag;
    @Bind(R.id.ll_calendar) CalendarLayout calendarLayout;


    private GetReminderInfoPresenter presenter;
    private ProgressView progressView;
    private ReminderAdapter adapter;
    /**
     * getSuccess replaces this by reference with each non-empty result, then hands it to a new
     * ReminderAdapter.
     */
    private List<ReminderInfo> reminders = new ArrayList<>();

    private static String logTag = ReminderActivity.class.getSimpleName();
    /**
     * Only the year and moth of this bean are used: they choose the loaded month and the title.
     */
    private CalendarBean selectedDate;


    /**
     * No extras are sent, so the screen always opens on the current month.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ReminderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, because initView reads the bound calendar, list and
        // title views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_reminder;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }


    public void initView() {
        setActionBarTitle(R.string.reminder_title);
        progressView = new ProgressView(this);
        // The progress view stays up until getSuccess or error hides it.
        if (!progressView.isShowing()) {
            progressView.show();
        }
        presenter = new GetReminderInfoPresenterImpl(this,this);
        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {

                if (convertView == null) {

                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R
                            .layout.item_calendar, null);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.tv_day);
                textView.setText(bean.day + "");

                // Any nonzero mothFlag is drawn in gray_disable, and zero is drawn in black.
                if (bean.mothFlag != 0) {
                    textView.setTextColor(getResources().getColor(R.color.gray_disable));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

                return convertView;
            }
        });

        int[] date = CalendarUtil.getYMD(new Date());
        // The three getYMD values are passed in order to CalendarBean; its year and moth then pick
        // the month to load.
        selectedDate = new CalendarBean(date[0],date[1],date[2]);
        getReminderList(selectedDate.year,selectedDate.moth);

        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CalendarBean bean) {
                // Only the moth fields are compared. A click inside the selected month adds a
                // reminder for that day, and a click in any other month switches the selection and
                // reloads.
                if (selectedDate.moth == bean.moth){
                    // The dialog expects "yyyy-MM-dd", so the bean's text goes through formatDate
                    // first.
                    AddReminderDialog dialog = new AddReminderDialog(ReminderActivity.this,formatDate(bean.toString())
                    ,ReminderActivity.this);
                    dialog.show();
                }else {
                    selectedDate = bean;
                    getReminderList(selectedDate.year,selectedDate.moth);
                }

            }
        });

        mCalendarDateView.setCaledarTopViewChangeListener(new CaledarTopViewChangeListener() {
            @Override
            public void onLayoutChange(CalendarTopView view) {
                // Rebuilds the title from selectedDate, with year and month suffixes, whenever the
                // top view changes layout.
                tv_title.setText(selectedDate.year + "년 " + selectedDate.moth + "월");
            }
        });


    }

    /**
     * Parses text in the "yyyy/M/d" pattern and reprints it zero-padded, so a month of 7 and a day
     * of 4 come out as "-07-04" after the year. On a ParseException the stack trace is printed and
     * null is returned.
     */
    public String formatDate(String str){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/M/d");
        Date date1 = null;
        String formatted = null;
        try {
            date1 = sdf1.parse(str);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            formatted = sdf2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  formatted;
    }

    /**
     * Sets the title first, then builds the range strings. "yyyy-M" parses the plain year and
     * month, "yyyy-MM-" reprints them zero-padded, and day parts are appended. For month 3 the
     * start ends in "-03-01" and the end in "-03-" followed by getDayOfMaonth(year, 3). A
     * ParseException skips the request, so no reply arrives.
     */
    public void getReminderList(int year , int moth){
        tv_title.setText(year+"년 "+moth +"월");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");

        Date date;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-");
        String startTime = null;
        String endTime = null;
        try {
            date = sdf.parse(year + "-" + moth);
            startTime = sdf1.format(date) + "01";
            endTime = sdf1.format(date) + CalendarUtil.getDayOfMaonth(year,moth);
            Log.d(logTag,startTime + "----" + endTime);
            presenter.getReminderInfo(AccountUtil.getCurrentMasterId(),startTime,endTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each call creates a new adapter over whatever list reminders points to at that moment, so it
     * must run after getSuccess reassigns reminders.
     */
    public void initList() {
        adapter = new ReminderAdapter(this, reminders, this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void passValue(String value) {
    }

    @Override
    public void getSuccess(List<ReminderInfo> reminderInfos) {
        if (progressView.isShowing()) {
            progressView.hide();
        }

        Log.d(logTag,reminderInfos.size() + "::size");
        // An empty result keeps the previous reminders list and adapter but hides the list behind
        // ll_no_data.
        if (reminderInfos.size()>0){

            ll_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The old list is cleared before the reference moves to reminderInfos, which also
            // empties the list the old adapter still holds.
            reminders.clear();
            reminders = reminderInfos;
            initList();
        }else {
            ll_no_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void error(String msg) {
        if (progressView.isShowing()) {
            progressView.hide();
        }
        // Every presenter error shows the same not_saved message; msg is not used.
        Toaster.show(R.string.not_saved);
    }

    @Override
    public void refreshData() {
        int[] date = CalendarUtil.getYMD(new Date());
        selectedDate = new CalendarBean(date[0],date[1],date[2]);
        getReminderList(selectedDate.year,selectedDate.moth);
    }
}
