/*
 * Shared holder for a title TextView and a back ImageView, which callers assign to the public
 * fields. It sets the title text and a click handler on the image; both calls do nothing while the
 * matching view is null.
 */
package com.minonix.wonderfull.puddingplus.WUtils;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class WActionBar {
    public TextView tv;
    public ImageView iv;

    private static final WActionBar instance = new WActionBar();

    public static WActionBar getInstance() {
        return instance;
    }

    public void setTitleText(@StringRes int resId) {
        if (tv != null) {
            tv.setText(resId);
        }
        // Setting the title also resets the image click to a handler that does nothing.
        setTitleLeft(null);
    }

    public void setTitleLeft(final View.OnClickListener listener) {
        if (iv != null) {
            // The wrapper makes a null listener act as a no-op instead of removing click handling.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }

                }
            });
        }
    }


}
