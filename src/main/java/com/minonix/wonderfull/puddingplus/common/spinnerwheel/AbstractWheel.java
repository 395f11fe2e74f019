/*
 * currentItem and scrollOffset together give the wheel's position. The children are always seven
 * views: the current item in the middle and three slots on either side, all shifted by
 * scrollOffset. doScroll is the only path that moves them, whether from drags in onTouchEvent or
 * from the Scroller through scrollStep; once more than half an item has passed the middle, it
 * changes currentItem and rebuilds the children. A gesture ends in an optional fling, then justify
 * settles on scrollOffset 0, and finishScrolling notifies the listeners.
 */
package com.minonix.wonderfull.puddingplus.common.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import com.minonix.wonderfull.puddingplus.common.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel: shows five items of its adapter with the current item in the middle.
 * Dragging moves the items, a fling keeps them going, and on release the wheel settles on the
 * nearest item, which becomes the current one. A cyclic wheel wraps from the last item to the
 * first. Scrolling listeners hear when a scroll starts and when the wheel has settled.
 */
public class AbstractWheel extends ViewGroup {
    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_MS = 200;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * How far the items are moved from their resting place, in pixels; positive is downwards.
     */
    private int scrollOffset;
    /**
     * Height of the tallest item view from the last measure, or 40 dp when there are none; it is 0
     * until the first measure, and doScroll ignores movement while it is.
     */
    private int itemHeight;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Views made by the adapter that are currently shown; placeholders for empty slots are never
     * in this list, so they are never recycled.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final LinkedList<View> recycledViews = new LinkedList<>();

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * True between the started and the finished notifications, so each scroll reports each of them
     * once.
     */
    private boolean scrollingPerformed;
    /**
     * Tells scrollStep that the running scroll is a fling, which is followed by a settle instead
     * of a finish.
     */
    private boolean flinging;
    private int lastScrollerY;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change can shrink the list, so the current item is clamped or wrapped again
            // before the rebuild.
            currentItem = normalize(currentItem);
            rebuildItems();
        }
    };

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                // Scroller positions count from 0, so each step applies only the change since the
                // previous one.
                doScroll(y - lastScrollerY);
                lastScrollerY = y;
            }
            // Steps run once per frame until the scroller finishes. A finished fling then starts
            // the settle, and a finished settle ends the scroll.
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (flinging) {
                flinging = false;
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Views from the old adapter are dropped rather than offered to the new one; itemViews is
        // cleared first so that rebuildItems does not recycle them.
        recycledViews.clear();
        itemViews.clear();
        currentItem = normalize(currentItem);
        scrollOffset = 0;
        rebuildItems();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index: wrapped on a cyclic wheel, otherwise kept within the items.
     */
    public void setCurrentItem(int index) {
        // Any pending scroll step then finds the scroller finished and ends the scroll, so
        // listeners still hear the finish.
        scroller.forceFinished(true);
        currentItem = normalize(index);
        scrollOffset = 0;
        rebuildItems();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            // For example, with 10 items, -3 wraps to 7 and 12 wraps to 2. Without wrapping, they
            // are clamped to 0 and 9.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * Recreates the children: the visible items plus one above and one below, top to bottom.
     * Slots beyond the ends of a non-cyclic wheel hold empty views.
     */
    private void rebuildItems() {
        recycledViews.addAll(itemViews);
        itemViews.clear();
        removeAllViewsInLayout();
        int count = getItemsCount();
        int half = VISIBLE_ITEMS / 2;
        // Slots -3 to 3 around currentItem, from top to bottom; slot 0 becomes child index 3.
        for (int slot = -half - 1; slot <= half + 1; slot++) {
            int index = currentItem + slot;
            View view = null;
            if (count > 0 && (cyclic || (index >= 0 && index < count))) {
                // The first recycled view is offered to the adapter, which returns the view to
                // show.
                View cached = recycledViews.isEmpty() ? null : recycledViews.removeFirst();
                view = adapter.getItem(normalize(index), cached, this);
            }
            // An empty adapter, a null from the adapter, or a slot past either end of a non-cyclic
            // wheel gets a blank placeholder.
            if (view == null) {
                view = new View(getContext());
            } else {
                itemViews.add(view);
            }
            // Children are added without a layout for each one; a single requestLayout follows the
            // loop.
            addViewInLayout(view, -1, view.getLayoutParams() != null ? view.getLayoutParams()
                    : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (View child : itemViews) {
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        itemHeight = maxHeight > 0 ? maxHeight
                : (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!itemViews.contains(child)) {
                // Placeholders are measured zero wide and one item tall, so they fill a slot but
                // show nothing.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            }
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Five items plus padding, for example 200 px for 40 px items with no padding, unless the
        // parent's spec decides otherwise.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int middleSlot = VISIBLE_ITEMS / 2 + 1;
        int middleTop = (b - t - itemHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With a height of 200 and 40 px items, child 3 sits at 80, child 0 at -40 and child 6
            // at 200, just outside the view; scrollOffset then shifts them all.
            int top = middleTop + (i - middleSlot) * itemHeight + scrollOffset;
            int left = (width - child.getMeasuredWidth()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + itemHeight);
        }
    }

    /**
     * Moves the items by dy pixels; whole items passing the middle change the current item.
     */
    private void doScroll(int dy) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollOffset += dy;
        int shift = 0;
        // With 40 px items, an offset of 15 plus a dy of 10 gives 25, which is past 20. The offset
        // becomes -15 and the previous item becomes current. The offset always ends within half an
        // item of 0.
        while (scrollOffset > itemHeight / 2) {
            scrollOffset -= itemHeight;
            shift--;
        }
        while (scrollOffset < -itemHeight / 2) {
            scrollOffset += itemHeight;
            shift++;
        }
        int target = currentItem + shift;
        if (!cyclic) {
            // A non-cyclic wheel stops at the first item when moving down and at the last when
            // moving up; the offset is reset and any fling is stopped.
            if (target <= 0 && (target < 0 || scrollOffset > 0)) {
                target = 0;
                scrollOffset = 0;
                scroller.forceFinished(true);
            } else if (target >= count - 1 && (target > count - 1 || scrollOffset < 0)) {
                target = count - 1;
                scrollOffset = 0;
                scroller.forceFinished(true);
            }
        }
        target = normalize(target);
        if (target != currentItem) {
            currentItem = target;
            rebuildItems();
        } else {
            // Same item, so only the layout moves, by the new offset.
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is not consumed, so it passes on to views behind.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a fling or settle in progress. scrollingPerformed stays set, so
                // this gesture reports no second start, and the finish comes once it settles.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                flinging = false;
                downY = event.getY();
                lastY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // The first move past the touch slop starts the drag and notifies the listeners.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    // dy is cut to whole pixels and lastY advances by that much only, so fractions
                    // carry over: three moves of 0.6 px add up to a 1 px scroll instead of being
                    // lost.
                    int dy = (int) (y - lastY);
                    lastY += dy;
                    doScroll(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fast enough drag flings; a slow release or a tap settles at once.
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    fling((int) velocity);
                } else {
                    justify();
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            // A copy of the list is iterated, so a listener may add listeners while it is being
            // notified.
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void fling(int velocity) {
        flinging = true;
        lastScrollerY = 0;
        // The bounds are far beyond any list, so only the velocity, and doScroll's stops at the
        // ends of a non-cyclic wheel, limit the fling.
        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        postOnAnimation(scrollStep);
    }

    /**
     * Settles the items on the nearest one.
     */
    private void justify() {
        if (scrollOffset == 0) {
            finishScrolling();
            return;
        }
        lastScrollerY = 0;
        // For example, an offset of 12 is undone by a 12 px move up over 200 ms.
        scroller.startScroll(0, 0, 0, -scrollOffset, SETTLE_MS);
        postOnAnimation(scrollStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No step runs after detach, so a scroll cut off here gives no finished notification.
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
    }
}
