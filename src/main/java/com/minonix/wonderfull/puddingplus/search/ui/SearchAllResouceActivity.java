/*
 * Shows a search screen where each edit of the text field starts a first-page search of all types.
 * The TextWatcher hands the trimmed text to the SearchModle; results come back through
 * searchResultListener, which fills the adapter and refreshes the empty-state tip. Dragging the
 * list or pressing the keyboard action hides the keyboard, and tapping a result starts playback
 * through PlayPageActivity or PlayUtil. onCreate must create the adapter and model before the
 * watcher is attached and before updateTipVisibility runs, because both read them.
 */
package com.minonix.wonderfull.puddingplus.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.search.adapter.SearchAllResourceAdapter;
import com.minonix.wonderfull.puddingplus.search.modle.SearchModle;
import com.minonix.wonderfull.puddingplus.search.modle.SearchModleImpl;
import com.minonix.wonderfull.puddingplus.search.modle.SearchResultListener;

import java.util.List;

public class SearchAllResouceActivity extends PlusBaseActivity {

    @Bind(R.id.search_result)
    RecyclerView listView;
    @Bind(R.id.search_text)
    EditText textView;
    @Bind(R.id.btn_clear)
    Button textClearBtn;
    @Bind(R.id.search_tip)
    LinearLayout tipBg;

    @Bind(R.id.search_tip_image)
    ImageView search_tip_image;
    @Bind(R.id.search_tip_title)
    TextView search_tip_info;

    @Bind(R.id.cancel_button)
    Button cancleButton;

    private SearchAllResourceAdapter adapter;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Boolean hasText = !TextUtils.isEmpty(s);
            // Visibility changes only when it disagrees with hasText; any state other than VISIBLE
            // counts as hidden.
            if (((textClearBtn.getVisibility() == View.VISIBLE) != hasText)) {
                textClearBtn.setVisibility(hasText ? View.VISIBLE : View.GONE);
            }
            String key = s.toString().trim();
            if(!TextUtils.isEmpty(key)) {
                EventAgent.onEvent("305");
            }
            // Runs even for an empty key, so clearing the text clears the result list through the
            // model's empty-keyword path; only non-empty keys log the event.
            searchModle.searchData(SearchModle.SEARCH_ALL,key,true,searchResultListener);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    SearchModle searchModle;

    /**
     * Hides the keyboard as soon as the user starts dragging the list.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideKeyboard();
            }
        }
    };

    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting empty text fires the TextWatcher, which hides this button and runs an empty
            // search.
            textView.setText("");
        }
    };

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            hideKeyboard();
            // Returning true consumes every editor action, so the keyboard action only hides the
            // keyboard.
            return true;
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Skips finish when the activity is already finishing.
            if(!isFinishing()){
                finish();
            }
        }
    };

    private SearchAllResourceAdapter.SearchResultClickListener resultClickListener = new SearchAllResourceAdapter.SearchResultClickListener() {
        @Override
        public void searchResultSingerAction(HomePageCateItem item) {
            //进入到播放列表页面并播放
            EventAgent.onEvent("301");
            PlayPageActivity.startPlayPageActivity(SearchAllResouceActivity.this,
                    item.buildHomePageCenterData(), "",false,false,true );

        }

        @Override
        public void searchResultAlbumAction(HomePageCateItem item) {
            //进入到播放列表页面并播放
            EventAgent.onEvent("302");
            PlayUtil.startPlayStatus(SearchAllResouceActivity.this,item.buildHomePageCenterData());
        }

        // Only logs an event, with a different code for the single and album lists; no navigation
        // happens here.
        @Override
        public void searchMoreAction(boolean isSingle) {
            if(isSingle){
                EventAgent.onEvent("304");
            }else{
                EventAgent.onEvent("303");
            }
        }
    };

    /**
     * Only onSearchResult does work, since this screen searches only with SEARCH_ALL.
     */
    SearchResultListener searchResultListener = new SearchResultListener() {
        @Override
        public void onSearchAlbumResult(List albums, Boolean hasMore) {

        }

        @Override
        public void onSearchSingleResult(List resources, Boolean hasMore) {

        }

        @Override
        public void onSearchResult(List resources, List albuns) {
            adapter.setDataSource(resources,albuns);
            updateTipVisibility();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SearchAllResourceAdapter(this);
        adapter.setSearchResultListener(resultClickListener);
        listView.setAdapter(adapter);
        searchModle = new SearchModleImpl(this);
        textClearBtn.setVisibility(View.GONE);
        listView.addOnScrollListener(scrollListener);
        textClearBtn.setOnClickListener(clearClickListener);
        textView.setOnEditorActionListener(editorActionListener);
		// One span per row and a lookup that returns 1 make the grid behave as a vertical list.
		GridLayoutManager layoutManager= new GridLayoutManager(this,1);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // The watcher is added after searchModle exists, because each text change calls it.
        textView.addTextChangedListener(textWatcher);
        cancleButton.setOnClickListener(backClickListener);
        // No keyword has been searched yet, so the default prompt is shown.
        updateTipVisibility();
    }




    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search_all_resource;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() can be null when no view has focus, so nothing is hidden then.
        View focus = getCurrentFocus();
        if (focus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(focus
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shows the tip only when the adapter is empty; a non-empty stored keyword picks the
     * no-results message, otherwise the default prompt. The keyword is stored as soon as
     * searchData is called, so it reflects the latest typed text.
     */
    void updateTipVisibility(){
        if(adapter.searchIsEmpty()){
            tipBg.setVisibility(View.VISIBLE);
            Boolean keyWordHasSearched = (searchModle.getSearchKeyStr()!= null && searchModle.getSearchKeyStr().length() != 0);
            if(keyWordHasSearched){
                search_tip_image.setImageResource(R.drawable.ic_kong_haveno);
                search_tip_info.setText(R.string.search_no_message);
            }else {
                search_tip_image.setImageResource(R.drawable.ic_kong_mass);
                search_tip_info.setText(R.string.search_default_message);
            }

        }else {
            tipBg.setVisibility(View.GONE);
        }

    }
}
