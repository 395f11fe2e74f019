/*
 * Lets the user enter or edit a baby's nickname, birthday, sex and avatar for one master id. It
 * saves them to the server through the presenter and keeps a local copy through AccountUtil.
 * onCreate reads the mode flag and master id, fills the views from the local record and, in edit
 * mode, asks the presenter for the server copy; the first entry of that reply overwrites the local
 * record and the views are filled again. A successful submit updates the local record, and the
 * master's homepage config when the age changes, then closes the screen after 200 ms. Chosen
 * pictures come back through onActivityResult and CamearUtil, are uploaded, and the returned URL
 * is stored and posted on EventBus.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.UploadBabyAvatarData;
import com.minonix.wonderfull.puddingplus.bind.presenter.AddBabyInfoActivityPresenter;
import com.minonix.wonderfull.puddingplus.bind.presenter.AddBabyInfoActivityPresenterImpl;
import com.minonix.wonderfull.puddingplus.bind.ui.other.CamearUtil;
import com.minonix.wonderfull.puddingplus.bind.ui.view.AddBabyInfoActivityView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.BirthdayPickerDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.UploadAvatarDialog;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.soundbind.ui.activity.AddSuccessActivity;
import com.minonix.wonderfull.puddingplus.soundbind.ui.other.ConfigWifiHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 录入宝贝信息页面
 */
public class AddBabyInfoActivity extends PlusBaseActivity implements AddBabyInfoActivityView {

    public static final String TAG = AddBabyInfoActivity.class.getSimpleName();

    /**
     * Intent keys written by startAddBabyInfoActivity and read by readIntentExtras.
     */
    private static final String EXTRA_INIT_FLAG = "EXTRA_INIT_FLAG";
    private static final String EXTRA_MASTER_ID = "EXTRA_MASTER_ID";


    @Bind(R.id.im_back) ImageView butnLeft;

    @Bind(R.id.title_txt) TextView title;

    @Bind(R.id.baby_name) EditText mBabyName;
    @Bind(R.id.baby_birthday) TextView mBabyBirthday;

    @Bind(R.id.ll_boy) LinearLayout mLlBoy;
    @Bind(R.id.ll_girl) LinearLayout mLlGirl;

    @Bind(R.id.butn_finish) TextView mButnFinish;
    @Bind(R.id.butn_skip) TextView mButnSkip;
    @Bind(R.id.tv_skip_line) View mTvSkipLine;
    @Bind(R.id.tv_name) TextView mTvModifyBabyAvtar;
    @Bind(R.id.profile_image) CircleImageView mBabyAvatar;

    /**
     * Values 0 and 1 mean add mode: skip is shown, back is hidden, and the add toasts are used.
     * Any other value means edit mode, which also fetches server data.
     */
    private int initFlag = 1;

    /**
     * Set in bindViews with a 1-based month. isFutureBirthday and calculateAge compare against
     * them, so they are only valid after bindViews has run.
     */
    private int currentYear;
    private int currentDay;
    private int currentMonth;

    /**
     * Taken at the end of each bindViews run. hasChanges compares the current form against these
     * values.
     */
    private String originalBirthday;

    private String originalName;

    private boolean originalIsBoy;

    /**
     * A new file is made each time a picture source is chosen. It is handed to CamearUtil when the
     * result comes back.
     */
    private File photoFile;
    private String masterId;

    private boolean isBoy = true;

    private AddBabyInfoActivityPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews and initTitleAndButtons, because both depend on masterId and
        // initFlag.
        readIntentExtras();
        mBabyBirthday.setVisibility(View.VISIBLE);
        bindListeners();
        initTitleAndButtons();
        bindViews();
        // Edit mode only. The server reply reaches getBabyInfoSuccess and fills the views a second
        // time.
        if (initFlag != 1 && initFlag != 0) {
            fetchBabyInfo();
        }
        // With flag 1 this runs on every creation. It closes the network-config screens and starts
        // AddSuccessActivity on top of this one.
        finishIfFirstSetup();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_add_babyinfo;
    }

    @Override
    protected void attachPresenter() {
        presenter = new AddBabyInfoActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    public static void startAddBabyInfoActivity(Activity activity, int addFlag) {
        // A null master id makes readIntentExtras fall back to the current master.
        startAddBabyInfoActivity(activity, addFlag, null);
    }

    public static void startAddBabyInfoActivity(Activity activity, int addFlag, String currentMasterId) {
        Intent intent = new Intent(activity, AddBabyInfoActivity.class);
        intent.putExtra(EXTRA_INIT_FLAG, addFlag);
        intent.putExtra(EXTRA_MASTER_ID, currentMasterId);
        activity.startActivity(intent);
    }

    private void bindViews() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(new Date());
        currentYear = c.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the 1-based month in "year-month-day"
        // birthday strings.
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentDay = c.get(Calendar.DAY_OF_MONTH);
        // With no stored record for masterId, the form starts empty with boy selected.
        BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(masterId);
        if (babyInfoData != null) {
            mBabyName.setText(babyInfoData.getNickname().trim());
            // Puts the cursor after the last character of the trimmed nickname.
            mBabyName.setSelection(babyInfoData.getNickname().trim().length());
            String babyBirthday = babyInfoData.getBirthday();
            mBabyBirthday.setText(babyBirthday);
            boolean currentBabyIsBoy = "boy".equalsIgnoreCase(babyInfoData.getSex());
            updateSexSelection(currentBabyIsBoy);
            loadAvatar(babyInfoData.getImg());
            // If the birthday cannot be parsed, no advice is looked up. The zero-based Calendar
            // month passed on matches getMonth, which also uses zero-based months.
            Date birthday = DateUtil.parseDate(babyBirthday);
            if (birthday != null) {
                Calendar birthC = Calendar.getInstance(Locale.CHINA);
                birthC.setTimeInMillis(birthday.getTime());
                int year = birthC.get(Calendar.YEAR);
                int month = birthC.get(Calendar.MONTH);
                this.setBabyAdvice(year, month);
            }
        } else {
            updateSexSelection(true);
            mBabyBirthday.setText("");
            this.setAgeTitle(this.getString(R.string.baby_boy));
        }
        // The snapshot is taken after filling, so restored values do not count as edits. A second
        // run after the server load resets it.
        originalBirthday = mBabyBirthday.getText().toString();
        originalName = mBabyName.getText().toString();
        originalIsBoy = isBoy;
        updateFinishButton();
    }

    /**
     * 读取传入的参数, 没有主控ID时使用当前主控
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 1, which is add mode, when the extra is missing.
            initFlag = intent.getIntExtra(EXTRA_INIT_FLAG, 1);
            masterId = intent.getStringExtra(EXTRA_MASTER_ID);
        }
        MLog.logi(TAG, "handlePassIntent mCurrentMasterId:" + masterId);
        // A null or empty id falls back to the current master, so every later AccountUtil lookup
        // has an id.
        if (TextUtils.isEmpty(masterId)) {
            masterId = AccountUtil.getCurrentMasterId();
        }
    }

    private void bindListeners() {
        mBabyBirthday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    Util.getFocus(mBabyBirthday);
                    Util.hideInputMethod(getApplicationContext(), mBabyName);
                    showBirthdayPicker();
                    break;
                }
                // Returning true consumes the touch, so the click listener does not open a second
                // picker for the same tap.
                return true;
            }
        });
        mBabyName.addTextChangedListener(nameWatcher);
        // Replaces any filters set earlier. An inserted chunk that is exactly one space becomes
        // empty, while null keeps input as typed. A pasted "a b" is not equal to " " and passes
        // through unchanged.
        mBabyName.setFilters(new InputFilter[]{
                new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                            int dstart, int dend) {
                        if(source.equals(" ")){
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    private void initTitleAndButtons() {
        title.setText(R.string.baby_info);
        title.setVisibility(View.VISIBLE);
        butnLeft.setImageResource(R.drawable.icon_growth_plan_back);
        // In edit mode, skip and its line become INVISIBLE rather than GONE, so they keep their
        // space in the layout.
        if (initFlag != 1 && initFlag != 0) {
            butnLeft.setVisibility(View.VISIBLE);
            mButnSkip.setVisibility(View.INVISIBLE);
            mTvSkipLine.setVisibility(View.INVISIBLE);
        } else {
            butnLeft.setVisibility(View.GONE);
            mButnSkip.setVisibility(View.VISIBLE);
            mTvSkipLine.setVisibility(View.VISIBLE);
        }
        // the back button's word goes with it
        ((View) butnLeft.getParent()).setVisibility(butnLeft.getVisibility());
    }

    private void loadAvatar(String babyImgUrl) {
        ImageLoadUtil.setCropBitmap(babyImgUrl, mBabyAvatar, R.drawable.icon_growth_plan_avatar);
    }

    /**
     * Only an empty nickname is rejected. An empty birthday string is sent as it is.
     */
    private void submitBabyInfo() {
        String nickname = mBabyName.getText().toString();
        String birthday = mBabyBirthday.getText().toString();
        String sex = isBoy ? "boy" : "girl";
        if (TextUtils.isEmpty(nickname)) {
            Toaster.show(getString(R.string.name_is_empty));
        } else {
            Log.d("babyBirthdayStr", birthday);
            presenter.addBabyInfo(nickname, birthday, sex);
        }
    }

    /**
     * Any text that does not split into three parts counts as future, so calculateAge returns 0
     * for it. A part that is not a number makes parseInt throw. If today is day 10 of month 5,
     * "Y-05-11" for the current year Y is future and "Y-05-10" is not.
     */
    private boolean isFutureBirthday(String birthday) {
        String[] bs = birthday.split("-");
        if (bs == null || bs.length != 3) {
            return true;
        }
        if (Integer.parseInt(bs[0]) > currentYear) {
            return true;
        } else if (Integer.parseInt(bs[0]) == currentYear) {
            if (Integer.parseInt(bs[1]) > currentMonth) {
                return true;
            } else if (Integer.parseInt(bs[1]) == currentMonth) {
                if (Integer.parseInt(bs[2]) > currentDay) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The age is the difference in years, minus one when today is on or before the birth month and
     * day, plus one. For a birth on day 1 of month 6 three years ago, day 1 of month 6 gives 3-1+1
     * = 3 and day 2 gives 3+1 = 4. Future or malformed birthdays give 0.
     */
    private int calculateAge(String birthday) {
        if (!isFutureBirthday(birthday)) {
            String[] bs = birthday.split("-");
            int year = Integer.parseInt(bs[0]);
            int month = Integer.parseInt(bs[1]);
            int day = Integer.parseInt(bs[2]);
            int age = 0;
            age = currentYear - year;
            if (currentMonth > month) {
            } else if (currentMonth == month) {
                if (currentDay > day) {
                } else {
                    age--;
                }
            } else {
                age--;
            }
            //岁数是从1岁开始,
            age ++;
            return age;
        }
        return 0;
    }

    private void fetchBabyInfo() {
        presenter.getBabyInfo();
    }

    /**
     * Only the first entry is used. A null or empty list leaves the form as it is.
     */
    private void onBabyInfoLoaded(List<BabyInfoData> result) {
        if (result != null && result.size() > 0) {
            BabyInfoData babyInfoData = result.get(0);
            copyBabyInfo(babyInfoData);
            bindViews();
        }
    }

    /**
     * Leaves the stored avatar URL untouched because img is never set here.
     */
    private void saveBabyInfoLocal(String nickname, String babyBirthdayStr, String sex) {
        // The record is read and written under masterId.
        BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(masterId);
        if (babyInfoData == null) {
            babyInfoData = new BabyInfoData();
        }
        babyInfoData.setMcid(masterId);
        babyInfoData.setNickname(nickname);
        babyInfoData.setBirthday(babyBirthdayStr);
        babyInfoData.setSex(sex);
        AccountUtil.setCurrentBabyInfoData(masterId, babyInfoData);
    }

    /**
     * Unlike saveBabyInfoLocal, this copies the avatar URL as well, so the server's image replaces
     * the local one.
     */
    private void copyBabyInfo(BabyInfoData data) {
        if (data != null) {
            BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(masterId);
            if (babyInfoData == null) {
                babyInfoData = new BabyInfoData();
            }
            babyInfoData.setMcid(masterId);
            babyInfoData.setNickname(data.getNickname());
            babyInfoData.setBirthday(data.getBirthday());
            babyInfoData.setSex(data.getSex());
            babyInfoData.setImg(data.getImg());
            AccountUtil.setCurrentBabyInfoData(masterId, babyInfoData);
        }
    }

    /**
     * An empty URL is ignored. A new record gets only the typed name and the URL, and any
     * exception is printed and swallowed.
     */
    private void saveAvatarUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(masterId);
                if (babyInfoData == null) {
                    babyInfoData = new BabyInfoData();
                    babyInfoData.setMcid(masterId);
                    babyInfoData.setNickname(mBabyName.getText().toString());
                }
                babyInfoData.setImg(url);
                AccountUtil.setCurrentBabyInfoData(masterId, babyInfoData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the field, so the field is written through this.
     */
    private void updateSexSelection(boolean isBoy) {
        if (isBoy) {
            this.isBoy = true;
            mLlBoy.setBackgroundResource(R.drawable.bg_sex_boy);
            mLlGirl.setBackgroundResource(R.drawable.bg_sex_unselected);
        } else {
            this.isBoy = false;
            mLlBoy.setBackgroundResource(R.drawable.bg_sex_unselected);
            mLlGirl.setBackgroundResource(R.drawable.bg_sex_girl);
        }
        this.setAgeTitle(mBabyName.getText().toString());
    }

    private void showBirthdayPicker() {
        try {
            final BirthdayPickerDialog dialog = new BirthdayPickerDialog(this);
            // The picker starts from the current text, which may be empty. On confirm it writes
            // the new date, looks up advice and refreshes the finish button.
            dialog.setDefault(mBabyBirthday.getText().toString());
            dialog.setConfirm(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    String time = dialog.getSectionTime();
                    mBabyBirthday.setText(time);
                    int year = dialog.getYear();
                    int month = dialog.getMonth();
                    AddBabyInfoActivity.this.setBabyAdvice(year, month);
                    updateFinishButton();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the originals, so bindViews must have run first.
     */
    private boolean hasChanges() {
        return !originalName.equals(mBabyName.getText().toString())
                || !originalBirthday.equals(mBabyBirthday.getText().toString())
                || originalIsBoy != isBoy;
    }


    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so the finish button follows the field being empty or not.
            updateFinishButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public String getBabyAdviceByMonth(int month) {
        String advice = Util.getBabyAdvice(this.getApplicationContext(), month);
        return advice;
    }

    /**
     * Counts months from the given year and zero-based month to now, with a floor of 1. From month
     * index 6 of last year to month index 4 now, the count is 12*1+4-6 = 10. The current month, or
     * any later one, gives 1.
     */
    public int getMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        int now_year = c.get(Calendar.YEAR);
        int now_month = c.get(Calendar.MONTH);
        now_month = 12 * (now_year - year) + now_month - month;
        if (now_month < 1) {
            now_month = 1;
        }
        return now_month;
    }

    /**
     * The advice for the month count is looked up and only written to the log.
     */
    public void setBabyAdvice(int year, int month) {
        int m = getMonth(year, month);
        String advice = getBabyAdviceByMonth(m);
        MLog.logi("test", "month = " + m + " advice = " + advice);
    }

    public void setAgeTitle(String baby_name) {
        if (isBoy) {
            baby_name = baby_name.replace(getString(R.string.baby_boy), "");
            baby_name += getString(R.string.baby_boy);
        } else {
            baby_name = baby_name.replace(getString(R.string.baby_girgle), "");
            baby_name += getString(R.string.baby_girgle);
        }
    }

    private void finishIfFirstSetup() {
        // Only add mode with flag 1 goes on to the success screen. Flag 0 does not.
        if (initFlag == 1) {
            ConfigWifiHelper.getInstance().closeAllConfigNetworkActivity(this);
            Intent intent = new Intent(AddBabyInfoActivity.this, AddSuccessActivity.class);
            startActivity(intent);
        }
    }

    private void finishIfUnchanged() {
        if (Util.isActivityFinishing(this) || !hasChanges()) {
            return;
        }
    }

    private void finishWithDelay() {
        // The Handler is made on the UI thread, so the Runnable runs there 200 ms later. The
        // isFinishing check means a second posted run, for example from back after submit, does
        // not call finish again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (initFlag == 1) {
                    } else if (initFlag == 0) {
                    }
                    finish();
                }
            }
        }, 200);

    }

    private void updateFinishButton() {
        // The button is enabled only when the name is non-empty. Birthday and sex do not affect
        // it.
        boolean hasName = !TextUtils.isEmpty(mBabyName.getText().toString());
        if (hasName) {
            Util.enableBtn(mButnFinish, R.drawable.sel_btn_solid);
            this.setAgeTitle(mBabyName.getText().toString());
        } else {
            Util.disableBtn(mButnFinish, R.drawable.bg_radius_solid_btn_disable);
        }
    }

    /**
     * 解决界面上输入法的问题
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // On ACTION_DOWN only, the keyboard is hidden when Util.isShouldHideInput returns false.
        // The event is still passed on so views receive the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean b = Util.isShouldHideInput(mBabyName, ev);
            if (!b) {
                Util.hideInputMethod(this, mBabyName);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * super is not called, so back always goes through the delayed finish.
     */
    @Override
    public void onBackPressed() {
        finishWithDelay();
    }

    @OnClick({R.id.tv_name, R.id.profile_image, R.id.baby_birthday, R.id.ll_boy, R.id.ll_girl, R.id.butn_finish, R.id.butn_skip, R.id.im_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
        // Tapping the avatar text or the image opens the same picture dialog.
        case R.id.tv_name:
        case R.id.profile_image:
            showAvatarDialog();
            break;
        case R.id.baby_birthday:
            showBirthdayPicker();
            break;
        case R.id.ll_boy:
            updateSexSelection(true);
            break;
        case R.id.ll_girl:
            updateSexSelection(false);
            break;
        case R.id.butn_finish://点击完成最终提交数据到服务器
            submitBabyInfo();
            break;
        // Skip and back both close after the delay without saving.
        case R.id.butn_skip:
            finishWithDelay();
            break;
        case R.id.im_back:
            finishWithDelay();
            break;
        }
    }

    private void showAvatarDialog() {
        UploadAvatarDialog dialog = new UploadAvatarDialog(this);
        dialog.setFromGalleryListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both choices make a new file before leaving. The camera writes into it, and
                // CamearUtil receives it for the gallery result too.
                photoFile = FileUtil.getNewPhotoFile();
                IntentUtil.startToMediaActivity(AddBabyInfoActivity.this);
            }
        });
        dialog.setFromCameraListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                photoFile = FileUtil.getNewPhotoFile();
                IntentUtil.startToCameraActivity(AddBabyInfoActivity.this, photoFile);
            }
        });
        dialog.show();
    }

    /**
     * CamearUtil calls this with the final picture path, which is then uploaded.
     */
    private CamearUtil.OnSelectFilePath filePathListener = new CamearUtil.OnSelectFilePath() {
        @Override
        public void onFilePath(String filepath) {
            uploadAvatar(filepath);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on with the current photoFile.
        // CamearUtil decides what to do with it.
        CamearUtil.onActivity(this, photoFile, filePathListener, requestCode, resultCode, data);
    }

    private void uploadAvatar(String filepath) {
        presenter.uploadBabyImage(filepath);
    }

    @Override
    public void addBabyInfoSuccess(String nickname, String babyBirthdayStr, String sex) {
        // The toast wording follows the same add and edit split as initFlag.
        if (initFlag == 1 || initFlag == 0) {
            Toaster.show(R.string.baby_info_add_success);
        } else {
            Toaster.show(R.string.baby_info_modify_success);
        }
        saveBabyInfoLocal(nickname, babyBirthdayStr, sex);
        int age = calculateAge(babyBirthdayStr);

        MasterDetail masterDetail = AccountUtil.getMasterById(masterId);
        // Defaults to 1 when the master is unknown. Nothing is updated then, because the update
        // below needs a master.
        int oldAge = 1;
        if(masterDetail != null){
            oldAge = masterDetail.getAge();
        }
        MLog.logi(TAG, "addBabyInfoSuccess  age:" + age + "    oldAge:" + oldAge + "   babyBirthdayStr:" + babyBirthdayStr);
        // For example, an age of 3 against a stored 2 rewrites the config name for age 3 and saves
        // the master.
        if(masterDetail != null && age != oldAge){ // 年龄变化后更新首页配置文件名
            masterDetail.setHomepageConfigFileNameByAge(age);
            AccountUtil.setMasterDetail(masterDetail);
        }
        finishWithDelay();
        finishIfUnchanged();
    }

    @Override
    public void addBabyInfoError(ApiException e) {
        if (initFlag == 1 || initFlag == 0) {
            Log.d("실패", String.valueOf(initFlag));
            Log.d("실패", String.valueOf(1));
            Log.d("실패", String.valueOf(0));
            Toaster.show(R.string.baby_info_add_failed);
        } else {
            Toaster.show(R.string.baby_info_modify_failed);
        }
    }

    @Override
    public void getBabyInfoSuccess(List<BabyInfoData> result) {
        onBabyInfoLoaded(result);
    }

    /**
     * A failed fetch leaves the form filled from the local record.
     */
    @Override
    public void getBabyInfoError(ApiException e) {

    }

    @Override
    public void uploadBabyImageSuccess(UploadBabyAvatarData data, String filepath) {
        // The URL is stored and posted, but the avatar is drawn from the local file. An empty URL
        // is not stored, yet it is still posted on the default EventBus.
        String url = data.getImgurl();
        saveAvatarUrl(url);
        MLog.logi("AddBabyInfoActivity", " iamge = "+url);
        loadAvatar(filepath);
        EventBus.getDefault().post(url);
    }

    @Override
    public void uploadBabyImageError(ApiException e) {
        // The avatar image and the stored URL keep their previous values.
        Toaster.show(getString(R.string.upload_avatar_failed));
    }
}
