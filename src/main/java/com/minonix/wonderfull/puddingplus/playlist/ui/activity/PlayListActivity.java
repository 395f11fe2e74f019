/*
 * Shows one playlist or category: a cover header, a title, a description, an item count, a paged
 * list of entries and two favorite buttons. onCreate reads a HomePageCenterData from the launch
 * intent, fills the header and asks the presenter for page 1. Presenter callbacks then append each
 * page to dataList, and the scroll listener asks for the next page when the scroll view reaches
 * its bottom while fewer than totalCount items are shown. Favorite taps go through onCollection,
 * which parks the entry in a pending add or delete list until the matching callback removes it.
 * EventBus is registered only between onResume and onPause.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.DensityUtil;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.CollectionPlayAddRspData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResourceReq;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceData;
import com.minonix.wonderfull.puddingplus.bean.PlayResourceEntity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.view.PlayListScrollView;
import com.minonix.wonderfull.puddingplus.event.PlayServiceErrorEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceStopEvent;
import com.minonix.wonderfull.puddingplus.event.PlayServiceSuccessEvent;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayListPresenter;
import com.minonix.wonderfull.puddingplus.playlist.presenter.PlayListPresenterImpl;
import com.minonix.wonderfull.puddingplus.playlist.ui.adapter.PlayListAdapter;
import com.minonix.wonderfull.puddingplus.playlist.ui.view.PlayListView;
import com.minonix.wonderfull.puddingplus.service.PlayService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.qiujuer.genius.blur.StackBlur;

public class PlayListActivity extends PlusBaseActivity implements PlayListView {

    /**
     * Intent extra key. back() checks only that the value is non-null, so any value at all makes
     * back open the home page before finishing.
     */
    public static final String KEY_FROM = "key_from";

    /**
     * Read from "EXTRA_CURRENT_MCID". When present it also replaces AccountUtil's current master
     * id, which loadNextPage sends with tag requests.
     */
    String currentMasterId;
    @Bind(R.id.scroll_view)
    PlayListScrollView mPlayListScrollView;

    @Bind(R.id.playlist_back1)
    View mPlayListBack1;

    @Bind(R.id.playlist_back2)
    View mPlayListBack2;

    @Bind(R.id.playlist_ll1)
    View mPlayListLl1;

    @Bind(R.id.playlist_rl1)
    View mPlayListRl1;

    @Bind(R.id.playlist_top_flow)
    View mPlayListTopFlow;

    @Bind(R.id.playlist_bg1)
    ImageView mPlayListBg1;

    @Bind(R.id.playlist_bg2)
    ImageView mPlayListBg2;

    @Bind(R.id.playlist_title1)
    TextView mPlayListTitle1;

    @Bind(R.id.playlist_title2)
    TextView mPlayListTitle2;

    @Bind(R.id.playlist_description)
    TextView mPlayListDesc;

    @Bind(R.id.playlist_count1)
    TextView mPlayListCount1;

    @Bind(R.id.playlist_count2)
    TextView mPlayListCount2;

    @Bind(R.id.playlist_lv)
    ListView mListView;

    /**
     * Holds both favorite icons. favoriteSetter gives them the same enabled and selected state.
     */
    @Bind({R.id.im_cate_favorite_1, R.id.im_cate_favorite_2})
    List<View> mEnableFavoriteView;

    @Bind(R.id.msg_empty)
    LinearLayout emptyLayout;

    @Bind(R.id.empty_tip)
    TextView errorMsg;

    /**
     * Entries shown in the list. It starts as the intent's child list, or as an empty list, and
     * each loaded page is appended to it. The adapter is handed this same list after every page.
     */
    private List<HomePageCenterData> dataList = new ArrayList<HomePageCenterData>();

    /**
     * Height measured from the default cover drawable. resizeCover applies it to both cover images
     * and to ll1.
     */
    private int coverHeight = 0;

    /**
     * ll1Height and back1Height are captured on the first scroll event, after layout.
     * updateTopFlow compares the scroll offset with their difference.
     */
    private int ll1Height = 0;

    private int back1Height = 0;

    private PlayListPresenter presenter;

    /**
     * True from loadNextPage until a success or error callback arrives. While it is true the
     * scroll listener sends no further page request.
     */
    private boolean loading = false;

    /**
     * Item total reported by the server. Paging stops once the adapter count reaches this value.
     */
    private int totalCount = 0;

    private int totalPages = 0;

    /**
     * Number of pages loaded so far. Requests ask for pageIndex + 1, so the first request asks for
     * page 1.
     */
    private int pageIndex = 0;

    private View footerView;
    private PlayListAdapter adapter;

    private HomePageCenterData playData;

    /**
     * Copied from playData. loadNextPage uses it to choose which presenter call to make.
     */
    private String act;

    /**
     * Cover image as loaded. updateTopFlow blurs it once into blurredBitmap.
     */
    private Bitmap coverBitmap;

    private Bitmap blurredBitmap;

    private String fromSource;

    /************************* 播放收藏 ****************************/
    private byte[] lock = new byte[0];

    /**
     * Entries with an add or delete request in flight. onCollection ignores a repeat tap for an
     * entry already listed, and each success or error callback removes the entry again.
     */
    private List<HomePageCenterData> pendingAddList;
    private List<HomePageCenterData> pendingDeleteList;

    private CustomDialog dialog;

    /**
     * Stores mData under "EXTRA_PLAY_DATA", where readIntentData reads it back. No KEY_FROM is set
     * here, so back() on a screen opened this way only finishes the activity.
     */
    public static void launch(Context context, HomePageCenterData mData) {
        Intent intent = new Intent(context, PlayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", mData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the pending lists and footerView. showPlayData adds the footer and the favorite
        // code uses the lists, so this call must come first.
        bindViews();
        // Reads the intent into playData and dataList. It must run before showPlayData.
        readIntentData();

        showPlayData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_playlist;
    }

    /**
     * loadNextPage calls presenter from onCreate, so the presenter must already be attached by
     * then.
     */
    @Override
    protected void attachPresenter() {
        presenter = new PlayListPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PlayService.startPlayPage(this, true);
    }

    /**
     * Unregisters to pair with the registration in onResume, so play events reach this screen only
     * while it is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PlayService.stopPlayPage(this);
        EventBus.getDefault().unregister(this);
    }

    private void bindViews() {
        pendingAddList = new ArrayList<>();
        pendingDeleteList = new ArrayList<>();

        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);

        mPlayListScrollView.setOnScrollChangedListener(scrollListener);

        mListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * When the extra is missing or has the wrong type, playData becomes a new empty object.
     * showPlayData then still runs, and the request is built from that empty object's id and
     * title.
     */
    private void readIntentData() {
        if (getIntent() != null) {
            Parcelable parcelable = getIntent().getParcelableExtra("EXTRA_PLAY_DATA");
            if (parcelable != null && parcelable instanceof HomePageCenterData) {
                playData = (HomePageCenterData) parcelable;
            }

            if (playData != null) {
                dataList = playData.getChilds();
            } else {
                playData = new HomePageCenterData();
            }

            if (dataList == null) {
                dataList = new ArrayList<HomePageCenterData>();
            }

            Intent intent = getIntent();
            fromSource = intent.getStringExtra(KEY_FROM);
            currentMasterId = intent.getStringExtra("EXTRA_CURRENT_MCID");
            if (currentMasterId != null) {
                AccountUtil.setCurrentMasterId(currentMasterId);
            }
        }
    }

    /**
     * Sets up the header first, then the list. It ends by asking for the first page.
     */
    private void showPlayData() {
        if (playData != null) {
            resizeCover();
            if (TextUtils.isEmpty(playData.getUrl())) {
                mPlayListBg1.setImageResource(R.drawable.cover_play_default);
            } else {
                loadCover(playData.getUrl());
            }
            mPlayListTitle1.setText(playData.getTitle());
            mPlayListTitle2.setText(playData.getTitle());
            setDescription(playData.getDescription());
            act = playData.getAct();
            // The footer is added before setAdapter is called, which older Android releases
            // require for a footer to show.
            mListView.addFooterView(footerView);
            adapter = new PlayListAdapter(this);
            adapter.setData(dataList);
            mListView.setAdapter(adapter);
            mListView.setFocusable(false);
            adapter.setParentHomedata(playData);
            loadNextPage();
        }
    }

    /**
     * The act check ignores case. "tag" and "s_cls" call getPlayList with the master id; any other
     * act calls getCateOrModulesResourceData with the id as a string. For example, after 2 pages
     * have loaded the request asks for page 3.
     */
    private void loadNextPage() {
        loading = true;
        footerView.setVisibility(View.VISIBLE);
        if ("tag".equalsIgnoreCase(act) || "s_cls".equalsIgnoreCase(act)) {
            String masterId = AccountUtil.getCurrentMasterId();
            presenter
                    .getPlayList(act, masterId, playData.getId(), playData.getTitle(),
                            pageIndex + 1);
        } else {
            presenter
                    .getCateOrModulesResourceData("" + playData.getId(), "", pageIndex + 1,
                            playData.getTitle());
        }
    }

    /**
     * 重置cover布局
     */
    private void resizeCover() {
        mPlayListBg1.setImageResource(R.drawable.cover_play_default);
        mPlayListBg1.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coverHeight = mPlayListBg1.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = mPlayListBg1.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = coverHeight;
        mPlayListBg1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = mPlayListBg2.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = coverHeight;
        mPlayListBg2.setLayoutParams(layoutParams2);

        mPlayListLl1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
    }

    /**
     * Gives the empty layout the space left below the cover and a 50dp strip. For example, with a
     * 1600 px scroll view, a 600 px cover and a density of 3, the height is 1600 - 600 - 150 = 850
     * px. When the result is zero or less, as before the first layout, the layout keeps its own
     * height.
     */
    private void showEmptyView() {
        String string = getResources().getString(R.string.play_category_total_count, 0);

        mPlayListCount1.setText(string);
        mPlayListCount2.setText(string);

        int height = mPlayListScrollView.getMeasuredHeight() - mPlayListBg1.getMeasuredHeight()
                - DensityUtil.dip2px(this, 50.0F);
        if (height > 0) {
            emptyLayout.getLayoutParams().height = height;
        }

        mListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.not_bad_net_error);
    }

    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * The heights are read only while both are still zero. If they measure 0 on the first event,
     * they are read again on the next one.
     */
    PlayListScrollView.OnScrollChangedListener scrollListener = new PlayListScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (ll1Height == 0 && back1Height == 0) {
                ll1Height = mPlayListLl1.getHeight();
                back1Height = mPlayListBack1.getHeight();
            }

            updateTopFlow(t);

            // No request is sent while one is in flight or once the adapter holds totalCount
            // items. Otherwise a request is sent only when the bottom is exactly reached: scrollY
            // + height equals the child's height, for example 1400 + 1000 == 2400.
            if (loading || (totalCount <= adapter.getCount())) {
            } else {
                if (mPlayListScrollView.getScrollY() + mPlayListScrollView.getHeight()
                        == mPlayListScrollView.getChildAt(0).getMeasuredHeight()) {
                    loadNextPage();
                }
            }
        }
    };

    /**
     * Shows the top bar once t reaches ll1Height - back1Height. For example, with 600 and 150 the
     * bar appears from t = 450. The blurred background is built at most once. If the cover has not
     * loaded yet, it is tried again on later scrolls.
     */
    private void updateTopFlow(int t) {
        if (t >= (ll1Height - back1Height)) {
            if (blurredBitmap == null && coverBitmap != null) {
                Bitmap bmp = BitmapUtil.getPlayTitleBgBitmap(coverBitmap, 1024, mPlayListBack1.getHeight());
                if (bmp != null) {
                    blurredBitmap = StackBlur.blurNatively(bmp, 20, false);
                    if (mPlayListBg2 != null) {
                        mPlayListBg2.setImageBitmap(blurredBitmap);
                    }
                }
            }

            mPlayListTopFlow.setVisibility(View.VISIBLE);
        } else {
            mPlayListTopFlow.setVisibility(View.GONE);
        }
    }

    /**
     * Sets enabled from value. Selected comes from playData's favoriteId (> 0 means favorited),
     * not from the view or its index, so both icons always show the same state.
     */
    final ButterKnife.Setter<View, Boolean> favoriteSetter = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean value, int index) {
            view.setEnabled(value);
            if (playData.getFavoriteId() > 0) {
                //已经收藏
                view.setSelected(true);
            } else {
                //未收藏
                view.setSelected(false);
            }
        }
    };

    /**
     * Called with false while a favorite request is pending and with true when its callback
     * arrives.
     */
    private void updateFavoriteViews(boolean isEnable) {
        ButterKnife.apply(mEnableFavoriteView, favoriteSetter, isEnable);
    }

    /**
     * Uses only the first id. Returns null for an empty list or when no pending delete has that
     * favoriteId.
     */
    private HomePageCenterData findByFavoriteId(List<Integer> favoriteIds) {
        HomePageCenterData mData = null;
        if (favoriteIds.size() > 0) {
            int favoriteId = favoriteIds.get(0);
            for (HomePageCenterData pageData : pendingDeleteList) {
                if (pageData.getFavoriteId() == favoriteId) {
                    mData = pageData;
                    break;
                }
            }
        }
        return mData;
    }

    /**
     * Matches against the first resource only. rid 0 marks a tag request, whose cid is compared
     * with the entry id. Otherwise cid is compared with pid and rid with id, mirroring how
     * onCollection builds the request.
     */
    private HomePageCenterData findPendingAdd(List<CollectionResourceReq> resources) {
        HomePageCenterData mData = null;
        if (resources.size() > 0) {
            CollectionResourceReq resource = resources.get(0);
            for (HomePageCenterData pageData : pendingAddList) {
                if (resource.getRid() == 0) {
                    if (pageData.getId() == resource.getCid()) {
                        mData = pageData;
                        break;
                    }
                } else {
                    if (resource.getCid() == pageData.getPid()
                            && resource.getRid() == pageData.getId()) {
                        mData = pageData;
                        break;
                    }
                }
            }
        }
        return mData;
    }

    //eventbus 播放事件监听 来回调整UI
    public void onEventMainThread(PlayServiceSuccessEvent info) {
        // adapter stays null if showPlayData never ran, so the null check keeps these handlers
        // from failing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(PlayServiceErrorEvent info) {
    }

    public void onEventMainThread(PlayServiceStopEvent info) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both back ids share one branch, and so do both favorite ids. Favorite taps always act on
     * playData, not on a list row.
     */
    @OnClick({R.id.playlist_back1, R.id.playlist_back2,
            R.id.im_cate_favorite_1, R.id.im_cate_favorite_2
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.playlist_back1:
            case R.id.playlist_back2:
                //返回按钮
                Log.d("PlayListActivity", "onViewClick: 点击返回");
                back();
                break;
            case R.id.im_cate_favorite_1:
            case R.id.im_cate_favorite_2:
                onCollection(playData);
                break;
            default:
                break;
        }
    }

    /**
     * loading and the footer are reset even when mData is null, but pageIndex advances only when
     * data arrives. Each entry becomes a "leaf" item whose pid is playData's id, so findPendingAdd
     * can match it later. The cover and the description are replaced only when the server sends a
     * non-empty value that differs from the intent's value.
     */
    @Override
    public void getPlayListSuccess(PlayResourceData mData) {
        showListView();

        loading = false;
        footerView.setVisibility(View.GONE);
        if (mData != null) {
            playData.setFavoriteId(mData.getFavId());
            updateFavoriteViews(true);

            totalCount = mData.getCount();
            totalPages = mData.getPages();
            pageIndex = pageIndex + 1;

            List<PlayResourceEntity> list = mData.getList();
            List<HomePageCenterData> itemList = new ArrayList<>();
            for (PlayResourceEntity item : list) {
                HomePageCenterData homePageData = new HomePageCenterData();
                homePageData.setId(item.getId());
                homePageData.setPid(playData.getId());
                homePageData.setTitle(item.getName());
                homePageData.setAct("leaf");
                homePageData.setUrl(item.getContent());
                homePageData.setLength(item.getLength());
                homePageData.setFavoriteId(item.getFavoriteId());
                itemList.add(homePageData);
            }

            Resources resources = getResources();
            String string = resources.getString(R.string.play_category_total_count, totalCount);
            mPlayListCount1.setText(string);
            mPlayListCount2.setText(string);

            if (!TextUtils.isEmpty(mData.getImg()) && !TextUtils
                    .equals(mData.getImg(), playData.getUrl())) {
                loadCover(mData.getImg());
            }
            if (!TextUtils.isEmpty(mData.getDescription()) && !TextUtils
                    .equals(mData.getDescription(), playData.getDescription())) {
                setDescription(mData.getDescription());
            }

            dataList.addAll(itemList);
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
            ViewUtil.setListViewHeight(mListView);
            // Only the first page scrolls back to the top. Later pages keep the reader's position
            // while the list grows.
            if (pageIndex == 1) {
                mPlayListScrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Clearing loading lets a later scroll retry the page. The empty view replaces the list only
     * when nothing has been shown yet.
     */
    @Override
    public void getPlayListError(ApiException e, String listName) {
        loading = false;
        // Shows the server description when the error code has a known message, and the generic
        // text with listName otherwise.
        String errorMsg = e != null ? ErrorCodeData.getErrorMsg(e.getErrorCode()) : null;
        if (!TextUtils.isEmpty(errorMsg)) {
            Toaster.show(e.getErrorDesc());
        } else {
            Toaster.show(getString(R.string.get_failed, listName));
        }

        if (dataList == null || dataList.size() == 0) {
            showEmptyView();
        }
    }

    /**
     * Items come from buildHomePageCenterData and are appended straight to dataList. This path
     * leaves totalPages and the favorite icons unchanged.
     */
    @Override
    public void getCateOrModulesResourceDataSuccess(HomeCatModluesData mData) {
        showListView();

        loading = false;
        footerView.setVisibility(View.GONE);
        if (mData != null && mData.getCategories() != null) {
            List<HomePageCateItem> list = mData.getCategories();

            totalCount = mData.getTotal();
            pageIndex = pageIndex + 1;
            for (HomePageCateItem item : list) {
                HomePageCenterData homePageData = item.buildHomePageCenterData();
                dataList.add(homePageData);
            }

            Resources resources = getResources();
            String string = resources.getString(R.string.play_category_total_count, totalCount);
            mPlayListCount1.setText(string);
            mPlayListCount2.setText(string);

            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
            ViewUtil.setListViewHeight(mListView);

            if (pageIndex == 1) {
                mPlayListScrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void getCateOrModulesResourceDataError(ApiException e, String listName) {
        loading = false;
        // Uses the same message choice as getPlayListError, but never switches to the empty view.
        String errorMsg = e != null ? ErrorCodeData.getErrorMsg(e.getErrorCode()) : null;
        if (!TextUtils.isEmpty(errorMsg)) {
            Toaster.show(e.getErrorDesc());
        } else {
            Toaster.show(getString(R.string.get_failed, listName));
        }
    }

    /**
     * Sets HomePageActivity.IS_REFRESH_HOMEPAGE and clears the pending add under lock. The new
     * favId is stored on the matched entry, and also on playData when their ids are equal. The
     * icons are re-enabled even when no entry matched.
     */
    @Override
    public void collectionAddSuccess(ArrayList<CollectionResourceReq> resources, CollectionPlayAddRspData response) {
        Toaster.show(R.string.collection_success);
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        synchronized (lock) {
            HomePageCenterData pageData = findPendingAdd(resources);
            if (pageData != null) {
                pendingAddList.remove(pageData);

                int favId = getCollectionFromAddCollectionRsp(pageData.getId(), response);
                pageData.setFavoriteId(favId);
                if (pageData.getId() == playData.getId()) {
                    playData.setFavoriteId(favId);
                }
            }
            updateFavoriteViews(true);
        }
    }

    /**
     * Reads only the first map of the response and looks up the resource id as a decimal string
     * key. For example, resourceId 42 with a first map of {"42": 7} returns 7. Any missing piece
     * returns 0, which leaves the entry unfavorited.
     */
    public static int getCollectionFromAddCollectionRsp(int resourceId, CollectionPlayAddRspData response) {
        if (response == null) {
            return 0;
        }
        List<Map<String, Integer>> collectionsListId = response.getList();
        if (collectionsListId == null || collectionsListId.isEmpty()) {
            return 0;
        }

        Map<String, Integer> map = collectionsListId.get(0);
        String key = String.valueOf(resourceId);
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return 0;
    }

    /**
     * Drops the pending add so that the user can tap again, then re-enables the icons.
     */
    @Override
    public void collectionAddError(ArrayList<CollectionResourceReq> resources, ApiException e) {
        Toaster.show(R.string.collection_add_failed);
        synchronized (lock) {
            HomePageCenterData pageData = findPendingAdd(resources);
            if (pageData != null) {
                pendingAddList.remove(pageData);
            }
            updateFavoriteViews(true);
        }
    }

    /**
     * Resets playData's favoriteId to 0 even when no pending entry matches the returned ids, so
     * the icons always show as not favorited afterwards.
     */
    @Override
    public void collectionDeleteSuccess(ArrayList<Integer> response) {
        Toaster.show(R.string.collection_canceled_success);
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        HomePageCenterData pageData = findByFavoriteId(response);
        if (pageData != null) {
            pendingDeleteList.remove(pageData);
            pageData.setFavoriteId(0);
        }
        playData.setFavoriteId(0);
        updateFavoriteViews(true);
    }

    /**
     * Drops the pending delete so that it can be retried, and keeps the entry's favoriteId.
     */
    @Override
    public void collectionDeleteError(ArrayList<Integer> resources, ApiException e) {
        Toaster.show(R.string.collection_canceled_failed);
        synchronized (lock) {
            HomePageCenterData pageData = findByFavoriteId(resources);
            if (pageData != null) {
                pendingDeleteList.remove(pageData);
            }
            updateFavoriteViews(true);
        }
    }

    /**
     * Disables the icons first. An early return for a duplicate tap leaves them disabled until the
     * request already in flight calls back. A delete sends the single favoriteId. An add sends a
     * leaf as (pid, id) and a tag as (id, 0); any other act re-enables the icons and sends
     * nothing.
     */
    public void onCollection(HomePageCenterData mData) {
        updateFavoriteViews(false);
        if (mData.isFavorite()) {
            synchronized (lock) {
                if (pendingDeleteList.contains(mData)) {
                    return;
                }
                ArrayList<Integer> favoriteIds = new ArrayList<>();
                int favoriteId = mData.getFavoriteId();
                favoriteIds.add(favoriteId);
                pendingDeleteList.add(mData);
                presenter.deleteCollection(favoriteIds);
            }
        } else {
            synchronized (lock) {
                if (pendingAddList.contains(mData)) {
                    return;
                }
                ArrayList<CollectionResourceReq> resources = new ArrayList<>();
                CollectionResourceReq collectionRequest = null;
                // Leaf entries send (pid, id). Tag entries send (id, 0). Any other act sends no
                // request.
                if ("leaf".equals(mData.getAct())) {
                    // 收藏单个资源
                    collectionRequest = new CollectionResourceReq(mData.getPid(), mData.getId());
                } else if ("tag".equals(mData.getAct())) {
                    // 收藏集合资源 rid填0
                    collectionRequest = new CollectionResourceReq(mData.getId(), 0);
                }
                if (collectionRequest == null) {
                    updateFavoriteViews(true);
                    return;
                }
                resources.add(collectionRequest);
                pendingAddList.add(mData);
                presenter.collectionAdd(resources);
            }
        }
    }

    /**
     * The bounds check also covers the footer row, whose position equals dataList.size(). For
     * example, with 20 entries a tap at position 20 does nothing. A leaf with a url opens the play
     * page with playData's cover, a tag opens a nested list, and other acts are ignored.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (dataList == null || dataList.size() <= 0 || dataList.size() <= position) {
                return;
            }

            HomePageCenterData data = dataList.get(position);
            if ("leaf".equalsIgnoreCase(data.getAct())) {
                if (TextUtils.isEmpty(data.getUrl())) {
                    Toaster.show(getString(R.string.play_resource_has_error));
                } else {
                    data.setCateImageUrl(playData.getUrl());
                    PlayPageActivity.startPlayPageActivity(PlayListActivity.this, data, playData.getTitle(), false, true);
                }
            } else if ("tag".equalsIgnoreCase(data.getAct())) {
                PlayListActivity.launch(PlayListActivity.this, data);
            }
        }
    };

    /**
     * With KEY_FROM set, the home page is opened before this screen finishes.
     */
    public void back() {
        if (fromSource != null) {
            HomePageActivity.launch(PlayListActivity.this);
        }
        finish();
    }

    /**
     * super.onBackPressed already finishes the activity. back() then may open the home page and
     * calls finish again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键   onBackPressed()");
        back();
    }

    /**
     * Empties the pending lists and drops the bitmap references when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pendingDeleteList.clear();
        pendingAddList.clear();
        coverBitmap = null;
        blurredBitmap = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A result that arrives after the activity started finishing is ignored. A failed load leaves
     * the current image in place. coverBitmap, set here, is the source that updateTopFlow blurs.
     */
    private void loadCover(String imgUrl) {
        ImageLoadUtil.loadBitmapForUrlDiskSource(imgUrl, new ImageLoadUtil.ImageLoadCallback() {

            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (isFinishing()) {
                    return;
                }
                coverBitmap = bitmap;
                if (mPlayListBg1 != null) {
                    mPlayListBg1.setImageBitmap(coverBitmap);
                }
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 设置专辑描述,如果没有专辑描述,描述隐藏
     *
     * @param description
     */
    private void setDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            mPlayListDesc.setVisibility(View.GONE);
        } else {
            mPlayListDesc.setVisibility(View.VISIBLE);
            mPlayListDesc.setText(description);
        }
    }
}
