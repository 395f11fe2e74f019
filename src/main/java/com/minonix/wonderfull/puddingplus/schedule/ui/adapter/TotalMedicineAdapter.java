/*
 * Reuses all row binding, switch and delete behaviour of TotalScheduleAdapter for medication
 * alarms, changing only the two hooks: the editor mode string and the row icon.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.adapter;

import android.app.Activity;
import android.content.Context;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;

import java.util.List;

/**
 * The senior's medication alarms; rows behave as in TotalScheduleAdapter and open the alarm
 * editor in its medicine mode.
 */
public class TotalMedicineAdapter extends TotalScheduleAdapter {

    public TotalMedicineAdapter(Context context, List<AlarmInfo> alarms, Activity activity) {
        super(context, alarms, activity);
    }

    @Override
    protected String getAlarmMode() {
        // Sent as the MODE extra when a row is tapped.
        return "medicine";
    }

    @Override
    protected int getIconRes() {
        return R.drawable.pill_on;
    }
}
