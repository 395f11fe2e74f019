/*
 * Shows the child's achievement summary as a RecyclerView list and turns presenter callbacks into
 * list contents or an empty/error panel. onCreate builds the adapter and asks the presenter for
 * data straight away. The presenter answers through the success, error or empty callback. Tapping
 * the empty panel asks again, and a title item's "all" action opens the detail screen with a type
 * string. Destroying the screen relaunches the home page with a refresh flag.
 */
package com.minonix.wonderfull.puddingplus.achievement.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.minonix.wonderfull.puddingplus.achievement.presenter.AchievementActivityPresenter;
import com.minonix.wonderfull.puddingplus.achievement.presenter.AchievementActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.achievement.ui.adapter.AchievementAdapter;
import com.minonix.wonderfull.puddingplus.achievement.ui.view.AchievementActivityView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

import java.util.List;

/**
 * 功能说明 : 萌娃成就
 */

public class AchievementActivity extends PlusBaseActivity implements AchievementAdapter.OnAchievementAdapterCallBack, AchievementActivityView {
    private AchievementActivityPresenter presenter;
    public static final String TAG = AchievementActivity.class.getSimpleName();
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;
    @Bind(R.id.error_msg)
    TextView mErrorMsg;
    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    private AchievementAdapter adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AchievementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_baby_achievement;
    }

    @Override
    protected void attachPresenter() {
        presenter = new AchievementActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * Needs presenter set by attachPresenter and the bound views before it runs, because it ends
     * by requesting data. The adapter gets this activity both as its context and as the callback
     * for title-item taps.
     */
    private void bindViews() {
        initTitle();
        adapter = new AchievementAdapter(this, this);
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        presenter.getBabyAchievement();
    }

    private void initTitle() {
        setActionBarTitle(R.string.title_achievement);
    }

    @Override
    public void onAllClick(AchievementAdapter.AchievementTitleItem item) {
        // Checks word, then sentence, then listen, and an item matching none of them opens
        // nothing. These strings are the types the detail screen compares, ignoring case, to
        // choose its title.
        if (item.isWord()) {
            AchievementDetailActivity.launch(AchievementActivity.this, "word");
        } else if (item.isSentence()) {
            AchievementDetailActivity.launch(AchievementActivity.this, "sentence");
        } else if (item.isListen()) {
            AchievementDetailActivity.launch(AchievementActivity.this, "listen");
        }
    }

    @Override
    public void getBabyAchievementSuccess(List<AchievementAdapter.AchievementItem> list) {
        // Does nothing before bindViews has created the adapter. Otherwise it hides the empty
        // panel and replaces the whole list with the new items.
        if (adapter != null) {
            mEmptyLayout.setVisibility(View.GONE);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBabyAchievementError(ApiException e) {
        // A bad-network code shows the panel with the network message and no toast. Any other
        // error shows the service message only while the list is still empty, so items already
        // loaded stay visible. It then toasts the mapped message, or the error's own description
        // when the mapping gives an empty string.
        if (e != null && e.getErrorCode() == ErrorCodeData.NET_BAD_CODE) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mErrorMsg.setText(R.string.not_bad_net_error);
        } else {
            if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mErrorMsg.setText(R.string.service_error_lesson);
            }
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(errorMsg)) {
                Toaster.show(e.getErrorDesc());
            } else {
                Toaster.show(errorMsg);
            }
        }
    }

    @Override
    public void getBabyAchievementEmpty() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mErrorMsg.setText(R.string.has_not_learn_course);
    }

    @OnClick(R.id.empty_layout)
    public void onViewClick(View view) {
        // Only the empty layout is wired to this handler, so a tap there repeats the first
        // request.
        switch (view.getId()) {
            case R.id.empty_layout:
                presenter.getBabyAchievement();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomePageActivity.launchRefresh(this, true);
    }
}
