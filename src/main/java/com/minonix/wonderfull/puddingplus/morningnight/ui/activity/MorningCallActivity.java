/*
 * Shows the morning-call screen: a pager of wake-up resources and a card for the current alarm. On
 * create it fills the pager from the presenter's local buffer, starts the loading animation and
 * asks the presenter for fresh data. getMorningCallSuccess or getMorningCallError stops the
 * animation, and on success the pager data is replaced, the pager scrolls to the resource passed
 * at launch and the alarm card is redrawn. Tapping an item's try action stops or plays that
 * resource through the play presenter, and EventBus play-service events hide the loading indicator
 * and refresh the pager, while tapping the alarm card opens the settings screen, whose result
 * updates the card and triggers a refetch.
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
import com.minonix.wonderfull.puddingplus.bean.PlayResourceReq;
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

/**
 * 晨间激活界面
 */
public class MorningCallActivity extends PlusBaseActivity
        implements MorningCallActivityView, PlayResView {


    /**
     * Intent extra read by readIntentData(); a missing extra gives -1 and launch(Context) passes 0,
     * and neither one scrolls the pager.
     */
    public static final String KEY_SOURCE_ID = "KEY_SOURCE_ID";

    /**
     * Resource id the pager scrolls to once server data arrives; zero or below means no scroll.
     */
    private int                         sourceId;
    private MorningCallActivityPresenter morningCallPresenter;
    private PlayResPresenter            playResPresenter;

    @Bind(R.id.rl_has_wake_up)   View     mHasAlarm;
    @Bind(R.id.rl_no_wake_up)    View     mNoAlarm;
    @Bind(R.id.tv_alarm_time)    TextView mTvTimer;
    @Bind(R.id.tv_week)          TextView mTvWeek;
    @Bind(R.id.viewpage)         ViewPager mViewPage;
    @Bind(R.id.tv_not_wake)      TextView tvNotWake;
    @Bind(R.id.iv_loading)                     ImageView       ivLoading;
    private AnimationDrawable loadingAnimation;

    /**
     * Holds only the most recently shown guide so onDestroy can dismiss it; a dialog shown again
     * by the tips button replaces the earlier one in this field.
     */
    private Dialog             guideDialog;
    private MorningCallPageAdapter pageAdapter;
    /**
     * Current alarm, taken from the local buffer, then from the first alarm the server returns, or
     * from the settings screen's result; it is handed to that screen on click.
     */
    private MorningCall            morningCall;
    /**
     * Tip for the resource last asked to play, toasted when a PlayServiceSuccessEvent arrives.
     */
    private String playTip;

    /**
     * Start Activity Method
     * @param context :
     */
    public static void launch(Context context) {
        // Passing 0 leaves the pager on its first page, since scrollToSourceItem only acts on
        // positive ids.
        launch(context, 0);
    }

    /**
     * Start Activity Method
     * @param context  : Context
     * @param sourceId : ResId
     */
    public static void launch(Context context, int sourceId) {
        Intent intent = new Intent(context, MorningCallActivity.class);
        intent.putExtra(KEY_SOURCE_ID, sourceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering this activity twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Intent data is read before initViews starts the request, so sourceId is set by the time
        // scrollToSourceItem can run.
        readIntentData();
        // initViews calls morningCallPresenter, so attachPresenter must already have run by this
        // point.
        initViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_morning_call;
    }

    @Override
    protected void attachPresenter() {
        morningCallPresenter = new MorningCallActivityPresenterImpl(this);
        // Both presenters report back to this activity through the MorningCallActivityView and
        // PlayResView callbacks below.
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

    /**
     * 收集Intent数据(ResId)
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which scrollToSourceItem ignores.
            sourceId = intent.getIntExtra(KEY_SOURCE_ID, -1);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        initTitleRightButton();
        initViewPager();
        // Buffered data fills the pager right away, so the screen is not empty while the request
        // started below is in flight.
        morningCall = morningCallPresenter.getMorLocalBufferData();
        if (morningCall != null) {
            pageAdapter.setData(morningCall.getList());
        }
        // begin animation
        loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();
        // The cast needs the ImageView's drawable to be an AnimationDrawable; a null drawable
        // skips starting it, and the reply callbacks then skip hiding ivLoading as well.
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        morningCallPresenter.getMorningCall(1);
        // At startup the guide shows only when the stored guide flag is set.
        showGuideDialog(false);
    }

    /**
     * 初始化右上角按钮
     */
    private void initTitleRightButton() {
        setTitleRightThree(R.drawable.ic_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuideDialog(true);
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        pageAdapter = new MorningCallPageAdapter(this,true);
        mViewPage.setAdapter(pageAdapter);
        pageAdapter.setOnCallBack(new MorningCallPageAdapter.OnMorningCallActiviCallback() {

            @Override
            public void onTry(int position) {
                // The loading indicator stays up until an error callback or a play-service event
                // calls hideLoading; playResourceSuccess and stopResourceSuccess do not hide it.
                MorningCallActivity.this.showLoading("");
                MorningCallData morningCallData = pageAdapter.getItem(position);
                HomePageCenterData data = new HomePageCenterData();
                data.setId(morningCallData.getSrcid());
                // The item counts as playing when the play cache is non-empty and the playing
                // resource id equals the item's srcid; a tap then stops it, otherwise it starts
                // this item.
                if (!TextUtils.isEmpty(PlayUtil.getPlayingCache())
                        && PlayUtil.getPlayingResId() == morningCallData.getSrcid()) {
                    playResPresenter.stopResource(AccountUtil.getCurrentMasterId(), data.getId());
                } else {
                    playResPresenter.playResource(AccountUtil.getCurrentMasterId(), data,
                            PlayResourceReq.ACT_CHILDREN_MORINING, false);
                    // The tip is taken only when starting playback, so the next success event
                    // toasts the tip of the item just started.
                    playTip = pageAdapter.getPlaTip(position);
                    // 数据统计
                    EventAgent.onEvent(position == 0 ? "154" :
                            position == 1 ? "156" :
                                    "241");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from staying attached to a destroyed
        // activity.
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * API request Callback
     * @param morningCallAlarm :
     */
    @Override
    public void getMorningCallSuccess(MorningCallAlarm morningCallAlarm) {
        // Hiding ivLoading here also unblocks onViewClick, which ignores taps while that view is
        // visible.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            ivLoading.setVisibility(View.GONE);
        }
        if (morningCallAlarm != null) {
            List<MorningCall> alarms = morningCallAlarm.getAlarms();
            // Only the first alarm is used. An empty or null list leaves the buffered data from
            // initViews() on screen, and the alarm views unchanged.
            if (alarms != null && !alarms.isEmpty()) {
                morningCall = alarms.get(0);
                List<MorningCallData> list = morningCall.getList();
                if (list != null && !list.isEmpty()) {
                    pageAdapter.setData(list);
                    // Scrolling runs after setData so the adapter's count and items already
                    // reflect the new list.
                    scrollToSourceItem();
                    updateAlarmView(morningCall);
                }
            }
        }
        // The prompt text is set on success and on error alike, even when the returned lists were
        // empty.
        tvNotWake.setText(R.string.morning_call_setting_weak_up);
    }

    /**
     * API RequestErrorCallback
     * @param e :
     */
    @Override
    public void getMorningCallError(ApiException e) {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            ivLoading.setVisibility(View.GONE);
        }
        tvNotWake.setText(R.string.morning_call_setting_weak_up);
    }

    @Override
    public void playResourceSuccess() {
        // Loading is not hidden here; the matching PlayService event does it.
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
     * PlayService Relative,当EventBus发出请求的时候,隐藏加载中的Loading动画
     * @param event :
     */
    public void onEventMainThread(PlayServiceSuccessEvent event) {
        hideLoading();
        // notifyDataSetChanged makes the pager rebind its pages after playback starts.
        pageAdapter.notifyDataSetChanged();
        // A null or empty tip shows no toast.
        if (!TextUtils.isEmpty(playTip)) {
            Toaster.show(playTip);
        }
    }

    /**
     * PlayService Relative,当EventBus发出请求的时候,隐藏加载中的Loading动画
     * @param event :
     */
    public void onEventMainThread(PlayServiceErrorEvent event) {
        hideLoading();
    }

    /**
     * PlayService Relative,当EventBus发出请求的时候,隐藏加载中的Loading动画
     * @param event :
     */
    public void onEventMainThread(PlayServiceStopEvent event) {
        hideLoading();
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * 滑动Item到启动时传入的资源所在的位置
     */
    private void scrollToSourceItem() {
        // Example: sourceId 7 with items whose srcids are 3, 7, 7 moves the pager to position 1;
        // the first match wins, and no match leaves the page unchanged.
        if (sourceId > 0) {
            int               count = pageAdapter.getCount();
            for (int i = 0; i < count; i++) {
                if (pageAdapter.getItem(i).getSrcid() == sourceId) {
                    mViewPage.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * 更新闹钟布局数据
     * @param morningCall :
     */
    private void updateAlarmView(MorningCall morningCall) {
        if (morningCall != null) {
            // A positive alarm id shows the alarm card; zero or below shows the empty card
            // instead.
            if (morningCall.getAlarmId() > 0) {
                mHasAlarm.setVisibility(View.VISIBLE);
                mNoAlarm.setVisibility(View.GONE);
                long timer = morningCall.getTimer();
                // A timer above this threshold is read as epoch seconds for a one-off alarm and
                // shown as a date; otherwise it is a seconds offset for a repeating alarm, e.g.
                // 3600 adds 3,600,000 ms to the base time from DateUtil.
                if (timer > ChildrenSettingWakeUpActivity.ONE_DAY_SECOND) {
                    // 单次
                    mTvWeek.setText(getString(R.string.call_week, DateUtil.parseDate(timer * 1000L,
                            getString(R.string.date_format_m_d))));
                    mTvTimer.setText(DateUtil.getSimpleTime(timer * 1000L));
                } else {
                    // 多次
                    mTvWeek.setText(
                            getString(R.string.call_week, formatWeekDays(morningCall.getWeekArray())));
                    long time = DateUtil.parse2016DatetimeToTime() + timer * 1000;
                    mTvTimer.setText(DateUtil.getSimpleTime(time));
                }
            } else {
                mHasAlarm.setVisibility(View.GONE);
                mNoAlarm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 格式化星期数据
     * @param weekDays :
     * @return :
     */
    private String formatWeekDays(List<Integer> weekDays) {
        // Null or empty input returns an empty string.
        String result = "";
        if (weekDays != null && !weekDays.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            // Seven entries read as every day; otherwise entries are 1-based indexes into
            // DateUtil.WEEK_SIMPLE joined with a full-width comma, e.g. [1, 3] gives the weeks
            // label, WEEK_SIMPLE[0], "，", WEEK_SIMPLE[2].
            if (weekDays.size() == 7) {
                builder.append(getString(R.string.every_day));
            } else {
                int index = 0;
                builder.append(getString(R.string.weeks));
                for (Integer i : weekDays) {
                    // Values past the end of WEEK_SIMPLE are skipped but still advance index.
                    if (i - 1 < DateUtil.WEEK_SIMPLE.length) {
                        builder.append(DateUtil.WEEK_SIMPLE[i - 1]);
                        if (index != weekDays.size() - 1) {
                            builder.append("，");
                        }
                    }
                    index++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, whatever the request code.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case INTENT_REQEST_CODE_ALARM:
                Parcelable parcelable =
                        data.getParcelableExtra("KEY_SETRESULT_DATA");
                // The returned alarm is shown at once, then a refetch brings the pager and card in
                // line with the server.
                if (parcelable instanceof MorningCall) {
                    morningCall = (MorningCall) parcelable;
                    updateAlarmView(morningCall);
                    morningCallPresenter.getMorningCall(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件集中处理
     * @param v :
     */
    @OnClick({ R.id.rl_has_wake_up, R.id.rl_no_wake_up })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_has_wake_up:
            case R.id.rl_no_wake_up:
                // Taps are ignored while the loading image is visible, that is until a
                // getMorningCall reply hides it.
                if (ivLoading.getVisibility() != View.VISIBLE) {
                    if (morningCall == null) {
                        // With no alarm yet, an empty MorningCall is created so the settings
                        // screen always receives a non-null object.
                        morningCall = new MorningCall();
                    }
                    morningCall.setState(1);
                    // The settings screen reports back through onActivityResult with
                    // INTENT_REQEST_CODE_ALARM.
                    ChildrenSettingWakeUpActivity.launch(this, INTENT_REQEST_CODE_ALARM,
                            1,
                            getString(R.string.title_activity_morning_call), morningCall);
                    // 数据统计
                    EventAgent.onEvent("153");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示Guide弹框
     * @param forceShow : show it even when the stored guide flag is off
     */
    private void showGuideDialog(boolean forceShow) {
        MasterDetail masterDetail = AccountUtil.getCurrentMaster();
        // The dialog needs a current master; forceShow only bypasses the stored guide flag.
        if ((forceShow || SharedPreferencesUtil.isGuideMorning()) && masterDetail != null) {
            guideDialog = DialogUtil.showGuideDialog(this, masterDetail.isPuddingPLUS(),
                    R.string.guide_morning);
        }
    }

    /**
     * Request code for the wake-up settings screen, matched in onActivityResult.
     */
    public static final int INTENT_REQEST_CODE_ALARM = 100;

}
