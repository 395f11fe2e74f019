/*
 * Screen for writing a new question-and-answer pair or editing an existing one. Callers start it
 * through launch, optionally passing an existing entry; when one is passed, editing mode prefills
 * both fields. Posting checks the input, shows a progress dialog and hands the text to the
 * presenter. The presenter reports back through responseSaveSuccess or responseSaveError. On
 * success, the copy of the response list kept per current master is updated, and the screen
 * finishes with a result code that tells the caller whether it was an edit or an add.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.ResponseListData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.neartts.presenter.QueAddPresenter;
import com.minonix.wonderfull.puddingplus.neartts.presenter.QueAddPresenterImpl;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.QueAndAnsActivityView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueAndAnsActivity extends PlusBaseActivity implements View.OnFocusChangeListener,
        QueAndAnsActivityView {

    /**
     * Intent extra key under which launch stores the entry to edit and onCreate reads it back.
     */
    private final static String EXTRA_RESPONSELIST_DATA = "EXTRA_RESPONSELIST_DATA";
    @Bind(R.id.im_avator)
    CircleImageView mImAvator;

    @Bind(R.id.question)
    EditText mQuestion;

    @Bind(R.id.answer)
    EditText mAnswer;
    @Bind(R.id.iv_answer)
    ImageView ivAnswer;

    /**
     * True only when an existing entry was passed in; it selects the title, the save mode sent to
     * the presenter and the result code.
     */
    private boolean editing;
    private ResponseListData responseData;
    private ProgressView progressView;
    /**
     * Assigned in attachPresenter and cleared in detachPresenter; submitResponse relies on it
     * being set.
     */
    QueAddPresenter presenter;

    public static void launch(Activity activity, ResponseListData d) {
        Intent intent = new Intent(activity, QueAndAnsActivity.class);
        intent.putExtra(EXTRA_RESPONSELIST_DATA, d);
        // The request code is 0; the caller tells an edit from an add by the result code set in
        // finishWithResult.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is absent when the caller passed null, which leaves responseData null and puts
        // the screen in add mode.
        responseData = (ResponseListData) getIntent().getSerializableExtra(
                EXTRA_RESPONSELIST_DATA);
        editing = responseData != null;
        loadAvatar();
        bindViews();
    }

    private void bindViews() {
        mQuestion.setOnFocusChangeListener(this);
        mAnswer.setOnFocusChangeListener(this);
        Util.setInputFilters(mQuestion, 60);
        Util.setInputFilters(mAnswer, 60);

        if (editing) {
            String question = responseData.getQuestion();
            String response = responseData.getResponse();
            if (!TextUtils.isEmpty(question)) {
                mQuestion.setText(question);
                // Puts the cursor after the prefilled text so the user continues typing at the
                // end.
                mQuestion.setSelection(mQuestion.length());
            }
            if (!TextUtils.isEmpty(response)) {
                mAnswer.setText(response);
                mAnswer.setSelection(mAnswer.length());
            }
        }
        // The image next to the answer depends on whether the current master is a PLUS device.
        if (AccountUtil.getCurrentMaster().isPuddingPLUS()) {
            ivAnswer.setImageResource(R.drawable.avatar_plus);
        }
        else
        {
            ivAnswer.setImageResource(R.drawable.avatar_diy_q);
        }

        updateTitle();
    }

    private void updateTitle() {
        if (editing) {
            setActionBarTitle(R.string.title_response_edit);
        } else {
            setActionBarTitle(R.string.title_response);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.que_add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.btn_post:
                submitResponse();
                result = false;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void submitResponse() {
        String question = mQuestion.getText().toString().trim();
        String answer = mAnswer.getText().toString().trim();
        // Checks run in order: an empty field is reported before a short question. For example, if
        // this resource were 2, the question "a" with a non-empty answer shows
        // question_must_two_len.
        int questionMinLen = getResources().getInteger(R.integer.diy_que_min_len);

        if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
            Toaster.show(R.string.content_can_not_null);
        } else if (question.length() < questionMinLen) {
            Toaster.show(R.string.question_must_two_len);
        } else {
            // New entries are sent with id 0; only an edit carries the stored entry's id.
            int id = 0;
            if (responseData != null) {
                id = responseData.getId();
            }
            // The progress dialog stays up until responseSaveSuccess or responseSaveError hides
            // it.
            showProgress();
            presenter.responseSave(question, answer, editing, id);
        }
    }

    @Override
    protected void attachPresenter() {
        presenter = new QueAddPresenterImpl( this );
        presenter.attachView( this );
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * Returns the cached list stored under the current master id. It returns null when no map is
     * stored, when there is no entry for that id, or when reading throws; exceptions are sent to
     * the analytics error report instead of being thrown.
     */
    private List<ResponseListData> getResponseList() {
        List<ResponseListData> response = null;
        try {
            Map<String, List<ResponseListData>> responseMap = AccountUtil.getResponseMap();
            if (responseMap != null) {
                response = responseMap.get(AccountUtil.getCurrentMasterId());
            }
        } catch (Exception e) {
            MobclickAgent.reportError(getApplicationContext(), e);
        }
        return response;
    }

    /**
     * Creates the map when none is stored yet. It then replaces the list for the current master id
     * and writes the whole map back; failures are logged and reported, not thrown.
     */
    private void saveResponseList(List<ResponseListData> list) {
        Map<String, List<ResponseListData>> responseMap = null;
        try {
            responseMap = AccountUtil.getResponseMap();
            if (responseMap == null) {
                responseMap = new HashMap<String, List<ResponseListData>>();
            }
            responseMap.put(AccountUtil.getCurrentMasterId(), list);
            AccountUtil.setResponseMap(responseMap);
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(getApplicationContext(), e);
        }
    }

    /**
     * 200 means an entry was edited and 201 means one was added.
     */
    private void finishWithResult() {
        if (editing) {
            setResult(200);
        } else {
            setResult(201);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also goes through finishWithResult, so the caller gets 200 or 201 even when nothing
        // was posted.
        finishWithResult();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_que_and_ans;
    }

    private void loadAvatar() {
        // With no stored login data, the avatar view keeps whatever the layout gives it; otherwise
        // avatar_diy_a is passed along with the image URL.
        LoginData loginData = SerialUtil.readLoginData();
        if (loginData != null) {
            ImageLoadUtil.showImageForUrl(loginData.getAvatar(), mImAvator,
                    R.drawable.avatar_diy_a);
        }
    }

    private void showProgress() {
        // The dialog is created on the first post and reused for later ones.
        if (progressView == null) {
            progressView = new ProgressView(this, R.string.posting_answer);
        }
        progressView.show();
    }

    private void hideProgress() {
        if (progressView != null) {
            progressView.hide();
        }
    }

    @Override
    public void onFocusChange(View v, boolean isFocus) {
        if (mQuestion.isFocused()) {
            MLog.logd("QueAndAnsActivity", "--- question editText focused ---");
            mQuestion.setHintTextColor(getResources().getColor(R.color.input_hint_color));
            mQuestion.setTextColor(getResources().getColor(R.color.input_color));
            mQuestion.setBackgroundResource(R.drawable.bg_diy_input);
            mAnswer.setHintTextColor(getResources().getColor(R.color.white));
            mAnswer.setTextColor(getResources().getColor(R.color.white));
            mAnswer.setBackgroundResource(R.drawable.bg_diy_a);
        } else if (mAnswer.isFocused()) {
            MLog.logd("QueAndAnsActivity", "*** answer editText focused ***");
            mQuestion.setHintTextColor(getResources().getColor(R.color.white));
            mQuestion.setTextColor(getResources().getColor(R.color.white));
            mQuestion.setBackgroundResource(R.drawable.bg_diy_q);
            mAnswer.setHintTextColor(getResources().getColor(R.color.input_hint_color));
            mAnswer.setTextColor(getResources().getColor(R.color.input_color));
            mAnswer.setBackgroundResource(R.drawable.bg_diy_input_r);
        }
    }

    @Override
    public void responseSaveSuccess() {
        // Trimmed text is read again from the fields so the cached entry matches what was sent to
        // the presenter.
        String question = mQuestion.getText().toString().trim();
        String answer = mAnswer.getText().toString().trim();
        Toaster.show(R.string.post_answer_success);
        List<ResponseListData> responseList = getResponseList();
        if (editing) {
            // With nothing cached, there is no entry to update, so the screen finishes without
            // writing.
            if (responseList == null || responseList.isEmpty()) {
                hideProgress();
                finishWithResult();
                return;
            }
            for (ResponseListData d : responseList) {
                // Entries are matched by id; every entry with the edited id gets the new question
                // and answer.
                if (d.getId() == responseData.getId()) {
                    d.setQuestion(question);
                    d.setResponse(answer);
                }
            }
        }
        saveResponseList(responseList);
        hideProgress();
        finishWithResult();
    }

    @Override
    public void responseSaveError(ApiException e) {
        hideProgress();
        if(e == null) {
            Toaster.show(R.string.post_answer_fail);
        } else {
            // A message looked up from the error code is preferred; the description carried by the
            // exception is the fallback when no message is found.
            String msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (TextUtils.isEmpty(msg)) {
                Toaster.show(e.getErrorDesc());
            } else {
                Toaster.show(msg);
            }
        }
    }
}
