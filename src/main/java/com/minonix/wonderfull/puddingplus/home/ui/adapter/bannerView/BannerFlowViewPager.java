/*
 * Builds an endless-looking, auto-advancing banner carousel around a ViewPager. setDataList
 * repeats the caller's items repeatCount times, asks the BannerListener for one view per copy and
 * starts on the middle copy; when scrolling settles near the ends, the pager jumps silently to the
 * same item in the middle copy. A Timer ticks every five seconds and a Handler advances one page,
 * while each scroll event restarts that timer. Taps go through a GestureDetector: taps beside the
 * pager step one page, taps on it report the current item.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter.bannerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.minonix.wonderfull.puddingplus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：自定义viewpager布局
 */

public class BannerFlowViewPager extends RelativeLayout implements BannerAdapterListener {

    private BannerFlowAdapter adapter;

    private Timer timer;
    private int selectedCount = 0;
    private int repeatCount = 6;
    private int edgeCount = 2;
    /**
     * Same list instance the adapter reads, so edits here change the adapter's pages once it is
     * notified.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Holds repeatCount copies of the items, so index i here is the data shown on page i.
     */
    private List dataList = new ArrayList();
    private BannerListener bannerListener;
    private GestureDetector gestureDetector;
    private ViewPager viewPager;

    /**
     * Timer tasks run on the timer's own thread, so each tick posts a message here and the page
     * change runs on the thread that created this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (selectedCount < 1) return;
            if (adapter.getCurrentPosition() + 1 > selectedCount * repeatCount) {
                // Example: 4 items make 24 pages; once the stored position plus one exceeds 24 it
                // is reset to 12, so the animated step lands on 13.
                adapter.setCurrentPosition(selectedCount * repeatCount / 2);

            }
            viewPager.setCurrentItem(adapter.getCurrentPosition() + 1, true);

        }
    };
    Context context;

    public BannerFlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.banner_cover_flow, this);
        viewPager = (ViewPager) findViewById(R.id.vp_conver_flow);
        // Must be set before setUpViews, whose dp2px call reads this field.
        this.context = context;
        setUpViews();
    }

    private void setUpViews() {
        adapter = new BannerFlowAdapter(pageViews, getContext(), viewPager);
        adapter.setListener(this);
        viewPager.setPageTransformer(true, new BannerPageZoomTranformer());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(dp2px(15));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(adapter);
        gestureDetector = new GestureDetector(getContext(), new mGesturelistener());

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A tap the detector consumes stops here; every other event goes to the pager, so
                // drags that land on this layout still swipe the pager.
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    return viewPager.dispatchTouchEvent(event);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("aa", "onClick: ");
            }
        });
    }

    /**
     * 开始轮播
     */
    public void beginAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Any earlier timer is cancelled first, so only one runs; the first tick comes 5000 ms
        // after this call, then every 5000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                handler.sendMessage(msg);
            }
        }, 5000, 5000);
    }

    /**
     * 停止轮播
     */
    public void stopAutoScroller() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public List getmDataList() {
        return dataList;
    }

    public void setDataList(List list) {
        selectedCount = 0;
        dataList.clear();
        pageViews.clear();
        adapter.notifyDataSetChanged();
        // A null or empty list, or no BannerListener yet, leaves the banner empty, so
        // setBannerListener must be called first.
        if (list == null || bannerListener == null || list.size() == 0)
            return;

        selectedCount = list.size();
        for (int i = 0; i < repeatCount; i++) {
            dataList.addAll(list);
        }

        for (Object data : dataList) {
            FrameLayout viewLayout = new FrameLayout(getContext());
            final BannerChildView bannerChildView = bannerListener.getBannerChildView(data);
            ((View) bannerChildView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("BannerFlowViewPager", "onClick: setOnClickListenersetOnClickListenersetOnClickListener");
                    // Reports the data at the pager's current position, not at this view's own
                    // index.
                    bannerListener.selectBannerData(getmDataList().get(adapter.getCurrentPosition()));
                }
            });
            if (bannerChildView != null) {
                viewLayout.addView(((View) bannerChildView));
            } else {
                return;
            }
            pageViews.add(viewLayout);
        }

        adapter.notifyDataSetChanged();
        // Starting on the middle copy leaves copies on both sides; with 4 items and 6 copies the
        // pager opens on page 12.
        viewPager.setCurrentItem((selectedCount * repeatCount) / 2, false);
        beginAutoScroll();
    }

    @Override
    public void selectIndex(int index) {

    }

    @Override
    public void scrollStateChanged(int state) {
        beginAutoScroll();
        // State 0 is ViewPager's idle state, reached when scrolling has settled.
        if (state == 0) {
            //靠近两端时跳回中间对应的位置
            if (adapter.getCurrentPosition() < selectedCount * edgeCount
                    || adapter.getCurrentPosition() > selectedCount * (selectedCount - edgeCount)) {
                // Jumps without animation to the same item in the middle copy: with 4 items,
                // position 5 maps to 24 / 2 + 5 % 4 = 13.
                viewPager.setCurrentItem(selectedCount * repeatCount / 2 + (adapter.getCurrentPosition() % selectedCount), false);
            }
        }
    }


    @Override
    public void scrolled() {
        beginAutoScroll();
    }


    class mGesturelistener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A false result means the down event is not consumed, so it still reaches the pager.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            //当前触碰点
            int touchX = (int) e.getX();
            int viewX = viewPager.getLeft();
            int viewWidth = viewPager.getMeasuredWidth();
            // A tap left of the pager's left edge steps back one page, one right of its right edge
            // steps forward, and one within it reports the current item.
            if (touchX < viewX) {
                Log.d("BannerFlowViewPager", "onSingleTapUp: 选中左侧");
                viewPager.setCurrentItem(adapter.getCurrentPosition() - 1, true);
            } else if (touchX > (viewX + viewWidth )) {
                Log.d("BannerFlowViewPager", "onSingleTapUp: 选中右侧");
                viewPager.setCurrentItem(adapter.getCurrentPosition() + 1, true);
            } else {
                bannerListener.selectBannerData(getmDataList().get(adapter.getCurrentPosition()));
            }
            Log.d("BannerFlowViewPager", "onSingleTapUp: " + touchX + "view x : " + viewPager.getLeft() + " view width : " + viewPager.getMeasuredWidth());
            // Returning true makes the detector consume the tap, so the touch listener does not
            // pass it on to the pager.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
