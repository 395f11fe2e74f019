/*
 * Shows the home page content as a RecyclerView grid and turns taps on its items into screen
 * launches and statistics events. Page data comes in through the newInstance arguments or
 * refreshAdapter. The presenter turns it into HomepageItem rows, and the adapter displays them.
 * The adapter calls back into this fragment on each click, which opens an activity, shows a toast,
 * or shows a dialog asking for baby info. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy; any String event redraws the list. setItems reads from the presenter,
 * so it must run between attachPresenter and detachPresenter.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BaseFragment;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.achievement.ui.activity.AchievementActivity;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.HomePageMessage;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.bean.homepage.HomepageItem;
import com.minonix.wonderfull.puddingplus.bean.homepage.HomepageTitleItem;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.AddBabyInfoActivity;
import com.minonix.wonderfull.puddingplus.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.wonderfull.puddingplus.collection.ui.activity.PuddingHistoryActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.dynamics.ui.activity.FamilyDynamicsActivity;
import com.minonix.wonderfull.puddingplus.dynamics.ui.activity.FamilyDynamicsSettingActivity;
import com.minonix.wonderfull.puddingplus.gallery.ui.activity.PuddingGalleryDetailActivity;
import com.minonix.wonderfull.puddingplus.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.wonderfull.puddingplus.home.presenter.HomePageCentersFragmentPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.HomePageCentersFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.HomePageCentersAdapter;
import com.minonix.wonderfull.puddingplus.home.ui.view.HomePageCentersFragmentView;
import com.minonix.wonderfull.puddingplus.lesson.ui.activity.CourseDetailsActivity;
import com.minonix.wonderfull.puddingplus.lesson.ui.activity.LessonActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.resource.ui.activity.AllResourceActivity;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link HomePageCentersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomePageCentersFragment extends BaseFragment
        implements HomePageCentersAdapter.OnHomePageAdapterCallBack, HomePageCentersFragmentView {

    public static final String TAG = HomePageCentersFragment.class.getSimpleName();

    /**
     * Non-null only between attachPresenter and detachPresenter, and getHomepageItems dereferences
     * it without a check.
     */
    private HomePageCentersFragmentPresenter presenter;
  
    /**
     * Assigned by the ViewBinder's bind and nulled by its unbind; initRecyclerView and scrollTop
     * both need it bound.
     */
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Created in initRecyclerView and nulled in onDestroy. setItems and onEventMainThread check it
     * for null, so calls made before the view exists or after destroy do nothing.
     */
    private HomePageCentersAdapter adapter;
    private OnFragmentInteractionListener listener;
    /**
     * Stays null when the fragment has no arguments. It is passed as-is to presenter.buildItems
     * and read by onDeviceMessageClick.
     */
    private HomePageData homePageData;
    
    /**
     * One dialog is reused while it is alive; the dismiss listener resets this to null so the next
     * prompt builds a fresh one.
     */
    private CustomDialog dialog;

    /**
     * The data goes into the arguments Bundle as a Serializable under "key_data", the same key
     * onCreate reads. This lets it come back when the system recreates the fragment from its
     * arguments.
     */
    public static HomePageCentersFragment newInstance(HomePageData homePageData) {
        HomePageCentersFragment fragment = new HomePageCentersFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_data", homePageData);
        fragment.setArguments(args);
        return fragment;
    }

    public HomePageCentersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the public no-argument constructor is used directly, and
        // homePageData then stays null.
        if (getArguments() != null) {
            homePageData = (HomePageData) getArguments().getSerializable("key_data");
        }

        // The guard keeps a repeated onCreate from registering the same subscriber twice;
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is built here because it needs the bound recycleView.
        initRecyclerView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_homepage_centers;
    }

    @Override
    protected void attachPresenter() {
        presenter = new HomePageCentersFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void initRecyclerView() {
        // The span count of 4 is the row width that the span lookup below measures against.
        final GridLayoutManager layoutManager = new GridLayoutManager(
                getActivity(),
                4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        adapter = new HomePageCentersAdapter(this);
        recycleView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // item type 1 (an icon) takes a single cell, all others span the full row
                switch (adapter.getItem(position).getType()) {
                    case HomePageCentersAdapter.TYPE_ICON:
                        return 1;
                }
                // A span of 4 equals the grid's span count, so every other type fills a whole row;
                // icons sit four to a row.
                return 4;
            }
        });
        // Loads the first rows from whatever homePageData held when the view was created.
        setItems();
    }

    public void setItems() {
        // Before the adapter exists this does nothing. refreshAdapter has still stored the data by
        // then, so initRecyclerView shows it later.
        if (adapter != null) {
            adapter.setItems(getHomepageItems());
        }
    }

    public void refreshAdapter(HomePageData homePageData) {
        // While the activity is finishing, the new data is dropped entirely, not just left
        // undrawn.
        if (!Util.isActivityFinishing(getActivity())) {
            this.homePageData = homePageData;
            setItems();
        }
    }

    private List<HomepageItem> getHomepageItems() {
        // Every row comes from the presenter's reading of homePageData, which may be null.
        return presenter.buildItems(homePageData);
    }
    
    private void showBabyInfoDialog(){
    	// Created lazily, once per dismiss cycle.
    	if(dialog == null){
    		dialog = new CustomDialog(getActivity());
    	}
        // A call made while the dialog is already visible, or while the activity is finishing,
        // does nothing.
        if(!dialog.isShowing() && !getActivity().isFinishing()){
        	dialog.setTitle(R.string.title_notify);
        	dialog.setMessage(R.string.has_not_set_babyinfo);
        	dialog.setConfirm(BaseApplication.mApp.getString(R.string.butn_confirm), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onAddBabyInfo();
				}
			});
        	dialog.setCancel(getActivity().getString(R.string.butn_cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// This refers to the outer field explicitly, because the listener's dialog
					// parameter shadows it.
					HomePageCentersFragment.this.dialog.dismiss();
				}
			});
        	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clearing the field lets the next showBabyInfoDialog build a new dialog with
					// fresh listeners.
					HomePageCentersFragment.this.dialog = null;					
				}
			});
        	dialog.show();
        }
    }
    
    private void recordModuleClick(String moduleId) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.logi(TAG, "HomePageCenterFragment onDestroy called...");
        // Nulling the adapter makes any String event that still arrives a no-op. unregister pairs
        // with the register in onCreate.
        adapter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAllClick(HomepageTitleItem item) {
        // The title item's flags are checked in order and the first true one wins; an item with
        // none set does nothing. For example, an item with both isGrowthPlan and isBest true only
        // opens GrowthPlanActivity.
        if (!Util.isActivityFinishing(getActivity())) {
            if (item.isGrowthPlan()) {
    			EventAgent.onEvent("189");
                GrowthPlanActivity.launch(getActivity());
            } else if (item.isNotHaveBaby()) {
                AddBabyInfoActivity.startAddBabyInfoActivity(getActivity(), 2);
            } else if (item.isBabyAchievement()) {
            	// Achievements open only when the current master id has baby info; otherwise the
            	// user is asked to add it.
            	if(AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId()) != null){
            		EventAgent.onEvent("201");
            		AchievementActivity.launch(getActivity());
            	}else{
            		showBabyInfoDialog();
            	}
            } else if (item.isBilingual()) {
            	EventAgent.onEvent("207");
                LessonActivity.launch(getActivity());
            } else if (item.isBabyStir()) {
                // A value of 0 opens the dynamics settings screen; any other value opens the
                // dynamics feed and logs an event.
                if (item.getIsOpen() == 0) {
                    FamilyDynamicsSettingActivity.launch(getActivity());
                } else {
                	EventAgent.onEvent("203");
                    FamilyDynamicsActivity.launch(getActivity());
                }
            } else if (item.isBest()) {
            	EventAgent.onEvent("209");
                CollectionPlayMusicActivity.launch(getActivity(),
                        "isFromHomeBaby");
            } else if (item.isFavorite()) {
            	EventAgent.onEvent("211");
                PuddingHistoryActivity.launch(getActivity());
            }
        }
    }

    @Override
    public void onIconClick(HomePageCateItem item) {
        if (!Util.isActivityFinishing(getActivity())) {
            // Resource items open the play page, and web-page items open a web view on the item's
            // content. Everything else is recorded as a module click and handed to PlayUtil.
            if (item.isResource()) {
                PlayPageActivity.startPlayPageActivity(getActivity(),
                        item.buildHomePageCenterData(), "", false, false, true);
            } else if (item.isWebPage()) {
                MinonixWebViewActivity.launch(getActivity(), item.getContent());
            } else {
            	// Concatenating with "" turns the module id into the String that recordModuleClick
            	// expects.
            	recordModuleClick(item.getMoudleId() + "");
                PlayUtil.startPlayStatus(getActivity(), item.buildHomePageCenterData());
            }
        }
    }

    @Override
    public void onAddBabyInfo() {
    	if (!Util.isActivityFinishing(getActivity())) {
    		EventAgent.onEvent("200");
            AddBabyInfoActivity.startAddBabyInfoActivity(getActivity(), 2);
    	}
    }

    @Override
    public void onAchievementItemClick() {
        if (!Util.isActivityFinishing(getActivity())) {
        	if(AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId()) != null){
        		EventAgent.onEvent("201");
        		AchievementActivity.launch(getActivity());
        	}else{
        		showBabyInfoDialog();
        	}
        }
    }

    @Override
    public void onBilingualItemClick(HomePageCateItem item) {
        if (!Util.isActivityFinishing(getActivity())) {
            // Locked courses only show a toast and never open the course page.
            if (item.isLocked()) {
                Toaster.show(R.string.course_ununlocked);
            } else {
            	EventAgent.onEvent("206");
                CourseDetailsActivity.launch(getActivity(), item.getId());
            }
        }
    }

    @Override
    public void onGrowthPlanItemClick() {
    	EventAgent.onEvent("189");
        GrowthPlanActivity.launch(getActivity());
    }


    @Override
    public void onOpenBabyStirItemClick(int isOpen) {
        if (isOpen == 0) {
            FamilyDynamicsSettingActivity.launch(getActivity());
        } else {
        	EventAgent.onEvent("203");
            FamilyDynamicsActivity.launch(getActivity());
        }
    }

    @Override
    public void onPlayBabyStirItemClick(List<HomePageCateItem> previews, String iconUrl) {
        // Builds the gallery from previews, skipping null entries and keeping only types 0, 1, 10
        // and 11. Each kept item gets category 2.
        ArrayList<MinonixImageEntity> imageEntities = new ArrayList<>();
        for (HomePageCateItem item : previews) {
            if (item == null) continue;

            if (item.getType() == 0
                    || item.getType() == 1
                    || item.getType() == 10
                    || item.getType() == 11) {
                MinonixImageEntity imageEntity = new MinonixImageEntity();
                imageEntity.setId(item.getId());
                imageEntity.setThumb(item.getPreview());
                imageEntity.setContent(item.getSrc());
                imageEntity.setIsVideo(item.isBabyVideo());
                imageEntity.setCategory(2);
                imageEntities.add(imageEntity);
            }
        }

        // The start index counts positions in the filtered list, not in previews, and stays 0 when
        // no thumbnail matches. For example, previews with types 5, 0, 1, thumbs x, a, b and
        // iconUrl "B" give entities a, b, and the case-insensitive match sets index to 1.
        int index = 0;
        for (int i = 0; i < imageEntities.size(); i++) {
            if (iconUrl.equalsIgnoreCase(imageEntities.get(i).getThumb())) {
                index = i;
                break;
            }
        }

        // The gallery opens only when at least one preview passed the type filter.
        if (imageEntities != null && imageEntities.size() > 0) {
        	EventAgent.onEvent("202");
            PuddingGalleryDetailActivity.launch(
                    getActivity(),
                    index,
                    imageEntities,
                    "EXTRA_FROM_HOMEPAGE");
        }
    }

    @Override
    public void onResourceItemClick() {
    	EventAgent.onEvent("212");
        AllResourceActivity.launch(getActivity());
    }

    @Override
    public void onDeviceMessageClick() {
        if (homePageData != null) {
            HomePageMessage homePageMessage = homePageData.getMessage();
            // A missing message, or one without content, is treated as a prompt to add baby info.
            if ((homePageMessage == null || homePageMessage.getContent() == null)) {
            	onAddBabyInfo();
            } else {
                // Only the acts "lesson" and "moment", matched case-insensitively, open a screen.
                // The event below is logged for any act, including ones that open nothing.
                if ("lesson".equalsIgnoreCase(homePageMessage.getAct())) {
                    CourseDetailsActivity.launch(getActivity(), homePageMessage.getLessonId());
                } else if ("moment".equalsIgnoreCase(homePageMessage.getAct())) {
                    FamilyDynamicsActivity.launch(getActivity());
                }
    			EventAgent.onEvent("240");
            }
        }
    }

    /**
     * EventBus delivers each posted String to this method on the main thread. The text is ignored;
     * every event redraws the whole list.
     */
    public void onEventMainThread(String msg) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollTop() {
        // Needs the view to be bound; it smooth-scrolls to the first row.
        recycleView.smoothScrollToPosition(0);
    }
}
