/*
 * Checks the server for a client update and then, for logged-in users, a master update, and
 * launches UpgradeDialogActivity with the results. onHandleIntent applies a network check and an
 * 8-hour throttle that the user flag bypasses, records the attempt time and calls checkAppUpdate.
 * Both of its callbacks store the response in a field and move on to checkMasterUpdate, whose
 * callbacks call showUpgradeDialog, which reads those fields. AboutMeActivity also resets the
 * shared last-check preference to 0 when it shows a forced update.
 */
package com.minonix.wonderfull.puddingplus.update.ui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.bean.CheckMasterReq;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateModule;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateReqData;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.bean.MasterUpdateData;
import com.minonix.wonderfull.puddingplus.bean.ProductionData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.NetworkUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModel;
import com.minonix.wonderfull.puddingplus.update.model.UpdateModelImpl;
import com.minonix.wonderfull.puddingplus.update.ui.activity.UpgradeDialogActivity;
import com.minonix.wonderfull.puddingplus.update.ui.other.UpdateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * 更新检查服务，更新流程遵循以下顺序
 * 优先检查安卓客户端自身的更新，然后检查玩偶的版本更新
 */
public class CheckUpdateService extends IntentService {
  /**
   * Holds the epoch-millisecond time of the last attempted check. A missing value reads as 0,
   * which makes the next run check.
   */
  public static final String PREF_KEY_LAST_CHECK_TIME = "key_last_check_update";

  public static final String KEY_IS_ONLY_FORCE_UOPDATE = "KEY_IS_ONLY_FORCE_UOPDATE";
  /**
   * Filled by the request callbacks and read by showUpgradeDialog. They live on the service
   * instance, so they carry state between the chained callbacks.
   */
  private BaseResponse<List<CheckUpdateRspData>> appResponse;
  private BaseResponse<MasterUpdateData> masterResponse;


  private UpdateModel updateModel;

  public CheckUpdateService() {
    super("CheckUpdateService");
  }

  public static void launch(Context context, boolean onlyForce) {
    Intent intent = new Intent(context, CheckUpdateService.class);
    intent.putExtra(KEY_IS_ONLY_FORCE_UOPDATE, onlyForce);
    context.startService(intent);
  }

  /**
   *
   * @param context       Context
   * @param isUserForce   用户主动检查更新，忽略检查间隔
   * @param onlyForce     是否只有强制更新才会被检查到
   */
  public static void launch(Context context, boolean isUserForce, boolean onlyForce) {
    Intent intent = new Intent(context, CheckUpdateService.class);
    intent.putExtra("EXTRA_USER_FORCE_CHECK_UPDATE", isUserForce);
    intent.putExtra(KEY_IS_ONLY_FORCE_UOPDATE, onlyForce);
    context.startService(intent);
  }

  @Override public void onCreate() {
    super.onCreate();

  }

  /**
   * 8 × 60 × 60 × 1000 = 28,800,000 ms.
   */
  private static final long CHECK_CYCLE_LIMIT = 1000 * 60 * 60 * 8;//8 hour

  private boolean onlyForceUpdate;

  @Override protected void onHandleIntent(Intent intent) {
    // Without a network the intent is dropped before the stored time is touched.
    if (!NetworkUtil.isNetworkAvailable(this)) {
      MLog.logd("CheckUpdateService", "[CheckUpdateService] has no net!");
      return;
    }

    if (updateModel == null) {
      updateModel = new UpdateModelImpl(this);
    }

    long lastTime = SharedPreferencesUtil.getLongValue(PREF_KEY_LAST_CHECK_TIME, 0);

    long currentTime = System.currentTimeMillis();

    // The absolute difference, so a stored time later than the clock still counts by its distance.
    // For example, a last check 5,400,000 ms ago logs as 1.5 hours below.
    long detal = Math.abs(currentTime - lastTime);

    String hour = new DecimalFormat().format(((double) detal * 1.00d / 3600000) * 1.00d);

    MLog.logd("CheckUpdateService", "[CheckUpdateService] last check update time:" + hour + "h");

    boolean isUserForce = intent.getBooleanExtra("EXTRA_USER_FORCE_CHECK_UPDATE", false);

    // Stored in a field because showUpgradeDialog, reached from the callbacks, needs it.
    onlyForceUpdate = intent.getBooleanExtra(KEY_IS_ONLY_FORCE_UOPDATE, false);

    // Returns when less than 8 hours have passed, unless the caller set the user flag. For
    // example, a check 3 hours ago stops here unless isUserForce is true.
    if (detal < CHECK_CYCLE_LIMIT && !isUserForce) {
      MLog.logd("CheckUpdateService", "[CheckUpdateService] do nothing!");
      return;
    }

    MLog.logd("CheckUpdateService", "[CheckUpdateService] 8 hour or isUserForce,check update...");
    // The time is saved before the request, so a failed check still starts a new 8-hour window.
    SharedPreferencesUtil.setLongValue(PREF_KEY_LAST_CHECK_TIME, currentTime);
    checkAppUpdate();
  }

  /**
   * Records whether the client check produced a response. The master error path uses it to decide
   * whether there is anything to show.
   */
  private boolean checkSucceeded;

  public void checkAppUpdate() {
    MLog.logd("CheckUpdateService", "check app updating......");
    CheckUpdateReqData checkUpdateReqData = new CheckUpdateReqData();
    checkUpdateReqData.setClientId(AccountUtil.getUserId());
    checkUpdateReqData.setNet(NetworkUtil.getNetState(BaseApplication.mApp));

    CheckUpdateModule checkUpdateModule = new CheckUpdateModule();
    checkUpdateModule.setName(UpdateUtil.getPackageName(BaseApplication.mApp));
    checkUpdateModule.setVname(UpdateUtil.getVersionName(BaseApplication.mApp));
    checkUpdateModule.setVcode(UpdateUtil.getVersionCode(BaseApplication.mApp));

    List<CheckUpdateModule> list = new ArrayList<>();
    list.add(checkUpdateModule);

    checkUpdateReqData.setModules(list);

    // Either outcome continues to the master check. On error appResponse is null.
    updateModel.checkUpdate(checkUpdateReqData,
      new CommonResponseCallback.Listener<List<CheckUpdateRspData>>() {
      @Override public void onResponse(BaseResponse<List<CheckUpdateRspData>> response) {
        checkSucceeded = true;
        appResponse = response;
        checkMasterUpdate();
      }
    }, new CommonResponseCallback.ErrorListener() {
      @Override public void onErrorResponse(Throwable e) {
        checkSucceeded = false;
        appResponse = null;
        checkMasterUpdate();
      }
    });
  }

  private void checkMasterUpdate() {

    if(!AccountUtil.isLogin()){

      // 登录了才开始检查玩偶更新
      showUpgradeDialog();
    }else{

      CheckMasterReq checkMasterReq = new CheckMasterReq();
      checkMasterReq.setProduction("pudding1s.android");
      checkMasterReq.setModule(UpdateUtil.getPackageName(CheckUpdateService.this));
      checkMasterReq.setVcode(UpdateUtil.getVersionCode(CheckUpdateService.this));
      checkMasterReq.setClientId(AccountUtil.getUserId());
      checkMasterReq.setmId(AccountUtil.getCurrentMasterId());

      List<ProductionData>  modules = new ArrayList<>();
      ProductionData module = new ProductionData();
      module.setModule("com.minonix.coreserver");
      module.setProduction("pudding1s.appupdate");
      modules.add(module);
      checkMasterReq.setModules(modules);

      updateModel.checkMasterUpdate(checkMasterReq,
        new CommonResponseCallback.Listener<MasterUpdateData>() {
        @Override public void onResponse(BaseResponse<MasterUpdateData> response) {
          masterResponse = response;
          showUpgradeDialog();
        }
      }, new CommonResponseCallback.ErrorListener() {
        // When both requests failed no dialog is launched. Otherwise the client result is shown
        // with a null master response.
        @Override public void onErrorResponse(Throwable e) {
          masterResponse = null;
          if(checkSucceeded){
            showUpgradeDialog();
          }
        }
      });


    }
  }

  private void showUpgradeDialog() {
    MLog.logd("CheckUpdateService","show update grade dialog");
    // Uses the application context, which UpgradeDialogActivity.launch pairs with a new-task flag.
    UpgradeDialogActivity.launch(BaseApplication.mApp, appResponse, masterResponse,onlyForceUpdate);
  }

  @Override public void onDestroy() {
    super.onDestroy();

    MLog.logd("CheckUpdateService","[CheckUpdateService] onDestory");
  }
}
