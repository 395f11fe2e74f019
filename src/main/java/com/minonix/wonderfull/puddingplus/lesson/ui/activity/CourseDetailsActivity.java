/*
 * Shows one course's details in a pull-to-refresh list and lets the user start playing that
 * course. onCreate reads the course id from the intent. bindViews then sets up the refresh layout
 * and adapter and asks the presenter for the details. getLessonDetailSuccess and
 * getLessonDetailError either fill CourseDetailAdapter with a flat list of typed rows or show the
 * empty layout with a message. The play button first fetches the master scene, and
 * getMasterSceneSuccess then plays directly, shows a hint dialog or only toasts. Leaving by either
 * back path posts a CourseRefreshEvent before finishing.
 */
package com.minonix.wonderfull.puddingplus.lesson.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailData;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailItem;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailViewBean;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.event.CourseRefreshEvent;
import com.minonix.wonderfull.puddingplus.lesson.presenter.CourseDetailActivityPresenter;
import com.minonix.wonderfull.puddingplus.lesson.presenter.CourseDetailActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.lesson.ui.adapter.CourseDetailAdapter;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.CourseDetailActivityView;
import com.minonix.wonderfull.puddingplus.utils.GoBackListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsActivity extends PlusBaseActivity implements
        CourseDetailActivityView {

    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;

    @Bind(R.id.swipe)
    RefreshLayout mSwipeLayout;

    @Bind(R.id.star_play_course)
    TextView mStarPlayCourse;

    @Bind(R.id.error_msg)
    TextView mErrorMsg;

    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    CourseDetailActivityPresenter presenter;

    CourseDetailAdapter adapter;

    private int page = 1;

    private int courseId;

    private CustomDialog dialog;

    /**
     * Puts the course id under the "id" extra, which is the key onCreate reads back.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the extra yields -1 here.
        courseId = getIntent().getIntExtra("id", -1);
        if (TextUtils.isEmpty(String.valueOf(courseId))) {
            finish();
        } else {
            bindViews();
            setActionBarTitle(R.string.course_detail_title);
            // The action-bar back goes through finishWithRefresh, the same path as the hardware
            // back, so LessonActivity reloads on either exit.
            setGoBackListener(new GoBackListener() {
                @Override
                public void goBack() {
                    finishWithRefresh();
                }
            });
        }
    }

    /**
     * Configures the swipe colours and refresh callback and attaches the adapter with a vertical
     * linear layout. It then shows the loading indicator and starts the first fetch. That fetch
     * goes through presenter, so attachPresenter must already have set it.
     */
    private void bindViews() {
        mSwipeLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeLayout.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        adapter = new CourseDetailAdapter(this);
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        showLoading("");
        refresh();

    }

    /**
     * 刷新
     */
    public void refresh() {
        // The page is reset before anything else. The check below then cancels the pull gesture
        // instead of sending a second request while the layout is in its loading state.
        page = 1;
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
        loadCourseDetail();
    }

    /**
     * The result comes back asynchronously through getLessonDetailSuccess or getLessonDetailError,
     * and both of them call resetLoadingState.
     */
    private void loadCourseDetail() {
        presenter.getCourseDetail(courseId);
    }

    /**
     * Clears every progress state a request may have started: the loading indicator from
     * bindViews, the pull-to-refresh spinner and the layout's loading flag.
     */
    private void resetLoadingState() {
        hideLoading();
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setLoading(false);
    }

    /**
     * Playback takes two steps. This asks for the master scene first, and getMasterSceneSuccess
     * decides whether presenter.playCourse is called at all.
     */
    @OnClick(R.id.star_play_course)
    public void playCourse() {
        if (!TextUtils.isEmpty(String.valueOf(courseId))) {
            presenter.getMasterScene(courseId);
        }
    }

    @Override
    protected int getLayoutResID() {
        // The layout must contain recycle_view, swipe, star_play_course, error_msg and
        // empty_layout, because the binder requires each of them.
        return R.layout.course_recyclerview_layout;
    }

    @Override
    protected void attachPresenter() {
        // Every request in this screen, including loadCourseDetail, playCourse and the dialog's
        // click, dereferences this presenter.
        presenter = new CourseDetailActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * Rows are built in a fixed order: header, head line, optional word title and word, line,
     * optional sentence title and sentence, line, optional listen title and listen. For example,
     * data with three words and no sentence or listen section gives header, head line, title
     * (nameType 1), word, line, line, which is six rows.
     */
    @Override
    public void getLessonDetailSuccess(CourseDetailData data) {
        resetLoadingState();
        // Null data shows the empty layout with the no-lesson text and returns early. The
        // adapter's current rows stay as they are.
        if (data == null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorMsg.setText(R.string.not_net_lesson);
            return;
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
        List<CourseDetailViewBean> list = new ArrayList<>();
        CourseDetailViewBean bean0 = new CourseDetailViewBean();
        bean0.setType(CourseDetailAdapter.TYPE_HEADER);
        bean0.setDescription(data.getDescription());
        bean0.setName(data.getName());
        bean0.setImg(data.getImg());
        bean0.setStarTotal(data.getStarTotal());
        bean0.setStar(data.getStar());
        list.add(bean0);

        CourseDetailViewBean spaceBean = new CourseDetailViewBean();
        spaceBean.setType(CourseDetailAdapter.TYPE_HEAD_LINE);
        list.add(spaceBean);

        // The word section is added only when its list exists and has at least one entry.
        if (data.getWord() != null && data.getWord().getList() != null
                && data.getWord().getList().size() > 0) {

            CourseDetailViewBean bean3 = new CourseDetailViewBean();
            bean3.setType(CourseDetailAdapter.TYPE_TITLE);
            bean3.setName(data.getWord().getName());
            // nameType tags which section a title row heads: 1 for word, 2 for sentence and 3 for
            // listen.
            bean3.setNameType(1);
            list.add(bean3);

            CourseDetailItem word = data.getWord();
            CourseDetailViewBean bean1 = new CourseDetailViewBean();
            bean1.setType(CourseDetailAdapter.TYPE_WORD);
            bean1.setWord(word);
            list.add(bean1);

        }
        // This divider, like the one after the sentence section, is added whether or not the
        // section before it was shown. Two lines can therefore sit next to each other.
        CourseDetailViewBean line1 = new CourseDetailViewBean();
        line1.setType(CourseDetailAdapter.TYPE_LINE);
        list.add(line1);

        // Unlike the word and listen checks, this one has no size test. An empty sentence list
        // still adds the title row and the sentence row.
        if (data.getSentence() != null && data.getSentence().getList() != null) {

            CourseDetailViewBean bean3 = new CourseDetailViewBean();
            bean3.setType(CourseDetailAdapter.TYPE_TITLE);
            bean3.setName(data.getSentence().getName());
            bean3.setNameType(2);
            list.add(bean3);

            CourseDetailItem sentence = data.getSentence();
            CourseDetailViewBean bean2 = new CourseDetailViewBean();
            bean2.setType(CourseDetailAdapter.TYPE_SENTENCE);
            bean2.setSentence(sentence);
            list.add(bean2);

        }

        CourseDetailViewBean line2 = new CourseDetailViewBean();
        line2.setType(CourseDetailAdapter.TYPE_LINE);
        list.add(line2);

        if (data.getListen() != null && data.getListen().getList() != null
                && data.getListen().getList().size() > 0) {

            CourseDetailViewBean bean3 = new CourseDetailViewBean();
            bean3.setType(CourseDetailAdapter.TYPE_TITLE);
            bean3.setName(data.getListen().getName());
            bean3.setNameType(3);
            list.add(bean3);

            CourseDetailItem listen = data.getListen();
            CourseDetailViewBean bean4 = new CourseDetailViewBean();
            bean4.setType(CourseDetailAdapter.TYPE_LISTEN);
            bean4.setListen(listen);
            list.add(bean4);
        }

        // page is only ever set to 1 in this class, so every successful load clears the adapter
        // and replaces its rows rather than appending to them.
        if (page == 1) {
            adapter.removeAll();
        }
        adapter.addBean(list);

    }

    /**
     * NET_BAD_CODE gets the bad-network text, and any other failure, including a null exception,
     * gets the service-error text. A non-null exception also raises a toast. That toast uses the
     * mapped message for the error code, or the exception's own description when no mapping
     * exists.
     */
    @Override
    public void getLessonDetailError(ApiException e) {
        resetLoadingState();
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

    @Override
    public void playCourseSuccess() {
        Toaster.show(R.string.start_lesson);
    }

    @Override
    public void playCourseError(ApiException e) {
        // A null exception shows nothing. An unmapped code falls back to the generic service-error
        // string rather than the exception's description.
        if (e != null) {
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(errorMsg)) {
                Toaster.show(getString(R.string.service_error));
            } else {
                Toaster.show(errorMsg);
            }
        }
    }

    /**
     * Play immediately when the data is null, the key is empty, isSceneRkid is true or the type is
     * 0. Otherwise type 1 toasts the video-call text when isSceneVideo is true and the update tip
     * when it is not. Type 2 opens a hint dialog, and any other type toasts the update tip. For
     * example, type 2 with a non-empty key and isSceneRkid false opens the dialog. The direct-play
     * branch leaves the loading indicator as it is, while every other branch hides it.
     */
    @Override
    public void getMasterSceneSuccess(MasterSceneData data, int id) {
        if (data == null || TextUtils.isEmpty(data.getKey())
                || data.isSceneRkid() || data.getType() == 0) {
            presenter.playCourse(courseId);
        } else {
            if (data.getType() == 1) {
                hideLoading();
                if (data.isSceneVideo()) {
                    Toaster.show(R.string.plus_videocalling);
                } else {
                    Toaster.show(R.string.app_update_tip);
                }
            } else if (data.getType() == 2) {
                hideLoading();
                // The dialog is kept in a field so onDestroy can dismiss it if it is still
                // showing.
                dialog = DialogUtil.showSceneHintDialog(this,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener ignores which, so every button it is attached to
                                // starts playback.
                                presenter.playCourse(courseId);
                            }
                        }, data.getName(), getString(R.string.pudding_rkid));
            } else {
                hideLoading();
                Toaster.show(R.string.app_update_tip);
            }

        }

    }

    @Override
    public void getMasterSceneError(ApiException e) {
        // A null exception and an unmapped code both end with str empty, which selects the
        // plus_state_error fallback.
        String str = null;
        if (e != null) {
            str = ErrorCodeData.getErrorMsg(e.getErrorCode());
        }
        Toaster.show(TextUtils.isEmpty(str) ? getString(R.string.plus_state_error)
                : str);
    }

    @Override
    public void onBackPressed() {
        finishWithRefresh();
    }

    /**
     * The event goes on the default bus before finish(). LessonActivity handles it by reloading
     * its list from page 1.
     */
    private void finishWithRefresh() {
        EventBus.getDefault().post(new CourseRefreshEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing an open dialog here keeps it from outliving the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
