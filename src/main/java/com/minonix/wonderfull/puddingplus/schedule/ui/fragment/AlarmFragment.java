/*
 * Lets the user create or edit a scheduled alarm for one or two seniors and hands it to a
 * presenter. newInstance packs the mode, the senior list and, for editing, an existing AlarmInfo
 * into the arguments, and onCreate reads them back. onCreateView then binds the views, installs
 * listeners, labels the senior checkboxes and, in edit mode, preloads the form. The category radio
 * listener keeps alarmCode, alarmName and the content text in step. Saving gathers the time,
 * weekday flags and selected seniors into a new AlarmInfo for the add or edit presenter, and the
 * SetAlarmView methods close or keep the screen.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.member.ui.dialog.InputDialog;
import com.minonix.wonderfull.puddingplus.schedule.presenter.EditAlarmPresenter;
import com.minonix.wonderfull.puddingplus.schedule.presenter.EditAlarmPresenterImpl;
import com.minonix.wonderfull.puddingplus.schedule.presenter.SetAlarmPresenter;
import com.minonix.wonderfull.puddingplus.schedule.presenter.SetAlarmPresenterImpl;
import com.minonix.wonderfull.puddingplus.schedule.ui.view.SetAlarmView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmFragment extends Fragment implements SetAlarmView {

    @Bind(R.id.time_picker)
    TimePicker timePicker;

    /**
     * Seven weekday boxes; the save handler reads them in list order as flag characters 1 to 7.
     */
    @Bind({R.id.btn_day1, R.id.btn_day2, R.id.btn_day3, R.id.btn_day4, R.id.btn_day5, R.id.btn_day6, R.id.btn_day7})
    List<CheckBox> days;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_alarm_title)
    TextView tv_alarm_subtitle;
    @Bind(R.id.rg_meal)
    RadioGroup rg_meal;
    @Bind({R.id.radio1, R.id.radio2, R.id.radio3})
    List<RadioButton> rb_meals;
    @Bind(R.id.rg_sort)
    RadioGroup rg_sort;
    @Bind({R.id.sort_exercise, R.id.sort_game, R.id.sort_meal, R.id.sort_religion, R.id.sort_default})
    List<RadioButton> rb_sorts;
    @Bind(R.id.cb_senior1)
    CheckBox cb_senior1;
    @Bind(R.id.cb_senior2)
    CheckBox cb_senior2;
    @Bind(R.id.subtitle_sort)
    TextView tv_sort;

    private InputDialog inputDialog;

    private static final String LOG_TAG = AlarmFragment.class.getSimpleName();
    /**
     * seniorNum is filled only by readSelectedSeniors at save time; alarmNumber stays null for a
     * new alarm and is copied from the edited alarm in fillFromAlarm.
     */
    private String mode, contentText, seniorNum, alarmNumber;
    private SetAlarmPresenter setAlarmPresenter;
    /**
     * These are the category values used when no sort radio is touched; medicine mode and the sort
     * listener overwrite them.
     */
    private String alarmName = "일반", alarmCode = "DEFAULT";
    private ArrayList<SeniorInfo> seniors = new ArrayList<>();

    private EditAlarmPresenter editAlarmPresenter;
    private AlarmInfo alarmInfo;
    private boolean editMode = false;
    /**
     * Sent to the presenter as the string "true" or "false"; it is set to false when no weekday is
     * checked.
     */
    private boolean recurring = true;

    /**
     * Builds a fragment for creating an alarm; with no ALARM_INFO in the arguments, onCreate
     * leaves editMode false.
     */
    public static AlarmFragment newInstance(String mode, ArrayList<SeniorInfo> seniors) {
        AlarmFragment alarmFragment = new AlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MODE", mode);
        bundle.putParcelableArrayList("SENIOR", seniors);

        alarmFragment.setArguments(bundle);
        return alarmFragment;
    }

    /**
     * Edit Fragment 생성자
     */
    public static AlarmFragment newInstance(String mode, ArrayList<SeniorInfo> seniors, AlarmInfo alarmInfo) {

        // A null list only raises a toast; the fragment is still built and returned.
        if (seniors == null) {
            Toaster.show(R.string.need_senior_info);
        }

        AlarmFragment alarmFragment = new AlarmFragment();
        // editMode is a plain field; onCreate sets it again from ALARM_INFO in the arguments when
        // the system recreates the fragment.
        alarmFragment.setEditMode(true);

        Bundle bundle = new Bundle();
        bundle.putString("MODE", mode);
        bundle.putParcelable("ALARM_INFO", alarmInfo);
        bundle.putParcelableArrayList("SENIOR", seniors);

        alarmFragment.setArguments(bundle);
        return alarmFragment;
    }

    public void setEditMode(Boolean flag) {
        editMode = flag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All state is read from the arguments, which the system keeps when it recreates the
        // fragment.
        if (getArguments() != null) {
            mode = getArguments().getString("MODE");
            seniors = getArguments().getParcelableArrayList("SENIOR");
            if (getArguments().containsKey("ALARM_INFO")) {
                editMode = true;
            }
            // Reading alarmInfo only in edit mode keeps it null for a new alarm.
            if (editMode) {
                alarmInfo = getArguments().getParcelable("ALARM_INFO");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        // Binding must come before the three calls below, because all of them touch the bound
        // views.
        ButterKnife.bind(this, view);
        setupListeners();
        // Senior tags are set before fillFromAlarm, which compares them with the stored senior
        // number.
        bindSeniorCheckboxes();
        if (editMode) fillFromAlarm();
        return view;
    }

    /**
     * 기존 알람 정보를 불러오는데 사용하는 메서드
     */
    private void fillFromAlarm() {

        // Tags hold senior numbers from bindSeniorCheckboxes; a stored value of "both" matches
        // neither tag and is handled below.
        if (cb_senior1.getTag().equals(alarmInfo.getSeniorNum()))
            cb_senior1.setChecked(true);

        // The second box is consulted only when a second senior exists.
        if (seniors.size() > 1) {
            if (cb_senior2.getTag().equals(alarmInfo.getSeniorNum()))
                cb_senior2.setChecked(true);
            else if ("both".equals(alarmInfo.getSeniorNum())) {
                cb_senior1.setChecked(true);
                cb_senior2.setChecked(true);
            }
        }
        // Expects a zero-padded "HH:mm" string: for "06:42" the slices [0,2) and [3,5) give hour 6
        // and minute 42.
        String hourAndMinute = alarmInfo.getTime();// 06:42

        // setHour and setMinute exist only from API 23 (M); older devices use the current-hour and
        // current-minute setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(Integer.parseInt(hourAndMinute.substring(0, 2)));
            timePicker.setMinute(Integer.parseInt(hourAndMinute.substring(3, 5)));
        } else {
            timePicker.setCurrentHour(Integer.parseInt(hourAndMinute.substring(0, 2)));
            timePicker.setCurrentMinute(Integer.parseInt(hourAndMinute.substring(3, 5)));
        }

        alarmCode = alarmInfo.getCode();
        // Checking a sort radio fires the rg_sort listener, which rewrites alarmCode, alarmName
        // and tv_content, so alarmName is reassigned after this switch. Any code not listed here
        // selects the default radio at index 4.
        switch (alarmCode) {
            case "EXERCISE":
                rb_sorts.get(0).setChecked(true);
                break;
            case "GAME":
                rb_sorts.get(1).setChecked(true);
                break;
            case "MEAL":
                rb_sorts.get(2).setChecked(true);
                // Checking a meal radio also fires the rg_meal listener, which writes a meal label
                // into tv_content.
                selectMealOption(alarmInfo.getDetail());
                break;
            case "RELIGION":
                rb_sorts.get(3).setChecked(true);
                break;
            default:
                rb_sorts.get(4).setChecked(true);
                break;
        }
        alarmName = alarmInfo.getName();
        alarmNumber = alarmInfo.getNum();
        // Runs after the radio checks, so the stored detail replaces any text the listeners wrote.
        tv_content.setText(alarmInfo.getDetail());
        // The stored weekday flag string only clears boxes; boxes whose flag is 1 keep their
        // current state.
        setDay(alarmInfo.getDate());

    }

    /**
     * Builds an eight-character flag for one Calendar weekday in the layout the save handler
     * produces: character 0 is always 0, Monday is character 1 and Sunday is character 7. For
     * Calendar.WEDNESDAY (4) the result is "00010000"; a value outside 1..7 returns an empty
     * string.
     */
    public String getDay(int today) {
        String day = "";
        switch (today) {
            case Calendar.SUNDAY:
                day = "00000001";
                break;
            case Calendar.MONDAY:
                day = "01000000";
                break;
            case Calendar.TUESDAY:
                day = "00100000";
                break;
            case Calendar.WEDNESDAY:
                day = "00010000";
                break;
            case Calendar.THURSDAY:
                day = "00001000";
                break;
            case Calendar.FRIDAY:
                day = "00000100";
                break;
            case Calendar.SATURDAY:
                day = "00000010";
                break;
        }
        return day;
    }

    /**
     * For every '0' at positions 1 to 7, unchecks days.get(position - 1); position 0 and any
     * characters past 7 are ignored. Example: "00111110" unchecks indices 0 and 6, the Monday and
     * Sunday slots in getDay's layout.
     */
    public void setDay(String str) {
        for (int i = 0; i < str.length(); i++) {
            if ("0".equals("" + str.charAt(i))) {
                switch (i) {
                    case 1:
                        days.get(0).setChecked(false);
                        break;
                    case 2:
                        days.get(1).setChecked(false);
                        break;
                    case 3:
                        days.get(2).setChecked(false);
                        break;
                    case 4:
                        days.get(3).setChecked(false);
                        break;
                    case 5:
                        days.get(4).setChecked(false);
                        break;
                    case 6:
                        days.get(5).setChecked(false);
                        break;
                    case 7:
                        days.get(6).setChecked(false);
                        break;

                }
            }
        }
    }

    /**
     * Matches the alarm detail against three fixed meal labels; any other text leaves the meal
     * radios untouched.
     */
    private void selectMealOption(String option) {

        switch (option) {
            case "아침식사":
                rb_meals.get(0).setChecked(true);
                break;
            case "점심식사":
                rb_meals.get(1).setChecked(true);
                break;
            case "저녁식사":
                rb_meals.get(2).setChecked(true);
                break;
        }
    }

    /**
     * 알람 종류, 식사 선택에 관한 리스너 설정
     */
    private void setupListeners() {
        setMealGroupVisible(false); // 화면이 생성될 때 식사 관련 RadioGroup는 View.GONE 상태이다.

        // Medicine mode hides the category picker and starts with the MEDICATION code and its name
        // instead of the defaults.
        if ("medicine".equals(mode)) {
            tv_sort.setVisibility(View.GONE);
            rg_sort.setVisibility(View.GONE);
            tv_alarm_subtitle.setText(R.string.medicine);
            tv_content.setHint(R.string.hint_medicine);
            alarmCode = "MEDICATION";
            alarmName = "약먹기";
        }

        // The presenters are created here, after binding, with this fragment passed in as their
        // SetAlarmView.
        setAlarmPresenter = new SetAlarmPresenterImpl(getContext(), this);
        editAlarmPresenter = new EditAlarmPresenterImpl(getContext(), this);

        // Each category choice sets the code and display name sent on save. It then either
        // prefills tv_content or clears it and shows a hint, and only the meal choice reveals the
        // meal group.
        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sort_exercise:
                        alarmCode = "EXERCISE";
                        alarmName = "운동";
                        tv_content.setText(R.string.dasom_workout);
                        setMealGroupVisible(false);
                        break;
                    case R.id.sort_game:
                        alarmCode = "GAME";
                        alarmName = "게임";
                        tv_content.setText(R.string.dasom_game);
                        setMealGroupVisible(false);
                        break;
                    case R.id.sort_meal:
                        alarmCode = "MEAL";
                        alarmName = "식사";
                        setMealGroupVisible(true);
                        tv_content.setText("");
                        tv_content.setHint(R.string.hint_meal);
                        break;
                    case R.id.sort_religion:
                        alarmCode = "RELIGION";
                        alarmName = "종교";
                        tv_content.setText(R.string.read_religion);
                        setMealGroupVisible(false);
                        break;
                    case R.id.sort_default:
                        alarmCode = "DEFAULT";
                        alarmName = "일반";
                        setMealGroupVisible(false);
                        tv_content.setText("");
                        tv_content.setHint(R.string.write_alarm_name);
                        break;
                }
            }
        });

        // Picking a meal writes its label into tv_content, which becomes the saved detail text.
        rg_meal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        tv_content.setText(R.string.breakfast);
                        break;
                    case R.id.radio2:
                        tv_content.setText(R.string.lunch);
                        break;
                    case R.id.radio3:
                        tv_content.setText(R.string.dinner);
                        break;
                }
            }
        });
    }

    /**
     * 상단, 체크박스를 통한 시니어 선택 바인딩
     */
    private void bindSeniorCheckboxes() {

        // With at least one senior, the first box is labeled and tagged with that senior's number.
        // The second box stays INVISIBLE, keeping its space, unless there are exactly two seniors,
        // so three or more also show only the first. An empty list changes neither box.
        if (seniors.size() > 0) {
            cb_senior1.setVisibility(View.VISIBLE);
            cb_senior2.setVisibility(View.INVISIBLE);

            cb_senior1.setText(seniors.get(0).getName());
            cb_senior1.setTag(seniors.get(0).getSeniorNum());

            if (seniors.size() == 2) {
                cb_senior2.setVisibility(View.VISIBLE);
                cb_senior2.setText(seniors.get(1).getName());
                cb_senior2.setTag(seniors.get(1).getSeniorNum());
            }
        }

    }

    /**
     * 선택된 시니어 파악
     */
    private void readSelectedSeniors() {
        // The checks run in this order so that two checked boxes end as "both"; with neither
        // checked, seniorNum keeps its previous value, which is null until first set.
        if (cb_senior1.isChecked())
            seniorNum = (String) cb_senior1.getTag();
        if (cb_senior2.isChecked())
            seniorNum = (String) cb_senior2.getTag();
        if (cb_senior1.isChecked() && cb_senior2.isChecked())
            seniorNum = "both";
    }

    /**
     * 식사 관련 선택부분을 보기 위한 메서드
     */
    private void setMealGroupVisible(Boolean flag) {
        if (!flag)
            rg_meal.setVisibility(View.GONE);
        else
            rg_meal.setVisibility(View.VISIBLE);
    }

    private String booleanToFlag(boolean flag) {
        return flag ? "1" : "0";
    }

    @OnClick({R.id.btn_save, R.id.tv_content})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                //클릭을 할 경우
                String dayFlag = "0";
                // A leading "0" plus one character per box gives eight characters; for example,
                // Monday and Friday checked gives "01000100". getDay and setDay use the same
                // layout.
                for (int i = 0; i < 7; i++) {
                    dayFlag += booleanToFlag(days.get(i).isChecked());
                }
                Log.d(LOG_TAG, dayFlag);
                contentText = tv_content.getText().toString();
                // getText() returns a CharSequence, so the String contentText is compared with "";
                // contentText from toString() is never null.
                if ("".equals(contentText) || contentText == null) {
                    // Saving stops here with a toast when no content text was entered.
                    Toaster.show(R.string.must_need_title);
                    return;
                }

                String hour, min;
                // Hour and minute are unpadded here, for example 9 and 5; padding happens after
                // the one-time check, which parses them as numbers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = "" + timePicker.getHour();
                    min = "" + timePicker.getMinute();
                } else {
                    hour = "" + timePicker.getCurrentHour();
                    min = "" + timePicker.getCurrentMinute();
                }
                // No weekday checked means a one-time alarm: recurring becomes false and the flag
                // is replaced by the single day the alarm should fire.
                if (dayFlag.equals("00000000")) {
                    recurring = false;
                    Calendar calendar = Calendar.getInstance();
                    int week = calendar.get(Calendar.DAY_OF_WEEK);
                    Log.d(LOG_TAG, week + "::week1");
                    // selectedTime and calcedTime are only logged.
                    String selectedTime = hour + min;
                    String calcedTime = "" + calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE);
                    Log.d(LOG_TAG, selectedTime + ":::" + calcedTime);
                    //입력된 시간이 지금시간 이전일 경우 : 다음 날
                    int selectedMinutes = Integer.parseInt(hour) * 60 + Integer.parseInt(min);
                    int currentMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    // A time at or before the current minute rolls to the next day, with Saturday
                    // (7) wrapping to Sunday (1). Example: on Tuesday (3) at 14:30, picking 09:15
                    // gives 555 <= 870, so week becomes 4 and the flag becomes "00010000".
                    if (selectedMinutes <= currentMinutes) {
                        //만약, 토요일일 경우
                        if (week == Calendar.SATURDAY) {
                            week = Calendar.SUNDAY;
                        } else {
                            week += 1;
                        }
                    }
                    Log.d(LOG_TAG, week + "::week2");
                    dayFlag = getDay(week);
                }

                // Zero-padding produces the "HH:mm" shape that fillFromAlarm slices by position: 9
                // and 5 become "09:05".
                if (min.length() == 1) {
                    min = "0" + min;
                }

                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                String time = hour + ":" + min;
                // Senior selection is read only now, at save time, from the checkbox tags.
                readSelectedSeniors();
                String masterId = AccountUtil.getCurrentMasterId();
                Log.d(LOG_TAG, masterId + "::" + seniorNum + "::" + time + "::" + alarmCode + "::" + alarmName + "::" + contentText + "::" + dayFlag);
                // This local shadows the alarmInfo field: it is built from the form, not taken
                // from the alarm being edited.
                AlarmInfo alarmInfo = new AlarmInfo(alarmNumber, time, alarmName, contentText,
                        "N", "N", "N",
                        "N", seniorNum, alarmCode,
                        dayFlag, String.valueOf(recurring), "Y");
                // editMode picks the add presenter or the edit presenter, and the edit call also
                // gets the current master id. Both presenters were constructed with this fragment
                // as their view.
                if (!editMode) {
                    setAlarmPresenter.uploadAlarmSetting(alarmInfo);
                } else {
                    editAlarmPresenter.editAlarm(AccountUtil.getCurrentMasterId(), alarmInfo);
                }
                break;
            case R.id.tv_content:

                // A new dialog is built on every tap; confirming copies its text into tv_content,
                // and the cancel button has no listener.
                inputDialog = new InputDialog(getContext());
                inputDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_content.setText(inputDialog.getInputText());
                    }
                });
                inputDialog.setCancel(R.string.cancel, null);

                // Medicine mode asks for a medicine name; other modes ask for an alarm name.
                if ("medicine".equals(mode)) {
                    inputDialog.setTitle(R.string.sort_medicine);
                    inputDialog.setHint(R.string.set_name_medicine);
                    inputDialog.show();
                } else {
                    inputDialog.setTitle(R.string.alarm_name);
                    inputDialog.setHint(R.string.alarm_content);
                    inputDialog.show();
                }

                break;
        }
    }

    @Override
    public void setAlarmSuccess() {
        Log.d(LOG_TAG, "upload Success!!");
        Intent resultIntent = new Intent();
        // RESULT_OK with an empty intent tells the caller that the alarm was saved, and then the
        // host activity finishes.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    @Override
    public void setAlarmfail(String error) {
        // Failure only shows a toast and logs the error; the form stays open for another try.
        Toaster.show(R.string.not_saved);
        Log.d(LOG_TAG, error + ": error message.....");
    }
}
