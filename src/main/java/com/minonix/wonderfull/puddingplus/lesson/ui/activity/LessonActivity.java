/*
 * Shows a paged list of lessons with pull-to-refresh and load-more. bindViews connects the refresh
 * layout to refresh and loadMore, and item clicks open LessonDetailActivity unless the lesson is
 * locked. Each request sends page and pageSize through the presenter, and the result arrives in
 * bilingualTopSuccess or bilingualTopError. page, noMoreData and the layout's canLoad flag are
 * shared state: refreshData resets them, loadMore advances page, an empty result sets noMoreData
 * and an error rolls page back. The activity registers on EventBus in onCreate so that a
 * CourseRefreshEvent reloads page 1, and it unregisters in onDestroy.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoEntity;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoViewBean;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.event.CourseRefreshEvent;
import com.minonix.wonderfull.puddingplus.lesson.presenter.LessonActivityPresenter;
import com.minonix.wonderfull.puddingplus.lesson.presenter.LessonActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.lesson.ui.adapter.LessonAdapter;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.LessonActivityView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LessonActivity extends PlusBaseActivity implements LessonActivityView {

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;

    @Bind(R.id.swipe)
    RefreshLayout mSwipeLayout;

    @Bind(R.id.error_msg)
    TextView mErrorMsg;

    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    LessonActivityPresenter presenter;

    LessonAdapter adapter;

    /**
     * Becomes true once a page comes back without lessons. loadMore then stops requesting and
     * calls showNoMoreData instead.
     */
    private boolean noMoreData;

    private int page = 1;

    /**
     * Sent with every request as the number of lessons per page.
     */
    private int pageSize = 20;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LessonActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus rejects a second registration of the same subscriber, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindViews();
        setActionBarTitle(R.string.all_lesson_title);
    }

    private void bindViews() {
        mSwipeLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                loadMore();

            }
        });

        adapter = new LessonAdapter(this);
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // A locked lesson only toasts. Any other lesson opens its details with the entity id.
        adapter.setOnItemClickListener(new LessonAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(LessonInfoViewBean bean) {
                if (bean.getEntity().isLocked()) {
                    Toaster.show(R.string.theme_ununlocked);
                }else {
                    LessonDetailActivity.launch(LessonActivity.this, bean.getEntity().getId());
                }
            }
        });
        showLoading("");
        refresh();
    }

    /**
     * Called at the start of both result callbacks, so whichever indicator started the request is
     * stopped.
     */
    private void dismissProgress() {
        hideLoading();
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setLoading(false);
    }

    /**
     * 刷新
     */
    public void refresh() {
        // While a load-more is running, the pull gesture is cancelled instead of starting a page-1
        // load at the same time.
        if (mSwipeLayout.isLoading()) {
            mSwipeLayout.setRefreshing(false);
        } else {
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resets paging and re-enables load-more before fetching. The event handler calls this
        // directly and skips the isLoading check in refresh.
        page = 1;
        noMoreData = false;
        mSwipeLayout.setCanLoad(true);
        loadLessonList();
    }

    private void loadLessonList() {
        presenter.getLessonList(page,pageSize);
    }

    /**
     * Example: after page 1 arrives, a load-more sets page to 2 and requests it. If page 2 is
     * empty, noMoreData becomes true. The next load-more then calls showNoMoreData, which toasts
     * because page is 2 and turns loading off.
     */
    private void loadMore() {
        if (noMoreData) {
            showNoMoreData();
        } else {
            mSwipeLayout.setLoading(true);
            page++;
            loadLessonList();
        }
    }

    private boolean isFirstPage() {
        return page == 1;
    }

    /**
     * When page 1 itself came back empty, the empty layout already shows the message, so no toast
     * is raised. Loading is then disabled until refreshData turns it back on.
     */
    private void showNoMoreData() {
        if (!isFirstPage()) {
            Toaster.show(getString(R.string.collection_has_no_more_data));
        }
        mSwipeLayout.setLoading(false);
        mSwipeLayout.setCanLoad(false);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.app_common_recyclerview_layout;
    }

    @Override
    protected void attachPresenter() {
        presenter = new LessonActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * data must be non-null, because its list is read before any check.
     */
    @Override
    public void bilingualTopSuccess(LessonInfoData data) {
        dismissProgress();
        // An empty page sets noMoreData; refreshData clears it and re-enables loading.
        if (data.getList() == null || data.getList().size() == 0) {
            if (isFirstPage()) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mErrorMsg.setText(R.string.not_net_lesson);
            }
            noMoreData = true;
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            List<LessonInfoViewBean> list = new ArrayList<>();
            // The first page starts with a header row (type 1) holding the description.
            LessonInfoViewBean head = new LessonInfoViewBean();
            head.setType(LessonAdapter.TYPE_TOP);
            head.setDescription(data.getDescription());

            if (isFirstPage()) {
                list.add(head);
            }
            if (data.getList() != null) {
                List<LessonInfoEntity> entities = data.getList();
                for (int i = 0; i < entities.size(); i++) {
                    LessonInfoViewBean bean = new LessonInfoViewBean();
                    bean.setType(LessonAdapter.TYPE_LESSON);
                    bean.setEntity(entities.get(i));
                    list.add(bean);
                }
            }
            // Page 1 replaces the adapter's rows and later pages append to them. For example, a
            // first page of 20 lessons gives 21 rows counting the header, and a second page of 5
            // lessons brings the total to 26.
            if (page == 1) {
                adapter.removeAll();
            }
            adapter.addBean(list);
        }
    }

    /**
     * A failed load-more rolls page back, so the next load-more asks for the same page again. For
     * example, if page 3 fails, page becomes 2 and the next loadMore requests 3 again. The empty
     * layout is shown for a failure on any page.
     */
    @Override
    public void bilingualTopError(ApiException e) {
        dismissProgress();
        if (page > 1) {
            page--;
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        if (e != null && e.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
            mErrorMsg.setText(R.string.not_bad_net_error);
        } else {
            mErrorMsg.setText(R.string.service_error_lesson);
        }
        if (e != null) {
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(errorMsg)) {
                Toaster.show(e.getErrorDesc());
            } else {
                Toaster.show(errorMsg);
            }
        }
    }

    /**
     * greenrobot EventBus delivers to onEventMainThread methods on the main thread.
     * CourseDetailsActivity posts this event when it exits, and the list then reloads from page 1.
     */
    public void onEventMainThread(CourseRefreshEvent event) {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no further events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
