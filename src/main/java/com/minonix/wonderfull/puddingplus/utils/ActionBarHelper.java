/*
 * Builds a custom title view from a layout and installs it in a support ActionBar, or in a Toolbar
 * when no ActionBar is given. CustomViewBase holds the target and the layout params. Subclasses
 * supply the view through setCustomView, and addToTarget then attaches it.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

public class ActionBarHelper {

    public static class CustomViewBase {
        Context context;
        View customView;
        ActionBar actionBar;
        Toolbar toolbar;
        ViewGroup.LayoutParams layoutParams;

        public CustomViewBase(Context context, ActionBar actionBar) {
            this.context = context;
            this.actionBar = actionBar;
            // The width wraps, the height fills the bar, and the content is centered; these params
            // are always ActionBar.LayoutParams, so the cast in addToTarget holds.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            layoutParams = params;
        }

        protected void setCustomView(View customView) {
            this.customView = customView;
        }

        /**
         * Call this only after a view has been set; setDisplayShowCustomEnabled is needed before
         * the ActionBar will show a custom view at all.
         */
        public void addToTarget() {
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(customView, (ActionBar.LayoutParams) layoutParams);
            } else {
                // Reached when no ActionBar was given, so it depends on the toolbar field having
                // been assigned.
                toolbar.addView(customView, layoutParams);
            }
        }

    }

    public static class CustomViewTitle extends CustomViewBase {
        private TextView titleView;

        public CustomViewTitle(Context context, ActionBar actionBar) {
            super(context, actionBar);
            // Inflated without a parent; the title TextView is looked up by id before the view is
            // handed to the base class.
            View custom = View.inflate(context, R.layout.custom_view_title, null);
            this.titleView = (TextView) custom.findViewById(R.id.title);
            setCustomView(custom);
        }


        public void setTitle(int res) {
            titleView.setText(res);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setTitle(String title, int color) {
            titleView.setTextColor(color);
            titleView.setText(title);
        }
    }
}
