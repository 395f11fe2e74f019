/*
 * Shows today's voice-check answers for the current robot. onCreate wires the title bar and the
 * list, then loadChats asks GetChatPresenter, which reports back through readSuccess or readFail.
 * readSuccess splits the flat list into seniorChats and replyChats, then either shows the empty
 * view or sets a new adapter built by createAdapter. The activity is also the Callback given to
 * the rows and to KeyboardDialog, so an answer button leads to showDialog and a sent reply leads
 * to refreshData and a fresh load. Subclasses change the layout and the adapter but share the two
 * lists and this load path.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WActionBar;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.chat.model.ChatInfo;
import com.minonix.wonderfull.puddingplus.chat.presenter.GetChatPresenter;
import com.minonix.wonderfull.puddingplus.chat.presenter.GetChatPresenterImpl;
import com.minonix.wonderfull.puddingplus.chat.ui.adapter.ChatListAdapter;
import com.minonix.wonderfull.puddingplus.chat.ui.dialog.KeyboardDialog;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.chat.ui.view.GetChatView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Today's voice-check answers of the senior, one row per question group with the guardians'
 * replies under it. The answer button of a row opens the reply keyboard for that voice check; a
 * sent reply reloads the list.
 */
public class HumanChatActivity extends PlusBaseActivity implements GetChatView, Callback {

    private final WActionBar actionBar = WActionBar.getInstance();
    private ListView listView;
    private View emptyView;
    private GetChatPresenter chatPresenter;
    private KeyboardDialog replyDialog;

    /**
     * One entry per question group (the senior's answer), in the order the server sent them.
     */
    protected final List<ChatInfo> seniorChats = new ArrayList<>();
    /**
     * Every entry that carries a guardian reply; the adapters match them to rows by group number.
     */
    protected final List<ChatInfo> replyChats = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_human_chat;
    }

    @Override
    protected void attachPresenter() {
        // loadChats calls through chatPresenter, so the field must be set by this method before
        // any load; it is null before this runs and after detachPresenter.
        chatPresenter = new GetChatPresenterImpl(this, this);
    }

    @Override
    protected void detachPresenter() {
        chatPresenter = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.tv = (TextView) findViewById(R.id.title);
        actionBar.iv = (ImageView) findViewById(R.id.butn_left);
        actionBar.setTitleText(R.string.title_voice_chat);
        actionBar.setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.lv_chat);
        emptyView = findViewById(R.id.tv_empty);
        loadChats();
    }

    /**
     * Asks for today's voice checks of the current robot ("yyyy-MM-dd").
     */
    protected void loadChats() {
        // The date uses the device's default time zone and locale, and a new SimpleDateFormat is
        // built on every call.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        chatPresenter.getChatInfo(AccountUtil.getCurrentMasterId(), today);
    }

    /**
     * The row adapter of this screen. A new adapter is set whenever the rows change.
     */
    protected BaseAdapter createAdapter() {
        return new ChatListAdapter(this, seniorChats, replyChats, this);
    }

    @Override
    public void readSuccess(List<ChatInfo> list) {
        seniorChats.clear();
        replyChats.clear();
        // The first entry of each group number, in server order, becomes that group's row. For
        // groups A, A, B where only the second A has a reply, seniorChats becomes [first A, B] and
        // replyChats becomes [second A]. One entry can land in both lists.
        Set<String> groups = new HashSet<>();
        for (ChatInfo info : list) {
            if (groups.add(info.getGroupNum())) {
                seniorChats.add(info);
            }
            if (hasText(info.getGuardianReply())) {
                replyChats.add(info);
            }
        }
        if (seniorChats.isEmpty()) {
            // Clearing the adapter keeps rows from an earlier load out of the hidden list.
            listView.setAdapter(null);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // createAdapter is called here, so a subclass's adapter receives the same two lists.
            listView.setAdapter(createAdapter());
        }
    }

    /**
     * optString gives "" for a missing key and "null" for a JSON null.
     */
    private static boolean hasText(String value) {
        // For example, "" and "null" give false and "ok" gives true; a null value gives false
        // through TextUtils.isEmpty.
        return !TextUtils.isEmpty(value) && !"null".equals(value);
    }

    @Override
    public void readFail(String errorMsg) {
        Toaster.show(errorMsg);
    }

    /**
     * Opens the reply keyboard for one voice check; nothing happens while a reply keyboard is
     * already open.
     */
    public void showDialog(String voiceId) {
        // Skipping a finishing activity avoids showing a dialog on a window that is going away,
        // and the isShowing check keeps a second tap from stacking a second keyboard.
        if (isFinishing() || (replyDialog != null && replyDialog.isShowing())) {
            return;
        }
        // This activity is passed as the Callback, so the dialog's refreshData call reloads the
        // list.
        replyDialog = new KeyboardDialog(this, voiceId, getSupportFragmentManager(), this);
        replyDialog.show();
    }

    /**
     * Called by the reply keyboard after the reply was uploaded.
     */
    @Override
    public void refreshData() {
        loadChats();
    }

    @Override
    public void passValue(String value) {
    }

    @Override
    protected void onDestroy() {
        // A dialog still on screen is dismissed so that its window does not outlive the activity.
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
        super.onDestroy();
    }
}
