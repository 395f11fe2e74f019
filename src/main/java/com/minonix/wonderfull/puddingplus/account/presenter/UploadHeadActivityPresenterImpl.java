/*
 * Turns a gallery pick or a camera shot into a resized, rotated copy for cropping, then runs the
 * two server steps that change the user's avatar. Both image paths decode the source at size 600,
 * rotate it by the photo's stored rotation, and compress it into a new file from
 * FileUtil.getPhotoFilename. That new path is handed to the view's crop screen. uploadAvatar sends
 * the cropped file, and updateAvatar then sets the uploaded image on the account. Both go through
 * the AccountModel made in the constructor, show loading first and hide it in either callback.
 * Every view call is guarded because getActivityView() can return null.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.account.model.AccountModel;
import com.minonix.wonderfull.puddingplus.account.model.AccountModelImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.UploadHeadActivityView;
import com.minonix.wonderfull.puddingplus.bean.UpdateAvatar;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bind.ui.other.CamearUtil;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.FileUtil;

import java.io.File;

/**
 * <p/>
 * Description: 修改用户头像的Presenter接口的实现
 */
public class UploadHeadActivityPresenterImpl extends BasePresenter<UploadHeadActivityView> implements
        UploadHeadActivityPresenter {

    private static final String logTag = UploadHeadActivityPresenterImpl.class.getSimpleName();

    /**
     * Built once from the constructor's context, and every network call in this presenter goes
     * through it.
     */
    private AccountModel accountModel;

    public UploadHeadActivityPresenterImpl(Context context) {
        this.accountModel = new AccountModelImpl(context);
    }

    @Override
    public void dealImageMedia(Intent data) {
        // When the Intent carries no Uri, the whole method does nothing.
        Uri uri = data.getData();
        String imgPath = null;
        try {
            if (uri != null) {
                // A Uri with an authority is resolved through a query for the DATA column. A Uri
                // without one is treated as a plain file path.
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    Cursor cursor = BaseApplication.mApp.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
                    if (null == cursor) {
                        return;
                    }
                    // Only the first row of the query result is read.
                    cursor.moveToFirst();
                    imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                } else {
                    imgPath = uri.getPath();
                }
                // Only a non-empty path is checked for an allowed photo type; an empty or null
                // path is replaced by a copy of the picked image.
                if (!TextUtils.isEmpty(imgPath)) {
                    String type = FileUtil.getFileType(imgPath);
                    // A disallowed file type ends the method silently, and the view is not told.
                    if (!FileUtil.allowablePhoto(type)) {
                        return;
                    }
                } else {
                    // When no path could be resolved, the picked content is copied to a file and
                    // that copy is used instead.
                    imgPath = CamearUtil.copyToFile(BaseApplication.mApp, uri).getAbsolutePath();
                }

                File cameraPhoto = new File(imgPath);

                File createPath = FileUtil.getPhotoFilename();
                // The rotation is read from the original file before decoding, so the rotated
                // bitmap shows upright.
                int degrees = BitmapUtil.getBitmapRotation(cameraPhoto);
                Bitmap temp = BitmapUtil.decodeFile(cameraPhoto, 600);
                Bitmap createBitmap = BitmapUtil.rotate(temp, degrees);
                // The crop screen receives this compressed copy, not the original gallery file.
                BitmapUtil.compressQuanlity(createBitmap, createPath);
                // The bitmap is recycled only after compressQuanlity has written it out.
                if (null != createBitmap && !createBitmap.isRecycled()) {
                    createBitmap.recycle();
                }
                MLog.logi(logTag, "gallery photo is " + imgPath);
                if (null != getActivityView()) {
                    getActivityView().showCropImageActivity(createPath.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealImageCamera(File fCarema) {
        MLog.logi(logTag, "camera photo is " + fCarema.getAbsolutePath());
        File cameraPhoto = new File(fCarema.getAbsolutePath());
        // File.length() returns 0 for a missing file too, so a missing or empty capture both fall
        // through to the delete below.
        if (cameraPhoto != null && cameraPhoto.length() > 0) {
            File createPath = FileUtil.getPhotoFilename();
            int degrees = BitmapUtil.getBitmapRotation(cameraPhoto);
            Bitmap temp = BitmapUtil.decodeFile(cameraPhoto, 600);
            Bitmap createBitmap = BitmapUtil.rotate(temp, degrees);
            BitmapUtil.compressQuanlity(createBitmap, createPath);
            if (null != createBitmap && !createBitmap.isRecycled()) {
                createBitmap.recycle();
            }
            if (null != getActivityView()) {
                getActivityView().showCropImageActivity(createPath.toString());
            }
        } else {
            if (null != cameraPhoto) {
                cameraPhoto.delete();
            }
        }
    }

    @Override
    public void uploadAvatar(final String filePath) {
        // An empty path returns before loading is shown, so no hide is needed.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (null != getActivityView()) {
            getActivityView().showLoading("");
        }

        // filePath is captured, so the view gets the local file path back alongside the server's
        // upload data.
        this.accountModel.uploadUserImage(filePath, new CommonResponseCallback.Listener<UploadUserAvatarData>() {
            @Override
            public void onResponse(BaseResponse<UploadUserAvatarData> response) {
                try {
                    if (null != getActivityView()) {
                        getActivityView().hideLoading();
                    }
                    // A null response only hides loading, and neither success nor error reaches
                    // the view.
                    if (null != response && null != getActivityView()) {
                        getActivityView().uploadUserImageSuccess(response.getData(), filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable t) {
                // With no view attached, the error is not converted and is dropped.
                if (null != getActivityView()) {
                    getActivityView().hideLoading();
                    // ApiUtil turns the raw Throwable into the ApiException type the view expects.
                    ApiException apiException = ApiUtil.getApiException(t);
                    getActivityView().uploadUserImageError(apiException);
                }
            }
        });
    }


    @Override
    public void updateAvatar(final String imgPath, final String avatarNetPath, final String avatarFilePath) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }

        if (null != getActivityView()) {
            getActivityView().showLoading("");
        }

        // Only imgPath goes to the server. avatarNetPath and avatarFilePath are used locally after
        // success.
        UpdateAvatar updateAvatar = new UpdateAvatar();
        updateAvatar.setImgPath(imgPath);
        this.accountModel.updateAvatar(updateAvatar, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                try {
                    if (null != getActivityView()) {
                        getActivityView().hideLoading();
                    }
                    if (null != response) {
                        // The cached login data is changed and written back before the view is
                        // told. With no cached login, success is not reported, although loading is
                        // already hidden.
                        LoginData lastLoginData = AccountUtil.getLoginData();
                        if (null != lastLoginData) {
                            lastLoginData.setAvatar(avatarNetPath);
                            lastLoginData.setAvatarFilePath(avatarFilePath);
                            AccountUtil.setLoginData(lastLoginData);
                            // 通知界面头像更新成功
                            if (null != getActivityView()) {
                                getActivityView().updateAvatarSuccess(avatarNetPath, avatarFilePath);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable t) {
                if (null != getActivityView()) {
                    getActivityView().hideLoading();
                    ApiException apiException = ApiUtil.getApiException(t);
                    getActivityView().updateAvatarError(apiException);
                }
            }
        });
    }

}
