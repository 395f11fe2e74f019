/*
 * Formatting helpers for times, day-of-week masks and category icons, all reached through one
 * shared instance from with(). A day mask is an eight-character string of '0' and '1': index 0 is
 * unused, and indexes 1 to 7 stand for Monday through Sunday. getDay builds one-day masks,
 * covertDay renders a mask as Korean day names, and covertToDigit turns Korean day names back into
 * a mask.
 */
package com.minonix.wonderfull.puddingplus.utils;

import com.minonix.wonderfull.puddingplus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtil {
    private static CommonUtil instance;

    private CommonUtil() {}

    /**
     * Creates the instance on the first call and returns the same one afterwards; the class keeps
     * no state.
     */
    public static CommonUtil with(){
        if (instance == null)
            instance = new CommonUtil();
        return instance;
    }

    /**
     *
     * @return Local time
     */
    public String now(){
        // Current device time in the default time zone, to the minute on a 24-hour clock.
        Calendar c = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
        return date;
    }

    /**
     * Change time format
     */
    public String convertTime(String date){
        String result = "";
        SimpleDateFormat orgin = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        SimpleDateFormat correction = new SimpleDateFormat("hh:mm a");
        try {
            // Parses a 24-hour time with seconds and formats it on a 12-hour clock with an AM/PM
            // marker in the default locale, so "14:05:00" becomes "02:05 PM" in English.
            // Unparsable input is printed and returns "".
            result = correction.format(orgin.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String covertDay(String day){
        String result ="";
        // Whole-mask shortcuts are checked first: every day, no day, Monday to Friday, and
        // Saturday plus Sunday each get a single word.
        if ("01111111".equals(day)){
            result = "매일";
        }else if ("00000000".equals(day)){
            result = "없음";
        }else if ("01111100".equals(day)){
            result = "주중";
        }else if ("00000011".equals(day)){
            result = "주말";
        }else {
            //Covert select day to string
            for (int i = 0; i < day.length(); i++) {
                if ("1".equals(day.charAt(i) + "")) {
                    switch (i) {
                        case 1:
                            result = result + "월";
                            break;
                        case 2:
                            result = result + "화";
                            break;
                        case 3:
                            result = result + "수";
                            break;
                        case 4:
                            result = result + "목";
                            break;
                        case 5:
                            result = result + "금";
                            break;
                        case 6:
                            result = result + "토";
                            break;
                        case 7:
                            result = result + "일";
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return result;
    }


    /**
     * Assign a image depending on the memo type.
     */

    public int setHeadImage(String category){
        // Unknown categories fall back to the generic icon. category must not be null, since a
        // switch on a null String throws NullPointerException.
        int resId = R.drawable.ic_etc;

        switch (category){
            case "EXERCISE":
                resId = R.drawable.ic_exercise;
                break;
            case "GAME":
                resId = R.drawable.ic_brain;
                break;
            case "MEAL":
                resId = R.drawable.ic_meal;
                break;
            case "RELIGION":
                resId = R.drawable.ic_bible;
                break;
            default:
                resId = R.drawable.ic_etc;
                break;
        }
        return resId;
    }

    /**
     * i uses the Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday, and sets the
     * matching mask index. So 1 gives "00000001" and 2 gives "01000000"; any other value returns
     * "".
     */
    public String getDay(int i) {
        String day = "";
        switch (i){
            case 1:
                day = "00000001";
                break;
            case 2:
                day = "01000000";
                break;
            case 3:
                day = "00100000";
                break;
            case 4:
                day = "00010000";
                break;
            case 5:
                day = "00001000";
                break;
            case 6:
                day = "00000100";
                break;
            case 7:
                day = "00000010";
                break;
        }
        return day;
    }

    public String covertToDigit(String days) {
        // The first two characters are skipped before day names are read. Each name adds a place
        // value, from Monday 1000000 down to Sunday 1, so "월수" sums to 1010000, which is padded
        // with one leading zero to "01010000", the layout covertDay reads. Other characters are
        // ignored, and a repeated day adds twice, leaving a digit 2.
        String weekDays = days.substring(2);
        int count = weekDays.length();
        Log.d("q1q1",weekDays + ":" + count);
        int day = 0;
        for(int i = 0; i < count; i++){
            Log.d("q1q1",String.valueOf(weekDays.charAt(i)));
            switch (String.valueOf(weekDays.charAt(i))){
                case "월":
                    day += 1000000;
                    break;
                case "화":
                    day += 100000;
                    break;
                case "수":
                    day += 10000;
                    break;
                case "목":
                    day += 1000;
                    break;
                case "금":
                    day += 100;
                    break;
                case "토":
                    day += 10;
                    break;
                case "일":
                    day += 1;
                    break;
            }
        }
        String data = String.valueOf(day);
        Log.d("q1q1",day);
        if(data.length() < 8){
            for (int i = data.length(); i < 8; i++){
                data = "0".concat(data);
            }
        }

        return data;
    }
}
