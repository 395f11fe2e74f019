/*
 * View contract for an app update check: it receives the list of CheckUpdateRspData entries on
 * success or the ApiException on failure.
 */
package com.minonix.wonderfull.puddingplus.update.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;

import java.util.List;

public interface UpdateAppView extends BaseView {
    void onCheckAppSuccess(List<CheckUpdateRspData> updateInfo);

    void onCheckAppError(ApiException e);
}
