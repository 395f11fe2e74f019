/*
 * Hosts the member screen. onCreate sets the layout and points the shared WActionBar at this
 * layout's title and back button. It then builds a UserControlPresenter and adds the fragment that
 * presenter creates into frameBody. The presenter receives an ICallbackToAct that finishes this
 * activity, so the presenter can close the screen on its own.
 */
package com.minonix.wonderfull.puddingplus.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.base.CommonActivity;

/**
 * Users of the current robot: people waiting for access (accept or reject) and connected users
 * (disconnect, or unbind oneself). The list and its actions live in UserControlPresenter and its
 * fragment.
 */
public class UserControlActivity extends CommonActivity {

    /**
     * Lets the presenter close the screen that hosts it, for example after this user was unbound.
     */
    public interface ICallbackToAct {
        void finishAct();
    }

    /**
     * WActionBar is a shared instance, so onCreate rebinds its tv and iv to this screen's views
     * before setting the title and back action.
     */
    private final WActionBar actionBar = WActionBar.getInstance();

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserControlActivity.class);
        // Starting from a non-Activity context requires a new task; started from an Activity, the
        // screen joins the caller's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public Context abReturnThis() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_control);
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.title_user_control);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The finishAct callback and the back button both end this activity; the presenter has no
        // other handle on it.
        UserControlPresenter presenter = new UserControlPresenter(this, new ICallbackToAct() {
            @Override
            public void finishAct() {
                finish();
            }
        });
        // The presenter builds the fragment, so the activity keeps no reference to the list
        // itself.
        pFragAdd(R.id.frameBody, presenter.asFragCreate());
    }
}
