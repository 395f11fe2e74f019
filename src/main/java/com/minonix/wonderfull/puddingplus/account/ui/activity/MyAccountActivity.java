/*
 * Account settings screen that shows the app cache size, opens sub-pages, clears the cache and
 * logs the user out. Row clicks reach onViewClick, which branches on view id. The overrides give
 * PlusBaseActivity the layout and the presenter hooks. Logout asks the presenter, and the result
 * comes back through logoutSuccess or logoutError. Both of these end in PlusUtil.logoutDirect.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.account.presenter.MyAccountActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.MyAccountActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.MyAccountActivityView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.DataCleanManager;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

/**
 * 个人信息页面
 */
public class MyAccountActivity extends PlusBaseActivity implements MyAccountActivityView {

    /**
     * Used as part of the debug log tag when the back button is clicked.
     */
    public static final String TAG = MyAccountActivity.class.getSimpleName();

    @Bind(R.id.ll_senior) RelativeLayout llSenior;
    @Bind(R.id.ll_personal) RelativeLayout llPersonal;
    @Bind(R.id.ll_clear_cache) RelativeLayout llClearCache;
    @Bind(R.id.ll_use) RelativeLayout llUse;
    @Bind(R.id.ll_service_term) RelativeLayout llsevice1;
    @Bind(R.id.ll_service_term2) RelativeLayout llsevice2;
    @Bind(R.id.tv_cache) TextView tvCache;
    /**
     * setupActionBar points this object's tv and iv fields at this screen's title and back views
     * before setting the text and the listener.
     */
    WActionBar actionBar = WActionBar.getInstance();
    /**
     * Set only between attachPresenter and detachPresenter; the logout dialog's callback
     * dereferences it.
     */
    private MyAccountActivityPresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyAccountActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews reads tvCache and the title views, so it must run after super.onCreate.
        bindViews();
    }

    @Override protected int getLayoutResID() {
        return R.layout.activity_my_account;
    }

    @Override protected void attachPresenter() {
        // The activity is given to the presenter both in the constructor and as the attached view.
        presenter = new MyAccountActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        // Detach before dropping the reference so the presenter stops calling back into this
        // activity.
        presenter.detachView();
        presenter = null;
    }

    private void bindViews() {
        setupActionBar();
        showCacheSize();
    }

    private void setupActionBar () {
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.my_account);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Log.d("AppDebug:::" + TAG, "back click");
                finish();
            }
        });
    }

    private void showCacheSize() {
        // Called on create and again after a clear, so the label always shows the latest size
        // string.
        String size = DataCleanManager.getAppCacheSizeStr();
        tvCache.setText(size);
    }

    /**
     * 展示清除缓存的dialog
     */
    private void showClearCacheDialog() {
        // Confirming clears the cache, stops HTTP requests and re-initializes shared preferences.
        // The size is read last, so the label shows the size after the clear.
        DialogUtil.showClearAppCacheDialog(this, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                DataCleanManager.clearAppCache();
                ApiHelper.getInstance().stopAllHttpRequests();
                SharedPrefManager.getInstance(MyAccountActivity.this).initialize(MyAccountActivity.this);
                showCacheSize();
            }
        });
    }

    private void showLogoutDialog() {
        // The "Game" preferences are cleared before the dialog is even shown, so the saved phone
        // is gone even if the user cancels. PreLoginActivity.checkSavedLogin reads the same file.
        SharedPreferences preferences = getSharedPreferences("Game", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // 清空数据
        editor.clear();
        // 提交修改
        editor.commit();

        Log.d("로그아웃","로그아웃");
        DialogUtil.showLogoutDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The outcome returns through logoutSuccess or logoutError.
                presenter.logout(false);
            }
        });
    }

    @Override
    public void logoutSuccess() {
        // Success and error both end in logoutDirect, so the local logout happens even when the
        // API call fails.
        logoutDirect();
    }

    @Override
    public void logoutDirect() {
        PlusUtil.logoutDirect(this);
    }

    @Override
    public void logoutError(ApiException e) {
        logoutDirect();
    }

    /**
     * The id list matches the eight rows that the generated binder wires to this method.
     */
    @OnClick({R.id.ll_login_out, R.id.ll_senior,
        R.id.ll_personal, R.id.ll_contact, R.id.ll_clear_cache, R.id.ll_use, R.id.ll_service_term, R.id.ll_service_term2})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login_out:
                showLogoutDialog();
                break;
            case R.id.ll_personal:
                SettingUserActivity.launch(this);
                break;
            case R.id.ll_senior:
                ChoiceSeniorActivity.launch(this);
                break;
            case R.id.ll_contact:
                ContactActivity.launch(this);
                break;
            case R.id.ll_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.ll_use:
                ExplainActivity.launch(this);
                break;
            case R.id.ll_service_term:
                // Both terms rows open the web view with an address passed through
                // AppCommonUtil.localUrl; they differ only in the path.
                String url = AppCommonUtil.localUrl("https://www.store.example/app/service_term");
                MinonixWebViewActivity.launch(this, url);
                break;
            case R.id.ll_service_term2:
                String url2 = AppCommonUtil.localUrl("https://www.store.example/app/wdf_rules");
                MinonixWebViewActivity.launch(this, url2);
                break;

            // Reached only by an id outside the list above.
            default:
                break;
        }
    }
}
