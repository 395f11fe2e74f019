/*
 * Lets the user create, edit or delete one child alarm and hands the outcome back to the calling
 * screen. readIntentData copies the incoming MorningCall into fields (alarmId, weekList, timer,
 * state, bells), and initViews then builds the bell picker, weekday buttons and time picker from
 * them. Taps change the shared weekList and selectedBellIndex. Saving turns the picker into a
 * timer value and sends it to the alarm presenter, whose success callbacks pack the result into a
 * MorningCall and finish with RESULT_OK. A second presenter plays a bell when it is tapped.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.DensityUtil;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarm;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarmReq;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.MorningCall;
import com.minonix.wonderfull.puddingplus.bean.MorningCallBells;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.common.view.SelectTimeView;
import com.minonix.wonderfull.puddingplus.morningnight.presenter.ChildrenSettingWakeUpActivityPresenter;
import com.minonix.wonderfull.puddingplus.morningnight.presenter.ChildrenSettingWakeUpActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.morningnight.ui.view.ChildrenSettingWakeUpActivityView;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenter;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenterImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayResView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 孩子闹钟设置
 */
public class ChildrenSettingWakeUpActivity extends PlusBaseActivity implements ChildrenSettingWakeUpActivityView, PlayResView {

    /**
     * launch writes KEY_TYPE, KEY_DATA and KEY_FROM_TITLE_CAL. The result intent carries the
     * edited MorningCall under KEY_SET_RESULT_DATA.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_SET_RESULT_DATA = "KEY_SETRESULT_DATA";
    /**
     * 86400 seconds. A stored timer at or below this is read as seconds into a day (a repeating
     * alarm). Above it, the timer is read as an epoch time in seconds (a one-time alarm), since
     * any such value is far larger.
     */
    public static final int ONE_DAY_SECOND = 24 * 60 * 60;
    public static final String KEY_FROM_TITLE_CAL = "KEY_FROM_TITLE_CALL";
    @Bind(R.id.butn_left)
    ImageView butnLeft;
    @Bind(R.id.butn_right)
    TextView butnRight;
    @Bind(R.id.audio)
    LinearLayout audio;
    private ChildrenSettingWakeUpActivityPresenter presenter;
    private int type;
    private String titleText;
    @Bind(R.id.select_time)
    SelectTimeView selectTime;
    @Bind(R.id.ll_week)
    LinearLayout llWeek;
    @Bind(R.id.ll_delete)
    RelativeLayout llDelete;
    @Bind(R.id.title)
    TextView title;

    /**
     * alarmId greater than zero marks an existing alarm, which shows the delete row and allows
     * deletion. Zero, the default when no MorningCall arrives, means a new alarm. state is passed
     * through to the request unchanged.
     */
    private int alarmId;
    private long timer;
    private int state;

    /**
     * Day numbers of the repeating days, from 1 up to the length of DateUtil.WEEK. The list is
     * replaced by the incoming MorningCall's list and then edited in place by the weekday buttons.
     */
    private List<Integer> weekList = new ArrayList<Integer>();
    private MorningCall morningCall;

    @Bind(R.id.checkbox_onetime)
    CheckBox checkboxOnetime;
    @Bind(R.id.checkbox_repeat)
    CheckBox checkboxRepeat;
    @Bind(R.id.rl_repeat)
    RelativeLayout rlRepeat;
    @Bind(R.id.rl_one_times)
    RelativeLayout rlOneTimes;
    @Bind(R.id.ll_audio)
    LinearLayout llAudio;

    private List<MorningCallBells> bells;
    private PlayResPresenter playPresenter;

    /**
     * Starts this screen for a result. The caller receives RESULT_OK with the updated MorningCall
     * only after a successful save or delete; the left button finishes without setting a result.
     */
    public static void launch(Activity activity, int requestCode,
                              int type, String activityTitle, MorningCall orignalMorningCall) {
        Intent intent = new Intent(activity,ChildrenSettingWakeUpActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_DATA, (Parcelable) orignalMorningCall);
        intent.putExtra(KEY_FROM_TITLE_CAL, activityTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentData();
        initViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_children_setting_wake_up;
    }

    @Override
    protected void attachPresenter() {
        presenter = new ChildrenSettingWakeUpActivityPresenterImpl(this);
        presenter.attachView(this);

        playPresenter = new PlayResPresenterImpl(this);
        playPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;

        playPresenter.detachView();
        playPresenter = null;
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Defaults to -1 when the extra is absent, which matches neither 1 nor 2, the two types
        // the code treats specially.
        type = intent.getIntExtra(KEY_TYPE, -1);
        titleText = intent.getStringExtra(KEY_FROM_TITLE_CAL);

        // Without a MorningCall the fields keep their defaults (alarmId 0, timer 0, bells null),
        // so the screen behaves as for a new alarm.
        morningCall = intent.getParcelableExtra(KEY_DATA);
        if (morningCall != null) {
            alarmId = morningCall.getAlarmId();
            this.weekList = morningCall.getWeekArray();
            this.timer = morningCall.getTimer();
            this.state = morningCall.getState();


            bells = morningCall.getBells();
        }
    }

    /**
     * Order matters: the bell, week and time views all read the fields that readIntentData has
     * just filled.
     */
    private void initViews() {
        title.setText(titleText);
        butnRight.setText(R.string.butn_save);
        butnRight.setVisibility(View.VISIBLE);

        initBellViews();
        initWeekButtons();
        initTimeSelection();
    }

    /**
     * Type 2 hides the bell row entirely. Otherwise a single default entry is shown when there are
     * no bells, or one entry per bell in list order. In that second case a child's index in audio
     * equals its index in bells, which the click handler relies on.
     */
    private void initBellViews() {
        if (type == 2){//类型2的闹钟不设置铃声
            llAudio.setVisibility(View.GONE);
            return;
        }
        if (bells == null || bells.size() == 0) {
            addBellView(null, true);
            return;
        }
        for (MorningCallBells bell : bells) {
            addBellView(bell, false);
        }
    }

    /**
     * Index into bells of the highlighted bell. It is set while building views from a bell whose
     * selected flag is 1, and stays 0 when none is flagged or only the default entry exists.
     */
    private int selectedBellIndex;
    /**
     *
     * 加的是控件  不是数据
     */
    private void addBellView(MorningCallBells bell, boolean isDefaultBells) {
        // A null bell is accepted only as the default entry. The default gets no tag, so its click
        // listener does nothing.
        if (bell == null && ! isDefaultBells) {//如果没有 默认 当然就不加了
            return;
        }
        CircleImageView avatar = new CircleImageView(this);
        int size = DensityUtil.dip2px(this, 75);
        avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        avatar.setBorderWidth(DensityUtil.dip2px(this, 3));
        if(isDefaultBells){
            avatar.setImageResource(R.drawable.wenrounvsheng);
        }else{
            ImageLoadUtil.loadBitmapForUrlDiskNone(bell.getImg(), R.drawable.bells_loading, avatar);
        }
        TextView titleView = new TextView(this);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        titleView.setText(isDefaultBells ? getString(R.string.bells_default):bell.getTitle());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(0, DensityUtil.dip2px(this, 7), 0, 0);

        // The default entry is always drawn as chosen. Among real bells, each one with selected ==
        // 1 is highlighted and records its index, so if several are flagged the last one wins.
        if (isDefaultBells || bell.getSelected() == 1) {
            avatar.setBorderColor(ContextCompat.getColor(this, R.color.blue_theme));
            titleView.setTextColor(ContextCompat.getColor(this, R.color.blue_theme));
            if(!isDefaultBells){
                selectedBellIndex = bells.indexOf(bell);
            }
        } else {
            avatar.setBorderColor(ContextCompat.getColor(this, R.color.white));
            titleView.setTextColor(ContextCompat.getColor(this,R.color.color_787878));
        }
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llparams.setMargins(0, DensityUtil.dip2px(this, 7), DensityUtil.dip2px(this, 16), 0);
        ll.setLayoutParams(llparams);
        if(!isDefaultBells){
            ll.setTag(bell);
        }

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorningCallBells bellsTemp = (MorningCallBells) v.getTag();
                if(bellsTemp != null){
                    int indexTemp = bells.indexOf(bellsTemp);//找到点了的哪个  然后消除其余 没点中的亮度
                    // Highlighting changes only when a different bell is tapped: the child at the
                    // old selectedBellIndex is dimmed, the tapped one is highlighted and the index
                    // moves. Tapping any bell, including the current one, still plays it for the
                    // current master.
                    if(selectedBellIndex != indexTemp){
                        updateBellView((LinearLayout)audio.getChildAt(selectedBellIndex) ,false);//把选择了的设置为灰色
                        updateBellView((LinearLayout) v ,true);//把这个设置为高亮
                        selectedBellIndex = indexTemp;

                        //收集数据
                        EventAgent.onEvent("242");
                    }
                    // 播放声音
                    HomePageCenterData data = new HomePageCenterData();
                    // Only the bell's srcid is set, so playResource receives it wrapped in an
                    // otherwise empty HomePageCenterData.
                    data.setId(bellsTemp.getSrcid());
                    playPresenter.playResource(AccountUtil.getCurrentMasterId(), data,PlayResourceReq.ACT_CHILDREN_MORINING,false);
                }

            }
        });
        ll.addView(avatar);
        ll.addView(titleView);

        audio.addView(ll);
    }

    /**
     * Expects the avatar at child 0 and the title at child 1, the order addBellView adds them. A
     * null container, as getChildAt returns for an index past the last child, is ignored.
     */
    private void updateBellView(LinearLayout ll, boolean select) {
        if(ll != null){
            CircleImageView avatar = (CircleImageView) ll.getChildAt(0);
            if(avatar != null){
                avatar.setBorderColor(ContextCompat.getColor(getBaseContext(), select?R.color.blue_theme:R.color.white));
            }
            TextView titleView  = (TextView) ll.getChildAt(1);
            if(titleView != null){
                titleView.setTextColor(ContextCompat.getColor(getBaseContext(), select? R.color.blue_theme:R.color.color_787878));
            }
        }
    }

    private String[] weekNames = DateUtil.WEEK;

    private void addDefaultWeekdays() {
        for (int i = 1; i <= 5; i++) {
            weekList.add(i);
        }
    }

    private void initWeekButtons() {
        // New alarms and one-time alarms start with days 1 to 5 marked, so switching to repeat
        // mode shows those days already selected.
        if (alarmId <= 0 || timer > ONE_DAY_SECOND) {
            addDefaultWeekdays();
        }

        // Each button's day number is its position plus one, so the third name maps to 3. All
        // buttons share the row equally through weight 1, and every one but the last gets a right
        // margin.
        int length = weekNames.length;
        int margin = Util.dip2px(this, 5);
        for (int i = 0; i < length; i++) {
            final int weekDay = i + 1;
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, 1);
            TextView day = new TextView(this);
            day.setText(weekNames[i]);
            day.setGravity(Gravity.CENTER);
            day.setPadding(0, margin, 0, margin);
            day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            if (i != length - 1) {
                params.rightMargin = margin;
            }
            day.setLayoutParams(params);
            updateWeekButton(day, weekList.contains(i + 1));
            day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (weekList.contains(weekDay)) {
                        // The Integer cast makes this remove the value rather than the element at
                        // that index. With the list [1, 3] and weekDay 3, remove(3) taken as an
                        // int index would throw IndexOutOfBoundsException.
                        weekList.remove((Integer) weekDay);
                    } else {
                        weekList.add(weekDay);
                    }
                    updateWeekButton((TextView) v, weekList.contains(weekDay));
                }
            });
            llWeek.addView(day);
        }
    }

    private void updateWeekButton(TextView day, boolean isSelect) {
        day.setTextColor(ContextCompat.getColor(this, isSelect ? R.color.white : R.color.color_c2c2c6));
        day.setBackgroundResource(isSelect ? R.drawable.shape_week_select : R.drawable.shape_week_un_select);
    }

    private void initTimeSelection() {
        // For an existing alarm, a timer over one day is epoch seconds; it is converted to
        // milliseconds and shown in one-time mode. Otherwise the timer is seconds into a day,
        // added as milliseconds to the base from DateUtil.parse2016DatetimeToTime to get a clock
        // time; for example 27000 seconds lands 7 h 30 min past that base.
        if (alarmId > 0) {
            llDelete.setVisibility(View.VISIBLE);
            if (timer > ONE_DAY_SECOND) {
                switchRepeatMode(R.id.rl_one_times);
                selectTime.setCurrentItem(
                        getHourFromMillis(timer * 1000L),
                        getMinuteFromMillis(timer * 1000L));
            } else {
                long time = DateUtil.parse2016DatetimeToTime() + timer * 1000;
                selectTime.setCurrentItem(
                        getHourFromMillis(time),
                        getMinuteFromMillis(time)
                );
            }
        } else {
            llDelete.setVisibility(View.GONE);
            // For a new alarm, timer holds the current time in milliseconds only to preset the
            // picker. Saving computes its own value through getAlarmTimer.
            timer = System.currentTimeMillis();
            selectTime.setCurrentItem(
                    getHourFromMillis(timer),
                    getMinuteFromMillis(timer)
            );
        }
    }

    /**
     * Exactly one of the two check boxes ends up checked, and the week row is visible only in
     * repeat mode. Any other id unchecks both and hides the row.
     */
    private void switchRepeatMode(int modeId) {
        checkboxRepeat.setChecked(modeId == R.id.rl_repeat);
        checkboxOnetime.setChecked(modeId == R.id.rl_one_times);
        llWeek.setVisibility(modeId == R.id.rl_repeat ? View.VISIBLE : View.GONE);
    }

    /**
     * A zero input returns 0 directly instead of reading the epoch start in the device's time
     * zone. Other values give the local hour of day, 0 to 23, from the default Calendar.
     */
    private int getHourFromMillis(long millis) {
        if (millis == 0) {
            return 0;
        }
        Calendar instant = Calendar.getInstance();
        instant.setTimeInMillis(millis);
        return instant.get(Calendar.HOUR_OF_DAY);
    }

    private int getMinuteFromMillis(long millis) {
        if (millis == 0) {
            return 0;
        }
        Calendar instant = Calendar.getInstance();
        instant.setTimeInMillis(millis);
        return instant.get(Calendar.MINUTE);
    }

    private long getAlarmTimer() {
        // 重复闹钟返回一天内的秒数，一次性闹钟返回时间戳（秒）
        long timer = 0;
        // Repeat mode: 07:30 gives 7*3600 + 30*60 = 27000, always below ONE_DAY_SECOND, so it
        // reads back as a repeating alarm.
        if (checkboxRepeat.isChecked()) {
            timer = selectTime.getHour() * 3600 + selectTime.getMin() * 60;
        } else {
            // One-time mode starts from today's date with the chosen hour and minute and zero
            // seconds. If that moment is already past, for example 07:30 chosen at 08:00, it moves
            // to 07:30 tomorrow, and the result is divided down to whole seconds.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, selectTime.getHour());
            calendar.set(Calendar.MINUTE, selectTime.getMin());
            calendar.set(Calendar.SECOND, 0);
            // 如果设置的时间比现实的时间还早，那么就要设置成明天
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DATE, 1);
            }
            timer = calendar.getTimeInMillis() / 1000;
        }
        return timer;
    }

    private void saveAlarm() {
        // 先判断钟是不是重复
        if (checkboxRepeat.isChecked()) {
            if (weekList.isEmpty()) {
                Toaster.show(getString(R.string.select_week));
                return;
            }
        } else {
            weekList.clear();
        }
        // Sorting sends the days in ascending order whatever order they were tapped, so [5, 1, 3]
        // becomes [1, 3, 5]. One-time alarms send an empty list.
        Collections.sort(weekList);

        int selectBellId  = 0;
        if(bells!=null && selectedBellIndex < bells.size()){//没有的时候selectId 传0  如果越界 也传0
            selectBellId = bells.get(selectedBellIndex).getId();
        }

        // The timer is computed here from the current picker and check box, and computed again the
        // same way in onSettingSuccess.
        presenter.setChildrenAlarm(type, weekList, getAlarmTimer(),
                alarmId, state, selectBellId);

        // The event code depends only on whether type is 1; every other type shares the second
        // code.
        EventAgent.onEvent(type==1? "243":"245");
    }

    /**
     * Receives clicks for the five bound ids. Delete does nothing for a new alarm, and the save
     * checks happen in saveAlarm.
     */
    @OnClick({R.id.butn_left, R.id.butn_right, R.id.rl_repeat, R.id.rl_one_times, R.id.ll_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.butn_left:
                finish();
            break;
            case R.id.ll_delete:
                if (alarmId > 0) {
                    presenter.deleteChildrenAlarm(alarmId);
                }
            break;
            case R.id.rl_repeat:
                switchRepeatMode(R.id.rl_repeat);
            break;
            case R.id.rl_one_times:
                switchRepeatMode(R.id.rl_one_times);
            break;
            case R.id.butn_right:
                saveAlarm();//要获得星期
            break;
        }
    }

    @Override
    public void onSettingSuccess(ChildrenSettingAlarm childrenAlarm) {
        // 设置结果返回新建的ID
        ChildrenSettingAlarmReq alarmReq = new ChildrenSettingAlarmReq();
        // The request is rebuilt from the screen's current state. The id from the server response
        // replaces alarmId, so a newly created alarm returns with its new id.
        alarmReq.setType(type);
        alarmReq.setWeek(weekList);
        alarmReq.setTimer(getAlarmTimer());
        alarmReq.setId(alarmId);
        alarmReq.setState(state);
        alarmReq.setId(childrenAlarm.getAlarm_id());
        finishWithResult(alarmReq);
    }

    @Override
    public void onSettingFailed(ApiException e) {
        // A message mapped from the server error code takes priority. Otherwise the fallback text
        // depends on whether an existing alarm was being modified or a new one added.
        String errMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
        if (errMsg != null && !errMsg.isEmpty()) {
            Toaster.show(errMsg);
        } else {
            if (alarmId > 0) {
                Toaster.show(R.string.modify_children_alarm_failed);
            } else {
                Toaster.show(R.string.add_children_alarm_failed);
            }
        }
    }

    @Override
    public void onDeleteSuccess() {
        // Passes a blank request, so the returned MorningCall is filled from it through
        // copySettingAlarmReq.
        finishWithResult(new ChildrenSettingAlarmReq());
    }

    @Override
    public void onDeleteFailed(ApiException e) {
        // Same rule as for saving: a mapped server message first, otherwise the generic delete
        // failure text.
        String errMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
        if (errMsg != null && !errMsg.isEmpty()) {
            Toaster.show(errMsg);
        } else {
            Toaster.show(R.string.delete_children_alarm_failed);
        }
    }

    @Override
    public void playResourceSuccess() {

    }

    @Override
    public void playResourceError(ApiException e) {

    }

    @Override
    public void stopResourceSuccess() {

    }

    @Override
    public void stopResourceError(ApiException error) {

    }
    /**
     * Reuses the incoming MorningCall or creates one, then copies the request into it. For type 1
     * it rewrites the bells' selected flags so only the highlighted bell has 1, leaving the flags
     * alone if selectedBellIndex is out of range. The bells list is set on the result even when it
     * is null.
     */
    private void finishWithResult(ChildrenSettingAlarmReq alarmReq) {
        if (morningCall == null) {//没有的话就创建
            morningCall = new MorningCall();
        }
        morningCall.copySettingAlarmReq(alarmReq);
        if(type == 1 && bells !=null){
            if(selectedBellIndex<bells.size()){
                for (int i = 0; i < bells.size(); i++) {
                    MorningCallBells bell = bells.get(i);
                    if(i == selectedBellIndex){
                        bell.setSelected(1);
                    }else{
                        bell.setSelected(0);
                    }
                }
            }
        }
        morningCall.setBells(bells);//放到原对象里边
        Intent data = new Intent();
        data.putExtra(KEY_SET_RESULT_DATA, (Parcelable) morningCall);
        setResult(RESULT_OK, data);
        finish();
    }

}
