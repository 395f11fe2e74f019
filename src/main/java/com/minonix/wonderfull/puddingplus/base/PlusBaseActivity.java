/*
 * Lifecycle glue shared by the app's screens. onCreate registers the page with mBaseHelper, sets
 * up the custom title, then inflates the layout, binds views and attaches the presenter; onDestroy
 * closes the progress view and dialogs, then undoes those steps in reverse. The dialog receiver
 * lives only between onResume and onPause, so only the visible page reacts to those broadcasts.
 * Title state (text, colour, right buttons and back handling) is kept in fields so it can be
 * reapplied: a colour change rewrites the title, and the right buttons are rebuilt from
 * titleButtons whenever the menu is invalidated. It also supplies BaseView's loading, error and
 * empty callbacks.
 */
package com.minonix.wonderfull.puddingplus.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.util.DensityUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appcommon.view.ProgressView;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.utils.ActionBarHelper;
import com.minonix.wonderfull.puddingplus.utils.GoBackListener;

/**
 * Base of the app's screens. It inflates getLayoutResID() (none when 0 or less), binds the views
 * and attaches the presenter; it registers the page with PlusBaseActivityHelper, whose receivers
 * handle network changes, token loss and member broadcasts; and it puts a centred title with a
 * back button and optional icon buttons on the action bar.
 */
public abstract class PlusBaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Order of the title's right buttons in the menu; a larger position sits further left.
     */
    private static final int TITLE_RIGHT_ORDER = 100;
    /**
     * Each position is both the titleButtons key and the amount taken off TITLE_RIGHT_ORDER.
     */
    private static final int TITLE_RIGHT_TWO = 2;
    private static final int TITLE_RIGHT_THREE = 3;

    /**
     * Created with the object, so it exists before onCreate runs.
     */
    protected PlusBaseActivityHelper mBaseHelper = new PlusBaseActivityHelper();
    protected ProgressView mProgressView;

    private ActionBarHelper.CustomViewTitle titleView;
    private String titleText = "";
    /**
     * Null until a theme is applied; after that, the title and the right-button words use it.
     */
    private Integer titleColor;
    private GoBackListener goBackListener;
    private View.OnClickListener titleLeftListener;
    /**
     * Keyed by position, so setting a position again replaces its earlier button.
     */
    private final SparseArray<TitleButton> titleButtons = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any layout work, so the receivers are in place even when a subclass
        // builds its views itself.
        mBaseHelper.addRunningActivity(this);
        mBaseHelper.registerBaseReceiver(this);
        // Runs before the layout, so titleView already exists when attachPresenter or the
        // subclass's own onCreate sets a title.
        initActionBar();
        if (getLayoutResID() > 0) {
            setContentView(getLayoutResID());
            // Binding needs the content view in place, and attachPresenter comes after it, so the
            // presenter sees bound views.
            ButterKnife.bind(this);
            attachPresenter();
        }
    }

    /**
     * Layout of the screen; 0 or less means the subclass builds its views itself and no presenter
     * is attached here.
     */
    protected abstract int getLayoutResID();

    protected abstract void attachPresenter();

    /**
     * Called on destroy even when no presenter was attached.
     */
    protected abstract void detachPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so only the foreground page gets
        // these broadcasts.
        mBaseHelper.registerDialogReceiver(this);
        mBaseHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaseHelper.unregisterDialogReceiver(this);
        mBaseHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressView != null) {
            // Dismissed, not just hidden, so the dialog does not outlive its window; then
            // mBaseHelper closes its own dialogs.
            mProgressView.dismiss();
            mProgressView = null;
        }
        mBaseHelper.dismissAllDialog();
        ButterKnife.unbind(this);
        // Runs after unbind, so a presenter must not touch bound views while it detaches.
        detachPresenter();
        mBaseHelper.unRegisterBaseReceiver(this);
        mBaseHelper.removeRunningActivity(this);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, titleView stays null, and the title setters only store the text.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        titleView = new ActionBarHelper.CustomViewTitle(this, actionBar);
        titleView.addToTarget();
    }

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    public void setActionBarTitle(String title) {
        // The text is stored even without a title view, so applyTitleTheme can reapply it; null
        // becomes "".
        titleText = title == null ? "" : title;
        if (titleView == null) {
            return;
        }
        if (titleColor != null) {
            titleView.setTitle(titleText, titleColor);
        } else {
            titleView.setTitle(titleText);
        }
    }

    /**
     * White bar with a dark title and back arrow.
     */
    public void setTitleThemeWhite() {
        applyTitleTheme(Color.WHITE, Color.BLACK);
    }

    /**
     * Bar in the robot's theme colour, green for a PLUS robot and blue for the others, with a
     * white title and back arrow.
     */
    public void setTitleGreenOrBlue() {
        MasterDetail master = AccountUtil.getCurrentMaster();
        int background = ContextCompat.getColor(this, master != null && master.isPuddingPLUS()
                ? R.color.green_theme : R.color.blue_theme);
        applyTitleTheme(background, Color.WHITE);
    }

    private void applyTitleTheme(int background, int foreground) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setBackgroundDrawable(new ColorDrawable(background));
        Drawable up = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        if (up != null) {
            // mutate gives this drawable its own state, so the colour filter does not tint the
            // back arrow that other screens share.
            up = up.mutate();
            up.setColorFilter(foreground, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(up);
        }
        // Stored before the title is reapplied, so the title takes the new colour; the
        // right-button words pick it up only when the menu is next rebuilt.
        titleColor = foreground;
        setActionBarTitle(titleText);
    }

    /**
     * Replaces what the bar's back button does.
     */
    public void setTitleLeft(View.OnClickListener listener) {
        titleLeftListener = listener;
    }

    /**
     * Called by the bar's back button instead of the back action, when no setTitleLeft listener
     * is set.
     */
    public void setGoBackListener(GoBackListener listener) {
        goBackListener = listener;
    }

    /**
     * Icon button second from the right of the bar, with its word (Search beside the search icon,
     * Guide beside the others: the screens' tips icons open their guide).
     */
    public void setTitleRightTwo(int iconRes, View.OnClickListener listener) {
        setTitleRight(TITLE_RIGHT_TWO, iconRes, listener);
    }

    /**
     * Icon button third from the right of the bar, with its word (Search beside the search icon,
     * Guide beside the others: the screens' tips icons open their guide).
     */
    public void setTitleRightThree(int iconRes, View.OnClickListener listener) {
        setTitleRight(TITLE_RIGHT_THREE, iconRes, listener);
    }

    private void setTitleRight(int position, int iconRes, View.OnClickListener listener) {
        titleButtons.put(position, new TitleButton(iconRes, listener));
        // Triggers a menu rebuild, so onCreateOptionsMenu adds the new button.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean show = super.onCreateOptionsMenu(menu);
        // 8 dp in pixels; at density 2 this is 16 px on each side.
        int padding = DensityUtil.dip2px(this, 8);
        for (int i = 0; i < titleButtons.size(); i++) {
            TitleButton button = titleButtons.valueAt(i);
            // the icon with its word, in the bar's colours
            ActionBar bar = getSupportActionBar();
            // Uses the bar's themed context, so the text matches the bar's style when no colour
            // has been set.
            TextView icon = new TextView(bar != null ? bar.getThemedContext() : this);
            icon.setCompoundDrawablesWithIntrinsicBounds(button.iconRes, 0, 0, 0);
            // Only the search icon gets the search word; every other icon gets the guide word.
            icon.setText(button.iconRes == R.drawable.ic_youxuan_search ? R.string.account_btn_search
                    : R.string.ll_guide);
            if (titleColor != null) {
                icon.setTextColor(titleColor);
            }
            icon.setGravity(Gravity.CENTER_VERTICAL);
            icon.setPadding(padding, 0, padding, 0);
            icon.setOnClickListener(button.listener);
            // The order is 100 minus the key: key 2 gives 98 and key 3 gives 97. Action items are
            // laid out by ascending order, so the third button appears to the left of the second.
            MenuItem item = menu.add(Menu.NONE, Menu.NONE, TITLE_RIGHT_ORDER - titleButtons.keyAt(i), "");
            item.setActionView(icon);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // Any button makes the menu show, whatever super returned.
            show = true;
        }
        return show;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow tries the setTitleLeft listener first, then the GoBackListener, then a
        // normal back. The listener receives null as its view, so it must not use that argument.
        if (item.getItemId() == android.R.id.home) {
            if (titleLeftListener != null) {
                titleLeftListener.onClick(null);
            } else if (goBackListener != null) {
                goBackListener.goBack();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The network type changed ("wifi", "mobile" or "none").
     */
    public void networkChanged(String networkName) {
    }

    /**
     * The network went away.
     */
    public void networkOffline() {
        // The default only shows a toast; subclasses override it to react.
        Toaster.show(R.string.network_disable);
    }

    /**
     * Shows the modal loading indicator; msg is not shown.
     */
    @Override
    public void showLoading(String msg) {
        // Does nothing while finishing, so no dialog opens on a closing window. One ProgressView
        // is reused and is not shown again while it is showing, so repeated calls do not stack
        // dialogs, and a single hideLoading hides it however many calls came first.
        if (isFinishing()) {
            return;
        }
        if (mProgressView == null) {
            mProgressView = new ProgressView(this);
        }
        if (!mProgressView.isShowing()) {
            mProgressView.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressView != null && !isFinishing()) {
            // hide rather than dismiss, so the next showLoading reuses the same view; onDestroy
            // dismisses it.
            mProgressView.hide();
        }
    }

    @Override
    public void showError(String errorMsg) {
        Toaster.show(errorMsg);
    }

    /**
     * Intentionally empty; each screen handles its own empty state.
     */
    @Override
    public void showEmpty(String emptyMsg) {
    }

    /**
     * Holds the icon and click listener of one right-side bar button; onCreateOptionsMenu turns it
     * into a menu item on each rebuild.
     */
    private static final class TitleButton {
        final int iconRes;
        final View.OnClickListener listener;

        TitleButton(int iconRes, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.listener = listener;
        }
    }
}
