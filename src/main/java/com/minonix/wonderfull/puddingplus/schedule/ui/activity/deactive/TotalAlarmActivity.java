/*
 * Shows all alarms of the current master account on two tabs, medicine first and schedule second,
 * with an add button for new alarms. launch passes the starting tab in the POSITION extra, and
 * onCreate reads it and builds the tabs. Each onResume shows the progress view and asks the
 * presenter for that tab's alarms. The presenter answers through readSuccess, which rebuilds the
 * pager, or through readFail, which shows the reason. The position field is shared by the tab
 * listener, onResume and showAlarms.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity.deactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.AlarmStatus;
import com.minonix.wonderfull.puddingplus.schedule.presenter.GetTotalAlarmPresenter;
import com.minonix.wonderfull.puddingplus.schedule.presenter.GetTotalAlarmPresenterImpl;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.GetTotalAlarmView;

import java.util.List;

/**
 * 全部闹钟界面
 */
public class TotalAlarmActivity extends PlusBaseActivity implements Callback, GetTotalAlarmView {
    @Bind(R.id.tab_layout) TabLayout tabLayout;
    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.fab_add) FloatingActionButton fab_add;

    private GetTotalAlarmPresenter presenter;
    ProgressView progressView;
    private static String TAG = TotalAlarmActivity.class.getSimpleName();
    /**
     * Selected tab index, 0 for medicine and 1 for schedule; it starts from the intent, is updated
     * by the tab listener, and is sent with each reload in onResume.
     */
    private int position;

    /**
     * Starts this screen with myPosition as the tab to open; a missing extra is read back as 0,
     * the medicine tab.
     */
    public static void launch(Context context, int myPosition) {
        Intent intent = new Intent(context, TotalAlarmActivity.class);
        intent.putExtra("POSITION", myPosition);
        Log.d(TAG, myPosition + "before");
        context.startActivity(intent);
    }

    @Override protected int getLayoutResID() {
        return R.layout.activity_total_alarm;
    }

    @Override protected void attachPresenter() {
        presenter = new GetTotalAlarmPresenterImpl(this, this);
    }

    @Override protected void detachPresenter() {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before bindViews, which uses tabLayout, viewPager and fab_add at
        // once.
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("POSITION", 0);
        bindViews();
    }

    private void bindViews() {
        setActionBarTitle(R.string.set_alarm_title);
        // Created here so that onResume, which runs after onCreate, has a progress view to show.
        progressView = new ProgressView(this);
        progressView.show();
        Log.d(TAG, position + "after");
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.dasom_main_red));
        // Both tabs use the same custom layout and start with their off icon; the selected tab
        // gets its on icon from the listener or from showAlarms.
        View medicineTab = getLayoutInflater().inflate(R.layout.item_custom_tap, null);
        medicineTab.findViewById(R.id.icon).setBackgroundResource(R.drawable.pill_off);
        ((TextView) medicineTab.findViewById(R.id.text)).setText(R.string.medicine);
        tabLayout.addTab(tabLayout.newTab().setCustomView(medicineTab));
        View scheduleTab = getLayoutInflater().inflate(R.layout.item_custom_tap, null);
        scheduleTab.findViewById(R.id.icon).setBackgroundResource(R.drawable.scedule_off);
        ((TextView) scheduleTab.findViewById(R.id.text)).setText(R.string.schedule);
        tabLayout.addTab(tabLayout.newTab().setCustomView(scheduleTab));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Selecting a tab swaps in its on icon, moves the pager to the same index and stores it in
        // position, so the next onResume reloads that tab.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tab.getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.pill_on);
                    viewPager.setCurrentItem(0);
                    position = 0;
                } else {
                    tab.getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.schedule_on);
                    viewPager.setCurrentItem(1);
                    position = 1;
                }
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tab.getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.pill_off);
                } else {
                    tab.getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.scedule_off);
                }
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        fab_add.setTitle(getResources().getString(R.string.set_alarm));
        fab_add.setBackground(getDrawable(R.drawable.floating_addalarm));
        // Opens the alarm editor with the page on screen, 0 or 1, as its starting index.
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AddAlarmsActivity.launch(TotalAlarmActivity.this, viewPager.getCurrentItem());
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        progressView.show();
        // Runs on first show and again on every return to this screen, so the list is reloaded for
        // the tab last selected.
        presenter.getTotalAlarm(AccountUtil.getCurrentMasterId(), position);
    }

    /**
     * Builds a fresh two-page adapter from the loaded alarms and hooks the pager to the tab strip
     * so that swiping moves the indicator. It then opens the page at position: 0 gets the pill
     * icon and any other value the schedule icon.
     */
    private void showAlarms(List<AlarmInfo> info, AlarmStatus status, int position) {
        TotalAlarmAdapter adapter = new TotalAlarmAdapter(getSupportFragmentManager(), 2, info, status, this);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(position);
        if (position == 0) {
            tabLayout.getTabAt(position).getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.pill_on);
        } else {
            tabLayout.getTabAt(position).getCustomView().findViewById(R.id.icon).setBackgroundResource(R.drawable.schedule_on);
        }
        progressView.hide();
    }

    @Override public void passValue(String msg) {

    }

    /**
     * The request code carries back the tab index given to getTotalAlarm and is used as the page
     * to show.
     */
    @Override public void readSuccess(List<AlarmInfo> info, AlarmStatus status, int requestCode) {
        showAlarms(info, status, requestCode);
    }

    @Override public void readFail(String reason) {
        progressView.hide();
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads for the page now on screen rather than for the stored position.
     */
    @Override public void refreshData() {
        progressView.show();
        presenter.getTotalAlarm(AccountUtil.getCurrentMasterId(), viewPager.getCurrentItem());
    }
}
