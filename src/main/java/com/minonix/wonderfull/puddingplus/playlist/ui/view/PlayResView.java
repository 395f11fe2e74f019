/*
 * Success and error callbacks for starting and stopping playback of a resource; each error carries
 * the ApiException from the request.
 */
package com.minonix.wonderfull.puddingplus.playlist.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface PlayResView extends BaseView {
    /**
     * 播放资源
     */
    void playResourceSuccess();
    void playResourceError(ApiException ex);
    /**
     * 停止播放资源
     */
    void stopResourceSuccess();
    void stopResourceError(ApiException ex);

}
