package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Intent;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.account.ui.view.SettingUserActivityView;

import java.io.File;

/**
 * Presenter for editing the user profile: name and avatar.
 */
public interface SettingUserActivityPresenter extends Presenter<SettingUserActivityView> {
    /**
     * Handles an image picked from the media store, passed in as the result Intent.
     */
    void dealImageMedia(Intent data);

    void dealImageCamera(File file);

    void updateUserName(String mnickName);

    /**
     * Saves an image that has already been uploaded as the current user's avatar.
     */
    void updateAvatar(String imgName, String imgUrl, String filePath);

    void uploadAvatar(String path);
}
