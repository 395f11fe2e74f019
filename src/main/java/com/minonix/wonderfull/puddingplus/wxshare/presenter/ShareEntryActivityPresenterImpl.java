/*
 * Fetches share content through the model and hands the result to the attached view. Both public
 * methods build the same request from image, content, length and type, show a loading indicator,
 * and hide it when either callback fires. getShareContent builds a title from the returned title,
 * or the caller's default, plus the URL, and then routes it by type. shareCloudVideo forwards the
 * raw URL, title and description together with a bitmap. In both methods, errors become an API
 * exception that is passed to the view.
 */
package com.minonix.wonderfull.puddingplus.wxshare.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.GetShareContentReq;
import com.minonix.wonderfull.puddingplus.bean.ShareData;
import com.minonix.wonderfull.puddingplus.wxshare.model.ShareModel;
import com.minonix.wonderfull.puddingplus.wxshare.model.ShareModelImpl;
import com.minonix.wonderfull.puddingplus.wxshare.ui.view.ShareEntryActivityView;

public class ShareEntryActivityPresenterImpl extends BasePresenter<ShareEntryActivityView> implements
        ShareEntryActivityPresenter {
    /**
     * It is created once in the constructor, and both request methods go through it.
     */
    private ShareModel shareModel;

    public ShareEntryActivityPresenterImpl(Context context) {
        shareModel = new ShareModelImpl(context);
    }

    @Override
    public void getShareContent(final String type, String img, String content, int length, final String defaultTitle, final boolean isVideo) {
        // The view may be absent, so it is checked for null before use here and in the callbacks.
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        GetShareContentReq req = new GetShareContentReq();
        req.setImg(img);
        req.setContent(content);
        req.setLength(length);
        req.setType(type);
        shareModel.getShareContent(req, new CommonResponseCallback.Listener<ShareData>() {
            @Override
            public void onResponse(BaseResponse<ShareData> response) {
                try {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                    }
                    // A null response or null data changes nothing beyond hiding the loading
                    // indicator.
                    if (response != null && response.getData() != null) {
                        String url = response.getData().getUrl();
                        String title = response.getData().getTitle();
                        String desc = response.getData().getDesc();
                        String shareTitle;
                        // The URL is appended with no separator. For example, an empty title,
                        // default "Clip" and url "u" give "Clipu", while title "T" gives "Tu".
                        if (TextUtils.isEmpty(title)) {
                            shareTitle = defaultTitle + url;
                        } else {
                            shareTitle = title + url;
                        }
                        if (getActivityView() != null) {
                            // Only types "1" and "3" reach the view. For any other type the title
                            // is built but never delivered.
                            if ("1".equalsIgnoreCase(type)) {
                                getActivityView().shareDynamicVideoSuccess(shareTitle);
                            } else if ("3".equalsIgnoreCase(type)) {
                                getActivityView().shareLocalVideoSuccess(shareTitle, desc, isVideo);
                            }


                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response is printed and swallowed,
                    // so the view gets no error callback for it.
                    e.printStackTrace();

                }

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The raw throwable is turned into an API exception before the view receives
                    // it.
                    ApiException apiException = ApiUtil.getApiException(e);
                    getActivityView().getShareContentError(apiException);
                }
            }
        });
    }

    @Override
    public void shareCloudVideo(final String type, String img, String content, int length, final boolean isVideo, final Bitmap bitmap) {
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }
        // This request is built the same way as in getShareContent; only the response handling
        // differs.
        GetShareContentReq req = new GetShareContentReq();
        req.setImg(img);
        req.setContent(content);
        req.setLength(length);
        req.setType(type);
        shareModel.getShareContent(req, new CommonResponseCallback.Listener<ShareData>() {
            @Override
            public void onResponse(BaseResponse<ShareData> response) {
                try {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                    }
                    if (response != null && response.getData() != null) {
                        String url = response.getData().getUrl();
                        String title = response.getData().getTitle();
                        String desc = response.getData().getDesc();
                        // URL, title and description reach the view unmodified, with no default
                        // title and no type check. The bitmap captured from the caller is passed
                        // along with them.
                        getActivityView().shareCloudVideoSuccess(url, title, desc, isVideo, bitmap);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    ApiException apiException = ApiUtil.getApiException(e);
                    getActivityView().getShareContentError(apiException);
                }
            }
        });
    }
}
