/*
 * Asks for a phone number to invite for a target, then confirms through a second dialog before
 * reporting it. Its views come from BaseDialog hooks: getContentResourceId names the layout and
 * initViews wires the handlers. Tapping confirm validates the number, dismisses this dialog and
 * opens a CustomDialog whose confirm button passes the number and target id to the
 * SendInviteListener. Backdrop taps, cancel and back only dismiss, though a backdrop tap also
 * calls the cancel listener if one is set.
 */
package com.minonix.wonderfull.puddingplus.member.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.BaseDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;

public class InviteUserDialog extends BaseDialog {
    TextView codeShowNameView;
    TextView codeNameView;
    LinearLayout areaCodeLayout;
    private EditText phoneView;
    private Button confirmButton;
    private Button cancelButton;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;
    /**
     * Set by the first handleResult call and never cleared, so each instance closes once.
     */
    boolean dismissed = false;
    private View windowView;
    private View layoutView;
    private Activity activity;
    private String targetId;
    private CustomDialog customDialog;
    private SendInviteListener inviteListener;

    /**
     * The context must be an Activity, since it is cast without a check; targetId is passed back
     * unchanged with each invite.
     */
    public InviteUserDialog(Context context, String targetId) {
        super(context);
        this.activity = (Activity)context;
        this.targetId = targetId;
    }


    @Override
    public int getContentResourceId() {
        return R.layout.dialog_invite_user_layout;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        codeShowNameView = (TextView) findViewById(R.id.code_show_name);
        codeNameView = (TextView) findViewById(R.id.code_name);
        areaCodeLayout = (LinearLayout) findViewById(R.id.area_code_layout);
        phoneView = (EditText) findViewById(R.id.phone);

        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the cancel listener directly, because
                // handleResult(3) calls no listener.
                handleResult(3);
                if (cancelListener != null) {
                    cancelListener.onClick(InviteUserDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final so the confirmation dialog's handler sends exactly the number shown in its
                // message.
                final String phone=phoneView.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    Toaster.show(R.string.empty_phone);
                }else if(11!=Util.getPhone(phone).length()){
                    Toaster.show(R.string.phone_len_error);
                } else {
                    // Hides a confirmation still showing from an earlier attempt before a new one
                    // replaces it.
                    if(customDialog!=null&&customDialog.isShowing()){
                        customDialog.hide();
                    }
                    handleResult(3);
                    customDialog = new CustomDialog(mContext);
                    customDialog.setTitle(R.string.title_notify);
                    customDialog.setMessage(mContext.getString(R.string.invite_mem_sure, phone));
                    // Cancel has no listener, so declining only closes the confirmation; this
                    // dialog is already dismissed and no invite is sent.
                    customDialog.setCancel(R.string.butn_cancel, null);
                    customDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Nothing is sent if no listener was registered through
                            // setSendInviteListener.
                            if(inviteListener!=null){
                                inviteListener.sendInvite(phone,targetId);
                            }
                        }
                    });
                    customDialog.show();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(3);
            }
        });
    }

    /**
     * Call only after initViews has run, since phoneView is assigned there.
     */
    public void setPhoneNum(String phoneNum){
        phoneView.setText(phoneNum);
    }
    @Override
    public void onBackPressed() {
        handleResult(3);
    }

    /**
     * Code 1 calls the confirm listener and 2 the cancel listener after dismissing, any other
     * value only dismisses; every call in this class passes 3.
     */
    private void handleResult(int result) {
        if (!dismissed) {
            dismissed = true;
            dismiss();

            if (result == 1) {
                if (confirmListener != null) {
                    confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
            } else if (result == 2) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }
    }
    public void setSendInviteListener(SendInviteListener listener){
        inviteListener=listener;
    }

    /**
     * Receives the phone text as typed and the target id given to the constructor.
     */
    public interface SendInviteListener{
        public void sendInvite(String phoneNum,String targetId);
    }
}
