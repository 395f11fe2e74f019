/*
 * Hosts the upgrade prompt as an activity that can be started from outside any activity, carrying
 * the client and master update responses in its intent. launch packs both responses and the
 * only-force flag as extras. The activity itself only sets its layout and creates and releases a
 * presenter that receives the activity as its view.
 */
package com.minonix.wonderfull.puddingplus.update.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.bean.MasterUpdateData;
import com.minonix.wonderfull.puddingplus.update.presenter.UpdateDialogActivityPresenter;
import com.minonix.wonderfull.puddingplus.update.presenter.UpdateDialogActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.update.ui.service.CheckUpdateService;
import com.minonix.wonderfull.puddingplus.update.ui.view.UpgradeDialogActivityView;

import java.util.List;

public class UpgradeDialogActivity extends PlusBaseActivity implements UpgradeDialogActivityView {

  private static final String TAG = UpgradeDialogActivity.class.getSimpleName();

  @Bind(R.id.root_container) RelativeLayout mRootContainer;

  private UpdateDialogActivityPresenter presenter;

  /**
   * @param from          Context
   * @param appResponse   服务器返回的app自身更新信息
   * @param onlyForce     是否只有强制更新对话框才弹出
   */
  public static void launch(
      Context from, BaseResponse<List<CheckUpdateRspData>> appResponse,
      BaseResponse<MasterUpdateData> masterResponse, boolean onlyForce) {

    try {
      Intent intent = new Intent(from, UpgradeDialogActivity.class);
      // Android requires a new task when an activity is started from a non-activity context, and
      // CheckUpdateService calls this with the application context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Either response may be null when its request failed. Both go into the intent as extras, so
      // they must be serializable or parcelable for putExtra to accept them.
      intent.putExtra("EXTRA_CHECK_APP_UPDATE_DATA", appResponse);
      intent.putExtra("EXTRA_CHECK_MASTER_UPDATE_DATA", masterResponse);
      intent.putExtra(CheckUpdateService.KEY_IS_ONLY_FORCE_UOPDATE, onlyForce);

      from.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected int getLayoutResID() {
    return R.layout.act_upgrade_dialog;
  }

  /**
   * The presenter is usable only between attachPresenter and detachPresenter, which sets it back
   * to null.
   */
  @Override protected void attachPresenter() {
    this.presenter = new UpdateDialogActivityPresenterImpl(this);
    this.presenter.attachView(this);
  }

  @Override protected void detachPresenter() {
    this.presenter.detachView();
    this.presenter = null;
  }
}
