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
     * Links an avatar URL that has already been uploaded to the given master and user.
     */
    void updateAvatar(String uploadImgUrl, String masterId, String userId);

    void uploadAvatar(String path);
}
