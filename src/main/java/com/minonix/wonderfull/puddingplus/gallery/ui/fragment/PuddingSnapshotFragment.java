/*
 * Shows the local snapshot gallery as a four-column grid: title items span a whole row and images
 * take one cell each. The presenter is created in attachPresenter and loads the data. It calls
 * back updateUi, which passes the data to the single adapter and switches the empty page and the
 * host activity's edit controls. A local broadcast registered in onCreate and dropped in onDestroy
 * triggers reloads. Deletes go through the presenter, and deleteFinished reloads the gallery and
 * clears the selection. The selection calls from the gallery screen reach the adapter once it
 * exists.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseFragment;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.gallery.presenter.PuddingSnapshotFragmentPresenter;
import com.minonix.wonderfull.puddingplus.gallery.presenter.PuddingSnapshotFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.gallery.ui.PuddingGalleryInterface;
import com.minonix.wonderfull.puddingplus.gallery.ui.activity.PuddingGalleryActivity;
import com.minonix.wonderfull.puddingplus.gallery.ui.adapter.PuddingGalleryAdapter;
import com.minonix.wonderfull.puddingplus.gallery.ui.view.PuddingSnapshotFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快照
 */
public class PuddingSnapshotFragment extends PlusBaseFragment implements
        PuddingGalleryInterface, PuddingSnapshotFragmentView {
    public static final String TAG = PuddingSnapshotFragment.class.getSimpleName();
    /**
     * Filled by the generated view binder and set back to null by its unbind.
     */
    @Bind(R.id.recycle_view) RecyclerView mRecyclerView;
    @Bind(R.id.tv_empty) TextView tvEmpty;
    @Bind(R.id.im_empty) ImageView imEmpty;
    @Bind(R.id.rl_empty) RelativeLayout mRlEmpty;
    @Bind(R.id.root_container) RelativeLayout rootContainer;
    /**
     * Set in attachPresenter and nulled in detachPresenter; the reload paths below call it
     * directly.
     */
    private PuddingSnapshotFragmentPresenter presenter;
    /**
     * Created on the first updateAdapter call and kept after that; its data also drives span sizes
     * and item spacing.
     */
    private PuddingGalleryAdapter adapter;
    /**
     * 用于接受广播
     */
    private UpdateReceiver updateReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Receives every check change the adapter reports; the adapter's own listener reads this field
     * at call time, so it can be set before or after the adapter is created.
     */
    private PuddingGalleryAdapter.OnCheckChangeListener checkChangeListener;

    public static PuddingSnapshotFragment newInstance() {
        PuddingSnapshotFragment fragment = new PuddingSnapshotFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_snapshot_gallery;
    }

    @Override
    protected void attachPresenter() {
        presenter = new PuddingSnapshotFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void updateUi(List<MinonixImageEntity> data) {
        updateAdapter(data);
    }

    @Override
    public void showError(ApiException e) {
    }

    /**
     * Reloads the gallery from local storage, turns the host's delete button off and clears the
     * adapter's checked items.
     */
    @Override
    public void deleteFinished() {
        //刷新图册
        presenter.loadLocalGallery();
        if (getActivity() != null && getActivity() instanceof PuddingGalleryActivity) {
            ((PuddingGalleryActivity) getActivity()).changeDelBtnState(false);
        }
        adapter.cancelCheckItem();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must exist before registerLocalReceiver runs, because registration is
        // skipped while it is null.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //注册广播监听
        registerLocalReceiver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupRecyclerView uses mRecyclerView and presenter, so both must be ready by this point.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), PuddingSnapshotFragmentView.COLUMNS_COUNT);
        // 设置布局管理器
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A span of 0 is returned while there is no data, so the lookup never indexes an
                // empty or null list.
                int size = 0;
                if (adapter.getItemCount() == 0) {
                    // 没有数据
                    return size;
                }
                if (adapter.getData() == null) {
                    // 数据为 null
                    return size;
                }
                // With four columns, a type 0 title at position 0 gets span 4 and fills its own
                // row. The type 1 images after it get span 1, four to a row. Any other type also
                // takes a full row.
                switch (adapter.getData().get(position).getType()) {
                    case 0:
                        // 标题占满一行
                        size = PuddingSnapshotFragmentView.COLUMNS_COUNT;
                        break;
                    case 1:
                        // 图片占一格
                        size = 1;
                        break;
                    default:
                        size = PuddingSnapshotFragmentView.COLUMNS_COUNT;
                        break;
                }
                return size;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        // Starting with an empty list creates the adapter and shows the empty page until the first
        // load returns.
        updateAdapter(new ArrayList<MinonixImageEntity>());
        // 设置图片间距
        mRecyclerView.addItemDecoration(new SpacesItemDecoration());
        // 开始加载图册
        presenter.loadLocalGallery();
    }

    /**
     * The adapter is created once, on the first call; later calls swap the data, refresh the list
     * and attach the adapter again to a newly created view.
     */
    private void updateAdapter(List<MinonixImageEntity> data) {
        if (adapter == null) {
            adapter = new PuddingGalleryAdapter(getActivity());
            adapter.setOnCheckChangeListener(new PuddingGalleryAdapter.OnCheckChangeListener() {
                @Override
                public void onChang(boolean isAllSelect) {
                    if (checkChangeListener != null) {
                        checkChangeListener.onChang(isAllSelect);
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
            adapter.setData(data);
        } else {
            if (mRecyclerView.getAdapter() != adapter) {
                mRecyclerView.setAdapter(adapter);
            }
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        // Only a PuddingGalleryActivity host gets its edit controls changed; under any other host
        // the empty page is left as it is.
        if (getActivity() != null && getActivity() instanceof PuddingGalleryActivity) {
            PuddingGalleryActivity activity = (PuddingGalleryActivity) getActivity();
            // A null list and an empty list both count as no data: the empty page is shown, edit
            // mode is cancelled and the edit text is hidden.
            if (data == null || data.size() == 0) {
                // 空页面显示
                mRlEmpty.setVisibility(View.VISIBLE);
                activity.cancelEdit();
                activity.showEditText(false);
            } else {
                mRlEmpty.setVisibility(View.GONE);
                activity.showEditText(true);
            }
        }
    }

    /**
     * 注册 Local 广播
     */
    private void registerLocalReceiver() {
        // Unregistering first means a second call does not leave an earlier receiver registered.
        unregisterLocalReceiver();
        updateReceiver = new UpdateReceiver();
        IntentFilter localFilter = new IntentFilter();
        // This action must match the one that UpdateReceiver.onReceive checks.
        localFilter.addAction("BROADCAST_REFRESH_MINONIX_GALLERY_DATA");
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(updateReceiver, localFilter);
        }
    }

    private void unregisterLocalReceiver() {
        if (localBroadcastManager != null && updateReceiver != null) {
            localBroadcastManager.unregisterReceiver(updateReceiver);
            // Clearing the field turns a repeated call into a no-op.
            updateReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so broadcasts stop causing reloads once the
        // fragment is destroyed.
        unregisterLocalReceiver();
    }


    /**
     * 设置布局间距
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Two dp converted to pixels, computed once when the decoration is created.
         */
        int spacing = Util.dip2px(PuddingPlusApplication.mApp, 2);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Views being removed can report NO_POSITION; they get no offsets.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MinonixImageEntity item = adapter.getData().get(position);
            // Only images (type 1) get spacing; titles keep zero offsets. An image at INDEX_RIGHT
            // gets spacing on both sides, the others only on the left. If spacing were 6 px, a row
            // of four would have 6 px gaps before each cell and after the last one. Top and bottom
            // take 3 px each, which leaves 6 px between rows.
            if (item.getType() == 1) {
                switch (item.getIndex()) {
                    case PuddingSnapshotFragmentView.INDEX_RIGHT:
                        // 最右侧
                        outRect.left = spacing;
                        outRect.right = spacing;
                        outRect.bottom = spacing / 2;
                        outRect.top = spacing / 2;
                        break;
                    default:
                        // 其余位置右边没有间距
                        outRect.left = spacing;
                        outRect.right = 0;
                        outRect.bottom = spacing / 2;
                        outRect.top = spacing / 2;
                        break;
                }
            }

        }
    }

    final class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新数据
            if (TextUtils.equals("BROADCAST_REFRESH_MINONIX_GALLERY_DATA", intent.getAction())) {
                presenter.loadLocalGallery();
            }
        }
    }

    @Override
    public void deleteMsg() {
        if (adapter != null) {
            // Passes the adapter's getMsgDataList result to the presenter; nothing happens before
            // the adapter exists.
            List<MinonixImageEntity> needDels = adapter.getMsgDataList();
            presenter.delMsg(needDels);
        }

    }

    @Override
    public void selectAll() {
        if (adapter != null) {
            adapter.selectAll();
        }
    }

    @Override
    public boolean isSelectAll() {
        // False until the adapter exists.
        return adapter != null && adapter.isSelectAll();
    }

    @Override
    public void setEditMode(boolean isEdit) {
        if (adapter != null) {
            adapter.setEditMode(isEdit);
        }
    }

    @Override
    public void clearDataList() {
        if (adapter != null) {
            adapter.clearDataList();
        }
    }

    @Override
    public void setOnCheckChangeListener(PuddingGalleryAdapter.OnCheckChangeListener checkListener) {
        // The listener is only stored here, which lets it be set before the adapter exists.
        checkChangeListener = checkListener;
    }
}
