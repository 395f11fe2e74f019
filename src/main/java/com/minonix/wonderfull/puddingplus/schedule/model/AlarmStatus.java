/*
 * Carries the five per-kind alarm counts as strings and passes them unchanged, in the same order,
 * to ModelAlarmStatus; it adds no state or behaviour of its own.
 */
package com.minonix.wonderfull.puddingplus.schedule.model;

/**
 * Alarm counts per kind (game, meal, exercise, religion, medication) as the alarm list answer
 * gives them. Same data as ModelAlarmStatus.
 */
public class AlarmStatus extends ModelAlarmStatus {

    public AlarmStatus(String gameCnt, String mealCnt, String exerciseCnt, String religionCnt, String medicationCnt) {
        super(gameCnt, mealCnt, exerciseCnt, religionCnt, medicationCnt);
    }
}
