/*
 * Callback interface with two View click handlers, one for each message kind.
 */
package com.minonix.wonderfull.puddingplus.home.ui.other;

import android.view.View;

public interface BabyMessageOnClickListener {
    void onBabyMessageClick(View v);
    void onDeviceMessageClick(View v);
}
