/*
 * Shows the user's collection as two pages, single tracks and albums, in a pager with a tab header
 * for each, plus a back button and an icon that opens the play history. The starting page comes
 * from the IS_FROM intent extra, which launch sets. Each page is a CollectionPlayMusicFragment
 * that reports its item count through onSingle and onAlbum, which fill the count labels. After the
 * activity has been paused, the next resume asks both fragments to reload.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.collection.ui.fragment.CollectionPlayMusicFragment;
import com.minonix.wonderfull.puddingplus.common.adapter.FragmentAdapter;
import com.minonix.wonderfull.puddingplus.common.view.MyViewPage;

public class CollectionPlayMusicActivity extends PlusBaseActivity implements CollectionPlayMusicFragment.OnTotalCountInterface {

    public static final String TAG = CollectionPlayMusicActivity.class.getSimpleName();
    /**
     * Intent extra key; the two constants below are the values it may hold.
     */
    public static final String IS_FROM = "isFrom";


    public static final String IS_FROM_HOMERIGHT = "isFromHomeRight";
    public static final String IS_FROM_HOMEBABY = "isFromHomeBaby";
    /**
     * False until the first pause, so the first resume after creation does not reload the
     * fragments.
     */
    private boolean needsRefresh;
    private FragmentAdapter pagerAdapter;

    @Bind(R.id.butn_left)
    View ivBack;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.im_right)
    ImageView ivRight;
    @Bind(R.id.tv_single_music)
    TextView mTvSingleMusic;
    @Bind(R.id.tv_single_music_count)
    TextView mTvSingleMusicTotalCount;
    @Bind(R.id.tv_album)
    TextView mTvAlbum;
    @Bind(R.id.tv_album_music_count)
    TextView mTvAlbumTotalCount;
    @Bind(R.id.line_left)
    View mViewSingleMusicLine;
    @Bind(R.id.line_right)
    View mViewAlbumLine;
    @Bind(R.id.rl_single)
    RelativeLayout rlSingle;
    @Bind(R.id.rl_album)
    RelativeLayout rlAlbum;
    @Bind(R.id.viewpage)
    MyViewPage mViewPage;
    private String fromSource;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_collection_play_music;
    }

    /**
     * Nothing to attach; this screen holds no presenter of its own.
     */
    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    public static void launch(Context context,String fromTag){
        Intent intent = new Intent(context,CollectionPlayMusicActivity.class);
        intent.putExtra(IS_FROM,fromTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init uses the view fields, so it runs after super.onCreate. The page is chosen after
        // init because setCurrentPage needs both fragments in the adapter.
        init();
        fromSource = getIntent().getStringExtra(IS_FROM);
        // Example: IS_FROM_HOMEBABY opens page 1 with the album tab highlighted;
        // IS_FROM_HOMERIGHT, any other value or no extra opens page 0 with the single tab
        // highlighted.
        if (fromSource != null && TextUtils.equals(fromSource, IS_FROM_HOMEBABY)) {
            setCurrentPage(1);
            updateTabColors(R.id.rl_album);
        } else {
            setCurrentPage(0);
            updateTabColors(R.id.rl_single);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            refreshFragments();
            needsRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        needsRefresh = true;
    }

    public void init() {
        tvTitle.setText(getString(R.string.my_collection));
        ivRight.setImageResource(R.drawable.english_icon_history);
        ivRight.setVisibility(View.VISIBLE);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        // Both fragments are added before the adapter is set on the pager. Index 0 is single music
        // and index 1 is album, the order that setCurrentPage and onViewClick rely on.
        bindViews();
        mViewPage.setAdapter(pagerAdapter);
    }


    private void bindViews() {
        pagerAdapter.addFragment(CollectionPlayMusicFragment.newInstance(CollectionPlayMusicFragment.TYPE_SINGLE_MUSIC));
        pagerAdapter.addFragment(CollectionPlayMusicFragment.newInstance(CollectionPlayMusicFragment.TYPE_ALBUM));
    }

    private void setCurrentPage(int i) {
        // The index is applied only when both pages exist; with any other count the call does
        // nothing.
        if (pagerAdapter.getCount() == 2) {
            mViewPage.setCurrentItem(i);
        }
    }

    private void updateTabColors(int viewId) {
        int selectColor = getResources().getColor(R.color.collection_selected_color);
        int normalColor = getResources().getColor(R.color.collection_text_normal_color);
        // The unselected underline takes the R.color.translate colour.
        int cancelColor = getResources().getColor(R.color.translate);
        mTvSingleMusic.setTextColor(viewId == R.id.rl_single ? selectColor : normalColor);
        mTvAlbum.setTextColor(viewId == R.id.rl_album ? selectColor : normalColor);
        // The count labels copy their tab label's colour, so they must be set after the labels.
        mTvSingleMusicTotalCount.setTextColor(mTvSingleMusic.getCurrentTextColor());
        mTvAlbumTotalCount.setTextColor(mTvAlbum.getCurrentTextColor());
        mViewSingleMusicLine.setBackgroundColor(viewId == R.id.rl_single ? selectColor : cancelColor);
        mViewAlbumLine.setBackgroundColor(viewId == R.id.rl_album ? selectColor : cancelColor);
    }

    private void refreshFragments() {
        int count = pagerAdapter.getCount();
        // Every adapter item is cast to CollectionPlayMusicFragment; bindViews adds only that
        // type, and any other page type would throw here.
        for (int i = 0; i < count; i++) {
            ((CollectionPlayMusicFragment) pagerAdapter.getItem(i)).refreshData();

        }
    }



    @Override
    public void onSingle(int count) {
        mTvSingleMusicTotalCount.setText(getString(R.string.collection_total_count,count));
        // A count of 0 hides the label instead of showing a zero total.
        mTvSingleMusicTotalCount.setVisibility(count==0 ?View.GONE:View.VISIBLE);
    }

    @Override
    public void onAlbum(int count) {
        mTvAlbumTotalCount.setText(getString(R.string.collection_total_count,count));
        mTvAlbumTotalCount.setVisibility(count == 0 ?View.GONE :View.VISIBLE);
    }

    @OnClick({R.id.butn_left, R.id.rl_single, R.id.rl_album, R.id.im_right})
    public void onViewClick(View v) {
        // Tab clicks switch the page and recolour the headers; the right icon opens the history
        // screen without closing this one.
        switch (v.getId()) {
            case R.id.butn_left:
                finish();
                break;
            case R.id.rl_single:
                setCurrentPage(0);
                updateTabColors(v.getId());
                break;
            case R.id.rl_album:
                updateTabColors(v.getId());
                setCurrentPage(1);
                break;
            case R.id.im_right:
                PuddingHistoryActivity.launch(this);
                break;
        }
    }
}
