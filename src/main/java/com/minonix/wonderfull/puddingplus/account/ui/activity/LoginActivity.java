/*
 * Runs the phone-and-password login screen: it checks the two inputs, sends the credentials to the
 * presenter and answers the presenter's callbacks by opening the next screen or showing an error.
 * On creation it first tries a silent login with credentials kept in the "Game" preferences, then
 * fills the fields. A login started from the button records its credentials as pending, and they
 * are written to preferences only on success and only if auto-login is ticked. After a
 * not-registered error, the next login click opens the register dialog instead of calling the
 * server, until the phone is edited.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.LoginActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.LoginActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.LoginActivityView;
import com.minonix.wonderfull.puddingplus.area.ui.activity.AreaCodeActivity;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.ui.service.PuddingVideoService;

/**
 * 登录界面
 * @see com.minonix.wonderfull.puddingplus.account.presenter.LoginActivityPresenter
 * @see com.minonix.wonderfull.puddingplus.account.presenter.LoginActivityPresenterImpl
 * @see com.minonix.wonderfull.puddingplus.account.ui.view.LoginActivityView
 */
public class LoginActivity extends PlusBaseActivity implements LoginActivityView {
    // 手机号
    @Bind(R.id.phone)
    CustomEditText mPhone;
    // 密码
    @Bind(R.id.pwd)
    CustomEditText mPwd;
    // 注册按钮
    @Bind(R.id.btn_regist)
    TextView toRegist;
    // 忘记密码，点击跳转
    @Bind(R.id.butn_forget_pwd)
    TextView butnForgetPwd;
    // 登录按钮
    @Bind(R.id.butn_login)
    Button butnLogin;
    // 框架布局
    @Bind(R.id.root_container)
    LinearLayout rootContainer;
    // 自动登陆
    @Bind(R.id.auto_login)
    CheckBox auto_login;
    // 区号
    private String areaCode = "+82";
    // 展示区号
    @Bind(R.id.code_show_name)
    TextView mCodeShowName;
    // 地域
    @Bind(R.id.code_name)
    TextView mCodeName;
    // 区号布局 点击跳转选择区号界面
    @Bind(R.id.area_code_layout)
    LinearLayout mAreaCodeLayout;
    /**
     * Written only in onSaveInstanceState, as trimmed copies of the fields; onCreate restores from
     * the Bundle, not from these.
     */
    private String savedPhone = "";
    private String savedPwd = "";
    /**
     * Credentials of the login started from the button, kept until the presenter reports success;
     * saveConfirmedLogin uses and clears them. They stay null for the silent login from
     * loadSavedLogin, so that path never rewrites preferences.
     */
    private String pendingPhone;
    private String pendingPwd;
    private String pendingAreaCode;
    /**
     * 是否为登出
     */
    private boolean logoutMode;
    /**
     * 手机号是否已注册
     */
    private boolean phoneRegistered = true;
    /**
     * 下次切换时是否隐藏密码
     */
    private boolean pwdHidden = true;
    /**
     * Created in attachPresenter and set to null in detachPresenter; calls to it outside that
     * window would hit null.
     */
    private LoginActivityPresenter presenter;

    /**
     * Leaves logoutMode false, so back only finishes this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 需要参数 logoutMode 表示从退出登录页返回到行导页
     */
    public static void launch(Context context, boolean logoutMode) {
        Intent intent = new Intent(context, LoginActivity.class);
        // onCreate reads this extra back, with false as the default.
        intent.putExtra("EXTRA_START_LOGIN_FOR_LOGOUT", logoutMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPhone and mPwd are used right after this, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // 读取保存的登陆信息
        loadSavedLogin();

        mPhone.setHint(R.string.name_phone_number);
        mPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mPwd.setHint(R.string.write_pwd);
        if (getIntent() != null) {
            logoutMode = getIntent().getBooleanExtra("EXTRA_START_LOGIN_FOR_LOGOUT", false);
        }

        // The stored user phone is filled first; a non-empty phone from saved instance state then
        // overwrites it, so after a rotation the edited number wins.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getUserPhone())) {
            mPhone.setText(SharedPreferencesUtil.getUserPhone());
            // Called directly because the phone watcher is only added later in setupListeners and
            // does not see this setText.
            showPhoneClearIcon();
        }
        if (null != savedInstanceState) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("phone"))) {
                mPhone.setText(savedInstanceState.getString("phone"));
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("pwd"))) {
                mPwd.setText(savedInstanceState.getString("pwd"));
            }
        }
        // setupListeners runs first so the eye icon is visible; togglePwdVisibility then runs with
        // pwdHidden true, masks the password and flips the flag to false.
        setupListeners();
        togglePwdVisibility();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The trimmed text goes both into these fields and into the Bundle keys that onCreate
        // reads back.
        savedPhone = mPhone.getText().toString().trim();
        savedPwd = mPwd.getText().toString().trim();
        outState.putString("phone", savedPhone);
        outState.putString("pwd", savedPwd);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void attachPresenter() {
        presenter = new LoginActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * 校验输入信息
     */
    private void checkInputAndLogin() {
        // The phone rule only applies while areaCode is "+82": the number from Util.getPhone must
        // be exactly 11 characters, so a 10-character number fails. With any other area code the
        // phone is not checked here.
        String phone = mPhone.getText();
        String pwd = mPwd.getText();
        // 判断电话号码是否为空 或是不是11位 则弹出提示信息
        if (areaCode.equals("+82") && (TextUtils.isEmpty(phone) || 11 != Util.getPhone(phone).length())) {
            Toaster.show(R.string.login_check_phone_empty);
            return;
        }
        // 判断密码是否为空 或是小于6 则弹出提示信息
        if (TextUtils.isEmpty(pwd) || 6 > pwd.length()) {
            // Reached for an empty password or one of 1 to 5 characters; 6 or more passes, for
            // every area code.
            Toaster.show(R.string.login_check_pwd_empty);
            return;
        }
        // 判断 是否进行注册码操作
        if (!phoneRegistered) {
            // phoneRegistered is false only after the server reported the number as unregistered
            // and the phone has not been edited since, so no server call is made.
            showRegisterDialog(phone);
        } else {
            // 去服务器登陆 登录成功后保存自动登录信息
            phoneRegistered = true;
            // Kept so that saveConfirmedLogin stores exactly what was sent once success arrives.
            pendingPhone = phone;
            pendingPwd = pwd;
            pendingAreaCode = areaCode;
            presenter.login(phone, pwd, areaCode);
        }
    }

    /**
     * 跳转到注册界面
     */
    private void goToRegister(String phone) {
        // phone may be null, as it is from the register button while phoneRegistered is true.
        RegisterInputVCodeActivity.launch(this, phone);
    }

    /**
     * 未注册 给提示信息
     */
    private void showRegisterDialog(final String phone) {

        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.title_notify);
        dialog.setMessage(R.string.login_forward_to_register_msg);
        // Cancel clears both fields; their watchers then reset phoneRegistered to true and disable
        // the login button.
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog.dismiss();
                mPhone.setText("");
                mPwd.setText("");
            }
        });
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳转到注册界面
                goToRegister(phone);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showPreAddPuddingActivity() {
        // Saved before navigating, so preferences are written even though this screen is about to
        // finish.
        saveConfirmedLogin();
        Toaster.show(R.string.login_success);
        PreAddPuddingActivity.launch(this);
        // finish is posted 500 ms later on a Handler for the current thread instead of being
        // called at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void showHomePageActivity() {
        saveConfirmedLogin();
        // The home path also turns push on and starts PuddingVideoService; the broadcast is
        // skipped when mBaseHelper is null.
        SharedPrefManager.getInstance(this).setPushOnOff(true);
        PuddingVideoService.launch(this);
        HomePageActivity.launch(this);
        Toaster.show(R.string.login_success);
        if (null != mBaseHelper) {
            mBaseHelper.sendBaseBroadcast("com.minonix.wonderfull.puddingplus.action.showHome");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void showLoginError(ApiException apiException, String phone) {
        // A null exception falls through to the generic login_failed toast.
        if (null != apiException) {
            if (ErrorCodeData.PHONE_PWD_NOT_MATCH_CODE == apiException.getErrorCode()) {
                Toaster.show(R.string.register_pwd_error);
            } else if (ErrorCodeData.PHONE_NOT_REGISTED_CODE == apiException.getErrorCode()) {
                // Clearing the flag makes the next login click reopen the register dialog without
                // a server call, until the phone text changes.
                phoneRegistered = false;
                Toaster.show(R.string.register_phone_not_regist);
                showRegisterDialog(phone);
            } else {
                // For other codes the message from ErrorCodeData is shown if it is non-empty;
                // otherwise the exception message is logged and login_failed is shown.
                String errorMsg = ErrorCodeData.getErrorMsg(apiException.getErrorCode());
                Log.e("로그인", errorMsg);
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toaster.show(errorMsg);
                } else {
                    Log.e("로그인", apiException.getMessage());
                    Toaster.show(R.string.login_failed);
                }
            }
        } else {
            Log.e("로그인", "apiException is null");
            Toaster.show(R.string.login_failed);
        }
    }

    private void togglePwdVisibility() {
        // pwdHidden tells what this call does: false shows the text with icon_eye_off, true masks
        // it with icon_eye_on, and the flag is flipped afterwards. So the first call from onCreate
        // masks the text and leaves the flag false.
        if (!pwdHidden) {
            // 将passwordEditView的TransformationMethod设置为HideReturnsTransformationMethod实例
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            // 将passwordEditView的TransformationMethod设置为PasswordTransformationMethod实例
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);

        }
        pwdHidden = !pwdHidden;
        // Keeps the cursor at the end after the transformation changes.
        mPwd.setSelectionToEnd();
    }

    private void setupListeners() {
        // The input handle icon of mPwd is the show/hide toggle; its first handle icon is the
        // clear button that showPwdClearIcon manages.
        mPwd.setInputHandleIconVisibility(View.VISIBLE);
        mPwd.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePwdVisibility();
            }
        });
        mPhone.addInputTextChangedListener(phoneWatcher);
        mPwd.addInputTextChangedListener(pwdWatcher);

        // The button starts disabled; updateLoginButton enables it only when a watcher fires with
        // both fields non-empty.
        Util.disableBtn(butnLogin, R.drawable.bg_radius_solid_btn_disable);
    }

    /**
     * Called by both watchers on every text change; it also shows or hides the password clear
     * icon.
     */
    private void updateLoginButton() {
        String phone = mPhone.getText();
        String pwd = mPwd.getText();

        if (!TextUtils.isEmpty(pwd)) {
            showPwdClearIcon();
        } else {
            hidePwdClearIcon();
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            Util.enableBtn(butnLogin, R.drawable.bg_radius_red_btn_active);
        } else {
            Util.disableBtn(butnLogin, R.drawable.bg_radius_solid_btn_disable);
        }
    }

    /**
     * Keeps showPhoneClearIcon from setting up the icon and listener again on every keystroke
     * while the icon is shown.
     */
    private boolean phoneClearShown;

    private void showPhoneClearIcon() {
        if (!phoneClearShown) {
            mPhone.setInputHandleIconVisibility(View.VISIBLE);
            mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
            // This listener is set on mPhone itself and empties its text.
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

    private boolean pwdClearShown;

    /**
     * Uses the same guard as the phone icon, but on the password field's first handle icon.
     */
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

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit of the phone, clearing included, drops an earlier not-registered result.
            phoneRegistered = true;
            updateLoginButton();
            if (!TextUtils.isEmpty(mPhone.getText())) {
                showPhoneClearIcon();
            } else {
                hidePhoneClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateLoginButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; exitLoginPage decides how to leave.
        exitLoginPage();
    }

    private void exitLoginPage() {
        // In logoutMode the pre-login screen is launched before this one finishes 200 ms later;
        // otherwise back only finishes this screen.
        if (logoutMode) {
            // 登录出的场景，返回到引导页
            PreLoginActivity.launch(this);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);

    }

    /** 获取区号回调**/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one onViewClick uses for AreaCodeActivity. Both "code" and
        // "show" must be non-null, and areaCode then takes the "show" value, which is also the
        // code shown on screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getStringExtra("code") != null && data.getStringExtra("show") != null) {
                String code = data.getStringExtra("show");
                String codeName = data.getStringExtra("name");
                mCodeShowName.setText(code);
                mCodeName.setText(codeName);
                areaCode = code;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.root_container, R.id.btn_regist, R.id.butn_login, R.id.butn_forget_pwd, R.id.area_code_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.root_container:
                // 关闭输入法
                Util.toggleInputMethod(this);
                break;
            case R.id.btn_regist:
                // Fills in the phone for registration only after the server has said the number is
                // unregistered; otherwise null is passed.
                goToRegister(phoneRegistered ? null : mPhone.getText());
                break;
            case R.id.butn_login:
                checkInputAndLogin();
                break;
            case R.id.butn_forget_pwd:
                ForgetPwdPhoneActivity.launch(this);
                break;
            case R.id.area_code_layout:
                Intent mIntent = new Intent(this, AreaCodeActivity.class);
                startActivityForResult(mIntent, 100);
                break;
            default:

                break;
        }
    }

    // 자동로그인
    public void auto_Login(String Login_Phone, String Login_Pwd, String area_Code) {

        // Credentials are saved only while the box is ticked; unticked, a successful login leaves
        // any previously stored credentials untouched.
        if (auto_login.isChecked() == true) {
            Log.d("자동로그인", "자동로그인");
            SharedPrefManager.getInstance(this).setPushOnOff(true);
            SharedPreferences pref = getSharedPreferences("Game", 0);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("phone", Login_Phone);
            edit.putString("pwd", Login_Pwd);
            edit.putString("mAreaCode", area_Code);
            // commit writes synchronously before it returns.
            edit.commit();
        }
    }

    private void saveConfirmedLogin() {
        // A null pending phone means the success came from the silent login, so nothing is saved.
        if (pendingPhone != null) {
            auto_Login(pendingPhone, pendingPwd, pendingAreaCode);
            pendingPhone = null;
            pendingPwd = null;
            pendingAreaCode = null;
        }
    }

    // 자동로그인
    private void loadSavedLogin() {
        String login_Phone;
        String login_Pwd;
        String Area_Code;
        SharedPreferences pref = getSharedPreferences("Game", 0);
        // A missing key yields the literal "null" and skips the silent login; otherwise the stored
        // password and area code are read, with "" as their defaults.
        login_Phone = pref.getString("phone", "null");
        if (!login_Phone.equals("null")) {
            login_Pwd = pref.getString("pwd", "");
            Area_Code = pref.getString("mAreaCode", "");
            // The result returns through the same view callbacks as a button login, but with no
            // pending credentials.
            presenter.login(login_Phone, login_Pwd, Area_Code);
        }
    }
}
