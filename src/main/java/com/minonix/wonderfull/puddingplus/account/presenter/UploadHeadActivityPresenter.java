package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Intent;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.UploadHeadActivityView;

import java.io.File;

/**
 * <p/>
 * Description: 修改用户头像页面的Presenter
 */
public interface UploadHeadActivityPresenter extends Presenter<UploadHeadActivityView> {

    /**
     * 通过系统相册获取图片
     *
     * @param data
     */
    void dealImageMedia(Intent data);

    /**
     * 通过相机拍摄获取图片
     *
     * @param fCarema
     */
    void dealImageCamera(File fCarema);

    /**
     * 上传用户头像
     *
     * @param filePath
     */
    void uploadAvatar(String filePath);

    /**
     * 修改用户头像
     *
     * @param imgPath
     * @param avatarNetPath
     */
    void updateAvatar(String imgPath, String avatarNetPath, String avatarFilePath);

}
