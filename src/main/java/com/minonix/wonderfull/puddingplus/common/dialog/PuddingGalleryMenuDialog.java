/*
 * The launch tag is fixed at construction and decides in initViews which entries are visible. The
 * click handlers read the listener fields only when an entry is tapped, so a listener set after
 * the views are wired still takes effect. Each listener receives the dialog and the entry's
 * number, 1 to 4, as which.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;

/**
 * Menu of the gallery detail screen: 1 add to family moments, 2 save to the phone, 3 delete,
 * 4 cancel. Adding is hidden when the picture already comes from family moments or is the phone's
 * own video snapshot, which has no cloud id to add by; delete is shown only for the sources that
 * can delete (family moments, cloud gallery, video snapshots). An entry
 * closes the menu and then calls its listener; listeners may be set again before each show().
 */
public class PuddingGalleryMenuDialog extends BaseDialog {
    /**
     * Compared case-insensitively with three tags. Cloud gallery shows add, save and delete.
     * Family moments or video snapshot shows save and delete. Any other value, null included,
     * shows add and save only.
     */
    private final String launchFrom;
    private DialogInterface.OnClickListener menuItem1Listener;
    private DialogInterface.OnClickListener menuItem2Listener;
    private DialogInterface.OnClickListener menuItem3Listener;
    private DialogInterface.OnClickListener menuItem4Listener;

    public PuddingGalleryMenuDialog(Context context, String launchFrom) {
        super(context);
        this.launchFrom = launchFrom;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.pudding_gallery_menu_dialog;
    }

    @Override
    public void initViews() {
        boolean fromDynamics = "EXTRA_FROM_FAMILYDYNAMICS".equalsIgnoreCase(launchFrom);
        boolean snapshot = "EXTRA_FROM_VIDEO_SNAPSHOT".equalsIgnoreCase(launchFrom);
        boolean canDelete = fromDynamics || "EXTRA_FROM_CLOUD_GALLERY".equalsIgnoreCase(launchFrom)
                || snapshot;
        View item1 = findViewById(R.id.menu_item1);
        View item3 = findViewById(R.id.menu_item3);
        item1.setVisibility(fromDynamics || snapshot ? View.GONE : View.VISIBLE);
        item3.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        item1.setOnClickListener(v -> onItem(menuItem1Listener, 1));
        findViewById(R.id.menu_item2).setOnClickListener(v -> onItem(menuItem2Listener, 2));
        item3.setOnClickListener(v -> onItem(menuItem3Listener, 3));
        findViewById(R.id.menu_item4).setOnClickListener(v -> onItem(menuItem4Listener, 4));
        // A tap on the backdrop only closes the menu; no listener is called.
        findViewById(R.id.window).setOnClickListener(v -> dismiss());
        // Consumes taps on the menu panel so that they do nothing.
        findViewById(R.id.layout).setOnClickListener(v -> { });
    }

    @Override
    public void onBackPressed() {
        // Back closes the menu without calling any listener, not even the one for item 4.
        dismiss();
    }

    private void onItem(DialogInterface.OnClickListener listener, int which) {
        // The menu is closed before the listener runs; with no listener set, an entry only closes
        // it.
        dismiss();
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    public void setMenuItem1Listener(DialogInterface.OnClickListener listener) {
        menuItem1Listener = listener;
    }

    public void setMenuItem2Listener(DialogInterface.OnClickListener listener) {
        menuItem2Listener = listener;
    }

    public void setMenuItem3Listener(DialogInterface.OnClickListener listener) {
        menuItem3Listener = listener;
    }

    public void setMenuItem4Listener(DialogInterface.OnClickListener listener) {
        menuItem4Listener = listener;
    }
}
