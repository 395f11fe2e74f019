/*
 * Shows a home-page operation popup as a dialog fragment hung at a given vertical offset, paging
 * through saved operation images with dot indicators. showOperationDialog stores the type and
 * offset, then onStart sizes and positions the window, fills the pager from serialized data and
 * plays an unrolling fade-in. Taps, the back key and adapter clicks all end in onDismiss, either
 * directly or after a collapsing fade-out, and each close or cancel reports to the host activity
 * through OperationCancelled when the activity implements it. Type 0 picks one head image with
 * side arrows; any other type picks another head and hides the arrows.
 */
package com.minonix.wonderfull.puddingplus.home.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateData;
import com.minonix.wonderfull.puddingplus.bean.HomePageOperateImg;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.PopupFragment;
import com.minonix.wonderfull.puddingplus.common.view.WrapContentViewPage;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.HomeOperationAdapter;
import com.minonix.wonderfull.puddingplus.home.ui.other.OperationUtil;

import java.util.List;

/**
 * 首页运营位dialog
 */

public class HomeOperationDialog extends PopupFragment implements HomeOperationAdapter.onClickOperationListener {
    public static final String TAG = HomeOperationDialog.class.getSimpleName();
    /**
     * Implemented by the host activity to learn that the popup closed; it is also called when
     * showing throws.
     */
    public interface OperationCancelled {
        void cancelled();
    }

    @Bind(R.id.ll_content)
    RelativeLayout llContent;
    @Bind(R.id.vp_picture)
    WrapContentViewPage vpPicture;
    @Bind(R.id.ll_index)
    LinearLayout llIndex;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * Created once, the first time the pager has no adapter, and reused on later onStart calls.
     */
    private HomeOperationAdapter adapter;
    /**
     * Vertical pixel offset from the top, truncated when applied to the window, e.g. 240.7 gives y
     * = 240.
     */
    private float offsetY;
    private int type;

    /**
     * Reuses the fragment registered under TAG, so a second call while it is shown adds no copy.
     * The animation-times bookkeeping runs even when the dialog is already added, and any
     * exception becomes a cancel notification. A statistics event is logged on every call.
     */
    public static void showOperationDialog(FragmentManager manager, int type, float tabY) {
        HomeOperationDialog dialog = (HomeOperationDialog) manager
                .findFragmentByTag(TAG);

        if (dialog == null) {
            dialog = new HomeOperationDialog();
        }

        try {
            if (!dialog.isAdded()) {
                dialog.showWithOffset(manager, TAG, type, tabY);
            }
            OperationUtil.setOperationAnimationTiems(type == 1);
        } catch (Exception ignore) {
            dialog.notifyCancelled();
        }
        EventAgent.onEvent("233");
    }

    /**
     * Closes without animation and does nothing when no fragment is registered under TAG.
     */
    public static void dismissOperationDialog(FragmentManager manager) {
        HomeOperationDialog dialog = (HomeOperationDialog) manager
                .findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.onDismiss(null);
        }
    }

    @Override
    public int OnCreateTheme() {
        return R.style.ThemeOperation;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_home_operation;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
        setupContent();
    }

    /**
     * Left empty so only showWithOffset, which sets type and offsetY first, can display the
     * dialog.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
    }

    /**
     * type and offsetY must be set before super.show because onStart reads them when it builds the
     * window.
     */
    private void showWithOffset(FragmentManager manager, String tag, int type, float tabY) {
        this.type = type;
        this.offsetY = tabY;
        super.show(manager, tag);
    }

    /**
     * Routed through onDismiss so every close, including the one at the end of the exit animation,
     * notifies the host.
     */
    @Override
    public void dismiss() {
        onDismiss(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        notifyCancelled();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyCancelled();
    }

    private void setHeadStyle(int type) {
        ivHead.setImageResource(type == 0 ? R.drawable.pudding_popup_body_on : R.drawable.plus_popup_body_on);
        ivLeft.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        ivRight.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Type 1 selects which saved data set is read; the result is null when nothing is saved.
     */
    private List<HomePageOperateImg> getOperationImages() {
        HomePageOperateData operateData = SerialUtil.readHomePageOperateData(type == 1);
        return operateData != null ? operateData.getImgs() : null;
    }

    /**
     * Width is 85% of the screen, e.g. 1080 px gives 918 px. The window is pinned to the top and
     * centered horizontally, with y set to offsetY.
     */
    private void setupWindow() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wmLp = window.getAttributes();
        wmLp.width = (int) (Util.getDisplayMetrics().widthPixels * 0.85);
        // Consumes every touch on the decor view; only the finger lift starts the animated close.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    animateDismiss();
                }
                return true;
            }
        });
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed and animated; other keys keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    animateDismiss();
                    return true;
                }
                return false;
            }
        });

        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.y = (int) offsetY;
        window.setAttributes(params);
    }

    /**
     * Runs on every onStart, so data and dots reload each time while the adapter and page listener
     * are attached only once.
     */
    private void setupContent() {
        setHeadStyle(type);
        if (vpPicture.getAdapter() == null) {
            adapter = new HomeOperationAdapter(getActivity());
            adapter.setOnClickOperationListener(this);
            vpPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateIndicator(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vpPicture.setAdapter(adapter);
        }
        adapter.setData(getOperationImages());
        // -1 clears the old dots and marks the first page as selected.
        updateIndicator(-1);
        AnimationSet set = new AnimationSet(true);
        // Scales height from 0 to full with width fixed; with the default top-left pivot the
        // content unrolls downward over 300 ms while fading in.
        Animation scaleAnim = new ScaleAnimation(1.0f, 1.0f, 0, 1.0f);
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        set.addAnimation(scaleAnim);
        set.addAnimation(alphaAnim);
        set.setDuration(300);
        llContent.startAnimation(set);
    }

    /**
     * Draws one dot per page only when there are at least two pages; otherwise llIndex is left as
     * it is. A negative current clears the row and selects page 0. Existing dots are reused by
     * index and missing ones are added 25dp high, e.g. three pages with current 1 give unselected,
     * selected, unselected.
     */
    private void updateIndicator(int current) {
        if (adapter != null && adapter.getCount() > 1) {
            if (current < 0) {
                llIndex.removeAllViews();
                current = 0;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                ImageView imgIndicator;
                if (llIndex.getChildAt(i) != null) {
                    imgIndicator = (ImageView) llIndex.getChildAt(i);
                } else {
                    imgIndicator = new ImageView(getActivity());
                    imgIndicator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            (int) Util.dip2px(25.0f)));
                    llIndex.addView(imgIndicator);
                }
                if (i == current) {
                    imgIndicator.setImageResource(R.drawable.dot_home_selected);
                } else {
                    imgIndicator.setImageResource(R.drawable.dot_home_unselected);
                }
            }
        }
    }

    private void animateDismiss() {
        // Skips when llContent is null or an animation on it is still running, so taps during the
        // enter or exit animation start no second close; && binds before ||.
        if (llContent == null || llContent.getAnimation() != null && !llContent.getAnimation().hasEnded()) {
            return;
        }

        AnimationSet animationSet = new AnimationSet(true);
        Animation scaleAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0);
        Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llContent.startAnimation(animationSet);
    }

    /**
     * Nothing is sent when the fragment has no activity, the activity is finishing, or the
     * activity does not implement OperationCancelled.
     */
    private void notifyCancelled() {
        if (getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof OperationCancelled)) {
            ((OperationCancelled) getActivity()).cancelled();
        }
    }

    /**
     * A click on an operation page closes the popup at once, without the exit animation.
     */
    @Override
    public void onClickOperationListener() {
        onDismiss(null);
    }
}
