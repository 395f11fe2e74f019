/*
 * Presenter for the wifi configuration step that works through two models: it asks the current
 * master to enter sound-wave mode, and it queries the configuration result, reporting that result
 * to the attached view. Both models are built from the Context in the constructor. Every callback
 * that touches the view first checks getActivityView() for null.
 */
package com.minonix.wonderfull.puddingplus.soundbind.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.GetConfigWifiResultReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqMasterCmdData;
import com.minonix.wonderfull.puddingplus.bean.WifiResultData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.soundbind.model.ConfigWifiModel;
import com.minonix.wonderfull.puddingplus.soundbind.model.ConfigWifiModelImpl;
import com.minonix.wonderfull.puddingplus.soundbind.ui.view.ConfigWifiActivityView;

public class ConfigWifiPresenterImpl extends BasePresenter<ConfigWifiActivityView> implements ConfigWifiPresenter {

    private ConfigWifiModel configWifiModel;
    private MasterInfoModel masterInfoModel;

    public ConfigWifiPresenterImpl(Context context) {
        configWifiModel = new ConfigWifiModelImpl(context);
        masterInfoModel = new MasterInfoModelImpl(context);
    }

    /**
     * 开启bb语音扫描wifi模式
     */
    @Override
    public void openMasterSoundWaveMode() {
        JuanReqMasterCmdData juanReqMasterCmdData = new JuanReqMasterCmdData();
        juanReqMasterCmdData.setMainctl(AccountUtil.getCurrentMasterId());

        // Fire-and-forget: both callbacks are empty, so neither success nor failure of the
        // sound-wave command reaches the view or is retried.
        masterInfoModel.sendMasterCmd(juanReqMasterCmdData, "VoiceServer/startSoundWaveMode", new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
            }
        });
    }

    @Override
    public void getWifiConfigResult(final int tryCount,String from) {
        GetConfigWifiResultReq reqData = new GetConfigWifiResultReq();
        reqData.setFrom(from);
        configWifiModel.getConfigWifiResult(reqData, new CommonResponseCallback.Listener<WifiResultData>() {

            @Override
            public void onResponse(BaseResponse<WifiResultData> response) {
                // A response without data is dropped silently: the view gets neither the success
                // nor the error callback, so a caller waiting for one of the two will see neither.
                if (getActivityView() != null && response != null && response.getData() != null) {
                    getActivityView().getWifiConfigResultSuccess(response.getData());
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if (getActivityView() != null){
                    // The Throwable is converted to an ApiException, and tryCount from the
                    // enclosing call is passed back so the view can tell which attempt failed; for
                    // example, a call made with tryCount 3 reports 3 here.
                    ApiException apiException = ApiUtil.getApiException(error);
                    getActivityView().getWifiConfigResultErro(apiException,tryCount);
                }
            }
        });
    }

}
