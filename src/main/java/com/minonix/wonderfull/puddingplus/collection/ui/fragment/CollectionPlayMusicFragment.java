/*
 * Shows one kind of collected music, single tracks or albums as chosen by the type argument, in a
 * pull-to-refresh list whose rows swipe open a delete button. Requests go through the presenter,
 * which answers through the view callbacks; handleLoadedData appends results when the swipe view
 * is in loading state and replaces the list otherwise. Items being deleted wait in
 * pendingDeleteItems until the presenter reports success or failure. Counts go to the host
 * activity when it implements OnTotalCountInterface, and a network error with an empty list falls
 * back to locally cached items.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseFragment;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.collection.model.dao.PlayMusicCollection;
import com.minonix.wonderfull.puddingplus.collection.presenter.CollectionPlayMusicFragmentPresenter;
import com.minonix.wonderfull.puddingplus.collection.presenter.CollectionPlayMusicFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.collection.ui.adapter.CollectionPlayMusicAdapter;
import com.minonix.wonderfull.puddingplus.collection.ui.view.CollectionPlayMusicFragmentView;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenu;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuCreator;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuItem;
import com.minonix.wonderfull.puddingplus.common.swipelist.SwipeMenuListView;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayListActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectionPlayMusicFragment extends PlusBaseFragment implements CollectionPlayMusicFragmentView{

    private CollectionPlayMusicAdapter                    adapter;
    private OnTotalCountInterface                         totalCountListener;

    private CollectionPlayMusicFragmentPresenter presenter;

    public static final String                            KEY_COLLECTION_TYPE  = "COLLECTION_TYPE";
    public static final String                            TAG                  = CollectionPlayMusicFragment.class
                                                                                       .getSimpleName();
    /**
     * Values stored under KEY_COLLECTION_TYPE; loadData, notifyTotalCount and the error handling
     * branch on them, and any other value makes loadData request nothing.
     */
    public static final int                               TYPE_ALBUM           = 2;
    public static final int                               TYPE_SINGLE_MUSIC    = 1;

    /**
     * Read once from the arguments in onCreate and never changed afterwards.
     */
    private int                                           collectionType;

    /**
     * Items whose delete request is in flight; an item is added when its delete button is tapped
     * and removed on either delete callback, which blocks a second request for the same item.
     */
    private List<PlayMusicCollection>                              pendingDeleteItems   = new ArrayList<PlayMusicCollection>();

    @Bind(R.id.empty_layout)
    LinearLayout                                          emptyLayout;
    @Bind(R.id.error_msg)
    TextView                                              mTvEmpty;
    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;
    @Bind(R.id.list)
    SwipeMenuListView                                     mListView;

    /**
     * The type travels in the fragment arguments, so onCreate reads it back even when the system
     * recreates the fragment.
     */
    public static Fragment newInstance(int type) {
        CollectionPlayMusicFragment f = new CollectionPlayMusicFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_COLLECTION_TYPE, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectionType = getArguments().getInt(KEY_COLLECTION_TYPE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_collection_play_music;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnTotalCountInterface) {
            totalCountListener = (OnTotalCountInterface) activity;
        }
    }

    @Override
    protected void attachPresenter() {
        presenter = new CollectionPlayMusicFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * The adapter must exist before initSwipeMenu and the click listeners run, because both read
     * items from it. The first load starts here, right after the auto-refresh hook is installed.
     */
    private void bindViews(View view) {
        initSwipeLayout();
        adapter = new CollectionPlayMusicAdapter(getActivity());
        initSwipeMenu();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlayMusicCollection item = (PlayMusicCollection) adapter.getItem(position);
                HomePageCenterData data = presenter.initHomePageCenterDataByCollection(item);
                // Only an available value of exactly 1 counts as playable; for example 0 or 2 both
                // end in the unavailable toast.
                int available = item.getAvailable().intValue() == 1 ? 1 : 0;

                // An act other than leaf or tag matches neither branch, so the tap does nothing.
                if ("leaf".equalsIgnoreCase(data.getAct())) {// 单曲

                    if (available != 0) {
                        PlayPageActivity.startPlayPageActivity(getActivity(),
                                data, item.getCatetoryName(), true);
                    } else {
                        Toaster.show((getActivity().getString(R.string.music_unavailable)));
                    }
                } else if ("tag".equalsIgnoreCase(data.getAct())) {// 专辑
                    if (available != 0) {
                        PlayListActivity.launch(getActivity(), data);
                    } else {
                        Toaster.show(getActivity().getString(
                                R.string.album_unavailable));
                    }
                }
            }
        });

        autoRefreshOnLayout(view);

        loadData();
    }

    /**
     * Without an activity the fragment is detached, so no request is made. Resetting the page to 1
     * makes the presenter fetch the first page again.
     */
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        presenter.setPage(1);
        loadData();
    }

    /**
     * If a load-more is still running, the pull gesture is only cancelled, so two requests never
     * run at once.
     */
    public void refresh() {
        if (mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
        } else {
            refreshData();
        }
    }

    /**
     * Loading state is set first because handleLoadedData checks it to decide between appending
     * and replacing. With no last item there is nothing to page after, so a full refresh runs
     * instead.
     */
    private void loadMore() {
        mSwipeView.setLoading(true);
        if (adapter.getLastCollection() != null) {
            presenter.increasePage();
            loadData();
        } else {
            refreshData();
        }
    }

    public void notifyDataSetchange() {
        if (getActivity() != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initSwipeLayout() {
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color,
                R.color.refresh_color);

        // 刷新/加载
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

    /**
     * The listener removes itself on its first call, so it runs once. API 16 renamed the removal
     * method, hence the version check. The spinner is shown only while the presenter reports no
     * data loaded yet.
     */
    private void autoRefreshOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16) {
                            view.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }

                        if (!presenter.isLoadedDate()) {
                            mSwipeView.setRefreshing(true);
                        }
                    }
                });
    }

    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Only rows of view type 0 get the delete item; other view types get an empty
                // menu.
                switch (menu.getViewType()) {
                    case 0:
                        createDeleteMenuItem(menu);
                        break;
                }

            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {


                PlayMusicCollection item = (PlayMusicCollection) adapter.getItem(position);
                // A tap on an item that is already pending sends no second delete request.
                if (!pendingDeleteItems.contains(item)) {
                    pendingDeleteItems.add(item);
                    presenter.deleteCollection(item);
                }
                // Returning false is passed back to SwipeMenuListView as the click result.
                return false;
            }
        });
    }

    private void createDeleteMenuItem(SwipeMenu menu) {
        // Builds the single delete button placed in each swipe menu; width and left margin come
        // from dimension resources in pixels.
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                .getApplicationContext());
        deleteItem.setBackground(R.drawable.sel_list_handle);
        deleteItem.setWidth(getResources().getDimensionPixelSize(
                R.dimen.item_list_handle_width));
        deleteItem.setIcon(R.drawable.icon_history_del);
        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleColor(getResources().getColor(R.color.white));
        // set item title fontsize
        deleteItem.setTitleSize(R.dimen.text_btn_size);
        deleteItem.setTitleLeftMargin(getResources().getDimensionPixelSize(
                R.dimen.item_list_content_left_margin));
        menu.addMenuItem(deleteItem);
    }

    private void loadData() {
        switch (collectionType) {
            case TYPE_SINGLE_MUSIC:
                presenter.loadSingleMusic();
                break;
            case TYPE_ALBUM:
                presenter.loadAlbumMusic();
                break;
        }
    }

    private void finishRefreshAndLoad() {
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }

    /**
     * A null result leaves the load-more state unchanged; an empty page shows a toast and turns
     * off load-more, and any non-empty page turns it back on.
     */
    private void updateLoadMoreState(List<PlayMusicCollection> result) {
        if (result != null) {
            if (result.size() == 0) {
                Toaster.show(getString(R.string.collection_has_no_more_data));
                mSwipeView.setCanLoad(false);
            } else {
                mSwipeView.setCanLoad(true);
            }
        }
    }

    /**
     * A negative count is reported as 0, for example a stored total of 0 minus one deletion gives
     * -1 and listeners receive 0. The count goes to onSingle or onAlbum according to
     * collectionType.
     */
    private void notifyTotalCount(int temp) {
        if (totalCountListener != null) {
            int deserveTotalCount = temp < 0 ? 0 : temp;
            switch (collectionType) {
                case TYPE_SINGLE_MUSIC:
                    totalCountListener.onSingle(deserveTotalCount);
                    break;
                case TYPE_ALBUM:
                    totalCountListener.onAlbum(deserveTotalCount);
                    break;
            }
        }
    }

    private void showEmptyView(int errMsgId) {
        emptyLayout.setVisibility(View.VISIBLE);
        mTvEmpty.setText(getResources().getString(errMsgId));
    }

    //删除本地数据并通知activity
    private void deleteItems(List<Integer> favoriteIds) {
        // The presenter picks the deleted item from the favorite ids and the pending list, and may
        // return null.
        PlayMusicCollection deleteSelectionData = presenter.getDeleteSelectionData(favoriteIds, pendingDeleteItems);
        adapter.removeItem(deleteSelectionData);

        removeFromPending(favoriteIds);

        // The local total drops by one per successful delete; for example 5 becomes 4, which is
        // both reported and stored, and the stored value keeps a negative result unclamped.
        int temp = presenter.getTotalCount() - 1;
        notifyTotalCount(temp);
        presenter.setTotalCount(temp);


        // An emptied list triggers a fresh first-page load, since later pages may still hold
        // items.
        if (adapter.getCount() == 0) {
            refreshData();
        }

        // Single tracks are cached under leaf and albums under tag, the same strings the item
        // click handler checks.
        String tagType = collectionType == TYPE_SINGLE_MUSIC ? "leaf" : "tag";
        // Only the first id is used to delete the local cached copy.
        presenter.deletesLocalMuisc(tagType, favoriteIds.get(0));
    }

    /**
     * Results that arrive after the fragment has lost its activity are dropped. In loading state a
     * non-null result is appended; otherwise the whole list is replaced, even by null. The
     * adapter's full item list is then cached and the presenter's total is reported.
     */
    private void handleLoadedData(List<PlayMusicCollection> result) {
        if (getActivity() == null) {
            return;
        }
        if (mSwipeView.isLoading()) {
            if (result != null) {
                adapter.addAllItems(result);
            }
            finishRefreshAndLoad();
            // 加载更多返回空数据时关闭加载更多
            updateLoadMoreState(result);
        } else {
            adapter.setItems(result);
            finishRefreshAndLoad();
        }

        presenter.insertCacheData(adapter.getItems(), collectionType);
        int totalCount = presenter.getTotalCount();
        notifyTotalCount(totalCount);
    }

    /**
     * Repeats the presenter lookup used in deleteItems, so both remove the same item from adapter
     * and pending list; a null or non-pending result leaves the list unchanged.
     */
    private void removeFromPending(List<Integer> favoriteIds) {
        PlayMusicCollection deleteSelectionData =
                presenter.getDeleteSelectionData(favoriteIds, pendingDeleteItems);
        if (deleteSelectionData != null && pendingDeleteItems.contains(deleteSelectionData)) {
            pendingDeleteItems.remove(deleteSelectionData);
        }
    }


    /**
     * The empty view is chosen after handleLoadedData, so it reflects the list as updated by that
     * call.
     */
    @Override
    public void onCallBackSingleMusic(List<PlayMusicCollection> result) {
        handleLoadedData(result);
        if (adapter.getCount() == 0) {
            showEmptyView(R.string.collection_single_no_data_content);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCallBackAlbumMsic(List<PlayMusicCollection> result) {
        handleLoadedData(result);
        if (adapter.getCount() == 0) {
            showEmptyView(R.string.collection_album_no_data_content);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Both spinners stop first so the list never stays stuck in refreshing or loading state. The
     * toast shows only when a non-empty message exists for the error code.
     */
    @Override
    public void onCollectionsError(ApiException e) {
        finishRefreshAndLoad();

        String msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
        if (msg != null && !msg.isEmpty()) {
            Toaster.show(msg);
        }

        // Cached items are tried only when the list is empty and the error is a bad network; with
        // items already shown they stay as they are.
        if (adapter.getCount() == 0 && e.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
            switch (collectionType) {
                case TYPE_SINGLE_MUSIC:
                    List<PlayMusicCollection> muiscLocal = presenter.loadSingleMusicLocal();
                    if (muiscLocal != null && muiscLocal.size() > 0) {
                        adapter.setItems(muiscLocal);
                    } else {
                        showEmptyView(R.string.not_bad_net_error);
                    }

                    // Reported through notifyTotalCount, so a host without OnTotalCountInterface
                    // simply gets no count.
                    notifyTotalCount(adapter != null ? adapter.getCount() : 0);
                    break;
                case TYPE_ALBUM:
                    List<PlayMusicCollection> albumLocal = presenter.loadAlbumMusicLocal();
                    if (albumLocal != null && albumLocal.size() > 0) {
                        adapter.setItems(albumLocal);
                    } else {
                        showEmptyView(R.string.not_bad_net_error);
                    }

                    notifyTotalCount(adapter != null ? adapter.getCount() : 0);
                    break;
            }
        } else {
            // Errors other than a bad network only show the empty view when nothing is listed,
            // using the same text as an empty result.
            if (adapter.getCount() == 0) {
                int errMsgId = collectionType == TYPE_SINGLE_MUSIC ? R.string.collection_single_no_data_content
                        : R.string.collection_album_no_data_content;
                showEmptyView(errMsgId);
            }
        }
    }

    @Override
    public boolean isSwipeViewLoading() {
        return mSwipeView.isLoading();
    }

    @Override
    public void onDeleteCollectioSuccess(ArrayList<Integer> favoriteIds) {
        Toaster.show(R.string.collection_canceled_success);
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        deleteItems(favoriteIds);
        if (adapter != null && adapter.getCount() == 0){
            int errMsgId = collectionType == TYPE_SINGLE_MUSIC ? R.string.collection_single_no_data_content
                    : R.string.collection_album_no_data_content;
            showEmptyView(errMsgId);
        }
    }

    @Override
    public void onDeleteCollectionFailed(ArrayList<Integer> favoriteIds) {
        Toaster.show(R.string.collection_canceled_failed);
        removeFromPending(favoriteIds);
    }


    /**
     * Implemented by a host activity to receive counts, which are never negative: onSingle for the
     * single-track list and onAlbum for the album list.
     */
    public interface OnTotalCountInterface {
        void onSingle(int count);

        void onAlbum(int count);
    }
}
