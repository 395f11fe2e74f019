/*
 * Shows a swipeable, full-screen pager of image URLs passed in the launching intent, opening at a
 * given index. The adapter's item-change callback keeps currentUrl and the "n/total" label in step
 * with the visible page. A tap closes the screen, and a long press opens a save dialog for
 * currentUrl. Saving reuses a file already at the URL's download path, or starts a
 * DownloadImageTask that writes to that path, and then registers the file with the gallery.
 * onDestroy cancels the last download started.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minonix.appcommon.task.OnTaskExecuteListener;
import com.minonix.appcommon.task.TaskUtils;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.SavePicDialog;
import com.minonix.wonderfull.puddingplus.common.view.GalleryViewPager;
import com.minonix.wonderfull.puddingplus.common.view.TouchImageView;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.adapter.BasePagerAdapter;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.adapter.UrlPagerAdapter;
import com.minonix.wonderfull.puddingplus.utils.DownloadImageTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 图片浏览Activity<br>
 */

public class GalleryActivity extends PlusBaseActivity {

    /**
     * Read from the "EXTRA_URLS" extra; when it is missing or empty the activity finishes without
     * building any views.
     */
    private ArrayList<String> urls;
    /**
     * Page to open first, from "EXTRA_CURRENT_ITEM"; defaults to 0 when the extra is absent.
     */
    private int currentIndex;
    private TextView indexText;
    /**
     * Written only by the pager's item-change callback, and read by the save dialog, so it stays
     * null until that callback has fired.
     */
    private String currentUrl;
    /**
     * Kept so onDestroy can cancel it. Each save that needs a download overwrites this field, so
     * only the most recent task is cancelled.
     */
    private DownloadImageTask downloadTask;

    @Override
    protected int getLayoutResID() {
        return R.layout.act_gallery;
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void detachPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Unchecked cast of the serializable extra; a value of the wrong type throws here and
            // is handled by the catch at the end of onCreate.
            urls = (ArrayList<String>) getIntent().getSerializableExtra(
                    "EXTRA_URLS");
            currentIndex = getIntent().getIntExtra("EXTRA_CURRENT_ITEM", 0);
            if (urls == null || urls.isEmpty()) {
                finish();
            } else {
                findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                indexText = (TextView) findViewById(R.id.show_item);
                UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, urls);
                pagerAdapter.setOnItemChangeListener(
                        new BasePagerAdapter.OnItemChangeListener() {

                            @Override
                            public void onItemChange(int currentPosition) {
                                // currentPosition indexes urls directly, and the label is 1-based:
                                // position 2 of 5 URLs shows "3/5".
                                currentUrl = urls.get(currentPosition);
                                indexText.setText((currentPosition + 1) + "/" + urls.size());
                            }
                        }
                );
                GalleryViewPager mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
                // Keeps two pages on each side of the current one attached, so neighbouring images
                // are already loaded when the user swipes.
                mViewPager.setOffscreenPageLimit(2);
                mViewPager.setAdapter(pagerAdapter);
                // Called after setAdapter, because the pager has no pages to move to before an
                // adapter is set.
                mViewPager.setCurrentItem(currentIndex);
                pagerAdapter.setOnTapClickListener(new TouchImageView
                        .OnTapClickListener() {
                    @Override
                    public void onTapClick() {
                        finish();
                    }
                });
                pagerAdapter.setOnTapLongClickListener(new TouchImageView
                        .OnTapLongClickListener() {
                    @Override
                    public void onTapLongClick(View v) {
                        showSavePictureDialog();
                    }
                });
            }
        } catch (Exception e) {
            // A failure during setup is printed and reported through MobclickAgent; the activity
            // stays open, possibly only partly set up.
            e.printStackTrace();
            MobclickAgent.reportError(getApplicationContext(), e);
        }
    }

    private void showSavePictureDialog() {
        try {
            SavePicDialog savePicDialog = new SavePicDialog(this);
            savePicDialog.setCancel(null);
            // The positive action saves whichever URL the pager showed last, read when the button
            // is pressed rather than when the dialog opened.
            savePicDialog.setSavePic(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Toaster.show("save picture:" + currentUrl);
                    savePicture(currentUrl);
                }
            });
            savePicDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getApplicationContext(), e);
        }
    }

    private void savePicture(final String url) {
        try {
            // The path is derived from the URL, so saving the same URL twice finds the file and
            // skips the download.
            final String filePath = FileUtil.getDownloadImageFile(url);
            if (FileUtil.fileExists(filePath)) {
                // The success toast appears only when updateGallery returns true; a false result
                // shows nothing.
                if (Util.updateGallery(filePath, getApplicationContext())) {
                    Toaster.show(R.string.save_pic_success);
                }
            } else {
                // The task writes the image to filePath, and the success callback registers that
                // same path with the gallery.
                downloadTask = new DownloadImageTask(getApplicationContext(),
                        new OnTaskExecuteListener() {
                            @Override
                            public void onSucceed(Object data) {
                                if (Util.updateGallery(filePath, getApplicationContext())) {
                                    Toaster.show(R.string.save_pic_success);
                                }
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                // Runs the listener base class's own failure handling before
                                // telling the user the save failed.
                                super.onFailed(throwable);
                                Toaster.show(R.string.save_pic_failed);
                            }
                        });
                // The URL and target path are handed to the task as its execution arguments.
                TaskUtils.execute(downloadTask, url, filePath);
            }
        } catch (Exception e) {
            // Errors while preparing the save are reported and printed; the user gets no toast in
            // this case.
            MobclickAgent.reportError(getApplicationContext(), e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadTask != null) {
            // Stops a download still in progress when the screen goes away, and clears the
            // reference.
            downloadTask.cancel();
            downloadTask = null;
        }
    }
}
