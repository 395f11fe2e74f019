package com.minonix.wonderfull.puddingplus.morningnight.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.morningnight.ui.view.ChildrenSettingWakeUpActivityView;

import java.util.List;

public interface ChildrenSettingWakeUpActivityPresenter extends Presenter<ChildrenSettingWakeUpActivityView> {
    /**
     * Builds one request from these fields; the same call is used with an existing id and the
     * current state and bell.
     */
    void setChildrenAlarm(int type,List<Integer> weeks, long timer, int id,int state, int bell_id);

    /**
     * Removes the alarm with this id; the view is told about success or failure.
     */
    void deleteChildrenAlarm(int alarmId);


}
