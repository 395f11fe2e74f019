/*
 * Shows the full conversation log between the senior and the robot. onCreate builds a vertical
 * RecyclerView over an empty TalkFriendAdapter and makes one request through GetUserTalkPresenter.
 * The presenter then calls refresh once per row, which appends the row and scrolls to it, and
 * calls loadSuccess with a reply code, where "0" opens the no-talk dialog. Errors arrive in error
 * and are shown as a toast. The adapter starts empty and is only ever appended to, so the row
 * order is the order of the refresh calls.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.chat.presenter.GetUserTalkPresenter;
import com.minonix.wonderfull.puddingplus.chat.presenter.GetUserTalkPresenterImpl;
import com.minonix.wonderfull.puddingplus.chat.ui.adapter.RecyclerDecoration;
import com.minonix.wonderfull.puddingplus.chat.ui.adapter.TalkFriendAdapter;
import com.minonix.wonderfull.puddingplus.chat.ui.dialog.NoChatDialog;
import com.minonix.wonderfull.puddingplus.chat.ui.view.GetUserTalkView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

/**
 * Conversation log between the senior and the robot for the current robot, oldest first, with a
 * date row whenever the day changes. An empty log shows the "no talk yet" dialog.
 */
public class TalkFriendActivity extends PlusBaseActivity implements GetUserTalkView {

    /**
     * WConnector reads the arguments as limit and page; "0" and "0" ask for the whole log.
     */
    private static final String ALL = "0";
    /**
     * Ascending order makes the oldest message arrive first, which matches appending each new row
     * to the end.
     */
    private static final String SORT_ASC = "ASC";

    private final WActionBar actionBar = WActionBar.getInstance();
    private RecyclerView recyclerView;
    private TalkFriendAdapter adapter;
    private GetUserTalkPresenter presenter;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting from a context that is not an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, TalkFriendActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_talk_friend;
    }

    @Override
    protected void attachPresenter() {
        presenter = new GetUserTalkPresenterImpl(this, this);
    }

    @Override
    protected void detachPresenter() {
        presenter = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.title_talkFriend);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_talk);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerDecoration(30));
        adapter = new TalkFriendAdapter();
        recyclerView.setAdapter(adapter);

        // The request is made once per creation. The adapter must already be set above, because
        // refresh appends to it as soon as rows arrive.
        presenter.performGetChatLog(AccountUtil.getCurrentMasterId(), ALL, ALL, SORT_ASC);
    }

    @Override
    public void loadSuccess(String reply) {
        // The isFinishing check keeps the full-screen dialog from opening on a screen that is
        // closing; any other reply shows nothing here.
        if ("0".equals(reply) && !isFinishing()) {
            new NoChatDialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen, 1).show();
        }
    }

    @Override
    public void error(String errorMsg) {
        Toaster.show(errorMsg);
    }

    /**
     * Called once per row, in log order: text, row type ("0" date, "1" senior, else robot), shown
     * time, sender and voice file.
     */
    @Override
    public void refresh(String text, String type, String time, String sender, String wavUrl) {
        adapter.add(text, type, time, sender, wavUrl);
        // Only the new last position is announced, so earlier rows are not rebound. With five rows
        // after add, position 4 is inserted and then scrolled to.
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }
}
