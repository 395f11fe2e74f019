/*
 * Loads the locally stored gallery and deletes chosen items for the snapshot fragment.
 * loadLocalGallery asks GalleryModel for the images and rewrites the flat list into a sectioned
 * one, with a header entry before each run of equal date titles. It then passes that list to the
 * view's updateUi, while failures go to showError as an ApiException. delMsg removes files through
 * FileUtil and MinonixGalleryHepler on the calling thread, then tells the view deleteFinished.
 */
package com.minonix.wonderfull.puddingplus.gallery.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.gallery.helper.MinonixGalleryHepler;
import com.minonix.wonderfull.puddingplus.gallery.model.GalleryModel;
import com.minonix.wonderfull.puddingplus.gallery.model.GalleryModelImpl;
import com.minonix.wonderfull.puddingplus.gallery.ui.view.PuddingSnapshotFragmentView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PuddingSnapshotFragmentPresenterImpl extends BasePresenter<PuddingSnapshotFragmentView> implements PuddingSnapshotFragmentPresenter {

    public static final String TAG = PuddingSnapshotFragmentPresenterImpl.class.getSimpleName();
    private GalleryModel galleryModel;

    public PuddingSnapshotFragmentPresenterImpl(Context context) {
        galleryModel = new GalleryModelImpl(context);
    }

    @Override
    public void loadLocalGallery() {
        getActivityView().showLoading("");

        galleryModel.loadLocalGallery(new CommonResponseCallback.Listener<List<MinonixImageEntity>>() {
            @Override
            public void onResponse(BaseResponse<List<MinonixImageEntity>> response) {
                // An exception while building the list is only printed; loading has already been
                // hidden by then, and updateUi is not called.
                try {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();

                        // A null response or null data hides the loading indicator but leaves the
                        // view without an updateUi call.
                        if (response != null && response.getData() != null) {
                            String preDateTitle = null;
                            List<MinonixImageEntity> resultList = new ArrayList<>();
                            int count = 0;
                            for (MinonixImageEntity entity : response.getData()) {
                                // A header starts whenever the date title changes, so entities
                                // must arrive grouped by date title. An entity whose title is null
                                // or empty also makes the next entity start a new header. Example:
                                // titles [d1, d1, d2] on A, B, C become [header, A, B, header, C].
                                if (TextUtils.isEmpty(preDateTitle) || !preDateTitle.equals(entity.getDateTitle())) {
                                    // Resets the column counter so each section's first item gets
                                    // index 0.
                                    count = 0;
                                    preDateTitle = entity.getDateTitle();
                                    //区域头
                                    MinonixImageEntity dateEntity = new MinonixImageEntity();
                                    // Type 0 marks a header entry, which copies the time of the
                                    // section's first entity.
                                    dateEntity.setType(0);
                                    dateEntity.setTime(entity.getTime());
                                    resultList.add(dateEntity);
                                }
                                entity.setCategory(1);
                                // Type 1 marks an image entry, and category is set to 1 for every
                                // image. The index set next is the entry's column within its
                                // section; for example, with COLUMNS_COUNT 3, five items get 0, 1,
                                // 2, 0, 1.
                                entity.setType(1);
                                //内容
                                entity.setIndex(count++ % PuddingSnapshotFragmentView.COLUMNS_COUNT);
                                resultList.add(entity);
                            }
                            getActivityView().updateUi(resultList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                // This error path reports only while the view is still attached.
                if (getActivityView() == null) {
                    return;
                }
                getActivityView().hideLoading();
                // Converts the Throwable to an ApiException so showError receives a single error
                // type.
                final ApiException apiException = ApiUtil.getApiException(error);
                getActivityView().showError(apiException);
            }
        });
    }

    @Override
    public void delMsg(List<MinonixImageEntity> delList) {
        // Runs synchronously over each entry. Entries with an empty image path are skipped, and an
        // empty list goes straight to deleteFinished.
        for (MinonixImageEntity entity : delList) {
            //删除图片
            if (!TextUtils.isEmpty(entity.getImagePath())) {
                if (entity.isVideo()) {
                    // For a video, MinonixGalleryHepler maps the stored image path to its video
                    // file; an empty result skips the entry.
                    String videoPath = MinonixGalleryHepler.getInstance().getVideoPath(entity.getImagePath());
                    MLog.logi(TAG, "-----videoPath:" + videoPath + "     imagePath:" + entity.getImagePath());
                    if (!TextUtils.isEmpty(videoPath)) {
                        // Only once the video file is deleted does the helper's deleteGalleryVideo
                        // run and the image file get deleted. If deleting the video fails, both
                        // files remain.
                        if (FileUtil.deleteFile(new File(videoPath))) {
                            MinonixGalleryHepler.getInstance().deleteGalleryVideo(videoPath);
                            FileUtil.deleteFile(new File(entity.getImagePath()));
                        }
                    }
                } else {
                    // Non-video entries go to the helper's deleteGalleryPic with their image path;
                    // no file is deleted here directly.
                    MinonixGalleryHepler.getInstance().deleteGalleryPic(entity.getImagePath());
                }
            }
        }
        // deleteFinished is sent after the loop whatever the individual deletes returned, so the
        // view is not told of per-item failures.
        if (getActivityView() != null) {
            getActivityView().deleteFinished();
        }
    }
}
