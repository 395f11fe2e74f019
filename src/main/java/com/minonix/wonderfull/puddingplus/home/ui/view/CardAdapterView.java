/*
 * Lets callers read a card pager's size, base elevation and card views by position.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

import android.support.v7.widget.CardView;

public interface CardAdapterView {
    int getCount();

    float getBaseElevation();

    CardView getCardViewAt(int position);

    float MAX_ELEVATION_FACTOR = 8;
}
