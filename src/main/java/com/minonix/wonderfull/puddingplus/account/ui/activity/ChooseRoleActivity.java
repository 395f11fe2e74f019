/*
 * Lets the user pick a family role during registration. Six preset images each upload a role
 * string from resources through the presenter. The "other" image opens a dialog for free text, and
 * the skip text moves on without uploading. The presenter reports back through uploadRoleSuccess,
 * which opens UploadHeadActivity, or uploadRoleError, which shows a toast. The presenter exists
 * only between attachPresenter and detachPresenter, so uploads are only issued in that window.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.ChooseRoleActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.ChooseRoleActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.ChooseRoleActivityView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.member.ui.dialog.InputDialog;

public class ChooseRoleActivity extends PlusBaseActivity implements ChooseRoleActivityView {

    @Bind(R.id.iv_role_yeye)
    ImageView ivRoleYeye;
    @Bind(R.id.iv_role_nainai)
    ImageView ivRoleNainai;
    @Bind(R.id.iv_role_laoye)
    ImageView ivRoleLaoye;
    @Bind(R.id.iv_role_laolao)
    ImageView ivRoleLaolao;
    @Bind(R.id.iv_role_other)
    ImageView ivRoleOther;
    @Bind(R.id.tv_role_skip)
    TextView tvRoleSkip;
    @Bind(R.id.iv_role_baba)
    ImageView ivRoleBaba;
    @Bind(R.id.iv_role_mama)
    ImageView ivRoleMama;
    /**
     * Created and attached in attachPresenter; set to null again in detachPresenter.
     */
    private ChooseRoleActivityPresenter presenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChooseRoleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.butn_regist);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_choose_role;
    }

    @Override
    protected void attachPresenter() {
        presenter = new ChooseRoleActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * Builds and shows the custom role input dialog.
     */
    private void showCustomRoleDialog() {
        final InputDialog dialog = new InputDialog(this);
        dialog.setTitle(R.string.role_custom);
        dialog.setHint(R.string.role_hint);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                // The input is trimmed first, so text made only of spaces counts as empty and only
                // shows a toast.
                String role = dialog.getInputText().trim();
                if (TextUtils.isEmpty(role)) {
                    Toaster.show(R.string.role_can_not_null);
                } else {
                    // The trimmed text is sent, for example " uncle " becomes "uncle".
                    presenter.uploadRole(role);
                }
            }
        });
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.show();
    }

    @Override
    public void uploadRoleSuccess(String role) {
        // The role argument is not used, and this screen is not finished, so going back from
        // UploadHeadActivity returns here.
        UploadHeadActivity.launch(this);
    }

    @Override
    public void uploadRoleError(ApiException e) {
        // The message comes from ErrorCodeData for the exception's error code. If the exception is
        // null or the code maps to an empty message, a fixed string resource is shown instead.
        if(e != null) {
            String res = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if(TextUtils.isEmpty(res)) {
                Toaster.show(R.string.sound_setting_error);
            } else {
                Toaster.show(res);
            }
        } else {
            Toaster.show(R.string.sound_setting_error);
        }
    }


    /**
     * Preset roles are sent as the text of string resources, so the uploaded value follows the
     * app's current resource strings. No role is sent for the skip text.
     */
    @OnClick({R.id.iv_role_baba, R.id.iv_role_mama, R.id.iv_role_yeye, R.id.iv_role_nainai, R.id.iv_role_laoye, R.id.iv_role_laolao, R.id.iv_role_other, R.id.tv_role_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_role_baba:
                presenter.uploadRole(getString(R.string.role_baba));
                break;
            case R.id.iv_role_mama:
                presenter.uploadRole(getString(R.string.role_mama));
                break;
            case R.id.iv_role_yeye:
                presenter.uploadRole(getString(R.string.role_yeye));
                break;
            case R.id.iv_role_nainai:
                presenter.uploadRole(getString(R.string.role_nainai));
                break;
            case R.id.iv_role_laoye:
                presenter.uploadRole(getString(R.string.role_laoye));
                break;
            case R.id.iv_role_laolao:
                presenter.uploadRole(getString(R.string.role_laolao));
                break;
            case R.id.iv_role_other:
                showCustomRoleDialog();
                break;
            case R.id.tv_role_skip:
                // Skipping sends a user with no masters to PreAddPuddingActivity, and any other
                // user to HomePageActivity. The screen is finished in both cases.
                if (AccountUtil.getMasterCount() == 0) {
                    PreAddPuddingActivity.launch(this, true);
                } else {
                    HomePageActivity.launch(this);
                }
                finish();
                break;
            default:
                break;
        }
    }

}
