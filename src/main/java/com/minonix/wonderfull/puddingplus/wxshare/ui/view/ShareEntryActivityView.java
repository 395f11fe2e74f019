package com.minonix.wonderfull.puddingplus.wxshare.ui.view;

import android.graphics.Bitmap;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

/**
 * Share screen: the server returns the text and link to share, the view then hands them to the
 * share service.
 */
public interface ShareEntryActivityView extends BaseView {

    /**
     * Share content of a family-moment video arrived; content is its title.
     */
    void shareDynamicVideoSuccess(String content);

    /**
     * Fetching the share content failed.
     */
    void getShareContentError(ApiException ex);

    /**
     * Share content of a local video arrived.
     */
    void shareLocalVideoSuccess(String title, String desc, boolean timeLine);

    /**
     * Share content of a cloud video arrived, with its page url and thumbnail.
     */
    void shareCloudVideoSuccess(String url, String title, String desc, boolean timeLine, Bitmap thumb);
}
