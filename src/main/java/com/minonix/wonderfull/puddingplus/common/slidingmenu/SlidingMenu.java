/*
 * Two full-size frames are stacked, with the menu frame below, kept invisible while closed, and
 * the content frame above. Opening and closing change only the content frame's horizontal
 * translation, either animated or set at once, and menuShowing records the target state. Each
 * gesture is tracked in downX, downY, startTranslation, tracking and dragging.
 * onInterceptTouchEvent decides whether a gesture belongs to the menu, onTouchEvent follows the
 * drag, and on release the content snaps open or shut.
 */
package com.minonix.wonderfull.puddingplus.common.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A left side menu behind the screen content. Opening slides the content to the right until only
 * the behind offset of it stays visible, uncovering the menu; a shadow is drawn on the content's
 * left edge. The content can be dragged open from its left margin (or from anywhere, or not at
 * all, depending on the touch mode); while open, a tap or a drag on the content closes the menu.
 */
public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    private static final int ANIMATION_MS = 250;
    private static final int MARGIN_DP = 24;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout behindView;
    private final FrameLayout aboveView;
    /**
     * Pixels of content left visible when the menu is open; the same amount is also taken off the
     * menu frame's width.
     */
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private OnOpenedListener onOpenedListener;
    /**
     * The target state, set as soon as opening or closing starts rather than when the animation
     * ends.
     */
    private boolean menuShowing;

    private final int touchSlop;
    private final int marginWidth;
    private float downX;
    private float downY;
    /**
     * Content translation at the start of the gesture; a drag adds the finger's horizontal travel
     * to it.
     */
    private float startTranslation;
    private boolean tracking;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Width of the left-edge strip that can start a drag in TOUCHMODE_MARGIN, for example 72
        // px at density 3.
        marginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
        behindView = new FrameLayout(context);
        // Hidden until opening or a drag begins, so while the menu is closed it is neither drawn
        // nor touched.
        behindView.setVisibility(INVISIBLE);
        aboveView = new FrameLayout(context);
        addView(behindView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added second so that the content is drawn over the menu.
        addView(aboveView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The screen content.
     */
    public void setContent(View view) {
        aboveView.removeAllViews();
        aboveView.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The menu shown behind the content.
     */
    public void setMenu(View view) {
        behindView.removeAllViews();
        behindView.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * How much of the content stays visible when the menu is open, as a dimension resource.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setShadowWidth(int pixels) {
        shadowWidth = pixels;
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * Where a drag on the content can open the menu: TOUCHMODE_MARGIN (its left edge),
     * TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE.
     */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent(true);
        } else {
            showMenu(true);
        }
    }

    public void showMenu(boolean animate) {
        menuShowing = true;
        // Made visible before the move so the menu is uncovered as the content slides away.
        behindView.setVisibility(VISIBLE);
        // The listener runs when the content reaches the open position, or at once when there is
        // no animation.
        moveContent(getOpenTranslation(), animate, new Runnable() {
            @Override
            public void run() {
                if (onOpenedListener != null) {
                    onOpenedListener.onOpened();
                }
            }
        });
    }

    public void showContent(boolean animate) {
        menuShowing = false;
        moveContent(0, animate, new Runnable() {
            @Override
            public void run() {
                // Keeps the menu visible if showMenu ran again before this end action.
                if (!menuShowing) {
                    behindView.setVisibility(INVISIBLE);
                }
            }
        });
    }

    private float getOpenTranslation() {
        // With a width of 1080 and an offset of 200 this gives 880, leaving 200 px of content at
        // the right.
        return Math.max(0, getWidth() - behindOffset);
    }

    private void moveContent(float translation, boolean animate, Runnable endAction) {
        // Cancelling stops a running slide without running its end action, so a close started
        // during an opening never reports the menu as opened.
        aboveView.animate().cancel();
        // Before the first layout the width is 0, so the position is set at once and the end
        // action runs right away.
        if (animate && getWidth() > 0) {
            aboveView.animate().translationX(translation).setDuration(ANIMATION_MS).withEndAction(endAction);
        } else {
            aboveView.setTranslationX(translation);
            endAction.run();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu frame is measured again, to exactly the width the open content uncovers: 880 px
        // in the example above.
        int menuWidth = Math.max(0, getMeasuredWidth() - behindOffset);
        behindView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change (or the first layout after showMenu) moves an open menu's content to the
        // new open position.
        if (changed && menuShowing && !dragging) {
            aboveView.setTranslationX(getOpenTranslation());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The shadow is drawn just before the content, against its left edge. With a translation
        // of 880 and a shadow width of 20 it covers 860 to 880; nothing is drawn while the content
        // sits at 0.
        if (child == aboveView && shadowDrawable != null && shadowWidth > 0) {
            int edge = (int) aboveView.getTranslationX();
            if (edge > 0) {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
                shadowDrawable.draw(canvas);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = aboveView.getTranslationX();
                dragging = false;
                if (menuShowing) {
                    // The uncovered part of the content only closes the menu.
                    tracking = ev.getX() >= startTranslation;
                    // Returning true intercepts at once, so the content's children never get the
                    // touch. A touch left of the content edge goes to the menu instead.
                    return tracking;
                }
                // While closed, margin mode accepts only a down within marginWidth of the left
                // edge, and none mode accepts none. Interception waits for a move.
                tracking = touchModeAbove == TOUCHMODE_FULLSCREEN
                        || (touchModeAbove == TOUCHMODE_MARGIN && ev.getX() <= marginWidth);
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is intercepted only once it turns into a horizontal drag, so taps
                // and vertical scrolls still reach the content.
                if (tracking && startDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when no child took the down event, so the later moves come
                // here.
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    startDrag(ev);
                }
                if (dragging) {
                    // The finger's travel is added to the start position and the result is clamped
                    // between 0 and the open translation. For example, a start of 0, a down at x
                    // 10 and a finger now at x 410 give 400.
                    float translation = startTranslation + ev.getX() - downX;
                    aboveView.setTranslationX(Math.max(0, Math.min(getOpenTranslation(), translation)));
                    invalidate();
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past half the open translation the content snaps open, otherwise shut: with
                    // 880 open, 500 opens and 400 closes.
                    if (aboveView.getTranslationX() > getOpenTranslation() / 2) {
                        showMenu(true);
                    } else {
                        showContent(true);
                    }
                } else if (tracking && menuShowing) {
                    showContent(true);
                }
                dragging = false;
                tracking = false;
                return true;
            default:
                return tracking;
        }
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A drag needs horizontal travel beyond the touch slop that also outweighs the vertical
        // travel.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            behindView.setVisibility(VISIBLE);
            if (getParent() != null) {
                // Stops parents from taking over the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }
}
