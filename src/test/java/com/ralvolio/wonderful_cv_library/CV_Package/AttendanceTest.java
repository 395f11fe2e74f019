/*
 * Checks how Attendance records arrival and departure hours, and a save and read-back through
 * WonderfulCV's storage. To do this it shifts the default time zone so the local clock reads nine
 * o'clock. The original zone is captured when the test object is created and restored in tearDown,
 * so later tests see the usual zone.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** The day's attendance a robot keeps of the people it sees. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private final TimeZone zone = TimeZone.getDefault();

    /** The robot's clock reads 09:xx whatever the hour of the run. */
    @Before
    public void setUp() {
        // Hours to add to the current UTC hour to reach 9, kept within 0..23; at 14:00 UTC it is
        // (9 - 14 + 24) % 24 = 19.
        int hours = (9 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        // Offsets above 12 become negative, so 19 turns into -5 and the zone stays within -11..+12
        // hours; SimpleTimeZone takes the offset in milliseconds.
        TimeZone.setDefault(new SimpleTimeZone((hours > 12 ? hours - 24 : hours) * 3600000, "robot"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theFirstSightingIsTheArrivalLaterOnesTheDepartureAndTheDayReadsBack() {
        WonderfulCV cv = new WonderfulCV();
        Attendance grandma = new Attendance("Grandma");
        grandma.updateAttendance();
        cv.attendance_list.add(grandma);
        assertEquals(9, grandma.arrivalHour);
        // A single sighting sets only the arrival; the departure stays -1 until a second one.
        assertEquals(-1, grandma.departureHour);

        grandma.updateAttendance();
        assertEquals(9, grandma.arrivalHour);
        assertEquals(9, grandma.departureHour);
        cv.saveAttendanceListToStorage();

        Calendar today = Calendar.getInstance();
        WonderfulCV next = new WonderfulCV();
        // Reads back by today's date in the shifted zone; Calendar.MONTH is zero-based and is
        // passed as it is.
        next.readAttendanceListFromStorage(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, next.attendance_list.size());
        Attendance read = next.attendance_list.get(0);
        assertEquals("Grandma", read.name);
        assertEquals(grandma.arrivalMinute, read.arrivalMinute);
        assertEquals(grandma.departureHour, read.departureHour);
        assertEquals(grandma.departureMinute, read.departureMinute);
    }
}
