/*
 * Shows a gallery screen whose pager holds one snapshot fragment, under a title bar whose right
 * button switches an edit mode on and off. The fragment is stored twice, as the pager page and as
 * galleryInterface, and every gallery action (select all, delete, edit mode, clearing) goes
 * through that interface. Clicks on the four bound buttons arrive at onViewClick. The fragment's
 * check-change callback feeds back into the delete button state and the select-all label. editMode
 * decides whether the right button enters or leaves editing.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.adapter.FragmentAdapter;
import com.minonix.wonderfull.puddingplus.common.view.MyViewPage;
import com.minonix.wonderfull.puddingplus.gallery.ui.PuddingGalleryInterface;
import com.minonix.wonderfull.puddingplus.gallery.ui.adapter.PuddingGalleryAdapter;
import com.minonix.wonderfull.puddingplus.gallery.ui.fragment.PuddingSnapshotFragment;

public class PuddingGalleryActivity extends PlusBaseActivity {

    private FragmentAdapter pagerAdapter;
    /**
     * Same object as snapshotFragment, set in initFragment. It is null before that, which
     * enterEditMode and cancelEdit check.
     */
    private PuddingGalleryInterface galleryInterface;
    /**
     * Starts false, matching the right button's initial "select" label set in bindViews.
     */
    private boolean editMode = false;
    @Bind(R.id.butn_right)
    TextView mBtnRight;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bg)
    ImageView titleBg;
    @Bind(R.id.tv_select)
    TextView mTvSelect;
    @Bind(R.id.com_header_rl)
    RelativeLayout comHeaderRl;
    @Bind(R.id.im_right)
    ImageView imRight;
    @Bind(R.id.viewpage)
    MyViewPage mViewPage;
    @Bind(R.id.butn_left)
    ImageView mIvBack;
    @Bind(R.id.layout_delete_msg_tv)
    TextView mLayoutDeleteTv;
    @Bind(R.id.layout_delete_msg)
    LinearLayout mLayoutDelete;
    private PuddingSnapshotFragment snapshotFragment;

    /**
     * Starts the screen with no extras; the activity reads nothing from its intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PuddingGalleryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the whole screen: title bar, pager adapter and the snapshot fragment. It relies
        // on the views already being bound by the time super.onCreate returns.
        initScreen();
    }

    @Override
    protected int getLayoutResID() {
        // This layout must contain all ten ids the ViewBinder requires.
        return R.layout.activity_pudding_gallery;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    /**
     * Only fills in the title bar. The delete bar and select-all label keep the visibility the
     * layout gives them until edit mode changes it.
     */
    private void bindViews() {
        //init title
        title.setText(R.string.pudding_gallery_title);
        title.setVisibility(View.VISIBLE);

        //init right select btn
        mBtnRight.setText(R.string.select);
        mBtnRight.setVisibility(View.VISIBLE);

        //left back button
        mIvBack.setImageResource(R.drawable.sel_butn_back);
        mIvBack.setVisibility(View.VISIBLE);


    }

    private void initScreen() {
        bindViews();
        // The adapter must exist before initFragment, which adds the page to it. The adapter is
        // attached to the pager afterwards, so the pager sees the fragment when it first reads the
        // adapter.
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        initFragment();
        mViewPage.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initFragment() {
        snapshotFragment = PuddingSnapshotFragment.newInstance();
        pagerAdapter.addFragment(snapshotFragment);

        galleryInterface = snapshotFragment;
        // On each check change, isSelect true makes delete clickable and red, false makes it
        // unclickable and gray. The label is then recomputed from the fragment's isSelectAll.
        snapshotFragment.setOnCheckChangeListener(new PuddingGalleryAdapter.OnCheckChangeListener() {
                    @Override
                    public void onChang(boolean isSelect) {
                        changeDelBtnState(isSelect);
                        updateSelectText();
                    }
                }
        );

    }

    @OnClick({R.id.tv_select, R.id.layout_delete_msg, R.id.butn_left, R.id.butn_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                toggleSelectAll();
                break;

            case R.id.layout_delete_msg:
                galleryInterface.deleteMsg();
                break;

            case R.id.butn_left:
                finish();
                break;
            case R.id.butn_right:
                if (editMode) {//退出编辑模式
                    cancelEdit();
                } else {//进入编辑模式
                    enterEditMode();
                }
                // After either branch the label is reset to "select all", so each new edit session
                // starts offering select-all.
                mTvSelect.setText(getString(R.string.select_all));
                break;

            default:
                break;
        }
    }

    private void toggleSelectAll() {

        // The next label is chosen by comparing the current text. Showing "select all" switches it
        // to "select not all", and anything else switches it back. selectAll is called in both
        // cases, so the fragment decides what selecting means.
        String selectText = mTvSelect.getText().toString();
        if (getString(R.string.select_all).equals(selectText)) {//全选
            mTvSelect.setText(getString(R.string.select_not_all));
        } else {//全不选
            mTvSelect.setText(getString(R.string.select_all));
        }

        galleryInterface.selectAll();
    }

    private void updateSelectText() {
        // When everything is selected, the label offers deselecting; otherwise it offers selecting
        // all.
        boolean isAll = galleryInterface.isSelectAll();
        if (isAll) {
            mTvSelect.setText(getString(R.string.select_not_all));
        } else {
            mTvSelect.setText(getString(R.string.select_all));
        }

    }

    public void changeDelBtnState(boolean isSelect) {
        if (isSelect) {
            mLayoutDelete.setClickable(true);
            // The red color marks delete as available; gray below marks it disabled.
            mLayoutDeleteTv.setTextColor(getResources().getColor(R.color.red_diy));
        } else {
            mLayoutDelete.setClickable(false);
            mLayoutDeleteTv.setTextColor(getResources().getColor(R.color.gray_disable));
        }

    }

    // 进入编辑模式
    private void enterEditMode() {
        if (galleryInterface != null) {
            editMode = true;
            mLayoutDelete.setVisibility(View.VISIBLE);
            mBtnRight.setText(R.string.butn_cancel);
            galleryInterface.setEditMode(true);
            // 隐藏返回键
            // the back button goes with its word
            ((View) mIvBack.getParent()).setVisibility(View.INVISIBLE);
            //显示全选按钮
            mTvSelect.setVisibility(View.VISIBLE);

        }



    }

    // 取消编辑模式
    public void cancelEdit() {
        if (galleryInterface != null) {
            editMode = false;
            mLayoutDelete.setVisibility(View.GONE);
            mBtnRight.setText(R.string.select);
            galleryInterface.setEditMode(false);
            // Dropping the fragment's selection and disabling delete here means the next edit
            // session starts with nothing selected and delete disabled. GONE removes the delete
            // bar and the select label from the layout.
            galleryInterface.clearDataList();
            changeDelBtnState(false);
            // 显示返回键
            ((View) mIvBack.getParent()).setVisibility(View.VISIBLE);
            //隐藏全选按钮
            mTvSelect.setVisibility(View.GONE);
        }
    }

    public void showEditText(boolean show) {
        // GONE removes the right button from the layout entirely instead of keeping its space.
        mBtnRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
