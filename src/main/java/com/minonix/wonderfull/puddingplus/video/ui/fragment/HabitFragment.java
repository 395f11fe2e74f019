/*
 * Shows a list of habit entries taken from a local Reservoir cache and from a presenter's remote
 * request. The user can swipe an entry to mark it collected, or trigger an entry's edit action to
 * send its text through the presenter. After the first layout, setupAdapter shows the cached list,
 * then refresh asks the presenter for the remote list; loadHabitListSuccess shows that result and
 * writes it back to the cache. The field habits is the list the adapter displays, and showHabits
 * clears and refills it in place. The presenter must be attached before onViewCreated, which calls
 * it straight away.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.bean.HabitData;
import com.minonix.wonderfull.puddingplus.bean.HabitListData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenu;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuCreator;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuItem;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.NearTTSActivity;
import com.minonix.wonderfull.puddingplus.utils.reservoir.Reservoir;
import com.minonix.wonderfull.puddingplus.video.presenter.HabitFragmentPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.HabitFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.adapter.HabitAdapter;
import com.minonix.wonderfull.puddingplus.video.ui.view.HabitFragmentView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 记录列表页面
 */
public class HabitFragment extends BaseVideoFragment implements HabitFragmentView{

    /**
     * Also the Reservoir key for the cached list, so renaming the class changes the key and
     * earlier cached data is no longer found.
     */
    private static final String TAG = HabitFragment.class.getSimpleName();

    @SuppressWarnings("unused")
    @Bind(R.id.root_container)
    FrameLayout root;

    @Bind(R.id.list)
    SwipeMenuListView mListView;

    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;

    @Bind(R.id.msg_empty)
    LinearLayout mMsgEmptyLayout;

    private HabitAdapter adapter;
    /**
     * The adapter's backing list; showHabits clears and refills it in place and also hands it to
     * adapter.setShowDatas.
     */
    private ArrayList<HabitData> habits;

    /**
     * remoteHabits holds the last server result and cachedHabits the last list read from
     * Reservoir; updateHabitList prefers remoteHabits whenever it is non-empty.
     */
    private List<HabitData> remoteHabits, cachedHabits;
    /**
     * Only compared with the size of the cached list: fewer than 20 cached entries turns load-more
     * off.
     */
    private int pageSize = 20;//每页请求列表的条数
    /**
     * Chooses which statistics event is sent on success and is passed to the presenter with each
     * sent sentence.
     */
    private boolean isVideo;

    private HabitFragmentPresenter presenter;
    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    private CustomDialog sceneDialog;

    /**
     * The flag travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static HabitFragment newInstance(boolean isVideo) {
        HabitFragment fragment = new HabitFragment();
        Bundle bandle = new Bundle();
        bandle.putBoolean("isVideo", isVideo);
        fragment.setArguments(bandle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, and isVideo then
        // stays false.
        if(getArguments() != null){
            isVideo = getArguments().getBoolean("isVideo");
        }
    }

    @Override
    protected void attachPresenter() {
        presenter = new HabitFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Uses the presenter set in attachPresenter; if that has not run yet, this line throws a
        // NullPointerException.
        presenter.initDatabase();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tts_habit;
    }
    /**
     * 初始化View
     */
    private void initViews() {
        // On the first creation the adapter is still null, so this does nothing; when the view is
        // rebuilt, the kept adapter leaves edit mode.
        cancelEdit();

        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color,
                R.color.refresh_color);
        mSwipeView.setDrawingCacheEnabled(false);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                loadMore();
            }
        });
        // Turns off the pull gesture; the first refresh is started in code from the layout
        // listener below.
        mSwipeView.setEnabled(false);

        // The listener removes itself on the first layout, so the spinner and adapter setup run
        // once per view; the null check covers root already being unbound.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (root != null) {
                            root.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            mSwipeView.setRefreshing(true);
                            if (habits != null) {
                                habits.clear();
                            }
                            setupAdapter();
                        }
                    }
                });

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the collect button, and rows of any other type get
                // an empty menu.
                switch (menu.getViewType()) {
                    case 0:
                        addCollectItem(menu);
                        break;
                }
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // Index 0 is the collect button: the item is read by position before the sort,
                // marked collected, re-sorted by HabitData's own ordering, redrawn and saved
                // through the presenter.
                switch (index) {
                    case 0:
                        HabitData habit = habits.get(position);
                        habit.setCollection(true);
                        Collections.sort(habits);
                        adapter.notifyDataSetChanged();
                        presenter.updateDatabase(habit);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 添加收藏按钮
     *
     * @param menu
     */
    private void addCollectItem(SwipeMenu menu) {
        SwipeMenuItem collectItem = new SwipeMenuItem(getActivity().getApplicationContext());
        collectItem.setBackground(R.drawable.sel_list_handle);
        collectItem.setWidth(getResources().getDimensionPixelSize(R.dimen.item_list_handle_width));
        collectItem.setIcon(R.drawable.icon_fav_unselected);
        collectItem.setTitle(R.string.collect);
        collectItem.setTitleColor(getResources().getColor(R.color.white));
        collectItem.setTitleSize(R.dimen.text_btn_size);
        collectItem.setTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.item_list_content_left_margin));
        menu.addMenuItem(collectItem);
    }

    /**
     * 刷新更新最新数据
     */
    public void refresh() {
        try {

            // If a load-more is running, only the refresh spinner is stopped so the two don't
            // overlap; otherwise the remote list is requested and load-more is re-enabled, which
            // loadCachedHabits may turn off again.
            if (mSwipeView != null) {
                if (mSwipeView.isLoading()) {
                    mSwipeView.setRefreshing(false);
                } else {
                    requestHabitList();
                    mSwipeView.setCanLoad(true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载更多历史记录
     */
    private void loadMore() {
        // Load-more rereads the cached list and does not ask the server for another page.
        loadCachedHabits();
    }

    /**
     * 获取远端记录内容
     */
    private void requestHabitList() {
        presenter.loadHabitList();
    }


    /**
     * 更新内容记录列表
     */
    private void updateHabitList() {
        // The list is emptied first, so a null result below leaves the empty-state layout showing.
        // For example, 0 remote items and 5 cached items show the 5 cached ones, while any
        // non-empty remote list wins over the cache.
        habits.clear();
        adapter.notifyDataSetChanged();
        if ((remoteHabits == null || remoteHabits.isEmpty())
                && (cachedHabits == null || cachedHabits.isEmpty())) {
            showHabits(null);
        } else if ((remoteHabits == null || remoteHabits.isEmpty())
                && (cachedHabits != null && !cachedHabits.isEmpty())) {
            showHabits(cachedHabits);
        } else if ((remoteHabits != null && !remoteHabits.isEmpty())
                && (cachedHabits == null || cachedHabits.isEmpty())) {
            showHabits(remoteHabits);
        } else {
            showHabits(remoteHabits);
        }
    }

    /**
     * 初始化内容记录适配器
     */
    private void setupAdapter() {
        try {

            // A fresh list is created only when there is nothing to keep; the adapter is built
            // once and reused when the view is recreated.
            if (habits == null || habits.isEmpty()) {
                habits = new ArrayList<HabitData>();
            }
            if (adapter == null) {
                adapter = new HabitAdapter(getActivity().getApplicationContext(),
                        habits);
                adapter.setOnEditModelListener(new HabitAdapter.OnEditModelListener() {
                    @Override
                    public void editModel(HabitData item) {
                        if (item != null) {
                            editHabit(item);
                        }
                    }
                });
                adapter.setOnClickCancelCollection(new HabitAdapter.OnClickCancelCollection() {
                    @Override
                    public void click(HabitData collectionData) {
                        presenter.updateDatabase(collectionData);
                    }
                });
            }
            mListView.setAdapter(adapter);

            // The cached list is shown at once, and the remote request in refresh replaces it when
            // its result arrives.
            reloadCacheSafely();
            refresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 安全获取当本地记录列表方法
     */
    private void reloadCacheSafely() {
        try {
            loadCachedHabits();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 展示内容数据
     */
    private void showHabits(List<HabitData> items) {
        // The spinners stop on every call, including the empty case. Empty input shows the
        // empty-state layout only if nothing is already displayed; otherwise the current list
        // stays as it is.
        stopLoading();
        if (items == null || items.isEmpty()) {
            if (habits == null || habits.isEmpty()) {
                mMsgEmptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        mMsgEmptyLayout.setVisibility(View.GONE);
        if (habits == null) {
            habits = new ArrayList<HabitData>();
        }
        habits.clear();
        habits.addAll(items);
        if (habits.isEmpty()) {
            mMsgEmptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setShowDatas(habits);
        adapter.notifyDataSetChanged();
    }

    private void stopLoading() {
        mSwipeView.setLoading(false);
        mSwipeView.setRefreshing(false);
    }

    /**
     * 加载本地记录列表
     */
    private void loadCachedHabits() {
        // This local list hides the field of the same name, which is reached as this.habits; any
        // read error is swallowed and treated as an empty cache.
        List<HabitData> habits = null;
        try {
            if (Reservoir.contains(TAG)) {
                Type type = new TypeToken<ArrayList<HabitData>>() {
                }.getType();
                habits = Reservoir.get(TAG, type);
            }

        } catch (Exception ignored) {

        }
        // An empty cache ends the current load and turns load-more off.
        if (habits == null || habits.isEmpty()) {
            mSwipeView.setLoading(false);
            mSwipeView.setCanLoad(false);
            return;
        }
        List<HabitData> newList = new ArrayList<>();
        if (this.habits != null) {
            for (HabitData item : habits) {
                if (!this.habits.contains(item)) {
                    newList.add(item);
                }
            }
        }
        // For example, 12 cached items are fewer than pageSize 20, so load-more is turned off; 20
        // or more leave it on.
        cachedHabits = habits;
        showHabits(cachedHabits);
        if (habits.size() < pageSize) {
            mSwipeView.setCanLoad(false);
        }
    }

    /**
     * 取消编辑页面数据
     */
    private void cancelEdit() {
        if (adapter != null) {
            adapter.cancelEditModel();
        }
    }

    /**
     * 发送对应问句
     *
     * @param item 问句
     */
    private void editHabit(HabitData item) {
        if (item == null) {
            MLog.logd(TAG, "habit to edit model fail,data is null");
            return;
        }
        MLog.logd(TAG, "send habit content :" + item.getContent());
        sendContent(item.getContent());
    }

    /**
     * 发送问句
     */
    private void sendContent(String content) {
        // Rejects null, empty and whitespace-only text before anything reaches the presenter.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            Toaster.show(R.string.content_can_not_null);
            return;
        }
        // The presenter picks the send route, and the outcome comes back through
        // getMasterSceneSuccess, plusSendTTSSuccess, sendMasterCmdSuccess or one of the error
        // callbacks.
        presenter.judgePlusOrS(isVideo,content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the fragment.
        if (sceneDialog != null && sceneDialog.isShowing()) {
            sceneDialog.dismiss();
        }

    }

    /******************* HabitFragmentView start ****************************/
    @Override
    public void sendMasterCmdSuccess(ChatResponseData chatResponseData) {
        Toaster.show(R.string.send_success);
        if (isVideo) {
            // The event id depends on isVideo; plusSendTTSSuccess uses the same pair.
            EventAgent.onEvent("28");
        }else {
            EventAgent.onEvent("14");
        }
    }

    @Override
    public void sendMasterCmdError(ApiException ex) {
        if(ex!= null){
            // The message is looked up by error code, with the generic failure text used when the
            // lookup is empty or no exception was given.
            String errorMsg = com.minonix.appcommon.network.ErrorCodeData.getErrorMsg(ex.getErrorCode());
            if(!TextUtils.isEmpty(errorMsg)){
                Toaster.show(errorMsg);
            }else{
                Toaster.show(R.string.send_fail);
            }
        }else{
            Toaster.show(R.string.send_fail);
        }
    }

    @Override
    public void loadHabitListSuccess(HabitListData habitListData) {
        // The remote result goes into the cache even when it is empty, replacing the earlier
        // cached list, and the write is not waited on.
        remoteHabits = habitListData.getHabitDatas();
        updateHabitList();
        Reservoir.putAsync(TAG, remoteHabits, null);
    }

    @Override
    public void loadHabitListError(ApiException ex) {
        if(ex!= null){
            String errorMsg = com.minonix.appcommon.network.ErrorCodeData.getErrorMsg(ex.getErrorCode());
            if (TextUtils.isEmpty(errorMsg)) {
                Toaster.show(R.string.loading_failed);
            } else {
                Toaster.show(errorMsg);
            }
        }else{
            Toaster.show(R.string.loading_failed);
        }
        // The spinners stop, and whatever list was already shown, such as the cached one, stays on
        // screen.
        stopLoading();
    }

    @Override
    public void getMasterSceneSuccess(MasterSceneData masterSceneData,final String text) {
        // Type 0 enters the scene directly, type 1 shows a toast chosen by isSceneVideo, type 2
        // asks for confirmation first, and any other type shows the update tip. text is final so
        // the dialog's click handler can use it.
        if (masterSceneData.getType() == 0) {
            //无问题，直接进入场景
            enterScene(text);
        } else if (masterSceneData.getType() == 1) {
            if (masterSceneData.isSceneVideo()) {
                Toaster.show(R.string.plus_interact);
            } else {
                Toaster.show(R.string.app_update_tip);
            }
        } else if (masterSceneData.getType() == 2) {
            // Clears any toast on screen before the confirmation dialog appears.
            Toaster.cancel();
            sceneDialog = DialogUtil.showSceneHintDialog(getActivity(),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    enterScene(text);
                }
            },masterSceneData.getName(),getString(R.string.title_near_tts));
        } else {
            Toaster.show(R.string.app_update_tip);
        }
    }

    @Override
    public void plusSendTTSSuccess(String status) {
        // A null or empty status counts as success, the same as execute_success.
        if(TextUtils.isEmpty(status) || TextUtils.equals(status,"execute_success")){
            Toaster.show(R.string.send_success);
            if (isVideo) {
                EventAgent.onEvent("28");
            }else {
                EventAgent.onEvent("14");
            }
        }else if(TextUtils.equals(status,"two_way_video_online")){
            Toaster.show(R.string.plus_interact);
        }else if(TextUtils.equals(status,"scene_switchOut")){
            Toaster.show(R.string.send_fail_newly);
            // This case also sets the static PuddingHandleView.TTS_PLUS_SEND_TIME to zero, a value
            // shared across instances.
            PuddingHandleView.TTS_PLUS_SEND_TIME = 0;
        }else{
            Toaster.show(R.string.send_fail);
        }
    }

    @Override
    public void plusSceneOrTTSError(ApiException ex) {
        String str = null;
        if(ex!= null){
            str = com.minonix.appcommon.network.ErrorCodeData.getErrorMsg(ex.getErrorCode());
        }
        // Falls back to the generic failure text when there is no exception or its code maps to no
        // message.
        if(TextUtils.isEmpty(str)){
            str = getString(R.string.send_fail);
        }
        Toaster.show(str);
    }
    /******************* HabitFragmentView end ****************************/

    /**
     * 标记进入TTS场景并通知presenter
     * @param text
     */
    private void enterScene(String text){
        // The activity flag is set only when the host is a NearTTSActivity; the presenter is told
        // in every case.
        if (getActivity() instanceof NearTTSActivity) {
            ((NearTTSActivity) getActivity()).setEnterTtsScene(true);
        }
        presenter.enterTtsScene(text);
    }
}
