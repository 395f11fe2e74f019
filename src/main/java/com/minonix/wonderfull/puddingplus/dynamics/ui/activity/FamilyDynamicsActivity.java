/*
 * Shows the family dynamics list. On creation it reads notification extras and sets up the title
 * bar, the pull-to-refresh and load-more layout, and a local broadcast receiver. Once the root
 * container has been laid out, it builds the adapter, fills it with locally stored data and then
 * asks for a network refresh. The presenter does the loading and deleting and keeps the merged
 * show data; it answers through the FamilyDynamicsActivityView callbacks, which stop the spinners
 * and push presenter.getShowData() into the adapter. A long press opens a menu to save, share or
 * enter edit mode, where items are selected and deleted; onNewIntent repeats the same setup.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsData;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsEntity;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CommonMenuDialog;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.dynamics.presenter.FamilyDynamicsActivityPresenter;
import com.minonix.wonderfull.puddingplus.dynamics.presenter.FamilyDynamicsActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.dynamics.ui.adapter.FamilyDynamicsAdapter;
import com.minonix.wonderfull.puddingplus.dynamics.ui.view.FamilyDynamicsActivityView;
import com.minonix.wonderfull.puddingplus.gallery.helper.MinonixGalleryHepler;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.wxshare.ui.activity.ShareEntryActivity;

import java.util.List;

/**
 * <pre>
 * desc   : 圈子首页
 * </pre>
 */
public class FamilyDynamicsActivity extends PlusBaseActivity implements FamilyDynamicsActivityView {
    public static final String TAG = FamilyDynamicsActivity.class.getSimpleName();
    public static final String LAUNCHER_FROM_FAMILY_DYNAMICS = "LAUNCHER_FROM_FAMILY_DYNAMICS";
    public static final int MAX_DELETE = 100;

    @Bind(R.id.error_msg)
    TextView errorMsg;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;
    @Bind(R.id.butn_left)
    ImageView mIvBack;
    @Bind(R.id.butn_right)
    TextView mBtnRight;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.layout_delete_msg)
    TextView mLayoutDelete;
    @Bind(R.id.tv_select)
    TextView mTvSelect;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.root_container)
    FrameLayout rootContainer;
    private FamilyDynamicsAdapter adapter;
    private CommonMenuDialog menuDialog;
    private FamilyDynamicsActivityPresenter presenter;

    private LocalBroadcastManager localBroadcastManager;
    private HandleReceiver handleReceiver;

    private boolean notifyFromOutside = false; //通过通知进入该页面

    public static void launch(Context context) {
        Intent intent = new Intent(context, FamilyDynamicsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleIntent runs before bindViews, so a master switch requested by a notification is
        // applied before the views and adapter are set up.
        handleIntent(getIntent());

        bindViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused activity repeats the whole setup: registerReceiver drops the old receiver
        // first, and initAdapter keeps the existing adapter, so the repeat reloads the data
        // instead of building everything twice.
        handleIntent(intent);

        bindViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_family_dynamics;
    }

    @Override
    protected void attachPresenter() {
        presenter = new FamilyDynamicsActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * The adapter exists only after the first layout pass, hence the null check before releasing
     * its download listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            adapter.cleanDownLoadListener();
        }
        unregisterReceiver();
    }

    /**
     * 处理上个页面跳转过来初始化的数据
     */
    private void handleIntent(Intent intent) {
        // Defaults to false, so a normal start through launch(), which adds no extras, never
        // switches the current master.
        notifyFromOutside = intent.getBooleanExtra("EXTRA_NOTIFY_TO_FAMILY_DYNAMICS", false);

        String masterId = intent.getStringExtra("EXTRA_MASTER_ID");
        // The master id is applied only when the page was opened from a notification and the id is
        // non-empty; otherwise the current master is left unchanged.
        if (notifyFromOutside && !TextUtils.isEmpty(masterId)) {
            Util.changeCurrMaster(masterId);
        }
    }


    private void bindViews() {
        registerReceiver();
        initTitleBar();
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
        // Adapter creation waits for the root container's first global layout. The listener
        // removes itself, so initAdapter runs once per bindViews call.
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initAdapter();
            }
        });
    }

    private void initTitleBar() {
        title.setText(R.string.title_family_dynamics);
        mBtnRight.setText(R.string.family_dynamics_settings);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.setting_icon);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set explicitly
        // from its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBtnRight.setCompoundDrawables(drawable, null, null, null);
        mBtnRight.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the adapter and its listeners only on the first call. Every call then reattaches it,
     * shows the presenter's locally stored items and starts a network refresh. Any exception is
     * printed and swallowed, leaving the list in whatever state it had reached.
     */
    private void initAdapter() {
        try {
            if (adapter == null) {
                adapter = new FamilyDynamicsAdapter(this);
                adapter.setOnCheckChangeListener(new FamilyDynamicsAdapter.OnCheckChangeListener() {
                    @Override
                    public void onChang(boolean isSelect) {
                        // The adapter reports whether any item is selected. Delete becomes
                        // clickable and red only then, and the select label is recomputed from
                        // adapter.isSelectAll().
                        setDeleteEnabled(isSelect);
                        updateSelectAllText();
                    }
                });
                adapter.setOnItemLongClickListener(new FamilyDynamicsAdapter
                        .OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(final FamilyDynamicsEntity entity,
                                                final Runnable runnable) {
                        showItemMenu(entity, runnable);
                    }
                });
            }
            mListView.setAdapter(adapter);
            adapter.setShowDatas(presenter.loadDataFromLoc());
            //界面出现, 将尝试从服务器加载宝宝圈信息
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps refresh and load-more apart. If a load-more is running, the pull spinner is simply
     * cancelled; otherwise the spinner is shown and the presenter is asked to load with isLoadMore
     * false. The success and error callbacks stop the spinner again.
     */
    public void refresh() {
        try {
            if (null != mSwipeView) {
                if (mSwipeView.isLoading()) {
                    mSwipeView.setRefreshing(false);
                } else {
                    mSwipeView.setRefreshing(true);
                    presenter.loadDataFromNet(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of refresh: a running refresh cancels the load indicator. Otherwise the presenter
     * loads with isLoadMore true, and that flag later decides how setShowData merges the result.
     */
    private void loadMore() {
        if (mSwipeView.isRefreshing()) {
            mSwipeView.setLoading(false);
        } else {
            mSwipeView.setLoading(true);
            presenter.loadDataFromNet(true);
        }
    }

    /**
     * Shows select_not_all when the adapter reports every item selected, and select_all otherwise.
     */
    private void updateSelectAllText() {
        if (adapter.isSelectAll()) {
            mTvSelect.setText(getString(R.string.select_not_all));
        } else {
            mTvSelect.setText(getString(R.string.select_all));
        }

    }

    private void setDeleteEnabled(boolean hasSelect) {
        mLayoutDelete.setClickable(hasSelect);
        mLayoutDelete.setTextColor(ContextCompat.getColor(this, hasSelect ? R.color.red_diy
                : R.color.gray_disable));
    }

    /**
     * Swipe refresh and load-more are switched off while items are being selected, so no reload is
     * started from the list during editing. The right button loses its icon and reads cancel;
     * exitEditMode restores all of this.
     */
    private void enterEditMode() {
        mLayoutDelete.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.butn_cancel);
        mBtnRight.setCompoundDrawables(null, null, null, null);
        adapter.setEditModle(true);
        // the back button goes with its word
        ((View) mIvBack.getParent()).setVisibility(View.INVISIBLE);
        mTvSelect.setVisibility(View.VISIBLE);
        mSwipeView.setEnabled(false);
        mSwipeView.setCanLoad(false);
    }

    /**
     * Reverses enterEditMode. It also clears the adapter's data list and collection and disables
     * delete, so the next edit session starts from an empty selection.
     */
    private void exitEditMode() {
        mLayoutDelete.setVisibility(View.GONE);
        mLine.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.family_dynamics_settings);
        Drawable drawable = getResources().getDrawable(R.drawable.setting_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBtnRight.setCompoundDrawables(drawable, null, null, null);
        adapter.clearDataList();
        adapter.clearCollection();
        adapter.setEditModle(false);
        setDeleteEnabled(false);
        ((View) mIvBack.getParent()).setVisibility(View.VISIBLE);
        mTvSelect.setVisibility(View.GONE);
        mSwipeView.setEnabled(true);
        mSwipeView.setCanLoad(true);
    }

    /**
     * One dialog is reused for every item. Its three listeners are replaced on each call, so they
     * act on the entity that was just long-pressed. Voice and text items get the delete-only
     * layout.
     */
    private void showItemMenu(final FamilyDynamicsEntity entity, final Runnable runnable) {
        if (menuDialog == null) {
            menuDialog = new CommonMenuDialog(this);
        }
        if (entity.isVoice() || entity.isText()) {
            menuDialog.setShowOnlyDeleteItem(true);
        } else {
            menuDialog.setShowOnlyDeleteItem(false);
        }
        menuDialog.setMenuItem1Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MinonixGalleryHepler.getInstance().save(entity.buildMinonixImageEntity());
            }
        });

        menuDialog.setMenuItem2Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Switches to edit mode and resets the label to select_all, then runs the runnable
                // handed over with the long press.
                enterEditMode();
                mTvSelect.setText(getString(R.string.select_all));
                runnable.run();
            }
        });

        menuDialog.setMenuItem3Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareEntry(entity);
            }
        });


        menuDialog.show();
    }

    private void shareEntry(FamilyDynamicsEntity entity) {
        if (entity != null) {
            String desc = entity.getContent();
            String imageUrl = entity.getThumb();
            int duration = entity.getLength();//视频时长
            // 分享类型: 视频为4, 其他为3
            ShareEntryActivity.launch(this, null, null, desc, imageUrl,
                    entity.isVideo() ? 4 : 3, duration);
        }
    }

    /**
     * The label is flipped by comparing its current text with select_all, not by asking the
     * adapter. adapter.selectAll() is then called in both cases.
     */
    private void toggleSelectAll() {
        if (getString(R.string.select_all).equals(mTvSelect.getText().toString())) {
            mTvSelect.setText(getString(R.string.select_not_all));
        } else {
            mTvSelect.setText(getString(R.string.select_all));
        }
        adapter.selectAll();
    }

    /**
     * A null or empty selection never reaches the presenter; it only disables the delete button
     * again. The result arrives in deleteFamilyDynamicsSuccess or deleteFamilyDynamicsError.
     */
    private void deleteMessages(List<FamilyDynamicsEntity> messageEntities) {
        if (messageEntities == null || messageEntities.isEmpty()) {
            setDeleteEnabled(false);
            return;
        }
        presenter.delMsg(messageEntities);
    }

    @Override
    public void getFamilyDynamicsListSuccess(FamilyDynamicsData data, boolean isLoadMore) {
        // Both indicators are stopped whichever request finished. The messages are then merged
        // through setShowData with the isLoadMore flag the presenter reports.
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
        setShowData(isLoadMore, data.getMessages());
        updateSelectAllText();
    }

    /**
     * 网络数据加载失败
     *
     * @param e 异常
     */
    @Override
    public void getFamilyDynamicsListError(ApiException e) {
        // As on success, both the refresh and the load indicators are stopped before the error is
        // shown.
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
        /**
         * 当缓存无数据时显示错误提示
         */
        if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
            // With nothing on screen, the empty layout becomes visible only for NET_BAD_CODE. For
            // any other code it stays hidden, even though errorMsg still gets its text.
            emptyLayout.setVisibility(e.getErrorCode() == ErrorCodeData.NET_BAD_CODE
                    ? View.VISIBLE : View.GONE);
            errorMsg.setGravity(Gravity.CENTER);
            errorMsg.setText(e.getErrorCode() == ErrorCodeData.NET_BAD_CODE
                    ? R.string.not_bad_net_error : R.string.not_baby_dynamic);
        }

        if (e != null) {
            // ErrorCodeData supplies a message for the code. When the lookup yields an empty
            // string, the generic loading_failed toast is shown instead.
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (!TextUtils.isEmpty(errorMsg)) {
                Toaster.show(errorMsg);
            } else {
                Toaster.show(R.string.loading_failed);
            }
        } else {
            Toaster.show(R.string.loading_failed);
        }
    }

    @Override
    public void deleteFamilyDynamicsSuccess() {
        //刷新首页宝宝信息
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;

        // The adapter's collection and data list are cleared and it is refilled from the
        // presenter's current show data. This also resets the delete button, so nothing stays
        // selected after a delete.
        Toaster.show(R.string.del_msg_succ);
        adapter.clearCollection();
        adapter.clearDataList();
        setDeleteEnabled(false);
        adapter.setShowDatas(presenter.getShowData());

        // 列表已空时重新从网络加载
        if (adapter.getCount() == 0) {
            refresh();
        }
    }

    /**
     * 删除家庭动态失败
     */
    @Override
    public void deleteFamilyDynamicsError(ApiException e) {
        // Message order: del_msg_fail when no exception is given, otherwise the ErrorCodeData text
        // for its code, otherwise the exception's own description.
        if (e == null) {
            Toaster.show(R.string.del_msg_fail);
        } else {
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (!TextUtils.isEmpty(errorMsg)) {
                Toaster.show(errorMsg);
            } else {
                Toaster.show(e.getErrorDesc());
            }
        }
    }

    /**
     * 从ShowData + data(网络数据)来集体更新数据
     *
     * @param isLoadMore 是否是加载更多刷新数据
     * @param data       网络数据
     */
    public void setShowData(boolean isLoadMore, List<FamilyDynamicsEntity> data) {
        // Example: a load-more returning an empty list toasts not_have_data, keeps the shown
        // items, notifies the adapter and turns load-more off. The same empty result with nothing
        // shown reveals the empty layout and leaves edit mode. A non-empty result re-enables
        // load-more, lets the presenter merge it by isLoadMore and shows the merged list.
        try {
            if (null == data || data.isEmpty()) {
                Toaster.show(R.string.not_have_data);

                if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorMsg.setGravity(Gravity.CENTER);
                    errorMsg.setText(R.string.not_baby_dynamic);
                    exitEditMode();
                }
                if (isLoadMore && presenter.getShowData() != null) {
                    adapter.notifyDataSetChanged();
                }
                // Load-more stays off until a later non-empty response turns it back on.
                mSwipeView.setCanLoad(false);
                return;
            }

            mSwipeView.setCanLoad(true);
            presenter.setShowData(isLoadMore, data);

            adapter.setShowDatas(presenter.getShowData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.butn_left, R.id.butn_right, R.id.tv_select, R.id.layout_delete_msg})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                toggleSelectAll();
                break;

            case R.id.layout_delete_msg:
                try {
                    deleteMessages(adapter.getFamilyDynamicsDataList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.butn_left:
                finish();
                break;

            case R.id.butn_right:
                // Before the first layout the adapter is null, so a tap opens settings. While in
                // edit mode the same button cancels editing instead.
                if (adapter != null && adapter.getEditModle()) {
                    exitEditMode();
                } else {
                    FamilyDynamicsSettingActivity.launch(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Registered only with the local broadcast manager. The gallery-refresh action reloads from
     * the network through refresh(), which only clears the spinner if a load-more is running.
     */
    class HandleReceiver extends BroadcastReceiver {

        private HandleReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("BROADCAST_REFRESH_MINONIX_GALLERY_DATA",
                    intent.getAction())) {
                refresh();
            }
        }
    }

    /**
     * Unregistering first keeps a single receiver, even though bindViews, and with it this method,
     * runs again on every onNewIntent.
     */
    private void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        unregisterReceiver();
        handleReceiver = new HandleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_REFRESH_MINONIX_GALLERY_DATA");
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(handleReceiver, intentFilter);
        }

    }

    /**
     * Does nothing when no receiver is held. Clearing handleReceiver makes a second call, such as
     * the one from onDestroy, a no-op.
     */
    private void unregisterReceiver() {
        if (localBroadcastManager != null && handleReceiver != null) {
            localBroadcastManager.unregisterReceiver(handleReceiver);
            handleReceiver = null;
        }
    }
}
