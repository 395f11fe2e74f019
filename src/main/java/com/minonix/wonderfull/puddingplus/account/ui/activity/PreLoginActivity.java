/*
 * Entry screen shown before login: it reads seven runtime permission states, may request them, and
 * offers login or registration. onCreate binds views, runs init to read the permissions and the
 * MODE extra, then requests permissions, checks for a saved login and finally tries auto-login. A
 * phone stored in the "Game" preferences starts LoginActivity at once. MODE "auto" makes the login
 * button click itself, and that click opens HomePageActivity instead of LoginActivity. One
 * onCreate can therefore start two activities.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;

/**
 * 预登陆activity
 */
public class PreLoginActivity extends PlusBaseActivity {

    public static final String TAG = PreLoginActivity.class.getSimpleName();
    @Bind(R.id.bg_iv) ImageView bgIv;
    @Bind(R.id.btn_login) Button toLogin;
    @Bind(R.id.btn_regist) TextView toRegist;
    /**
     * Hold checkSelfPermission results, either PERMISSION_GRANTED or PERMISSION_DENIED, filled by
     * init.
     */
    int readPhoneStatePermission;
    int cameraPermission;
    int readStoragePermission;
    int writeStoragePermission;
    int locationPermission;
    int callPhonePermission;
    int recordAudioPermission;

    /**
     * From the MODE extra; null when started through launch(Context).
     */
    private String loginMode;

    /**
     * A final int with a constant initializer is a compile-time constant, which lets it serve as a
     * case label below.
     */
    final private int permissionRequestCode = 1;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PreLoginActivity.class));
    }

    /**
     * Passing "auto" as mode makes autoLogin send the user straight to the home page.
     */
    public static void launch(Context context, String mode) {
        Intent intent = new Intent(context, PreLoginActivity.class);
        intent.putExtra("MODE", mode);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before autoLogin, which uses toLogin.
        ButterKnife.bind(this);
        init();
        requestPermissionsIfNeeded();
        // Runs before autoLogin; with a saved phone and auto mode, both LoginActivity and
        // HomePageActivity get started.
        checkSavedLogin();
        autoLogin();
    }

    /**
     * MODE가 auto이면 로그인 버튼을 자동으로 누른다
     */
    public void autoLogin() {
        // Comparing from the literal side avoids a null check when no MODE extra was given.
        if ("auto".equals(loginMode)) {
            toLogin.performClick();
        }
    }

    public void init(){

        WLog.d("퍼미션","퍼미션 검사");
        readPhoneStatePermission = ContextCompat.checkSelfPermission(PreLoginActivity.this,
                Manifest.permission.READ_PHONE_STATE);
        cameraPermission = ContextCompat.checkSelfPermission(PreLoginActivity.this,
                Manifest.permission.CAMERA);
        readStoragePermission = ContextCompat.checkSelfPermission(PreLoginActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        writeStoragePermission = ContextCompat.checkSelfPermission(PreLoginActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        locationPermission = ContextCompat.checkSelfPermission(PreLoginActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        callPhonePermission = ContextCompat.checkSelfPermission(PreLoginActivity.this,
                Manifest.permission.CALL_PHONE);
        recordAudioPermission = ContextCompat.checkSelfPermission(PreLoginActivity.this,
                Manifest.permission.RECORD_AUDIO);

        loginMode = getIntent().getStringExtra("MODE");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i("TAG", "Permissions are granted");
                    // Refreshes the stored states and re-reads the MODE extra; it does not request
                    // again.
                    init();

                }
                else {

                    Log.i("TAG", "Permissions are denied");

                }
                break;
            }
            default:
                break;
        }

    }



    @Override protected int getLayoutResID() {
        return R.layout.act_pre_login;
    }

    /**
     * 로그인했는지 검사
     */
    private void checkSavedLogin() {
        // A missing "phone" key yields the default string "null", which counts as not logged in. A
        // stored value that is literally "null" is treated the same way.
        SharedPreferences preferences = getSharedPreferences("Game", MODE_PRIVATE);
        // 加载数据
        String userName = preferences.getString("phone", "null");
        if (!userName.equals("null")) {
            LoginActivity.launch(this);
        }
    }

    @Override protected void attachPresenter() {

    }

    @Override protected void detachPresenter() {

    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
    }


    /**
     * 마쉬멜로 이상에서 권한이 모두 없을 때만 권한 요청
     */
    private void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All six checks are joined with AND, so the request happens only when none of them is
            // granted. For example, camera granted and the rest denied means no request.
            // CALL_PHONE is not checked here.
            if (cameraPermission != PackageManager.PERMISSION_GRANTED
                    && readStoragePermission != PackageManager.PERMISSION_GRANTED
                    && writeStoragePermission != PackageManager.PERMISSION_GRANTED
                    && locationPermission != PackageManager.PERMISSION_GRANTED
                    && recordAudioPermission != PackageManager.PERMISSION_GRANTED
                    && readPhoneStatePermission != PackageManager.PERMISSION_GRANTED)
            {
                grantPermission();
            }
        }

    }

    /**
     * access denial
     * request Permission
     */
    protected   void  grantPermission(){
            // Requests all seven permissions under one code; the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_login, R.id.btn_regist})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Auto mode skips the login form and goes to the home page.
                if ("auto".equals(loginMode)) {
                    HomePageActivity.launch(this);
                }
                else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.btn_regist:
                RegisterInputVCodeActivity.launch(this, null);
                break;

            default:
                break;
        }
    }
}
