/*
 * Serves in-memory care-server and app-API routes for robots: install registers a reset hook that
 * empties the per-robot maps and restarts both number counters, then adds the robot-state,
 * check-in, alarm, medication and calendar routes to the Cloud. Most care-server routes find the
 * robot from the body's PUDDING_SERIALNUM through serial, which gives null when the field is
 * absent or the Cloud does not list that robot, and then read or edit that robot's list, which
 * list creates as a copy-on-write list on first use. Alarm and calendar numbers come from shared
 * counters, so they are unique across robots until a reset, and the public helpers (alarm,
 * calendar, senior, medicationReported) fill the same maps the routes read. A day's alarms are
 * chosen by its weekday, Monday 1 to Sunday 7, used as an index into the eight-character
 * ALARM_DATE, and each medication row joins an alarm with the robot's report for that ALARM_NO and
 * day.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in cloud's routes for the home dashboard, robot state, schedules, medication, daily
 * check-in.
 * <p>
 * The app API answers a robot's detail and status from {@link Cloud#robots} (its "online" flag is
 * the robot's link state) for a user it is bound to. The care server keeps, per robot (master id =
 * PUDDING_SERIALNUM): the daily check-in time, the senior's alarms (ALARM_DATE holds the days as
 * eight flags, "0" then Monday..Sunday), what the robot reported about each medication alarm, and
 * the older calendar entries. Its seniors are BindRoutes' (get_elderly_info answers them), its
 * guardians BindRoutes' too (check_login_dasom tells whether a phone is one of them).
 */
public final class HomeRoutes {
    /** The daily check-in per robot: DAILY_ALARM ("HH:mm:ss", absent until set) and DAILY_ALARM_USE. */
    static final Map<String, JsonObject> dailyAlarms = new ConcurrentHashMap<>();
    /** The alarms per robot, in get_alarm's AlarmList shape. */
    static final Map<String, List<JsonObject>> alarms = new ConcurrentHashMap<>();
    /** What the robot reported per medication alarm and day: ALARM_NO, REGISTRATION_DATE, CONFIRM_YN, MEDICATION_IMG. */
    static final Map<String, List<JsonObject>> medicationChecks = new ConcurrentHashMap<>();
    /** The calendar entries per robot, in search_calendar_info's CalendarInfo shape. */
    static final Map<String, List<JsonObject>> calendars = new ConcurrentHashMap<>();
    private static final AtomicInteger alarmNo = new AtomicInteger();
    private static final AtomicInteger calendarNo = new AtomicInteger();

    private HomeRoutes() {
    }

    /**
     * What a robot reports when its medication alarm rang on a day (yyyy-MM-dd): whether the
     * senior took it ("Y"/"N") and the photo it took (or null).
     */
    public static void medicationReported(String masterId, String alarmNo, String day, String confirm, String image) {
        JsonObject check = new JsonObject();
        check.addProperty("ALARM_NO", alarmNo);
        check.addProperty("REGISTRATION_DATE", day);
        check.addProperty("CONFIRM_YN", confirm);
        check.addProperty("MEDICATION_IMG", image == null ? "N" : image);
        list(medicationChecks, masterId).add(check);
    }

    /**
     * A senior the care server keeps for a robot (BindRoutes' seniors, in get_elderly_info's
     * shape), as a guardian's registration leaves it.
     */
    public static void senior(String masterId, String elderlyNo, String name) {
        JsonObject senior = new JsonObject();
        senior.addProperty("ELDERLY_NO", elderlyNo);
        senior.addProperty("NAME", name);
        senior.addProperty("BIRTH", "1940-01-01");
        senior.addProperty("GENDER", "2");
        senior.addProperty("IMG", "");
        list(BindRoutes.seniors, masterId).add(senior);
    }

    /**
     * An alarm of a robot's senior as the app's alarm form saves it (days: "0" then Monday..Sunday
     * flags, use "Y"/"N"); returns its ALARM_NO.
     */
    public static String alarm(String masterId, String time, String code, String name, String memo, String days, String use) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("ALARM_NO", String.valueOf(alarmNo.incrementAndGet()));
        alarm.addProperty("PUDDING_SERIALNUM", masterId);
        alarm.addProperty("ELDERLY_NO", "1");
        alarm.addProperty("ALARM_TIME", time);
        alarm.addProperty("ALARM_CODE", code);
        alarm.addProperty("ALARM_NAME", name);
        alarm.addProperty("ALARM_DTL", memo);
        alarm.addProperty("ALARM_DATE", days);
        alarm.addProperty("ALARM_REPEAT_YN", "N");
        alarm.addProperty("ALARM_REPEAT_NUM", "N");
        alarm.addProperty("ALARM_REPEAT_TIME", "N");
        alarm.addProperty("ALARM_USE_YN", use);
        alarm.addProperty("ALARM_PERIOD", "true");
        alarm.addProperty("CONFIRM_YN", "N");
        list(alarms, masterId).add(alarm);
        return alarm.get("ALARM_NO").getAsString();
    }

    /** A one-day calendar entry of a robot's senior as the app's schedule dialog saves it (sort "1" once, "2" monthly, "3" yearly). */
    public static void calendar(String masterId, String name, String day, String sort) {
        JsonObject entry = new JsonObject();
        entry.addProperty("CALENDAR_NO", String.valueOf(calendarNo.incrementAndGet()));
        entry.addProperty("ELDERLY_NO", "1");
        entry.addProperty("CALENDAR_NAME", name);
        entry.addProperty("CALENDAR_DTL", "");
        entry.addProperty("START_DATE", day);
        entry.addProperty("END_DATE", day);
        entry.addProperty("CALENDAR_SORT", sort);
        entry.addProperty("CALENDAR_USE_YN", "Y");
        list(calendars, masterId).add(entry);
    }

    static void install(Cloud cloud) {
        cloud.onReset(() -> {
            dailyAlarms.clear();
            alarms.clear();
            medicationChecks.clear();
            calendars.clear();
            alarmNo.set(0);
            calendarNo.set(0);
        });
        robot(cloud);
        care(cloud);
        schedule(cloud);
        medication(cloud);
        calendar(cloud);
    }

    // ---------------------------------------------------------------- app API: the robot's state

    private static void robot(Cloud cloud) {
        BindRoutes.action(cloud, "/mainctrls/mctlgetter", "detail", request -> {
            JsonObject robot = boundRobot(cloud, request);
            return robot == null ? Cloud.result(ControlRoutes.NOT_BOUND, null) : Cloud.result(0, robot);
        });
        BindRoutes.action(cloud, "/mainctrls/mctlgetter", "status", request -> {
            JsonObject robot = boundRobot(cloud, request);
            if (robot == null) {
                return Cloud.result(ControlRoutes.NOT_BOUND, null);
            }
            JsonObject status = new JsonObject();
            status.addProperty("online", robot.has("online") && robot.get("online").getAsBoolean());
            for (String key : new String[]{"playinfo", "msginfo"}) {
                if (robot.has(key)) {
                    status.add(key, robot.get(key));
                }
            }
            status.addProperty("lock_status", robot.has("lock_status") ? robot.get("lock_status").getAsInt() : 0);
            return Cloud.result(0, status);
        });
    }

    /** The robot an app-API request names (data.mainctl), when its user is signed in and bound to it. */
    private static JsonObject boundRobot(Cloud cloud, Cloud.Request request) {
        JsonObject user = BindRoutes.user(cloud, request);
        String id = BindRoutes.string(BindRoutes.data(request), "mainctl");
        if (user == null || id == null
                || !cloud.bindings.getOrDefault(user.get("userId").getAsString(), new ArrayList<>()).contains(id)) {
            return null;
        }
        return cloud.robots.get(id);
    }

    // ---------------------------------------------------------------- care server: link, seniors, check-in

    private static void care(Cloud cloud) {
        // "0" the phone is one of the robot's guardians, "-3" not yet
        cloud.route("/check_login_dasom", request -> {
            JsonObject body = request.json();
            String serial = BindRoutes.string(body, "PUDDING_SERIALNUM");
            String tel = BindRoutes.string(body, "GUARDIAN_TEL");
            if (serial == null || !cloud.robots.containsKey(serial)) {
                return BindRoutes.message("1001", "unknown device");
            }
            for (JsonObject g : BindRoutes.guardians.getOrDefault(serial, new ArrayList<>())) {
                if (tel != null && tel.equals(BindRoutes.string(g, "GUARDIAN_TEL"))) {
                    return Cloud.care("0").toString();
                }
            }
            return BindRoutes.message("-3", "not connected");
        });
        cloud.route("/get_elderly_info", request -> {
            String serial = BindRoutes.string(request.json(), "PUDDING_SERIALNUM");
            if (serial == null || !cloud.robots.containsKey(serial)) {
                return BindRoutes.message("1001", "unknown device");
            }
            JsonArray data = new JsonArray();
            for (JsonObject senior : BindRoutes.seniors.getOrDefault(serial, new ArrayList<>())) {
                data.add(senior);
            }
            JsonObject reply = Cloud.care("0");
            reply.add("data", data);
            return reply.toString();
        });
        cloud.route("/get_daily_alarm", request -> {
            String serial = serial(cloud, request);
            if (serial == null) {
                return BindRoutes.message("1001", "unknown device");
            }
            JsonObject reply = Cloud.care("0");
            reply.add("dailyAlarmInfo", daily(serial).deepCopy());
            return reply.toString();
        });
        // a check-in time turns the check-in on
        cloud.route("/set_daily_alarm", request -> {
            String serial = serial(cloud, request);
            String time = BindRoutes.string(request.json(), "ALARM_TIME");
            if (serial == null || time == null || !time.matches("\\d\\d:\\d\\d:\\d\\d")) {
                return BindRoutes.message("1001", "unknown device or time");
            }
            daily(serial).addProperty("DAILY_ALARM", time);
            daily(serial).addProperty("DAILY_ALARM_USE", "on");
            return Cloud.care("0").toString();
        });
        cloud.route("/use_daily_alarm", request -> {
            String serial = serial(cloud, request);
            String use = BindRoutes.string(request.json(), "ALARM_USE_YN");
            if (serial == null || !("on".equals(use) || "off".equals(use))) {
                return BindRoutes.message("1001", "unknown device or value");
            }
            daily(serial).addProperty("DAILY_ALARM_USE", use);
            return Cloud.care("0").toString();
        });
    }

    private static JsonObject daily(String serial) {
        return dailyAlarms.computeIfAbsent(serial, k -> {
            JsonObject daily = new JsonObject();
            daily.addProperty("DAILY_ALARM_USE", "off");
            return daily;
        });
    }

    // ---------------------------------------------------------------- care server: alarms

    private static final String[] ALARM_FIELDS = {"ELDERLY_NO", "ALARM_TIME", "ALARM_CODE", "ALARM_NAME",
            "ALARM_DTL", "ALARM_DATE", "ALARM_REPEAT_YN", "ALARM_REPEAT_NUM", "ALARM_USE_YN", "ALARM_PERIOD"};

    private static void schedule(Cloud cloud) {
        cloud.route("/mobile/set_alarm_info", request -> {
            JsonObject body = request.json();
            String serial = serial(cloud, request);
            String invalid = invalidAlarm(serial, body);
            if (invalid != null) {
                return invalid;
            }
            JsonObject alarm = new JsonObject();
            alarm.addProperty("ALARM_NO", String.valueOf(alarmNo.incrementAndGet()));
            alarm.addProperty("PUDDING_SERIALNUM", serial);
            copy(body, alarm);
            alarm.addProperty("ALARM_REPEAT_TIME", "N");
            alarm.addProperty("CONFIRM_YN", "N");
            alarm.addProperty("REGISTRATION_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date()));
            list(alarms, serial).add(alarm);
            JsonObject reply = Cloud.care("0");
            reply.addProperty("ALARM_NO", alarm.get("ALARM_NO").getAsString());
            return reply.toString();
        });
        cloud.route("/mobile/update_alarm_info", request -> {
            JsonObject body = request.json();
            String serial = serial(cloud, request);
            JsonObject alarm = alarm(serial, BindRoutes.string(body, "ALARM_NO"));
            if (alarm == null) {
                return BindRoutes.message("1002", "no such alarm");
            }
            String invalid = invalidAlarm(serial, body);
            if (invalid != null) {
                return invalid;
            }
            copy(body, alarm);
            return Cloud.care("0").toString();
        });
        cloud.route("/mobile/delete_alarm_info", request -> {
            String serial = serial(cloud, request);
            JsonObject alarm = alarm(serial, BindRoutes.string(request.json(), "ALARM_NO"));
            if (alarm == null) {
                return BindRoutes.message("1002", "no such alarm");
            }
            list(alarms, serial).remove(alarm);
            return Cloud.care("0").toString();
        });
        cloud.route("/useyn_alarm", request -> {
            JsonObject body = request.json();
            String use = BindRoutes.string(body, "ALARM_USE_YN");
            JsonObject alarm = alarm(serial(cloud, request), BindRoutes.string(body, "ALARM_NO"));
            if (alarm == null) {
                alarm = alarmAnywhere(BindRoutes.string(body, "ALARM_NO"));
            }
            if (alarm == null || !("Y".equals(use) || "N".equals(use))) {
                return BindRoutes.message("1002", "no such alarm");
            }
            alarm.addProperty("ALARM_USE_YN", use);
            return Cloud.care("0").toString();
        });
        // every alarm, with the counts per kind
        cloud.route("/get_alarm", request -> {
            String serial = serial(cloud, request);
            if (serial == null) {
                return BindRoutes.message("1001", "unknown device");
            }
            JsonObject reply = Cloud.care("0");
            String[][] kinds = {{"GameCnt", "GAME"}, {"MealCnt", "MEAL"}, {"ExerciseCnt", "EXERCISE"},
                    {"ReligionCnt", "RELIGION"}, {"MedicationCnt", "MEDICATION"}};
            JsonArray list = new JsonArray();
            for (JsonObject alarm : list(alarms, serial)) {
                list.add(alarm);
            }
            for (String[] kind : kinds) {
                int count = 0;
                for (JsonObject alarm : list(alarms, serial)) {
                    count += kind[1].equals(BindRoutes.string(alarm, "ALARM_CODE")) ? 1 : 0;
                }
                reply.addProperty(kind[0], String.valueOf(count));
            }
            reply.add("AlarmList", list);
            return reply.toString();
        });
        // the alarms that ring on one day
        cloud.route("/get_alarm_info", request -> {
            String serial = serial(cloud, request);
            Integer day = weekday(BindRoutes.string(request.json(), "SEARCH_DATE"));
            if (serial == null || day == null) {
                return BindRoutes.message("1001", "unknown device or date");
            }
            JsonArray list = new JsonArray();
            for (JsonObject alarm : list(alarms, serial)) {
                if (ringsOn(alarm, day)) {
                    list.add(alarm);
                }
            }
            JsonObject reply = Cloud.care("0");
            reply.add("TodayAlarmList", list);
            return reply.toString();
        });
        cloud.route("/get_alarm_info_dtl", request -> {
            JsonObject alarm = alarm(serial(cloud, request), BindRoutes.string(request.json(), "ALARM_NO"));
            if (alarm == null) {
                return BindRoutes.message("1002", "no such alarm");
            }
            JsonObject reply = Cloud.care("0");
            reply.add("alarmInfoDtl", alarm);
            return reply.toString();
        });
    }

    /** Null when the alarm can be kept, else the care server's refusal. */
    private static String invalidAlarm(String serial, JsonObject body) {
        if (serial == null) {
            return BindRoutes.message("1001", "unknown device");
        }
        String time = BindRoutes.string(body, "ALARM_TIME");
        String days = BindRoutes.string(body, "ALARM_DATE");
        if (time == null || !time.matches("\\d\\d:\\d\\d(:\\d\\d)?") || days == null || !days.matches("[01]{8}")) {
            return BindRoutes.message("1003", "the alarm needs a time and its days");
        }
        return null;
    }

    /** Keeps the fields of an alarm; its time as "HH:mm:ss" (a time column takes "HH:mm" too). */
    private static void copy(JsonObject body, JsonObject alarm) {
        for (String field : ALARM_FIELDS) {
            if (body.has(field)) {
                alarm.add(field, body.get(field));
            }
        }
        String time = BindRoutes.string(alarm, "ALARM_TIME");
        if (time != null && time.length() == 5) {
            alarm.addProperty("ALARM_TIME", time + ":00");
        }
    }

    private static JsonObject alarm(String serial, String no) {
        if (serial == null || no == null) {
            return null;
        }
        for (JsonObject alarm : list(alarms, serial)) {
            if (no.equals(BindRoutes.string(alarm, "ALARM_NO"))) {
                return alarm;
            }
        }
        return null;
    }

    /** useyn_alarm may come without the robot (the older screens send the alarm number only). */
    private static JsonObject alarmAnywhere(String no) {
        for (String serial : alarms.keySet()) {
            JsonObject alarm = alarm(serial, no);
            if (alarm != null) {
                return alarm;
            }
        }
        return null;
    }

    /** Monday 1 .. Sunday 7 of a yyyy-MM-dd day, or null. */
    private static Integer weekday(String day) {
        if (day == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(day));
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            return weekday == Calendar.SUNDAY ? 7 : weekday - 1;
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean ringsOn(JsonObject alarm, int weekday) {
        String days = BindRoutes.string(alarm, "ALARM_DATE");
        return days != null && days.length() == 8 && days.charAt(weekday) == '1';
    }

    // ---------------------------------------------------------------- care server: medication

    private static void medication(Cloud cloud) {
        // the medication alarms of one day, with what the robot reported for them
        cloud.route("/get_medication_info", request -> {
            String serial = serial(cloud, request);
            String day = BindRoutes.string(request.json(), "SEARCH_DATE");
            Integer weekday = weekday(day);
            if (serial == null || weekday == null) {
                return BindRoutes.message("1001", "unknown device or date");
            }
            JsonArray list = new JsonArray();
            for (JsonObject alarm : list(alarms, serial)) {
                if ("MEDICATION".equals(BindRoutes.string(alarm, "ALARM_CODE")) && ringsOn(alarm, weekday)) {
                    JsonObject row = alarm.deepCopy();
                    JsonObject check = check(serial, BindRoutes.string(alarm, "ALARM_NO"), day);
                    row.addProperty("CONFIRM_YN", check == null ? "N" : BindRoutes.string(check, "CONFIRM_YN"));
                    row.addProperty("MEDICATION_IMG", check == null ? "N" : BindRoutes.string(check, "MEDICATION_IMG"));
                    list.add(row);
                }
            }
            JsonObject reply = Cloud.care("0");
            reply.add("TodayMedicationList", list);
            return reply.toString();
        });
        // what the robot reported between two days (or in one month)
        cloud.route("/get_medication_check_date", request -> {
            JsonObject body = request.json();
            String serial = serial(cloud, request);
            if (serial == null) {
                return BindRoutes.message("1001", "unknown device");
            }
            boolean month = body.has("SEARCH_YEAR");
            String from = month ? String.format(Locale.US, "%s-%02d-01", BindRoutes.string(body, "SEARCH_YEAR"),
                    Integer.parseInt(BindRoutes.string(body, "SEARCH_MONTH"))) : BindRoutes.string(body, "FROM_DATE");
            String to = month ? from.substring(0, 8) + "31" : BindRoutes.string(body, "TO_DATE");
            if (from == null || to == null) {
                return BindRoutes.message("1001", "no dates");
            }
            JsonArray list = new JsonArray();
            for (JsonObject check : list(medicationChecks, serial)) {
                String day = BindRoutes.string(check, "REGISTRATION_DATE");
                JsonObject alarm = alarm(serial, BindRoutes.string(check, "ALARM_NO"));
                if (alarm == null || day.compareTo(from) < 0 || day.compareTo(to) > 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("CONFIRM_YN", check.get("CONFIRM_YN"));
                row.add("MEDICATION_IMG", check.get("MEDICATION_IMG"));
                if (month) {
                    JsonObject detail = alarm.deepCopy();
                    detail.addProperty("REGISTRATION_DATE", day);
                    row.addProperty("DATE_FORMAT", day);
                    row.add("ALARM_DTL", detail);
                } else {
                    for (Map.Entry<String, JsonElement> e : alarm.entrySet()) {
                        if (!row.has(e.getKey())) {
                            row.add(e.getKey(), e.getValue());
                        }
                    }
                    row.addProperty("REGISTRATION_DATE", day);
                }
                list.add(row);
            }
            JsonObject reply = Cloud.care("0");
            reply.add(month ? "MonthMedicationList" : "medicationCheckList", list);
            return reply.toString();
        });
    }

    private static JsonObject check(String serial, String alarmNo, String day) {
        for (JsonObject check : list(medicationChecks, serial)) {
            if (String.valueOf(alarmNo).equals(BindRoutes.string(check, "ALARM_NO"))
                    && day.equals(BindRoutes.string(check, "REGISTRATION_DATE"))) {
                return check;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- care server: calendar

    private static final String[] CALENDAR_FIELDS = {"ELDERLY_NO", "CALENDAR_NAME", "CALENDAR_DTL",
            "START_DATE", "END_DATE", "CALENDAR_SORT"};

    private static void calendar(Cloud cloud) {
        cloud.route("/set_calendar_info", request -> {
            JsonObject body = request.json();
            String serial = serial(cloud, request);
            if (serial == null || BindRoutes.string(body, "START_DATE") == null) {
                return BindRoutes.message("1001", "unknown device or date");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("CALENDAR_NO", String.valueOf(calendarNo.incrementAndGet()));
            for (String field : CALENDAR_FIELDS) {
                if (body.has(field)) {
                    entry.add(field, body.get(field));
                }
            }
            entry.addProperty("CALENDAR_USE_YN", "Y");
            list(calendars, serial).add(entry);
            return Cloud.care("0").toString();
        });
        cloud.route("/update_calendar_info", request -> {
            JsonObject body = request.json();
            JsonObject entry = entry(serial(cloud, request), BindRoutes.string(body, "CALENDAR_NO"));
            if (entry == null) {
                return BindRoutes.message("1002", "no such entry");
            }
            for (String field : CALENDAR_FIELDS) {
                if (body.has(field)) {
                    entry.add(field, body.get(field));
                }
            }
            return Cloud.care("0").toString();
        });
        cloud.route("/delete_calendar_info", request -> {
            String serial = serial(cloud, request);
            JsonObject entry = entry(serial, BindRoutes.string(request.json(), "CALENDAR_NO"));
            if (entry == null) {
                return BindRoutes.message("1002", "no such entry");
            }
            list(calendars, serial).remove(entry);
            return Cloud.care("0").toString();
        });
        cloud.route("/get_calendar_info_dtl", request -> {
            JsonObject entry = entry(serial(cloud, request), BindRoutes.string(request.json(), "CALENDAR_NO"));
            if (entry == null) {
                return BindRoutes.message("1002", "no such entry");
            }
            JsonObject reply = Cloud.care("0");
            reply.add("CalendarInfo", entry);
            return reply.toString();
        });
        // the entries that overlap the days asked for
        cloud.route("/search_calendar_info", request -> {
            JsonObject body = request.json();
            String serial = serial(cloud, request);
            String start = BindRoutes.string(body, "START_DATE");
            String end = BindRoutes.string(body, "END_DATE");
            if (serial == null || start == null || end == null) {
                return BindRoutes.message("1001", "unknown device or dates");
            }
            JsonArray list = new JsonArray();
            for (JsonObject entry : list(calendars, serial)) {
                String from = BindRoutes.string(entry, "START_DATE");
                String to = BindRoutes.string(entry, "END_DATE");
                if (from.compareTo(end) <= 0 && (to == null ? from : to).compareTo(start) >= 0) {
                    list.add(entry);
                }
            }
            JsonObject reply = Cloud.care("0");
            reply.add("CalendarInfo", list);
            return reply.toString();
        });
    }

    private static JsonObject entry(String serial, String no) {
        if (serial == null || no == null) {
            return null;
        }
        for (JsonObject entry : list(calendars, serial)) {
            if (no.equals(BindRoutes.string(entry, "CALENDAR_NO"))) {
                return entry;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** The robot a care-server request names (PUDDING_SERIALNUM), when the cloud knows it. */
    private static String serial(Cloud cloud, Cloud.Request request) {
        String serial = BindRoutes.string(request.json(), "PUDDING_SERIALNUM");
        return serial != null && cloud.robots.containsKey(serial) ? serial : null;
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> map, String serial) {
        return map.computeIfAbsent(serial, k -> new CopyOnWriteArrayList<>());
    }
}
