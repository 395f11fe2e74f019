/*
 * Settings screen for family dynamics: one switch turns the feature on or off, one switch turns
 * its push on or off, and two rows pick face-track mode "1" or "2". On create it asks the
 * presenter to fetch settings from the server, then fills the views from the presenter's cached
 * entity. A click only sends a value with a type key ("ft" for the face-track mode, "ap" for push)
 * through setFamilyDynamicsState; the views change only when the presenter calls back
 * onSetFamilyDynamicsSuccess, which also writes the new value into the cached entity. A failure
 * either shows an error toast or opens an update dialog.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.dynamics.entity.FamilyDynamicsTrackEntity;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.dialog.UpdateMasterDialog;
import com.minonix.wonderfull.puddingplus.dynamics.presenter.FamilyDynamicsSettingActivityPresenter;
import com.minonix.wonderfull.puddingplus.dynamics.presenter.FamilyDynamicsSettingActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.dynamics.ui.view.FamilyDynamicsSettingView;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

public class FamilyDynamicsSettingActivity extends PlusBaseActivity implements FamilyDynamicsSettingView
{
    public static void launch(Context context) {
        Intent intent = new Intent(context, FamilyDynamicsSettingActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.root_view)
    LinearLayout rootView;
    @Bind(R.id.root_container)
    LinearLayout              rootContainer;
    @Bind(R.id.scrollView)
    ScrollView                scrollView;
    @Bind(R.id.enable_family_dynamics_tv)
    TextView                  enableFamilyDynamicsTv;
    @Bind(R.id.switch_enable_family_dynamics)
    ImageView                 mSwitchEnableFamilyDynamics;
    @Bind(R.id.enable_dynamics_push_tv)
    TextView                  enableDynamicsPushTv;
    @Bind(R.id.switch_enable_dynamics_push)
    ImageView                 mSwitchEnableDynamicsPush;
    /**
     * mSettingRl2 and mSettingLine2 are visible only while face tracking is on; both bindViews and
     * the success callback toggle them together.
     */
    @Bind(R.id.setting_rl2)
    RelativeLayout            mSettingRl2;
    @Bind(R.id.dynamics_mode_tv)
    TextView                  dynamicsModeTv;
    @Bind(R.id.dynamics_mode_iv1)
    ImageView                 mPicMode;
    @Bind(R.id.setting_ll31)
    LinearLayout              mSettingLl1;
    @Bind(R.id.dynamics_mode_iv2)
    ImageView                 mVideoMode;
    @Bind(R.id.setting_ll32)
    LinearLayout              mSettingLl2;
    @Bind(R.id.setting_rl3)
    RelativeLayout            mSettingRl3;
    @Bind(R.id.setting_lin2)
    View                      mSettingLine2;


    private FamilyDynamicsSettingActivityPresenter presenter;
    private UpdateMasterDialog                     updateMasterDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter must already be set by attachPresenter when these calls run; any exception,
        // including a NullPointerException from a missing presenter, is only printed and the
        // screen stays as inflated.
        try {
            initTitle();
            presenter.getFamilyDynamicsTrackEntityFromServer();
            // bindViews reads whatever the cache holds right after the fetch is requested; when
            // the cache is still null it changes nothing.
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected int getLayoutResID() {
        return R.layout.act_setting_family_dynamics;
    }

    @Override protected void attachPresenter() {
        presenter = new FamilyDynamicsSettingActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void bindViews() {
        FamilyDynamicsTrackEntity entity = presenter.getFamilyDynamicsTrackEntityCache();
        if (entity != null) {
            // Any faceTrack other than "0", null included, counts as on; for example "2" gives
            // isOn true, shows the mode rows and selects the mVideoMode image.
            boolean isOn = !"0".equals(entity.getFaceTrack());
            mSwitchEnableFamilyDynamics.setSelected(isOn);
            if (isOn) {
                mSettingRl2.setVisibility(View.VISIBLE);
                mSettingLine2.setVisibility(View.VISIBLE);
                boolean isPushOn = "1".equals(entity.getUserPush());
                mSwitchEnableDynamicsPush.setSelected(isPushOn);
                // When tracking is on but the value is neither "1" nor "2", both mode images keep
                // the drawables from the layout.
                if ("1".equals(entity.getFaceTrack())) {
                    mPicMode.setImageResource(R.drawable.setting_on_choose);
                    mVideoMode.setImageResource(R.drawable.setting_on_unchoose);
                } else if ("2".equals(entity.getFaceTrack())) {
                    mPicMode.setImageResource(R.drawable.setting_on_unchoose);
                    mVideoMode.setImageResource(R.drawable.setting_on_choose);
                }
            } else {
                mSettingRl2.setVisibility(View.GONE);
                mSettingLine2.setVisibility(View.GONE);
            }
        }
    }

    private void initTitle() {
        setActionBarTitle(R.string.title_setting_family_dynamics);
    }

    @Override
    public void onSetFamilyDynamicsSuccess(String state, String type) {
        FamilyDynamicsTrackEntity entity = presenter.getFamilyDynamicsTrackEntityCache();
        // The type is compared ignoring case; any type other than "ft", such as "ap", takes the
        // push branch below.
        if ("ft".equalsIgnoreCase(type)) {
            boolean isOn = !"0".equals(state);
            mSwitchEnableFamilyDynamics.setSelected(isOn);
            if (isOn) {
                mSettingRl2.setVisibility(View.VISIBLE);
                mSettingLine2.setVisibility(View.VISIBLE);
            } else {
                mSettingRl2.setVisibility(View.GONE);
                mSettingLine2.setVisibility(View.GONE);
            }
            // The cached faceTrack is updated so that the next tap on the main switch reads the
            // new mode.
            if (entity != null) {
                entity.setFaceTrack(state);
                // The push switch is refreshed from the cache, since turning tracking on makes the
                // row holding it visible again.
                isOn = "1".equals(entity.getUserPush());
                mSwitchEnableDynamicsPush.setSelected(isOn);
            }
            // State "0" leaves both mode images untouched, so turning the feature back on later
            // keeps the last chosen mode displayed.
            if ("1".equals(state)) {
                mPicMode.setImageResource(R.drawable.setting_on_choose);
                mVideoMode.setImageResource(R.drawable.setting_on_unchoose);
            } else if ("2".equals(state)) {
                mPicMode.setImageResource(R.drawable.setting_on_unchoose);
                mVideoMode.setImageResource(R.drawable.setting_on_choose);
            }
        }
        else {
            mSwitchEnableDynamicsPush.setSelected("1".equals(state));
            if (entity != null)
            {
                entity.setUserPush(state);
            }
        }

        Toaster.show(R.string.operate_success);
        // Static flag read elsewhere so the home page refreshes after any change made here.
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        // Writes the updated entity back; when the cache was null, null is stored again.
        presenter.setFamilyDynamicsTrackEntityCache(entity);
    }

    @Override
    public void onSetFamilyDynamicsFailed(ApiException e) {
        // Error code -558 opens the update dialog; any other code shows its mapped message, or a
        // generic failure toast when no message is mapped.
        if (-558 == e.getErrorCode()) {
            onMasterUpdateRequired();
        } else {
            String tips = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(tips)) {
                Toaster.show(R.string.operate_fail);
            } else {
                Toaster.show(tips);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onMasterUpdateRequired()
    {
        showUpdateMasterDialog();
    }

    private void showUpdateMasterDialog() {
        // A dialog already on screen is left alone, so repeated failures do not stack dialogs; one
        // that exists but is hidden is cancelled and replaced.
        if (updateMasterDialog == null || !updateMasterDialog.isShowing()) {
            if (updateMasterDialog != null) {
                updateMasterDialog.cancel();
                updateMasterDialog = null;
            }
            String msg = getString(R.string.family_dynamics_update_master_info);
            updateMasterDialog = new UpdateMasterDialog(this);
            updateMasterDialog.setMessageGravity(Gravity.LEFT);
            updateMasterDialog.setTitle(R.string.family_dynamics_update_master_title);
            updateMasterDialog.setMessage(msg);
            updateMasterDialog.setCancel(R.string.butn_cancel, null);
            updateMasterDialog.setConfirm(R.string.btn_now_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onUpdateMasterConfirmed();
                }
            });
            updateMasterDialog.show();
        }
    }

    private void onUpdateMasterConfirmed() {

    }

    @OnClick({ R.id.switch_enable_family_dynamics, R.id.switch_enable_dynamics_push, R.id.setting_ll31,
            R.id.setting_ll32 }) public void onViewClick(View view) {
        String opValue ;
        switch (view.getId()) {
            // When the switch is on, "0" is sent. When it is off, the cached mode is resent, with
            // "0" mapped to "1": a cached "2" sends "2", restoring the earlier mode, while a
            // cached "0" sends "1".
            case R.id.switch_enable_family_dynamics:
                String ft = "";
                if (mSwitchEnableFamilyDynamics.isSelected()) {
                    ft = "0";                              // 关闭
                }
                else {
                    FamilyDynamicsTrackEntity entity = presenter.getFamilyDynamicsTrackEntityCache();
                    if (entity != null)
                        ft = entity.getFaceTrack();
                    if ("0".equalsIgnoreCase(ft))       // 如果当前状态是关闭，则打开
                        ft = "1";
                }
                presenter.setFamilyDynamicsState(ft, "ft");
                break;
            case R.id.switch_enable_dynamics_push:
                // Push sends the opposite of the switch's current selection: selected sends "0",
                // unselected sends "1".
                opValue = "1";
                if (mSwitchEnableDynamicsPush.isSelected()) {
                    opValue = "0";
                }
                presenter.setFamilyDynamicsState(opValue, "ap");
                break;
            // The mode rows send fixed values under "ft"; because any value but "0" counts as on,
            // picking a mode also shows the mode rows in the success callback.
            case R.id.setting_ll31:
                presenter.setFamilyDynamicsState("1", "ft");
                break;
            case R.id.setting_ll32:
                presenter.setFamilyDynamicsState("2", "ft");
                break;
            default:
                break;
        }
    }
}
