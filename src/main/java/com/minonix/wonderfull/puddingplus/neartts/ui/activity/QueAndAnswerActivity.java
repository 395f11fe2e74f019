/*
 * Drives the question-and-answer list screen. onCreate wires the add, edit and delete buttons,
 * shows the list cached for the current robot at once, then asks the presenter for the list with
 * (0, PAGE_COUNT). Each successful or empty answer is saved in AccountUtil's response map under
 * the current master id and then shown; errors only produce a toast. A return from any started
 * screen and a successful delete both trigger a fresh load.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.ResponseListData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.neartts.presenter.QueAndAnswerPresenter;
import com.minonix.wonderfull.puddingplus.neartts.presenter.QueAndAnswerPresenterImpl;
import com.minonix.wonderfull.puddingplus.neartts.ui.adapter.QueAndAnswerListAdapter;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.QueAndAnswerActivityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The robot's custom questions and answers: the list (QueAndAnswerPresenter, QueAndAnswerListAdapter),
 * adding and changing one (QueAndAnsActivity), and deleting the ones checked in edit mode. The last
 * list is kept per robot (AccountUtil's response map), which QueAndAnsActivity updates on a change.
 */
public class QueAndAnswerActivity extends PlusBaseActivity implements QueAndAnswerActivityView {
    /**
     * Every load asks with (0, PAGE_COUNT); nothing here ever asks for a further page.
     */
    private static final int PAGE_COUNT = 100;

    private RecyclerView listView;
    private TextView emptyView;
    private TextView deleteButton;
    private QueAndAnswerListAdapter adapter;
    private QueAndAnswerPresenter presenter;
    /**
     * Toggled by the edit button; the delete button is visible only while this is true.
     */
    private boolean editing;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, QueAndAnswerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.que_and_answer_title);
        listView = (RecyclerView) findViewById(R.id.recycle_view);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        deleteButton = (TextView) findViewById(R.id.btn_delete);
        adapter = new QueAndAnswerListAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the editor for a new entry rather than for an existing one.
                QueAndAnsActivity.launch(QueAndAnswerActivity.this, null);
            }
        });
        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditing(!editing);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes every entry the adapter reports from getMsgDataList and sends all their
                // ids in one delete request; no request is sent when the list is empty.
                List<Integer> ids = new ArrayList<>();
                for (ResponseListData data : adapter.getMsgDataList()) {
                    ids.add(data.getId());
                }
                if (!ids.isEmpty()) {
                    presenter.responseDel(ids);
                }
            }
        });
        // Shows the list last saved for this robot before the network answers, so the screen is
        // not blank; the fresh result replaces it.
        Map<String, List<ResponseListData>> cached = AccountUtil.getResponseMap();
        if (cached != null && cached.get(AccountUtil.getCurrentMasterId()) != null) {
            showList(cached.get(AccountUtil.getCurrentMasterId()));
        }
        // Relies on super.onCreate having called attachPresenter, the only place presenter is set.
        presenter.responseList(0, PAGE_COUNT);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_que_and_answer;
    }

    @Override
    protected void attachPresenter() {
        presenter = new QueAndAnswerPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning screen, whatever the request or result code, so changes made
        // in QueAndAnsActivity appear.
        presenter.responseList(0, PAGE_COUNT);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        // Checks are cleared on every switch, so entering edit mode again starts with nothing
        // checked.
        adapter.clearCheckList();
        adapter.setEditModle(editing);
        deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    private void showList(List<ResponseListData> list) {
        adapter.setShowDatas(list);
        adapter.notifyDataSetChanged();
        // list must not be null; every caller passes either a checked cached list, the presenter's
        // list, or a new empty one.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the whole map, changes one entry and writes the map back, which keeps the other
     * robots' lists; a missing map starts empty.
     */
    private void saveList(List<ResponseListData> list) {
        Map<String, List<ResponseListData>> map = AccountUtil.getResponseMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(AccountUtil.getCurrentMasterId(), list);
        AccountUtil.setResponseMap(map);
    }

    private void showError(ApiException e) {
        // Falls back to the generic service_error text when there is no exception, no message for
        // its code, or an empty message.
        String msg = e == null ? null : ErrorCodeData.getErrorMsg(e.getErrorCode());
        Toaster.show(msg == null || msg.isEmpty() ? getString(R.string.service_error) : msg);
    }

    @Override
    public void responseListSuccess(List<ResponseListData> list) {
        saveList(list);
        showList(list);
    }

    @Override
    public void responseListEmpty() {
        // An empty answer is saved too, so this robot's cached list is cleared rather than left
        // stale.
        List<ResponseListData> none = new ArrayList<>();
        saveList(none);
        showList(none);
    }

    @Override
    public void responseListError(ApiException apiException) {
        showError(apiException);
    }

    @Override
    public void responseDelSuccess() {
        // Leaves edit mode before reloading, so the refreshed list comes back without checkboxes
        // or stale checks.
        setEditing(false);
        presenter.responseList(0, PAGE_COUNT);
    }

    @Override
    public void responseDelError(ApiException apiException) {
        showError(apiException);
    }
}
