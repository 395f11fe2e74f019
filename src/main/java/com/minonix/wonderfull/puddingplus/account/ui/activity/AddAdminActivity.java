/*
 * Runs a registration screen where the user sets a display name and an avatar and picks one of two
 * roles before moving on to AddSeniorActivity. init fills in the name and photo from the stored
 * LoginData. Name edits go through an InputDialog to userPresenter. Avatar changes go from gallery
 * or camera to crop, upload and updateAvatar, carried through onActivityResult and the view
 * callbacks. Tapping btn_next shows a progress view the user cannot cancel, renames the current
 * master, and asks guardianPresenter to update the guardian image and info. updateSuccess or
 * updateFail closes that progress view; only updateSuccess moves on, and the back key just shows a
 * tip.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.presenter.SettingUserActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.SettingUserActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdateGuardianInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdateGuardianInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterView;
import com.minonix.wonderfull.puddingplus.account.ui.view.SettingUserActivityView;
import com.minonix.wonderfull.puddingplus.account.ui.view.UpdateInfoView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.UpdateMasterNameReq;
import com.minonix.wonderfull.puddingplus.bean.UploadUserAvatarData;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.CropImageActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.common.dialog.UploadAvatarDialog;
import com.minonix.wonderfull.puddingplus.member.ui.dialog.InputDialog;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModel;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModelImpl;
import com.minonix.wonderfull.puddingplus.utils.PlusUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class AddAdminActivity extends PlusBaseActivity implements RegisterView, SettingUserActivityView, UpdateInfoView {

	private static String logTag = AddAdminActivity.class.getSimpleName();
    private static String sampleValue = "AlexMorgan";

	private UpdateGuardianInfoPresenter guardianPresenter;
	/**
	 * This is read once in init, and btn_next and registerSuccess reuse this snapshot for the
	 * phone and avatar values.
	 */
	LoginData loginData;

	@Bind(R.id.btn_bohoza) TextView btn_bohoza;
	@Bind(R.id.btn_doumi) TextView btn_doumi;
	@Bind(R.id.btn_next) Button btn_next;
	@Bind(R.id.btn_photo) View btn_photo;

	private SettingUserActivityPresenter userPresenter;
	private SettingModel settingModel;
	private InputDialog nameDialog;
	private UploadAvatarDialog avatarDialog;
	@Bind(R.id.iv_photo) CircleImageView iv_photo;
	/**
	 * Set each time the camera option is picked, then handed to dealImageCamera when the camera
	 * result returns; it stays null if the camera was never chosen.
	 */
	private File photoFile;
	private ProgressView progressView;
	private String inputName;
	@Bind(R.id.tv_name) TextView tv_name;

	/**
	 * Holds "1" after btn_bohoza is tapped and "2" after btn_doumi, and starts as "1".
	 */
	private String selectedType = "1";

	public static void launch(Context context){
		Intent i = new Intent(context, AddAdminActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before init, because init writes into iv_photo, tv_name and btn_next.
		ButterKnife.bind(this);
		init();
	}

	@Override
	public void onBackPressed() {
		Toaster.show(R.string.dasom_register_tip);
	}

	public void init(){
		progressView = new ProgressView(this);
        progressView.setCancelable(false);

        loginData = SerialUtil.readLoginData();
        // Null and empty are treated the same, so an empty stored avatar leaves the default image
        // in place.
        if(loginData.getAvatar() != null && !"".equals(loginData.getAvatar())){
            Glide.with(this).load(loginData.getAvatar()).into(iv_photo);
        }
        if(loginData.getName() != null && !"".equals(loginData.getName())) {
            tv_name.setText(loginData.getName());
            // btn_next gets the active red background only when a stored name exists;
            // updateUserNameSuccess does the same later.
            btn_next.setBackground(getDrawable(R.drawable.bg_radius_red_btn_active));
        }

	}

	@Override protected int getLayoutResID() {
		return R.layout.activity_add_admin;
	}

	/**
	 * Both presenters get this activity as their view, and only userPresenter is attached through
	 * attachView.
	 */
	@Override protected void attachPresenter() {
		settingModel = new SettingModelImpl(this);
		userPresenter = new SettingUserActivityPresenterImpl(this);
		userPresenter.attachView(this);

		guardianPresenter = new UpdateGuardianInfoPresenterImpl(this, this);
	}

	@Override protected void detachPresenter() {
		// Only userPresenter is detached and cleared, while guardianPresenter keeps its reference
		// to this view.
		userPresenter.detachView();
		userPresenter = null;
	}

	private void showNameDialog() {
		// The name is captured before the dialog opens, so saving an unchanged name sends no
		// request.
		final String currentName = tv_name.getText().toString();
		nameDialog = new InputDialog(this);
		nameDialog.setTitle(R.string.title_update_name);
		nameDialog.setHint(R.string.user_name_dialog_hint);
		nameDialog.setInput(currentName);
		nameDialog.setConfirm(R.string.butn_save, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				inputName = nameDialog.getInputText();

				// A blank entry shows a toast; otherwise the name is trimmed, so "ab " is sent as
				// "ab" only if it differs from the current text.
				if (TextUtils.isEmpty(inputName) || TextUtils.isEmpty(inputName.trim())) {
					Toaster.show(R.string.name_can_not_null);
				} else {
					inputName = inputName.trim();
					if (!TextUtils.equals(currentName, inputName)) {
						updateUserName(inputName);
					}
				}
			}
		});
		nameDialog.setCancel(R.string.butn_cancel, null);
		// Skips showing while the activity is finishing or the dialog is already up, which avoids
		// a duplicate dialog.
		if (!isFinishing() && !nameDialog.isShowing()) {
			nameDialog.show();
		}
	}

	/**
	 * The result comes back through updateUserNameSuccess or updateUserNameError.
	 */
	protected void updateUserName(String inputName) {
		if (!TextUtils.isEmpty(inputName)) {
			userPresenter.updateUserName(inputName);
		}
	}

	/**
	 * The gallery option returns as INTENT_IMAGE_MEDIA and the camera option as
	 * INTENT_IMAGE_CAMERA in onActivityResult.
	 */
	private void showAvatarDialog() {
		avatarDialog = new UploadAvatarDialog(this);
		avatarDialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				IntentUtil.startToMediaActivity(AddAdminActivity.this);
			}
		});

		avatarDialog.setFromCameraListener(new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				// A new target file is made for each capture, so onActivityResult always works on
				// the latest photoFile.
				photoFile = FileUtil.getNewPhotoFile();
				IntentUtil.startToCameraActivity(AddAdminActivity.this, photoFile);
			}
		});

		if (!isFinishing() && !avatarDialog.isShowing()) {
			avatarDialog.show();
		}
	}

	private void updateAvatar(String avatarURL, String avatarThumbURL, String path) {
		userPresenter.updateAvatar(avatarURL, avatarThumbURL, path);
	}


	/**
	 * Exactly one of the two boxes gets the active background and red text, and the other gets the
	 * inactive style.
	 */
	private void selectBox(Boolean isBohoza){
		if(isBohoza){
			btn_bohoza.setBackgroundResource(R.drawable.box_active);
			btn_doumi.setBackgroundResource(R.drawable.box_inactive);

			btn_bohoza.setTextColor(getResources().getColor(R.color.dasom_main_red));
			btn_doumi.setTextColor(getResources().getColor(R.color.dasom_inactive_text));
		}else{
			btn_bohoza.setBackgroundResource(R.drawable.box_inactive);
			btn_doumi.setBackgroundResource(R.drawable.box_active);

			btn_bohoza.setTextColor(getResources().getColor(R.color.dasom_inactive_text));
			btn_doumi.setTextColor(getResources().getColor(R.color.dasom_main_red));
		}


	}

	@OnClick({R.id.tv_name, R.id.btn_next, R.id.btn_photo, R.id.btn_bohoza, R.id.btn_doumi})
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.tv_name:
				showNameDialog();
				break;
			case R.id.btn_next:
				// This may be null, in which case updateMasterName returns without sending
				// anything.
				MasterDetail masterDetail = AccountUtil.getCurrentMaster();

				// The progress view is not cancelable, so it stays until updateSuccess or
				// updateFail dismisses it, or the empty-name check below does.
				if(!progressView.isShowing()) progressView.show();

				if(("").equals(tv_name.getText())){
					if(progressView.isShowing()) progressView.dismiss();
					Toaster.show(R.string.name_can_not_null);
				}else {
					// Renames the master to a fixed name, not the user's input; the result is only
					// logged.
					updateMasterName(masterDetail, "다솜이");

					WLog.d(logTag, "시리얼 : " + AccountUtil.getCurrentMasterId() + ", 전화번호 : " + loginData.getPhone() + ", 사진 : " + loginData.getAvatar());

					// The image and info requests are sent one after the other without waiting for
					// the rename; the screen moves on only when guardianPresenter calls
					// updateSuccess.
					guardianPresenter.updateGuardianImg(AccountUtil.getCurrentMasterId(),
							loginData.getPhone(),
							loginData.getAvatar());

					guardianPresenter.updateGuardianInfo(loginData.getPhone(), tv_name.getText().toString());
				}

				break;
			case R.id.btn_photo:
				showAvatarDialog();
				break;
			case R.id.btn_bohoza:
				selectedType = "1";
				selectBox(true);
				break;
			case R.id.btn_doumi:
				selectedType = "2";
				selectBox(false);
				break;
		}
	}

	public void updateMasterNameSuccess() {
		WLog.d(logTag, "다솜이 이름 변경 성공");
	}

	public void updateMasterNameError(ApiException apiException) {
		WLog.d(logTag, "다솜이 이름 변경 실패");
	}

	public void updateMasterName(final MasterDetail masterDetail, final String inputName) {
		// Returns with no request for a null master or an empty name.
		if (masterDetail == null || TextUtils.isEmpty(inputName)) {
			return;
		}
		final UpdateMasterNameReq param = new UpdateMasterNameReq();
		param.setMainctl(masterDetail.getId());
		param.setNewname(inputName);
		settingModel.updateMasterRemark(param, new CommonResponseCallback.Listener<Object>() {
			@Override public void onResponse(BaseResponse<Object> response) {
				// On success the name is changed locally, saved through AccountUtil and broadcast
				// before the success hook runs.
				masterDetail.setName(inputName);

				AccountUtil.setMasterDetail(masterDetail);

				IntentUtil.sendReceiverChangeMasterName();
				updateMasterNameSuccess();

			}
		}, new CommonResponseCallback.ErrorListener() {
			@Override public void onErrorResponse(Throwable error) {
				// Errors are turned into an ApiException and only logged by updateMasterNameError.
				ApiException apiException = ApiUtil.getApiException(error);
				updateMasterNameError(apiException);
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override protected void onDestroy() {
		super.onDestroy();
		// Each dialog is dismissed and cleared only if it is still showing.
		if (nameDialog != null && nameDialog.isShowing()) {
			nameDialog.dismiss();
			nameDialog = null;
		}
		if (avatarDialog != null && avatarDialog.isShowing()) {
			avatarDialog.dismiss();
			avatarDialog = null;
		}
	}

	@SuppressWarnings("deprecation")
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == IntentUtil.INTENT_IMAGE_MEDIA && data != null) {
				this.userPresenter.dealImageMedia(data);
			} else if (requestCode == IntentUtil.INTENT_IMAGE_CAMERA) {
				this.userPresenter.dealImageCamera(photoFile);
			} else if (requestCode == IntentUtil.INTENT_IMAGE_CROPED && data != null) {
				String editPath = data.getStringExtra("EXTRA_IMAGE");
				this.userPresenter.uploadAvatar(editPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateUserNameSuccess(String inputName) {
		tv_name.setText(inputName);
		btn_next.setBackground(getDrawable(R.drawable.bg_radius_red_btn_active));
	}

	@Override
	public void updateUserNameError(ApiException apiException) {
		if (apiException != null) {
			String errMsg = ErrorCodeData.getErrorMsg(apiException.getErrorCode());
			if (TextUtils.isEmpty(errMsg)) {
				Toaster.show(R.string.update_failed);
			} else {
				Toaster.show(errMsg);
			}
		} else {
			Toaster.show(R.string.update_failed);
		}
	}

	@Override public void showCropImageActivity(String editPath) {
		// The cropped image comes back to onActivityResult as INTENT_IMAGE_CROPED.
		CropImageActivity.launch(this, editPath);
	}

	@Override
	public void uploadUserImageSuccess(UploadUserAvatarData userAvatar, String path) {
		try {
			// Only a non-empty img URL leads to updateAvatar; the thumb value is passed on as it
			// is.
			if (userAvatar != null && !TextUtils.isEmpty(userAvatar.getImg())) {
				updateAvatar(userAvatar.getImg(), userAvatar.getThumb(), path);
			} else {
				Toaster.show(R.string.upload_avatar_failed);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toaster.show(R.string.upload_avatar_failed);
		}
	}

	@Override
	public void uploadUserImageError(ApiException apiException) {
		Toaster.show(R.string.upload_avatar_failed);
	}

	@Override public void updateAvatarSuccess(String avatarThumbUrl, String path) {
		WLog.d("이미지 avatarThumbUrl : " + avatarThumbUrl);
		WLog.d("이미지 path : " + path);
		// The default head image is set first, then the thumbnail URL is loaded over it.
		PlusUtil.showUserHeadImage(iv_photo);
		Glide.with(this).load(avatarThumbUrl).into(iv_photo);

		try {
			//delete image
			File f = new File(path);
			// Removes the local file that was uploaded; File.delete reports failure by returning
			// false, and the catch covers cases such as a null path, where new File throws.
			f.delete();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(logTag, "삭제 실패");
		}
	}

	@Override public void updateAvatarError(ApiException apiException) {
		Toaster.show(R.string.update_avatar_failed);
	}


	@Override
	public void registerSuccess(String code) {
		// The phone is read fresh from SerialUtil here, and the image update is sent only when the
		// stored avatar is non-empty; the code argument is not used.
		guardianPresenter.updateGuardianInfo(SerialUtil.readLoginData().getPhone(), tv_name.getText().toString());

		if(loginData.getAvatar() != null && !"".equals(loginData.getAvatar())) {
			guardianPresenter.updateGuardianImg(AccountUtil.getCurrentMasterId(),
					loginData.getPhone(),
					loginData.getAvatar());
		}
		Log.d(logTag," pudding device register success");

	}

	@Override
	public void registerFail(String code) {
		// The progress view is closed first, whatever the code. "1000" shows the already-admin
		// toast, "1007" is handled by calling registerSuccess("2000"), and any other code is only
		// logged.
		if(progressView.isShowing()) progressView.dismiss();
		switch (code){
			case "1000":
				Toaster.show(R.string.already_have_admin);
				break;

			case "1007":
				Log.d(logTag, "이미 가입된 회원입니다. code:1007");
				registerSuccess("2000");
				break;
		}

		Log.d(logTag, " pudding device register fail..." + code);

	}

	@Override
	public void updateSuccess() {
		if (progressView.isShowing()) progressView.dismiss();
		// Finishing after the launch keeps the back key from returning to this screen.
		AddSeniorActivity.launch(AddAdminActivity.this, "create", 1);
		finish();

		Log.d(logTag, " guardian Info upload success");
	}

	@Override
	public void updateFail(String code) {
		if (progressView.isShowing()) progressView.dismiss();
		// The activity stays open, so the user can tap btn_next again to retry.
		Toaster.show(R.string.not_saved);
		Log.d(logTag, " guardian Info upload failed..");
	}
}
