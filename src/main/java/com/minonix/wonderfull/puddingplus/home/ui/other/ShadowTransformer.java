/*
 * Drives a card carousel's look from ViewPager scroll events. As the user drags, the card being
 * left shrinks and loses elevation, while the card being approached grows and gains it. The
 * constructor registers the object as the pager's page-change listener. onPageScrolled then reads
 * the base elevation and the cards by position from the adapter. enableScaling switches whether
 * scale follows the drag, and animates the current card to 1.1 or back to 1 when the setting
 * flips.
 */
package com.minonix.wonderfull.puddingplus.home.ui.other;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.minonix.wonderfull.puddingplus.home.ui.adapter.CardPagerAdapter;

/**
 * ViewPager滑动匹配器
 */

public class ShadowTransformer implements ViewPager.OnPageChangeListener,
        ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardPagerAdapter pagerAdapter;

    private float lastPositionOffset;
    /**
     * When false, onPageScrolled changes only elevation and leaves each card's scale as it is.
     */
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter,
                             FragmentManager fragmentManager) {
        this.viewPager = viewPager;
        // Registering here is what feeds onPageScrolled, so no separate setup call is needed.
        viewPager.addOnPageChangeListener(this);

        this.pagerAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        // Only a real change of state animates, and calling with the current value just stores it
        // again. Growing uses the same 1.1 peak that onPageScrolled gives a settled card (1 + 0.1
        // * 1).
        if (scalingEnabled && !enable) {
            // shrink main card
            CardView currentCard = pagerAdapter.getCardViewAt(viewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!scalingEnabled && enable) {
            // grow main card
            CardView currentCard = pagerAdapter.getCardViewAt(viewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }

        scalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = pagerAdapter.getBaseElevation();
        // Extra elevation a fully focused card gets. With a base of 2, a settled current card gets
        // 2 + 14 = 16, and the other card falls back to 2.
        float maxElevationPlus = baseElevation * 7;

        int currentPosition;
        int nextPosition;
        float realOffset;

        // 偏移量变小表示向前一页滑动，此时position为前一页，当前卡片为position+1
        if (lastPositionOffset > positionOffset) {
            currentPosition = position + 1;
            nextPosition = position;
            // Example: a backward drag reporting position 2 and offset 0.3 treats card 3 as
            // current and card 2 as next, with realOffset 0.7, so progress still counts up from
            // the card being left.
            realOffset = 1 - positionOffset;
        } else {
            currentPosition = position;
            nextPosition = position + 1;
            realOffset = positionOffset;
        }

        // Both indices must be inside the adapter. On the last page nextPosition equals the count,
        // so no card changes and lastPositionOffset is not updated.
        if (nextPosition <= pagerAdapter.getCount() - 1
                && currentPosition <= pagerAdapter.getCount() - 1) {
            CardView currentCard = pagerAdapter.getCardViewAt(currentPosition);

            // 当前卡片随滑动逐渐缩小、降低阴影
            if (currentCard != null) {
                if (scalingEnabled) {
                    // At realOffset 0 the current card is at 1.1, and at 1 it is back to 1.0. The
                    // next card mirrors this, so the two scales always sum to 2.1.
                    currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                    currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
                }
                currentCard.setCardElevation(baseElevation
                        + maxElevationPlus * (1 - realOffset));
            }

            CardView nextCard = pagerAdapter.getCardViewAt(nextPosition);

            // 即将显示的卡片随滑动逐渐放大、升高阴影
            if (nextCard != null) {
                if (scalingEnabled) {
                    nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                    nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
                }
                nextCard.setCardElevation(baseElevation + maxElevationPlus
                        * (realOffset));
            }
            lastPositionOffset = positionOffset;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
