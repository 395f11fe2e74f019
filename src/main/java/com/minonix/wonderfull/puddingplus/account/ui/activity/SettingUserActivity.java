/*
 * Shows and edits the signed-in user's profile: name, phone and avatar, filled from stored login
 * data when the screen is built. Taps on the rows arrive through onViewClick and open a name
 * dialog, an avatar-source dialog, or the password and phone screens. An avatar change runs as a
 * chain of callbacks: a gallery or camera result goes to the presenter, showCropImageActivity
 * opens the crop screen for a given path, and the cropped path is uploaded. On upload success the
 * returned URLs go to updateAvatar, and on that success the guardian record gets the new image
 * URL. Leaving by save or back sends the shown name and the stored phone to the guardian
 * presenter.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.account.presenter.SettingUserActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.SettingUserActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdateGuardianInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdateGuardianInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.SettingUserActivityView;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdateInfoView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.CropImageActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.UploadAvatarDialog;
import com.minonix.wonderfull.puddingplus.member.ui.dialog.InputDialog;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 用户设置act.
 */
public class SettingUserActivity extends PlusBaseActivity 
	implements SettingUserActivityView, UpdateInfoView {
	public static final String TAG = SettingUserActivity.class.getSimpleName();
	private static String tagPrefix = "AlexMoor"; 
	/**
	 * This is a shared action bar helper; initView points its title and left-button views at this
	 * layout before it sets the text and the back handler.
	 */
	WActionBar actionBar = WActionBar.getInstance();
	@Bind(R.id.ll_photo) View layoutAvatar;
	@Bind(R.id.layout_user_name) View layoutName;
	@Bind(R.id.layout_update_phone) View layoutUpdatePhone;
	@Bind(R.id.layout_update_pwd) View layoutUpdatePwd;
	@Bind(R.id.avatar) CircleImageView mImAvatar;
	@Bind(R.id.user_name) TextView mName;
	@Bind(R.id.phone) TextView mPhone;

	/**
	 * Set in attachPresenter and cleared in detachPresenter; name updates, image handling, uploads
	 * and avatar updates all go through it.
	 */
	private SettingUserActivityPresenter presenter;
	private UploadAvatarDialog avatarDialog;
	private InputDialog inputDialog;
	/**
	 * The target file for a camera capture. It is created when the camera option is chosen and
	 * handed to the presenter when the camera result returns.
	 */
	private File photoFile;
	/**
	 * The local path that updateAvatarSuccess last reported; updateSuccess deletes this file once
	 * a guardian update succeeds.
	 */
	private String avatarPath;
	/**
	 * Read once in initView; its phone is sent with the guardian info update on save and on back.
	 */
	private LoginData loginData;
	/**
	 * Built with this activity passed as its view, for updating the guardian's name and image.
	 */
	private UpdateGuardianInfoPresenter guardianPresenter;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, SettingUserActivity.class));
	}

	public static void launch(Context context, int mode) {
		Intent intent = new Intent(context, SettingUserActivity.class);
		intent.putExtra("mode", mode);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bind must come before initView, because initView writes into the bound name, phone and
		// avatar views.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.act_setting_user;
	}

	@Override protected void attachPresenter() {
		presenter = new SettingUserActivityPresenterImpl(this);
		presenter.attachView(this);
		guardianPresenter = new UpdateGuardianInfoPresenterImpl(this, this);
	}

	@Override protected void detachPresenter() {
		presenter.detachView();
		presenter = null;
	}

	private void initView() {
		actionBar.tv = (TextView) findViewById(R.id.title);
		actionBar.iv = (ImageView) findViewById(R.id.butn_left);
		actionBar.setTitleText(R.string.title_user_setting);
		actionBar.setTitleLeft(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(tagPrefix + ":::" + TAG, "back click");
                finish();
            }
        });

        // loginData keeps the copy whose phone is sent later. The second read only fills the
        // fields, and when it is null the name, phone and avatar views are left untouched.
        loginData = SerialUtil.readLoginData();
        LoginData data = SerialUtil.readLoginData();
        if (data != null) {
            mName.setText(data.getName());
            mPhone.setText(data.getPhone());
			PlusUtil.showUserHeadImage(mImAvatar);
        }
    }

    private void showNameDialog() {
        // The name on screen is captured as the baseline, so saving an unchanged name sends no
        // request.
        final String oldName = mName.getText().toString();
        // A new dialog is built each time and kept in inputDialog so that onDestroy can dismiss
        // it.
        inputDialog = new InputDialog(this);
        inputDialog.setTitle(R.string.title_update_name);
        inputDialog.setHint(R.string.user_name_dialog_hint);
        inputDialog.setInput(oldName);
        inputDialog.setConfirm(R.string.butn_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String inputText = inputDialog.getInputText();
                // Text made only of spaces counts as empty and shows the name-required toast.
                // Otherwise the trimmed text is compared with the old name, so "  Ann " against
                // "Ann" sends nothing.
                if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText.trim())) {
                    final String newName = inputText.trim();
                    if (!TextUtils.equals(oldName, newName)) {
                        updateUserName(newName);
                    }
                } else {
                    Toaster.show(R.string.name_can_not_null);
                }
            }
        });
        inputDialog.setCancel(R.string.butn_cancel, null);
        // The dialog is not shown while the activity is finishing or while it is already up.
        if (!this.isFinishing() && !inputDialog.isShowing()) {
            inputDialog.show();
        }
    }

    protected void updateUserName(String newName) {
        if (!TextUtils.isEmpty(newName)) {
            presenter.updateUserName(newName);
        }
    }

    /**
     * Decodes a drawable resource and writes it as a full-quality JPEG to a new photo file.
     * Returns that file's absolute path, or null when opening or writing the file throws. The
     * delete option uses it so that the default profile image can be uploaded as a file.
     */
    public static String resourceToUri(Context context,int id){
        Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(),id);
        String path=FileUtil.getNewPhotoFile().getAbsolutePath();
        Log.d(TAG, path + ":::path");
        try {
            FileOutputStream iStrem =new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,iStrem);
            iStrem.flush();
            iStrem.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            path=null;
        } catch (IOException e) {
            e.printStackTrace();
            path=null;
        }
        return path;
    }

    private void showAvatarDialog() {
        // Kept in avatarDialog so that onDestroy can dismiss it if it is still showing.
        avatarDialog = new UploadAvatarDialog(this);
        avatarDialog.setFromDeleteListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                presenter.uploadAvatar(resourceToUri(SettingUserActivity.this, R.drawable.profile_square));
            }
        });
        avatarDialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                IntentUtil.startToMediaActivity(SettingUserActivity.this);
            }
        });
        avatarDialog.setFromCameraListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // A fresh file is made for each capture and kept in photoFile, because
                // onActivityResult passes photoFile, not the returned intent, to the presenter.
                photoFile = FileUtil.getNewPhotoFile();
                IntentUtil.startToCameraActivity(SettingUserActivity.this, photoFile);
            }
        });
        if (!this.isFinishing() && !avatarDialog.isShowing()) {
            avatarDialog.show();
        }
	}

    private void submitAvatar(String avatarUrl, String thumbUrl, String path) {
        presenter.updateAvatar(avatarUrl, thumbUrl, path);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Dialogs still showing when the activity is destroyed are dismissed so they do not
		// outlive its window.
		if (inputDialog != null && inputDialog.isShowing()) {
			inputDialog.dismiss();
			inputDialog = null;
		}

        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
            avatarDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception raised while handling the result is caught and printed, so a bad result
        // leaves the screen as it was.
        try {
            // 201: gallery pick, 200: camera capture, 202: cropped image
            if (requestCode == IntentUtil.INTENT_IMAGE_MEDIA && data != null) {
                presenter.dealImageMedia(data);
            } else if (requestCode == IntentUtil.INTENT_IMAGE_CAMERA) {
                presenter.dealImageCamera(photoFile);
            } else if (requestCode == IntentUtil.INTENT_IMAGE_CROPED && data != null) {
                // The crop screen returns its output path under EXTRA_IMAGE, and that path is
                // uploaded as is.
                String imgPath = data.getStringExtra("EXTRA_IMAGE");
                Log.d(TAG, imgPath + ":::imgpath");
                presenter.uploadAvatar(imgPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Only the shown text changes here; the save button later sends whatever name is on screen.
	 */
	@Override public void updateUserNameSuccess(String newName) {
		mName.setText(newName);
	}

	/**
	 * A known server error code shows its mapped message. A null exception, or a code with no
	 * message, falls back to the generic update-failed text.
	 */
	@Override public void updateUserNameError(ApiException e) {
        if (e != null) {
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(errorMsg)) {
                Toaster.show(R.string.update_failed);
            } else {
                Toaster.show(errorMsg);
            }
        } else {
            Toaster.show(R.string.update_failed);
        }
    }

    @Override
    public void showCropImageActivity(String imgPath) {
        CropImageActivity.launch(this, imgPath);
    }

    @Override
    public void uploadUserImageSuccess(UploadUserAvatarData avatarData, String localPath) {
        try {
            // An upload counts as a success only when an image URL came back. With it, the image
            // URL, the thumbnail URL and the local path go on to updateAvatar.
            if (avatarData == null || TextUtils.isEmpty(avatarData.getImg())) {
                Toaster.show(R.string.upload_avatar_failed);
                return;
            }
            submitAvatar(avatarData.getImg(), avatarData.getThumb(), localPath);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.show(R.string.upload_avatar_failed);
        }
        getApplicationContext().deleteFile("path");
    }

    @Override
    public void uploadUserImageError(ApiException e) {
        Toaster.show(R.string.upload_avatar_failed);
    }

    /**
     * Keeps the local path for updateSuccess to delete and refreshes the header image. It then
     * sends the new avatar URL, with the current master id and the stored phone, to the guardian
     * presenter.
     */
    @Override public void updateAvatarSuccess(String avatarUrl, String localPath) {
        this.avatarPath = localPath;
		PlusUtil.showUserHeadImage(mImAvatar);
		guardianPresenter.
				updateGuardianImg(AccountUtil.getCurrentMasterId(), 
						SerialUtil.readLoginData().getPhone(), avatarUrl);
		Toaster.show(R.string.update_avatar_succeed);
	}

	@Override public void updateAvatarError(ApiException e) {
        Toaster.show(R.string.update_avatar_failed);
    }

	@OnClick({
		R.id.ll_photo, 
	    R.id.layout_user_name, 
	    R.id.layout_update_pwd,
	    R.id.layout_update_phone,
		R.id.btn_save
	})
	public void onViewClick(View v) {
		// The name and avatar rows open dialogs; the password and phone rows open their own
		// screens.
		switch (v.getId()) {
        case R.id.ll_photo: {
            showAvatarDialog();
            break;
        }
        case R.id.layout_user_name: {
            showNameDialog();
            break;
        }
        case R.id.butn_left: {
            finish();
            break;
        }
        case R.id.layout_update_pwd: {
            UpdatePasswordActivity.launch(this);
            break;
        }
		case R.id.layout_update_phone: {
			UpdatePhoneActivity.launch(this);
			break;
		}
		case R.id.btn_save: {
			// Sends the phone loaded at start and the name currently shown, then closes without
			// waiting for the reply.
			guardianPresenter.updateGuardianInfo(
				loginData.getPhone(), mName.getText().toString());
			finish();
			break;
		}
		}
	}
	@Override
	public void onBackPressed () {
		// Back sends the same guardian update as the save button before the default back handling
		// closes the screen.
		guardianPresenter.updateGuardianInfo(
				loginData.getPhone(), mName.getText().toString());
		super.onBackPressed();
	}

	@Override
	public void updateSuccess() {
		// Runs after a guardian update succeeds. If an avatar was set, the local file at
		// avatarPath is deleted, and whether it exists is logged before and after.
		if (null != avatarPath) {
			try {
				File f = new File(avatarPath);
				Log.d(TAG, "file exist before::" + f.exists());
				f.delete();
				Log.d(TAG, "file exist after::" + f.exists());
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "삭제 실패");
			}
		}
	}
	@Override
	public void updateFail (String error) {
		// Every guardian update failure shows the same not-saved toast; the error text is not
		// shown.
		Toaster.show(R.string.not_saved);
	}
}
