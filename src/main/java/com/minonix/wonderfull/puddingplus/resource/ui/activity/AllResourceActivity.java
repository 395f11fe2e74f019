/*
 * Shows the whole resource catalog as a four-column grid and sends taps on it to selection or
 * playback screens. onCreate sets up the title bar, pull-to-refresh and grid, then asks the
 * presenter for data. The presenter answers through getAllResourceSuccess or getAllResourceError,
 * which switch between the list and the empty layout. A one-time search guide or a red point, each
 * controlled by a stored preference, draws attention to the search button.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceCateItem;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceData;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceItem;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceTitleItem;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.view.RefreshLayout;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.resource.presenter.AllResourcePresenter;
import com.minonix.wonderfull.puddingplus.resource.presenter.AllResourcePresenterImpl;
import com.minonix.wonderfull.puddingplus.resource.ui.adapter.AllResourceAdapter;
import com.minonix.wonderfull.puddingplus.resource.ui.view.AllResourceView;
import com.minonix.wonderfull.puddingplus.search.ui.SearchAllResouceActivity;

import java.util.List;

/**
 * 所有资源页面
 */

public class AllResourceActivity extends PlusBaseActivity implements AllResourceAdapter.OnResourceAdapterCallBack,
        AllResourceView {

    /**
     * Bound fields are package-visible so the ViewBinder can assign and clear them directly.
     */
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.swipe)
    RefreshLayout swipe;

    @Bind(R.id.error_msg)
    TextView errorMsg;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    private AllResourceAdapter adapter;
    private AllResourcePresenter presenter;

    private String masterId;
    /**
     * Holds the last dialog opened by showGuideDialog so onDestroy can dismiss it.
     */
    private Dialog guideDialog;

    /**
     * Starts the screen without extras, so fromSource and masterId stay null.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AllResourceActivity.class);
        context.startActivity(intent);
    }

    /**
     * When non-null, back() opens the home page before finishing.
     */
    private String fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and adapter are set up before refreshData, which uses swipe and whose result
        // fills the adapter; presenter must already be set by attachPresenter.
        bindViews();
        initSwipeRefresh();
        initRecycler();
        refreshData();
        // Decides between the search guide and the red point.
        initSearchGuide();
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("key_from");

        // If the intent carries a master id it becomes the current one; otherwise the stored
        // current master is left unchanged.
        masterId = intent.getStringExtra("EXTRA_CURRENT_MCID");
        if (masterId != null) {
            AccountUtil.setCurrentMasterId(masterId);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog window does not outlive the activity.
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        super.onDestroy();

    }

    private void bindViews() {
        setTitleGreenOrBlue();
        // force is true so the tips button opens the guide even when the stored preference would
        // not.
        setTitleRightThree(R.drawable.ic_tips_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuideDialog(true);
            }
        });
        setTitleRightTwo(R.drawable.ic_youxuan_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Shows the guide only while the preference asks for it; otherwise goes straight to the red
     * point check. Tapping the image marks the guide as seen, hides it and opens search. Tapping
     * elsewhere on the panel marks it as seen, hides it and only then shows the red point, so the
     * two never overlap.
     */
    private void initSearchGuide() {
        if (SharedPreferencesUtil.showSearchNewGuide()) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.stub_guide);
            // A ViewStub can be inflated only once; this runs once per onCreate.
            viewStub.inflate();
            final View importPanel = findViewById(R.id.panel_guide);
            View imageView = findViewById(R.id.guide_image);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtil.setShowSearchNewGuide();
                    importPanel.setVisibility(View.GONE);
                    openSearch();
                    Log.d("AllResourceActivity", "onClick:imageView ");
                }
            });
            importPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    SharedPreferencesUtil.setShowSearchNewGuide();
                    initRedPoint();
                    Log.d("AllResourceActivity", "onClick:imageView importPanel");

                }
            });

        } else {
            initRedPoint();

        }
    }

    private void initRedPoint() {
        // The stub is inflated only while the search red point is still due.
        if (SharedPreferencesUtil.showSearchNewPoint()) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.stub_redpoint);
            viewStub.inflate();

        }
    }

    private void openSearch() {
        // The first search after the red point was due clears that flag. findViewById returns null
        // when the red point stub was never inflated, which the null check covers.
        if (SharedPreferencesUtil.showSearchNewPoint()) {
            SharedPreferencesUtil.setShowSearchNewPoint();
            try {
                View redPoint = findViewById(R.id.panel_redpoint);
                if (redPoint != null)
                    redPoint.setVisibility(View.GONE);
            } catch (Exception e) {

            }

        }
        Intent intent = new Intent(this, SearchAllResouceActivity.class);
        startActivity(intent);
    }


    private void initSwipeRefresh() {
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);
        swipe.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        swipe.setCanLoad(false);
        // Pulling down already shows the spinner, so refreshData skips setRefreshing in that case.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();

            }
        });
    }

    private void initRecycler() {
        adapter = new AllResourceAdapter(this);
        // TYPE_ICON rows take one of four spans and every other type takes all four. For example,
        // a title followed by six icons gives a full-width title row, a row of four icons and a
        // row of two.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                switch (adapter.getItem(position).getType()) {
                    case AllResourceAdapter.TYPE_ICON:
                        spanSize = 1;
                        break;
                    default:
                        spanSize = 4;
                        break;
                }
                return spanSize;
            }
        });
        recycler.setAdapter(adapter);

    }

    private void refreshData() {
        // Starts the spinner only when it is not already running, as happens on a refresh started
        // from code.
        if (!swipe.isRefreshing()) {
            swipe.setRefreshing(true);
        }
        presenter.getAllResourceData();

    }

    public void back() {
        // Callers that pass key_from are sent back to the home page rather than to the previous
        // screen.
        if (fromSource != null) {
            HomePageActivity.launch(this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // back() runs after the default handling, so the home page is still opened when fromSource
        // is set.
        super.onBackPressed();
        System.out.println("按下了back键   onBackPressed()");
        back();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_all_resource;
    }

    @Override
    protected void attachPresenter() {
        // The presenter gets this activity both as its context and as its view; detachPresenter
        // undoes both steps and drops the reference.
        presenter = new AllResourcePresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void getAllResourceSuccess(AllResourceData data) {
        // Ignores results that arrive after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        swipe.setRefreshing(false);
        // The presenter flattens the modules into adapter rows. Rows that are null or empty hide
        // the list and show the empty layout. A non-empty result replaces the rows and brings the
        // list back if an earlier empty result hid it.
        List<AllResourceItem> items = presenter.buildAllResourceItems(data.getModules());
        if (items != null && items.size() != 0) {
            adapter.setItems(items);
            if (swipe.getVisibility() == View.GONE) {
                swipe.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            swipe.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.not_net_lesson);
        }
    }

    @Override
    public void getAllResourceError(ApiException e) {
        if (isFinishing()) {
            return;
        }
        swipe.setRefreshing(false);
        // A toast appears only when the error code maps to non-empty text.
        String errorMsgStr = ErrorCodeData.getErrorMsg(e.getErrorCode());
        if (errorMsgStr != null && !errorMsgStr.isEmpty()) {
            Toaster.show(errorMsgStr);
        }
        // The empty layout is shown only when nothing is loaded yet, so a failed refresh leaves
        // the previous list on screen. A bad network gets its own message; every other code reuses
        // the no-content text.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            swipe.setVisibility(View.GONE);
            if (e.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
                errorMsg.setText(R.string.not_bad_net_error);
            } else {
                errorMsg.setText(R.string.not_net_lesson);
            }
        }
    }

    @Override
    public void onAllClick(AllResourceTitleItem bean) {
        if (isFinishing()) {
            return;
        }
        if (bean != null) {
            // Only module or class titles open the selection screen; other titles and a null bean
            // do nothing.
            if (bean.isMod() || bean.isClass()) {
                AllResourceSelectActivity.launch(this, bean);
            }
        }
    }

    @Override
    public void onIconClick(AllResourceCateItem item) {
        if (isFinishing()) {
            return;
        }
        // Resource icons open the play page directly; every other icon goes through PlayUtil, both
        // using the same data built from the item.
        if (item.isResource()) {
            PlayPageActivity.startPlayPageActivity(this, item.buildHomePageCenterData(), "", false, false, true);
        } else {
            PlayUtil.startPlayStatus(this, item.buildHomePageCenterData());
        }
    }

    private void showGuideDialog(boolean force) {
        // Unless forced, the dialog depends on the stored guide preference. Nothing is shown
        // without a current master, and the dialog's content depends on whether that master is a
        // Pudding PLUS.
        if (force || SharedPreferencesUtil.isGuideSelect()) {
            MasterDetail model = AccountUtil.getCurrentMaster();
            if (model != null) {
                guideDialog = DialogUtil.showGuideDialog(this, model.isPuddingPLUS(), R.string.guide_select);
            }
        }
    }

}
