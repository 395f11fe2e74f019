/*
 * Shows two pictures, whose URLs arrive in the intent, as two thumbnails plus one large preview.
 * onCreate reads the list, attaches click handling and calls showPictures. showPictures loads both
 * thumbnails from the network and routes the preview through loadShowImage, which uses a locally
 * saved file when one exists and otherwise downloads it with an asynchronous task. Tapping a
 * thumbnail highlights its frame, loads it into the preview and records its position in
 * currentIndex. Tapping the preview passes that position and the list to the gallery screen.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.task.OnTaskExecuteListener;
import com.minonix.appcommon.task.TaskUtils;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.utils.DownloadImageTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 查看2张大图界面
 */
public class PicReviewActivity extends PlusBaseActivity implements
        View.OnClickListener {

    /**
     * The URL list from the "EXTRA_URLS" extra. showPictures and selectPic read indices 0 and 1,
     * and the whole list is forwarded to GalleryActivity.
     */
    private ArrayList<String> imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The cast is unchecked: an extra of another collection type throws here and is
            // reported by the catch below.
            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("EXTRA_URLS");
            if (imageUrls == null || imageUrls.isEmpty()) {
                finish();
            }
            bindViews();
            showPictures();
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getApplicationContext(), e);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_pic_review;
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void detachPresenter() {
    }

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.show_pic)
    ImageView mShowPic;
    @Bind(R.id.pic_one)
    ImageView mPicOne;
    @Bind(R.id.layout_pic_one)
    FrameLayout mLayoutPicOne;
    @Bind(R.id.pic_two)
    ImageView mPicTwo;
    @Bind(R.id.layout_pic_two)
    FrameLayout mLayoutPicTwo;
    /**
     * Position (0 or 1) of the picture in the preview. It starts at 0 because showPictures
     * displays the first picture without calling selectPic.
     */
    private int currentIndex;

    private void bindViews() {
        mShowPic.setOnClickListener(this);
        mLayoutPicOne.setOnClickListener(this);
        mLayoutPicTwo.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void showPictures() {
        String url1 = imageUrls.get(0);
        ImageLoadUtil.showImageForUrl(url1, mPicOne, R.drawable.img_message_pic);
        String url2 = imageUrls.get(1);
        ImageLoadUtil.showImageForUrl(url2, mPicTwo, R.drawable.img_message_pic);

        // The placeholder fills the preview while loadShowImage reads the file or waits for a
        // download.
        mShowPic.setImageResource(R.drawable.img_message_pic);
        //下载图片，但不显示
        loadShowImage(url2, false);
        //show 前面那张
        loadShowImage(url1, true);

    }

    /**
     * Holds only the most recently started download. Each loadShowImage call that reaches the else
     * branch overwrites it, and onDestroy cancels whatever it holds.
     */
    private DownloadImageTask downloadTask = null;

    /**
     * Maps url to its local download path. The preview shows the file immediately only when show
     * is true and the file exists. Otherwise a download of url into filePath starts, and its
     * callbacks decide what the preview shows.
     */
    private void loadShowImage(final String url, final boolean show) {
        try {
            final String filePath = FileUtil.getDownloadImageFile(url);//show 图片本地路径
            // Because show is checked together with existence, a call with show false always takes
            // the else branch and starts a download, even for a file already saved.
            if (FileUtil.fileExists(filePath) && show) {
                ImageLoadUtil.showImageForFilePath("file://" + filePath, mShowPic,
                        R.drawable.img_message_pic);
            } else {
                downloadTask = new DownloadImageTask(PicReviewActivity.this, new OnTaskExecuteListener() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        MLog.logd("PicReviewActivity", "start download image:" + url);
                    }
                    @Override
                    public void onSucceed(Object result) {
                        MLog.logd("PicReviewActivity", "download image:" + url + "------success");
                        // Calls with show false only log on success; the preview is left
                        // untouched.
                        if (show) {
                            MLog.logd("PicReviewActivity", "down image success and show local image");
                            ImageLoadUtil.showImageForFilePath("file://" + filePath, mShowPic,
                                    R.drawable.img_message_pic);
                        }
                    }
                    
                    @Override
                    public void onFailed(Throwable exception) {
                        super.onFailed(exception);
                        // If the download fails, the preview falls back to loading straight from
                        // the network URL, so the picture can still appear without a saved copy.
                        if (show) {
                            MLog.logd("PicReviewActivity", "down image fail and show network image");
                            ImageLoadUtil.showImageForUrl(url, mShowPic,
                                    R.drawable.img_message_pic);
                        }
                    }
                });
                // The task receives the URL and the destination path as its two parameters, in
                // that order.
                TaskUtils.execute(downloadTask, new String[]{url, filePath});
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getApplicationContext(), e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // bindViews attaches this listener to these four ids only.
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.show_pic:
                    Intent intent = new Intent(this, GalleryActivity.class);
                    // The gallery gets the full list and the start position under the same extra
                    // key this screen reads.
                    intent.putExtra("EXTRA_URLS", imageUrls);
                    intent.putExtra("EXTRA_CURRENT_ITEM", currentIndex);
                    startActivity(intent);
                    break;
                case R.id.layout_pic_one:
                    selectPic(true);
                    break;
                case R.id.layout_pic_two:
                    selectPic(false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getApplicationContext(), e);
        }
    }

    /**
     * Marks the chosen frame with the mask colour and resets the other to black, then loads the
     * chosen picture into the preview. Example: tapping the second frame masks frame two, blackens
     * frame one, shows imageUrls.get(1) (read from the file if the earlier prefetch saved it) and
     * sets currentIndex to 1.
     */
    private void selectPic(boolean isFirstPic) {
        try {
            if (isFirstPic) {
                mLayoutPicOne.setBackgroundColor(getResources().getColor(R.color.material_mask_color));
                mLayoutPicTwo.setBackgroundColor(getResources().getColor(R.color.black));
                loadShowImage(imageUrls.get(0), true);
                currentIndex = 0;
            } else {
                mLayoutPicOne.setBackgroundColor(getResources().getColor(R.color.black));
                mLayoutPicTwo.setBackgroundColor(getResources().getColor(R.color.material_mask_color));
                loadShowImage(imageUrls.get(1), true);
                currentIndex = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getApplicationContext(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last recorded download, whose success or failure callback writes into
        // mShowPic. The field is then cleared.
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }
}
