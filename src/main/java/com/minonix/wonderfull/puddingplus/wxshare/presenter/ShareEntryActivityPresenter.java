package com.minonix.wonderfull.puddingplus.wxshare.presenter;

import android.graphics.Bitmap;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.wxshare.ui.view.ShareEntryActivityView;

public interface ShareEntryActivityPresenter extends Presenter<ShareEntryActivityView> {
    /**
     * 获取分享内容
     * @param type 类型：1动态视频，3本地视频
     * @param img 图片地址
     * @param content contentId或者url连接地址
     * @param length 时长或路数
     * @param title 默认标题，接口无title的时候可以自己拼上
     */
    void getShareContent(String type, String img, String content, int length, String title, boolean isVideo);

    /**
     * Same request as getShareContent, but the view builds the share itself from the raw url,
     * title, description and the caller's bitmap.
     */
    void shareCloudVideo(String type, String img, String content, int length, boolean isVideo, Bitmap bitmap);
}
