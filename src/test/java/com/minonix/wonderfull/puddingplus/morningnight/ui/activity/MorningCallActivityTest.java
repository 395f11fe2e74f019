/*
 * Tests the wake-up call and the bedtime screens: from the empty state, the alarm editor saves a
 * time and repeat days or a single time, and the call screen then shows it, or shows it deleted
 * again. Each test signs in through ContentRoutes on a reset cloud and waits for the loading
 * indicator to disappear before tapping. Saved alarms are checked on screen, in the requests the
 * cloud received and in ContentRoutes.alarms.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.common.view.SelectTimeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import standin.Cloud;
import standin.ContentRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wake-up call and bedtime, and the alarm that starts them. */
@RunWith(RobolectricTestRunner.class)
public class MorningCallActivityTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ContentRoutes.signIn(cloud);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private static Activity open(Class<? extends Activity> type) {
        Activity call = Host.start(new Intent(Host.app(), type));
        // The screen first loads the current alarm, and the indicator turns GONE only once that
        // load is done.
        assertTrue(ContentRoutes.until(() -> call.findViewById(R.id.iv_loading).getVisibility() == View.GONE));
        return call;
    }

    @Test
    public void aWakeUpCallSetForHalfPastSevenOnTwoDaysShowsSoOnReturn() {
        Activity call = open(MorningCallActivity.class);
        // With no alarm saved, the empty-state row is shown and is the way into the editor.
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_no_wake_up).getVisibility());

        Host.click(call.findViewById(R.id.rl_no_wake_up));
        Activity alarm = Host.start(Host.nextStarted());
        assertEquals(ChildrenSettingWakeUpActivity.class, alarm.getClass());
        ((SelectTimeView) alarm.findViewById(R.id.select_time)).setCurrentItem(7, 30);
        Host.click(alarm.findViewById(R.id.rl_repeat));
        ViewGroup days = alarm.findViewById(R.id.ll_week);
        // Taps day views at indexes 2, 3 and 4; the test expects the first two weekdays to be
        // saved, so repeat mode starts with five days chosen and each tap turns one off.
        for (int day = 3; day <= 5; day++) {
            Host.click(days.getChildAt(day - 1));
        }
        Host.click(alarm.findViewById(R.id.butn_right));
        // The editor closes only after the cloud accepts the save, hence the wait.
        assertTrue(ContentRoutes.until(alarm::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(alarm).getResultCode());

        assertTrue(ContentRoutes.until(() -> call.findViewById(R.id.rl_has_wake_up).getVisibility() == View.VISIBLE));
        List<String> texts = Host.texts(call);
        // texts.toString() is the failure message, so a failing run shows what the screen did
        // display.
        assertTrue(texts.toString(), texts.contains("07:30"));
        assertTrue(texts.contains(call.getString(R.string.call_week,
                call.getString(R.string.weeks) + DateUtil.WEEK_SIMPLE[0] + "，" + DateUtil.WEEK_SIMPLE[1])));
    }

    @Test
    public void aOneOffWakeUpCallShowsItsTimeAndDateOnReturn() {
        Activity call = open(MorningCallActivity.class);
        Host.click(call.findViewById(R.id.rl_no_wake_up));
        Activity alarm = Host.start(Host.nextStarted());
        ((SelectTimeView) alarm.findViewById(R.id.select_time)).setCurrentItem(7, 30);
        Host.click(alarm.findViewById(R.id.rl_one_times));
        Host.click(alarm.findViewById(R.id.butn_right));
        assertTrue(ContentRoutes.until(alarm::isFinishing));

        // the call rings at the next half past seven: today, or else tomorrow
        Calendar next = Calendar.getInstance();
        // Builds today's 7:30:00; if that time has passed, tomorrow's date is the one expected, so
        // a run at 09:00 expects tomorrow and a run at 06:00 expects today.
        next.set(Calendar.HOUR_OF_DAY, 7);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        if (next.getTimeInMillis() < System.currentTimeMillis()) {
            next.add(Calendar.DATE, 1);
        }
        assertTrue(ContentRoutes.until(() -> call.findViewById(R.id.rl_has_wake_up).getVisibility() == View.VISIBLE));
        List<String> texts = Host.texts(call);
        assertTrue(texts.toString(), texts.contains("07:30"));
        assertTrue(texts.toString(), texts.contains(call.getString(R.string.call_week,
                (next.get(Calendar.MONTH) + 1) + "/" + next.get(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void aRepeatingCallWithoutDaysIsNotSaved() {
        Activity call = open(MorningCallActivity.class);
        Host.click(call.findViewById(R.id.rl_no_wake_up));
        Activity alarm = Host.start(Host.nextStarted());
        Host.click(alarm.findViewById(R.id.rl_repeat));
        ViewGroup days = alarm.findViewById(R.id.ll_week);
        // Taps all five day views, which leaves no day chosen.
        for (int day = 1; day <= 5; day++) {
            Host.click(days.getChildAt(day - 1));
        }
        Host.click(alarm.findViewById(R.id.butn_right));

        assertEquals(alarm.getString(R.string.select_week), ShadowToast.getTextOfLatestToast());
        // The single remind request is the one made when the screen opened, so the refused save
        // sent nothing.
        assertTrue(cloud.received("/users/remind").size() == 1);
    }

    @Test
    public void aSavedCallCanBeDeletedAgain() {
        Activity call = open(MorningCallActivity.class);
        Host.click(call.findViewById(R.id.rl_no_wake_up));
        Activity alarm = Host.start(Host.nextStarted());
        Host.click(alarm.findViewById(R.id.rl_repeat));
        // Saves with the days repeat mode starts with, untouched, to get a stored alarm quickly.
        Host.click(alarm.findViewById(R.id.butn_right));
        assertTrue(ContentRoutes.until(() -> call.findViewById(R.id.rl_has_wake_up).getVisibility() == View.VISIBLE));

        Host.click(call.findViewById(R.id.rl_has_wake_up));
        Activity change = Host.start(Host.nextStarted());
        // Opened on an existing alarm, the editor offers a delete row.
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_delete).getVisibility());
        Host.click(change.findViewById(R.id.ll_delete));
        // After the delete, the call screen falls back to its empty state.
        assertTrue(ContentRoutes.until(() -> call.findViewById(R.id.rl_no_wake_up).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, call.findViewById(R.id.rl_has_wake_up).getVisibility());
    }

    @Test
    public void bedtimeHasItsOwnProgrammeAndNoBells() {
        Activity call = open(NightCallActivity.class);
        Host.click(call.findViewById(R.id.rl_no_wake_up));
        Activity alarm = Host.start(Host.nextStarted());

        // The bedtime editor hides the sound choice that the wake-up editor has.
        assertEquals(View.GONE, alarm.findViewById(R.id.ll_audio).getVisibility());
        Host.click(alarm.findViewById(R.id.rl_repeat));
        Host.click(alarm.findViewById(R.id.butn_right));
        assertTrue(ContentRoutes.until(alarm::isFinishing));
        // The second remind request is the save, the first being the load on opening, and it
        // carries type 2.
        assertEquals(2, cloud.received("/users/remind").get(1).json().getAsJsonObject("data").get("type").getAsInt());
        // Bedtime is stored under key "m1/2", and nothing is stored under "m1/1".
        assertTrue(ContentRoutes.alarms.containsKey("m1/2"));
        assertTrue(!ContentRoutes.alarms.containsKey("m1/1"));
    }
}
