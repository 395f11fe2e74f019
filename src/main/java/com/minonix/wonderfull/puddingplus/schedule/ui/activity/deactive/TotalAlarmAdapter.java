/*
 * Feeds the alarm pager. The constructor sorts the alarms by time and splits them into medication
 * alarms and all others, and getItem wraps each list in its page fragment together with the shared
 * callback.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity.deactive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.model.AlarmStatus;
import com.minonix.wonderfull.puddingplus.schedule.ui.fragment.MedicineAlarmFragment;
import com.minonix.wonderfull.puddingplus.schedule.ui.fragment.ScheduleAlarmFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TotalAlarmAdapter extends FragmentStatePagerAdapter {
    private int count;
    private ArrayList<AlarmInfo> medicineAlarms = new ArrayList<>();
    private ArrayList<AlarmInfo> scheduleAlarms = new ArrayList<>();
    private AlarmStatus status;
    private Callback callback;

    public TotalAlarmAdapter(FragmentManager fm, int count, List<AlarmInfo> alarms, AlarmStatus status, Callback callback) {
        super(fm);
        this.count = count;
        this.status = status;
        this.callback = callback;
        // Sorts the caller's list in place by the natural order of getTime, so both pages list the
        // earliest alarm first.
        Collections.sort(alarms, new Comparator<AlarmInfo>() {
            @Override public int compare(AlarmInfo lhs, AlarmInfo rhs) {
                return lhs.getTime().compareTo(rhs.getTime());
            }
        });
        for (AlarmInfo alarm : alarms) {
            // Only the exact code MEDICATION goes to the medicine page; any other code, null
            // included, lands on the schedule page.
            if ("MEDICATION".equals(alarm.getCode())) {
                medicineAlarms.add(alarm);
            } else {
                scheduleAlarms.add(alarm);
            }
        }
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Page 0 is medicine and page 1 is schedule, matching the tab order. Any other index
        // yields null, so a count above 2 would ask for a null page.
        switch (position) {
            case 0:
                fragment = MedicineAlarmFragment.newInstance(medicineAlarms, callback);
                break;
            case 1:
                fragment = ScheduleAlarmFragment.newInstance(scheduleAlarms, callback);
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from the caller; TotalAlarmActivity passes 2.
        return count;
    }

}
