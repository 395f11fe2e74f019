/*
 * Shows the item being played: its cover, blurred background, title, length, category, volume bar,
 * favorite toggle and play/stop/skip buttons. The static starters pack a HomePageCenterData and
 * origin flags into the intent. onCreate reads them back, prepares the views and binds the data.
 * onResume either requests playback or shows the playing state, depending on what PlayUtil
 * reports. Button presses go to two presenters: one handles scene checks, volume and favorites,
 * the other handles play and stop. Their callbacks, EventBus events from the play service and a
 * push broadcast then move the screen between loading, playing and stopped states. While the
 * loading state is shown, the visible loading icon doubles as a "busy" flag that gates the
 * favorite updates and the push refresh.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.home.entity.PlayInfoContent;
import com.minonix.pudding.home.entity.PlayInfoData;
import com.minonix.pudding.home.entity.PlayInfoExtras;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.event.PlayServiceErrorEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceStopEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceSuccessEvent;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.activity.InteractiveStoryListActivity;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayPagePresenter;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayPagePresenterImpl;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenter;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenterImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayPageView;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayResView;
import com.minonix.wonderfull.puddingplus.push.PuddingPushConstant;
import com.minonix.wonderfull.puddingplus.service.PlayService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.blur.StackBlur;

public class PlayPageActivity extends PlusBaseActivity implements PlayPageView,PlayResView {

    private final static String TAG = PlayPageActivity.class.getSimpleName();

    /**
     * Extra keys for the origin flags; each starter writes them and readIntentData reads them back
     * with false as the default.
     */
    public static final String KEY_FORM_COLLECTION = "FORM_COLLECTION";
    public static final String KEY_FORM_LIST = "FORM_LIST";
    public static final String KEY_FORM_HOMEPAGE = "FORM_HOMEPAGE";
    public static final String KEY_FORM_GROWTHPATH = "FORM_GROWTHPATH";

    public static final String KEY_FORM_TYPE = "KEY_FORM_TYPE";

    // 特殊类型：起床、晚安、历史、互动故事、布丁历史
    public static final int TYPE_MORNING_CALL = 1;
    public static final int TYPE_NIGHT_CALL = 2;
    public static final int TYPE_HISTORY = 3;
    public static final int TYPE_INTTERSTORY = 4;
    public static final int TYPE_PUDDING_HISTORY = 5;

    /**
     * Read only in readIntentData and never written by the starters in this class. Any non-null
     * value makes exitPage launch the home page instead of finishing.
     */
    private static final String KEY_FROM = "key_from";
    private String fromKey;


    /**
     * Filled by the view binder during setup and cleared on unbind; valid only between those two
     * calls.
     */
    @Bind(R.id.back) View mBack;
    @Bind(R.id.palypage_bg) ImageView mPalyPageBg;
    @Bind(R.id.face_bg) ImageView mFaceBg;
    @Bind(R.id.face_iv) ImageView mFaceIv;

    @Bind(R.id.play_previous) ImageView mPlayPreIv;
    @Bind(R.id.loading_res) ImageView mLoadingResIv;
    @Bind(R.id.play_res) View mPlayResIv;
    @Bind(R.id.stop_res) View mStopResIv;
    @Bind(R.id.play_next) ImageView mPlayNextIv;
    @Bind(R.id.res_name) TextView mResName;
    @Bind(R.id.category_name) TextView mResCategoryName;
    @Bind(R.id.tv_total_time) TextView mTvLength;
    @Bind(R.id.playpage_volume) SeekBar mVolumeSeekBar;
    @Bind(R.id.ll_select_voice) LinearLayout mLlSelectVoice;
    @Bind(R.id.iv_voice) ImageView mIvVoice;

    @Bind(R.id.view_hide_voice) View mViewHideSelectVoice;

    @Bind(R.id.iv_collection) ImageView mIvCollection;

    /**
     * Stays 0 when the intent has no type extra, which matches none of the special types, so
     * playback falls back to ACT_CURRENT.
     */
    private int formType; // 特殊类型
    private boolean fromCollection;
    private boolean fromList;
    private boolean fromHomePage;
    private boolean fromGrowthPath;
    private HomePageCenterData playData;
    private String categoryName;
    private Animation rotateAnimation;
    private AnimationDrawable loadingAnimation;
    private PlayPagePresenter playPagePresenter;
    private PlayResPresenter playResPresenter;
    /**
     * Mirror the current item's favorite state; the collection callbacks update them only after
     * checking the response matches the item still shown.
     */
    private boolean favorite;
    private int favoriteId;
    /**
     * Pixel distance, 150dp converted, that the voice panel slides; show and hide move it by
     * exactly this amount in opposite directions.
     */
    private int voiceHeight;
    private MasterDetail masterDetail;
    private int resId;
    private int pid;
    /**
     * Set in onPause and read in onResume, so returning to the page does not restart an item the
     * user left stopped.
     */
    private boolean paused;
    private String src;
    /**
     * Compared against "voice" in exitPage, playPrevious and playNext to choose between the master
     * actions and the normal ones.
     */
    private String playSource = "app";
    private String currentMcid;
    /**
     * Stays -1 until the push receiver stores the broadcast's push id; updateCategoryVisibility
     * reads it to decide whether the category label shows.
     */
    private int pushId = -1;
    /**
     * Kept so onDestroy can dismiss a scene hint dialog that is still open.
     */
    private CustomDialog sceneDialog = null;
    /**
     * True only when formType is TYPE_INTTERSTORY; openPlayList uses it to choose the interactive
     * story list over the normal play list.
     */
    private boolean interactiveStory;

    /**
     * Last non-empty cover URL loaded; buildPlayListData passes it on so the play list can show
     * the same image.
     */
    private String imageUrl;

    /**
     * Each of these overloads funnels into the seven-argument starter, filling the flags it omits
     * with false. Apart from this one, they also pass type 0.
     */
    public static void startPlayPageActivity(Activity activity, HomePageCenterData data, String categoryName,int type) {
        startPlayPageActivity(activity, data, categoryName, false, false, false, type);
    }

    public static void startPlayPageActivity(Activity activity, HomePageCenterData data, String categoryName,
                                             boolean fromCollection) {
        startPlayPageActivity(activity, data, categoryName, fromCollection, false);
    }

    public static void startPlayPageActivity(Activity activity, HomePageCenterData data, String categoryName,
                                             boolean fromCollection, boolean fromList) {
        startPlayPageActivity(activity, data, categoryName, fromCollection, fromList, false);
    }

    public static void startPlayPageActivity(Activity activity, HomePageCenterData data, String categoryName,
                                             boolean fromCollection, boolean fromList, boolean fromHomePage) {
        startPlayPageActivity(activity, data, categoryName, fromCollection, fromList, fromHomePage,0);
    }

    /**
     * The extra keys written here must match the ones read in readIntentData. The growth-path flag
     * is written only by startPlayPageActivityGrowthPlan.
     */
    public static void startPlayPageActivity(Activity activity, HomePageCenterData data, String categoryName,
                                             boolean fromCollection, boolean fromList, boolean fromHomePage,int type) {
        Intent intent = new Intent(activity, PlayPageActivity.class);
        // The data goes in through a Bundle merged by putExtras, so readIntentData can fetch it
        // with getParcelableExtra under the same key.
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", data);
        intent.putExtras(bundle);
        intent.putExtra("EXTRA_PLAY_CATEGORY_NAME", categoryName);
        intent.putExtra(KEY_FORM_COLLECTION, fromCollection);
        intent.putExtra(KEY_FORM_LIST, fromList);
        intent.putExtra(KEY_FORM_HOMEPAGE, fromHomePage);
        intent.putExtra(KEY_FORM_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * Same as the full starter but forces TYPE_INTTERSTORY, which makes startPlayResource use
     * ACT_INTERSTORY and the category link open the story list.
     */
    public static void startPlayPageActivityInterStoroy(Activity activity, HomePageCenterData data, String categoryName,
                                                        boolean fromCollection, boolean fromList, boolean fromHomePage) {
        startPlayPageActivity(activity, data, categoryName, fromCollection, fromList, fromHomePage,TYPE_INTTERSTORY);
    }

    /**
     * Forces TYPE_PUDDING_HISTORY, which lets onCategoryClick always open the play list and leaves
     * playback on ACT_CURRENT.
     */
    public static void startPlayPageActivityPuddingHistory(Activity activity, HomePageCenterData data, String categoryName,
                                                                boolean fromCollection, boolean fromList, boolean fromHomePage) {
        startPlayPageActivity(activity, data, categoryName, fromCollection, fromList, fromHomePage,TYPE_PUDDING_HISTORY);
    }

    /**
     * Writes only the data, the category name and the growth-path flag. readIntentData therefore
     * sees false for the other three flags and 0 for the type.
     */
    public static void startPlayPageActivityGrowthPlan(Activity activity, HomePageCenterData data, String categoryName) {
        Intent intent = new Intent(activity, PlayPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", data);
        intent.putExtras(bundle);
        intent.putExtra("EXTRA_PLAY_CATEGORY_NAME", categoryName);
        intent.putExtra(KEY_FORM_GROWTHPATH, true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // an earlier call already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Paired with unregisterPushReceiver in onDestroy; the receiver must stay registered for
        // the whole life of the page.
        registerPushReceiver();

        // Order matters. readIntentData fills playData and formType, initViews sets up the
        // animations and the volume bar, and bindPlayData then dereferences playData. If the
        // intent carries no EXTRA_PLAY_DATA, bindPlayData throws a NullPointerException.
        readIntentData();
        initViews();
        bindPlayData();

        // Hides the previous/next buttons for morning, night and history calls. The state methods
        // show them again, so onPlayInfoUpdated hides them afresh when the content is one of these
        // kinds.
        if (isCallType()) {
            hideSkipButtons();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_play_page;
    }

    /**
     * Both presenters receive this activity as their view; they are usable only between this call
     * and detachPresenter, which nulls them.
     */
    @Override
    protected void attachPresenter() {
        playPagePresenter = new PlayPagePresenterImpl(this);
        playPagePresenter.attachView(this);

        playResPresenter = new PlayResPresenterImpl(this);
        playResPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        playPagePresenter.detachView();
        playPagePresenter = null;

        playResPresenter.detachView();
        playResPresenter = null;
    }

    /**
     * One switch serves every bound button. The two voice-panel targets share the 200 ms hide, and
     * the favorite toggle records its statistics event after sending the request.
     */
    @OnClick({R.id.back, R.id.play_previous, R.id.play_res, R.id.stop_res,
            R.id.play_next, R.id.category_name, R.id.iv_voice,
            R.id.view_hide_voice, R.id.ll_select_voice,R.id.iv_collection})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                exitPage();
                break;

            case R.id.play_previous:
                // 播放上一条
                playPrevious();
                break;

            case R.id.play_res:
                // 播放资源
                startPlayResource();
                break;

            case R.id.stop_res:
                // 停止播放资源
                stopPlayResource();
                break;

            case R.id.play_next:
                // 播放下一条
                playNext();
                break;

            case R.id.category_name:
                onCategoryClick();
                break;

            case R.id.iv_voice:
                // 显示选择声音选项界面
                showVoicePanel();
                break;

            case R.id.ll_select_voice:
            case R.id.view_hide_voice:
                // 隐藏选择声音选项界面
                hideVoicePanel(200);
                break;

            case R.id.iv_collection:
                toggleCollection();
                // The statistics event is recorded for each press, whether the toggle added or
                // removed the favorite.
                EventAgent.onEvent("133");
                break;

            default:
                break;
        }
    }

    /**
     * If this item is not playing and the page has not been paused, playback is requested. After a
     * pause, only the paused flag is cleared. If the item is already playing, or playData is null,
     * the playing state is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //检测是否播放，以及播放内容
        if (playData != null && !PlayUtil.isPlaying(playData.getPid(), playData.getId())) {
            // 未暂停过则开始播放
            if (!paused) {
                startPlayResource();
                EventAgent.onEvent("232");
            } else {
                paused = false;
                PlayService.startPlayPage(this, true);
            }
        } else {
            // 播放中
            showPlayingState();
            PlayService.startPlayPage(this, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause before the play page is stopped, so the next onResume takes the
        // no-replay branch.
        paused = true;
        PlayService.stopPlayPage(this);
    }

    // 取得界面数据
    private void readIntentData() {
        // Everything read here has a default, so a starter that omits an extra yields false, 0 or
        // null rather than an error.
        Intent intent = getIntent();
        if (null != intent) {

            Parcelable parcelable = intent.getParcelableExtra("EXTRA_PLAY_DATA");
            // The instanceof test also rejects null, so playData stays null for a missing or
            // foreign parcelable.
            if (null != parcelable && parcelable instanceof HomePageCenterData) {
                playData = (HomePageCenterData) parcelable;
            }

            categoryName = intent.getStringExtra("EXTRA_PLAY_CATEGORY_NAME");

            fromCollection = intent.getBooleanExtra(KEY_FORM_COLLECTION, false);
            fromList = intent.getBooleanExtra(KEY_FORM_LIST, false);
            fromHomePage = intent.getBooleanExtra(KEY_FORM_HOMEPAGE, false);
            fromGrowthPath = intent.getBooleanExtra(KEY_FORM_GROWTHPATH, false);
            formType = intent.getIntExtra(KEY_FORM_TYPE, 0);
            if (formType == TYPE_INTTERSTORY) {
                interactiveStory = true;
            }

            intent = getIntent();
            fromKey = intent.getStringExtra(KEY_FROM);
            // None of the starters in this class write this extra. When it is present, the current
            // master id is switched here, before bindPlayData reads the current master and master
            // id.
            currentMcid = intent.getStringExtra("EXTRA_CURRENT_MCID");

            // 如果当前MCID不为空，则设置为当前MCID
            if (null != currentMcid) {
                AccountUtil.setCurrentMasterId(currentMcid);
            }

        }
    }


    // 还原为默认界面
    private void initViews() {
        // The cast needs the loading image in the layout to carry an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) mLoadingResIv.getDrawable();
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_roating_palypage);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);

        // hideVoicePanel(0) shifts the panel down by voiceHeight at once and hides it. After that,
        // each show/hide pair moves it up and back by the same amount, so the two calls must
        // alternate.
        voiceHeight = Util.dip2px(this, 150);
        hideVoicePanel(0);

        setVolumeSeekBarEnable(true);
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's range is 0 to 100 after bindPlayData sets the max; the value is sent
                // only when the finger lifts, not on every step.
                double volume = seekBar.getProgress() / 1.0;
                changeVolume(volume);
            }
        });

        adjustCoverSize();
        // At this point favorite is still false, because bindPlayData runs later. bindPlayData then
        // sets the real value and applies it to the icon.
        setCollectedState(favorite);
    }


    // 取得界面数据后设置
    private void bindPlayData() {
        // playData must be non-null here. The length is shown only when the title is non-empty;
        // otherwise the duration view keeps its layout state.
        mResName.setText(playData.getTitle());
        if (!TextUtils.isEmpty(playData.getTitle())) {
            setTotalTime(playData.getLength());
        }
        favoriteId = playData.getFavoriteId();
        src = playData.getSrc();
        resId = playData.getId();
        pid = playData.getPid();
        favorite = playData.isFavorite();
        setCollectedState(favorite);

        setCategoryName(categoryName);
        updateCategoryVisibility();

        // When this item is already the one playing and has no cover URL, the image cached by
        // PlayUtil for the playing item is used instead.
        if (PlayUtil.isPlaying(pid, resId) && TextUtils.isEmpty(playData.getCateImageUrl())) {
            playData.setCateImageUrl(PlayUtil.getPlayingImage());
        }

        loadCoverImage(playData.getCateImageUrl());

        // The max is set before initVolume so the stored volume lands on the 0 to 100 scale the
        // seek bar reports back.
        mVolumeSeekBar.setMax(100);
        initVolume();
    }

    private void initVolume() {
        this.masterDetail = AccountUtil.getCurrentMaster();
        if (null != masterDetail) {
            // Multiplying by 1.0 makes a double and the cast truncates, so a stored volume of 37.8
            // shows as 37.
            int progress = (int)(masterDetail.getVolume() * 1.0);
            mVolumeSeekBar.setProgress(progress);
        }
    }

    private void loadCoverImage(String cateImageUrl) {

        // An empty URL leaves imageUrl unchanged and shows the default covers. A load failure
        // changes nothing, so the previous cover stays on screen.
        if (!TextUtils.isEmpty(cateImageUrl)) {
            imageUrl = cateImageUrl;
            ImageLoadUtil.loadBitmapForUrlDiskSource(cateImageUrl, new ImageLoadUtil.ImageLoadCallback() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    // The load finishes asynchronously, so the result is dropped if the page is
                    // already closing.
                    if (!isFinishing()) {
                        setCoverBitmap(resource);
                    }
                }

                @Override
                public void onException(Exception e) {

                }
            });
        } else {
            setCoverBitmap(null);
        }
    }

    private void setCoverBitmap(Bitmap bitmap) {
        try {
            Bitmap blurBitmap = null;
            // Without a bitmap, two default drawables are decoded and only the background copy is
            // blurred. With one, a scaled copy from getPlayBgBitmap at 1024 is blurred with radius
            // 20 for the background.
            if (null == bitmap) {
                bitmap = BitmapUtil.decodeResource(R.drawable.cover_playing_default);
                blurBitmap = BitmapUtil.decodeResource(R.drawable.cover_play_default);
                blurBitmap = StackBlur.blurNatively(blurBitmap, 20, false);
            } else {
                blurBitmap = BitmapUtil.getPlayBgBitmap(bitmap, 1024);
                blurBitmap = StackBlur.blurNatively(blurBitmap, 20, false);
            }
            mFaceIv.setImageBitmap(bitmap);
            mPalyPageBg.setImageBitmap(blurBitmap);
        } catch (OutOfMemoryError oe) {
            // If decoding or blurring runs out of memory, the same defaults are set straight from
            // resources, without blurring.
            mFaceIv.setImageResource(R.drawable.cover_playing_default);
            mPalyPageBg.setImageResource(R.drawable.cover_play_default);
        }
    }

    private void updateCategoryVisibility() {
        // Only a push of the master-originated update type hides the label; any other push id,
        // including -1, shows it when the text is non-empty.
        if (PuddingPushConstant.MSGTYPE_HOMEPAGE_STATE_UPDATE == pushId) {
            showCategoryIfNotEmpty();
        } else if (PuddingPushConstant.MSGTYPE_HOMEPAGE_STATE_UPDATE_FROM_MASTER == pushId) {
            mResCategoryName.setVisibility(View.GONE);
        } else {
            showCategoryIfNotEmpty();
        }
        // startsWith is true for empty text, so an empty label is hidden too. For example, text ""
        // gives true and GONE, just like the "no album" text itself.
        if (getString(R.string.s_not_album_info).startsWith(mResCategoryName.getText().toString())) {
            mResCategoryName.setVisibility(View.GONE);
        }
    }

    private void showCategoryIfNotEmpty() {
        if (!TextUtils.isEmpty(mResCategoryName.getText().toString())) {
            mResCategoryName.setVisibility(View.VISIBLE);
        } else {
            mResCategoryName.setVisibility(View.GONE);
        }
    }

    private void setCategoryName(String categoryName) {
        if (TextUtils.isEmpty(categoryName)) {
            mResCategoryName.setText("");
        } else {
            mResCategoryName.setText(this.categoryName);
        }
    }

    private void setTotalTime(long seconds) {
        // The old and new duration strings are measured at 13sp. If their widths differ, the
        // title's end padding becomes the new width plus 10dp, so the title stops before the
        // duration text. For example, a 60px string at 3x density gives 60 + 30 = 90px.
        String totalTimeStr = DateUtil.formatPlayTotalTime(seconds);
        Paint paint = new Paint();
        float scaledPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        paint.setTextSize(scaledPixels);
        float preWidth = paint.measureText(mTvLength.getText().toString());
        float endWidth = totalTimeStr == null ? 0 : paint.measureText(totalTimeStr);
        int startPadding = Util.dip2px(getApplicationContext(), 10);
        int endPadding = (int) (endWidth + Util.dip2px(getApplicationContext(), 10));
        if (preWidth != endWidth) {
            mResName.setPadding(startPadding, 0, endPadding, 0);
        }
        // The view is made visible first and hidden again only when the formatted string is empty;
        // the text is set in both cases.
        if (mTvLength.getVisibility() != View.VISIBLE) {
            mTvLength.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(totalTimeStr)) {
            mTvLength.setVisibility(View.GONE);
        }
        mTvLength.setText(totalTimeStr);

    }

    public void setVolumeSeekBarEnable(boolean enable) {
        // The null check lets this public method run before binding. The bar is disabled while a
        // volume change is pending and re-enabled by either volume callback.
        if (null != mVolumeSeekBar) {
            mVolumeSeekBar.setEnabled(enable);
            mVolumeSeekBar.setClickable(enable);
            mVolumeSeekBar.setSelected(enable);
            mVolumeSeekBar.setFocusable(enable);
        }
    }

    // 根据屏幕大小计算封面大小
    private void adjustCoverSize() {

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        MLog.logi(TAG, "screenWidth:" + screenWidth + "  screenHeight: " + screenHeight);

        ViewGroup.LayoutParams faveBgLP = mFaceBg.getLayoutParams();
        ViewGroup.LayoutParams faveIvLP = mFaceIv.getLayoutParams();

        // The starting 300dp is replaced in every branch. The height is in pixels: below 1000
        // gives 210dp, 1000 to 1919 gives 250dp, and 1920 or more gives 300dp.
        int destFaveBgLength = Util.dip2px(this, 300);
        if (screenHeight < 1000) {
            destFaveBgLength = Util.dip2px(this, 210);
        } else if (screenHeight >= 1000 && screenHeight < 1920) {
            destFaveBgLength = Util.dip2px(this, 250);
        } else if (screenHeight >= 1920) {
            destFaveBgLength = Util.dip2px(this, 300);
        }
        // The cover sits 15dp inside its frame, so a 1920px-tall screen gets a 300dp frame and a
        // 285dp image.
        int destFaceIvLength = destFaveBgLength - Util.dip2px(this, 15);

        MLog.logi(TAG, "destFaveIvLength: " + destFaceIvLength + "  destFaveBgLength: " + destFaveBgLength);

        faveBgLP.height = destFaveBgLength;
        faveBgLP.width = destFaveBgLength;
        mFaceBg.setLayoutParams(faveBgLP);

        faveIvLP.height = destFaceIvLength;
        faveIvLP.width = destFaceIvLength;
        mFaceIv.setLayoutParams(faveIvLP);

    }

    private void setCollectedState(boolean isFavorite) {
        // Only the selected flag changes; the drawable that reflects it is chosen by the state
        // methods, which set either the selector or the disabled icon.
        if (isFavorite) {
            mIvCollection.setSelected(true);
        } else {
            mIvCollection.setSelected(false);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs before exitPage, so exitPage may still launch the home page
        // after the back handling.
        super.onBackPressed();
        exitPage();
    }

    private void exitPage() {
        // Either the voice source or any KEY_FROM extra sends the user to the home page instead of
        // just closing this page.
        if ("voice".equalsIgnoreCase(playSource) || null != fromKey) {
            HomePageActivity.launch(this);
        } else {
            finish();
        }
    }

    private void startPlayResource() {
        // Collection origin wins over every type. Next come the call types, then the interactive
        // story; anything else, including type 5, plays with ACT_CURRENT.
        if (fromCollection) {
            //播放收藏列表
           requestPlayByType(PlayResourceReq.ACT_COLLECTION);
        } else {

        if(isCallType()){//播放早安中安晚安
          playByFormType();
        }else if (isInteractiveStoryType()) {
            requestPlayByType(PlayResourceReq.ACT_INTERSTORY);
        } else {
            //播放所有
            requestPlayByType(PlayResourceReq.ACT_CURRENT);
        }
    }
    }

    private void playPrevious() {
        //播放上一条
        if ("voice".equalsIgnoreCase(playSource)) {
            requestPlayByType(PlayResourceReq.ACT_MASTER_PRE);
        } else {
            requestPlayByType(PlayResourceReq.ACT_PRE);
        }
    }

    private void playNext() {
        //播放下一条
        if ("voice".equalsIgnoreCase(playSource)) {
            requestPlayByType(PlayResourceReq.ACT_MASTER_NEXT);
        } else {
            requestPlayByType(PlayResourceReq.ACT_NEXT);
        }
    }

    private void requestPlayByType(int playType) {

        // The current master is fetched lazily, so a master that was null in initVolume can still
        // be found here.
        if (null == masterDetail) {
            masterDetail = AccountUtil.getCurrentMaster();
        }
        // The scene path does not show the loading state yet. getMasterSceneSuccess decides
        // whether to play, and only then switches to loading.
        if (null != masterDetail && masterDetail.isPuddingPLUS()) {
            playPagePresenter.getMasterScene(playData, playType);
        } else {
            showLoadingState();
            String masterId = AccountUtil.getCurrentMasterId();
            playResPresenter.playResource(masterId, playData, playType, false);
        }

    }

    private void stopPlayResource() {
        // The loading state lasts until stopResourceSuccess or stopResourceError, or a
        // play-service event, replaces it; playData must be non-null for its id.
        showLoadingState();
        String masterId = AccountUtil.getCurrentMasterId();
        playResPresenter.stopResource(masterId, playData.getId());
    }

    private void showPlayingState() {

        mPlayPreIv.setEnabled(true);
        mPlayNextIv.setEnabled(true);
        mIvVoice.setEnabled(true);
        mPlayPreIv.setImageResource(R.drawable.btn_play_previous);
        mPlayNextIv.setImageResource(R.drawable.btn_play_next);
        mIvVoice.setImageResource(R.drawable.icon_voice);

        // The favorite button is disabled whenever the master-play preference is set, even though
        // the other controls are enabled.
        if (SharedPreferencesUtil.getMasterPlay()) {
            mIvCollection.setEnabled(false);
            mIvCollection.setImageResource(R.drawable.icon_collection_play_page_disable);
        } else {
            mIvCollection.setEnabled(true);
            mIvCollection.setImageResource(R.drawable.collection_play_page_selector);
        }

        mPlayResIv.setVisibility(View.GONE);
        mStopResIv.setVisibility(View.VISIBLE);
        mLoadingResIv.setVisibility(View.GONE);
        // Stops the loading frames that showLoadingState left running, and starts the cover
        // rotation if it is not already attached.
        loadingAnimation.stop();
        startFaceAnimation();
        // Always shows the skip buttons again; callers that need them hidden must hide them after
        // this call, as onPlayInfoUpdated does.
        showSkipButtons();
    }

    private void showStoppedState() {

        mPlayPreIv.setEnabled(true);
        mPlayNextIv.setEnabled(true);
        mIvVoice.setEnabled(true);
        mPlayPreIv.setImageResource(R.drawable.btn_play_previous);
        mPlayNextIv.setImageResource(R.drawable.btn_play_next);
        mIvVoice.setImageResource(R.drawable.icon_voice);

        if (SharedPreferencesUtil.getMasterPlay()) {
            mIvCollection.setEnabled(false);
            mIvCollection.setImageResource(R.drawable.icon_collection_play_page_disable);
        } else {
            mIvCollection.setEnabled(true);
            mIvCollection.setImageResource(R.drawable.collection_play_page_selector);
        }

        mPlayResIv.setVisibility(View.VISIBLE);
        mStopResIv.setVisibility(View.GONE);
        mLoadingResIv.setVisibility(View.GONE);
        loadingAnimation.stop();
        // Stops the cover rotation so the cover is drawn still while stopped; the play button
        // replaces the stop button.
        stopFaceAnimation();

        showSkipButtons();
    }

    private void showLoadingState() {

        // Disables every control that could send a new request. The visible loading icon is also
        // what isNotLoading checks, so the favorite callbacks and push refreshes hold off.
        mPlayPreIv.setEnabled(false);
        mPlayNextIv.setEnabled(false);
        mIvCollection.setEnabled(false);
        mIvVoice.setEnabled(false);
        mPlayPreIv.setImageResource(R.drawable.btn_previous_d);
        mPlayNextIv.setImageResource(R.drawable.btn_next_d);
        mIvCollection.setImageResource(R.drawable.icon_collection_play_page_disable);
        mIvVoice.setImageResource(R.drawable.icon_voice_disable);

        mPlayResIv.setVisibility(View.GONE);
        mStopResIv.setVisibility(View.GONE);
        mLoadingResIv.setVisibility(View.VISIBLE);
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        stopFaceAnimation();

        showSkipButtons();
    }

    private void hideSkipButtons() {
        // each button goes with its word
        ((View) mPlayPreIv.getParent()).setVisibility(View.INVISIBLE);
        ((View) mPlayNextIv.getParent()).setVisibility(View.INVISIBLE);
    }

    private void showSkipButtons() {
        ((View) mPlayPreIv.getParent()).setVisibility(View.VISIBLE);
        ((View) mPlayNextIv.getParent()).setVisibility(View.VISIBLE);
    }

    private void startFaceAnimation() {
        if (null != rotateAnimation) {
            // Starting only when no animation is attached stops repeated playing-state calls from
            // resetting the rotation to its start angle.
            if (null == mFaceIv.getAnimation()) {
                mFaceIv.startAnimation(rotateAnimation);
            }
        }
    }

    private void stopFaceAnimation() {
        if (null != rotateAnimation) {
            // Clearing removes the animation, so the next startFaceAnimation begins a fresh
            // rotation.
            mFaceIv.clearAnimation();
        }
    }

    private void changeVolume(double volume) {
        // The bar stays disabled until changePuddingVolumeSuccess or changePuddingVolumeError
        // re-enables it, so only one change is in flight at a time.
        setVolumeSeekBarEnable(false);
        playPagePresenter.changePuddingVolume(volume);
    }



    private boolean isCallType() {
        // Inclusive range check: formType 3 gives true, 4 and 0 give false.
        return formType >= TYPE_MORNING_CALL && formType <= TYPE_HISTORY;
    }

    private boolean isInteractiveStoryType() {
        return formType == TYPE_INTTERSTORY;
    }

    private boolean isPuddingHistoryType() {
        return formType == TYPE_PUDDING_HISTORY;
    }

    private void onCategoryClick() {
        // From the home page, the list opens only when there is a category name. From a list,
        // finish returns to it instead of opening a second one. History always opens the list.
        // Growth-path pages open it, and any other origin does nothing.
        if (fromHomePage) {
            if (!TextUtils.isEmpty(categoryName)) {
                openPlayList();
            }
        } else if (fromCollection) {
            if (fromList) {
                finish();
            } else {
                openPlayList();
            }
        } else if(isPuddingHistoryType()){
            openPlayList();
        }else {
            if (fromList) {
                finish();
            } else if (fromGrowthPath) {
                openPlayList();
            }
        }
    }

    private void openPlayList() {
        // Interactive stories open their own list keyed by the category id pid; all others get a
        // play list built from this page's fields.
        if (interactiveStory) {
            InteractiveStoryListActivity.launch(this, pid, "");
        } else {
            HomePageCenterData homePageCenterData = buildPlayListData();
            PlayListActivity.launch(this, homePageCenterData);
        }
    }

    /**
     * 构造播放列表数据
     */
    private HomePageCenterData buildPlayListData() {

        HomePageCenterData homePageCenterData = null;
        if (null != homePageCenterData) {
            return homePageCenterData;
        } else {
            homePageCenterData = new HomePageCenterData();
        }
        // The list entry uses the category name as its title, the last cover URL or "" as its
        // image, "tag" as its act and pid as its id.
        homePageCenterData.setTitle(categoryName);
        String url = "";
        if (!TextUtils.isEmpty(imageUrl)) {
            url = imageUrl;
        }

        homePageCenterData.setUrl(url);
        homePageCenterData.setAct("tag");
        homePageCenterData.setId(pid);

        return homePageCenterData;
    }

    private void showVoicePanel() {

        // During the 200 ms slide, the voice icon and both panel targets are disabled so a tap
        // cannot start a second translation; the panel targets come back on at the end.
        mLlSelectVoice.animate()
                .translationYBy(-voiceHeight)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIvVoice.setEnabled(false);
                        mLlSelectVoice.setVisibility(View.VISIBLE);
                        mViewHideSelectVoice.setVisibility(View.VISIBLE);

                        mLlSelectVoice.setEnabled(false);
                        mViewHideSelectVoice.setEnabled(false);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLlSelectVoice.setEnabled(true);
                        mViewHideSelectVoice.setEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();


    }

    private void hideVoicePanel(final int duration) {
        mLlSelectVoice.animate()
                .translationYBy(voiceHeight)
                .setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mLlSelectVoice.setEnabled(false);
                        mViewHideSelectVoice.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLlSelectVoice.setVisibility(View.GONE);
                        mViewHideSelectVoice.setVisibility(View.GONE);
                        if (0 != duration) {
                            mIvVoice.setEnabled(true);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    @Override
    public void playResourceSuccess() {
        // The screen state does not change here; it waits for PlayServiceSuccessEvent or an error
        // event to leave the loading state.
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        PlayService.startPlayPage(this, true);
    }

    @Override
    public void playResourceError(ApiException e) {
        if (null != e) {
            // The server error code is mapped to a message, with the generic start-error text used
            // when the mapping is empty or there is no exception.
            String errorStr = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (!TextUtils.isEmpty(errorStr)) {
                Toaster.show(errorStr);
            } else {
                Toaster.show(R.string.play_start_error);
            }
        } else {
            Toaster.show(R.string.play_start_error);
        }

        showStoppedState();
    }

    @Override
    public void stopResourceSuccess() {
        // Unlike the play callback, this does not pass true; the screen stays in loading until a
        // stop event or other state change arrives.
        PlayService.startPlayPage(this);
    }

    @Override
    public void stopResourceError(ApiException e) {
        if (null != e) {
            String errorStr = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (!TextUtils.isEmpty(errorStr)) {
                Toaster.show(errorStr);
            } else {
                Toaster.show(R.string.play_stop_error);
            }
        } else {
            Toaster.show(R.string.play_stop_error);
        }

        // A failed stop means playback goes on, so the playing state is restored after the
        // message.
        showPlayingState();
    }

    /**
     * EventBus delivers these on the main thread, choosing the method by its name and parameter
     * type, so UI changes are allowed here.
     */
    public void onEventMainThread(PlayServiceSuccessEvent event) {
        onPlayInfoUpdated(event.getPlayInfoData());
    }

    public void onEventMainThread(PlayServiceErrorEvent event) {
        showStoppedState();
    }

    public void onEventMainThread(PlayServiceStopEvent event) {
        // A stop event without play info is ignored. A voice-type stop sends the user to the home
        // page; any other type shows the stopped state.
        if (null == event.getPlayInfoData()) {
            return;
        }
        // 语音类型停止时回到首页
        String type = event.getPlayInfoData().getType();
        if ("voice".equalsIgnoreCase(type)) {
            HomePageActivity.launch(this);
        } else {
            showStoppedState();
        }
    }

    @Override
    public void changePuddingVolumeSuccess(double newVolume) {
        Toaster.show(getString(R.string.set_volume_success));
        setVolumeSeekBarEnable(true);
        // masterDetail is updated and saved only after the server accepts the change, so a failure
        // can restore the old value from it.
        masterDetail.setVolume(newVolume);
        AccountUtil.setMasterDetail(masterDetail);
    }

    @Override
    public void changePuddingVolumeError(ApiException e) {
        String errorStr = ErrorCodeData.getErrorMsg(e.getErrorCode());
        if (TextUtils.isEmpty(errorStr)) {
            errorStr = getString(R.string.set_volume_failed);
        }

        Toaster.show(errorStr);
        setVolumeSeekBarEnable(true);
        // 设置为之前的音量
        mVolumeSeekBar.setProgress((int)masterDetail.getVolume());
    }

    private void onPlayInfoUpdated(PlayInfoData data) {
        // Clears the stopped cache before the playing caches below are written for the new item.
        PlayUtil.setStopedCache("");
        PlayInfoExtras extras = data.getExtras();
        // With no extras or content, nothing is updated and the screen keeps whatever state it
        // had, including loading.
        if (null != extras) {
            PlayInfoContent content = extras.getContent();
            if (null != content) {
                // The new item's ids, URL, title, source and length are copied into playData
                // first. The local mirrors are then read back from it, so later favorite requests
                // target the new item.
                playData.setPid(content.getCatid());
                playData.setId(content.getId());
                playData.setUrl(content.getUrl());
                playData.setFavoriteId(content.getFavoriteId());
                playData.setTitle(content.getTitle());
                playData.setSrc(content.getSrc());
                playData.setLength(content.getLength());
                favorite = content.isFarorite();
                favoriteId = content.getFavoriteId();
                pid = playData.getPid();
                resId = playData.getId();
                src = playData.getSrc();

                mResName.setText(playData.getTitle());
                setTotalTime(content.getLength());

                categoryName = content.getCname();
                setCategoryName(categoryName);
                updateCategoryVisibility();

                String cateImgUrl = content.getCateImageUrl();
                // The cover is reloaded only when the URL changes, which avoids a reload and
                // re-blur when the same album keeps playing.
                if (!TextUtils.equals(playData.getCateImageUrl(), cateImgUrl)) {
                    // 更新播放图片
                    loadCoverImage(cateImgUrl);
                    playData.setCateImageUrl(cateImgUrl);
                }

                String type = data.getType();
                PlayUtil.setMasterPlay(type);
                // Records the playing item's id pair and title, which PlayUtil.isPlaying and
                // getPlayingImage read on later resumes and page opens.
                PlayUtil.setPlayingCache(PlayUtil.getPlayingOnlyId(playData.getPid(), playData.getId()));
                PlayUtil.setPlayingContentCache(content.getTitle());

                // The playing state comes first because it re-shows the skip buttons. The favorite
                // icon and the hide for morning, night and history content must follow it.
                showPlayingState();
                setCollectedState(favorite);

                // 如果播放的是“起床”、“历史上的今天”或者“晚安”，则也不显示上一首，下一首
                if (content.isChildrenHistory() || content.isChildrenMorning() || content.isChildrenNight()) {
                    hideSkipButtons();
                }
            }
        }
    }

    /**
     * 收藏按键处理
     */
    private void toggleCollection() {
        // The button stays disabled until an add or delete callback calls enableCollectionButton.
        // The favorite flag picks which request is sent.
        mIvCollection.setEnabled(false);
        if (favorite) {
            // 取消收藏
            deleteCollection();
        } else {
            // 收藏
            addCollection();
        }
    }

    private void deleteCollection() {
        // The delete is sent only for a known favorite id above zero, as a one-element list.
        if (favoriteId > 0) {
            ArrayList<Integer> list = new ArrayList<>();
            list.add(favoriteId);
            playPagePresenter.deleteCollection(list);
        }
    }

    private void addCollection() {
        // One request carrying the current category id, resource id and source;
        // collectionAddSuccess later matches its response against these values.
        ArrayList<CollectionResourceReq> list = new ArrayList<>();
        CollectionResourceReq item = new CollectionResourceReq(pid, resId, src);
        list.add(item);
        playPagePresenter.collectionAdd(list);
    }

    private void enableCollectionButton() {
        // While loading, the button stays disabled; the next playing or stopped state decides
        // whether it becomes enabled.
        if (isNotLoading()) {
            mIvCollection.setEnabled(true);
        }
    }

    @Override
    public void collectionDeleteSuccess(ArrayList<Integer> ids) {

        // The change is applied only if the first deleted id is still the current favoriteId and
        // nothing is loading. A response for an item replaced in the meantime changes only the
        // button's enabled state.
        if (ids.size() > 0) {
            int id = ids.get(0);
            if (favoriteId == id) {
                if (isNotLoading()) {
                    mIvCollection.setSelected(false);
                    favorite = false;
                    favoriteId = 0;
                }
            }
        }

        enableCollectionButton();
    }

    @Override
    public void collectionDeleteError(ArrayList<Integer> ids, ApiException e) {

        enableCollectionButton();
    }

    @Override
    public void collectionAddSuccess(ArrayList<CollectionResourceReq> requestList, CollectionPlayAddRspData data) {

        // The response is applied only if the request's rid and cid still match the current resId
        // and pid, so a late reply for a previous item is ignored.
        if (requestList.size() > 0 && null != data) {
            CollectionResourceReq firstRequest = requestList.get(0);
            if (resId == firstRequest.getRid() && pid == (firstRequest.getCid())) {
                if (isNotLoading()) {
                    mIvCollection.setSelected(true);
                    favorite = true;
                    favoriteId = getCollectionFromAddCollectionRsp(resId, data);
                }
            }
        }

        enableCollectionButton();
    }

    @Override
    public void collectionAddError(ArrayList<CollectionResourceReq> requestList, ApiException e) {

        enableCollectionButton();
    }

    @Override
    public void getMasterSceneError(ApiException e) {

        // The scene path never showed the loading state, so only a message is needed; the controls
        // keep their current state.
        String errorStr = null;
        if (null != e) {
            errorStr = ErrorCodeData.getErrorMsg(e.getErrorCode());
        }
        if (TextUtils.isEmpty(errorStr)) {
            errorStr = getString(R.string.plus_state_error);
        }
        Toaster.show(errorStr);
    }

    @Override
    public void getMasterSceneSuccess(final MasterSceneData data, final HomePageCenterData playData, final int playType) {

        // No data or an empty key plays at once. The media-scene flag plays at once too. Type 0
        // plays, type 1 only shows a message, type 2 asks in a dialog first, and any other type
        // shows the update tip.
        if (null != data && !TextUtils.isEmpty(data.getKey())) {
            if(data.isSceneMedio()){
                showLoadingState();
                String masterId = AccountUtil.getCurrentMasterId();
                // Uses the playData and playType handed back by the presenter, which shadow the
                // fields, so the request matches what was asked for.
                playResPresenter.playResource(masterId, playData, playType, false);
                return;
            }
            // 播放当前场景
            if (data.getType() == 0) {
                showLoadingState();
                String masterId = AccountUtil.getCurrentMasterId();
                playResPresenter.playResource(masterId, playData, playType, false);
            } else if (data.getType() == 1) {
                //视频中
                if(data.isSceneVideo()){
                    Toaster.show(R.string.plus_videocalling);
                }else{
                    Toaster.show(R.string.app_update_tip);
                }
            } else if (data.getType() == 2) {
                // Playback starts only from the dialog's confirm listener; the dialog is kept so
                // onDestroy can dismiss it.
                sceneDialog = DialogUtil.showSceneHintDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingState();
                        String masterId = AccountUtil.getCurrentMasterId();
                        playResPresenter.playResource(masterId, playData, playType, false);
                    }
                }, data.getName(), getResources().getString(R.string.pudding_medio));
            } else {
                Toaster.show(R.string.app_update_tip);
            }
        } else {
            // 播放当前场景
            showLoadingState();
            String masterId = AccountUtil.getCurrentMasterId();
            playResPresenter.playResource(masterId, playData, playType, false);
        }
    }

    public static int getCollectionFromAddCollectionRsp(int rid, CollectionPlayAddRspData resData) {
        // Reads only the first map of the response, keyed by the resource id as a string. For
        // example, rid 42 looks up "42"; a missing list, map entry or response gives 0.
        if (null != resData) {
            List<Map<String, Integer>> list = resData.getList();
            if (null != list && !list.isEmpty()) {
                Map<String, Integer> item = list.get(0);
                // 以rid为key
                String key = String.valueOf(rid);
                if (item.containsKey(key)) {
                    return item.get(key);
                }
            }
        }
        return 0;
    }

    private boolean isNotLoading() {
        // The loading icon is visible only between showLoadingState and the next playing or
        // stopped state, so its visibility serves as the busy flag.
        return mLoadingResIv.getVisibility() != View.VISIBLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPushReceiver();

        // Unregistering here pairs with the guarded registration in onCreate. The open dialog is
        // dismissed below so it does not outlive its window.
        EventBus.getDefault().unregister(this);

        if (null != sceneDialog && sceneDialog.isShowing()) {
            sceneDialog.dismiss();
        }
    }

    private void registerPushReceiver() {
        // The receiver is registered for this single action from onCreate until onDestroy.
        IntentFilter filter = new IntentFilter("com.minonix.wonderfull.puddingplus.action.receiver_state_change_push_incoming");
        registerReceiver(pushReceiver, filter);
    }

    private void unregisterPushReceiver() {

        unregisterReceiver(pushReceiver);
    }

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The action is checked against the filter action registered above.
            if ("com.minonix.wonderfull.puddingplus.action.receiver_state_change_push_incoming".equalsIgnoreCase(action)) {
                // The push id is stored even while loading, but the play page refresh is requested
                // only when no request is pending.
                pushId = intent.getIntExtra("EXTRA_PUSH_ID", -1);
                if (isNotLoading()) {
                    PlayService.startPlayPage(PlayPageActivity.this);
                }
            }
        }
    };



    private  void playByFormType(){
        // Maps each call type to its playback action. startPlayResource calls this only after
        // isCallType passes, so the default case is not reached from there.
        switch (formType){
            case PlayPageActivity.TYPE_MORNING_CALL:
                requestPlayByType(PlayResourceReq.ACT_CHILDREN_MORINING);
                break;
            case PlayPageActivity.TYPE_NIGHT_CALL:
                requestPlayByType(PlayResourceReq.ACT_CHILDREN_NIGHT);
                break;
            case PlayPageActivity.TYPE_HISTORY:
                requestPlayByType(PlayResourceReq.ACT_CHILDREN_HISSTORY);
                break;
            default:
                break;
        }
    }
}
