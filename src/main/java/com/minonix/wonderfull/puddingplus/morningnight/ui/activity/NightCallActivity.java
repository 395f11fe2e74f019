/*
 * Shows the night call screen: a pager of playable night items and a summary of the configured
 * alarm. On creation it fills the pager from the presenter's local buffer, starts a loading
 * animation and requests fresh data. getMorningCallSuccess or getMorningCallError then stops the
 * animation, which also unlocks the alarm rows. Tapping a page's try action plays or stops that
 * resource through the play presenter, and EventBus play-service events clear the loading state
 * and redraw the pager. The alarm rows open the wake-up settings screen, whose result returns
 * through onActivityResult and replaces the shared morningCall field.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.MorningCall;
import com.minonix.wonderfull.puddingplus.bean.MorningCallAlarm;
import com.minonix.wonderfull.puddingplus.bean.MorningCallData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.event.PlayServiceErrorEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceStopEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceSuccessEvent;
import com.minonix.wonderfull.puddingplus.morningnight.presenter.MorningCallActivityPresenter;
import com.minonix.wonderfull.puddingplus.morningnight.presenter.MorningCallActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.morningnight.ui.adapter.MorningCallPageAdapter;
import com.minonix.wonderfull.puddingplus.morningnight.ui.view.MorningCallActivityView;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenter;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenterImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayResView;
import com.minonix.wonderfull.puddingplus.service.PlayService;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NightCallActivity extends PlusBaseActivity implements MorningCallActivityView, PlayResView {

    /**
     * Intent extra naming the resource id whose page is selected once fetched data arrives.
     */
    public static final String KEY_SOURCE_ID = "KEY_SOURCE_ID";
    /**
     * Request code for the wake-up settings screen; onActivityResult acts only on this code.
     */
    public static final int INTENT_REQEST_CODE_ALARM = 101;
    @Bind(R.id.rl_has_wake_up)
    View mHasAlarm;
    @Bind(R.id.rl_no_wake_up)
    View    mNoAlarm;
    @Bind(R.id.tv_alarm_time)
    TextView mTvTimer;
    @Bind(R.id.tv_week)
    TextView mTvWeek;
    @Bind(R.id.viewpage)
    ViewPager mViewPage;
    @Bind(R.id.tv_not_wake)
    TextView tvNotWake;
    @Bind(R.id.iv_loading)
    ImageView          ivLoading;
    private MorningCallPageAdapter       pageAdapter;
    private MorningCallActivityPresenter morningCallPresenter;
    private PlayResPresenter             playResPresenter;
    private Dialog                       guideDialog;
    /**
     * Alarm currently shown; replaced by the buffered data, the first fetched alarm or the
     * settings result, and passed on when a row is tapped.
     */
    private MorningCall   morningCall;
    /**
     * Tip of the last item started playing, toasted on each later PlayServiceSuccessEvent; it is
     * never cleared.
     */
    private String        playTip;
    /**
     * Resource id from the intent: -1 without the extra, 0 from launch(Context); only positive
     * values cause scrolling.
     */
    private int           sourceId;
    private AnimationDrawable loadingAnimation;

    public static void launch(Context context) {
        launch(context, 0);
    }

    public static void launch(Context context, int sourceId) {
        Intent intent = new Intent(context, NightCallActivity.class);
        intent.putExtra(KEY_SOURCE_ID, sourceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus rejects registering the same subscriber twice, hence the check;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews calls morningCallPresenter, so attachPresenter must have run by this point.
        readIntentData();
        initViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_night_call;
    }

    @Override
    protected void attachPresenter() {
        // Both presenters get this activity as their view; detachPresenter reverses this and nulls
        // them, so no presenter call is valid afterwards.
        morningCallPresenter = new MorningCallActivityPresenterImpl(this);
        morningCallPresenter.attachView(this);
        playResPresenter = new PlayResPresenterImpl(this);
        playResPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        morningCallPresenter.detachView();
        morningCallPresenter = null;
        playResPresenter.detachView();
        playResPresenter = null;
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            sourceId = intent.getIntExtra(KEY_SOURCE_ID, -1);
        }
    }

    private void initViews() {
        initTitleButton();
        initViewPager();
        // Buffered data fills the pager at once so it is not empty while the request below runs; a
        // null buffer leaves it empty.
        morningCall = morningCallPresenter.getNigLocalBufferData();
        if (null != morningCall) {
            pageAdapter.setData(morningCall.getList());
        }
        // Null when ivLoading has no drawable; the start here and the stop in both fetch callbacks
        // are then skipped.
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        morningCallPresenter.getMorningCall(2);
        // false shows the guide only when the stored guide flag is on.
        showGuideDialog(false);
    }

    private void initTitleButton() {
        setTitleRightThree(R.drawable.ic_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuideDialog(true);
            }
        });
    }

    private void initViewPager() {
        pageAdapter = new MorningCallPageAdapter(this, false);
        mViewPage.setAdapter(pageAdapter);
        pageAdapter.setOnCallBack(new MorningCallPageAdapter.OnMorningCallActiviCallback() {
            @Override
            public void onTry(int position) {
                showLoading("");
                MorningCallData callData = pageAdapter.getItem(position);
                HomePageCenterData resData = new HomePageCenterData();
                resData.setId(callData.getSrcid());
                // Example: if the tapped item has srcid 15, PlayUtil's playing id is 15 and its
                // cache is non-empty, the tap stops 15; with srcid 16 it starts playing 16.
                if (!TextUtils.isEmpty(PlayUtil.getPlayingCache())
                        && PlayUtil.getPlayingResId() == callData.getSrcid()) {
                    //停止播放
                    playResPresenter.stopResource(AccountUtil.getCurrentMasterId(), resData.getId());
                } else {
                    //播放资源
                    playResPresenter.playResource(AccountUtil.getCurrentMasterId(),
                            resData, 9, false);
                    // The tip is stored now and shown only when PlayServiceSuccessEvent arrives.
                    playTip = pageAdapter.getPlaTip(position);
                    // Position 0 logs a different event id than every other position.
                    EventAgent.onEvent(position == 0 ? "161" : "244");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finished activity.
        if (null != guideDialog) {
            guideDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getMorningCallSuccess(MorningCallAlarm result) {
        // Stopping the animation and hiding ivLoading also lets onViewClick proceed, since it
        // returns while ivLoading is visible.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            ivLoading.setVisibility(View.GONE);
        }
        if (null != result) {
            // Only the first alarm is used; a null or empty result, alarm list or item list leaves
            // the pager and alarm view as they were, though morningCall is still replaced whenever
            // the alarm list is non-empty.
            List<MorningCall> morningCallList = result.getAlarms();
            if (null != morningCallList && !morningCallList.isEmpty()) {
                morningCall = morningCallList.get(0);
                List<MorningCallData> dataList = morningCall.getList();
                if (null != dataList && !dataList.isEmpty()) {
                    pageAdapter.setData(dataList);
                    // Scrolling follows setData so the adapter count covers the new items.
                    scrollToSourceItem();
                    updateAlarmView(morningCall);
                }
            }
        }
        // Set on success and error alike, whatever the result held.
        tvNotWake.setText(R.string.night_call_setting_weak_up);
    }

    @Override
    public void getMorningCallError(ApiException e) {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            ivLoading.setVisibility(View.GONE);
        }
        tvNotWake.setText(R.string.night_call_setting_weak_up);
    }

    @Override
    public void playResourceSuccess() {
        // startPlayPage runs after both a play and a stop succeed; hideLoading waits for the
        // matching play-service event.
        PlayService.startPlayPage(this);
    }

    @Override
    public void playResourceError(ApiException e) {
        hideLoading();
    }

    @Override
    public void stopResourceSuccess() {
        PlayService.startPlayPage(this);
    }

    @Override
    public void stopResourceError(ApiException e) {
        hideLoading();
    }

    /**
     * Delivered on the main thread by EventBus's onEventMainThread convention; redraws the pages,
     * then shows the stored tip if there is one.
     */
    public void onEventMainThread(PlayServiceSuccessEvent event) {
        hideLoading();
        pageAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(playTip)) {
            Toaster.show(playTip);
        }
    }

    public void onEventMainThread(PlayServiceErrorEvent event) {
        hideLoading();
    }

    public void onEventMainThread(PlayServiceStopEvent event) {
        hideLoading();
        pageAdapter.notifyDataSetChanged();
    }

    private void scrollToSourceItem() {
        // Linear search for the first page whose srcid equals sourceId; with no match the pager
        // stays where it is.
        if (sourceId > 0) {
            int count = pageAdapter.getCount();
            for (int i = 0; i < count; i++) {
                MorningCallData item = pageAdapter.getItem(i);
                if (item.getSrcid() == sourceId) {
                    mViewPage.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    private void updateAlarmView(MorningCall morningCall) {
        if (morningCall != null) {
            // A positive alarm id means an alarm is set; zero or less shows the no-alarm row
            // instead.
            if (morningCall.getAlarmId() > 0) {
                mHasAlarm.setVisibility(View.VISIBLE);
                mNoAlarm.setVisibility(View.GONE);
                long time = morningCall.getTimer();
                // Times above ONE_DAY_SECOND are taken as absolute seconds and shown as a
                // month-day date plus a clock time; smaller values are seconds into the day and
                // are shown with week days.
                if (time > ChildrenSettingWakeUpActivity.ONE_DAY_SECOND) {
                    //date-time
                    mTvWeek.setText(getString(R.string.call_right,
                            DateUtil
                                    .parseDate(time * 1000, getString(R.string.date_format_m_d))));
                    mTvTimer.setText(DateUtil.getSimpleTime(time * 1000));
                } else {
                    mTvWeek.setText(getString(R.string.call_right,
                            formatWeekDays(morningCall.getWeekArray())));
                    long timeOfDay = DateUtil.parse2016DatetimeToTime();
                    // Example: 25200 seconds becomes 25,200,000 ms, seven hours past the base
                    // value from parse2016DatetimeToTime, and that sum is formatted.
                    time = time * 1000 + timeOfDay;
                    mTvTimer.setText(DateUtil.getSimpleTime(time));
                }
            } else {
                mHasAlarm.setVisibility(View.GONE);
                mNoAlarm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns an empty string for null or empty input. Seven entries give the every-day text
     * whatever their values; otherwise day numbers starting at 1 index WEEK_SIMPLE and are joined
     * with a full-width comma, e.g. [1,3] gives the weeks prefix, WEEK_SIMPLE[0], the comma and
     * WEEK_SIMPLE[2]. Days past the array's length are left out.
     */
    private String formatWeekDays(List<Integer> weeks) {
        String result = "";
        if (null == weeks || weeks.isEmpty()) {
            return result;
        } else {
            StringBuilder sb = new StringBuilder();
            if (weeks.size() == 7) {
                sb.append(getString(R.string.every_day));
            } else {
                sb.append(getString(R.string.weeks));
                String[] weekSimple = DateUtil.WEEK_SIMPLE;
                int index = 0;
                for (Integer day : weeks) {
                    if (day - 1 < weekSimple.length) {
                        sb.append(weekSimple[day - 1]);
                        if (index != weeks.size() - 1) {
                            sb.append("，");
                        }
                    }
                    index++;
                }
            }
            result = sb.toString();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and the extra decide; a returned intent without a MorningCall
        // under KEY_SETRESULT_DATA changes nothing.
        if (null != data) {
            switch (requestCode) {
                case INTENT_REQEST_CODE_ALARM:
                    Parcelable setData = data.getParcelableExtra("KEY_SETRESULT_DATA");
                    if (setData instanceof MorningCall) {
                        morningCall = (MorningCall) setData;
                        updateAlarmView(morningCall);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.rl_no_wake_up, R.id.rl_has_wake_up})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_wake_up:
            case R.id.rl_has_wake_up:
                // Taps are ignored while ivLoading is visible, that is until a fetch callback
                // hides it.
                if (ivLoading.getVisibility() == View.VISIBLE) {
                    return;
                }
                // With no alarm yet, an empty MorningCall is passed so the settings screen always
                // receives one.
                if (null == morningCall) {
                    morningCall = new MorningCall();
                }
                morningCall.setState(1);
                // Started for a result with INTENT_REQEST_CODE_ALARM so the edited alarm comes
                // back to onActivityResult.
                ChildrenSettingWakeUpActivity
                        .launch(this, INTENT_REQEST_CODE_ALARM, 2,
                                getString(R.string.title_activity_night_call), morningCall);
                EventAgent.onEvent("160");
                break;
        }
    }

    /**
     * forceShow is true only for the user-triggered path here, and shows the dialog even when
     * the stored guide flag is off.
     */
    private void showGuideDialog(boolean forceShow) {
        // The dialog also needs a current master; the reference is kept so onDestroy can dismiss
        // it.
        if (forceShow || SharedPreferencesUtil.isGuideNight()) {
            MasterDetail currentMaster = AccountUtil.getCurrentMaster();
            if (null != currentMaster) {
                guideDialog = DialogUtil
                        .showGuideDialog(this, currentMaster.isPuddingPLUS(),
                                R.string.guide_night);
            }
        }
    }
}
