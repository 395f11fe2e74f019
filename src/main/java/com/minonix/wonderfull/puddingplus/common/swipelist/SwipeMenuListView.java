/*
 * Lets each row of a ListView slide left to uncover buttons: setAdapter wraps the caller's adapter
 * in MenuAdapter, whose getView places each content view in a SwipeRow with its menu laid out past
 * the right edge. A gesture passes through onInterceptTouchEvent, which records the down and may
 * close an open menu, then startSwipe, which decides when a drag becomes a swipe, then
 * onTouchEvent, which moves the row's scrollX and on release animates it fully open or closed.
 * touchRow, openRow, swiping and closingGesture carry state across one gesture. The creator is
 * read only when a new SwipeRow is built, so set it before setAdapter.
 */
package com.minonix.wonderfull.puddingplus.common.swipelist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView whose rows can be swiped left to reveal a menu of buttons built by the
 * SwipeMenuCreator for the row's view type. A swipe past half the menu width leaves it open; a
 * touch on another row or on the open row's content closes it. A button tap goes to the
 * OnMenuItemClickListener with the row position and the button index; returning false closes the
 * menu. Rows without menu items, or refused by a BaseSwipListAdapter, do not swipe.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Length in milliseconds of the open and close animations of scrollX.
     */
    private static final int ANIMATION_MS = 200;

    public interface OnMenuItemClickListener {
        /**
         * Returns true to keep the menu open.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Scaled distance in pixels a finger must move sideways before a drag counts as a swipe.
     */
    private final int touchSlop;
    /**
     * Set on the down and moved to the current x when a swipe starts, so the row follows the
     * finger from that point rather than jumping by the slop.
     */
    private float downX;
    private float downY;
    /**
     * Row under the down point; null when the touch missed every row or hit a view that is not a
     * SwipeRow, such as a header.
     */
    private SwipeRow touchRow;
    /**
     * The one row left open, or null; cleared whenever that row closes or is rebound to another
     * position.
     */
    private SwipeRow openRow;
    /**
     * True from the move that starts a swipe until its up or cancel.
     */
    private boolean swiping;
    /**
     * True from a down that only closed a menu until that gesture's up or cancel.
     */
    private boolean closingGesture;
    /**
     * Row scrollX when the swipe began, so dragging an already open row starts from the menu width
     * rather than from 0.
     */
    private int startScrollX;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows of the old adapter are dropped, so no open row can remain; afterwards getAdapter()
        // does not return the caller's adapter.
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                closingGesture = false;
                touchRow = rowAt(ev.getX(), ev.getY());
                // The down closes the open menu unless it lands on that same row inside the menu
                // strip. Example: a row 1080 px wide with a 300 px menu; a down at x 900 on the
                // open row reaches a button, while a down at x 700 is left of 780 and closes the
                // menu.
                if (openRow != null && (openRow != touchRow
                        || ev.getX() < openRow.getWidth() - openRow.getMenuWidth())) {
                    // The whole gesture only closes the open menu.
                    openRow.close();
                    openRow = null;
                    closingGesture = true;
                    // Intercepting the down keeps rows and buttons from seeing the gesture; the
                    // rest of it arrives at onTouchEvent.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached while a child holds the gesture; once a swipe begins, intercepting takes
                // the gesture from the child, which gets a cancel.
                if (startSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Consuming every event of a closing gesture keeps the list from scrolling or clicking a
        // row with it.
        if (closingGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closingGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Starts the swipe here when the list itself, not a child, has been receiving the
                // events.
                if (!swiping && startSwipe(ev)) {
                    // The list stops its own press or scroll handling.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Dragging left raises scrollX. Example: startScrollX 0, downX 500 and the
                    // finger at 380 give 120. The clamp keeps the value within 0 to the menu
                    // width, so a rightward drag on a closed row stays at 0.
                    int x = startScrollX + (int) (downX - ev.getX());
                    touchRow.setScrollX(Math.max(0, Math.min(touchRow.getMenuWidth(), x)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Past half the menu width the row snaps open, otherwise closed: with a 300 px
                    // menu, 151 opens and 150 closes.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.open();
                        // Any other open row was closed on the down, so openRow is already either
                        // null or touchRow here.
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    // The release of a swipe is consumed here and never reaches the list's own
                    // handling.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a swipe once the finger has moved sideways more than the touch slop, and more
     * sideways than up or down, on a row that can swipe.
     */
    private boolean startSwipe(MotionEvent ev) {
        // A missing row, or one whose menu is empty or refused by the adapter, never swipes.
        if (swiping || touchRow == null || !touchRow.swipeEnabled) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Example with a 24 px slop: dx 30 and dy 10 start a swipe; dx 30 and dy 40 do not, which
        // leaves vertical scrolling to the list. The sign of dx is not checked.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            startScrollX = touchRow.getScrollX();
            downX = ev.getX();
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps a scrolling parent from taking the rest of this sideways drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, while children are indexed from the first
        // visible one.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /**
     * Wraps each row of the caller's adapter in a SwipeRow; everything else is the caller's.
     */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Passing the view type through means the list recycles a SwipeRow only into a
            // position of the same type, so the recycled row's menu still matches.
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the caller's adapter, so its notifyDataSetChanged refreshes
            // this list.
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A SwipeRow is reused only if the caller's adapter hands back the same content view
            // it was given. Otherwise a new row and a new menu are built, and the creator is
            // called again.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = inner.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext(), getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeRow(content, menu);
            }
            // A recycled row now shows another position, so it no longer counts as open; setting
            // scrollX to 0 shows it closed at once.
            if (row == openRow) {
                openRow = null;
            }
            row.setScrollX(0);
            row.position = position;
            // Recomputed on every bind, because the same row can show positions that the adapter
            // treats differently.
            row.swipeEnabled = !row.menu.getMenuItems().isEmpty()
                    && (!(inner instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) inner).getSwipEnableByPosition(position));
            return row;
        }
    }

    /**
     * A row: the caller's view, with the menu laid out just right of it. Swiping scrolls the row
     * sideways so the menu slides in.
     */
    private class SwipeRow extends ViewGroup {
        final View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * Position of the latest bind; the button listener reads it at click time.
         */
        int position;
        boolean swipeEnabled;

        SwipeRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            this.menu = menu;
            addView(content);
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            // Each button gets its item's width and the row's full height; two items of 150 px
            // each make a 300 px menu.
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(createItemView(items.get(i), i),
                        new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                itemView.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setTextColor(item.getTitleColor());
                if (item.getTitleSizePx() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSizePx());
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.leftMargin = item.getTitleLeftMargin();
                itemView.addView(title, lp);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the menu always closes after a tap.
                    boolean keepOpen = onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        close();
                        if (openRow == SwipeRow.this) {
                            openRow = null;
                        }
                    }
                }
            });
            return itemView;
        }

        int getMenuWidth() {
            // The sum of the button widths once the row has been measured, and 0 before the first
            // measure, so an unmeasured row cannot be swiped open.
            return menuView.getMeasuredWidth();
        }

        void open() {
            // Animates through the scrollX property; callers update openRow at once, not when the
            // animation ends.
            ObjectAnimator.ofInt(this, "scrollX", getScrollX(), getMenuWidth()).setDuration(ANIMATION_MS).start();
        }

        void close() {
            ObjectAnimator.ofInt(this, "scrollX", getScrollX(), 0).setDuration(ANIMATION_MS).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // A fixed positive height in the content's layout params is kept; MATCH_PARENT,
            // WRAP_CONTENT or missing params let the content take its own height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            // The menu takes the content's exact height, and an unspecified width, so it sizes
            // itself to its buttons.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu sits past the right edge, outside the row until scrollX brings it in.
            // Example: width 1080 and a 300 px menu put it at 1080..1380, and scrollX 300 shows
            // 300..1380.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }
}
