/*
 * Lets the user pick an area code and returns it to the calling screen as an activity result.
 * attachPresenter sets the title, starts a background task that reads the raw areacode resource
 * and adds entries to areaCodes, then wires the text watcher. When the task finishes it sends
 * message 0 to the handler, which builds the list adapter and the auto-complete adapter over the
 * same areaCodes list and hooks up letter index and scroll syncing. Picking a row from either
 * adapter finishes the activity with the chosen code.
 */
package com.minonix.wonderfull.puddingplus.area.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.area.ui.adapter.AreaCodeAdapter;
import com.minonix.wonderfull.puddingplus.area.ui.adapter.AutoAreaCodeAdapter;
import com.minonix.wonderfull.puddingplus.area.ui.view.LetterIndexView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.AreaCode;
import com.minonix.wonderfull.puddingplus.utils.GsonUtils;
import com.minonix.wonderfull.puddingplus.utils.ThreadPoolManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaCodeActivity extends PlusBaseActivity {
    @Bind(R.id.auto)
    AutoCompleteTextView autoCompleteTextView;
    @Bind(R.id.item_list)
    ListView            listView;
    @Bind(R.id.letter_index_view)
    LetterIndexView     mLetterIndexView;
    @Bind(R.id.show_letter_in_center)
    TextView            mShowView;

    /**
     * Shared by both adapters, so section lookups on autoAdapter map to positions in listView;
     * written by the background task before the handler message is sent.
     */
    private List<AreaCode>  areaCodes = new ArrayList<>();
    private AreaCodeAdapter     adapter     = null;
    private AutoAreaCodeAdapter autoAdapter = null;

    private InputStream inputStream = null;

    /**
     * Returns the code's show, code and name values as extras with RESULT_OK and closes the
     * screen.
     */
    AreaCodeAdapter.OnClickContentListener onClickListener = new AreaCodeAdapter.OnClickContentListener() {
        @Override
        public void onClick(AreaCode code) {
            Intent intent = new Intent();
            intent.putExtra("show", code.getShow());
            intent.putExtra("code", code.getCode());
            intent.putExtra("name", code.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Same result as onClickListener, for picks made from the auto-complete drop-down.
     */
    AutoAreaCodeAdapter.OnClickContentListener autoClickListener = new AutoAreaCodeAdapter.OnClickContentListener() {
        @Override
        public void onClick(AreaCode code) {
            Intent intent = new Intent();
            intent.putExtra("show", code.getShow());
            intent.putExtra("code", code.getCode());
            intent.putExtra("name", code.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there
     * even though the message is sent from the pool thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The null checks keep a repeated message from replacing adapters that are already
            // attached.
            if (adapter == null) {
                adapter = new AreaCodeAdapter(AreaCodeActivity.this, areaCodes);
                listView.setAdapter(adapter);
                adapter.setOnClickContentListener(onClickListener);
            }
            if (autoAdapter == null) {
                autoAdapter = new AutoAreaCodeAdapter(AreaCodeActivity.this, R.layout.auto_area_code_list_item, areaCodes);
                autoCompleteTextView.setAdapter(autoAdapter);
                autoAdapter.setOnClickContentListener(autoClickListener);
            }

            mLetterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
                @Override
                public void updateListView(String letter) {
                    // Letters starting with 0 are ignored and leave the list where it is.
                    if (letter.startsWith("0")) {
                        return;
                    }
                    int position = autoAdapter.getPositionForSection(letter);
                    listView.setSelection(position);
                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Maps the top visible row back to its section; only single-character results
                    // move the index highlight.
                    String _letter = autoAdapter.getSectionForPosition(firstVisibleItem);
                    if (_letter.length() == 1) {
                        mLetterIndexView.updateLetterIndexView(_letter.charAt(0));
                    }
                }
            });

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_common_selector;
    }

    @Override
    protected void attachPresenter() {
        setActionBarTitle(R.string.area_code);
        loadAreaCodes();
        bindViews();
    }

    @Override
    protected void detachPresenter() {

    }

    private void bindViews() {
        mLetterIndexView.setTextViewDialog(mShowView);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field closes the drop-down; any other text forces it open, regardless
                // of the widget's completion threshold.
                if (s.length() == 0) {
                    autoCompleteTextView.dismissDropDown();
                } else {
                    autoCompleteTextView.showDropDown();
                }
            }
        });
    }

    private void loadAreaCodes() {
        inputStream = getResources().openRawResource(R.raw.areacode);
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sizes the buffer from available() and reads it in one call before decoding
                    // the bytes as UTF-8 JSON.
                    byte[] byt = new byte[inputStream.available()];
                    inputStream.read(byt);
                    String json = new String(byt, "utf-8");
                    // The TypeToken subclass carries the generic Map<String, List<AreaCode>> type
                    // to Gson at runtime.
                    Map<String, List<AreaCode>> map = GsonUtils.getGson().fromJson(json, new TypeToken<Map<String, List<AreaCode>>>() {
                    }.getType());
                    AreaCode areaCode = new AreaCode(getString(R.string.area_kr),"82","+82");
                    AreaCode areaCodeCn = new AreaCode(getString(R.string.area_ch),"86","+86");
                    areaCodes.add(areaCode);
                    areaCodes.add(areaCodeCn);
                    // Message 0 hands control to the handler only after the two codes are in
                    // areaCodes; on an exception it is never sent and the screen stays without
                    // adapters.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending message 0 so the handler does not set up adapters after the activity is
        // destroyed.
        handler.removeMessages(0);
    }
}
