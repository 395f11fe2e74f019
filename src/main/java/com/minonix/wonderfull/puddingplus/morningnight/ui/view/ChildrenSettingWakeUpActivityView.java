/*
 * View callbacks for saving or deleting a child's wake-up alarm, each with a success form and a
 * failure form carrying the ApiException.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.ChildrenSettingAlarm;

public interface ChildrenSettingWakeUpActivityView extends BaseView {

    void onSettingSuccess(ChildrenSettingAlarm chidrenSettingAlarm);

    void onSettingFailed(ApiException e);

    void onDeleteSuccess();

    void onDeleteFailed(ApiException e);
}
