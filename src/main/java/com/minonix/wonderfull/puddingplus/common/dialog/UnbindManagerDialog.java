/*
 * The candidate list is built once, in the constructor, from the current robot of the logged-in
 * account. Each user becomes a radio button tagged with that User. onStart then puts in a confirm
 * handler that only forwards to CustomDialog's confirmListener.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;

import java.util.List;

/**
 * Lets the manager pick which member of the current robot becomes the new manager. The list holds
 * the robot's users except the logged-in one. Unlike CustomDialog, confirm does not close the
 * dialog: its listener reads getTranUser() and hides the dialog once a user is chosen.
 */
public class UnbindManagerDialog extends CustomDialog {
    private final RadioGroup userGroup;

    public UnbindManagerDialog(Context context) {
        super(context);
        userGroup = new RadioGroup(context);
        // Horizontal padding is Util.dip2px(context, 20), the top gets half of that, and the
        // bottom gets none.
        int padding = Util.dip2px(context, 20);
        userGroup.setPadding(padding, padding / 2, padding, 0);
        List<User> all = null;
        // With no current robot the group stays empty, so getTranUser can only return null.
        if (AccountUtil.getCurrentMaster() != null) {
            all = AccountUtil.getCurrentMaster().getUsers();
        }
        String selfId = AccountUtil.getUserId();
        if (all != null) {
            for (User user : all) {
                // Null entries and the logged-in user are skipped; when there is no logged-in id,
                // no user is skipped.
                if (user == null || (selfId != null && selfId.equals(user.getUserId()))) {
                    continue;
                }
                RadioButton button = new RadioButton(context);
                // Unique ids let the RadioGroup keep only one button checked and report which one
                // it is.
                button.setId(View.generateViewId());
                button.setText(user.getName());
                button.setTag(user);
                userGroup.addView(button);
            }
        }
        setView(userGroup);
    }

    /**
     * The chosen member, or null while none is checked.
     */
    public User getTranUser() {
        // getCheckedRadioButtonId returns -1 while no button is checked, and that id finds no
        // view.
        View checked = userGroup.findViewById(userGroup.getCheckedRadioButtonId());
        return checked == null ? null : (User) checked.getTag();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null when the dialog has no confirm button; in that case nothing is replaced.
        View confirm = getButton(BUTTON_POSITIVE);
        if (confirm != null) {
            // Replaces the closing handler: the listener decides whether the dialog goes away.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(UnbindManagerDialog.this, BUTTON_POSITIVE);
                    }
                }
            });
        }
    }
}
