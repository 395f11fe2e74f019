/*
 * Robolectric tests that drive Home's medication card, the medication alarm list and the
 * month-of-checks screen. Each test signs in robot m1 and seeds alarms and medication reports
 * through HomeRoutes. It then opens screens with HomeFixture and Host and checks what is on screen
 * and which requests the Cloud recorded. setUp has to finish the login and senior setup before any
 * screen opens. tearDown stops services and clears the account cache so the next test starts with
 * no leftover login.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.HomeFixture;
import com.minonix.wonderfull.puddingplus.schedule.SchaduleActivity;
import com.minonix.wonderfull.puddingplus.schedule.ui.activity.MedicineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import standin.Cloud;
import standin.HomeRoutes;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Medication alarms, Home's medication card and the month of medication checks. */
@RunWith(RobolectricTestRunner.class)
public class DailyMedicineFragmentTest {
    private Cloud cloud;
    /**
     * Formatted as yyyy-MM-dd, so the day of the month is always the last two characters, which is
     * what substring(8) reads in the first test.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() {
        cloud = Cloud.start();
        // Clears requests recorded by earlier tests, so that received(...).get(0) and get(1) below
        // count only this test's requests.
        cloud.reset();
        // Drops any cached account before login so an earlier test's sign-in is not reused.
        AccountUtil.clearCache();
        HomeFixture.login(cloud, HomeFixture.robot(cloud, "m1", "Dasom A", true));
        HomeRoutes.senior("m1", "1", "Grandma");
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    @Test
    public void aMedicationAlarmAddedFromHomeShowsOnTheCardOnceTakenAndInTheMonth() {
        FragmentActivity home = HomeFixture.home();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        Host.click(home.findViewById(R.id.btn_detail));
        Activity list = HomeFixture.follow();
        assertEquals(SchaduleActivity.class, list.getClass());
        // The list opened from the medication card shows the medication-alarm button text, which
        // tells it apart from the plain schedule list.
        assertTrue(Host.texts(list).contains(list.getString(R.string.btn_drug_noti)));

        Host.click(list.findViewById(R.id.tvRight));
        Activity form = HomeFixture.follow();
        assertTrue(Host.texts(form).contains(form.getString(R.string.text_drug_name)));
        TimePicker time = (TimePicker) form.findViewById(R.id.time_picker);
        time.setHour(8);
        time.setMinute(0);
        HomeFixture.saveEveryDay(form, "Blood pressure pill");
        // The form finishing marks a completed save, so the set_alarm_info request is already
        // recorded when it is read next.
        HomeFixture.await(form::isFinishing);
        // get(0) is the only set_alarm_info request since the reset, so it is the alarm just
        // saved.
        JsonObject saved = cloud.received("/mobile/set_alarm_info").get(0).json();
        assertEquals("MEDICATION", saved.get("ALARM_CODE").getAsString());
        assertEquals("약먹기", saved.get("ALARM_NAME").getAsString());

        // The report is seeded before going back, because Home rebuilds its cards on return and
        // must find it then. The picture URL uses the host in the Cloud.PROPERTY system property,
        // so it points at the same server.
        HomeRoutes.medicationReported("m1", "1", today, "Y", "http://" + System.getProperty(Cloud.PROPERTY) + "/medication/pill.jpg");
        list.onBackPressed();
        // back on Home, whose cards are made anew
        HomeFixture.await(() -> HomeFixture.rows(home, 1) == 1);
        View card = HomeFixture.card(home, 1).getView();
        assertTrue(Host.texts(home).contains("08:00"));
        assertTrue(Host.texts(home).contains("Blood pressure pill"));
        assertTrue(Host.texts(home).contains("복약 확인"));

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        Host.click(card.findViewById(R.id.cardView));
        Activity month = HomeFixture.follow();
        assertEquals(MedicineActivity.class, month.getClass());
        RecyclerView checks = (RecyclerView) month.findViewById(R.id.recycle_view);
        HomeFixture.await(() -> checks.getAdapter() != null);
        List<String> texts = Host.texts(month);
        // The month screen shows today's check under its two-digit day number.
        assertTrue(texts.contains(today.substring(8)));
        assertTrue(texts.contains(month.getString(R.string.check_pic)));
        Host.click(month.findViewById(R.id.ll_checking));
        // Tapping the check row reveals its photo.
        assertEquals(View.VISIBLE, month.findViewById(R.id.iv_pic).getVisibility());
    }

    @Test
    public void theCardListsOnlySwitchedOnMedicationByTimeAndWhatIsNotTakenYet() {
        // The evening alarm is seeded before the morning one, so the card's morning-first order
        // has to come from sorting by time, not from insertion order.
        HomeRoutes.alarm("m1", "20:00:00", "MEDICATION", "약먹기", "Evening pill", "01111111", "Y");
        String morning = HomeRoutes.alarm("m1", "07:00:00", "MEDICATION", "약먹기", "Morning pill", "01111111", "Y");
        // Switched off ("N"), so it must not appear on the card. That is why two items are
        // expected, not three.
        HomeRoutes.alarm("m1", "12:00:00", "MEDICATION", "약먹기", "Paused pill", "01111111", "N");
        // Only the morning alarm has a taken ("Y") report. Its row shows the check text, while the
        // evening row's btn_pic stays empty.
        HomeRoutes.medicationReported("m1", morning, today, "Y", null);
        FragmentActivity home = HomeFixture.home();

        RecyclerView card = (RecyclerView) HomeFixture.card(home, 1).getView().findViewById(R.id.recycle_view);
        HomeFixture.await(() -> card.getAdapter() != null);
        assertEquals(2, card.getAdapter().getItemCount());
        assertEquals("Morning pill", text(card, 0, R.id.tv_name));
        assertEquals("복약 확인", text(card, 0, R.id.btn_pic));
        assertEquals("Evening pill", text(card, 1, R.id.tv_name));
        assertEquals("", text(card, 1, R.id.btn_pic));
    }

    @Test
    public void theMedicationListKeepsOnlyMedicationAlarms() {
        // A DEFAULT alarm seeded next to the medication one; drug mode has to filter it out.
        HomeRoutes.alarm("m1", "09:00:00", "DEFAULT", "일반", "Walk", "01111111", "Y");
        HomeRoutes.alarm("m1", "08:00:00", "MEDICATION", "약먹기", "Pill", "01111111", "Y");
        // The MODE extra "drug" opens the alarm list in medication mode, as the medication card
        // does.
        Activity list = Host.start(new Intent(Host.app(), SchaduleActivity.class).putExtra("MODE", "drug"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv);
        // Waiting only for a non-empty list, then asserting exactly one row, is what shows the
        // DEFAULT alarm was left out rather than not yet loaded.
        HomeFixture.await(() -> rows.getAdapter().getItemCount() > 0);

        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Host.texts(list).contains("Pill"));
        assertFalse(Host.texts(list).contains("Walk"));
    }

    @Test
    public void aMonthWithoutChecksSaysSoAndAskedDaysAreThatMonths() {
        String pill = HomeRoutes.alarm("m1", "08:00:00", "MEDICATION", "약먹기", "Pill", "01111111", "Y");
        // A "N" report is a check that was not taken, so the month still shows the no_take_pill
        // text.
        HomeRoutes.medicationReported("m1", pill, today, "N", null);
        Activity month = Host.start(new Intent(Host.app(), MedicineActivity.class));
        RecyclerView checks = (RecyclerView) month.findViewById(R.id.recycle_view);
        HomeFixture.await(() -> checks.getAdapter() != null);
        assertTrue(Host.texts(month).contains(month.getString(R.string.no_take_pill)));

        Host.click(month.findViewById(R.id.btn_prev));
        // The empty-data panel shows once the previous month, which has no seeded checks, has
        // loaded.
        HomeFixture.await(() -> month.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        // get(1) is the second check-date request: the first came when the screen opened, the
        // second from btn_prev.
        JsonObject asked = cloud.received("/get_medication_check_date").get(1).json();
        // The expected range runs from the 1st to the last day of the previous month, using
        // getActualMaximum. For example, a previous month of February in a non-leap year gives a
        // TO_DATE ending in "-28".
        assertEquals(new SimpleDateFormat("yyyy-MM-01").format(previous.getTime()), asked.get("FROM_DATE").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-").format(previous.getTime()) + previous.getActualMaximum(Calendar.DAY_OF_MONTH),
                asked.get("TO_DATE").getAsString());
    }

    /**
     * Reads the text of view id in the row at an adapter position. Only rows that are laid out
     * have a view holder here.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
