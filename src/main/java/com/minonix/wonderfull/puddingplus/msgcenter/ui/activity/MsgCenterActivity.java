/*
 * Message-center screen that lists messages held by a presenter, with pull-to-refresh, load-more
 * and an edit mode for selecting and deleting messages. onCreate reads the intent and wires the
 * views, then the first layout pass calls initList. initList builds an adapter over
 * presenter.getShowData(), loads cached messages and then fetches from the network. The presenter
 * reports back through getMsgsSuccess, getMsgsError, deleteFinished and the other view callbacks,
 * which update the adapter, the empty view and the refresh states. When opened from a
 * notification, it switches the current master, cancels two notifications, and on exit opens the
 * home page if it is the only running activity.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.MsgData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.MsgOrderTimeRspData;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.msgcenter.presenter.MsgCenterActivityPresenter;
import com.minonix.wonderfull.puddingplus.msgcenter.presenter.MsgCenterActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.adapter.MsgAdapter;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.view.MsgCenterActivityView;
import com.minonix.wonderfull.puddingplus.push.NotifyUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息中心页面
 */
public class MsgCenterActivity extends PlusBaseActivity implements MsgCenterActivityView {

    /**
     * Log tag for MLog output from this screen.
     */
    public static final String TAG = MsgCenterActivity.class.getSimpleName();
    @Bind(R.id.butn_left)
    ImageView mIvBack;
    @Bind(R.id.butn_right)
    TextView mBtnRight;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_select)
    TextView mTvSelect;
    @Bind(R.id.msg_empty)
    LinearLayout mMsgEmptyLayout;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;
    @Bind(R.id.root_container)
    FrameLayout rootContainer;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.layout_delete_msg)
    TextView mLayoutDelete;
    //是否从推送消息中打开
    private boolean fromNotify = false;
    //是否编辑模式
    private boolean editMode = false;
    /**
     * Created in attachPresenter and set to null in detachPresenter; loading, refreshing and
     * deleting all go through it.
     */
    private MsgCenterActivityPresenter presenter;

    //启动非推送消息
    public static void launch(Context ctx) {
        // Carries no extras, so handleIntent reads fromNotify as false and leaves the current
        // master unchanged.
        Intent intent = new Intent(ctx, MsgCenterActivity.class);
        ctx.startActivity(intent);
    }

    //启动推送消息
    public static void launch(Context ctx, boolean fromNotify, String masterId) {
        Intent intent;
        intent = new Intent(ctx, MsgCenterActivity.class);
        // These keys are the ones handleIntent reads back.
        intent.putExtra("EXTRA_NOTIFY_TO_MSGCENTER", fromNotify);
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent before the views are wired, so fromNotify is already set when the user
        // leaves the page.
        handleIntent(getIntent());
        bindViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new extras here; the list itself is not reloaded by this
        // path.
        handleIntent(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_msg_center;
    }

    @Override
    protected void attachPresenter() {
        // The presenter receives this activity both as a constructor argument and as its attached
        // view.
        presenter = new MsgCenterActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void handleIntent(Intent intent) {
        fromNotify = intent.getBooleanExtra("EXTRA_NOTIFY_TO_MSGCENTER", false);
        String uniqueId = intent.getStringExtra("EXTRA_MASTER_ID");
        // Switches the master only when the screen was opened from a notification and a non-empty
        // id came with it.
        if (fromNotify && !TextUtils.isEmpty(uniqueId)) {
            Util.changeCurrMaster(uniqueId);
        }
        //取消通知消息
        cancelNotifications(fromNotify);
    }

    private void cancelNotifications(boolean fromNotify) {
        // Cancels only the bind-request and SOS notifications, and only for launches from a
        // notification.
        if (fromNotify) {
            // 取消推送内容的通知.
            NotifyUtil.mNotificationManager.cancel(NotifyUtil.NOTIFIER_REQ_BIND_ID);
            NotifyUtil.mNotificationManager.cancel(NotifyUtil.NOTIFIER_SOS_ID);
        }
    }

    private void bindViews() {
        initTitleBar();
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color,
                R.color.refresh_color);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture passes true, while the first load through initList passes
                // false.
                refresh(true);
            }
        });
        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Paging is handled entirely by the presenter, which reports back through
                // setSwipeViewLoading and getMsgsSuccess.
                presenter.loadMore();
            }
        });
        // Defers the first load until the root has been laid out; the listener removes itself, so
        // the spinner is shown and initList runs once.
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The removeOnGlobalLayoutListener name exists from Jelly Bean on; older
                        // releases only have removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rootContainer.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            rootContainer.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                        mSwipeView.setRefreshing(true);
                        initList();
                    }
                });
    }

    /**
     * Sets up the title bar: title, edit button and back icon.
     */
    private void initTitleBar() {
        title.setText(R.string.title_msg_center);
        title.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.msg_edit);
        mBtnRight.setVisibility(View.VISIBLE);
        // Toggles edit mode, then resets the select-all label so each new edit session starts at
        // "select all".
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
                mTvSelect.setText(getString(R.string.select_all));
            }
        });
        mIvBack.setImageResource(R.drawable.sel_butn_back);
        mIvBack.setVisibility(View.VISIBLE);
    }

    private void initList() {
        // The adapter is created once and wraps the presenter's own show-data list, so later
        // changes to that list show after notifyDataSetChanged.
        if (adapter == null) {
            adapter = new MsgAdapter(this, presenter.getShowData());
            adapter.setOnCheckChangeListener(new MsgAdapter.OnCheckChangeListener() {
                @Override
                public void onChang(boolean isCheck) {
                    updateDeleteButton(isCheck);
                    updateSelectAllText();
                }
            });
        }
        mListView.setAdapter(adapter);
        mMsgEmptyLayout.setVisibility(View.GONE);
        // Shows cached messages first, then asks the network for fresh ones.
        presenter.loadDataFromLoc();
        refresh();
    }

    public void refresh() {
        refresh(false);
    }

    /**
     * While a load-more is running, only the pull spinner is stopped and no network request is
     * made; otherwise the flag goes to loadDataFromNet and load-more is re-enabled.
     */
    public void refresh(boolean refresh) {
        try {
            if (mSwipeView != null) {
                if (mSwipeView.isLoading()) {
                    mSwipeView.setRefreshing(false);
                } else {
                    presenter.loadDataFromNet(false, refresh);
                    mSwipeView.setCanLoad(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据适配器的全选状态更新全选按钮的文字
    private void updateSelectAllText() {
        // Asks the adapter whether every item is checked and shows the opposite action.
        if (adapter.isSelectAll()) {
            mTvSelect.setText(getString(R.string.select_not_all));
        } else {
            mTvSelect.setText(getString(R.string.select_all));
        }
    }


    /**
     * Handles an empty page and a filled page differently; any exception is only printed.
     */
    public void setShowData(boolean canLoadMore, List<MsgData> data) {
        try {
            mSwipeView.setCanLoad(true);
            if (data == null || data.isEmpty()) {
                Toaster.show(R.string.not_have_data);
                // The empty layout appears, and edit mode is left, only when nothing at all is
                // shown, not merely when this page was empty.
                if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
                    mMsgEmptyLayout.setVisibility(View.VISIBLE);
                    exitEditMode();
                }
                // With more pages expected, an empty result drops the bottom line under the last
                // shown message and then turns load-more off.
                if (canLoadMore && presenter.getShowData() != null) {
                    presenter.getShowData().get(presenter.getShowData().size() - 1)
                            .setShowBottomLine(false);
                    adapter.notifyDataSetChanged();
                }
                mSwipeView.setCanLoad(false);
                mSwipeView.setLoading(false);
            } else {
                // The presenter takes the new page and the adapter is pointed back at the
                // presenter's list. When canLoadMore is false, the adapter's selection and data
                // lists are also cleared.
                presenter.setShowData(canLoadMore, data);
                if (adapter != null) {
                    adapter.setShowDatas(presenter.getShowData());
                    adapter.notifyDataSetChanged();
                    if (!canLoadMore) {
                        adapter.clearCollection();
                        adapter.clearDataList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty selection makes no request and only disables the delete button.
     */
    private void deleteMsgs(List<MsgData> collections, boolean fromEdit) {
        if (collections == null || collections.isEmpty()) {
            updateDeleteButton(false);
        } else {
            presenter.deleteMsgs(collections, fromEdit);
        }
    }

    private void updateDeleteButton(boolean enabled) {
        if (enabled) {
            mLayoutDelete.setClickable(true);
            mLayoutDelete.setTextColor(getResources().getColor(R.color.red_diy));
        } else {
            mLayoutDelete.setClickable(false);
            mLayoutDelete.setTextColor(getResources().getColor(R.color.gray_disable));
        }
    }

    /**
     * Does nothing when there are no messages, so tapping edit on an empty list leaves the page as
     * it is.
     */
    private void enterEditMode() {
        if (presenter.getShowData() != null && !presenter.getShowData().isEmpty()) {
            editMode = true;
            mLayoutDelete.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mBtnRight.setText(R.string.butn_cancel);
            adapter.setEditModle(true);
            // the back button goes with its word
            ((View) mIvBack.getParent()).setVisibility(View.INVISIBLE);
            mTvSelect.setVisibility(View.VISIBLE);
        }
    }

    private void exitEditMode() {
        // Resets every piece of edit-mode UI unconditionally, including the adapter's selection
        // list and the delete button state.
        editMode = false;
        mLayoutDelete.setVisibility(View.GONE);
        mLine.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.msg_edit);
        adapter.setEditModle(false);
        adapter.clearDataList();
        updateDeleteButton(false);
        ((View) mIvBack.getParent()).setVisibility(View.VISIBLE);
        mTvSelect.setVisibility(View.GONE);
    }

    //全选或非全选按钮被点击时的触发
    private void toggleSelectAll() {
        // Decides from the label's current text which way to flip, then lets the adapter toggle
        // its own selection.
        if (getString(R.string.select_all).equals(mTvSelect.getText().toString())) {
            mTvSelect.setText(getString(R.string.select_not_all));
        } else {
            mTvSelect.setText(getString(R.string.select_all));
        }
        adapter.selectAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The right button reads "edit" only outside edit mode, so any other text means the first
        // back press leaves edit mode instead of the page.
        if (!mBtnRight.getText().toString().equals
                (getString(R.string.msg_edit))) {
            exitEditMode();
        } else {
            // Runs the default back handling first, then exitPage, which may open the home page.
            super.onBackPressed();
            exitPage();
        }
    }

    private void exitPage() {
        int pageSize = 0;
        //如果是从推送过来的，此堆页面只有该页面
        if (mBaseHelper != null) {
            LinkedList<Activity> runningActivities = mBaseHelper.getRunningActivities();
            if (runningActivities != null)
                pageSize = runningActivities.size();
        }
        MLog.logi(TAG, "runningActivities:" + pageSize);
        // Example: opened from a notification with this page as the only running activity
        // (pageSize 1), leaving opens HomePageActivity instead of closing the last screen.
        if (fromNotify && pageSize == 1) {
            HomePageActivity.launch(this);
        } else {
            finish();
        }
    }

    @Override
    public void setSwipeViewLoading(boolean isLoading) {
        mSwipeView.setLoading(isLoading);
    }

    @Override
    public void getMsgsError(ApiException e) {

        // The empty layout is shown only when nothing was displayed before the failure, so old
        // messages stay visible.
        if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
            mMsgEmptyLayout.setVisibility(View.VISIBLE);
        }
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);

        // 从后台获取消息失败
        ApiException ae = ApiUtil.getApiException(e);
        if (ae != null) {
            final int code = ae.getErrorCode();
            String msgs = ErrorCodeData.getErrorMsg(code);
            if (TextUtils.isEmpty(msgs)) {
                Toaster.show(R.string.loading_failed);
            } else {
                Toaster.show(msgs);
            }
        } else {
            Toaster.show(R.string.loading_failed);
        }
    }

    @Override
    public void getMsgsSuccess(MsgOrderTimeRspData rspData, boolean canLoadMore) {
        // Stops both spinners and hides the empty view even when the response is null.
        mMsgEmptyLayout.setVisibility(View.GONE);
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
        if (rspData == null) {
            MLog.logd(TAG, "load message list fail by response data is null");
        } else {
            // Displays the page first, then caches the same message list and refreshes the
            // select-all label.
            setShowData(canLoadMore, rspData.getMessages());
            presenter.setCacheData(rspData.getMessages());
            updateSelectAllText();
        }
    }

    @Override
    public void notifyDataSetChanged(ArrayList<MsgData> showData) {
        adapter.setShowDatas(showData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteFinished() {
        // When the presenter's list size equals adapter.getTimeItemCount(), a fresh network load
        // is started with the spinner shown.
        if (presenter.getShowData().size() == adapter.getTimeItemCount()) {
            MLog.logd(TAG, "delMsgs delete all msg,load new msg list");
            mSwipeView.setRefreshing(true);
            refresh();
        }
        adapter.clearCollection();
        // Passes a copy of the presenter's list with canLoadMore false. An empty copy takes the
        // empty branch of setShowData, which shows the empty view and leaves edit mode.
        List<MsgData> messages = new ArrayList<>();
        messages.addAll(presenter.getShowData());
        setShowData(false, messages);

        updateDeleteButton(false);
        adapter.cancelCheckItem();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteMsgsSuccess() {
        Toaster.show(R.string.del_msg_succ);
    }

    @Override
    public void deleteMsgsError(ApiException e, boolean fromEdit) {
        // With no exception, a delete started from edit mode reports failure, while any other
        // delete is treated as finished.
        if (e == null) {
            if (fromEdit) {
                Toaster.show(R.string.del_msg_fail);
            } else {
                deleteFinished();
            }
        } else {
            // Prefers the message mapped from the error code and falls back to the server's
            // description.
            String msgs = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(msgs)) {
                Toaster.show(e.getErrorDesc());
            } else {
                Toaster.show(msgs);
            }
        }
    }

    @OnClick({R.id.tv_select, R.id.layout_delete_msg, R.id.butn_left, R.id.butn_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                toggleSelectAll();
                break;
            case R.id.layout_delete_msg:
                try {
                    // Deletes the adapter's list of checked messages as an edit-mode delete;
                    // errors are only printed.
                    deleteMsgs(adapter.getMsgDataList(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.butn_left:
                // The back icon leaves the page directly, without the edit-mode check that
                // onBackPressed makes.
                exitPage();
                break;
            case R.id.butn_right:
                if (editMode) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
                // Same edit toggle as the listener in initTitleBar; the click handler set last
                // on the button wins.
                mTvSelect.setText(getString(R.string.select_all));
                break;
            default:
                break;
        }
    }

    /**
     * 消息适配器.
     */
    private MsgAdapter adapter;
}
