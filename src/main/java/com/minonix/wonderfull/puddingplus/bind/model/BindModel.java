/*
 * Defines the baby-binding service calls: fetch baby info, add a baby and upload an avatar image.
 * Each call is asynchronous and reports through a success listener or an error listener. None of
 * the methods returns a result directly.
 */
package com.minonix.wonderfull.puddingplus.bind.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.AddBabyInfoReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.UploadBabyAvatarData;

import java.util.List;

public interface BindModel extends PlusBaseService {
    void getBabyInfo(JuanReqData data, CommonResponseCallback.Listener<List<BabyInfoData>> listener, CommonResponseCallback
            .ErrorListener errorListener);

    void addBabyInfo(AddBabyInfoReq req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback
            .ErrorListener errorListener);

    /**
     * The image string is passed through unchanged; the implementation names it path.
     */
    void uploadBabyImage(String image, CommonResponseCallback.Listener<UploadBabyAvatarData> listener,
        CommonResponseCallback.ErrorListener errorListener);
}
