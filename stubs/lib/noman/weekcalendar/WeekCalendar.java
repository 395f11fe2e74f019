/*
 * Stand-in for WeekCalendar (noman.weekcalendar), not the library itself: written for this
 * project from its callers, which only place it in a layout.
 */
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A strip of the seven days of the current week (Sunday first), each as weekday name over day
 * number, with today in bold.
 */
public class WeekCalendar extends LinearLayout {

    /**
     * This builds one fixed week, reads none of the widget's own attributes from attrs, and offers
     * no date clicks or week paging, all of which the real widget provides.
     */
    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        Calendar day = (Calendar) today.clone();
        day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setText(weekday.format(day.getTime()) + "\n" + day.get(Calendar.DAY_OF_MONTH));
            if (day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
                    && day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
