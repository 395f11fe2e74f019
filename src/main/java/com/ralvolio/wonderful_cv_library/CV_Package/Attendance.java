/*
 * Keeps one person's arrival and departure time of day, with -1 in a field meaning not yet
 * recorded. updateAttendance reads the current clock. While no arrival is held the time goes to
 * the arrival; every later call goes to recordDeparture, which only moves the departure later, so
 * it holds the latest time seen.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import java.util.Calendar;

public class Attendance {

    public String name;
    public int arrivalHour;
    public int arrivalMinute;
    public int departureHour;
    public int departureMinute;


    // Constructor
    public Attendance(String name) {
        this.name = name;
        this.arrivalHour = -1;
        this.arrivalMinute = -1;
        this.departureHour = -1;
        this.departureMinute = -1;
    }

    // Handle recording the attendance information
    public void updateAttendance() {
        Calendar cal = Calendar.getInstance();
        // HOUR_OF_DAY is already 0-23, the range both record methods accept.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        if (!hasArrival()) {
            recordArrival(hour, minute);
        }
        else {
            recordDeparture(hour, minute);
        }
    }

    // Handle recording departure
    private Boolean recordDeparture(int hour, int minute) {
        // The departure only moves later. On first use departureHour is -1, so any valid hour is
        // taken; within the same hour the minute must grow, and an earlier hour is refused. With
        // 17:05 stored, 17:03 and 16:59 return false while 17:20 and 18:00 replace it.
        if (hour == this.departureHour) {
            if (minute > this.departureMinute && minute <= 59) {
                this.departureMinute = minute;
                return true;
            }
            else {
                return false;
            }
        }
        else if (hour > this.departureHour && hour <= 23) {
            this.departureHour = hour;
            this.departureMinute = minute;
            return true;
        }
        else {return false;}
    }

    // Handles recording arrival
    private Boolean recordArrival(int hour, int minute) {
        // The hour is stored before the minute is checked, so an out-of-range minute leaves
        // arrivalHour set and arrivalMinute at -1.
        if (hour < 0 || hour > 23) {
            return false;
        }
        else {this.arrivalHour = hour;}

        if (minute < 0 || minute >59) {
            return false;
        }
        else {this.arrivalMinute = minute; return true;}
    }

    // Check if a person already has an arrival time
    private Boolean hasArrival() {
        // An arrival counts as missing only while both fields are -1, so the half-set state above
        // already counts as an arrival.
        if (this.arrivalHour == -1 && this.arrivalMinute == -1) {
            return false;
        }
        else {
            return true;
        }
    }
}
