/*
 * Screen where a senior's profile (name, birth date, gender, address, blood type, religion and
 * photo) is entered, then registered or updated depending on the mode given to launch. A CV
 * library supplies a login token, a face id (cvid) and a processed image through the CVCallback
 * methods, and saveSeniorInfo folds those values into the SeniorInfo it builds. A photo comes from
 * the gallery or camera through onActivityResult, is copied and cropped, and is then sent for face
 * checking. The address comes from a web page through the AndroidBridge JavaScript interface.
 * Presenters answer through the register, read, update and delete view callbacks, which dismiss
 * the shared progress dialog and then close or redirect the screen.
 */
package com.minonix.wonderfull.puddingplus.account.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ralvolio.wonderful_cv_library.CV_Package.CVServiceConnectionManager;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.account.presenter.DeleteSeniorPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.DeleteSeniorPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterSeniorPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.RegisterSeniorPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.presenter.SettingUserActivityPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.SettingUserActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdateSeniorInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.UpdateSeniorInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetSeniorView;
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
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.common.dialog.UploadAvatarDialog;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.common.view.DeleteView;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.member.ui.dialog.InputDialog;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModel;
import com.minonix.wonderfull.puddingplus.setting.model.SettingModelImpl;
import com.minonix.wonderfull.puddingplus.utils.CVCallback;
import com.minonix.wonderfull.puddingplus.utils.CVLibrary;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.utils.UrlManager;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 시니어 정보를 등록(create / add)하거나 수정(update)하는 화면.
 */
public class AddSeniorActivity extends PlusBaseActivity implements GetSeniorView,RegisterView,SettingUserActivityView,UpdateInfoView,DeleteView,CVCallback {
    private static final String     logTag = AddSeniorActivity.class.getSimpleName();
    private static String           logPrefix = "JaneDoe";

    /**
     * Request codes that onActivityResult routes on: 1 and 100 take the copy-then-crop path, 200
     * goes straight to cropping, and 2 marks a finished crop.
     */
    private static final int REQUEST_GET_PHOTO_FROM_GALLERY = 1;
    private static final int REQUEST_CROP_PICTURE = 2;
    private static final int REQUEST_TAKE_PHOTO_FROM_CAMERA = 100;
    private static final int REQUEST_CAPTURE_PHOTO = 200;

    private SettingUserActivityPresenter settingPresenter;

    /**
     * These fields are filled by the companion ViewBinder during ButterKnife.bind in onCreate, so
     * they are null until that call has run.
     */
    @Bind(R.id.ll_detail)       View            layout_detail;
    @Bind(R.id.tv_name)         TextView        tv_name;
    @Bind(R.id.tv_birth)        TextView        tv_birth;
    @Bind(R.id.tv_address1)     TextView        tv_addr1;
    @Bind(R.id.tv_address2)     TextView        tv_addr2;
    @Bind(R.id.webView_addr)    WebView         webView;
    @Bind(R.id.rg_blood)        RadioGroup      rg_blood;
    @Bind(R.id.rg_religion)     RadioGroup      rg_religion;
    @Bind(R.id.btn_men)         TextView        btn_men;
    @Bind(R.id.btn_female)      TextView        btn_female;
    @Bind(R.id.btn_photo)       View            btn_photo;
    @Bind(R.id.iv_photo)        CircleImageView  iv_photo;
    @Bind(R.id.iv_step)         ImageView       iv_step;
    @Bind(R.id.btn_delete)      TextView        btn_delete;//삭제 버튼
    @Bind(R.id.butn_right)      TextView        btn_skip;//건너뛰기 버튼
    public com.minonix.wonderfull.puddingplus.chat.ui.view.Callback callback;

    /**
     * Each presenter is created in attachPresenter with this activity as both context and view, so
     * its results come back through the view callbacks near the end of the class.
     */
    private RegisterSeniorPresenter     registerPresenter;
    private GetInfoPresenter            getInfoPresenter;
    private UpdateSeniorInfoPresenter   updatePresenter;
    private DeleteSeniorPresenter       deletePresenter;
    private CVLibrary cvLibrary;
    /**
     * The progress dialog is shared by the save, delete and CV flows. Each callback that ends one
     * of those requests checks isShowing before dismissing it.
     */
    private ProgressView                progressDialog;
    /**
     * seniorInfo is loaded in readSuccess and rebuilt by saveSeniorInfo from the form.
     * deleteSuccess and showPopup read it, so they depend on one of those having run first.
     */
    private SeniorInfo                  seniorInfo;
    private InputDialog                 inputDialog;
    private SettingModel settingModel;

    private File tempFile =   null;
    private File newPhotoFile;
    /**
     * gender stays "" until a gender button is pressed or fillSeniorInfo sets it. "1" means male
     * and "2" female, and btn_next refuses to save while the value is empty.
     */
    private String gender =   "";
    /**
     * cvid holds the face id from the CV server. onViewClick treats "", "-1" or null as meaning no
     * photo has been registered.
     */
    private String cvid   =   "";
    private boolean enabled = true;
    /**
     * One of "create", "add" or "update", taken from the "mode" extra in initFromIntent.
     */
    private String mode = "";
    /**
     * seniorNum is empty for a new senior. For an existing one it is copied from the loaded
     * SeniorInfo, so an update or a delete targets that record.
     */
    private String seniorNum = "";
    /**
     * imageUrl holds either a remote address from the loaded info or a local path set by
     * getCVImage. saveSeniorInfo passes on only values that contain no "http".
     */
    private String imageUrl;
    private String cvToken;
    /**
     * seniorCount is the size of the list that readSuccess receives. It stays 0 until then, so
     * btn_delete shows the no-info toast instead of the delete popup.
     */
    private int seniorCount;
    /**
     * seniorIndex selects which senior readSuccess shows: 1 is the first list entry, 2 the second.
     */
    private int seniorIndex = 1;
    /**
     * imageChanged is set once a cropped photo has been sent for face checking. fillSeniorInfo
     * consumes the flag and clears it.
     */
    private Boolean imageChanged = false;
    private UploadAvatarDialog avatarDialog;
    private String mainImageUrl;
    /**
     * photoUri is shared by the capture, copy and crop steps. REQUEST_CROP_PICTURE reads its path,
     * so it must be set before cropImage runs.
     */
    Uri photoUri;
    /**
     * storagePath is the file path derived from the crop Uri. On API 21+, getCVImage keeps it as
     * imageUrl.
     */
    String storagePath;
    File photoFile = null;

    /**
     * AddSeniorActivity를 실행한다.
     *
     * @param context 호출한 화면의 context
     * @param mode 실행 모드 (create / add / update)
     * @param who 불러올 시니어 순번 (1 / 2)
     */
    public static void launch(Context context,String mode,int who){
        // The extras are read back in initFromIntent; "who" defaults to 1 there if it is absent.
        Intent intent = new Intent(context, AddSeniorActivity.class);
        intent.putExtra("mode",mode);
        intent.putExtra("who",who);
        context.startActivity(intent);
    }

    /**
     * Back first closes the address web view if it is open. Otherwise it leaves the screen: update
     * mode saves and leaves at once, while the other modes ask before discarding the entry.
     */
    @Override
    public void onBackPressed() {

        //주소창 백버튼 동작시
        if (webView.getVisibility() == View.VISIBLE){
            webView.setVisibility(View.GONE);
            return;
        }
        //업로드 상태라면 progress 사라지게
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // super.onBackPressed runs right after the save request starts, without waiting for
        // updateSuccess or updateFail.
        if (mode.equals("update")){
            saveSeniorInfo();
            super.onBackPressed();
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(R.string.warning_back);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A face id already created on the CV server for this entry is deleted there,
                // because the profile that would refer to it is being dropped.
                if (!"".equals(cvid)){
                    CVServiceConnectionManager.deleteUser("http://cvserver.example:5000",cvToken,Integer.parseInt(cvid));
                }
                dialog.dismiss();
                AddSeniorActivity.this.finish();
                //만일 AddSeniorActivity가 create 모드로 실행됐다면
                if (mode.equals("create")){
                    CompleteActivity.launch(AddSeniorActivity.this); //CompleteActivity로 이동
                }
                else{
                    HomePageActivity.launch(AddSeniorActivity.this);
                }
            }
        });
        dialog.setCancel(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initFromIntent, which touches btn_delete, iv_step, webView and
        // tv_addr2.
        ButterKnife.bind(this);
        //cv서버 연결을 위한 라이브러리 객체를 생성해준다.
        cvLibrary = new CVLibrary(this,this);
        //sharedprefs에 cv서버 로그인을 통해 저장해두었던 토큰을 불러온다.
        cvToken =   SharedPrefManager.getInstance(this).getCVToken(AccountUtil.getCurrentMasterId());
        //cv서버 토큰이 널이면 cv서버로 로그인을 시도한다.
        if (TextUtils.isEmpty(cvToken)){
            // loginToCv answers through loginSuccess, which re-reads the token, or through
            // loginFail. Until then cvToken stays empty, so the create-mode checkCVList call in
            // initFromIntent is skipped.
            cvLibrary.loginToCv();
        }
        // Besides reading the intent extras, this sets up the web view and input filters.
        initFromIntent();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_senior;
    }

    @Override
    protected void attachPresenter() {
        registerPresenter   = new RegisterSeniorPresenterImpl(this,this);
        getInfoPresenter    = new GetInfoPresenterImpl(this,this);
        updatePresenter     = new UpdateSeniorInfoPresenterImpl(this,this);
        deletePresenter     = new DeleteSeniorPresenterImpl(this,this);
        settingPresenter    = new SettingUserActivityPresenterImpl(this);
        // Only the settings presenter needs attachView; the other presenters get the view through
        // their constructors.
        settingPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {

    }

    //각종 intent extra등을 통해 받아온 값들을 바탕으로 각종 변수에 필요한 처리를 해주는 메서드
    private void initFromIntent(){
        settingModel    = new SettingModelImpl(this);
        progressDialog  = new ProgressView(this);
        progressDialog.setCancelable(false);
        // mode is null if the extra is missing. Any mode other than create or add, null included,
        // falls to the final branch below and loads the stored senior.
        mode = getIntent().getStringExtra("mode");
        seniorIndex = getIntent().getIntExtra("who",1);
        //update 모드가 아닐 경우 - 즉, create나 add경우
        if(!"update".equals(mode)){
            //상세정보 삭제 버튼 투명
            btn_delete.setVisibility(View.INVISIBLE);
        }

        //그 중에서도 만일 모드가 생성모드면
        if("create".equals(mode)){
            //단계를 표시해줌으로써 이 페이지가 어떤 페이지인지에 대해 사용자에게 알린다.
            iv_step.setVisibility(View.VISIBLE);
            //토큰이 널값이 아니면 checkCVList를 통해 서버에 등록되어 있는 유저인지 확인
            if (!TextUtils.isEmpty(cvToken)){
                cvLibrary.checkCVList(cvToken);
            }
        }
        //add모드는 단순히 사용자를 추가하고자 하는 것이기 때문에 단계표시를 해주지 않는다.
        else if("add".equals(mode)) {
            iv_step.setVisibility(View.GONE);
        }
        else{
            iv_step.setVisibility(View.GONE);
            //서버로부터 사용자 정보를 불러옴.
            getInfoPresenter.getSeniorInfo(AccountUtil.getCurrentMasterId());
        }

        WebSettings webSettings = webView.getSettings();
        //주소 검색 페이지를 위한 웹뷰 설정
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // The address page reports its result by calling setAddress on the object registered under
        // the name "coco".
        webView.addJavascriptInterface(new AndroidBridge(), "coco");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
            // On API 21+ this compatibility mode lets a secure page load some insecure
            // subresources that are blocked by default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient(){
            //SSL 오류 시 로딩을 중단하고 주소 검색 화면을 닫는다.
            @Override
            public void onReceivedSslError (WebView view, final SslErrorHandler handler, SslError error)
            {
                handler.cancel();
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // load in WebView
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            //새 창 요청은 다이얼로그 안의 웹뷰로 띄운다.

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // A pop-up window that the page script opens, which the multiple-window settings
                // above allow, gets a new WebView shown in a full-screen dialog with no title.
                WebView newWebView = new WebView(AddSeniorActivity.this);
                newWebView.getSettings().setJavaScriptEnabled(true);
                final Dialog dialog = new Dialog(AddSeniorActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(newWebView);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(params);

                dialog.show();
                newWebView.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onCloseWindow(WebView window) {
                        dialog.dismiss();
                        webView.stopLoading();
                    }
                });
                ((WebView.WebViewTransport)resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
        // Passing true also clears cached files on disk, so the search page is fetched again.
        webView.clearCache(true);
        //상세 주소 입력란에서 ':' 입력을 막는다
        tv_addr2.setFilters(new InputFilter[] {
                new InputFilter(){
                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start, int end, Spanned dest, int dstart, int dend) {

                        // The pattern matches a source made only of colons, or an empty one, and
                        // returning "" drops that input. Typing ":" is removed, while pasting
                        // "a:b" does not match the whole pattern and is kept as it is.
                        Pattern ps = Pattern.compile("^[:]*$");
                        if (ps.matcher(source).matches()) {
                            return "";
                        }
                        // Returning null keeps the source text unchanged.
                        return null;
                    }
                }
        });
    }

    //url이 주소 검색 페이지와 같은 출처인지 확인하는 메서드
    private boolean isAddressPage(String url) {
        // A null url means the web view has no page yet, so it cannot count as the address page.
        if (url == null) {
            return false;
        }
        // Only scheme, host and port are compared, so any path on the address server matches: the
        // base url plus "/daumService" passes, but a different host fails. getPort returns -1 when
        // no port is written, so two urls that both omit the port compare equal.
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(UrlManager.getAddressUrl());
        return TextUtils.equals(page.getScheme(), base.getScheme())
                && TextUtils.equals(page.getHost(), base.getHost())
                && page.getPort() == base.getPort();
    }

    //키보드를 숨기는 메서드
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }


    /**
     * 이름 입력 다이얼로그를 띄우고, 입력된 이름을 tv_name에 반영한다.
     */
    private void showNameDialog() {
        // The name is captured before the dialog opens, so the confirm handler can tell whether
        // the text actually changed.
        final String currentName = tv_name.getText().toString();

        inputDialog = new InputDialog(this);
        inputDialog.setTitle(R.string.name_input);
        inputDialog.setHint(R.string.user_name_dialog_hint);
        inputDialog.setInput(currentName);
        inputDialog.setConfirm(R.string.butn_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = inputDialog.getInputText();

                // Empty or whitespace-only input is rejected with a toast and tv_name keeps its
                // text. Otherwise the input is trimmed, so "  Kim " is saved as "Kim".
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    Toaster.show(R.string.name_can_not_null);
                    return;
                }
                text = text.trim();

                hideKeyboard();

                // The text view is written only when the trimmed name differs from the name shown
                // before the dialog opened.
                if (!TextUtils.equals(currentName, text)) {

                    tv_name.setText(text);
                }

            }
        });
        inputDialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputDialog.dismiss();
                hideKeyboard();
            }
        });
        // The dialog is not shown while the activity is finishing or while it is already showing.
        if (!isFinishing() && !inputDialog.isShowing()){
            inputDialog.show();
        }
    }

    /**
     * 시니어의 생일을 입력받아올 때 사용하는 BirthDayPicker를 보여주는 메서드.
     * 입력받아온 데이터를 바탕으로 /yyyy-MM-dd/ 형식으로 format해준다.
     */
    private void showBirthPicker(){
        Calendar initialCal = Calendar.getInstance();
        // Calendar months start at 0, so this preselects 1 February 1960 in the picker.
        initialCal.set(1960, 1, 1);
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        Date dt = new Date(millseconds);
                        // The picked instant is formatted in the device's default time zone as a
                        // four-digit year, month and day joined by hyphens. That is the text
                        // saveSeniorInfo later sends as the birth date.
                        SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
                        String birthDay = simpl.format(dt);
                        tv_birth.setText(birthDay);
                    }
                })
                .setCancelStringId(getResources().getString(R.string.cancel))
                .setSureStringId(getResources().getString(R.string.input))
                .setTitleStringId("생년월일")
                .setYearText(getResources().getString(R.string.year))
                .setDayText(getResources().getString(R.string.day))
                .setMonthText(getResources().getString(R.string.month))
                .setMinMillseconds(System.currentTimeMillis() - (long)100 * 365 * 24 * 60 * 60 * 1000)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(initialCal.getTimeInMillis())
                .setToolBarTextColor(getResources().getColor(R.color.gray))
                .setThemeColor(getResources().getColor(R.color.dasom_main_red))
                .setWheelItemTextSize(22)
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "YMD");
    }

    /**
     * 화면에 입력된 값들로 SeniorInfo객체를 생성하고,
     * 모드에 따라 새로 등록하거나 기존 정보를 수정한다.
     */
    private void saveSeniorInfo(){
        // The current user's phone number is stored as the senior's master.
        String master = AccountUtil.getCurrentUser().getPhone();
        String name = tv_name.getText().toString();
        String birth    = tv_birth.getText().toString();
        // An empty birth date is stored as null rather than as an empty string; addr1 and addr2
        // below follow the same rule.
        if ("".equals(birth)){
            birth = null;

        }
        // An id of -1 means no button is checked. Otherwise the checked button's label becomes the
        // value, which fillSeniorInfo later matches back, for example "A형" for blood type.
        int i = rg_religion.getCheckedRadioButtonId();
        String religion = null;
        if (i != -1){
            RadioButton radioButton = (RadioButton) findViewById(i);
            religion = radioButton.getText().toString();
        }
        String gender = this.gender;
        int bindex = rg_blood.getCheckedRadioButtonId();
        String blood = null;
        if (bindex != -1){
            RadioButton radioButton = (RadioButton) findViewById(bindex);
            blood = radioButton.getText().toString();
        }
        String addr1    = tv_addr1.getText().toString();
        String addr2    = tv_addr2.getText().toString();
        if ("".equals(addr1)){
            addr1 = null;
        }
        if ("".equals(addr2)){
            addr2 = null;
        }
        // A null, empty or remote (containing "http") image address becomes null, so only a local
        // path set by getCVImage is sent.
        if (imageUrl == null || imageUrl.contains("http") || imageUrl.isEmpty()){
            imageUrl = null;
        }
        String cvid = this.cvid;

        //사용자의 정보를 받아들인 그 데이터를 토대로 SeniorInfo클래스의 객체 seniorInfo를 생성해준다.
        seniorInfo = new SeniorInfo(seniorNum, name, birth, gender, imageUrl, addr1, addr2, religion,cvid,blood,master);
        WLog.d(logPrefix+":::"+logTag, "senior img : "+imageUrl);
        // The master's display name becomes the senior's name plus a suffix on every save. This
        // request is sent before, and independently of, the register or update request.
        updateMasterName(AccountUtil.getCurrentMaster(), name+"의 다솜이");
        //사용자 정보 모드에 따라 update를 해줄 것인지 아니면 새로운 seniorInfo를 생성해줄건지 결정한다.
        if ("create".equals(mode) || "add".equals(mode)){
            registerPresenter.registerSenior(seniorInfo);
        }
        else{
            updatePresenter.UpdateSeniorInfo(seniorInfo);
        }
    }


    /**
     * seniorInfo 값들을 화면에 띄워준다.
     * 사용자가 이미지를 변경한 경우 (즉, imageChanged값이 true) mainImageUrl로 유저 사진을 띄워준다.
     * 지정되어있는 blood type이나 religion도 미리 체크해둔다.
     */
    private void fillSeniorInfo(){
        //SeniorInfo객체에 initializing 되어 있던 senior Num
        seniorNum = seniorInfo.getSeniorNum();
        //이미지 url
        imageUrl  = seniorInfo.getImg();
        //해당 url값이 있을 때
        if (imageUrl != null && !"".equals(imageUrl)){
            // Glide loads the image on API 21 and above, Picasso on older versions; getCVImage
            // uses the same split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
                //Library로는 Glide 로 사용
                Glide.with(this).load(imageUrl).into(iv_photo);
            } else {
                Picasso.with(this).load(imageUrl).fit().into(iv_photo);
            }
        }
        // After a new photo, mainImageUrl replaces the loaded address and the flag is cleared, so
        // the next fill uses the stored image again.
        if (imageChanged){ //사용자가 이미지를 변경한 경우, 즉 이미지를 등록한 경우
            imageUrl = mainImageUrl;
            WLog.d(logPrefix+":::"+logTag, "senior mainImg : "+imageUrl);
            imageChanged = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
                Glide.with(this).load(imageUrl).into(iv_photo);
            } else {
                Picasso.with(this).load(imageUrl).fit().into(iv_photo);
            }
        }
        else{
            WLog.d(logPrefix+":::"+logTag,"senior seniorInfo : "+imageUrl);
        }

        cvid = seniorInfo.getCvid();
        WLog.d(logPrefix+":::"+logTag, "senior cv : "+cvid);

        tv_name.setText(seniorInfo.getName());
        tv_birth.setText(seniorInfo.getBirth());
        tv_addr1.setText(seniorInfo.getAddress1());
        tv_addr2.setText(seniorInfo.getAddress2());
        // Any value other than "1", including null, selects female and sets gender to "2".
        if ("1".equals(seniorInfo.getGender())){
            setGender(true);
        }
        else{
            setGender(false);
        }

        // A null blood type is replaced by "", since a switch on a null String throws. An
        // unrecognised value leaves the group unchecked.
        switch (seniorInfo.getBlood() == null ? "" : seniorInfo.getBlood()){
            case "A형":
                rg_blood.check(R.id.blood_a);
                break;
            case "B형":
                rg_blood.check(R.id.blood_b);
                break;
            case "O형":
                rg_blood.check(R.id.blood_o);
                break;
            case "AB형":
                rg_blood.check(R.id.blood_ab);
                break;
        }

        // Religion is mapped first to an index, then to a button: "기독교" gives 2 and checks reli3.
        // An unknown or null value keeps -1 and checks nothing.
        int rel = -1;
        switch (seniorInfo.getReligion() == null ? "" : seniorInfo.getReligion()){
            case "무교":
                rel = 3;
                break;
            case "기독교":
                rel = 2;
                break;
            case "천주교":
                rel = 1;
                break;
            case "불교":
                rel = 0;
                break;
            case "기타":
                rel = 4;
                break;
        }
        switch (rel){
            case 0:
                rg_religion.check(R.id.reli1);
                break;
            case 1:
                rg_religion.check(R.id.reli2);
                break;
            case 2:
                rg_religion.check(R.id.reli3);
                break;
            case 3:
                rg_religion.check(R.id.reli4);
                break;
            case 4:
                rg_religion.check(R.id.reli5);
                break;
        }
    }

    /**
     * The codes "1" and "2" set here are the ones fillSeniorInfo checks. The chosen button gets
     * the active background and red text, the other the inactive style.
     */
    private void setGender(Boolean isMale){
        if (isMale){
            gender = "1";
            btn_men.setBackgroundResource(R.drawable.box_active);
            btn_female.setBackgroundResource(R.drawable.box_inactive);
            btn_men.setTextColor(getResources().getColor(R.color.dasom_main_red));
            btn_female.setTextColor(getResources().getColor(R.color.dasom_inactive_text));
        }
        else{
            gender = "2";
            btn_men.setBackgroundResource(R.drawable.box_inactive);
            btn_female.setBackgroundResource(R.drawable.box_active);
            btn_men.setTextColor(getResources().getColor(R.color.dasom_inactive_text));
            btn_female.setTextColor(getResources().getColor(R.color.dasom_main_red));
        }
    }

    /**
     * 앨범(1)이나 카메라(100)에서 가져온 이미지는 복사 후 cropImage()로 넘기고,
     * captureWithFile()로 찍은 이미지(200)는 바로 cropImage()로 넘긴다.
     * 크롭(2)이 끝나면 미디어 스캔 후 cv 서버에 얼굴 인식을 요청한다.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed result ends here. A leftover tempFile is deleted, and set to
        // null only if the delete succeeded.
        if (resultCode != RESULT_OK) { //result 가 ok 가 아닐 때
            //tempFile 은 null 값이 아니고 존재하면
            if (tempFile != null && tempFile.exists()){
                //만일 tempFile을 delete 하는 작업이 성공했다면
                if (tempFile.delete()){
                    //tempFile을 null값으로 재설정 해줌.
                    Log.e(logTag, tempFile.getAbsolutePath() + " 삭제 성공");
                    tempFile = null;
                }
            }
            return;
        }
        Log.d(logPrefix, "onActivityResult ::requestCode " + requestCode);
        switch (requestCode) {

            //앨범에서 파일선택 / 카메라에서 사진 찍기
            case REQUEST_GET_PHOTO_FROM_GALLERY:
            case REQUEST_TAKE_PHOTO_FROM_CAMERA: {
                // When the result carries no Uri, getImageFile falls back to the most recently
                // modified image in external storage.
                Uri origin = data.getData();
                if (requestCode == REQUEST_GET_PHOTO_FROM_GALLERY) {
                    Log.d(logPrefix, "onActivityResult ::originUri " + origin);
                } else {
                    Log.d(logPrefix, "onActivityResult ::cameraUri " + origin);
                }
                File imageFile = getImageFile(origin);

                // The picked image is copied to a new file under Dasom, so the crop writes into
                // that copy and the source file is left unchanged.
                photoUri = createImageUri();

                File copyFile = new File(photoUri.getPath());
                WLog.d(logPrefix, "onActivityResult ::copyFile 1 " + copyFile.toString());
                createTempFile(copyFile, imageFile);
                Log.d(logPrefix, "onActivityResult ::copyFile 2 " + copyFile.toString());
                //copyFile은 위 createImageUri()를 통해 생성된 uri를 file로 바꾼 이미지(사진)임
                photoUri = FileProvider.getUriForFile(this, "com.minonix.pudding.wonderfull.dasom.fileprovider", copyFile);
                cropImage();
                break;
            }

            //사진 crop
            case REQUEST_CROP_PICTURE: {
                String path = photoUri.getPath();
                WLog.d(logPrefix, "onActivityResult :: : " + path);
                //미디어 파일 스캔
                if (path.contains("external_files")) {
                    WLog.d(logPrefix, "onActivityResult :: 2: " + path);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + path.replace("external_files", "storage")));
                    sendBroadcast(intent);

                    //cv서버에 얼굴 인식을 요청한다. 결과는 콜백으로 받는다.
                    storagePath = path.replace("external_files","storage");
                    cvLibrary.checkFace(cvToken,storagePath,cvid);
                    // The flag is raised right after the face check is requested, so the next
                    // fillSeniorInfo shows mainImageUrl.
                    imageChanged = true;
                }
                break;
            }

            //카메라에서 사진 찍기 (API 24 이상)
            case REQUEST_CAPTURE_PHOTO:
                // For request 200 the camera already wrote to photoUri, the FileProvider Uri set
                // in captureWithFile, so no copy is needed before cropping.
                cropImage();
                break;

            case Crop.REQUEST_CROP: {
                // This branch only asks the media scanner to index the file produced by the Crop
                // library.
                Uri mainImageUri = Crop.getOutput(data);
                final File cropFile = new File(mainImageUri.getPath());
                Log.d(logPrefix, "onActivityResult ::Crop.REQUEST_CROP " + cropFile.getAbsolutePath());
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse(cropFile.getAbsolutePath()));
                sendBroadcast(intent);
                break;
            }
        }
    }

    /**
     * 앨범에서 사진 가져오기 위해 실행되는 메서드
     * req code 1을 실었기 때문에 onActivityResult에서 processing된 후 크로핑을 처리해준다.
     */
    public void selectAlbum(){
        // ACTION_PICK with the image directory type lets the user choose one image from the
        // gallery.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, REQUEST_GET_PHOTO_FROM_GALLERY);
    }

    /**
     * 임시 파일을 출력 경로로 지정하여 카메라를 실행하는 메서드.
     */
    private void captureWithFile() {
        // 카메라를 실행 하는 액션을 선언
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 카메라 activity가 존재하는지 확인
        if (intent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            // Create the File where the photo should go
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                //누가는 API24 이다
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "com.minonix.pudding.wonderfull.dasom.fileprovider",
                            photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // photoUri is stored so the crop that follows request 200 works on the same
                    // file the camera writes.
                    photoUri = photoURI;

                    //cameraRequestCode 200으로 체크
                    startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
                } else {
                    // Below API 24 a plain file Uri is used, and the result goes through the
                    // request-100 copy path.
                    Uri photoURI = Uri.fromFile(photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    photoUri = photoURI;

                    //cameraRequestCode 100로 체크
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO_FROM_CAMERA);
                }
            }
        }
    }

    /**
     * 출력 경로 없이 카메라를 실행하는 메서드.
     * 결과는 onActivityResult의 requestCode 100에서 처리한다.
     */
    public void captureCamera(){
        // No output Uri is given, so onActivityResult finds the photo through the returned Uri or,
        // failing that, the newest image.
        Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent, nothing happens.
        if (cIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cIntent,REQUEST_TAKE_PHOTO_FROM_CAMERA);
        }
    }

    /**
     * 외부저장소의 Dasom 디렉토리에 새 이미지 파일의 Uri를 만드는 메서드
     */
    private Uri createImageUri() {
        // The name has one-second resolution, so two calls within the same second return the same
        // path.
        String fileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File dir = new File(Environment.getExternalStorageDirectory() + "/Dasom/");
        if(!dir.exists()){
            dir.mkdirs();
        }
        File savePath = new File(dir, fileName);
        return Uri.fromFile(savePath);
    }

    /**
     * imgFile의 내용을 copyFile로 복사하는 메서드
     *
     * @return 복사에 성공하면 true
     */
    public boolean createTempFile(File copyFile, File imgFile) {
        // Data is copied in 4096-byte chunks until read reports the end of the stream. The method
        // returns false if either file cannot be opened or an I/O error occurs.
        try {
            InputStream is = new FileInputStream(imgFile);
            OutputStream os = new FileOutputStream(copyFile);

            byte[] buf = new byte[4096];
            int read;

            while((read = is.read(buf)) > 0){
                os.write(buf, 0, read);
            }

            is.close();
            os.close();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 이미지 Uri에 해당하는 실제 파일을 찾아 반환하는 메서드.
     * Uri가 null이면 외부저장소 이미지 중 가장 최근에 수정된 것을 찾는다.
     *
     * @param image_uri 이미지 경로
     * @return 이미지 파일, 찾지 못하면 null
     */
    public File getImageFile(Uri image_uri){
        File imgFile = null;

        String[] proj = { MediaStore.Images.Media.DATA };
        Uri imageUri = image_uri;
        // With no Uri, the whole external image table is queried.
        if(imageUri == null)
            imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Sorting by date_modified in descending order puts the newest match first, and only that
        // first row is read.
        Cursor cursor = this.getContentResolver().
                query(imageUri, proj, null, null, "date_modified desc");

        if(cursor != null){
            // With no rows the method returns null.
            if(cursor.getCount() >= 1){
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();

                String imgPath = cursor.getString(column_index);

                if(cursor != null)
                    cursor.close();

                imgFile = new File(imgPath);
                return imgFile;
            }
        }
        return imgFile;
    }

    /**
     * photoUri의 이미지를 500x500 정사각형으로 Crop 하도록 요청한다.
     */
    private void cropImage(){
        Log.d(logPrefix, "mCurrentPhotoPath : " + photoUri);
        Intent cIntent = new Intent("com.android.camera.action.CROP");
        cIntent.setDataAndType(photoUri, "image/*");
        // The output goes to the same Uri as the input, so the cropped image replaces the copy in
        // place.
        cIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // A 500:500 aspect ratio is square, and the outputX and outputY extras ask for a 500×500
        // pixel result.
        cIntent.putExtra("aspectX", 500);
        cIntent.putExtra("aspectY", 500);

        cIntent.putExtra("outputX", 500);
        cIntent.putExtra("outputY", 500);
        // These flags let the crop app read and write the FileProvider Uri.
        cIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The result comes back as request code 2, which starts the media scan and the face check.
        startActivityForResult(cIntent, REQUEST_CROP_PICTURE);
    }
    /**
     * 아바타 선택용 다이얼로그
     */
    private void showAvatarDialog() {
        avatarDialog = new UploadAvatarDialog(this);
        avatarDialog.setNoticeVisible(true);

        avatarDialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectAlbum();
            }
        });

        avatarDialog.setFromCameraListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                newPhotoFile = FileUtil.getNewPhotoFile();
                // API 24+ uses captureWithFile, whose result is request 200; older versions use
                // captureCamera, whose result is request 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    captureWithFile();
                } else {
                    captureCamera();
                }
            }
        });

        if (!isFinishing() && !avatarDialog.isShowing()){
            avatarDialog.show();
        }
    }

    /**
     * 카메라에서 촬영한 이미지를 임시로 저장하기 위한 Image File 생성 method
     *
     * @return Image File
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/Dasom/");
        if(!storageDir.exists()){ // 해당경로 폴더가 존재하는지 확인하고 없으면 생성
            storageDir.mkdirs();
        }

        // createTempFile inserts generated characters between prefix and suffix, so the name ends
        // in digits and ".jpg". The file is unique even when two captures happen in the same
        // second.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",        /* suffix */
                storageDir     /* directory */
        );
        return image;
    }

    /**
     * 화면의 버튼 클릭을 리소스 id에 따라 처리한다.
     * @param view 클릭된 view.
     */
    @OnClick({R.id.tv_name, R.id.btn_next, R.id.tv_birth, R.id.btn_search, R.id.tv_address1,
            R.id.btn_men, R.id.btn_female, R.id.btn_photo, R.id.btn_delete, R.id.butn_right,
            R.id.butn_left})
    public void onViewClick(View view){
        switch (view.getId()){
            // The skip button, which registerFail reveals, opens CompleteActivity without saving
            // and without finishing this screen.
            case R.id.butn_right:
                CompleteActivity.launch(AddSeniorActivity.this);
                break;
            case R.id.tv_name:
                showNameDialog();
                break;
            case R.id.btn_next: //save event
                // A blank name or a missing gender stops the save with a toast before any request
                // is sent.
                if ("".equals(tv_name.getText().toString().trim())){
                    Toaster.show(R.string.must_write);
                    break;
                }
                if ("".equals(gender)){
                    Toaster.show(R.string.must_gender);
                    break;

                }
                Log.d(logTag,cvid+":::::cvid");
                // The literal-first equals calls handle a null cvid without throwing. With no face
                // id the user is asked about a photo: "no" saves anyway, and "yes" opens the photo
                // chooser instead of saving.
                if ("".equals(cvid) || "-1".equals(cvid) || cvid ==null){
                    CustomDialog dialog = new CustomDialog(AddSeniorActivity.this);
                    dialog.setMessage(R.string.didnt_take_pic);
                    dialog.setCancel(R.string.btn_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //프로그레스바 띄우기
                            if (!progressDialog.isShowing()){
                                progressDialog.show();
                            }
                            saveSeniorInfo();
                        }
                    });
                    dialog.setConfirm(R.string.btn_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showAvatarDialog();
                        }
                    });
                    dialog.show();
                }
                else{
                    //프로그레스바 띄우기
                    if (!progressDialog.isShowing()){
                        progressDialog.show();
                    }
                    saveSeniorInfo();
                }
                break;
            case R.id.butn_left:
                onBackPressed();
                break;
            case R.id.btn_photo:
                showAvatarDialog();
                break;
            case R.id.btn_female:
                setGender(false);
                break;
            case R.id.btn_men:
                setGender(true);
                break;
            case R.id.tv_birth:
                showBirthPicker();
                break;
            case R.id.tv_address1:
            case R.id.btn_search:
                webView.setVisibility(View.VISIBLE);
                // The address page is loaded into the web view, which stays visible until
                // setAddress or back hides it.
                webView.loadUrl(UrlManager.getAddressUrl()+"/daumService");
                break;
            case R.id.btn_delete:
                // Deleting is offered only after readSuccess has reported at least one senior.
                if (seniorCount > 0){
                    showPopup();
                }
                else{
                    Toaster.show(R.string.no_senior_info);
                }
                break;
        }
    }
    /**
     * Methods marked with JavascriptInterface are called from the page script on a thread other
     * than the main one, so setAddress moves its view work onto the UI thread.
     */
    class AndroidBridge {
        @JavascriptInterface
        public void setAddress(final String zipCode, final String roadAddress, final String jibunAddress) {

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AddSeniorActivity.this.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            // A call is ignored unless the web view is still on the address
                            // server.
                            if (!isAddressPage(webView.getUrl())) {
                                return;
                            }
                            // The page is reloaded for the next search and the view is hidden.
                            // Only roadAddress is written, into tv_addr1.
                            webView.reload();
                            webView.setVisibility(View.GONE);
                            tv_addr1.setText(String.format("%s", roadAddress));
                        }
                    });
                }
            });
        }

    }

    @Override
    public void error(String err) {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // The progress dialog is dismissed and the error is logged.
        Log.d(logTag,err+":::error");
    }

    @Override
    public void getCvid(String data) {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // The face id is kept for saveSeniorInfo, for the cleanup in onBackPressed, and for the
        // no-photo check on btn_next.
        this.cvid = data;
    }

    @Override
    public void getCVImage(String filePath) {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        WLog.d("이미지",filePath);
        // On API 21+ imageUrl keeps storagePath while the view shows filePath; below that,
        // filePath is used for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
            imageUrl = storagePath;
            Glide.with(this).load(filePath).into(iv_photo);
        } else {
            imageUrl = filePath;
            Picasso.with(this).load(filePath).fit().into(iv_photo);
        }
    }

    @Override
    public void readSuccess(List<SeniorInfo> list) {
        seniorCount = list.size();
        // With who=2, the second entry is used only when the list has two or more entries. If
        // who=2 and only one entry exists, seniorInfo keeps its previous value, and if that is
        // null the no-info toast follows.
        if (list.size() > 1 && seniorIndex == 2){
            seniorInfo = list.get(1);
        }
        else{
            if (list.size() > 0 && seniorIndex == 1){
                seniorInfo = list.get(0);
            }
        }
        // Any non-empty list fills the form when a senior is available to show.
        if (list.size() !=0 && seniorInfo != null){
            fillSeniorInfo();
            return;
        }
        Toaster.show(R.string.no_senior_info);
        // The CV user list is checked again with the current token.
        cvLibrary.checkCVList(cvToken);
    }

    @Override
    public void deleteSuccess() {

        // The CV server user is removed only when both the face id and the token are present;
        // otherwise the failure is just logged.
        if (TextUtils.isEmpty(seniorInfo.getCvid()) || TextUtils.isEmpty(cvToken)){
            WLog.d(logTag,"cv서버 유저 삭제 실패....");
        }
        else{
            int cv = Integer.parseInt(seniorInfo.getCvid());
            CVServiceConnectionManager.deleteUser("http://cvserver.example:5000",cvToken,cv);
        }
        // The locally stored senior info for this master is removed and the master's name is reset
        // to the default before the screen closes.
        SharedPrefManager.getInstance(this).removeSeniorInfo(AccountUtil.getCurrentMasterId());
        updateMasterName(AccountUtil.getCurrentMaster(),"다솜이");
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Toaster.show(R.string.dynamic_info_delete_success);
        finish();
    }

    @Override
    public void loginFail() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // A failed CV login triggers creation of a CV account for the current master.
        cvLibrary.makeCVAccount(AccountUtil.getCurrentMasterId(),false);
    }

    @Override
    public void loginSuccess() {
        WLog.d(logTag,"cv서버 로그인 성공");
        // The token is re-read from the same preferences key that onCreate uses.
        cvToken =   SharedPrefManager.getInstance(this).getCVToken(AccountUtil.getCurrentMasterId());

    }

    @Override
    public void registerSuccess(String info) {
        Log.d(logTag,"register Success!!");
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        //등록성공이면 등록완료 화면으로
        if("create".equals(mode)){
            CompleteActivity.launch(AddSeniorActivity.this);
        }else{
            Toaster.show(R.string.success_add_senior);
        }
        finish();
    }

    @Override
    public void registerFail(String error) {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Toaster.show(R.string.not_saved);
        WLog.d(logTag, error + "::::register fail...");
        // After a failed registration the skip button appears, and onViewClick routes it to
        // CompleteActivity.
        btn_skip.setVisibility(View.VISIBLE);
        btn_skip.setText("건너뛰기");
    }

    @Override
    public void noData() {
        WLog.d(logTag,"noData");
    }

    @Override
    public void updateFail(String error){
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // A failed update keeps the stored data and reports that nothing was saved.
        Toaster.show(R.string.not_saved);
        Log.d(logTag,error+":::error");
    }

    @Override
    public void updateSuccess() {
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        finish();
    }

    public void updateMasterNameSuccess() {
        WLog.d(logTag,"다솜이 이름 변경 성공");
    }

    public void updateMasterNameError(ApiException apiException) {
        WLog.d(logTag,"다솜이 이름 변경 실패");
    }

    @Override
    public void updateUserNameSuccess(String newName) {
        WLog.d(logTag, "update user name success");
    }

    @Override
    public void updateUserNameError(ApiException apiException) {
        WLog.d(logTag, "update user name failed");
    }

    public void updateMasterName(MasterDetail masterDetail, final String remark) {
        // Nothing is sent when there is no master or the new name is empty.
        if (masterDetail == null || TextUtils.isEmpty(remark)) {
            return;
        }
        UpdateMasterNameReq req = new UpdateMasterNameReq();
        req.setMainctl(masterDetail.getId());
        req.setNewname(remark);

        settingModel.updateMasterRemark(req, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                // The local master copy is changed only after the server accepts the name. It is
                // then stored through AccountUtil and the name-change notice is sent.
                masterDetail.setName(remark);
                AccountUtil.setMasterDetail(masterDetail);

                IntentUtil.sendReceiverChangeMasterName();
                updateMasterNameSuccess();
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                // The throwable is converted to an ApiException before it is reported.
                ApiException e = ApiUtil.getApiException(throwable);
                updateMasterNameError(e);
            }
        });
    }

    @Override
    public void showCropImageActivity(String path) {
        // The crop screen is opened with the given path.
        CropImageActivity.launch(this, path);
    }

    @Override
    public void uploadUserImageSuccess(UploadUserAvatarData uploadUserAvatarData, String avatarPath) {

    }

    @Override
    public void uploadUserImageError(ApiException e) {

    }

    /**
     * 시니어 정보 삭제를 확인하는 팝업을 띄우고, 확인을 누르면 삭제를 요청한다.
     */
    public void showPopup() {
        //CustomDialog를 통해 시니어 정보 삭제 확인 메시지 표시
        CustomDialog dialog = new CustomDialog(AddSeniorActivity.this);
        dialog.setMessage(R.string.when_delete_senior);
        dialog.setConfirm(R.string.butn_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!progressDialog.isShowing()){
                    progressDialog.show();
                }
                Log.d(logTag,cvToken+"::token");
                // The senior count is sent as text, so a count of 2 becomes "2". The result
                // arrives in deleteSuccess.
                deletePresenter.deleteSenior(seniorInfo.getSeniorNum(), seniorCount +"", AccountUtil.getCurrentMasterId());
            }
        });
        dialog.setCancel(R.string.butn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }
    @Override
    public void updateAvatarSuccess(String avatarUrl, String localPath) {

    }

    @Override
    public void updateAvatarError(ApiException e) {

    }
}
