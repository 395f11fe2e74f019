/*
 * Holds five per-category counts (game, meal, exercise, religion, medication) as final strings,
 * stored exactly as passed in and tagged with a fixed view type when built.
 */
package com.minonix.wonderfull.puddingplus.schedule.model;

import com.minonix.wonderfull.puddingplus.base.CommonModel;

public class ModelAlarmStatus extends CommonModel {
    public final String gameCnt;
    public final String mealCnt;
    public final String exerciseCnt;
    public final String religionCnt;
    public final String medicationCnt;

    public ModelAlarmStatus(String gameCnt, String mealCnt, String exerciseCnt, String religionCnt, String medicationCnt) {
        this.gameCnt = gameCnt;
        this.mealCnt = mealCnt;
        this.exerciseCnt = exerciseCnt;
        this.religionCnt = religionCnt;
        this.medicationCnt = medicationCnt;

        // viewType comes from CommonModel; setting it here means every instance carries this type
        // without the caller setting it.
        this.viewType = VIEW_TYPE_SCADULE_ALARM_STATUS;
    }
}
