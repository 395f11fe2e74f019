/*
 * Shows one lesson's header (name, description, picture) and a paged three-column grid of its
 * courses, loaded through a presenter. onCreate reads the lesson id from the intent and sets up
 * the views, which also sends the first request. A pull-to-refresh resets to page 1, and a
 * load-more raises page before asking the presenter. The reply comes back in topDetailSuccess or
 * topDetailError, which share the page and noMoreData fields with the request methods. A
 * CourseRefreshEvent from EventBus also reloads from page 1.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailData;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailEntity;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailViewBean;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.event.CourseRefreshEvent;
import com.minonix.wonderfull.puddingplus.lesson.presenter.LessonDetailActivityPresenter;
import com.minonix.wonderfull.puddingplus.lesson.presenter.LessonDetailActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.lesson.ui.adapter.LessonDetailAdapter;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.LessonDetailActivityView;
import com.minonix.wonderfull.puddingplus.utils.GridSpacingDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailActivity extends PlusBaseActivity implements LessonDetailActivityView{


    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    @Bind(R.id.swipe)
    RefreshLayout mSwipeLayout;
    LessonDetailAdapter adapter;

    /**
     * Column count for the grid layout manager.
     */
    public final static int SpanCount = 3;
    @Bind(R.id.iv_picture)
    RoundedImageView ivPicture;
    @Bind(R.id.lesson_name)
    TextView mLessonName;
    @Bind(R.id.lesson_tag1)
    TextView mLessonTag1;
    @Bind(R.id.lesson_tag2)
    TextView mLessonTag2;
    @Bind(R.id.lesson_tag3)
    TextView mLessonTag3;
    @Bind(R.id.tv_describe)
    TextView tvDescribe;
    @Bind(R.id.lesson_detail_layout)
    RelativeLayout mLessonDetailLayout;
    @Bind(R.id.error_msg)
    TextView mErrorMsg;
    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    /**
     * Stays -1 when the launching intent has no "id" extra.
     */
    private int lessonId;
    /**
     * One-based page sent with each request; page 1 means a fresh list.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set when a reply brings an empty list; loadMore then stops requesting until refreshData
     * clears it.
     */
    private boolean noMoreData;


    /**
     * The id goes under the "id" extra key, which onCreate reads back into lessonId.
     */
    public static void launch(Context context, int id){
        Intent intent = new Intent(context, LessonDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second pass through here from registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        lessonId = getIntent().getIntExtra("id", -1);
        // bindViews ends by sending the first request, so lessonId must already be read, and
        // presenter must already have been set by attachPresenter.
        bindViews();
        setActionBarTitle(R.string.all_lesson_list_title);
    }

    private void bindViews() {
        mSwipeLayout.setBackgroundResource(R.color.color_ffdf1e);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,SpanCount);
        mSwipeLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_color,
                R.color.refresh_color);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Load-more callbacks from RefreshLayout go to loadMore, which fetches the next page.
        mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });
        adapter = new LessonDetailAdapter(this);
        mRecycleView.setAdapter(adapter);

        //设置GridView分割线
        mRecycleView.addItemDecoration(new GridSpacingDecoration(0, ViewUtil.getDp(this, 15)));
        mRecycleView.setLayoutManager(gridLayoutManager);
        adapter.setOnItemClickListener(new LessonDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LessonDetailEntity entity) {
                // Locked entries only show a toast; the others open their course details by id.
                if(entity.isLocked()){
                    Toaster.show(R.string.course_ununlocked);
                }else{
                    CourseDetailsActivity.launch(LessonDetailActivity.this, entity.getId());
                }
            }
        });
        // The loading indicator is hidden again by dismissProgress on either reply.
        showLoading("");
        refresh();
    }
    /**
     * Clears all three indicators, since any one of them may have started the request being
     * answered.
     */
    private void dismissProgress() {
        hideLoading();
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setLoading(false);
    }
    public void refresh() {
        // While a load-more is running, a pull only cancels its spinner; calling refreshData now
        // would reset page under the pending request.
        if (mSwipeLayout.isLoading()) {
            mSwipeLayout.setRefreshing(false);
        } else {
            refreshData();
        }
    }

    public void refreshData() {
        page = 1;
        noMoreData = false;
        // Turns load-more back on after showNoMoreData turned it off.
        mSwipeLayout.setCanLoad(true);
        requestLessonDetail();
    }

    /**
     * 调用网络请求
     */
    private void requestLessonDetail(){
        presenter.getLessonDetail(lessonId,page,pageSize);
    }



    /**
     * page is raised before the request; topDetailError lowers it again if the request fails.
     */
    private void loadMore() {
        if(noMoreData){
            showNoMoreData();
        }else{
            mSwipeLayout.setLoading(true);
            page++;
            requestLessonDetail();
        }
    }
    private boolean isFirstPage() {
        return page == 1;
    }
    private void showNoMoreData() {
        // Example: page 2 comes back empty, so noMoreData is set and page stays 2; the next
        // pull-up shows the toast and disables loading. On page 1 there is nothing to show, so the
        // toast is skipped.
        if (!isFirstPage()) {
            Toaster.show(getString(R.string.collection_has_no_more_data));
        }
        mSwipeLayout.setLoading(false);
        mSwipeLayout.setCanLoad(false);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.lesson_detail_recyclerview_layout;
    }
    /**
     * Set by attachPresenter and cleared by detachPresenter.
     */
    LessonDetailActivityPresenter presenter;
    @Override
    protected void attachPresenter() {
        presenter = new LessonDetailActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void topDetailSuccess(LessonDetailData lessonDetailData) {
        dismissProgress();
        if (lessonDetailData == null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorMsg.setText(R.string.not_net_lesson);
            return;
        }
        mEmptyLayout.setVisibility(View.GONE);
        tvDescribe.setText(lessonDetailData.getDescription());
        mLessonName.setText(lessonDetailData.getName());
        ImageLoadUtil.showImageForUrl(lessonDetailData.getImg(), ivPicture, R.drawable.icon_home_default_02);

        // An empty list marks the end of paging and leaves the adapter untouched.
        if(lessonDetailData.getList() == null || lessonDetailData.getList().size() == 0){
            noMoreData = true;
        }else{

            List<LessonDetailViewBean> listViewbean = new ArrayList<>();
            if (lessonDetailData.getList() != null) {
                List<LessonDetailEntity> list = lessonDetailData.getList();
                for (int i = 0; i < list.size(); i++) {
                    LessonDetailViewBean freePrivateLessonViewBean = new LessonDetailViewBean();
                    freePrivateLessonViewBean.setType(LessonDetailAdapter.TYPE_LESSON);
                    freePrivateLessonViewBean.setStarTotal(lessonDetailData.getStarTotal());
                    freePrivateLessonViewBean.setEntity(list.get(i));
                    listViewbean.add(freePrivateLessonViewBean);
                }
            }
            // On page 1 the old items are removed first, so a refresh replaces the list while
            // later pages append to it.
            if (page == 1) {
                adapter.removeAll();
            }
            adapter.addBean(listViewbean);

        }

    }

    @Override
    public void topDetailError(ApiException error) {
        dismissProgress();
        // Undoes loadMore's increment, so a failed load of page 3 leaves page at 2 and the next
        // pull-up asks for 3 again. Page 1 is kept as is.
        if (page > 1) {
            page--;
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        // The empty layout text tells a network failure apart from any other error code.
        if (error.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
            mErrorMsg.setText(R.string.not_bad_net_error);
        } else {
            mErrorMsg.setText(R.string.service_error_lesson);
        }
        if (error != null) {
            // The toast prefers the app's message for the error code and falls back to the error's
            // own description when there is none.
            String errorMsg = ErrorCodeData.getErrorMsg(error.getErrorCode());
            if (TextUtils.isEmpty(errorMsg)) {
                Toaster.show(error.getErrorDesc());
            } else {
                Toaster.show(errorMsg);
            }
        }
    }

    /**
     * 收到课程刷新事件后，刷新课程列表页的数据
     * @param event
     */
    public void onEventMainThread(CourseRefreshEvent event) {
        refreshData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity gets no more refresh
        // events.
        EventBus.getDefault().unregister(this);
    }
}
