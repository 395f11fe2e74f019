/*
 * Screen where a user enters a phone number, with an area code, to request a password-reset
 * verification code. Each edit toggles a clear icon and enables or disables the send button.
 * Tapping send checks the number and asks the presenter to send the code, while the area-code row
 * opens AreaCodeActivity and reads the choice back in onActivityResult. The presenter replies
 * through sendVCodeSuccess, which opens ForgetPwdCodeActivity, or through sendVCodeError. It
 * exists only between attachPresenter and detachPresenter.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.account.presenter.ForgetPwdPhoneActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.ForgetPwdPhoneActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.ForgetPwdPhoneActivityView;
import com.minonix.wonderfull.puddingplus.area.ui.activity.AreaCodeActivity;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;

public class ForgetPwdPhoneActivity extends PlusBaseActivity implements ForgetPwdPhoneActivityView {

    private static final String logTag = ForgetPwdPhoneActivity.class.getSimpleName();
    private static String logPrefix = "SamLee";

    @Bind(R.id.phone)
    CustomEditText       mPhone;
    @Bind(R.id.btn_send_code)
    TextView             mBtnSendCode;
    @Bind(R.id.code_show_name)
    TextView             mCodeShowName;
    @Bind(R.id.code_name)
    TextView             mCodeName;
    @Bind(R.id.area_code_layout)
    LinearLayout         mAreaCodeLayout;
    /**
     * Set by showClearIcon and cleared by hideClearIcon, so the icon and its listener are
     * configured once per non-empty stretch of input.
     */
    private boolean clearIconShown;

    private ForgetPwdPhoneActivityPresenter presenter;
    /**
     * Dial code sent with the request and passed on to the next screen. The area picker replaces
     * it with its "show" value, and requestVCode checks the number's length only while it still
     * equals this default.
     */
    private String                          areaCode = "+82";
    WActionBar actionBar = WActionBar.getInstance();

    public static void launch(Context context) {
        Intent intent = new Intent(context, ForgetPwdPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setupPhoneInput();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_forget_pwd_phone;
    }

    @Override
    protected void attachPresenter() {
        presenter = new ForgetPwdPhoneActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void sendVCodeSuccess() {
        Toaster.show(R.string.send_verification_succeed);
        // Passes the same number and area code that were sent, so the code screen works with the
        // values the request used.
        ForgetPwdCodeActivity.launch(this, mPhone.getText(), areaCode);
    }

    @Override
    public void sendVCodeError(ApiException e) {
        if (e != null) {
            // A null exception, or a code that ErrorCodeData maps to an empty message, shows the
            // generic failure text. The too-frequent code is checked first and gets its own
            // message.
            if (RegisterInputVCodeActivity.ERROR_CODE_GET_VC_CODE_OFFEN == e.getErrorCode()) {
                Toaster.show(R.string.get_vc_code_offen);
            } else {
                String msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
                if (TextUtils.isEmpty(msg)) {
                    Toaster.show(R.string.send_verification_failed);
                } else {
                    Toaster.show(msg);
                }
            }
        } else {
            Toaster.show(R.string.send_verification_failed);
        }
    }

    static String getLogPrefix() {
        return logPrefix;
    }

    /**
     * initTitle
     */
    private void initActionBar() {
        // Points the shared WActionBar instance at this layout's title and back views before its
        // setters are called.
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.title_forget_pwd);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(getLogPrefix() + ":::" + logTag, "back click");
                finish();
            }
        });
    }

    /**
     * requestAuthCode
     */
    private void requestVCode(String userName){
        try {
            // The length rule applies only with the default area code. For example, if
            // Util.getPhone returns 10 characters, the user sees login_check_phone_empty and no
            // request is made. With any other picked code, non-empty text goes to the presenter
            // unchecked.
            if(this.areaCode.equals("+82")){
                if (TextUtils.isEmpty(userName) || (11!=Util.getPhone(userName).length())){
                    Toaster.show(R.string.login_check_phone_empty);
                    return;
                }
            }
            presenter.sendValidCode(userName, areaCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPhoneInput() {
        // The button starts disabled because the field starts empty; the watcher enables it on the
        // first input.
        Util.disableBtn(mBtnSendCode, R.drawable.bg_radius_solid_btn_disable);
        // add text watcher
        mPhone.addInputTextChangedListener(phoneTextWatcher);
    }
    private void showClearIcon() {
        if (!clearIconShown) {
            mPhone.setInputHandleIconVisibility(View.VISIBLE);
            mPhone.setInputHandleIconSrc(R.drawable.icon_clear);
            mPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhone.setText("");
                }
            });
            clearIconShown = true;
        }
    }
    private void hideClearIcon() {
        mPhone.setInputHandleIconVisibility(View.GONE);
        clearIconShown = false;
    }
    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only onTextChanged reacts, so the icon and button state follow the text after each
            // edit.
            updateSendButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };
    private void updateSendButton() {
        String phoneNumber = mPhone.getText();//获得输入的手机号码

        //刚开始输入手机号码时，不会显示清除标志，当对手机号码进行输入第一个字符时，展示清除标志
        if (!TextUtils.isEmpty(phoneNumber)) {
            showClearIcon();
        } else {
            hideClearIcon();
        }

        // Any non-empty text enables sending; the stricter length check runs only on click, in
        // requestVCode.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // enable button
            Util.enableBtn(mBtnSendCode, R.drawable.bg_radius_red_btn_active);
        } else {
            // disable button
            Util.disableBtn(mBtnSendCode, R.drawable.bg_radius_solid_btn_disable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used when onViewClick opens AreaCodeActivity; other codes,
        // or any result but RESULT_OK, leave the area code unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Both "code" and "show" must be present. The "show" value becomes areaCode, while
            // "name" is only displayed.
            if (data.getStringExtra("code") != null && data.getStringExtra("show") != null) {
                String show = data.getStringExtra("show");
                String name = data.getStringExtra("name");
                mCodeShowName.setText(show);
                mCodeName.setText(name);
                areaCode = show;
            }
        }
    }

    @OnClick({R.id.btn_send_code, R.id.area_code_layout})
     public void onViewClick(View view){
        // @OnClick binds both ids to this method, so the switch separates the send button from the
        // area-code row.
        switch (view.getId()){
            case R.id.btn_send_code:
                requestVCode(mPhone.getText());
                break;
            case R.id.area_code_layout:
                startActivityForResult(new Intent(this, AreaCodeActivity.class), 100);
                break;
            default:
                break;
        }
    }
}
