/*
 * Shows a paged list of playable items for one HomePageCenterData and sends play or stop requests
 * for them. onCreate reads the arguments set by newInstance. Once the view exists, initView binds
 * the adapter and asks the list presenter for the first page: the resource query when act is
 * "tag", the module/category query otherwise. Presenter callbacks append rows and add or drop the
 * loading footer, and play-service EventBus events refresh the rows. A list of nested instances
 * lets callers push and pop sub-level fragments, which a PuddingHandleView displays.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.event.PlayServiceStopEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceSuccessEvent;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenter;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayResPresenterImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayResView;
import com.minonix.wonderfull.puddingplus.service.PlayService;
import com.minonix.wonderfull.puddingplus.video.presenter.PlayListFragmentPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.PlayListFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;
import com.minonix.wonderfull.puddingplus.video.ui.adapter.PlayListFragmentAdapter;
import com.minonix.wonderfull.puddingplus.video.ui.view.PlayListFragmentView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayListFragment extends BaseVideoFragment implements PlayResView, PlayListFragmentView {

    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.view_count)
    View mViewCount; //适用于二级/三级页面
    @Bind(R.id.item_tv_count)
    TextView mTvCount; //适用于二级/三级页面

    private PlayListFragmentAdapter adapter;
    private HomePageCenterData homePageData;
    private boolean showTitle;

    /**
     * Sub-level fragments pushed by addFragment. The last entry is what getCurrentFragment
     * reports, and an empty list means this fragment itself is current.
     */
    private List<PlayListFragment> fragmentStack = new ArrayList<>();

    private PlayListFragmentPresenter playListPresenter;
    private PlayResPresenter playResPresenter;
    /**
     * Copied from homePageData by loadPageData and read again by the scroll listener, so later
     * pages use the same query as the first; null until data is loaded.
     */
    private String act;
    /**
     * Passed only to the module/category query; the "tag" query gets no size here.
     */
    private int pageSize = 20;

    private View footerView;
    private PuddingHandleView puddingHandleView;
    private OnPlayListFragmentInteractionListener interactionListener;

    /**
     * Same as the two-argument factory with showTitle false, so the count header is hidden and the
     * adapter may load images.
     */
    public static PlayListFragment newInstance(HomePageCenterData homePageCenterData) {
        PlayListFragment fragment = new PlayListFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_PARAM_DATA", homePageCenterData);
        args.putBoolean("ARG_PARAM_SHOW_TITLE", false);
        fragment.setArguments(args);
        return fragment;
    }


    public static PlayListFragment newInstance(HomePageCenterData homePageCenterData, boolean showTitle) {
        PlayListFragment fragment = new PlayListFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_PARAM_DATA", homePageCenterData);
        args.putBoolean("ARG_PARAM_SHOW_TITLE", showTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; the check skips a second registration, which
        // EventBus would refuse with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments homePageData stays null, so loadPageData does nothing and
        // getCategoryId returns -1.
        Bundle args = getArguments();
        if (args != null) {
            homePageData = args.getParcelable("ARG_PARAM_DATA");
            showTitle = args.getBoolean("ARG_PARAM_SHOW_TITLE");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView reads mListView and mViewCount, so it must run after the view exists and its
        // fields are bound.
        initView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_play_list;
    }

    @Override
    protected void attachPresenter() {
        playListPresenter = new PlayListFragmentPresenterImpl(getActivity());
        playListPresenter.attachView(this);
        playResPresenter = new PlayResPresenterImpl(getActivity());
        playResPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        playListPresenter.detachView();
        playListPresenter = null;
        playResPresenter.detachView();
        playResPresenter = null;
    }

    /*
		初始化ListView中数据
	 */
    private void initView() {
        adapter = new PlayListFragmentAdapter(getActivity());
        // Images load only when no title count is shown, that is, on a list created with showTitle
        // false.
        adapter.setCanLoadImage(!showTitle);
        // The footer is inflated once and reused: addFooter and removeFooter add and remove this
        // same instance.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null, false);
        loadPageData(homePageData);
        setListeners();
    }

    private void loadPageData(HomePageCenterData homePageCenterData) {
        if (homePageCenterData != null) {
            // The adapter is set before the first request so rows added by addItems show in this
            // ListView. The footer is added up front as a loading row, and loading more is enabled
            // again.
            bindAdapter();
            addFooter();
            playListPresenter.setCanLoadMore(true);
            act = homePageCenterData.getAct();
            // act "tag" loads resources with the count header visible. Any other act, including
            // null, loads modules or categories by page with the header hidden. showItemCount may
            // later change this visibility.
            if ("tag".equals(act)) {
                playListPresenter.loadResourceData(homePageCenterData);
                mViewCount.setVisibility(View.VISIBLE);
            } else {
                playListPresenter.loadModuluOrCateData(homePageCenterData, pageSize);
                mViewCount.setVisibility(View.GONE);
            }
        }
    }

    /*
        设置监听器
     */
    private void setListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position check skips taps on the footer row, whose position equals the
                // adapter count; for example, position 20 when 20 rows are shown.
                if (getActivity() != null && ((position) < adapter.getCount())) {
                    HomePageCenterData centerData = (HomePageCenterData) adapter.getItem((position));
                    String act = centerData.getAct();

                    // An item that is already playing is stopped. Otherwise a "leaf" item is sent
                    // to playResource for the current master, a "tag" item goes to the interaction
                    // listener, and any other act does nothing.
                    if (!(PlayUtil.isPlaying(centerData.getPid(),centerData.getId()))) {
                        // 播放
                        if ("leaf".equalsIgnoreCase(act)) {
                            Toaster.show(R.string.sending_tts);
                            playResPresenter.playResource(AccountUtil.getCurrentMasterId(), centerData, 0, true);
                        } else if ("tag".equalsIgnoreCase(act)) {
                            if (interactionListener != null) {
                                interactionListener.onPlayListFramentItemClick(centerData);
                            }
                        }
                    } else {
                        // 停止
                        Toaster.show(R.string.sending_tts);
                        playResPresenter.stopResource(AccountUtil.getCurrentMasterId(), centerData.getId());
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Only an idle stop at the final row triggers the next page; that row is
                        // the footer while it is attached. canLoadMore turns false once
                        // updateLoadMoreState sees no more data, which ends paging.
                        if (view.getLastVisiblePosition() == view.getCount() - 1  && playListPresenter.isCanLoadMore()) {
                            if ("tag".equals(act)) {
                                playListPresenter.loadResourceData(homePageData);
                            } else {
                                playListPresenter.loadModuluOrCateData(homePageData, pageSize);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        adapter.setOnPlayListFragentListener(new PlayListFragmentAdapter.PlayListFragmentCallBack() {
            @Override
            public void onStop(HomePageCenterData item) {
                // The loading state shown here is hidden by the play-service event handlers below.
                showLoading("");
                playResPresenter.stopResource(AccountUtil.getCurrentMasterId(), item.getId());
            }
        });
    }

    public void setPuddingHandleView(PuddingHandleView puddingHandleView) {
        this.puddingHandleView = puddingHandleView;
    }

    public void setOnPlayListFragmentInteractionListener(OnPlayListFragmentInteractionListener onPlayListFragmentInteractionListener) {
        this.interactionListener = onPlayListFragmentInteractionListener;
    }

    /*
        显示二级/三级标题
     */
    private void showItemCount(int count) {
        // With showTitle, the header shows the total through a formatted string; a count of 35
        // fills the placeholder with 35. Otherwise the header is hidden, overriding what
        // loadPageData set for "tag".
        if (showTitle) {
            mViewCount.setVisibility(View.VISIBLE);
            mTvCount.setText(getActivity().getResources().getString(R.string.play_list_fragment_total_count, count));
        } else {
            mViewCount.setVisibility(View.GONE);
        }
    }

    private void addItems(List<HomePageCenterData> list) {
        adapter.addAll(list);
    }

    /**
     * true keeps the footer present for the next page. false stops further scroll loads, removes
     * the footer and schedules the loaded-all hint.
     */
    private void updateLoadMoreState(boolean isMore) {
        if (isMore) {
            addFooter();
        } else {
            playListPresenter.setCanLoadMore(false);
            removeFooter();
        }
    }

    private void bindAdapter() {
        mListView.setAdapter(adapter);
    }

    private synchronized void addFooter() {
        // The count check keeps the footer from being added twice when several responses report
        // more data.
        if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(footerView);
        }
    }

    private synchronized void removeFooter() {
        if (mListView.getFooterViewsCount() > 0) {
            // A failure here is caught and only printed, so the loaded-all hint is still
            // scheduled.
            try {
                mListView.removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The hint is posted to run 10 ms later on the handler's thread instead of running
        // immediately.
        handler.sendEmptyMessageDelayed(MSG_REMOVE_FOOTER, 10);
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment and acts
     * only on MSG_REMOVE_FOOTER.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REMOVE_FOOTER: /* 提示已经加载完全部 */
                    showLoadedAllHint();
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isListFull() {
        // Estimates fullness as row height times row count against the measured list height. For
        // example, 10 rows of 120 px give 1200, which exceeds a 1000 px list but not a 1500 px
        // one.
        return (mListView.getMeasuredHeight() < adapter.getmItemHeight() * adapter.getCount());
    }

    /*
        提示已经全部记载完毕
     */
    private void showLoadedAllHint() {
        // A list that fits on screen gets no hint and no footer. A full list has the footer
        // re-added, with its progress hidden and its text set to the loaded-all message.
        if (isListFull()) {
            if (mListView.getFooterViewsCount() == 0) {
                addFooter();
            }
            footerView.findViewById(R.id.pull_to_refresh_load_progress).setVisibility(View.GONE);
            ((TextView) footerView.findViewById(R.id.pull_to_refresh_loadmore_text)).setText(getString(R.string.loaded_all));
        }
    }

    /*
        二级/三级页面的Fragment栈管理
     */

    public void addFragment(PlayListFragment playListFragment) {
        // A null argument is ignored. The pushed fragment inherits this fragment's interaction
        // listener, so its clicks reach the same receiver.
        if (playListFragment != null) {
            playListFragment.setOnPlayListFragmentInteractionListener(interactionListener);
            fragmentStack.add(playListFragment);
            switchToCurrentFragment();
        }
    }

    private void switchToCurrentFragment() {
        if (puddingHandleView != null) {
            Fragment currentFragment = getCurrentFragment();
            puddingHandleView.switchFromPlayListFragment(currentFragment);
        }
    }

    public void backBeforeFragment() {
        // If the stack is empty, this fragment stays current and the handle view is asked to show
        // it again.
        popFragment();
        if (puddingHandleView != null) {
            Fragment currentFragment = getCurrentFragment();
            puddingHandleView.switchFromPlayListFragment(currentFragment);
        }
    }

    private void popFragment() {
        int size = fragmentStack.size();
        if (size > 0) {
            // Takes the top entry and asks the handle view to drop it; an empty list is left
            // alone.
            Fragment currentFragment = fragmentStack.remove(size - 1);
            removeFragmentFromStack(currentFragment);
        }
    }

    private void removeFragmentFromStack(Fragment currentFragment) {
        if (puddingHandleView != null) {
            puddingHandleView.removeFragmentFromPlayListFragment(currentFragment);
        }
    }

    public Fragment getCurrentFragment() {
        // Returns the top of the stack, or this fragment when nothing is pushed. After pushing A
        // and then B it returns B; after one backBeforeFragment it returns A.
        Fragment fragment = this;
        if (fragmentStack != null) {
            int size = fragmentStack.size();
            if (size > 0) {
                fragment = fragmentStack.get(size - 1);
            }
        }
        return fragment;
    }

    public int getCategoryId() {
        return (homePageData != null) ? homePageData.getId() : -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops nested fragments and callbacks, and removes the EventBus subscription made in
        // onCreate.
        fragmentStack.clear();
        puddingHandleView = null;
        interactionListener = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTotalCount(int count) {
        // Callbacks can arrive after the fragment is detached. The activity check drops them then,
        // since showItemCount needs the activity's resources.
        if (getActivity() != null) {
            showItemCount(count);
        }
    }

    @Override
    public void onPlayListResult(HomePageCenterData mPlayListData) {
        if (getActivity() != null) {
            // Only the child items of the returned data become rows.
            addItems(mPlayListData.getChilds());
        }
    }

    @Override
    public void onMore(boolean isMore) {
        if (getActivity() != null) {
            updateLoadMoreState(isMore);
        }
    }

    @Override
    public void loadResourceDataError(ApiException apiException, String content) {
        Toaster.show(BaseApplication.mApp.getString(R.string.get_failed, content));
    }

    @Override
    public void getVideoResourceDataSuccess(List<HomePageCenterData> homePageCenterDatas, int total, int moduleCount) {
        addItems(homePageCenterDatas);
        // Another page is offered only when total minus moduleCount exceeds the rows already shown.
        if (total - moduleCount > adapter.getCount()) {//再次检查是否有更多的数据
            updateLoadMoreState(true);
        } else {
            updateLoadMoreState(false);
        }
    }

    @Override
    public void playResourceSuccess() {
        MasterDetail master = AccountUtil.getCurrentMaster();
        // A master that is a PuddingS opens the play page; any other master, or none, gets a
        // success toast.
        if (master != null && master.isPuddingS()) {
            PlayService.startPlayPage(getActivity());
        } else {
            Toaster.show(R.string.play_success);
        }
    }

    @Override
    public void playResourceError(ApiException apiException) {
        String errorMsg = null;
        if (apiException != null) {
            // The message comes from the error-code table. A null exception, or a code with no
            // text, falls back to the generic send-failed message.
            errorMsg = ErrorCodeData.getErrorMsg(apiException.getErrorCode());
        }

        Toaster.show(TextUtils.isEmpty(errorMsg) ? getString(R.string.send_fail) : errorMsg);
    }

    @Override
    public void stopResourceSuccess() {
        // After a stop, the play page opens whatever the master type, unlike playResourceSuccess.
        PlayService.startPlayPage(getActivity());
    }

    @Override
    public void stopResourceError(ApiException e) {
        String errorMsg = null;
        if (e != null) {
            errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
        }
        Toaster.show(TextUtils.isEmpty(errorMsg) ? getString(R.string.send_fail) : errorMsg);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread. Each event redraws the rows
     * so the adapter's playing state refreshes, ends any loading state and informs a hosting
     * PuddingVideoActivity.
     */
    public void onEventMainThread(PlayServiceSuccessEvent event) {
        if (getActivity() != null) {
            adapter.notifyDataSetChanged();
            hideLoading();

            if (getActivity() instanceof PuddingVideoActivity) {
                ((PuddingVideoActivity) getActivity()).playStatusSuccess();
            }
        }
    }

    public void onEventMainThread(PlayServiceStopEvent event) {
        if (getActivity() != null) {
            adapter.notifyDataSetChanged();
            hideLoading();

            if (getActivity() instanceof PuddingVideoActivity) {
                ((PuddingVideoActivity) getActivity()).stopStatusSuccess();
            }
        }
    }

    @OnClick({R.id.view_count})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // A tap on the count header asks the listener to go back one level.
            case R.id.view_count:
                if (interactionListener != null) {
                    interactionListener.onBackBeforeFreament();
                }
                break;
        }
    }
    private static final int MSG_REMOVE_FOOTER = 1;


    /**
     * The host receives taps on "tag" items, to open their sub-list, and taps on the count header,
     * to go back.
     */
    public interface OnPlayListFragmentInteractionListener {
        void onPlayListFramentItemClick(HomePageCenterData centerData);
        void onBackBeforeFreament();
    }
}
