/*
 * Shows the play history in a pull-to-refresh list with paging and a swipe-to-delete menu, and
 * lets the user play or collect entries. onCreate calls bindViews, which sets up the adapter and
 * listeners and then asks the presenter for the first page. The presenter answers through the view
 * callbacks, such as onGetPuddingHistorySuccess. Three fields carry the paging state between
 * calls: lastItemId (0 means the first page, which replaces the list and is saved locally),
 * noMoreData and hasResponded. While the activity is resumed it is registered on EventBus, and
 * playback events either redraw the rows or open the home page.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.util.LogUtils;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.home.entity.PlayInfoData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistory;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryData;
import com.minonix.wonderfull.puddingplus.collection.presenter.PuddingHistoryActivityPresenter;
import com.minonix.wonderfull.puddingplus.collection.presenter.PuddingHistoryActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.collection.ui.adapter.PuddingHistoryAdapter;
import com.minonix.wonderfull.puddingplus.collection.ui.view.PuddingHistoryActivityView;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenu;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuCreator;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuItem;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.event.PlayServiceErrorEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceStopEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceSuccessEvent;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.service.PlayService;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * <p>
 * 布丁历史
 */
public class PuddingHistoryActivity extends PlusBaseActivity implements
        PuddingHistoryActivityView {

    public static final String TAG = PuddingHistoryActivity.class.getSimpleName();

    @Bind(R.id.list)
    SwipeMenuListView mListView;
    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    @Bind(R.id.error_msg)
    TextView errorMsg;


    private PuddingHistoryAdapter adapter;
    private PuddingHistoryActivityPresenter presenter;

    private long lastItemId; // 最后一次获取数据的最后一个id，用于判断从哪一个id起获取历史数据

    /**
     * 是否没有更多数据
     */
    private boolean noMoreData;

    // 是否已收到请求结果
    private boolean hasResponded;


    /**
     * Handed to the adapter so that a collect tap on a row goes on to the presenter, which answers
     * with the add or delete collection callbacks below.
     */
    private PuddingHistoryAdapter.ActivityCallBack activityCallBack = new PuddingHistoryAdapter
            .ActivityCallBack() {

        @Override
        public void onCollection(PuddingHistory puddingHistory) {
            presenter.dealCollection(puddingHistory);
        }
    };

    /**
     * 进入页面
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PuddingHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pudding_history;
    }

    @Override
    protected void attachPresenter() {
        presenter = new PuddingHistoryActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run several times for one instance, and EventBus rejects a second
        // registration of the same subscriber, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with stopPlayPage in onPause, so the play page is only started while this screen
        // is in front.
        PlayService.startPlayPage(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayService.stopPlayPage(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Order matters here: the adapter must exist before initListView, because its listeners read
     * it. refreshAfterLayout is set up before refreshData so the spinner can appear if no answer
     * has arrived by the time layout finishes. refreshData uses presenter, so it must already be
     * attached.
     */
    private void bindViews() {
        setActionBarTitle(getString(R.string.pudding_history_title));
        initSwipeView();
        //1 获取列表 adapter
        adapter = new PuddingHistoryAdapter(this);
        adapter.setActivityCallBack(activityCallBack);
        mListView.setAdapter(adapter);
        //2 初始化列表
        initListView();
        //3 刷新数据,
        refreshAfterLayout();
        refreshData();
    }

    /**
     * 刷新进度条
     */
    private void initSwipeView() {
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        // A pull gesture goes to refresh, and reaching the list end goes to loadMore.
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
    }

    private void initListView() {
        // 删除按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get a delete button. Any other type gets an empty menu,
                // so it cannot be swiped to delete.
                switch (menu.getViewType()) {
                    case 0:
                        addDeleteMenuItem(menu);
                        break;
                }
            }
        };
        mListView.setMenuCreator(creator);
        //删除点击事件
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletion goes through the presenter, and the row is only removed from the
                // adapter in onDeletePuddingHistorySuccess.
                PuddingHistory item = (PuddingHistory) adapter.getItem(position);
                presenter.deletePuddingHistory(item);
                return false;
            }
        });
        //列表项点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PuddingHistory itemData = (PuddingHistory) adapter.getItem(position);
                // Unavailable entries only show a toast. Available ones are mapped field by field
                // into a HomePageCenterData and opened on the play page.
                if (itemData.isAvailable()) {
                    HomePageCenterData playInfoDataAlbum = new HomePageCenterData();
                    playInfoDataAlbum.setId(itemData.getResId());
                    playInfoDataAlbum.setTitle(itemData.getName());
                    playInfoDataAlbum.setFavoriteId(itemData.getFid());
                    playInfoDataAlbum.setPid(itemData.getAlbumId());
                    playInfoDataAlbum.setSrc(itemData.getResDb());
                    PlayPageActivity.startPlayPageActivityPuddingHistory(PuddingHistoryActivity
                                    .this, playInfoDataAlbum,
                            "", false, false, false);
                    LogUtils.d("Emoticon start service, packId: " + itemData.getName());
                } else {
                    Toaster.show(PuddingHistoryActivity.this.getString(R.string
                            .music_unavailable));
                }
            }
        });
    }

    /**
     * 布局完成后，若还未收到请求结果则显示刷新状态
     */
    private void refreshAfterLayout() {
        final View rootView = findViewById(R.id.root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // deprecated name. Either way the listener is removed on its first call and runs
                // only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // If the first request already answered, showing the spinner now would leave it
                // spinning with nothing left to stop it.
                if (hasResponded == false) {
                    mSwipeView.setRefreshing(true);
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resetting to 0 marks the next answer as the first page, so handleHistoryData replaces
        // the list instead of appending to it.
        lastItemId = 0;
        requestHistory();
    }

    /**
     * 请求历史记录
     */
    private void requestHistory() {
        presenter.getPuddingHistory(lastItemId);
    }

    public void refresh() {
        // While a load-more request is running, a pull refresh is dropped and its spinner hidden.
        // Otherwise a second request would change lastItemId while the first is still pending.
        if (mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
        } else {
            refreshData();
        }
    }

    private void loadMore() {
        if (noMoreData) {
            handleNoMoreData();
        } else {
            mSwipeView.setLoading(true);
            // 从当前最后一项起加载下一页
            lastItemId = getLastItemId();
            requestHistory();
        }
    }

    private long getLastItemId() {
        PuddingHistory historyItem = adapter.getLasterItem();
        // On an empty list this returns 0, so a load-more request is treated as a first page and
        // replaces the list.
        return historyItem != null ? historyItem.getId() : 0;
    }

    /**
     * 当没有更多数据的时候，提示
     */
    private void handleNoMoreData() {
        // lastItemId 0 means the request was for the first page, so the no-more toast is only
        // shown after paging.
        if (!isFirstPage()) {
            Toaster.show(getString(R.string.collection_has_no_more_data));
        }
        mSwipeView.setLoading(false);
        // Turns off load-more until handleHistoryData turns it back on when the server reports
        // more data.
        mSwipeView.setCanLoad(false);
    }

    /**
     * 首页
     */
    private boolean isFirstPage() {
        // This reflects where the most recent request started, and it stays valid until the next
        // request sets lastItemId.
        return lastItemId == 0;
    }

    private void stopRefreshAndLoading() {
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }


    private void addDeleteMenuItem(SwipeMenu menu) {
        // delete
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        deleteItem.setBackground(R.drawable.sel_list_handle);
        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.item_list_handle_width));
        deleteItem.setIcon(R.drawable.icon_history_del);
        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleColor(getResources().getColor(R.color.white));
        deleteItem.setTitleSize(R.dimen.text_btn_size);
        deleteItem.setTitleLeftMargin(getResources()
                .getDimensionPixelSize(R.dimen.item_list_content_left_margin));
        menu.addMenuItem(deleteItem);
    }

    /**
     * 更新空状态
     */
    private void updateEmptyState() {
        // The visibility and the message are both driven by the current item count, so a list that
        // becomes empty again gets the no-data text back.
        emptyLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        errorMsg.setText(adapter.getCount() == 0 ? getResources().getString
                (R.string.pudding_history_no_data) : "");
    }

    /**
     * 处理列表数据
     *
     * @param data
     */
    private void handleHistoryData(PuddingHistoryData data) {
        // A null result leaves the list and paging flags as they were. The spinners were already
        // stopped by onRequestFinished.
        if (data != null) {
            // When the server reports no more data, load-more stays enabled until the next
            // pull-up, which then goes to handleNoMoreData and turns it off.
            if (!data.isMore()) {
                noMoreData = true;
            } else {
                noMoreData = false;
                mSwipeView.setCanLoad(true);
            }
            // The first page replaces the adapter's items and later pages are appended. For
            // example, after a refresh, lastItemId 0 makes the list equal to just this result.
            if (isFirstPage()) {
                adapter.setItems(data.getList());
            } else {
                adapter.addAllItems(data.getList());
            }

            updateEmptyState();
        }
    }

    /**
     * 保存布丁历史到数据库
     *
     * @param data
     */
    private void saveHistoryLocally(PuddingHistoryData data) {
        // Only first-page results are saved, so the local copy holds the newest page, which is
        // what the offline fallback loads.
        if (isFirstPage() && data != null) {
            presenter.saveDatas(data.getList());
        }
    }


    private void refreshIfEmpty() {
        // After the last visible row is deleted, the first page is fetched again, because the
        // server may still hold older entries.
        if (adapter.getCount() == 0) {
            // this time we clear all, so we have to consider that we do not have data anymore
            mSwipeView.setRefreshing(true);
            refreshData();
        }
    }

    /**
     * 请求结束
     */
    private void onRequestFinished() {
        // Setting hasResponded stops the one-time layout listener from turning on the spinner
        // after an answer has arrived.
        hasResponded = true;
        stopRefreshAndLoading();
    }

    @Override
    public void onGetPuddingHistorySuccess(PuddingHistoryData data) {
        // Indicators are stopped first, then the list is updated, then the first page is saved.
        onRequestFinished();
        handleHistoryData(data);
        saveHistoryLocally(data);
    }

    @Override
    public void onGetPuddingHistoryError(ApiException e) {
        onRequestFinished();
        // 错误Toast
        String msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
        if (msg != null && !msg.isEmpty()) {
            Toaster.show(msg);
        }
        // 错误状态
        if (adapter.getCount() == 0 && e.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
            List<PuddingHistory> puddingHistories = presenter
                    .loadLocalData();
            if (puddingHistories != null && puddingHistories.size() > 0) {
                adapter.setItems(puddingHistories);
            } else {
                mSwipeView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                this.errorMsg.setText(R.string.not_bad_net_error);
            }

        } else if (adapter.getCount() == 0) {
            mSwipeView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            this.errorMsg.setText(R.string.pudding_history_no_data);
        }
    }

    @Override
    public void onDeletePuddingHistorySuccess(PuddingHistory puddingHistory) {
        // A successful delete removes the entry both from the adapter and from the local store, so
        // the offline fallback does not bring it back.
        onRequestFinished();
        adapter.removeItem(puddingHistory);
        presenter.deleteByHistoryId(puddingHistory.getId());
        refreshIfEmpty();
        // Sets HomePageActivity's static IS_REFRESH_HOMEPAGE flag, as the collection callbacks
        // below also do.
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
    }

    @Override
    public void onDeletePuddingHistoryError(ApiException e) {
        onRequestFinished();
    }

    @Override
    public void onAddCollectionSuccess() {
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;

        // Redraws the rows so that the collect state shown on them matches the change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCollectionFailed() {

    }

    @Override
    public void onDeleteCollectionSuccess() {
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteCollectionFailed() {

    }

    /**
     * 播放服务已连接的消息 更新列表
     *
     * @param successEvent
     */
    public void onEventMainThread(PlayServiceSuccessEvent successEvent) {
        // Redraws the rows once the play service reports success, so playback markers shown by the
        // adapter match the service.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /*
        播放错误的消息
      */
    public void onEventMainThread(PlayServiceErrorEvent errorEvent) {

    }

    /**
     * 播放停止的消息
     *
     * @param serviceStopEvent
     */
    public void onEventMainThread(PlayServiceStopEvent serviceStopEvent) {
        PlayInfoData playInfoData = serviceStopEvent.getPlayInfoData();
        if (playInfoData != null) {
            // When voice playback stops, the home page is opened. A stop of any other type only
            // redraws the rows, and an event without play info is ignored.
            if ("voice".equalsIgnoreCase(playInfoData.getType())) {
                HomePageActivity.launch(PuddingHistoryActivity.this);
            } else {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
