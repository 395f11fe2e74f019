/*
 * Callbacks the avatar upload presenter drives in order: crop the picked image, report the image
 * upload result, then report the avatar update. Each failure carries the ApiException.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;

public interface UploadHeadActivityView extends BaseView {

    //显示裁剪界面
    void showCropImageActivity(String newPath);
    //上传图片成功
    void uploadUserImageSuccess(UploadUserAvatarData robooUserInfo, String newPath);
    //上传图片失败
    void uploadUserImageError(ApiException e);
    //修改头像成功
    void updateAvatarSuccess(String avatarUrl,String localPath);
    //修改头像失败
    void updateAvatarError(ApiException e);
}
