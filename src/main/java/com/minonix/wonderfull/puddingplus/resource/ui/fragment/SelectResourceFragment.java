/*
 * Shows a vertical list of category items from a HomeCatModluesData and grows it page by page. The
 * first page comes from the fragment arguments. Later pages arrive through refreshAdapter, which
 * either adds them to the adapter's list or replaces that list. Scrolling down to the end asks the
 * host, which must implement OnFragmentSelectSourceInteractionListener, to load more. A tapped
 * item is passed to PlayUtil.startPlayStatus.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.minonix.appcommon.base.BaseFragment;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.resource.ui.adapter.SelectRelourceBaseAdapter;

import java.util.List;

/**
 * 资源库 - 选择资源
 */
public class SelectResourceFragment extends BaseFragment implements SelectRelourceBaseAdapter.SelectRelourceCallBack {
    public static final String TAG = "SelectResourceFragment";

    private static final String ARG_PARAM_DATA = "key_data";

    @Bind(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Latest page received. appendCategories adds this page, and the load-more check looks at it
     * for content.
     */
    private HomeCatModluesData catModules;

    private SelectRelourceBaseAdapter adapter;

    private OnFragmentSelectSourceInteractionListener listener;

    public static SelectResourceFragment newInstance(HomeCatModluesData catModules) {
        SelectResourceFragment fragment = new SelectResourceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_DATA, catModules);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectResourceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catModules = (HomeCatModluesData) getArguments().getSerializable(ARG_PARAM_DATA);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_select_resource;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }


    /**
     * Runs from onViewCreated. appendCategories reads catModules here, so the fragment must be
     * created through newInstance with non-null data.
     */
    private void initView() {
        // 初始化RecycleView
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        adapter = new SelectRelourceBaseAdapter(getActivity(), this);
        recycleView.setAdapter(adapter);
        appendCategories();

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > dx) {// 向下滑动
                    loadMoreIfBottom(recyclerView);
                }
            }
        });
    }

    /**
     * 如果滑动到了最底部,请求刷新列表
     */
    private void loadMoreIfBottom(RecyclerView recyclerView) {
        if (catModules != null) {
            List<HomePageCateItem> items = catModules.getCategories();
            // canScrollVertically(1) is false once the list cannot move further down, which means
            // its end is showing. A page with no categories never asks for more.
            if (items != null && items.size() > 0 && !recyclerView.canScrollVertically(1)) {
                MLog.logi(TAG, "is scrolled bootom");
                notifyLoadMore();
            }
        }
    }

    /**
     * notify load more
     */
    private void notifyLoadMore() {
        if (listener != null)
            listener.onLoadMore();
    }

    /**
     * 更新数据
     */
    private void appendCategories() {
        // Adds the latest page to the list the adapter already holds and sets that list back; 20
        // shown items plus a page of 10 give 30. When the adapter reports no list, the page
        // becomes the whole list.
        List<HomePageCateItem> categoerItems = adapter.getItems();
        if (categoerItems != null) {
            categoerItems.addAll(catModules.getCategories());
            adapter.setItems(categoerItems);
        } else {
            adapter.setItems(catModules.getCategories());
        }
    }

    /**
     * 如不是finishing时候,去刷新数据
     *
     * @param catModules
     * @param refresh
     */
    public void refreshAdapter(@NonNull HomeCatModluesData catModules, boolean refresh) {
        // Does nothing while the activity is finishing. With refresh true the adapter list is
        // cleared first, so only the new page shows; with false the page is added after the
        // existing items.
        if (!Util.isActivityFinishing(getActivity())) {
            this.catModules = catModules;
            if (refresh)
                adapter.setItems(null);
            appendCategories();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attach fail with a RuntimeException.
        if (context instanceof OnFragmentSelectSourceInteractionListener) {
            listener = (OnFragmentSelectSourceInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener turns notifyLoadMore into a no-op after detach.
        listener = null;
    }

    @Override
    public void onItemClickLisntener(HomePageCateItem resourceItem) {
        // Builds the play data from the tapped item and passes it to PlayUtil. This is skipped
        // while the activity is finishing.
        if (!Util.isActivityFinishing(getActivity())) {
            PlayUtil.startPlayStatus(getActivity(), resourceItem.buildHomePageCenterData());
        }
    }


    /**
     * Fragment interaction 接口
     */
    public interface OnFragmentSelectSourceInteractionListener {
        /**
         * 加载更多
         */
        void onLoadMore();
    }
}
