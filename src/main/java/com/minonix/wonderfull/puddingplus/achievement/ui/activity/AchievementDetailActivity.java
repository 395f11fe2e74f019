/*
 * Shows a paged list of achievement entries for one type, passed in the launch intent as word,
 * sentence or listen, with pull-to-refresh and load-more driven by a RefreshLayout. The type picks
 * the title, goes to the adapter and is sent with every presenter request. Refresh resets the
 * presenter to page 1, while load-more moves to the next page. The layout's loading flag, read
 * when results arrive, decides whether they are appended or replace the list. stopLoading clears
 * both indicators in every shown callback.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.achievement.presenter.AchievementDetailActivityPresenter;
import com.minonix.wonderfull.puddingplus.achievement.presenter.AchievementDetailActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.achievement.ui.adapter.AchievementDetailAdapter;
import com.minonix.wonderfull.puddingplus.achievement.ui.view.AchievementDetailActivityView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModuleItem;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;

import java.util.List;

/**
 * 功能说明 : 萌娃成就 详情
 */
public class AchievementDetailActivity extends PlusBaseActivity implements AchievementDetailActivityView {
    public static final String TAG = AchievementDetailActivity.class.getSimpleName();
    private AchievementDetailActivityPresenter presenter;
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    @Bind(R.id.list)
    SwipeMenuListView mListView;
    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;
    @Bind(R.id.error_msg)
    TextView mErrorMsg;
    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    private AchievementDetailAdapter adapter;
    private String type;

    public static void launch(Context context,String type) {
        Intent intent = new Intent(context, AchievementDetailActivity.class);
        intent.putExtra(EXTRA_TYPE,type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_achievement_detail;
    }

    @Override
    protected void attachPresenter() {
        presenter = new AchievementDetailActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void bindViews() {
        // type stays null when there is no intent or no extra. initTitle then falls back to the
        // general title, and that null is still passed to the adapter and the presenter.
        if (getIntent() != null ) {
            this.type = getIntent().getStringExtra(EXTRA_TYPE);
        }

        initTitle();
        initSwipeView();
        adapter = new AchievementDetailAdapter(this,type);
        mListView.setAdapter(adapter);
        // The first request goes out right after the spinner listener is registered, and the
        // presenter must already exist from attachPresenter.
        initLoadingOnLayout();
        presenter.getBabyAchievementDetail(type);
    }

    /**
     * Chooses the action bar title from the type, ignoring case.
     */
    private void initTitle() {
        if ("word".equalsIgnoreCase(type)) {
            setActionBarTitle(R.string.title_achievement_word);
        } else if ("sentence".equalsIgnoreCase(type)) {
            setActionBarTitle(R.string.title_achievement_sentence);
        } else if ("listen".equalsIgnoreCase(type)) {
            setActionBarTitle(R.string.title_achievement_listen);
        } else {
            setActionBarTitle(R.string.title_achievement);
        }
    }

    private void initSwipeView() {
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);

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

    private void initLoadingOnLayout() {
        final View rootView = findViewById(R.id.root_container);
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        // Waits for the first layout pass, then removes itself so it fires only once; the removal
        // method was renamed at Jelly Bean, hence the version check. The spinner is shown only if
        // the presenter reports nothing loaded yet, so a response that arrived before layout does
        // not leave it spinning.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (!presenter.isLoadedDate()) {
                    mSwipeView.setRefreshing(true);
                }
            }
        });
    }

    public void refreshData() {
        presenter.setPage(1);
        presenter.getBabyAchievementDetail(type);
    }

    public void refresh() {
        // A pull during a load-more is dropped: the refresh indicator is cleared and no request is
        // sent, so the two requests never overlap.
        if (mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
        } else {
            refreshData();
        }
    }

    private void loadMore() {
        // The loading flag is set before the request because getBabyAchievementDetailSuccess reads
        // it to choose append over replace. With no last item in the adapter there is no page to
        // continue from, so it reloads page 1 instead, still flagged as loading.
        mSwipeView.setLoading(true);
        if (adapter.getLastModuleItem() == null) {
            refreshData();
        } else {
            presenter.increasePage();
            presenter.getBabyAchievementDetail(type);
        }
    }

    private void stopLoading() {
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }

    private void updateCanLoad(List<BabyAchievementModuleItem> list) {
        // A null list leaves load-more as it was. An empty page shows a toast and disables further
        // loading, and any non-empty page re-enables it.
        if (list != null) {
            if (list.size() == 0) {// has no more data
                Toaster.show(getString(R.string.achievement_has_no_more_data));
                mSwipeView.setCanLoad(false);
            } else {
                mSwipeView.setCanLoad(true);
            }
        }
    }

    @Override
    public void networkOffline() {
        Toaster.show(R.string.network_disable);
        // Tells the presenter as well, then clears both indicators so no spinner is left running.
        presenter.networkOffline();
        stopLoading();
    }

    @Override
    public void getBabyAchievementDetailSuccess(BabyAchievementModule module) {
        // A null module counts as no content, so the empty panel shows the no-lesson message.
        if (module == null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorMsg.setText(R.string.not_net_lesson);
            stopLoading();
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            // 上拉加载返回
            if (mSwipeView.isLoading()) {
                adapter.addAllItems(module);
                stopLoading();
                updateCanLoad(module.getList());
            } else {
                adapter.setItems(module);
                stopLoading();
            }
        }
    }

    @Override
    public void getBabyAchievementDetailError(ApiException e) {
        stopLoading();
        // Handled the same way as on the summary screen: network errors show the panel, and other
        // errors show it only over an empty list and always toast. The indicators are stopped
        // first in both cases.
        if (e != null && e.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorMsg.setText(R.string.not_bad_net_error);
        } else {
            if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mErrorMsg.setText(R.string.service_error_lesson);
            }
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(errorMsg)) {
                Toaster.show(e.getErrorDesc());
            } else {
                Toaster.show(errorMsg);
            }
        }
    }

    @Override
    public boolean isSwipeViewLoading() {
        return mSwipeView.isLoading();
    }

}
