/*
 * Feedback screen where the user types a suggestion and a contact, then submits both through the
 * suggest presenter. Submit checks that neither field is blank before calling the presenter, and
 * the presenter reports back through addSuggestSuccess or addSuggestError. On success a dialog is
 * shown, and a timer returns to the home page and closes this screen three seconds later. The
 * icon, button background and dialog image are chosen by whether the current master is a PLUS
 * account. onDestroy dismisses the dialog and cancels the timer if either is still pending.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.view.CustomEditText;
import com.minonix.wonderfull.puddingplus.home.ui.activity.HomePageActivity;
import com.minonix.wonderfull.puddingplus.setting.presenter.SuggestPresenter;
import com.minonix.wonderfull.puddingplus.setting.presenter.SuggestPresenterImpl;
import com.minonix.wonderfull.puddingplus.setting.ui.dialog.SuccessDialog;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SuggestView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 意见反馈
 */
public class OpinionActivity extends PlusBaseActivity implements SuggestView {

    @Bind(R.id.suggest)
    EditText mEditTextSuggest;

    @Bind(R.id.contact)
    CustomEditText mEditTextContact;

    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;


    @Bind(R.id.iv_icon)
    ImageView ivIcon;

    private InputMethodManager inputMethodManager;

    private SuccessDialog successDialog;

    private Timer timer;

    private SuggestPresenter suggestPresenter;

    /**
     * Read once in bindViews and reused in addSuggestSuccess to pick the dialog image; null is
     * treated like a non-PLUS account.
     */
    private MasterDetail master;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, OpinionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews dereferences ivIcon and mBtnSubmit, so it must run only once those fields are
        // bound.
        bindViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_opinion;
    }

    @Override
    protected void attachPresenter() {
        suggestPresenter = new SuggestPresenterImpl(this);
        suggestPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        suggestPresenter.detachView();
        suggestPresenter = null;
    }

    private void bindViews() {
        setActionBarTitle(R.string.title_opinion);

        master = AccountUtil.getCurrentMaster();
        // With no current master, or a master that is not PLUS, the screen gets the puddings photo
        // and the blue button.
        if (master != null && master.isPuddingPLUS()) {
            ivIcon.setImageResource(R.drawable.beanq_feedback_photo);
            mBtnSubmit.setBackgroundResource(R.drawable.bg_radius_solid_green_n);

        } else {
            ivIcon.setImageResource(R.drawable.puddings_feedback_photo);
            mBtnSubmit.setBackgroundResource(R.drawable.bg_radius_solid_blue_n);
        }
        // Cached here so that onTouchEvent can hide the keyboard without looking the service up on
        // every touch.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void submit() {
        String suggestion = mEditTextSuggest.getText().toString();
        String contact = mEditTextContact.getText().toString();

        // The trimmed check catches whitespace-only input: "   " trims to "" and shows the
        // empty-content toast. The values are still passed on untrimmed.
        if (TextUtils.isEmpty(suggestion) || TextUtils.isEmpty(suggestion.trim())) {
            Toaster.show(R.string.hint_suggest_content_is_null);
            return;
        }
        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact.trim())) {
            Toaster.show(R.string.hint_suggest_contact_is_null);
            return;
        }
        // suggestPresenter is non-null only between attachPresenter and detachPresenter.
        suggestPresenter.addSuggestInfo(suggestion, contact);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android calls this only for touches that no view consumed, such as a tap on empty space,
        // which then closes the keyboard. HIDE_NOT_ALWAYS leaves the keyboard open if the user
        // opened it explicitly.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.btn_submit})
    public void onViewClick(View view) {
        // btn_submit is the only id routed here; any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void addSuggestSuccess() {
        // Uses the same PLUS test as bindViews, so the dialog image matches the screen's branding.
        successDialog = new SuccessDialog(OpinionActivity.this, (master != null && master.isPuddingPLUS()) ? R.drawable.ic_buding_doudou : R.drawable.ic_buding_s);
        successDialog.show();

        timer = new Timer();
        // The task runs on the Timer's own thread 3000 ms after scheduling. It dismisses the
        // dialog, opens the home page and finishes this activity.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                successDialog.dismiss();
                HomePageActivity.launch(OpinionActivity.this);
                OpinionActivity.this.finish();
            }
        }, 3000L);
    }

    @Override
    public void addSuggestError(ApiException apiException) {
        // The exception's details are not used; the user sees a generic toast, and the typed text
        // stays in place for another attempt.
        Toaster.show(R.string.add_suggest_info_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (successDialog != null) {
            successDialog.dismiss();
            successDialog = null;
        }

        // Cancelling stops the pending three-second task from launching the home page after this
        // screen is already destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
