/*
 * UI callbacks for the settings screen, one success/error pair per remote operation: restart,
 * delete, rename, manager transfer, enter-reminder and move detection. The reminder and movement
 * callbacks echo back the int type they were sent with. The rename, reminder and move-detection
 * successes carry a MasterDetail, and a failed transfer returns the intended new manager. Alarm
 * info has only a success callback.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;

public interface SettingView extends BaseView {
    public void restartMasterSuccess();

    public void restartMasterError(ApiException apiException);

    public void deleteMasterSuccess();

    public void deleteMasterError(ApiException apiException);

    public void sendUserEnterRemindSuccess(int remindType, MasterDetail masterDetail);

    public void sendUserEnterRemindError(int remindType, ApiException apiException);

    public void updateMasterNameError(ApiException apiException);

    public void updateMasterNameSuccess(MasterDetail masterDetail);

    public void transManagerError(ApiException apiException, User managerNew);

    public void transManagerSuccess();

    public void getAlarmInfoSuccess(String useState, String alarmTime);

    public void sendMoveDetectionSuccess(int movementType, MasterDetail masterDetail);

    public void sendMoveDetectionError(int movementType, ApiException apiException);
}
