/*
 * Callbacks a screen implements to learn whether sending text for speech succeeded and whether
 * fetching the latest replies succeeded, each failure carrying its ApiException.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;

import java.util.List;

public interface NearTTSActivityView extends BaseView {
    void sendTTSTextSuccess();
    void sendTTSTextError(ApiException apiException);

    /**
     * 获取最新布丁回复成功
     * @param list
     */
    void getNewResponseDataSuccess(List<TtsNewResponseTopic> list);
    /**
     * 获取最新布丁回复失败
     * @param apiException
     */
    void getNewResponseDataError(ApiException apiException);
}
