/*
 * Lets the user share an image or video through WeChat, Kakao Talk or the system share chooser.
 * The title, description, content and thumbnail paths, content type and length arrive as Intent
 * extras set by launch. onCreate reads the extras and registers the WeChat API. It then either
 * shows the choice panel or, for the circle and friend types, starts a WeChat timeline or Kakao
 * share at once. Panel clicks reach onViewClick, and the WeChat and chooser paths branch again on
 * contentType. Remote images load through ImageLoadUtil behind a loading indicator, and
 * server-prepared shares go through a presenter attached with this activity as its view.
 */
package com.minonix.wonderfull.puddingplus.wxshare.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;
import com.kakao.util.helper.MediaUtils;
import com.kakao.util.helper.log.Logger;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.wxshare.ShareConstant;
import com.minonix.wonderfull.puddingplus.wxshare.presenter.ShareEntryActivityPresenter;
import com.minonix.wonderfull.puddingplus.wxshare.presenter.ShareEntryActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.wxshare.ui.view.ShareEntryActivityView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXFileObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * 分享入口界面
 */
public class ShareEntryActivity extends PlusBaseActivity implements ShareEntryActivityView {
    
    /**
     * These are the values of the KEY_SHARE_TYPE extra. TYPE_DEFAULT shows the choice panel,
     * TYPE_CIRCLE goes straight to the WeChat timeline share, and TYPE_FRIEND goes straight to the
     * Kakao share. Any other value matches no case in showShareTarget, so no visibility changes
     * and nothing starts.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_CIRCLE = 2;
    public static final int TYPE_FRIEND = 3;
    private static final String TAG = ShareEntryActivity.class.getSimpleName();
    public static final String KEY_SHARE_TYPE = "share_ty0pe";
    /**
     * 分享类型
     */
    private int shareType = TYPE_DEFAULT;
    /**
     * title and description are filled by loadShareExtras. When their extras are missing or empty,
     * they take the share_title and share_desc strings, and the video callbacks fall back to them
     * in turn.
     */
    private String title;
    private String description;
    private String contentPath;
    private String thumbPath;
    /**
     * contentType selects the branch in shareLocalContent and sendToWeixin by comparison with the
     * ShareConstant content types; a missing extra reads as -1. length is only forwarded to the
     * presenter, and it also reads as -1 when missing.
     */
    private int contentType;
    private int length;
    /**
     * wxApi is created and registered in registerWxApi and unregistered in onDestroy; every WeChat
     * send path and version check uses it in between.
     */
    private IWXAPI wxApi;
    @Bind(R.id.window)
    View window;
    @Bind(R.id.ll1)
    View ll1;
    @Bind(R.id.ll2)
    View ll2;
    @Bind(R.id.ll3)
    View ll3;
    @Bind(R.id.cancel)
    View cancel;

    private ShareEntryActivityPresenter presenter;
    /**
     * kakaoImageUrl is set by the Kakao upload success callback to the uploaded image's original
     * URL. It is read by sendKakaoFeed, which is only called after the URL has been set.
     */
    private String kakaoImageUrl;
    private final int initialType = TYPE_DEFAULT;
    private String[] permissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Delegates to the other launch with TYPE_DEFAULT, so the choice panel is shown instead of an
     * immediate share.
     */
    public static void launch(Context context, String shareTitle, String shareDesc, String contentPath, String contentThumbPath, int contentType, int contentLength) {
        launch(context, TYPE_DEFAULT, shareTitle, shareDesc, contentPath, contentThumbPath, contentType, contentLength);
    }


    public static void launch(Context context, int shareType, String shareTitle, String shareDesc, String contentPath, String contentThumbPath, int contentType, int contentLength) {
        // These extra keys must match the ones read in loadShareExtras, otherwise the activity
        // falls back to defaults.
        Intent intent = new Intent(context, ShareEntryActivity.class);
        intent.putExtra("EXTRA_TITLE", shareTitle);
        intent.putExtra("EXTRA_DESC", shareDesc);
        intent.putExtra("EXTRA_CONTENT", contentPath);
        intent.putExtra("EXTRA_THUMB_PATH", contentThumbPath);
        intent.putExtra("EXTRA_CONTENTTYPE", contentType);
        intent.putExtra("EXTRA_LENGTH", contentLength);
        intent.putExtra(KEY_SHARE_TYPE, shareType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before registerWxApi(), because showShareTarget() branches on
        // shareType and the circle and friend branches start sharing at once with the loaded
        // paths and content type.
        loadShareExtras(getIntent());
        registerWxApi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the share fields are refreshed here. showShareTarget does not run again, so the
        // panel keeps its visibility and the next click uses the new values.
        super.onNewIntent(intent);
        loadShareExtras(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.pudding_share;
    }

    @Override
    protected void attachPresenter() {
        presenter = new ShareEntryActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void loadShareExtras(Intent intent) {
        // A null intent leaves every field unchanged, so earlier values, or the field
        // initializers, stay in effect.
        if (intent != null) {
            title = intent.getStringExtra("EXTRA_TITLE");
            description = intent.getStringExtra("EXTRA_DESC");
            contentPath = intent.getStringExtra("EXTRA_CONTENT");
            thumbPath = intent.getStringExtra("EXTRA_THUMB_PATH");
            contentType = intent.getIntExtra("EXTRA_CONTENTTYPE", -1);
            length = intent.getIntExtra("EXTRA_LENGTH", -1);
            if (TextUtils.isEmpty(title)) {
                title = getResources().getString(R.string.share_title);
            }
            if (TextUtils.isEmpty(description)) {
                description = getResources().getString(R.string.share_desc);
            }
            // This defaults to TYPE_DEFAULT, so an intent without the key shows the panel.
            shareType = intent.getIntExtra(KEY_SHARE_TYPE, TYPE_DEFAULT);
        }
    }

    private void registerWxApi() {
        // wxApi must exist before showShareTarget runs, because the circle branch calls
        // shareToWeixin, which queries it at once.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        showShareTarget();
    }

    private void showShareTarget() {
        // In the default case window stays visible while ll1 and ll3 are hidden, leaving ll2,
        // which onViewClick routes to Kakao, and cancel as the choices. The other two cases hide
        // the panel and share directly.
        switch (shareType) {
            case TYPE_DEFAULT:
                window.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                break;
            case TYPE_CIRCLE:
                window.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                shareToWeixin();
                break;
            case TYPE_FRIEND:
                window.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                shareToKakao();
                break;
        }

    }
    /**
     * Hands the content to other apps through the system chooser. Local files are sent as they
     * are, cloud images are downloaded and cached first, and cloud videos go through the
     * presenter. Any other type only shows a toast.
     */
    private void shareLocalContent() {
        if (contentType == ShareConstant.LOCAL_PIC_CONTENTTYPE) {
            shareLocalImage();
        } else if (contentType == ShareConstant.LOCAL_VIDEO_CONTENTTYPE) {
            shareLocalVideo();
        } else if (contentType == ShareConstant.CLOUD_PIC_CONTENTTYPE) {
            shareRemoteImage();
        } else if (contentType == ShareConstant.CLOUD_VIDEO_CONTENTTYPE) {
            shareByServer();
        } else {
            Toaster.show(R.string.not_support_share_content_type);
        }
    }
    private void shareLocalImage() {
        File imageFile = new File(contentPath);
        // If the path has no existing file, a failure toast is shown and the activity stays open.
        if (!imageFile.exists()) {
            Toaster.show(R.string.share_failed);
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent,
                    getResources().getString(R.string.share_to)));
            // The activity closes once the chooser has started; the video variant below leaves the
            // activity open after starting the chooser.
            this.finish();
        }
    }

    private void shareLocalVideo() {
        File imageFile = new File(contentPath);
        if (!imageFile.exists()) {
            Toaster.show(R.string.share_failed);
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            shareIntent.setType("video/*");
            startActivity(Intent.createChooser(shareIntent,
                    getResources().getString(R.string.share_to)));
        }
    }
    /**
     * Downloads contentPath as a bitmap and saves it as a JPEG at the shared temp cache path, then
     * sends that file through the chooser. sendImageToWx writes the same path, so each share
     * overwrites the previously cached image.
     */
    private void shareRemoteImage() {
        showLoading("");
        ImageLoadUtil.loadBitmapForUrl(contentPath,
                new ImageLoadUtil.ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        // Skips all work if the activity started finishing while the download was
                        // running.
                        if (!isFinishing()) {
                            hideLoading();
                            File imageFile = null;
                            String path = AppConfig.SHARE_TEMP_CACHE_PATH + ".jpg";
                            if (BitmapUtil.saveImage(bitmap, path)) {
                                imageFile = new File(path);
                            }
                            // A failed save leaves imageFile null, and that case gets the same
                            // failure toast as a missing file.
                            if (imageFile == null || !imageFile.exists()) {
                                Toaster.show(R.string.share_failed);
                            } else {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.fromFile(imageFile));
                                shareIntent.setType("image/*");
                                startActivity(Intent.createChooser(shareIntent,
                                        getResources().getString(R.string.share_to)));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // A load failure only hides the indicator; no toast is shown and the
                        // activity stays open.
                        hideLoading();
                    }
                });
    }
    private void shareByServer() {
        // Requests server share content with type "1" and timeLine false. The thumbnail path,
        // content path and length are passed along, and the presenter holds this activity as its
        // view.
        presenter.getShareContent("1", thumbPath, contentPath, length, title, false);
    }
    private boolean isWxAppReady() {
        // Both checks must pass, meaning the app is installed and reports API support, before any
        // request is sent.
        return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    private boolean isWxTimelineSupported() {
        // Timeline sharing needs the installed app's supported API level to be at least
        // WX_TIMELINE_SUPPORTED_VERSION.
        return wxApi.getWXAppSupportAPI() >= ShareConstant.WX_TIMELINE_SUPPORTED_VERSION;
    }

    /**
     * Every WeChat share started here goes to the timeline, since sendToWeixin always receives
     * true. A missing app closes the activity after the toast, while a version that is too old
     * only shows a toast and leaves the panel open.
     */
    private void shareToWeixin() {
        if (!isWxAppReady()) {
            Toaster.show(R.string.not_install_weixin);
            finish();
        } else if (!isWxTimelineSupported()) {
            Toaster.show(R.string.cannot_share_for_version_low);
        } else {
            sendToWeixin(true);
        }
    }
    private void sendToWeixin(boolean timeLine) {
        Log.d("wechat",timeLine+", "+contentType+" 1");
        //本地图片和远程图片分享图片，动态分享的都是视频
        if (contentType == ShareConstant.LOCAL_PIC_CONTENTTYPE) {
            // The timeLine flag is passed down so each branch can pick the timeline or
            // chat-session scene.
            sendLocalImageToWx(timeLine);
        } else if (contentType == ShareConstant.LOCAL_VIDEO_CONTENTTYPE) {
            shareDynamicVideoToWx(timeLine);
        } else if (contentType == ShareConstant.CLOUD_PIC_CONTENTTYPE) {
            sendRemoteImageToWx(timeLine);
        } else if (contentType == ShareConstant.CLOUD_VIDEO_CONTENTTYPE) {
            sendCloudVideoToWx(timeLine);
        } else {
            Toaster.show(R.string.not_support_share_content_type);
        }
    }
    /**
     * Sends the image by file path, with a thumbnail sampled from the same file at size 320. The
     * scene is the timeline when timeLine is true and a chat session otherwise.
     */
    private void sendLocalImageToWx(boolean timeLine) {
        File imageFile = new File(contentPath);
        if (!imageFile.exists()) {
            Toaster.show(R.string.share_failed);
        } else {
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(contentPath);
            WXMediaMessage msg = new WXMediaMessage();
            Log.d("wechat", msg.toString());
            msg.mediaObject = imageObject;
            msg.setThumbImage(BitmapUtil.getBitmapSample(contentPath, 320));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives a transaction id such as "img" followed by the current milliseconds.
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            Log.d("wechat",String.valueOf(SendMessageToWX.Req.WXSceneSession));
            wxApi.sendReq(req);
            finish();
        }

    }

    /**
     * Loading happens in two stages. The thumbnail is loaded from thumbPath first, then
     * sendImageToWx downloads the full image, so the thumbnail is already available for that
     * method's fallback. A null thumbnail stops here with a failure toast.
     */
    private void sendRemoteImageToWx(final boolean timeLine) {
        showLoading("");
        ImageLoadUtil.loadBitmapForUrl(thumbPath, new ImageLoadUtil.ImageLoadCallback() {
            @Override
            public void onResourceReady(final Bitmap thumb) {
                if (!isFinishing()) {
                    hideLoading();
                    if (thumb == null) {
                        Toaster.show(R.string.share_failed);
                    } else {
                        sendImageToWx(timeLine, thumb);
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                hideLoading();
            }
        });
    }

    private void sendImageToWx(final boolean timeLine, final Bitmap thumb) {
        showLoading("");
        ImageLoadUtil.loadBitmapForUrl(contentPath, new ImageLoadUtil.ImageLoadCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (!isFinishing()) {
                    hideLoading();
                    if (bitmap == null) {
                        Toaster.show(R.string.share_failed);
                    } else {
                        WXImageObject imageObject = new WXImageObject();
                        File imageFile = null;
                        // This is the same temp file used by shareRemoteImage; a save here
                        // overwrites it.
                        String path = AppConfig.SHARE_TEMP_CACHE_PATH + ".jpg";
                        if (BitmapUtil.saveImage(bitmap, path)) {
                            imageFile = new File(path);
                        }
                        // If the full image could not be saved, the message carries the
                        // thumbnail's PNG bytes instead of a file path, so the shared picture is
                        // the thumbnail.
                        if (imageFile == null || !imageFile.exists()) {
                            imageObject.imageData = bitmapToPngBytes(thumb);
                        } else {
                            imageObject.imagePath = imageFile.getAbsolutePath();
                        }
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        // The preview thumbnail is a compressed copy of the already loaded thumb
                        // at size 320, not of the full image.
                        msg.setThumbImage(BitmapUtil.getCompressedBitmap(thumb,
                                320));
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline
                                : SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(req);
                        finish();
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                hideLoading();
            }
        });
    }

    private void shareDynamicVideoToWx(boolean timeLine) {
        // Local videos are not sent from here. The presenter is asked for type "3" content with
        // only the title and the timeLine flag, and empty paths and zero length.
        presenter.getShareContent("3", "", "", 0, title, timeLine);
    }

    /**
     * 分享云端视频到微信
     *
     * @param timeLine 是否分享到微信朋友圈，true:分享到朋友圈，false:分享给微信朋友
     */
    private void sendCloudVideoToWx(final boolean timeLine) {
        // The thumbnail is loaded first and passed with the paths, length and flag to
        // presenter.shareCloudVideo, so the bitmap is ready before the request. A null bitmap ends
        // with a failure toast.
        showLoading("");
        ImageLoadUtil.loadBitmapForUrl(thumbPath, new ImageLoadUtil.ImageLoadCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (!isFinishing()) {
                    hideLoading();
                    if (resource == null) {
                        Toaster.show(R.string.share_failed);
                    } else {
                        presenter.shareCloudVideo("1", thumbPath, contentPath, length, timeLine, resource);
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                hideLoading();
            }
        });
    }

    private String buildTransaction(String type) {
        // Prefixes the type to the current milliseconds, so "img" at 1234 gives "img1234"; a null
        // type gives "1234". Two calls with the same type in the same millisecond give equal ids.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 85.
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, os);
        return os.toByteArray();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerApp in registerWxApi.
        wxApi.unregisterApp();
    }

    @Override
    public void shareDynamicVideoSuccess(String content) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, content);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent,
                getResources().getString(R.string.share_to)));
    }

    @Override
    public void getShareContentError(ApiException ex) {
        Toaster.show(R.string.share_failed_server_error);
    }

    @Override
    public void shareLocalVideoSuccess(String title, String desc, boolean timeLine) {
        if (TextUtils.isEmpty(title)) {
            title = this.title;
        }
        if (TextUtils.isEmpty(desc)) {
            desc = this.description;
        }
        WXFileObject file = new WXFileObject();
        file.filePath = this.contentPath;
        WXMediaMessage msg = new WXMediaMessage(file);
        msg.title = title;
        msg.description = desc;
        Bitmap bmpThumb = BitmapUtil.getRecursiveBitmapSample(thumbPath,
                320);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmpThumb, 150,
                150, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        finish();
    }


    @Override
    public void shareCloudVideoSuccess(String url, String title, String desc, boolean timeLine, Bitmap thumb) {
        if (TextUtils.isEmpty(title)) {
            title = this.title;
        }
        if (TextUtils.isEmpty(desc)) {
            desc = this.description;
        }
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = desc;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150,
                150, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        finish();
    }

    /**
     * 处理分享选项与取消的点击
     */
    @OnClick({R.id.window,R.id.ll1, R.id.ll2, R.id.ll3, R.id.cancel})
    public void onViewClick(View view) {
        // window and cancel both finish the activity; ll1 starts the WeChat timeline share, ll3
        // the chooser share and ll2 the Kakao share. The ids must match those bound in
        // ShareEntryActivity$$ViewBinder, and any other id does nothing.
        switch (view.getId()) {
            case R.id.window:
            case R.id.cancel:
                finish();
                break;
            case R.id.ll1:
                shareToWeixin();
                break;
            case R.id.ll3:
                shareLocalContent();
                break;
            case R.id.ll2:
                Log.d("shareToKakao", "shareToKakao1");
                shareToKakao();
                break;
        }
    }

    /**
     * 分享到Kakao Talk
     */

    private void shareToKakao() {
        try {
            final File file = new File(MediaUtils.getImageFilePathFromUri(Uri.parse(thumbPath), this));
            KakaoLinkService.getInstance().uploadImage(this, false, file, new ResponseCallback<ImageUploadResponse>() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    Log.d("shareToKakao", errorResult.toString());
                    Logger.e(errorResult.toString());
                    Toast.makeText(getApplicationContext(), errorResult.toString(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(ImageUploadResponse result) {
                    kakaoImageUrl = result.getOriginal().getUrl();
                    Log.d("shareToKakao", kakaoImageUrl);
                    sendKakaoFeed();
                }
            });
        } catch (FileNotFoundException e) {
            Logger.e(e.toString());
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a feed template whose only content is the uploaded image URL, with a link object that
     * has no fields set. Both outcomes are only logged, so the user sees no message when sending
     * fails.
     */
    private void sendKakaoFeed() {
        FeedTemplate feedTemplate
                = FeedTemplate
                .newBuilder(ContentObject.newBuilder("", kakaoImageUrl,
                        LinkObject.newBuilder().build())
                        .build())
                .build();

        KakaoLinkService.getInstance().sendDefault(this, feedTemplate, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.d("shareToKakao", "onFailure" + errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
                Log.d("shareToKakao", "onSuccess" + result.toString());
            }
        });
    }
}
