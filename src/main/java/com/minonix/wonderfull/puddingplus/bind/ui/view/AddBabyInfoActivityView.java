/*
 * View contract a presenter calls back with the results of loading baby records, uploading a baby
 * avatar and saving baby info, one success and one error method per operation.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.wonderfull.puddingplus.bean.UploadBabyAvatarData;

import java.util.List;

public interface AddBabyInfoActivityView extends BaseView {
    /**
     * Receives the baby records fetched from the server.
     */
    void getBabyInfoSuccess(List<BabyInfoData> data);

    /**
     * 获取宝宝信息失败
     */
    void getBabyInfoError(ApiException error);

    /**
     * 上传图片成功
     */
    void uploadBabyImageSuccess(UploadBabyAvatarData data, String imageUrl);

    /**
     * Reports a failed avatar upload.
     */
    void uploadBabyImageError(ApiException ex);

    /**
     * 保存宝宝信息成功
     */
    void addBabyInfoSuccess(String babyId, String name, String birth);

    /**
     * Reports a failed save of baby info.
     */
    void addBabyInfoError(ApiException error);
}
