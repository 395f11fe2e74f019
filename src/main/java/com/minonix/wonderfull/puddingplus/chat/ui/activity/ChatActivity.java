/*
 * Hosts the robot messenger, whose history, input and panels all live in one DasomHandleView. The
 * screen itself does little: it sets up the shared title bar and hands the view the support
 * fragment manager in onCreate. Back closes an open panel before it leaves the screen, and
 * onDestroy lets the view release itself before the activity goes. The title bar's back arrow
 * finishes the screen directly, without the panel check that Back makes.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.view.DasomHandleView;

/**
 * Messenger with the robot: the message history, the text input and the photo, voice and emotion
 * panels all live in the DasomHandleView that fills this screen.
 */
public class ChatActivity extends PlusBaseActivity {

    /**
     * The same WActionBar instance is shared by several screens. initTitleBar points its title and
     * left-button fields at this layout's views before setting the text and the listener, so the
     * order of those calls matters.
     */
    private final WActionBar actionBar = WActionBar.getInstance();
    private DasomHandleView handleView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChatActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void detachPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        handleView = (DasomHandleView) findViewById(R.id.dasom_handle);
        // The panels are fragments, so the view needs this activity's manager before any button
        // is pressed.
        handleView.setFragmentManager(getSupportFragmentManager());
    }

    private void initTitleBar() {
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.title_messenger);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An open panel is closed first (and the text input enabled again); the next Back leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (handleView != null && handleView.isShow()) {
            handleView.setViewEnable(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is null if onCreate never reached findViewById; otherwise it is torn down
        // before super.onDestroy.
        if (handleView != null) {
            handleView.onDestory();
        }
        super.onDestroy();
    }
}
