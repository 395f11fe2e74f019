/*
 * Runs the home screen for the currently selected device owner, called the master: a card pager, a
 * sliding side menu, the master's name and senior picture, plus background sync. onCreate starts
 * crash reporting and EventBus, registers receivers, builds the menu and pager, starts
 * WMQTTService, asks the server for the daily alarm and loads master data from the cache and the
 * network. Presenter callbacks fill shared fields such as currentMasterDetail, masterId and
 * homePageData. The needReloadHomePage flag links switchMaster to the next successful home fetch,
 * which writes that master's cache entry. initMasterData calls presenters, so attachPresenter must
 * already have created them. onResume/onPause start and stop polling, and onDestroy reverses every
 * registration and stops the services.
 */
package com.minonix.wonderfull.puddingplus.home.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.Base;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterDasomPuddingPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterDasomPuddingPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.activity.AddSeniorActivity;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetSeniorView;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivityHelper;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.StateListData;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.ChatActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.activity.TalkFriendActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.UdAnimationDrawable;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.IKnowDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.common.slidingmenu.SlidingFragmentActivity;
import com.minonix.wonderfull.puddingplus.common.slidingmenu.SlidingMenu;
import com.minonix.wonderfull.puddingplus.db.DBManger;
import com.minonix.wonderfull.puddingplus.event.CourseRefreshEvent;
import com.minonix.wonderfull.puddingplus.home.presenter.CheckConnectingWithDasomPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.CheckConnectingWithDasomPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.presenter.HomePagePresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.HomePagePresenterImpl;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.CardPagerAdapter;
import com.minonix.wonderfull.puddingplus.home.ui.dialog.HomeOperationDialog;
import com.minonix.wonderfull.puddingplus.home.ui.fragment.CardFragment;
import com.minonix.wonderfull.puddingplus.home.ui.fragment.HomePageCentersFragment;
import com.minonix.wonderfull.puddingplus.home.ui.fragment.HomePageLeftFragment;
import com.minonix.wonderfull.puddingplus.home.ui.other.HomePageStateManager;
import com.minonix.wonderfull.puddingplus.home.ui.other.OperationUtil;
import com.minonix.wonderfull.puddingplus.home.ui.other.ShadowTransformer;
import com.minonix.wonderfull.puddingplus.home.ui.view.HomePageView;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.NearTTSActivity;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;
import com.minonix.wonderfull.puddingplus.polling.ExecuteListener;
import com.minonix.wonderfull.puddingplus.polling.HomePageStatePollingQueryTask;
import com.minonix.wonderfull.puddingplus.polling.MasterDetailPollingQueryTask;
import com.minonix.wonderfull.puddingplus.polling.PollingQueryBroadCastReceiver;
import com.minonix.wonderfull.puddingplus.schedule.SchaduleActivity;
import com.minonix.wonderfull.puddingplus.schedule.schaduledetail.ScahduleDetailAct;
import com.minonix.wonderfull.puddingplus.setting.ui.activity.SettingNomalActivity;
import com.minonix.wonderfull.puddingplus.service.WMQTTService;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;
import com.minonix.wonderfull.puddingplus.utils.reservoir.Reservoir;
import com.minonix.wonderfull.puddingplus.utils.reservoir.ReservoirCallback;
import com.minonix.wonderfull.puddingplus.video.ui.activity.AskCallActivity;
import com.minonix.wonderfull.puddingplus.video.ui.manager.PuddingVideoManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class HomePageActivity extends SlidingFragmentActivity
        implements GetSeniorView, RegisterView, com.minonix.wonderfull.puddingplus.chat.ui.view.Callback,
        HomeOperationDialog.OperationCancelled, HomePageView, MasterInfoView {

    private static final String TAG = HomePageActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. homePageReceiver sets it, and the next onResume
     * fetches home data once and resets it to false.
     */
    public static boolean IS_REFRESH_HOMEPAGE = false;
    /**
     * Joined with the current master id to form the cache key: for master id "abc" the key is
     * "homepage_abc". Each master therefore keeps its own cached HomePageData.
     */
    public static final String CACHE_KEY = "homepage_";
    private static String logTag = "JohnDoe";
    private Intent secondaryServiceIntent;
    @Override
    protected int getLayoutResID() {
        return R.layout.act_homepage;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service, start this screen.
     * Any non-empty launchFrom value makes onCreate or onNewIntent set fromService to true.
     */
    public static void launch(Context context, String launchFrom) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("ACTIVITY_FORM_SERVICE", launchFrom);

        context.startActivity(intent);
    }

    /**
     * No ACTIVITY_FORM_SERVICE extra is added, so fromService ends up false.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK combined with CLEAR_TASK removes the activities already in the task, so a fresh
     * instance of this screen is created.
     */
    public static void launchRefresh(Context context, boolean isRefresh) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Receiver and running-activity registrations are paired: base receiver and running activity
     * in onCreate/onDestroy, dialog receiver in onResume/onPause.
     */
    private PlusBaseActivityHelper baseActivityHelper = new PlusBaseActivityHelper();

    /**
     * Starts true, so the first initMasterData reads the cache. switchMaster sets it again when
     * the master id changes. getHomePageDataSuccess clears it and writes the cache only while it
     * is true.
     */
    private boolean needReloadHomePage = true;

    @Bind(R.id.id_bg_home_pudding_rl)
    RelativeLayout mHomepageTopBg;
    @Bind(R.id.homepage_pudding_name)
    TextView mHomepagePuddingName;

    private HomePageStateManager stateManager;
    /**
     * Set to true when data comes from the cache or the network, and to false when a cache read
     * fails.
     */
    private boolean homePageDataLoaded = true;
    private MasterInfoPresenter masterInfoPresenter;
    private HomePagePresenter homePagePresenter;

    private MasterDetail currentMasterDetail;

    private HomePageData homePageData;

    private String masterId;

    /**
     * Both polling tasks are rebuilt on every startPolling and nulled in stopPolling. They
     * therefore exist only between onResume and onPause.
     */
    private MasterDetailPollingQueryTask masterDetailPollingTask;
    private HomePageStatePollingQueryTask homePageStatePollingTask;

    private Intent serviceIntent;

    private FragmentManager fragmentManager;
    private SlidingMenu slidingMenu;

    private ProgressView progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fabric must be initialised before the Crashlytics calls made later in
        // getHomePageDataSuccess.
        Fabric.with(this, new Crashlytics());
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The guard keeps EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A failure while registering receivers is only printed. The rest of onCreate still runs.
        try {
            baseActivityHelper.addRunningActivity(this);
            registerHomePageReceiver();
            baseActivityHelper.registerBaseReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The menu is built before fragmentManager is assigned. showLeftFragment fetches the
        // manager itself when it is still null.
        initSlidingMenu();
        fragmentManager = getSupportFragmentManager();
        serviceIntent = new Intent(this, WMQTTService.class);
        // serviceIntent is kept so that onDestroy can stop the same service.
        startService(serviceIntent);

        // Asynchronous. If the server reports no daily alarm, the callback stores a default time
        // through setDateMode.
        getDateMode(AccountUtil.getCurrentMasterId());

        // Needs masterInfoPresenter and checkConnectingPresenter from attachPresenter. It reads
        // the cache, refreshes the name view and requests master details.
        initMasterData();
        WLog.d("Fabric init"+Fabric.isInitialized());
        //viewPager
        List<CardFragment> list = new ArrayList<>();
        // Each card receives its position as the "index" argument, so the cards can tell
        // themselves apart. With cardCount 3 the indexes are 0, 1 and 2.
        for (int i = 0; i < cardCount; i++) {
            CardFragment fragment = new CardFragment();
            Bundle args = new Bundle();
            args.putInt("index", i);
            fragment.setArguments(args);
            list.add(fragment);
        }

        // The card elevation is one dp in pixels, for example 2.0f on a screen with density 2.0.
        CardPagerAdapter adapter = new CardPagerAdapter(fragmentManager, dpToPixels(1, this), list);

        shadowTransformer = new ShadowTransformer(viewPager, adapter,fragmentManager);
        shadowTransformer.enableScaling(true);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setPageMargin(3);
        viewPager.setPageTransformer(false, shadowTransformer);
        // A limit of 5 is larger than the number of other pages, so all three cards stay alive
        // while swiping and none is rebuilt.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG,"onPageScrolled : "+position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG,"onPageSelected : "+position);
                switch (position) {
                    case 0:
                        tv_subtitle.setText("어르신의\n오늘 일정은?");
                        btn_detail.setText("일정 추가하기");
                        break;
                    case 1:
                        tv_subtitle.setText("어르신의\n오늘의 복약 현황은?");
                        btn_detail.setText("복약 알람 리스트 보기");
                        break;
                    case 2:
                        tv_subtitle.setText("어르신의\n오늘의 감정은?");
                        btn_detail.setText("한 주의 감정 추이");
                        break;
                    case 3:
                        tv_subtitle.setText("어르신의\n활동량 지수는?");
                        btn_detail.setText("한주 활동량 체크하기");
                        break;
                    default:
                        tv_subtitle.setText("개발 중");
                        btn_detail.setText("개발 중");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("ExampleCo","onPageScrollStateChanged : "+state);
            }
        });
        // The indicator reads the adapter's page count, so it is bound only after setAdapter.
        // Registering its observer redraws the dots whenever notifyDataSetChanged runs, as in
        // refreshData and the refresh button.
        indicator.setViewPager(viewPager);
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
        // fromService is read by getMasterInfoSuccess, which then runs initMasterData again once
        // and clears the flag.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ACTIVITY_FORM_SERVICE"))) {
            fromService = true;
        } else {
            fromService = false;
        }
        PuddingVideoManager.getInstance().dealLaunchPuddingVideoService(this);
        getKeyHash();
    }
    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.btn_detail) Button btn_detail;
    @Bind(R.id.indicator) CircleIndicator indicator;
    @Bind(R.id.iv_pic) CircleImageView iv_pic;
    @Bind(R.id.tv_subTitle) TextView tv_subtitle;
    private int cardCount = 3;
    private ShadowTransformer shadowTransformer;

    /**
     * For each signing certificate of this package, hashes the certificate bytes with "SHA" (SHA-1
     * in the Java security providers). The digest is logged as Base64 at error level. Lookup or
     * algorithm failures are only printed.
     */
    public void getKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(),Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLog.logd(TAG, "----onNewIntent----");
        if (AccountUtil.getMasterCount() == 0) {
            PreAddPuddingActivity.launch(this);
            finish();
        }

        if (intent != null) {
            if (slidingMenu != null && slidingMenu.isMenuShowing()) {
                slidingMenu.showContent(true);
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("ACTIVITY_FORM_SERVICE"))) {
                fromService = true;
            } else {
                fromService = false;
            }
        }
    }

    /**
     * switchMaster runs first so that masterId and needReloadHomePage reflect the new master. The
     * cache load and the fetch that follow then use that master's key, and the fetched data gets
     * cached.
     */
    public void changeManster() {
        switchMaster(true);
        loadCachedHomePage();
        fetchHomePageData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        MobclickAgent.onResume(this);
        // operationPending starts true, so the first resume always asks for operation info. After
        // that, only homePageReceiver sets it again.
        if (operationPending) {
            startGetOperation();
            operationPending = false;
        }
        if (IS_REFRESH_HOMEPAGE) {
            fetchHomePageData();
            IS_REFRESH_HOMEPAGE = false;
        }
        // Polling starts here and stops in onPause, so no polling task runs while the screen is in
        // the background. Failures are only printed.
        try {
            masterInfoPresenter.getMainCtrlListFromNet();
            baseActivityHelper.registerDialogReceiver(this);
            baseActivityHelper.onResume();

            startPolling();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        try {
            baseActivityHelper.unregisterDialogReceiver(this);
            baseActivityHelper.onPause();

            stopPolling();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachPresenter() {
        // The master-info and home presenters get this view through attachView. The other three
        // take the activity as both context and view in their constructors.
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);
        homePagePresenter = new HomePagePresenterImpl(this);
        homePagePresenter.attachView(this);

        getInfoPresenter = new GetInfoPresenterImpl(this, this);
        checkConnectingPresenter = new CheckConnectingWithDasomPresenterImpl(this, this);
        registerPresenter = new RegisterDasomPuddingPresenterImpl(this, this);
    }

    @Override
    protected void detachPresenter() {
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;
        homePagePresenter.detachView();
        homePagePresenter = null;
    }

    private void initMasterData() {
        // Stores the logged-in phone number for later use, for example as the Crashlytics user
        // name when a cache write fails.
        SharedPrefManager.getInstance(this).setPhoneNum(SerialUtil.readLoginData().getPhone());
        progressView = new ProgressView(this);

        masterId = AccountUtil.getCurrentMasterId();
        currentMasterDetail = AccountUtil.getCurrentMaster();

        stateManager = HomePageStateManager.getInstance();

        // True on first creation, so cached data can appear before the network answers.
        if (needReloadHomePage) {
            loadCachedHomePage();
        }
        switchMaster(true);

        masterInfoPresenter.getMasterDetailFromNet();

        // Skipped once connected() or registerSuccess has cleared needCheckConnection. A later
        // rerun from fromService does not re-check the link.
        if (needCheckConnection) {
            checkConnectingPresenter.checkConnectingWithDasom(AccountUtil.getCurrentMasterId(), SerialUtil.readLoginData().getPhone());
        }
    }

    /**
     * The key uses the master id at call time. The result arrives asynchronously and is dropped if
     * the activity is finishing. A failed read clears homePageData and marks it as not loaded.
     */
    private void loadCachedHomePage() {
        Type dataType = new TypeToken<HomePageData>() {
        }.getType();

        Reservoir.getAsync(CACHE_KEY + AccountUtil.getCurrentMasterId(), dataType,
                new ReservoirCallback<HomePageData>() {
                    @Override
                    public void onSuccess(HomePageData result) {
                        if (!isFinishing()) {
                            homePageDataLoaded = true;
                            homePageData = result;
                            refreshHomePageFragment(result);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!isFinishing()) {
                            homePageData = null;
                            homePageDataLoaded = false;
                        }
                    }
                });
    }

    private void initSlidingMenu() {
        setBehindContentView(R.layout.slidingmenu_frame);
        showLeftFragment();

        slidingMenu = getSlidingMenu();
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setShadowWidth(20);
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        // In margin touch mode the menu opens only on a swipe that starts at the screen edge, so
        // swipes on the card pager are not taken by the menu.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        // Each time the menu opens, the main control list is reloaded so the left fragment shows
        // current entries.
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                masterInfoPresenter.getMainCtrlListFromNet();
            }
        });
    }

    private boolean fromService;
    private HomePageCentersFragment getCentersFragment() {
        // Looked up by tag, so this returns null until that fragment has been added. The refresh
        // is then skipped.
        return (HomePageCentersFragment) getSupportFragmentManager().findFragmentByTag(HomePageCentersFragment.TAG);
    }
    /**
     * synchronized on the activity, so the cache callback and the presenter callback cannot
     * refresh the fragment at the same moment. Any exception from the refresh is swallowed.
     */
    private synchronized void refreshHomePageFragment(HomePageData homePageData) {
        try {
            if(!Util.isActivityFinishing(this) && getCentersFragment()!=null) {

                getCentersFragment().refreshAdapter(homePageData);
            }
        }catch (Exception e){

        }
    }

    private void showLeftFragment() {
        try {
            if (!Util.isActivityFinishing(this)) {
                if (fragmentManager == null) {
                    fragmentManager = getSupportFragmentManager();
                }
                // The left fragment is created once and found by tag afterwards. Later calls only
                // refresh it. commitAllowingStateLoss lets a master-change broadcast add it even
                // after the state has been saved.
                if (fragmentManager.findFragmentByTag("HomePageLeftFragment") == null) {
                    Fragment mHomePageLeftFragment = new HomePageLeftFragment();
                    fragmentManager.beginTransaction().replace(R.id.slidingmenu_frame, mHomePageLeftFragment, "HomePageLeftFragment").commitAllowingStateLoss();
                } else {
                    ((HomePageLeftFragment) fragmentManager.findFragmentByTag("HomePageLeftFragment")).refresh();
                }
            }
        }catch (Exception e){

        }
    }

    private void removeAllFragments() {
        try {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            List<Fragment> list = fragmentManager.getFragments();

            if (list != null && list.size() > 0) {
                MLog.logi(TAG, "removeAllFragment mFragments.size：" + list.size());
                for (Fragment fragment : list) {
                    fragmentManager.beginTransaction().remove(fragment);
                }
                list.clear();
            }
            // Nulling the manager makes showLeftFragment fetch it again if it is called later.
            fragmentManager = null;
        }catch (Exception e){

        }
    }

    /**
     * Does nothing until a master is known. PLUS devices use getHomePageData and others use
     * getHomePageDataS, both with the master's baby age.
     */
    private void fetchHomePageData() {
        if (currentMasterDetail != null) {
            if (currentMasterDetail.isPuddingPLUS()) {
                homePagePresenter.getHomePageData(AccountUtil.getMasterBabyAge());
            } else {
                homePagePresenter.getHomePageDataS(AccountUtil.getMasterBabyAge());
            }
        }
    }

    /**
     * @param updateState is local state modifiable
     */
    public void switchMaster(boolean updateState) {
        currentMasterDetail = AccountUtil.getCurrentMaster();
        if (currentMasterDetail == null || TextUtils.isEmpty(currentMasterDetail.getId())) return;

        String currentMasterId = currentMasterDetail.getId();

        if (!masterId.equals(currentMasterId)) {
            needReloadHomePage = true;  // new master selected, need to reload homepage
            masterId = currentMasterId;
        }

        if (currentMasterDetail != null) {

            // One particular stored device name is shown as a fixed display name. Any other name
            // is shown as stored. getName is expected to be non-null here.
            if (currentMasterDetail.getName().equals("布丁")) {
                mHomepagePuddingName.setText("다솜이");
            } else {
                mHomepagePuddingName.setText(currentMasterDetail.getName());
            }

            if (updateState) {
                updateMasterState();
            }

            startOperationAnimation();
            //检测布丁版本号，用于提示版本未更新，TTS功能无法使用（仅针对PUDDING-PLUS）
            if (SharedPreferencesUtil.isNotTtsVersion(masterId)
                    && currentMasterDetail.isPuddingPLUS()
                    && !SharedPreferencesUtil.isShowNotTtsVersion(masterId)) {
                // from = 0 marks this background check. getMasterVersionSuccess case 0 then shows
                // the update dialog once and records that it was shown, so this condition stops
                // matching for that master.
                homePagePresenter.getMasterMaxVersion(0);
            }
        }
    }

    private void startPolling() {
        // Both tasks are handed to PollingQueryBroadCastReceiver, which calls execute on them. The
        // detail task skips its call after detachPresenter has nulled the presenter.
        masterDetailPollingTask = new MasterDetailPollingQueryTask(new ExecuteListener() {
            @Override
            public void execute() {
                if (masterInfoPresenter != null) {
                    masterInfoPresenter.getMasterDetailFromNet();
                }
            }
        });
        homePageStatePollingTask = new HomePageStatePollingQueryTask(new ExecuteListener() {
            @Override
            public void execute() {
                // Refreshes status through the shared singleton rather than through a field, so it
                // works even while stateManager is unset.
                HomePageStateManager.getInstance().refreshMasterStatus();
            }
        });

        PollingQueryBroadCastReceiver.registerPollingQueryTask(this, masterDetailPollingTask);
        PollingQueryBroadCastReceiver.registerPollingQueryTask(this, homePageStatePollingTask);
    }

    /**
     * Must be given the same instances that startPolling registered, so the fields are nulled only
     * after unregistering.
     */
    private void stopPolling() {
        PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(this, masterDetailPollingTask);
        PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(this, homePageStatePollingTask);

        masterDetailPollingTask = null;
        homePageStatePollingTask = null;
    }

    private boolean operationPending = true;

    public void startGetOperation() {
        homePagePresenter.getHomeOperateInfo(currentMasterDetail, false);
    }

    /**
     * The two master-change actions update the name and state from the stored current master and
     * refresh the side menu. Of the other actions, only close-system-dialogs (for example after a
     * Home key press) and updatehome set the flags. The next onResume then refetches operation
     * info and home data.
     */
    private final BroadcastReceiver homePageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MLog.logi(TAG, "mHomePageReceiver onReceive action:" + action);
            if (!"com.minonix.wonderfull.puddingplus.action.ChangeMasterName".equalsIgnoreCase(action)
                    && !"com.minonix.wonderfull.puddingplus.action.ChangeCurrentMaster".equalsIgnoreCase(action)) {
                if (!"com.minonix.wonderfull.puddingplus.action.receiver_state_change_push_incoming".equalsIgnoreCase(action)
                        && !"com.minonix.wonderfull.puddingplus.action.receiver.familydynamics".equalsIgnoreCase(action)
                        && (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                        || "com.minonix.wonderfull.puddingplus.action.receiver.updatehome".equals(action))) {
                    operationPending = true;
                    IS_REFRESH_HOMEPAGE = true;
                }
            } else {
                switchMaster(false);
                showLeftFragment();
            }
        }
    };

    private void registerHomePageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minonix.wonderfull.puddingplus.action.ChangeCurrentMaster");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.ChangeMasterName");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver_state_change_push_incoming");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.familydynamics");
        filter.addAction("com.minonix.wonderfull.puddingplus.action.receiver.updatehome");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts also arrive while
        // the screen is paused and only set flags for the next resume.
        registerReceiver(homePageReceiver, filter);
    }

    private void unregisterHomePageReceiver() {
        unregisterReceiver(homePageReceiver);
    }

    /**
     * Copies the online, play and message info of the current master into the shared
     * HomePageStateManager. It then re-checks the device link, whose answer comes back through
     * connected, notConnected or error.
     */
    private void updateMasterState() {
        if (currentMasterDetail != null) {
            StateListData stateListData = new StateListData();
            stateListData.setOnline(currentMasterDetail.isOnline());
            stateListData.setPlayinfo(currentMasterDetail.getPlayinfo());
            stateListData.setMsginfo(currentMasterDetail.getMsginfo());

            HomePageStateManager.getInstance().changeState(stateListData);
            checkConnectingPresenter.checkConnectingWithDasom(masterId, AccountUtil.getLoginData().getPhone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database export runs first, before any registrations are undone.
        DBManger.withDB(HomePageActivity.this).sqliteExport();

        EventBus.getDefault().unregister(this);
        HomeOperationDialog.dismissOperationDialog(getSupportFragmentManager());

        // Each cleanup step sits in one try, so an exception in an earlier step skips the later
        // steps in the block but not the service stops below.
        try {
            unregisterHomePageReceiver();
            baseActivityHelper.unRegisterBaseReceiver(this);
            baseActivityHelper.removeRunningActivity(this);

            removeAllFragments();
            ApiHelper.getInstance().stopAllHttpRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The state manager is a singleton that outlives this activity. Clearing its listeners
        // stops it from calling into a destroyed screen.
        stateManager.clearOnStateUpdateListener();

        if (serviceIntent != null) {
            stopService(serviceIntent);
            serviceIntent = null;
        }

        if (secondaryServiceIntent != null) {
            stopService(secondaryServiceIntent);
            secondaryServiceIntent = null;
        }
    }

    @Override
    public void getMasterInfoSuccess(int from) {
        if (AccountUtil.getMasterCount() == 0) {
            stopPolling();
            PreAddPuddingActivity.launch(this);
            finish();
        } else {
            if (fromService) {
                initMasterData();
                fromService = false;
            }
            if (MasterInfoView.FLAG_MASTER_LIST == from) {
                showLeftFragment();
            } else if (MasterInfoView.FLAG_MASTER_DETAIL == from) {
                switchMaster(false);
            }
        }
    }

    @Override
    public void getMasterInfoError(ApiException error) {
    }

    @Override
    public void getMasterVersionSuccess(MasterMaxData data, int from) {
        switch (from) {
            case 1:
                if (data.getVcode() > Base.PLUS_VERSION_NO_TTS) {
                    NearTTSActivity.launch(this);
                } else {
                    Toaster.show(R.string.tts_not_version);
                }
                break;
            case 0:
                if (data.getVcode() <= Base.PLUS_VERSION_NO_TTS) {
                    //弹出提示框
                    DialogUtil.showConfirmDialog(this, null, R.string.update_hint);
                    if(currentMasterDetail!=null){
                        SharedPreferencesUtil.setShowNotTtsVersion(currentMasterDetail.getId(),true);
                    }
                }
                break;
        }
    }

    @Override
    public void getMasterVersionError(ApiException error, int from) {
        if (0 != from) {
            String errorMsg = ErrorCodeData.getErrorMsg(error.getErrorCode());
            Log.d(TAG+" 버전테스트", "msg : " + errorMsg+",from : "+from);
            Toaster.show(TextUtils.isEmpty(errorMsg)?getString(R.string.update_error_hint):errorMsg);
        }
    }

    private GetInfoPresenter getInfoPresenter;
    private CheckConnectingWithDasomPresenter checkConnectingPresenter;
    private RegisterDasomPuddingPresenter registerPresenter;
    @Override
    public void notConnected() {  // not linked yet, register with Dasom
        Logger.d("not connected");
        registerPresenter.registerDasomPudding(AccountUtil.getCurrentMasterId(),
                SerialUtil.readLoginData().getPhone(),
                "1");
    }
    private boolean needCheckConnection = true;
    @Override
    public void connected() {
        needCheckConnection = false; //连上了就不用连了
        getInfoPresenter.getSeniorInfo(AccountUtil.getCurrentMasterId());

    }

    private IKnowDialog knowDialog;

    @Override
    public void error() {
        com.minonix.wonderfull.puddingplus.utils.Log.d("다솜이와의 연동 유효성 검사 실패::" + SerialUtil.readLoginData().getPhone() + "::" + AccountUtil.getCurrentMasterId());
        knowDialog = new IKnowDialog(this);
        knowDialog.setMessage("서버와의 통신이 불안정합니다. 앱을 다시 실행시켜주세요.");
        knowDialog.setCancel("종료", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomePageActivity.this.finish();
                knowDialog.dismiss();
            }
        });
        knowDialog.show();
    }

    @Override
    public void getHomePageDataSuccess(HomePageData homePageData) {
        if (needReloadHomePage) {
            // in case of master changed, need to reload homepage
            needReloadHomePage = false;
            if (homePageData != null) {
                Reservoir.putAsync(CACHE_KEY + AccountUtil.getCurrentMasterId(),
                        homePageData, new ReservoirCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        MLog.logd("save homepage cache succeed");
                        try {
                            MLog.logd("used bytes: " + Reservoir.bytesUsed());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        MLog.logd("homepage nearby cache failed" + e);
                        Crashlytics.logException(new Exception(TAG));
                        Crashlytics.setString("Minonix", "onFailure");
                        Crashlytics.log(TAG + ":::getHomePageDataSuccess : homepage nearby cache failed");
                        Crashlytics.setUserName(SharedPrefManager.getInstance(HomePageActivity.this.getApplicationContext()).getPhoneNum());
                        Crashlytics.setUserIdentifier(AccountUtil.getCurrentMasterId());
                    }
                });
            }
        }

        this.homePageData = homePageData;
        homePageDataLoaded = true;

        refreshHomePageFragment(homePageData);
    }

    @Override
    public void getHomePageDataError(ApiException error) {
        MLog.logd(error.getMessage());
        loadCachedHomePage();
    }

    @Override
    public void getHomeOperateInfoSuccess(boolean needShow) {
        if (Util.isActivityFinishing(this)) {
            return;
        }

        if (currentMasterDetail == null || !OperationUtil.isNeedShow(currentMasterDetail.isPuddingPLUS())) {
            return;
        }
        if (needShow) {
            showOperationAnimation();
        } else {
            if (!needShow && OperationUtil.hasNoShowOperation(currentMasterDetail.isPuddingPLUS()) && isFinishing()) {
            }
        }
    }

    @Override
    public void getHomeOperateInfoError(ApiException error, String deviceType) {
        // Applies only to error code -392 for the device type of the current master. The animation
        // count and stored operation data are reset, and the looping animation starts again.
        if (error != null && error.getErrorCode() == -392
                && currentMasterDetail != null && TextUtils.equals(currentMasterDetail.getDeviceType(), deviceType)) {
            OperationUtil.resetOperationAnimationTiems(currentMasterDetail.isPuddingPLUS());
            SerialUtil.writeHomePageOperateData(null, currentMasterDetail.isPuddingPLUS());
            startOperationAnimation();
        }
    }

    private long lastBackPressTime;


    @Bind(R.id.root_container)
    RelativeLayout rootContainer;
    @OnClick({R.id.iv_pic, R.id.homepage_more, R.id.btn_videoCall, R.id.btn_talk_friend, R.id.btn_setting, R.id.btn_messenger, R.id.btn_detail, R.id.btn_refresh})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                if (seniorCount>0){
                    AddSeniorActivity.launch(this,"update",1);
                }else {
                    AddSeniorActivity.launch(this,"add",1);
                }

                break;
            case R.id.homepage_more:
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent(true);
                } else {
                    slidingMenu.showMenu(true);
                    EventAgent.onEvent("7");
                }
                break;
            case R.id.btn_refresh:
                // Rebuilds the cards, and through the observer registered in onCreate also the
                // indicator dots.
                viewPager.getAdapter().notifyDataSetChanged();
                WLog.d(AccountUtil.getCurrentMaster().getDevices().toString()+"::");
                break;
            case R.id.btn_detail:
                switch (viewPager.getCurrentItem()){
                    case 0:
                        Intent it = new Intent(this, ScahduleDetailAct.class);
                        it.putExtra("MODE", "new");
                        it.putExtra("EDIT", false);
                        startActivityForResult(it, 100);
                        break;
                    case 1:
                        SchaduleActivity.launch(this,"drug");
                        break;
                    case 2:
                        Toaster.show("추후 업데이트 예정입니다.");
                        break;
                }
                break;
            case R.id.btn_messenger:
                ChatActivity.launch(this);
                Log.d(TAG+"버전테스트" , "mCurrentMasterDetail.isPuddingPLUS() : "+ currentMasterDetail.isPuddingPLUS());
                Log.d(TAG+"버전테스트" , "mCurrentMasterDetail.getId() : "+ currentMasterDetail.getId());
                Log.d(TAG+"버전테스트" , "SharedPreferencesUtil.isNotTtsVersion(mCurrentMasterDetail.getId()) : "+ SharedPreferencesUtil.isNotTtsVersion(currentMasterDetail.getId()));
                EventAgent.onEvent("11");
                break;
            case R.id.btn_talk_friend:
                TalkFriendActivity.launch(this);
                break;
            case R.id.btn_videoCall:
                // Video calls need API 17 or higher and an online master. Otherwise a toast
                // explains why nothing happens.
                if (Build.VERSION.SDK_INT < 17) {
                    Toaster.show(R.string.video_low_version);
                } else {
                    if (currentMasterDetail.isOnline()) {
                        AskCallActivity.launch(this, "asking");
                    } else {
                        Toaster.show(R.string.cant_videocall);
                    }
                }
                break;
            case R.id.btn_setting:
                SettingNomalActivity.launch(this);
                break;
        }
    }

    public void networkChanged(final String type) {
        fetchHomePageData();
    }

    /**
     * Shows cached data for the current master, hides the loading view and tells the user the
     * network is off.
     */
    public void networkOffline() {
        loadCachedHomePage();
        hideLoading();
        Toaster.show(R.string.network_disable);
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    /**
     * Finishes only on a second press within 1500 ms. Example: with lastBackPressTime 0, a press
     * at time t shows the toast and stores t. A press at t+1000 finishes, because 1000 ≤ 1500. A
     * press at t+2000 shows the toast again.
     */
    private void exitOnDoubleBack() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 1500L) {
            Toaster.show(R.string.msg_exit_message);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * EventBus calls this on the main thread whenever a CourseRefreshEvent is posted, and the home
     * data is refetched.
     */
    public void onEventMainThread(CourseRefreshEvent courseRefreshEvent) {
        fetchHomePageData();
    }

    UdAnimationDrawable animDrawable;

    /**
     * Returns when there is no master or OperationUtil does not allow the animation. The drawable
     * is chosen by device type and loops until replaced.
     */
    private void startOperationAnimation() {
        if (currentMasterDetail == null || !OperationUtil.canAnimationShowOperation(currentMasterDetail.isPuddingPLUS())) {
            return;
        }
        if (!currentMasterDetail.isPuddingPLUS()) {
            animDrawable = new UdAnimationDrawable((AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.anim_list_has_operation));
        }  else {
            animDrawable = new UdAnimationDrawable((AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.anim_list_plus_has_operation));
        }
        animDrawable.setOneShot(false);
        animDrawable.start();
    }

    /**
     * One-shot variant used when operation info says it should be shown. A PLUS device reuses its
     * looping frames, and other types get a dedicated show animation.
     */
    private void showOperationAnimation() {
        if (currentMasterDetail != null && currentMasterDetail.isPuddingPLUS()) {
            animDrawable = new UdAnimationDrawable((AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.anim_list_plus_has_operation));
        }  else {
            animDrawable = new UdAnimationDrawable((AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.anim_list_show_operation));
        }
        animDrawable.setOneShot(true);
        animDrawable.setOnAnimationEnd(new UdAnimationDrawable.OnAnimationEnd() {
            @Override
            public void animationEnd() {
                if (isFinishing()) {
                    return;
                }
            }
        });
        animDrawable.start();
    }

    @Override
    public void cancelled() {
        startOperationAnimation();
    }

    private int seniorCount;

    @Override
    public void readSuccess(List<SeniorInfo> list) {
        seniorCount = list.size();
        if (seniorCount == 0) {
            mHomepagePuddingName.setText("어르신을 등록해주세요.");
            Glide.with(this).load(R.drawable.btn_plus_add).into(iv_pic);
        } else if (list.size() > 0 && !TextUtils.isEmpty(list.get(0).getImg())) {
            Picasso.with(this).load(list.get(0).getImg()).fit().into(iv_pic);
        } else {
            if (seniorCount>0){
                Glide.with(this).load(R.drawable.default_contact_people).into(iv_pic);
            }else {
                Glide.with(this).load(R.drawable.btn_plus_add).into(iv_pic);
            }
        }
        SharedPrefManager.getInstance(this).setSeniorList(AccountUtil.getCurrentMasterId(), list);
    }

    @Override
    public void error(String msg) {
        Log.d(TAG, msg + "::error");
    }

    @Override
    public void refreshData() {
        Log.d(TAG,"리프레쉬...");
        getInfoPresenter.getSeniorInfo(AccountUtil.getCurrentMasterId());
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void passValue(String value) {

    }

    @Override
    public void registerSuccess(String code) {

        needCheckConnection = false;

        if ("1007".equals(code)) {  // 1007: already linked
            Logger.d("이미 연동됨....");

        } else {
            Logger.d("연동 성공...");
        }
    }

    @Override
    public void registerFail(String msg) {
        Logger.d(msg);
        com.minonix.wonderfull.puddingplus.utils.Log.d("다솜이와의 연동 실패::" + SerialUtil.readLoginData().getPhone() + "::" + AccountUtil.getCurrentMasterId() + "----" + msg);
        knowDialog = new IKnowDialog(this);
        knowDialog.setMessage("다솜이와의 연동에 문제가 생겨 앱을 종료합니다. 이 문제가 계속 발생하면 고객센터로 연락주세요.");
        knowDialog.setCancel("종료", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                knowDialog.dismiss();
                finish();
            }
        });
        knowDialog.show();
    }

    @Override
    public void noData() {

    }

    /**
     * Multiplies by display density, for example 1 dp at density 3.0 gives 3.0f pixels.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }


    /**
     *  날짜이미 알람 시간 확인
     */
    public void getDateMode(String serialNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PUDDING_SERIALNUM", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlManager.getService().getDateAlarm(jsonObject.toString()).enqueue(new retrofit2.Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        Log.d(logTag, "getDateAlarm :: onResponse : "+response.code());
                        if("0".equals(object.getString("status_code"))){
                            JSONObject alarmInfo = object.getJSONObject("dailyAlarmInfo");
                            Log.d(logTag, "getDateAlarm :: DAILY_ALARM_USE : "+alarmInfo.getString("DAILY_ALARM_USE")+"::"+alarmInfo.optString("DAILY_ALARM",null));
                            if(alarmInfo.optString("DAILY_ALARM",null)==null){
                                setDateMode(AccountUtil.getCurrentMasterId(),"09:00:00");
                            }
                        }else{
                            String msg = object.getString("message");
                            Log.d(logTag, "talk :: msg : "+msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(logTag, "onResponse :: fail ");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "onFailure!!");
                Toaster.show(R.string.pudding_video_netbad);
            }
        });
    }

    /**
     *   날짜이미 일과시간공지
     */
    public void setDateMode(String serialNum, String alarmTime) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("PUDDING_SERIALNUM", serialNum);
                jsonObject.put("ALARM_TIME", alarmTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UrlManager.getService().setDateAlarm(jsonObject.toString()).enqueue(new retrofit2.Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            Log.d(logTag, "setDailyAlarm :: onResponse : " + response.code());
                            if ("0".equals(object.getString("status_code"))) {
                                Log.d(logTag, "setDailyAlarm :: status_code" + object.getString("status_code"));
                            } else {
                                String msg = object.getString("message");
                                Log.d(logTag, "talk :: msg : " + msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.d(logTag, "onResponse :: fail ");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d(TAG, "onFailure!!");
                    Toaster.show(R.string.pudding_video_netbad);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
