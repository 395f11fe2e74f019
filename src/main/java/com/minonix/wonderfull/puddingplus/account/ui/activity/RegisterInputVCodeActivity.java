/*
 * Runs the phone sign-up screen: the user enters a phone number, password and SMS verification
 * code, can pick an area code, must tick both terms checkboxes, and then registers. Text watchers
 * keep the clear icons, the resend button and the register button in step with which fields are
 * filled. Clicks go through onViewClick to validation and then to RegisterActivityPresenter, which
 * reports back through the view callbacks. A sent code starts a 60-second countdown whose
 * ResendThread posts the seconds left to AuthCodeHandler on the main thread.
 * showRegisterSuccessActivity hands the phone and user id to RegisterDasomPresenter, whose success
 * closes the screen, and an SMS content observer fills the code field when a code arrives.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.observer.AutoGetCaptchaObserver;
import com.minonix.appcommon.util.AppCommonUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterDasomPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterDasomPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterActivityView;
import com.minonix.wonderfull.puddingplus.account.ui.view.RegisterView;
import com.minonix.wonderfull.puddingplus.area.ui.activity.AreaCodeActivity;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.web.ui.activity.MinonixWebViewActivity;

import java.lang.ref.WeakReference;

public class RegisterInputVCodeActivity extends PlusBaseActivity implements AutoGetCaptchaObserver.AutoCaptchaCallback ,RegisterActivityView ,RegisterView{
    //注册
    public static final int ERROR_CODE_GET_VC_CODE_OFFEN = -31;
    private static final String TAG = RegisterInputVCodeActivity.class.getSimpleName();
    /**
     * Intent key under which launch stores the phone number and onCreate reads it back to prefill
     * mPhone.
     */
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    @Bind(R.id.root_contenter)
    LinearLayout rootContenter;
    @Bind(R.id.phone)
    CustomEditText mPhone;
    @Bind(R.id.pwd)
    CustomEditText mPwd;
    @Bind(R.id.input_vcode)
    CustomEditText mInputVcode;
    @Bind(R.id.btn_resend_vcode)
    TextView mBtnResend;
    @Bind(R.id.user_secure)
    TextView userSecure;
    @Bind(R.id.butn_finish)
    TextView mBtnRegister;

    private TextWatcher phoneWatcher;
    private TextWatcher inputWatcher;

    /**
     * These flags record whether each field's clear icon is already showing. The show methods then
     * install the icon and its handler once per empty-to-filled change rather than on every
     * keystroke.
     */
    private boolean pwdClearShown;
    private boolean vcodeClearShown;
    private boolean phoneClearShown;


    private AutoGetCaptchaObserver captchaObserver;
    private AuthCodeHandler authCodeHandler;
    private ResendThread resendThread;
    /**
     * Counter shared between threads: startResendCountdown resets it to 0 on the main thread, and
     * ResendThread counts it up and stops once it passes 60.
     */
    private int resendCountdown = 0;
    private boolean passwordVisible;
    /**
     * When true, tapping register opens the go-to-login dialog instead of registering; any edit to
     * the phone field sets it back to false.
     */
    private boolean phoneRegistered;

    @Bind(R.id.area_code_layout)
    LinearLayout mAreaCodeLayout;
    @Bind(R.id.code_show_name)
    TextView mCodeShowName;
    @Bind(R.id.code_name)
    TextView mCodeName;

    private String phoneNumber ;
    private RegisterActivityPresenter presenter;
    private RegisterDasomPresenter dasomPresenter;
    /**
     * Area code sent with every request. It starts as "+82", the only value for which
     * sendValidCode checks the 11-character length, and is replaced by the "show" extra returned
     * from AreaCodeActivity.
     */
    private String areaCode = "+82";
    @Bind(R.id.user_secure2)
    TextView userSecure2;
    @Bind(R.id.checkbox_01)
    CheckBox check01;
    @Bind(R.id.checkbox_02)
    CheckBox check02;

    /**
     * The watchers are built here so they already exist when setupListeners attaches them in
     * onCreate. Phone edits go through onPhoneChanged, which also refreshes the resend button;
     * password and code edits only need updateInputState.
     */
    public RegisterInputVCodeActivity() {
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onPhoneChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateInputState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, RegisterInputVCodeActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null){
            phoneNumber = getIntent().getStringExtra(EXTRA_PHONE);
        }

        // The extra is read first because setupListeners writes phoneNumber into mPhone.
        bindViews();
        setupListeners();


        // Watches the SMS provider, child uris included, and gives the observer the filter and a
        // four-digit pattern; a matching code comes back through onReturnCaptcha. The null check
        // avoids registering a second observer, and onDestroy unregisters it.
        if (captchaObserver == null) {
            captchaObserver = new AutoGetCaptchaObserver(PuddingPlusApplication.mApp,
                    AppConfig.SMS_AUTH_FILTER, "(\\d{4})", this);
            getContentResolver().registerContentObserver(
                    Uri.parse("content://sms/"), true, captchaObserver);
        }
        // The handler is created on the thread running onCreate, the main thread, so countdown
        // messages sent from ResendThread update the button there.
        authCodeHandler = new AuthCodeHandler(this);


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_register_input;
    }

    @Override
    protected void attachPresenter() {
        presenter = new RegisterActivityPresenterImpl(this);
        presenter.attachView(this);

        // dasomPresenter gets this activity both as context and as its RegisterView. Only
        // presenter receives attachView and detachView calls.
        dasomPresenter = new RegisterDasomPresenterImpl(this ,this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void bindViews() {
        mPhone.setHint(R.string.name_phone_number);
        mPwd.setHint(R.string.setting_pwd);
    }

    /**
     * Attaches the watchers before writing the launched phone number into mPhone, and starts with
     * both the register and resend buttons disabled.
     */
    private void setupListeners() {
        Util.textUnderLine(userSecure);
        Util.textUnderLine(userSecure2);

        // The password field's main handle icon is the show/hide toggle. Its clear icon uses the
        // separate first handle icon, so the two do not compete.
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });


        mPhone.addInputTextChangedListener(phoneWatcher);
        mPwd.addInputTextChangedListener(inputWatcher);
        mInputVcode.addInputTextChangedListener(inputWatcher);

        Util.disableBtn(mBtnRegister, R.drawable.bg_radius_solid_btn_disable);
        //当用户没填手机号码时，设置发送按钮不可用
        setResendEnabled(false);

        mPhone.setText(phoneNumber);
    }

    private void togglePasswordVisibility() {
        // passwordVisible starts false, so the first tap applies HideReturnsTransformationMethod
        // and shows the eye-off icon. Each tap flips the flag afterwards.
        if (!passwordVisible) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        passwordVisible = !passwordVisible;
        mPwd.setSelectionToEnd();
    }

    /**
     * Both branches apply the same white text and padding; only the background drawable and the
     * enabled state differ. The padding is set again after the background change.
     */
    private void setResendEnabled(boolean enabled) {
        if (enabled) {
            mBtnResend.setTextColor(getResources().getColor(R.color.white));
            Util.enableBtn(mBtnResend, R.drawable.spend_dasom);
            mBtnResend.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        } else {
            mBtnResend.setTextColor(getResources().getColor(R.color.white));
            Util.disableBtn(mBtnResend, R.drawable.spend_dasom_inactive);
            mBtnResend.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_l_r),
                    getResources().getDimensionPixelSize(R.dimen.btn_auth_code_padding_t_b));
        }
    }

    /**
     * Called on every phone edit. The resend button is usable whenever the phone field is
     * non-empty, even before the number is complete; the length is checked only when a code is
     * requested.
     */
    private void onPhoneChanged() {
        phoneRegistered = false;
        updateInputState();
        if (!TextUtils.isEmpty(mPhone.getText())) {
            showPhoneClearIcon();
            setResendEnabled(true);
        } else {
            hidePhoneClearIcon();
            setResendEnabled(false);
        }
    }

    /**
     * Register becomes active only when phone, password and code are all non-empty. Lengths and
     * the terms checkboxes are checked later in onRegisterClick. For example, password "abc" and
     * code "12" with any phone enable the button, but the click then stops at the code length
     * check.
     */
    private void updateInputState() {
        String phone = mPhone.getText();
        String pwd = mPwd.getText();
        String vcode = mInputVcode.getText();
        if (!TextUtils.isEmpty(pwd)) {
            showPwdClearIcon();
        } else {
            hidePwdClearIcon();
        }

        if (!TextUtils.isEmpty(vcode)) {
            showVcodeClearIcon();
        } else {
            hideVcodeClearIcon();
        }

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(vcode)) {
            Util.disableBtn(mBtnRegister, R.drawable.bg_radius_solid_btn_disable);
        } else {
            Util.enableBtn(mBtnRegister, R.drawable.bg_radius_red_btn_active);
        }
    }

    /**
     * Acts only while the flag is false. hidePhoneClearIcon resets the flag, so the next non-empty
     * phone shows the icon again.
     */
    private void showPhoneClearIcon() {
        if (!phoneClearShown) {
            mPhone.setInputHandleIconVisibility(View.VISIBLE);
            mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
            mPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhone.setText("");
                }
            });

            phoneClearShown = true;
        }
    }

    private void hidePhoneClearIcon() {
        mPhone.setInputHandleIconVisibility(View.GONE);
        phoneClearShown = false;
    }

    private void showPwdClearIcon() {
        if (!pwdClearShown) {
            mPwd.setFirstHandleIconVisibility(View.VISIBLE);
            mPwd.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPwd.setText("");
                }
            });
            pwdClearShown = true;
        }
    }

    private void hidePwdClearIcon() {
        mPwd.setFirstHandleIconVisibility(View.GONE);
        pwdClearShown = false;
    }

    private void showVcodeClearIcon() {
        if (!vcodeClearShown) {
            mInputVcode.setInputHandleIconVisibility(View.VISIBLE);
            mInputVcode.setInputHandleIconSrc(R.drawable.icon_clear);
            mInputVcode.setInputHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputVcode.setText("");
                }
            });
            vcodeClearShown = true;
        }
    }

    private void hideVcodeClearIcon() {
        mInputVcode.setInputHandleIconVisibility(View.GONE);
        vcodeClearShown = false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: registered phone,
     * phone length, code of at least 4 characters, password of at least 6, then both terms boxes.
     * For example, "1234" and "secret" pass, while a 5-character password stops at the password
     * toast. Any exception is caught and only printed.
     */
    private void onRegisterClick(){
        try{
            if(phoneRegistered){
                //提示改手机号码已经注册了
                showForwardToLoginDialog();
                return;
            }

            String vcode = mInputVcode.getText().toString();
            String pwd = mPwd.getText().toString();
            String phone = mPhone.getText();

            // Both branches apply the same rule: the phone string after Util.getPhone must be
            // exactly 11 characters long, whatever the area code.
            if (areaCode.equals("+82")) {
                if (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length()) {
                    Toaster.show(R.string.login_check_phone_empty);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length()) {
                    Toaster.show(R.string.login_check_phone_empty);
                    return;
                }
            }

            if (TextUtils.isEmpty(vcode) || vcode.length() < 4) {
                Toaster.show(R.string.login_check_vcode_empty);
                return;
            }
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                Toaster.show(R.string.login_check_pwd_empty);
                return;
            }

            // Both terms checkboxes must be ticked; otherwise only the check_terms toast appears
            // and nothing is sent.
            if(check01.isChecked() &&  check02.isChecked()){

                presenter.register(phone, pwd, vcode, areaCode);
            }else{
                Toaster.show(R.string.check_terms);
            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancel just closes the dialog. Confirm opens LoginActivity and dismisses the dialog without
     * finishing this screen.
     */
    private void showForwardToLoginDialog(){
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.title_notify);
        dialog.setMessage(R.string.register_forward_to_login_msg);
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                LoginActivity.launch(RegisterInputVCodeActivity.this);
                di.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Unlike onRegisterClick, the 11-character check applies only for "+82". Other area codes send
     * whatever the phone field holds, empty included.
     */
    private void sendValidCode(String phone){
        try {
            if (areaCode.equals("+82")) {
                if (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length()) {
                    Toaster.show(R.string.login_check_phone_empty);
                    return;
                }
            }
            presenter.sendValidCode(phone, areaCode);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Takes the user id from the login data in AccountUtil and passes it, with the current phone
     * text, to dasomPresenter.registerDasom. registerSuccess then closes the screen, and
     * registerFail only shows a toast.
     */
    @Override
    public void showRegisterSuccessActivity() {
        LoginData data = AccountUtil.getLoginData();
        Log.d("TestUser:::" + TAG, data.getUserId()   );

        //先把用户信息注册到服务器
        dasomPresenter.registerDasom(mPhone.getText() ,data.getUserId() );
    }

    /**
     * Normalizes the error through ApiUtil first, and shows the generic regist_failed text if that
     * yields null. Otherwise the code's ErrorCodeData entry wins, with the server's own
     * description as the fallback when that entry is empty.
     */
    @Override
    public void registerError(ApiException e) {
        e = ApiUtil.getApiException(e);
        if(null != e){
            String msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if(!TextUtils.isEmpty(msg)){
                Toaster.show(msg);
            }else{
                Toaster.show(e.getErrorDesc());
            }
        }else{
            Toaster.show(R.string.regist_failed);
        }
    }

    /**
     * A successful send clears the code field and starts the countdown, during which the resend
     * button is disabled.
     */
    @Override
    public void sendVCodeSuccess() {
        Toaster.show(R.string.send_verification_succeed);
        startResendCountdown();
    }

    /**
     * Error text is chosen in order: code -31 gets its own message, then the ErrorCodeData entry
     * for the code, then the generic failure string. The generic string is also used for a null
     * exception.
     */
    @Override
    public void sendVCodeError(ApiException e) {
        if(e != null){
            if(ERROR_CODE_GET_VC_CODE_OFFEN == e.getErrorCode()){
                Toaster.show(R.string.get_vc_code_offen);
            }else{
                String msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
                if(TextUtils.isEmpty(msg)){
                    Toaster.show(R.string.send_verification_failed);
                }else{
                    Toaster.show(msg);
                }
            }
        }else{
            Toaster.show(R.string.send_verification_failed);
        }

    }


    /**
     * Static and holding the activity only weakly, so queued countdown messages do not keep a
     * destroyed activity alive; msg.what carries the seconds left.
     */
    static class AuthCodeHandler extends Handler {

        private final WeakReference<RegisterInputVCodeActivity> activityRef;

        public AuthCodeHandler(RegisterInputVCodeActivity activity) {
            this.activityRef = new WeakReference<RegisterInputVCodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterInputVCodeActivity activity = activityRef.get();
            super.handleMessage(msg);
            if (activity != null) {
                try {
                    // A positive count shows the disabled label formatted with the seconds left; 0
                    // restores the enabled label and re-enables the button.
                    int remaining = msg.what;
                    if (remaining > 0) {
                        activity.updateResendBtn(activity.getString(R.string.butn_resend_disable,
                                remaining), false);
                    } else {
                        activity.updateResendBtn(activity.getString(R.string.butn_resend_enable), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Clearing the code field drops any earlier code before a new one arrives. Resetting the
     * shared counter lets each newly started thread count a full 60 seconds.
     */
    private void startResendCountdown() {
        mInputVcode.setText("");
        resendCountdown = 0;
        resendThread = new ResendThread();
        resendThread.start();
    }

    @Override
    public void registerSuccess(String msg) {
        Toaster.show(R.string.register_success);
        finish();
    }

    @Override
    public void registerFail(String msg) {
        Log.d(TAG ,msg + "::error msg");
        Toaster.show("다솜이 가입에 실패헀습니다.");
    }

    /**
     * Loops with the counter from 0 to 60 inclusive, posting 60 minus the counter each second: 60,
     * 59, down to 0, which arrives after about 60 seconds. One more 0 follows after the loop, so
     * the enabled state is applied again.
     */
    class ResendThread extends Thread {

        @Override
        public void run() {
            try {
                while (resendCountdown <= 60) {
                    sendCountdownMessage(60 - resendCountdown);
                    Thread.sleep(1000);
                    resendCountdown++;
                }
                sendCountdownMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateResendBtn(String txt, boolean enabled) {
        mBtnResend.setText(txt);
        setResendEnabled(enabled);
    }

    /**
     * Once onDestroy has nulled authCodeHandler, a thread that is still counting posts nothing.
     */
    private void sendCountdownMessage(int count) {
        if (null != authCodeHandler) {
            authCodeHandler.sendEmptyMessage(count);
        }
    }

    /**
     * Fills the code field with the code the SMS observer found; an empty or null code leaves the
     * field unchanged.
     */
    @Override
    public void onReturnCaptcha(String code) {
        if (!TextUtils.isEmpty(code)) {
            mInputVcode.setText(code);
        }
    }

    /**
     * Request code 100 matches the area-code picker started in onViewClick. Both the "code" and
     * "show" extras must be present. The "show" value becomes both the visible label and the
     * areaCode sent in requests, and "name" fills mCodeName.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (data.getStringExtra("code") == null) {
                    return;
                }

                if (data.getStringExtra("show") == null) {
                    return;
                }

                String code = data.getStringExtra("show");
                String name = data.getStringExtra("name");
                mCodeShowName.setText(code);
                mCodeName.setText(name);

                areaCode = code;
            }
        }
    }

    /**
     * Unregisters the SMS observer and drops pending countdown messages. Nulling the handler also
     * stops a still-running ResendThread from posting further updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != captchaObserver) {
            getContentResolver().unregisterContentObserver(captchaObserver);
        }

        authCodeHandler.removeCallbacksAndMessages(null);
        authCodeHandler = null;
    }

    /**
     * One handler for all five clickable views, dispatched by view id.
     */
    @OnClick({R.id.user_secure2,R.id.area_code_layout ,R.id.user_secure , R.id.btn_resend_vcode ,R.id.butn_finish})
    public void onViewClick(View view ) {
        switch (view.getId()) {
            case R.id.butn_finish:
                onRegisterClick();
                break;
            case R.id.btn_resend_vcode://点击发送验证码

                // The phone text is read at click time, so the code goes to whatever number is in
                // the field now, together with the current areaCode.
                String phone = mPhone.getText();
                sendValidCode(phone);
                break;
            case R.id.user_secure:
                MinonixWebViewActivity.launch(this, AppCommonUtil.localUrl("http://203.0.113.13/puddingkong/service_term"));
                break;
            case R.id.user_secure2:
                MinonixWebViewActivity.launch(this, AppCommonUtil.localUrl("http://203.0.113.13/puddingkong/wdf_rules"));
                break;
            // Request code 100 is checked in onActivityResult to read back the chosen area code.
            case R.id.area_code_layout:
                Intent intent = new Intent(RegisterInputVCodeActivity.this, AreaCodeActivity.class);
                startActivityForResult(intent, 100);
                break;

            default:
        }
    }
}
