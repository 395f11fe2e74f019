/*
 * Adds pull-up load-more to a SwipeRefreshLayout whose first child is a ListView. On first layout
 * the list is found, this class becomes its scroll listener, and a hidden footer is appended.
 * Loading starts on finger lift or on scroll when all of these hold: the last row is visible,
 * nothing is loading, loading is allowed, and the finger rose farther than both the touch slop and
 * a sixth of the window height. Pull-down refresh and load-more exclude each other. The caller
 * ends a load with setLoading(false), which hides the footer and clears the recorded gesture.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.common.R;

/**
 * ListView添加底部刷新控件
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private int startY, currentY;//触摸滚动位置
    private ListView listView;//被添加的listview控件
    private View footView;//底部刷新出入控件
    private View loadingBg;//底部背景
    private View footContent;//底部刷新出入控件
    private OnLoadListener loadListener;//刷新出入listener
    private boolean loading = false;//是否刷新
    /**
     * Cleared while a pull-down refresh runs and set again when it ends, both via setRefreshing.
     */
    private boolean canLoad = true;
    private int touchSlop;//当滚动超过这个值时，则触发刷新事件
    private float downX, downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
        footView.setVisibility(INVISIBLE);
        loadingBg = footView.findViewById(R.id.loading_bg);
        footContent = footView.findViewById(R.id.foot_content);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // No nested scroll starts while a pull-down refresh is showing.
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }


    /**
     * Clears the footer background. The one-argument form also hides the footer content until
     * setLoading(true) shows it again.
     */
    public void setTranslateFooter() {
        loadingBg.setBackgroundResource(0);
    }

    public void setTranslateFooter(int drawbleRes) {
        footContent.setVisibility(INVISIBLE);
        loadingBg.setBackgroundResource(drawbleRes);
    }

    public View getFootView() {
        return footView;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Looked up on layout because the children exist by then; once found it is not searched
        // again, and a first child that is not a ListView leaves load-more inactive.
        if (listView == null) {
            getListView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (refreshing) {
            // super runs first, so isRefreshing is already true and setLoading returns early;
            // the load-more state and footer are therefore cleared directly here.
            setLoading(false);
            loading = false;
            footView.setVisibility(INVISIBLE);
            setCanLoad(false);
        } else {
            setCanLoad(true);
        }
    }

    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = (ListView) childView;
                listView.setOnScrollListener(this);
                listView.addFooterView(footView);
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveX = ev.getX();
                float moveY = ev.getY();
                // A move more horizontal than vertical is not intercepted, so sideways gestures go
                // to the children instead of starting a refresh.
                if (Math.abs(downX - moveX) > Math.abs(downY - moveY)) {
                    return false;
                }
            }

        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the measurement independent of list scrolling;
                // startY minus currentY is how far the finger has moved up.
                startY = (int) ev.getRawY();
                currentY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (shouldLoadMore()) {
                    triggerLoad();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = (int) ev.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean shouldLoadMore() {
        return isLastItemVisible() && !loading && isPullDistanceEnough() && isPullBeyondThreshold() && canLoad;
    }

    private boolean isLastItemVisible() {
        // The adapter count includes the footer added in getListView, so this is true once the
        // footer row is on screen. An unset list or adapter gives false.
        if (null != listView && null != listView.getAdapter() && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
            return true;
        }
        return false;
    }

    private boolean isPullDistanceEnough() {
        return (startY - currentY >= touchSlop);
    }

    private boolean isPullBeyondThreshold() {
        // For example, with a window height of 1920 px the finger must rise more than 320 px.
        return startY - currentY > AppConfig.WINDOW_HEIGHT / 6;
    }

    private void triggerLoad() {
        // The footer is shown before onLoad runs, so the listener can end the load with
        // setLoading(false).
        if (!isRefreshing() && loadListener != null) {
            setLoading(true);
            loadListener.onLoad();
        }
    }

    /**
     * 设置加载状态
     */
    public void setLoading(boolean isLoading) {
        try {
            if (null == listView || isRefreshing()) {
                return;
            }
            loading = isLoading;
            if (loading) {
                footView.setVisibility(VISIBLE);//显示底部布局
                footContent.setVisibility(VISIBLE);
            } else {
                footView.setVisibility(INVISIBLE);
                // Clearing the gesture positions stops later scroll callbacks from reusing the old
                // drag to start another load.
                startY = 0;
                currentY = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上拉加载listener
     */
    public void setOnLoadListener(OnLoadListener l) {
        loadListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll callback re-checks, so a fling that reaches the footer after the finger
        // lifts can still start a load from the drag already recorded.
        if (visibleItemCount == totalItemCount) {
            if (shouldLoadMore()) {
                triggerLoad();
            }

        } else {
            if (shouldLoadMore()) {
                triggerLoad();
            }
        }

    }

    /**
     * 上拉加载回调
     */
    public interface OnLoadListener {
        public void onLoad();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

}
