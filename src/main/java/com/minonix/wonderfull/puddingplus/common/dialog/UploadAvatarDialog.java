/*
 * initViews decides once which optional parts show: the notice from noticeVisible, and the delete
 * entry from whether a delete listener exists. The entry handlers read their listener only when
 * tapped. So the notice flag and the delete listener must be set before initViews runs, while the
 * camera and gallery listeners may be set at any time before a tap.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Menu for choosing a profile photo: take one with the camera, pick one from the gallery, or
 * (when a delete listener is set) remove the current one. An optional notice above the entries
 * explains what makes a good photo. An entry closes the menu and then calls its listener. Set
 * everything before show().
 */
public class UploadAvatarDialog extends BaseDialog {
    private boolean noticeVisible;
    private DialogInterface.OnClickListener galleryListener;
    private DialogInterface.OnClickListener cameraListener;
    private DialogInterface.OnClickListener deleteListener;

    public UploadAvatarDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.upload_avatar_dialog;
    }

    @Override
    public void initViews() {
        findViewById(R.id.notice).setVisibility(noticeVisible ? View.VISIBLE : View.GONE);
        View delete = findViewById(R.id.delete_avatar);
        // The delete entry appears only when a delete listener has been set.
        delete.setVisibility(deleteListener != null ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> onItem(deleteListener));
        findViewById(R.id.from_camera).setOnClickListener(v -> onItem(cameraListener));
        findViewById(R.id.from_gallery).setOnClickListener(v -> onItem(galleryListener));
        // Cancel, the backdrop and back all close the menu without calling any listener.
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.window).setOnClickListener(v -> dismiss());
        // Consumes taps on the menu panel so that they do nothing.
        findViewById(R.id.layout).setOnClickListener(v -> { });
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    private void onItem(DialogInterface.OnClickListener listener) {
        dismiss();
        if (listener != null) {
            // Every entry reports BUTTON_POSITIVE, so listeners are told apart only by which
            // setter registered them.
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    public void setNoticeVisible(boolean visible) {
        noticeVisible = visible;
    }

    public void setFromGalleryListener(DialogInterface.OnClickListener listener) {
        galleryListener = listener;
    }

    public void setFromCameraListener(DialogInterface.OnClickListener listener) {
        cameraListener = listener;
    }

    public void setFromDeleteListener(DialogInterface.OnClickListener listener) {
        deleteListener = listener;
    }
}
