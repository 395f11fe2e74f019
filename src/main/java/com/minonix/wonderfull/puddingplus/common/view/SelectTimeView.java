/*
 * Hour and minute picker built from two cyclic wheels inflated from a layout, each backed by a
 * NumberAdapter that renders 24 or 60 numbered rows. Scroll listeners tell each adapter when a
 * drag starts and ends, so the row at the wheel's current item is highlighted only while the wheel
 * is at rest. The chosen time is read back as wheel indices through getHour and getMin and can be
 * moved with setCurrentItem.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.common.DateUtil;
import com.minonix.wonderfull.puddingplus.common.R;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.spinnerwheel.AbstractWheel;
import com.minonix.wonderfull.puddingplus.common.spinnerwheel.OnWheelScrollListener;
import com.minonix.wonderfull.puddingplus.common.spinnerwheel.adapters.AbstractWheelTextAdapter;

public class SelectTimeView extends LinearLayout {

  private AbstractWheel hourWheel;

  private AbstractWheel minuteWheel;

  private NumberAdapter hourAdapter;

  private NumberAdapter minuteAdapter;

  /**
   * Row layout passed to both adapters. It must be assigned before the adapters are created,
   * because NumberAdapter's constructor reads it.
   */
  private int itemLayout;

  /**
   * Initial wheel positions, read in initView. setDefault changes these values afterwards without
   * moving the wheels.
   */
  private int defaultHour;
  private int defaultMin;

  private String defaultTime;

  private Context context;

  /**
   * Chooses between the icon row layout and the text-suffix row layout. It is also checked per row
   * in getItem, so the two uses must agree.
   */
  private boolean useIcon = false;

  public SelectTimeView(Context context) {
    this(context, null);
  }

  public SelectTimeView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView(context);
  }

  private void initView(Context context) {
    // The view is inflated without a parent, so explicit layout params make the content fill the
    // width and wrap its height.
    View view = LayoutInflater.from(context).inflate(R.layout.view_select_time, null);
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    addView(view);

    this.context = context;

    // initView runs from the constructor while useIcon still holds its initial false, so this
    // selects item_time_picker1.
    if (useIcon) {
      itemLayout = R.layout.item_time_picker;
    } else {
      itemLayout = R.layout.item_time_picker1;
    }
    hourWheel = (AbstractWheel) view.findViewById(R.id.start_time);
    minuteWheel = (AbstractWheel) view.findViewById(R.id.start_min);

    hourAdapter = new NumberAdapter(this.context, hourWheel);
    hourAdapter.setMode(NumberAdapter.MODE_HOUR);
    hourWheel.setCyclic(true);
    hourWheel.setViewAdapter(hourAdapter);
    // Starting a scroll sets the adapter's scrolling flag and refreshes the rows, so no row is
    // highlighted mid-drag. Finishing clears the flag and refreshes again, so the newly current
    // row is highlighted.
    hourWheel.addScrollingListener(new OnWheelScrollListener() {
      @Override public void onScrollingStarted(AbstractWheel wheel) {
        hourAdapter.notifyDataChangedEventStart();
      }

      @Override public void onScrollingFinished(AbstractWheel wheel) {
        hourAdapter.notifyDataChangedEventFilish();
      }
    });
    hourWheel.setCurrentItem(defaultHour);

    minuteAdapter = new NumberAdapter(this.context, minuteWheel);
    minuteAdapter.setMode(NumberAdapter.MODE_MINUTE);
    minuteWheel.setCyclic(true);
    minuteWheel.setViewAdapter(minuteAdapter);
    minuteWheel.addScrollingListener(new OnWheelScrollListener() {
      @Override public void onScrollingStarted(AbstractWheel wheel) {
        minuteAdapter.notifyDataChangedEventStart();
      }

      @Override public void onScrollingFinished(AbstractWheel wheel) {
        minuteAdapter.notifyDataChangedEventFilish();
      }
    });
    minuteWheel.setCurrentItem(defaultMin);
  }

  /**
   * Ignores null or empty input and swallows any parsing failure, which leaves the previous
   * defaults in place. It does not move the wheels itself, so call setCurrentItem to show a time.
   */
  public void setDefault(String dateString) {
    try {
      if (!TextUtils.isEmpty(dateString)) {
        this.defaultTime = dateString;
        defaultHour = DateUtil.getStartHour(this.defaultTime);
        defaultMin = DateUtil.getStartMin(this.defaultTime);
      }
    } catch (Exception ignore) {
    }
  }

  public void setCurrentItem(int hour, int min) {
    hourWheel.setCurrentItem(hour);
    minuteWheel.setCurrentItem(min);
  }

  /**
   * Returns the wheel index, which equals the hour because row index n displays n.
   */
  public int getHour() {
    return hourWheel.getCurrentItem();
  }

  public int getMin() {
    return minuteWheel.getCurrentItem();
  }

  /**
   * 模拟时分的数字循环滚动
   */
  class NumberAdapter extends AbstractWheelTextAdapter {

    public static final int MODE_HOUR = 1;
    public static final int MODE_MINUTE = 2;

    private int mode = 0;
    private boolean scrolling = false;
    private boolean bakEnabled = false;

    private AbstractWheel wheel;

    /**
     * Uses the outer itemLayout as the row layout. The wheel reference lets getItem compare each
     * row with the wheel's current item.
     */
    protected NumberAdapter(Context context, AbstractWheel wv) {
      super(context, itemLayout, 0);
      this.wheel = wv;
    }

    public void notifyDataChangedEventFilish() {
      this.scrolling = false;
      super.notifyDataChangedEvent();
    }

    public void notifyDataChangedEventStart() {
      this.scrolling = true;
      super.notifyDataChangedEvent();
    }

    /**
     * Inflates or reuses the row, writes its number, then styles it by state. With the bak flag
     * on, rows turn transparent and the current one also hides its suffix. Otherwise the current
     * item at rest gets blue 18sp text and a visible suffix or day/night icon. Every other row
     * gets the hint color at 14sp, with the suffix hidden but still taking space.
     */
    @Override public View getItem(int index, View convertView, ViewGroup parent) {
      View item = super.getItem(index, convertView, parent);
      int position = index;
      if (mode == MODE_MINUTE) {
        position = index * 1;
      }

      TextView tv = (TextView) item.findViewById(R.id.text);
      ImageView icon = null;
      TextView desc = null;
      if (useIcon) {
        icon = (ImageView) item.findViewById(R.id.icon);
      } else {
        desc= (TextView) item.findViewById(R.id.desc);
      }

      if (useIcon) {
        tv.setText(Util.processTimeNumer(position));
      } else {
        tv.setText(Util.processTimeNumer(position));
        if (mode == MODE_HOUR) {
          desc.setText(R.string.format_hour);
        } else if (mode == MODE_MINUTE) {
          desc.setText(R.string.format_minute);
        }
      }


      tv.setText(Util.processTimeNumer(position));
      if (this.bakEnabled) {
        if (!this.scrolling && index == this.wheel.getCurrentItem()) {
          tv.setTextColor(context.getResources().getColor(R.color.transparent));
          tv.setTextSize(18);
          if (useIcon) {
            icon.setVisibility(View.GONE);
          } else {
            desc.setVisibility(View.GONE);
          }
        } else {
          tv.setTextColor(context.getResources().getColor(R.color.transparent));
        }
      } else {
        if (!this.scrolling && index == this.wheel.getCurrentItem()) {
          tv.setTextColor(context.getResources().getColor(R.color.blue));
          tv.setTextSize(18);
          if (useIcon) {
            // Hours 7 through 18 inclusive get the day icon; for example 18 shows day and 19 shows
            // night.
            if (position <= 18 && position >= 7) {
              // daytime
              icon.setImageResource(R.drawable.icon_dialog_day);
            } else {
              // nighttime
              icon.setImageResource(R.drawable.icon_dialog_night);
            }
            icon.setVisibility(View.VISIBLE);
          } else {
            desc.setTextColor(context.getResources().getColor(R.color.blue));
            desc.setTextSize(18);
            desc.setVisibility(View.VISIBLE);
          }
        } else {
          tv.setTextColor(context.getResources().getColor(R.color.input_hint_color));
          tv.setTextSize(14);
          if (useIcon) {
            icon.setVisibility(View.INVISIBLE);
          } else {
            desc.setTextColor(context.getResources().getColor(R.color.input_hint_color));
            desc.setTextSize(14);
            desc.setVisibility(View.INVISIBLE);
          }
        }
      }
      return item;
    }

    /**
     * A mode not set through setMode yields 0 rows.
     */
    @Override public int getItemsCount() {
      if (this.mode == MODE_HOUR) return 24;
      if (this.mode == MODE_MINUTE) return 60;
      return 0;
    }

    public void setMode(int mode) {
      this.mode = mode;
    }

    /**
     * Returns an empty string because getItem fills the TextView itself.
     */
    @Override protected CharSequence getItemText(int index) {
      return "";
    }

    public void setBak(boolean bak) {
      this.bakEnabled = bak;
    }
  }
}
