/*
 * Builds a member menu from BaseDialog's layout. initViews uses the two constructor flags to show
 * or hide the manager-only entries. It wires every entry to onItem, which closes the dialog and
 * then calls the matching stored listener. onItem reads that listener only at tap time.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Actions on one member tile: hand over the manager role, edit the remark name, remove the member.
 * Hand-over and removal are offered only to the manager and only on another member's tile. An
 * entry closes the menu and then calls its listener; listeners may be set after show().
 */
public class ManagerDialog extends BaseDialog {
    private final boolean currentUserManager;
    private final boolean self;
    private DialogInterface.OnClickListener changeManagerListener;
    private DialogInterface.OnClickListener changeNameListener;
    private DialogInterface.OnClickListener deleteMemListener;

    public ManagerDialog(Context context, boolean isCurrentUserManager, boolean isSelf) {
        super(context);
        this.currentUserManager = isCurrentUserManager;
        this.self = isSelf;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.manager_dialog;
    }

    @Override
    public void initViews() {
        // Manager-only entries show only when the current user is the manager and the tile is
        // someone else's; in every other case the menu offers just rename and cancel.
        int managerOnly = currentUserManager && !self ? View.VISIBLE : View.GONE;
        View changeManager = findViewById(R.id.change_manager);
        View deleteMem = findViewById(R.id.delete_mem);
        changeManager.setVisibility(managerOnly);
        deleteMem.setVisibility(managerOnly);
        changeManager.setOnClickListener(v -> onItem(changeManagerListener));
        findViewById(R.id.change_name).setOnClickListener(v -> onItem(changeNameListener));
        deleteMem.setOnClickListener(v -> onItem(deleteMemListener));
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // window is the full-screen root, so a tap outside the panel closes the menu; the empty
        // listener makes the panel clickable, so taps on it are consumed and never reach window.
        findViewById(R.id.window).setOnClickListener(v -> dismiss());
        findViewById(R.id.layout).setOnClickListener(v -> { });
    }

    @Override
    public void onBackPressed() {
        // BaseDialog makes this dialog non-cancelable, so back closes it only through this
        // override; dismiss runs no cancel listener.
        dismiss();
    }

    private void onItem(DialogInterface.OnClickListener listener) {
        dismiss();
        if (listener != null) {
            // Every entry reports BUTTON_POSITIVE; callers tell entries apart by which listener is
            // called.
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    public void setChangeManager(DialogInterface.OnClickListener listener) {
        changeManagerListener = listener;
    }

    public void setChangeName(DialogInterface.OnClickListener listener) {
        changeNameListener = listener;
    }

    public void setDeleteMem(DialogInterface.OnClickListener listener) {
        deleteMemListener = listener;
    }
}
