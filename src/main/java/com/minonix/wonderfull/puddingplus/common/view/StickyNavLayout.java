/*
 * Vertical layout whose top view slides up as a nested-scrolling child scrolls, stopping once all
 * but stickyOffset (10dp) of the top view is hidden. scrollTo clamps every position to
 * 0..maxScroll, and onSizeChanged derives maxScroll from the top view's height. Pre-scroll and
 * pre-fling callbacks let the layout move before the child while the top is still partly visible.
 * An OverScroller stepped in computeScroll animates flings, and a one-shot layout listener sizes
 * the bottom view.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.minonix.appcommon.util.DensityUtil;
import com.minonix.wonderfull.puddingplus.common.R;

public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {
    private View topView;
    private RelativeLayout bottomView;
    private OverScroller scroller;
    private int touchSlop;
    private int stickyOffset;
    /**
     * The top view's height minus stickyOffset. For example, a 200px top with a 30px stickyOffset
     * (density 3) allows scrolling to 170px.
     */
    private int maxScroll;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    Context context;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        stickyOffset = DensityUtil.dip2px(context, 10);
    }

    /**
     * Accepts every nested scroll from any descendant, on either axis.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return true;
    }

    @Override public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {

    }

    @Override public void onStopNestedScroll(View target) {

    }

    @Override public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    /**
     * Takes the child's scroll first. Upward drags (dy > 0) move the layout while it is below
     * maxScroll; downward drags move it only once the child cannot scroll further up. The whole dy
     * is reported as consumed even when scrollTo clamps the move: at scrollY 290 with maxScroll
     * 300, a dy of 30 moves 10px but consumes 30.
     */
    @Override public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollY = getScrollY();
        boolean hiddenTop = dy > 0 && scrollY < maxScroll;
        boolean showTop = dy < 0 && scrollY >= 0 && !ViewCompat.canScrollVertically(target, -1);

        if (hiddenTop){
            scrollBy(0, dy);
            consumed[1] = dy;
        }
        if (showTop){
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * While the top is not fully collapsed, the layout flings itself and claims the fling. Once
     * collapsed it returns false so the child flings instead.
     */
    @Override public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (getScrollY() >= maxScroll) return false;
        fling((int) velocityY);
        return true;
    }

    @Override public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            // A touch down during a running fling stops the fling and is not dispatched. Otherwise
            // the event falls through to normal dispatch.
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    return false;
                }
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        bottomView = (RelativeLayout) findViewById(R.id.id_stickynavlayout_bottom);

        // The listener removes itself on its first call, so after the first layout the bottom view
        // is resized once, to the layout height minus 33dp. The measured size is then set to the
        // top height plus the bottom height.
        ViewTreeObserver vto = bottomView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LayoutParams params = (LayoutParams) bottomView.getLayoutParams();
                params.height = getMeasuredHeight() - DensityUtil.dip2px(context, 33);
                bottomView.setLayoutParams(params);
                StickyNavLayout.this.setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() + bottomView
                        .getMeasuredHeight());
            }


        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Remeasures the top child with an unspecified height so it keeps its full natural height
        // rather than being squeezed.
        getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Depends on topView, which onFinishInflate looks up.
        maxScroll = topView.getMeasuredHeight() - stickyOffset;
    }

    /**
     * If a fling is already running, this call only stops it and starts no new one. Otherwise it
     * flings from the current scroll within 0..maxScroll and invalidates, so computeScroll begins
     * stepping the fling.
     */
    public void fling(int velocityY) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            return;
        }
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScroll);
        invalidate();
    }

    /**
     * Clamps y to 0..maxScroll and skips the move when the position would not change. scrollBy
     * also lands here.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y < 0) y = 0;
        if (y > maxScroll) y = maxScroll;
        if (y != getScrollY()) super.scrollTo(x, y);
    }

    /**
     * During a fling, each frame applies the scroller's current y and requests another frame until
     * the animation ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

}
