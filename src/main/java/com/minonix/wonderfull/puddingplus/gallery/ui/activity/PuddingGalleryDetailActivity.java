/*
 * Shows a swipeable pager over the image and video entries passed in by launch, with a "current /
 * total" label that stays in step with the selected page. Those entries and the one-based
 * currentIndex are shared by the share, save, add and delete actions, which all act on entry
 * currentIndex - 1. Sharing uploads the current entry's image through KakaoLink and then sends a
 * feed holding the returned URL. Deletion goes through the presenter or straight to the file
 * system and MediaStore, depending on launchFrom. After either kind of delete, refreshAfterDelete
 * rebuilds the pager.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.PuddingGalleryMenuDialog;
import com.minonix.wonderfull.puddingplus.common.view.GalleryViewPager;
import com.minonix.wonderfull.puddingplus.gallery.helper.MinonixGalleryHepler;
import com.minonix.wonderfull.puddingplus.gallery.presenter.PuddingGalleryDetailActivityPresenter;
import com.minonix.wonderfull.puddingplus.gallery.presenter.PuddingGalleryDetailActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.gallery.ui.adapter.PuddingGalleryDetailPagerAdapter;
import com.minonix.wonderfull.puddingplus.gallery.ui.view.PuddingGalleryDetailActivityView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */
public class PuddingGalleryDetailActivity extends PlusBaseActivity implements PuddingGalleryDetailActivityView {
    @Bind(R.id.butn_left)
    ImageView               butnLeft;
    @Bind(R.id.title)
    TextView                title;
    @Bind(R.id.title_fl)
    FrameLayout             titleFl;
    @Bind(R.id.minonix_gallery_detail_viewer)
    GalleryViewPager        mGalleryViewPager;
    @Bind(R.id.index_tv)
    TextView                mIndexTV;
    @Bind(R.id.iv_share_circle)
    ImageView               ivShareCircle;
    @Bind(R.id.im_friend)
    ImageView               ivShareFriend;
    @Bind(R.id.download_iv)
    ImageView               mDownloadIv;

    /**
     * Launch source from the intent, compared case-insensitively. It hides the index label, is
     * passed to the menu dialog, and chooses which delete path runs.
     */
    private String              launchFrom;

    private static final String logTag  = PuddingGalleryDetailActivity.class.getSimpleName();

    /**
     * Replaced by the intent's list in initData. Deletions remove from it before the pager adapter
     * is rebuilt around it.
     */
    private List<MinonixImageEntity> imageList = new ArrayList<>();

    private PuddingGalleryDetailPagerAdapter pagerAdapter;

    private PuddingGalleryDetailActivityPresenter presenter;
    private PuddingGalleryMenuDialog menuDialog;

    private          String shareUrl;
    private           String sharePath;

    /**
     * One-based position shown in the label. Page positions are zero-based, so every list lookup
     * uses currentIndex - 1.
     */
    private int totalCount = 1;
    private int currentIndex = 1;

    /**
     * The position is a zero-based page index. An empty or missing list makes the new activity
     * finish immediately.
     */
    public static void launch(Context context, int position, ArrayList<MinonixImageEntity> list, String launcherFrom) {
        Intent intent = new Intent(context, PuddingGalleryDetailActivity.class);
        intent.putExtra("EXTRA_POSITION", position);
        intent.putExtra("EXTRA_LAUNCHER_FROM", launcherFrom);
        intent.putParcelableArrayListExtra("EXTRA_LIST", list);
        context.startActivity(intent);
    }

    /**
     * Runs initTitleBar and initViews before initData because initData sets the adapter on the
     * pager and writes into the index label.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initViews();
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_minonix_gallery_detail;
    }

    @Override
    protected void attachPresenter() {
        presenter = new PuddingGalleryDetailActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * Finishes and returns when the list extra is null or empty, so the code after it never sees
     * an empty list taken from the intent.
     */
    private void initData() {
        if (getIntent() != null) {
            imageList = getIntent().getParcelableArrayListExtra("EXTRA_LIST");
            if (imageList == null || imageList.size() == 0) {
                finish();
                return;
            }
        }
        pagerAdapter = new PuddingGalleryDetailPagerAdapter(this, imageList);
        mGalleryViewPager.setAdapter(pagerAdapter);
        if (getIntent() != null) {
            mGalleryViewPager.setCurrentItem(getIntent().getIntExtra("EXTRA_POSITION", 0));
            // Keeps the label in step with swipes, since onPageSelected passes the new zero-based
            // page.
            mGalleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The page is selected again and the label is set directly by updateIndex below,
            // because selecting the page that is already current need not fire onPageSelected.
            int intExtra = getIntent().getIntExtra("EXTRA_POSITION", 0);
            MLog.logi(logTag, "position:" + intExtra);
            mGalleryViewPager.setCurrentItem(intExtra);

            // Must be set before updateIndex, which clamps against it.
            totalCount = imageList.size();

            launchFrom = getIntent().getStringExtra("EXTRA_LAUNCHER_FROM");

            // INVISIBLE hides the label for message-center launches but keeps its layout space.
            if ("EXTRA_FROM_MSGCENTER".equalsIgnoreCase(launchFrom)) {
                mIndexTV.setVisibility(View.INVISIBLE);
            } else {
                mIndexTV.setVisibility(View.VISIBLE);
            }
            updateIndex(intExtra);
        }
    }

    private void initTitleBar() {
        title.setVisibility(View.INVISIBLE);
        ivShareCircle.setVisibility(View.INVISIBLE);
        butnLeft.setImageResource(R.drawable.sel_butn_back);
        butnLeft.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        mIndexTV = (TextView) findViewById(R.id.index_tv);
        mGalleryViewPager = (GalleryViewPager) this.findViewById(R.id.minonix_gallery_detail_viewer);
    }

    /**
     * Converts a zero-based page to the label. Page 0 of 5 shows "1 / 5", and page 7 with a total
     * of 5 is clamped to "5 / 5". There is no lower clamp.
     */
    private void updateIndex(int position) {
        currentIndex = position +1;
        if (currentIndex > totalCount) {
            currentIndex = totalCount;
        }
        mIndexTV.setText(currentIndex + " / " + totalCount);
    }

    /**
     * Chooses the image to share for the current entry. Category 1 uses the entity's image path,
     * and other categories use its thumb, for videos and images alike.
     */
    private void shareToKakao(int flag){
        MinonixImageEntity entity = imageList.get(currentIndex - 1);
        if(entity != null){
            String s;
            if(entity.isVideo()){
                String thumbUrlPath;
                if(1 == entity.getCategory()){
                    String videoPath = MinonixGalleryHepler.getInstance().getVideoPath(entity.getImagePath());
                    String localImgPath = entity.getImagePath();
                    thumbUrlPath = localImgPath;
                }else {
                    String mediaId = entity.getContent();
                    String bigImgUrlPath = entity.getThumb();
                    int length = entity.getLength();
                    thumbUrlPath = bigImgUrlPath;
                }

                s = thumbUrlPath;
            } else{
                String bigImgUrlPath=null;
                if(1 == entity.getCategory()){
                    String localImgPath = entity.getImagePath();
                    bigImgUrlPath = localImgPath;
                }else {
                    String mediaId = entity.getContent();
                    bigImgUrlPath = entity.getThumb();
                }

                s = bigImgUrlPath;
            }

            // Stored in a field because uploadShareImage reads it from there.
            sharePath = s;
            Log.d("shareToKakao","onSuccess1");
            uploadShareImage();
            // Recorded once the upload has been started, before its asynchronous result is known.
            EventAgent.onEvent("165");
        }
    }

    /**
     * The dialog is created on first use and reused, and its listeners are set again on every
     * show. Item 1 adds to family dynamics, item 2 saves and item 3 deletes the current entry.
     */
    private void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new PuddingGalleryMenuDialog(this, launchFrom);
        }
        menuDialog.setMenuItem1Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addToFamilyDynamics();
            }
        });

        menuDialog.setMenuItem2Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveCurrent();
            }
        });

        menuDialog.setMenuItem3Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCurrent();
            }
        });

        menuDialog.setMenuItem4Listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        menuDialog.show();
    }

    private void saveCurrent() {
        MinonixImageEntity entity = imageList.get(currentIndex - 1);
        MinonixGalleryHepler.getInstance().save(entity);
    }

    /**
     * Back finishes the activity, both share icons go to shareToKakao, and the download icon opens
     * the menu dialog.
     */
    @OnClick({ R.id.butn_left, R.id.iv_share_circle, R.id.im_friend, R.id.download_iv })
    public void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.butn_left:
            PuddingGalleryDetailActivity.this.finish();
            break;
        case R.id.iv_share_circle:
            shareToKakao(2);
            break;
        case R.id.im_friend:
            shareToKakao(3);
            break;
        case R.id.download_iv:
            showMenuDialog();
            break;
        default:
            break;
        }
    }

    private void addToFamilyDynamics() {
        presenter.addFamilyDynamics(imageList.get(currentIndex - 1));
    }

    /**
     * Family-dynamics and cloud-gallery deletes go through the presenter, whose result comes back
     * later through the view callbacks. Video-snapshot deletes are done locally, and any other
     * launch source deletes nothing.
     */
    private void deleteCurrent() {
        MinonixImageEntity entity = imageList.get(currentIndex - 1);
        if (entity != null) {
            if ("EXTRA_FROM_FAMILYDYNAMICS".equalsIgnoreCase(launchFrom)) {
                presenter.deleteFamilyDynamics(entity);
            } else if ("EXTRA_FROM_CLOUD_GALLERY".equalsIgnoreCase(launchFrom)) {
                presenter.deleteCloudGallery(entity);
            } else if ("EXTRA_FROM_VIDEO_SNAPSHOT".equalsIgnoreCase(launchFrom)) {
                if (entity.isVideo()) {
                    deleteLocalVideo(entity);
                } else {
                    deleteLocalImage(entity);
                }
            }
        }
    }

    /**
     * The video file path is derived from the entity's image path by the helper. The MediaStore
     * row whose DATA column matches is removed, and a failure there is only logged. The toast and
     * the list update depend only on whether the file itself was deleted.
     */
    private void deleteLocalVideo(MinonixImageEntity entity) {
        // 删除视频、截图
        String files = MinonixGalleryHepler.getInstance().getVideoPath(entity.getImagePath());
        String[] filePaths = new String[] { files };
        boolean delete = FileUtil.deleteFile(new File(files));
        try {
            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", filePaths);// 从数据库删除视频
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (delete) {
            Toaster.show(R.string.dynamic_info_delete_success);
            imageList.remove(entity);
            refreshAfterDelete();
        } else {
            Toaster.show(R.string.dynamic_info_delete_failed);
        }
    }

    /**
     * Deletes the image file first, then its MediaStore row matched by DATA. As with video, a
     * MediaStore failure is only logged, and success is judged by the file delete.
     */
    private void deleteLocalImage(MinonixImageEntity entity) {
        // 删除图文、截图
        boolean delete = FileUtil.deleteFile(new File(entity.getImagePath()));
        String[] filePaths = new String[] { entity.getImagePath() };
        try {
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", filePaths);// 从数据库删除图片
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (delete) {
            Toaster.show(R.string.dynamic_info_delete_success);
            imageList.remove(entity);
            refreshAfterDelete();
        } else {
            Toaster.show(R.string.dynamic_info_delete_failed);
        }
    }

    /**
     * Broadcasts so that other gallery screens reload. It finishes when nothing is left; otherwise
     * it rebuilds the adapter and stays at the deleted item's zero-based position. Deleting the
     * 3rd of 5 gives newIndex 2, which shows the former 4th as "3 / 4". Deleting the 5th of 5
     * gives newIndex 4 with 4 items left: ViewPager moves to its last page and updateIndex clamps
     * the label to "4 / 4".
     */
    private void refreshAfterDelete() {
        LocalBroadcastManager.getInstance(BaseApplication.mApp).sendBroadcast(new Intent("BROADCAST_REFRESH_MINONIX_GALLERY_DATA"));
        if (imageList == null || imageList.size() == 0) {
            finish();
        } else {
            totalCount = imageList.size();
            pagerAdapter = new PuddingGalleryDetailPagerAdapter(this, imageList);
            mGalleryViewPager.setAdapter(pagerAdapter);
            int newIndex = currentIndex - 1;
            if (newIndex < 0) {
                newIndex = 0;
            }
            mGalleryViewPager.setCurrentItem(newIndex);
            updateIndex(newIndex);
        }
    }

    /**
     * Dismisses the reused dialog so that its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(menuDialog != null){
            menuDialog.dismiss();
        }
    }

    /**
     * Presenter callback after a remote delete succeeds. It updates the list the same way as a
     * local delete.
     */
    @Override
    public void deleteFamilyDynamicsSuccess(MinonixImageEntity entity) {
        imageList.remove(entity);
        refreshAfterDelete();
        Toaster.show(R.string.dynamic_info_delete_success);
    }

    @Override
    public void deleteFamilyDynamicsError(ApiException exception) {
        Toaster.show(R.string.dynamic_info_delete_failed);
    }

    /**
     * Turns sharePath into a Uri and resolves it to a file through the Kakao media helper, then
     * uploads that file. On success the original image URL is stored and the feed is sent.
     * Failures from the upload, and a FileNotFoundException while resolving or uploading, are
     * shown as long toasts.
     */
    private void uploadShareImage() {
        Log.d("shareToKakao","onSuccess2");
        try {
            final File imageFile = new File(MediaUtils.getImageFilePathFromUri(Uri.parse(sharePath),this));
            KakaoLinkService.getInstance().uploadImage(this, false, imageFile, new ResponseCallback<ImageUploadResponse>() {
                @Override public void onFailure(ErrorResult errorResult) {
                    Log.d("shareToKakao",errorResult.toString());
                    Toast.makeText(PuddingGalleryDetailActivity.this, errorResult.getErrorMessage(), Toast.LENGTH_LONG).show();
                }

                @Override public void onSuccess(ImageUploadResponse result) {
                    shareUrl = result.getOriginal().getUrl();
                    Log.d("shareToKakao",shareUrl);
                    sendKakaoFeed();
                }
            });

        } catch (FileNotFoundException e) {
            Logger.e(e.toString());
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs shareUrl from a successful upload. The feed has an empty title, that image URL and an
     * empty link, and only failures are shown to the user.
     */
    private void sendKakaoFeed(){
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder("",shareUrl,
                        LinkObject.newBuilder().build())
                        .build())
                .build();
        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override public void onFailure(ErrorResult errorResult) {
                Log.d("shareToKakao","onFailure"+errorResult.toString());
                Toast.makeText(PuddingGalleryDetailActivity.this, errorResult.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override public void onSuccess(KakaoLinkResponse result) {
                Log.d("shareToKakao","onSuccess"+result.toString());
            }
        });
    }
}
