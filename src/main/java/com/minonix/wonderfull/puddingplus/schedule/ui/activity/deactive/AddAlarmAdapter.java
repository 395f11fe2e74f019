/*
 * Supplies the pages of the alarm editor as AlarmFragment instances: position 0 in "medicine" mode
 * and every other position in "alarm" mode. The five-argument constructor switches on edit mode,
 * so each page also receives the AlarmInfo. That constructor also reports a tab code to the
 * listener while the adapter is being built.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity.deactive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.ui.fragment.AlarmFragment;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.TabCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class AddAlarmAdapter extends FragmentStatePagerAdapter{
    private int count;
    private ArrayList<SeniorInfo> seniorInfos;
    private AlarmInfo alarmInfo;
    private Boolean editMode = false;
    private static String logTag = AddAlarmAdapter.class.getSimpleName();
    private TabCallbackListener tabListener;

    public AddAlarmAdapter(FragmentManager fm, int count, List<SeniorInfo> seniorInfos) {
        super(fm);
        this.count = count;
        // The list is cast, so callers must pass an ArrayList or a ClassCastException is thrown.
        this.seniorInfos = (ArrayList)seniorInfos;
    }

    public AddAlarmAdapter(FragmentManager fm, int count, List<SeniorInfo> seniorInfos,AlarmInfo alarmInfo,TabCallbackListener tabListener) {
        super(fm);
        this.count = count;
        this.seniorInfos = (ArrayList)seniorInfos;
        this.alarmInfo = alarmInfo;
        this.tabListener = tabListener;
        editMode = true;
        // A "MEDICATION" code reports 1, and any other code, including null, reports 0. alarmInfo
        // itself must be non-null.
        if ("MEDICATION".equals(alarmInfo.getCode())) {
            tabListener.TabCallbackListener(1);
        }else {
            tabListener.TabCallbackListener(0);
        }
    }

    @Override
    public Fragment getItem(int position) {
        String mode = position == 0 ? "medicine" : "alarm";
        return editMode ? AlarmFragment.newInstance(mode, seniorInfos, alarmInfo) : AlarmFragment.newInstance(mode, seniorInfos);
    }

    @Override
    public int getCount() {
        // The count comes from the caller; AddAlarmsActivity passes its tab count.
        return count;
    }
}
