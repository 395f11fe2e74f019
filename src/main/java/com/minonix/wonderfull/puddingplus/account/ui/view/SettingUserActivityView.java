/*
 * User settings callbacks. The avatar steps are the same as on the upload-head screen: crop, image
 * upload, then avatar update. Nickname updates are added, where success returns the new nickname
 * and failure the ApiException.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;

public interface SettingUserActivityView extends BaseView {
    /**
     * Receives the path of the picked image that should be cropped before upload.
     */
    void showCropImageActivity(String newPath);
    //上传图片成功
    void uploadUserImageSuccess(UploadUserAvatarData robooUserInfo, String newPath);
    //上传图片失败
    void uploadUserImageError(ApiException e);
    //修改头像成功
    void updateAvatarSuccess(String avatarUrl, String localPath);
    //修改头像失败
    void updateAvatarError(ApiException e);
    //修改昵称成功
    void updateUserNameSuccess(String nickname);
    //修改昵称失败
    void updateUserNameError(ApiException e);
}
