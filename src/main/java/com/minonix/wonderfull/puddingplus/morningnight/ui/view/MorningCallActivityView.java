/*
 * View callbacks for loading the morning-call alarm: the loaded alarm on success, or the
 * ApiException on failure.
 */
package com.minonix.wonderfull.puddingplus.morningnight.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.MorningCallAlarm;

public interface MorningCallActivityView extends BaseView {
    void getMorningCallSuccess(MorningCallAlarm morningCallAlarm);

    void getMorningCallError(ApiException e);
}
