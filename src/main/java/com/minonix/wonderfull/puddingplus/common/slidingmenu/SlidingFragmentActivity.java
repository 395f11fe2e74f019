/*
 * All three setContentView overloads put the view into the sliding menu's content instead of the
 * window. Both that path and setBehindContentView install the single sliding menu as the
 * activity's real content the first time, so the two may be called in either order.
 */
package com.minonix.wonderfull.puddingplus.common.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;

/**
 * An app screen with a SlidingMenu: the content view set as usual becomes the sliding menu's
 * content, and setBehindContentView gives the menu shown behind it.
 */
public abstract class SlidingFragmentActivity extends PlusBaseActivity {
    private SlidingMenu slidingMenu;

    /**
     * Created on first use and then kept, so content and menu always go into the same instance.
     */
    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The given params are not used; setContent gives the content full-size params of its own.
        getSlidingMenu().setContent(view);
        attachSlidingMenu();
    }

    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, null));
        attachSlidingMenu();
    }

    /**
     * Closes the menu, sliding the content back.
     */
    public void showContent() {
        getSlidingMenu().showContent(true);
    }

    private void attachSlidingMenu() {
        // Only the first call installs the menu; later calls just change what is inside it. The
        // field is already set because both callers go through getSlidingMenu first.
        if (slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
