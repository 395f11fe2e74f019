/*
 * Shows a pull-to-refresh list of interactive stories for the id carried by the launching intent,
 * with load-more paging and a top item that opens the sample story screen. onCreate reads the
 * extras, then bindViews sets up the list and refresh callbacks and starts the first refresh
 * through the presenter. The presenter answers through the view callbacks: a refresh result
 * replaces the stories list, a load-more page is appended to it, and closeLoadng stops both
 * spinners. The stories list is handed to the adapter, so every change is followed by setShowDatas
 * and a notify call.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryEntity;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.interactivestory.presenter.InteractiveStoryListPresenter;
import com.minonix.wonderfull.puddingplus.interactivestory.presenter.InteractiveStoryListPresenterImpl;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.adapter.InteractiveStoryListAdapter;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.view.InteractiveStoryListActivityView;

import java.util.ArrayList;
import java.util.List;

public class InteractiveStoryListActivity extends PlusBaseActivity implements InteractiveStoryListActivityView {

    public final static   String                      TAG            = InteractiveStoryListActivity.class.getSimpleName();
    public final static   String                      KEY_ID         = "key_id";
    public final static   String                      KEY_TITLE      = "key_title";
    @Bind(R.id.swipe_container) RefreshLayout         swipeContainer;
    @Bind(R.id.empty_layout) LinearLayout             emptyLayout;
    @Bind(R.id.error_msg) TextView                    errorMsg;
    @Bind(R.id.rv_list) RecyclerView                  mRecyclerView;
    private InteractiveStoryListAdapter               storyAdapter;
    private List<InteractiveStoryEntity>              stories        = new ArrayList<>();
    private InteractiveStoryListPresenter             storyListPresenter;
    /**
     * Set from the KEY_ID extra, or -1 when the extra is absent; every refresh and load-more
     * request sends it.
     */
    private int                                       storyId;
    private String                                    storyTitle;

    public static void launch(Context context, int storyId, String storyTitle) {
        Intent intent = new Intent(context, InteractiveStoryListActivity.class);
        intent.putExtra(KEY_ID, storyId);
        intent.putExtra(KEY_TITLE, storyTitle);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
        bindViews();
    }

    /**
     * Only the fields change here. Nothing is reloaded, and the adapter keeps the id it was built
     * with.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
    }

    @Override protected int getLayoutResID() {
        return R.layout.activity_interactive_story;
    }

    @Override protected void attachPresenter() {
        storyListPresenter = new InteractiveStoryListPresenterImpl(this);
        storyListPresenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        storyListPresenter.detachView();
        storyListPresenter = null;
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            storyId = intent.getIntExtra(KEY_ID, -1);
            storyTitle = intent.getStringExtra(KEY_TITLE);
        }
    }

    /**
     * Reaches storyListPresenter through refresh, so attachPresenter must have run before onCreate
     * gets here.
     */
    private void bindViews() {
        setActionBarTitle(getString(R.string.title_interactive_story_title));
        initRecyclerView();
        //设置进度背景色
        swipeContainer.setProgressBackgroundColorSchemeResource(R.color.white);
        //设置刷新指示器颜色
        swipeContainer.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        //这些是监听器的添加
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refresh();
            }
        });
        swipeContainer.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override public void onLoad() {
                // Each page request uses the storyId current at the time of the swipe, not the one
                // captured at setup.
                storyListPresenter.loadMoreInteractiveStorys(storyId);
            }
        });
        refresh();
    }
    /**
     * Sets up the adapter and layout manager; the adapter is built once with the id known at that
     * time.
     */
    private void initRecyclerView() {
        if (storyAdapter == null) {
            storyAdapter = new InteractiveStoryListAdapter(this, stories, storyId);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(storyAdapter);
    }

    /**
     * 获取数据的方法 -- 刷新
     */
    public void refresh() {
        // While a load-more is running, a pull-to-refresh is dropped by stopping its spinner, so
        // the two requests never overlap. Otherwise the refresh is sent and load-more is enabled
        // again. Any exception is printed and swallowed.
        try {
            if (swipeContainer != null) {
                if (swipeContainer.isLoading()) {
                    swipeContainer.setRefreshing(false);
                } else {
                    storyListPresenter.refreshInteractiveStorys(storyId);

                    //重置canload，允许继续上拉加载
                    swipeContainer.setCanLoad(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeLoadng() {
        swipeContainer.setRefreshing(false);
        swipeContainer.setLoading(false);
    }

    @Override
    public void refreshInteractiveStorysSuccess(List<InteractiveStoryEntity> e) {
        emptyLayout.setVisibility(View.GONE);
        // The old list is emptied and then replaced by the presenter's list, so later load-more
        // pages are appended to that list object.
        stories.clear();
        stories = e;
        storyAdapter.setShowDatas(stories);
        //通知数据加载完成
        storyAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshInteractiveStorysError(ApiException e) {
        // The current rows are kept; only the error panel is made visible.
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.not_bad_net_error);
    }

    @Override
    public void loadMoreInteractiveStorysSuccess(List<InteractiveStoryEntity> list) {
        // An empty page leaves stories unchanged and only refreshes the position getItemCount().
        // For example, it refreshes position 10 when the adapter reports 10 items.
        if (list.size() < 1) {
            //没有更多数据，刷新底部项
            storyAdapter.notifyItemChanged(storyAdapter.getItemCount());
        } else {
            stories.addAll(list);
            storyAdapter.setShowDatas(stories);
            //通知数据加载完成
            storyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the same notification as an empty load-more page, but here the presenter triggers it.
     */
    @Override
    public void updateLastItem() {
        //刷新底部项
        storyAdapter.notifyItemChanged(storyAdapter.getItemCount());
    }

    @OnClick(R.id.ll_top_item)
    public void onViewClick(View v) {
        // Only the top item is bound to this handler, so any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_top_item:
                SampleStoryActivity.launch(this);
                break;
        }
    }
}
