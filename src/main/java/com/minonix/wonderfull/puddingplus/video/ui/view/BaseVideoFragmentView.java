/*
 * Base view callbacks for sending a command to the master: a ChatResponseData on success, an
 * ApiException on failure.
 */
package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;

public interface BaseVideoFragmentView extends BaseView{

	void sendMasterCmdSuccess(ChatResponseData result);
	void sendMasterCmdError(ApiException  error);
}
