/*
 * Drives the user-settings screen: renaming the user, preparing a gallery or camera photo for
 * cropping, uploading the cropped image and registering it as the avatar. Gallery picks and camera
 * shots are decoded, turned upright and written to a fresh photo file, and the crop screen opens
 * on that copy. uploadAvatar then sends a file and hands the server data plus the local path to
 * the view, and updateAvatar saves an image name, URL and local path. Each network call shows
 * loading, goes through the account model with a success and an error listener, and on success
 * rewrites the cached master detail and login data. Every callback checks the view again, because
 * the response can arrive when no view is attached.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.account.model.AccountModel;
import com.minonix.wonderfull.puddingplus.account.model.AccountModelImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.SettingUserActivityView;
import com.minonix.wonderfull.puddingplus.bean.UpdateAvatar;
import com.minonix.wonderfull.puddingplus.bean.UpdateUserName;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bind.ui.other.CamearUtil;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;

import java.io.File;
import java.util.ArrayList;

public class SettingUserActivityPresenterImpl extends BasePresenter<SettingUserActivityView> implements
        SettingUserActivityPresenter {
    private static final String TAG = SettingUserActivityPresenterImpl.class.getSimpleName();
    /**
     * Made once in the constructor and used for every network request this presenter sends.
     */
    private AccountModel       accountModel;

    /**
     * The context is used only to build the account model; the view is attached separately through
     * BasePresenter.
     */
    public SettingUserActivityPresenterImpl(Context context) {
        this.accountModel = new AccountModelImpl(context);
    }

    @Override
    public void updateUserName(String userName) {
        getActivityView().showLoading("");
        UpdateUserName updateUserName = new UpdateUserName();
        updateUserName.setName(userName);
        accountModel.updateUserName(updateUserName, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The cache is updated before the view is told, so anything the view reads
                    // back from AccountUtil already has the new name.
                    updateCachedUserName(userName);
                    getActivityView().updateUserNameSuccess(userName);
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable t) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // The raw throwable is turned into an ApiException so the view receives one
                    // error type for every failure.
                    ApiException exception = ApiUtil.getApiException(t);
                    getActivityView().updateUserNameError(exception);
                }
            }
        });
    }

    /**
     * Resolves the picked image to a file path and hands a processed copy to the crop screen. A
     * null Uri, a null cursor or any exception ends without a view call; exceptions are only
     * printed.
     */
    @Override
    public void dealImageMedia(Intent intent) {
        Uri mImageCaptureUri = intent.getData();
        String selectedImage = null;
        try {
            if (mImageCaptureUri != null) {
                // A Uri with an authority is a provider Uri and is looked up through the content
                // resolver; one without an authority is read as a plain path.
                if (!TextUtils.isEmpty(mImageCaptureUri.getAuthority())) {
                    Cursor cursor = BaseApplication.mApp
                            .getContentResolver()
                            .query(mImageCaptureUri, new String[] { MediaStore.Images.Media.DATA }, null,
                                    null, null);
                    if (cursor == null) {
                        return;
                    }
                    // Only the first row is read, since the query targets a single image.
                    cursor.moveToFirst();
                    selectedImage = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                } else {
                    selectedImage = mImageCaptureUri.getPath();
                }
                // When the provider gives no path, CamearUtil copies the content into a local file
                // and that file's path is used.
                if (TextUtils.isEmpty(selectedImage)) {
                    selectedImage = CamearUtil.copyToFile(BaseApplication.mApp, mImageCaptureUri).getAbsolutePath();
                }
                // A non-empty path must have a file type that FileUtil.allowablePhoto accepts; a
                // rejected type ends silently with no view call.
                if (TextUtils.isEmpty(selectedImage)
                        || FileUtil.allowablePhoto(FileUtil.getFileType(selectedImage))) {
                    File tmp = new File(selectedImage);
                    File photoFile = FileUtil.getPhotoFilename();
                    Log.d("q1q1", tmp + ":::::" + photoFile);
                    // The rotation is taken from the source file and applied to the decoded
                    // bitmap, so the copy written to photoFile stores the turned pixels.
                    int degree = BitmapUtil.getBitmapRotation(tmp);
                    // This is the same decode with 600 that dealImageCamera uses, so both sources
                    // give the crop screen comparable images.
                    Bitmap bmp = BitmapUtil.decodeFile(tmp, 600);
                    bmp = BitmapUtil.rotate(bmp, degree);
                    BitmapUtil.compressQuanlity(bmp, photoFile);
                    // The bitmap is recycled once compressQuanlity has written it out, which frees
                    // its pixel memory right away; the file already holds the result.
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    MLog.logi(TAG, "gallery photo is " + selectedImage);
                    if (null != getActivityView()) {
                        // The crop screen gets the processed copy, never the user's original
                        // image.
                        getActivityView().showCropImageActivity(photoFile.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same decode, rotate and compress steps as the gallery path on a camera capture. A
     * missing or empty file is deleted and the view is not called; File.length() returns 0 for a
     * file that does not exist, so both cases take the else branch.
     */
    @Override
    public void dealImageCamera(File photoFile) {
        MLog.logi(TAG, "camera photo is " + photoFile.getAbsolutePath());

        File tmp = new File(photoFile.getAbsolutePath());
        if (null != tmp && tmp.length() > 0) {
            // The result goes to a new photo file, so the capture file is left as it was.
            File photoFile2 = FileUtil.getPhotoFilename();
            int degree = BitmapUtil.getBitmapRotation(tmp);
            Bitmap bmp = BitmapUtil.decodeFile(tmp, 600);
            bmp = BitmapUtil.rotate(bmp, degree);
            BitmapUtil.compressQuanlity(bmp, photoFile2);
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
            if (null != getActivityView()) {
                getActivityView().showCropImageActivity(photoFile2.toString());
            }
        } else {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    /**
     * Uploads the file at path. A null or empty path sends nothing and leaves the view untouched.
     */
    @Override
    public void uploadAvatar(final String path) {
        if (!TextUtils.isEmpty(path)) {
            if(getActivityView() != null) {
                getActivityView().showLoading("");
            }
            accountModel.uploadUserImage(path, new CommonResponseCallback.Listener<UploadUserAvatarData>() {
                @Override
                public void onResponse(BaseResponse<UploadUserAvatarData> response) {
                    try {
                        if(getActivityView() != null) {
                            getActivityView().hideLoading();
                        }
                        if (response != null && getActivityView() != null) {
                            // The local path goes back together with the server data so the view
                            // can pair the uploaded file with its result.
                            getActivityView().uploadUserImageSuccess(response.getData(), path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable t) {
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        ApiException exception = ApiUtil.getApiException(t);
                        getActivityView().uploadUserImageError(exception);
                    }
                }
            });
        }
    }

    /**
     * Registers an uploaded image as the avatar. A null or empty imgName does nothing. On success,
     * the current user's entry in the master detail gets the local file path, and the login data
     * gets both URL and path.
     */
    @Override
    public void updateAvatar(String imgName, final String imgUrl,final String filePath) {
        if (!TextUtils.isEmpty(imgName)) {
            if (getActivityView() != null) {
                getActivityView().showLoading("");
            }
            UpdateAvatar avatar = new UpdateAvatar();
            avatar.setImgPath(imgName);
            accountModel.updateAvatar(avatar, new CommonResponseCallback.Listener<Object>() {
                @Override
                public void onResponse(BaseResponse<Object> response) {
                    try {
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                        }
                        if (response != null) {
                            MasterDetail master = AccountUtil.getCurrentMaster();
                            // With no cached master the method returns here, so the login data is
                            // not updated and the view gets no success call, though loading was
                            // already hidden.
                            if (master == null) {
                                MLog.loge(TAG,"update avatarUrl fail,current master is null");
                                return;
                            }
                            User currentUser = AccountUtil.getCurrentUser();
                            ArrayList<User> users = master.getUsers();
                            if (users != null && !users.isEmpty() && currentUser !=null) {

                                MLog.logd(TAG,"user list not null and current user not null,update current master of my avatarUrl");
                                for (int i = 0; i < users.size(); i++) {
                                    User user = users.get(i);
                                    // Users are matched by id. The master is saved inside the
                                    // loop, so each matching entry triggers its own save.
                                    if (TextUtils.equals(user.getUserId(), currentUser.getUserId())) {
                                        user.setAvatar(filePath);
                                        master.setUsers(users);
                                        AccountUtil.setMasterDetail(master);
                                    }
                                }
                            }

                            LoginData data = AccountUtil.getLoginData();
                            // updateAvatarSuccess is only sent when login data is cached; without
                            // it the response ends silently.
                            if (data != null) {

                                data.setAvatar(imgUrl);
                                data.setAvatarFilePath(filePath);
                                AccountUtil.setLoginData(data);
                                if (getActivityView() != null) {
                                    getActivityView().updateAvatarSuccess(imgUrl,filePath);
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
                    if (getActivityView() != null) {
                        getActivityView().hideLoading();
                        ApiException exception = ApiUtil.getApiException(t);
                        getActivityView().updateAvatarError(exception);
                    }
                }
            });
        }
    }

    /**
     * Copies a new name into the cached master and login data. Nothing changes when there is no
     * master, the user list is empty or the current user is unknown. The login data is only
     * renamed after those checks pass, even though it is read before them.
     */
    private void updateCachedUserName(String name) {
        LoginData loginData = SerialUtil.readLoginData();
        MasterDetail master = AccountUtil.getCurrentMaster();
        if (master == null) {
            return;
        }
        ArrayList<User> users = master.getUsers();
        if (users != null && !users.isEmpty()) {
            User currentUser = AccountUtil.getCurrentUser();
            if (currentUser != null) {
                for (int i = 0; i < users.size(); i++) {
                    User user = users.get(i);
                    if (TextUtils.equals(user.getUserId(), currentUser.getUserId())) {
                        user.setName(name);
                        master.setUsers(users);
                        AccountUtil.setMasterDetail(master);
                    }
                }
                if (loginData != null) {
                    loginData.setName(name);
                    AccountUtil.setLoginData(loginData);
                }
            }
        }
    }
}
