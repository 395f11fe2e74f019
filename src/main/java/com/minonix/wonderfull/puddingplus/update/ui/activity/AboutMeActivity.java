/*
 * Shows the installed version and whether a newer client exists, and offers an update dialog when
 * the user taps the version row. On creation it asks the presenter for a version check, and the
 * presenter answers through onCheckAppSuccess or onCheckAppError. The checking flag keeps that
 * first automatic answer from opening a dialog, while the list it returns is cached so a later tap
 * reuses it. Confirming the dialog hands the download URL and MD5 to the download service.
 */
package com.minonix.wonderfull.puddingplus.update.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.update.presenter.UpdateAppPresenter;
import com.minonix.wonderfull.puddingplus.update.presenter.UpdateAppPresenterImpl;
import com.minonix.wonderfull.puddingplus.update.ui.service.CheckUpdateService;
import com.minonix.wonderfull.puddingplus.update.ui.service.UpdateDownloadService;
import com.minonix.wonderfull.puddingplus.update.ui.view.UpdateAppView;

import java.util.List;

public class AboutMeActivity extends PlusBaseActivity implements UpdateAppView {
  public static final String TAG = AboutMeActivity.class.getSimpleName();

  @Bind(R.id.tv_version) TextView mTvVersion;

  @Bind(R.id.ll_version) LinearLayout llVersion;
  @Bind(R.id.im_version_new) ImageView mImNew;
  @Bind(R.id.tv_version_new) TextView mTvNewVersion;
  @Bind(R.id.rl_version) RelativeLayout rlVersion;

  /**
   * Created in attachPresenter and set to null in detachPresenter, so calls through it are valid
   * only between those two.
   */
  private UpdateAppPresenter presenter;

  public static void launch(Context context) {
    Intent intent = new Intent(context, AboutMeActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bindViews();
  }

  @Override protected int getLayoutResID() {
    return R.layout.activity_about_me;
  }

  @Override protected void attachPresenter() {
    this.presenter = new UpdateAppPresenterImpl(this);
    this.presenter.attachView(this);
  }

  @Override protected void detachPresenter() {
    this.presenter.detachView();
    this.presenter = null;
  }

  /**
   * The last list from a successful check. It stays null until one arrives, and while it is null a
   * tap requests a new check instead of showing the dialog.
   */
  List<CheckUpdateRspData> updateList;
  private void bindViews() {
    setActionBarTitle(getString(R.string.about));
    // Set before the check starts, so handleCheckResult only updates the row for the automatic
    // result. Success or error clears it.
    checking = true;

    // Prefixes the configured version name, e.g. a version name of 1.2.0 is shown as v1.2.0.
    mTvVersion.setText("v" + AppConfig.CLIENT_VERSION_NAME);
    // This starts the version check through the presenter, so the presenter must already be
    // attached here.
    checkAppVersion();
  }

  private void checkAppVersion() {
    this.presenter.checkAppVersion();
  }

  private void showLatestVersion() {
    mImNew.setVisibility(View.GONE);
    mTvNewVersion.setText(getString(R.string.version_is_last_new));
  }

  private void showNewVersion() {
    mImNew.setVisibility(View.VISIBLE);
    mTvNewVersion.setText(getString(R.string.version_new_can_use));
  }

  private void onUpdateClicked() {
    if(null != updateList){
      handleCheckResult(updateList);
    }else{
      checkAppVersion();
    }
  }

  private void handleCheckResult(List<CheckUpdateRspData> list) {
    // Only the first element is examined. A null or empty list, or a first entry with no URL,
    // counts as already up to date.
    if(null != list && !list.isEmpty()){
      CheckUpdateRspData clientUp = list.get(0);
      if(null == clientUp.getUrl() || clientUp.getUrl().isEmpty()){
        showLatestVersion();
      }else{
        // Only the first URL of the entry is passed to the download.
        String url = clientUp.getUrl().get(0);
        String md5 = clientUp.getMd5();
        boolean isForce = clientUp.isForce();
        String version = clientUp.getVersion();
        String feature = clientUp.getFeature();
        // While the automatic check is running the dialog is skipped, but the row still shows the
        // new-version marker.
        if(! checking){
          showUpdateDialog(url, md5, isForce, version, feature);
        }
        showNewVersion();
      }
    }else {
      showLatestVersion();
    }
  }

  private CustomDialog updateDialog;
  /**
   * Builds and shows the dialog only when none is open, so a second call while it is shown does
   * nothing. Both buttons dismiss it and null the field, so the next call builds a fresh one.
   */
  private void showUpdateDialog(final String url, final String md5, boolean forceUpdate,
      String updatedVersion, String feature) {
    if(null == updateDialog){
      String title = getString(R.string.update_app_title);

      StringBuilder msgBuilder = new StringBuilder();

      String cancel = getString(R.string.update_later);
      final String confirm = getString(R.string.update_now);

      // A forced update gets a null cancel label. Its message falls back to the forced-update text
      // when the server sent no feature description.
      if (forceUpdate) {
        MLog.logd(TAG, "showUpdateDialog()-->app force update");
        cancel = null;
        if(TextUtils.isEmpty(feature)){
          msgBuilder.append(getString(R.string.update_app_force));
        }else {
          msgBuilder.append(feature);
        }
      } else {
        MLog.logd(TAG, "showUpdateDialog()-->app unForce update");
        if(TextUtils.isEmpty(feature)){
          msgBuilder.append(getString(R.string.update_app, updatedVersion));
        }else {
          msgBuilder.append(feature);
        }
      }
      // With no cancel label (the forced case) the stored last-check time is reset to 0. The next
      // run of CheckUpdateService then finds the difference from now far above its 8-hour limit
      // and checks again.
      if(TextUtils.isEmpty(cancel)){
        SharedPreferencesUtil.setLongValue(CheckUpdateService.PREF_KEY_LAST_CHECK_TIME, 0);
      }

      updateDialog = new CustomDialog(this);
      updateDialog.setMessageGravity(Gravity.LEFT);
      updateDialog.setCannotClose(true);
      updateDialog.setMessage(msgBuilder);
      updateDialog.setTitle(title);
      updateDialog.setCancel(cancel, new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
          MLog.logd(TAG, "click update dialog cancel button");
          updateDialog.dismiss();
          updateDialog = null;
        }
      });

      updateDialog.setConfirm(confirm, new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
          MLog.logd(TAG, "click update dialog confirm button");
          // The download starts before the dialog closes, using the url and md5 captured from the
          // first entry of the check result.
          startDownload(url, md5);
          updateDialog.dismiss();
          updateDialog = null;
        }
      });

      updateDialog.show();
    }
  }

  private void startDownload(String url, String md5) {
    launchDownloadService(url, md5);
  }

  private void launchDownloadService(String url, String md5) {
    UpdateDownloadService.launch(this, url, md5);
  }

  /**
   * Reached through the binder's debounced click listener on the version row.
   */
  @OnClick(R.id.rl_version) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.rl_version:
        onUpdateClicked();
        break;
    }
  }
  private boolean checking;
  /**
   * checking is cleared only after handleCheckResult, so the automatic first result never opens
   * the dialog. When a tap triggered the check, checking is already false and the dialog opens.
   */
  @Override public void onCheckAppSuccess(List<CheckUpdateRspData> list) {
    this.updateList = list;
    handleCheckResult(list);
    checking = false;
  }

  @Override public void onCheckAppError(ApiException exception) {
    // updateList keeps its previous value, so a later tap with no cached list retries the check.
    checking = false;
    Toaster.show(getString(R.string.version_checked_failed));
  }
}
