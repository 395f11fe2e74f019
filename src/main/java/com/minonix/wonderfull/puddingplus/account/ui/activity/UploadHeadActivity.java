/*
 * Lets a new user set a profile picture from the gallery or the camera, crop it, upload it, and
 * then move on to the add-pudding screen or the home page. Tapping the avatar opens a source
 * dialog. The picked image comes back through onActivityResult and goes to the presenter, which
 * calls showCropImageActivity. The cropped path is kept in avatarPath and enables the upload
 * button. Uploading then runs uploadUserImageSuccess, the presenter's updateAvatar and
 * updateAvatarSuccess, in that order. The presenter exists only between attachPresenter and
 * detachPresenter, so every callback relies on it being attached.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.UploadHeadActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.UploadHeadActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.UploadHeadActivityView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.CropImageActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.UploadAvatarDialog;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

import java.io.File;

/**
 * 上传用户头像
 */

public class UploadHeadActivity extends PlusBaseActivity implements UploadHeadActivityView {

    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_upload)
    TextView tvUpload;
    @Bind(R.id.tv_skip)
    TextView tvSkip;
    private String avatarPath;//裁剪返回的图片路径
    private File photoFile;//拍照的图片文件
    /**
     * Created in attachPresenter and set to null in detachPresenter.
     */
    private UploadHeadActivityPresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UploadHeadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_register);
        // The upload button starts disabled and is enabled only after a crop result provides a
        // non-empty avatarPath.
        Util.disableBtn(tvUpload, R.drawable.bg_radius_solid_btn_disable);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_upload_head;
    }

    @Override
    protected void attachPresenter() {
        presenter = new UploadHeadActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理不同入口返回的图片：201 相册，200 拍照，202 裁剪
        try {
            // The gallery branch needs the returned Intent. The camera branch does not read data,
            // because the photo is written to photoFile, which was chosen before the camera was
            // launched.
            if (requestCode == IntentUtil.INTENT_IMAGE_MEDIA && data != null) {
                presenter.dealImageMedia(data);
            } else if (requestCode == IntentUtil.INTENT_IMAGE_CAMERA) {
                presenter.dealImageCamera(photoFile);
            } else if (requestCode == IntentUtil.INTENT_IMAGE_CROPED && data != null) {
                // The crop screen returns the cropped file path under the "EXTRA_IMAGE" extra. If
                // that path is null or empty, the preview and button stay as they were.
                avatarPath = data.getStringExtra("EXTRA_IMAGE");
                if (!TextUtils.isEmpty(avatarPath)) {
                    ImageLoadUtil.showCacheImageForUrl(avatarPath, civHead);
                    //设置按钮为可点击状态
                    Util.disableBtn(tvUpload, R.drawable.bg_radius_solid_btn_disable);
                    Util.enableBtn(tvUpload, R.drawable.sel_btn_solid);
                }
            }
        } catch (Exception e) {
            // Any failure here is only printed. No message is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void showCropImageActivity(String newPath) {
        // Called by the presenter after it has handled a gallery or camera image. The cropped
        // result is then read in the INTENT_IMAGE_CROPED branch of onActivityResult.
        CropImageActivity.launch(this, newPath);
    }

    @Override
    public void uploadUserImageSuccess(UploadUserAvatarData data, String path) {
        //上传图片成功后，代表有图片地址了
        try {
            // A null response or an empty img URL counts as a failed upload. Otherwise the img and
            // thumb URLs, together with the local path, go to updateAvatar, whose outcome comes
            // back through updateAvatarSuccess or updateAvatarError.
            if (data == null || TextUtils.isEmpty(data.getImg())) {
                Toaster.show(R.string.upload_avatar_failed);
            } else {
                presenter.updateAvatar(data.getImg(), data.getThumb(), path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while starting the avatar update shows the same failure toast as
            // a rejected upload.
            Toaster.show(R.string.upload_avatar_failed);
        }
    }

    @Override
    public void uploadUserImageError(ApiException e) {
        // The ApiException is not inspected, so every upload error shows the same generic toast.
        Toaster.show(R.string.upload_avatar_failed);
    }

    @Override
    public void updateAvatarSuccess(String avatarUrl, String localPath) {
        //主人数量为0时跳转到添加布丁页面，否则直接进入主页
        if (AccountUtil.getMasterCount() == 0) {
            PreAddPuddingActivity.launch(this, true);
        } else {
            HomePageActivity.launch(this);
        }
        // Closing this screen after navigating keeps the back button from returning to the avatar
        // step.
        finish();
    }

    @Override
    public void updateAvatarError(ApiException e) {
        // As with upload errors, the ApiException details are not shown.
        Toaster.show(R.string.upload_avatar_failed);
    }

    /**
     * A single handler serves all three bound views, and the generated view binder sends every
     * click here.
     */
    @OnClick({R.id.civ_head, R.id.tv_upload, R.id.tv_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_head:
                // A fresh dialog is built on each avatar tap, with one listener for the gallery
                // and one for the camera.
                UploadAvatarDialog uploadAvatarDialog = new UploadAvatarDialog(UploadHeadActivity.this);
                uploadAvatarDialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //从相册入口选择图片
                        IntentUtil.startToMediaActivity(UploadHeadActivity.this);
                    }
                });
                uploadAvatarDialog.setFromCameraListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //从拍照入口选择图片
                        photoFile = FileUtil.getNewPhotoFile();
                        IntentUtil.startToCameraActivity(UploadHeadActivity.this, photoFile);
                    }
                });
                uploadAvatarDialog.show();
                break;
            // Skipping uses the same navigation and finish as a successful avatar update, but no
            // image is uploaded.
            case R.id.tv_skip:
                //主人数量为0时跳转到添加布丁页面，否则直接进入主页
                if (AccountUtil.getMasterCount() == 0) {
                    PreAddPuddingActivity.launch(this, true);
                } else {
                    HomePageActivity.launch(this);
                }
                finish();
                break;
            case R.id.tv_upload:
                // Does nothing until a crop result has set avatarPath, which also matches the
                // button being disabled until then.
                if (!TextUtils.isEmpty(avatarPath)) {
                    presenter.uploadAvatar(avatarPath);
                }
                break;
            default:
                break;
        }

    }
}
