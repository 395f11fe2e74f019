/*
 * Shows a picker of three wheels for year, month and day and reports the choice through listeners
 * when it closes. Each wheel gets its own NumberAdapter set to one mode, which draws the rows
 * itself and highlights the centred row once scrolling stops. Year row i stands for currentYear −
 * i, so setDefault stores row offsets, and initViews applies them to the wheels; setDefault
 * therefore has to run before initViews to move the wheels. Confirm, cancel, back and outside taps
 * all go through dismissWithResult, which closes the dialog once per showing and then calls at
 * most one listener.
 */
package com.minonix.wonderfull.puddingplus.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.common.R;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.spinnerwheel.AbstractWheel;
import com.minonix.wonderfull.puddingplus.common.spinnerwheel.OnWheelScrollListener;
import com.minonix.wonderfull.puddingplus.common.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BirthdayPickerDialog extends BaseDialog {
	private View confirmButton;

	private AbstractWheel yearWheel;
	private AbstractWheel monthWheel;
	private AbstractWheel dayWheel;

	private DialogInterface.OnClickListener confirmListener;

	private View windowView;
	private View layoutView;

	private NumberAdapter yearAdapter;
	private NumberAdapter monthAdapter;
	private NumberAdapter dayAdapter;

	/**
	 * Read once in the constructor. Both the number of year rows and the row-to-year mapping are
	 * computed from it.
	 */
	private int currentYear;
	/**
	 * Year row to select, equal to currentYear minus the birth year. It stays 0, the current year,
	 * when no default was set.
	 */
	private int yearOffset;
	/**
	 * Zero-based month and day rows, one less than the numbers parsed by setDefault.
	 */
	private int monthIndex;
	private int dayIndex;
	private String defaultBirthday;
	public static final String BIRTHDAY_SPILTER = "-";
	/**
	 * Set by dismissWithResult and cleared in show, so repeated taps during one showing reach a
	 * listener only once.
	 */
	private boolean dismissed = false;

	private DialogInterface.OnClickListener cancelListener;
	/**
	 * Assigned in initViews before any adapter is created, because the NumberAdapter constructor
	 * passes it to its superclass.
	 */
	private int itemLayoutRes;

	/**
	 * Serves all three wheels. mode picks which Util formatter and suffix string a row gets, and
	 * the default mode 0 yields no rows.
	 */
	class NumberAdapter extends AbstractWheelTextAdapter {
		public static final int MODE_YEAR = 1;
		public static final int MODE_MONTH = 2;
		public static final int MODE_DAY = 3;
		private int mode = 0;
		/**
		 * True between scroll start and finish. While it is set no row is highlighted, so the
		 * highlight lands only on the row the wheel settles on.
		 */
		private boolean scrolling = false;
		private AbstractWheel wheel;

		protected NumberAdapter(Context context, AbstractWheel wheel) {
			super(context, itemLayoutRes, 0);
			this.wheel = wheel;
		}

		public void notifyDataChangedEventFilish() {
			scrolling = false;
			super.notifyDataChangedEvent();
		}

		public void notifyDataChangedEventStart() {
			scrolling = true;
			super.notifyDataChangedEvent();
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View cv = super.getItem(index, cachedView, parent);
			TextView nt = (TextView) cv.findViewById(R.id.text);
			TextView dt = (TextView) cv.findViewById(R.id.desc);
			if (mode == MODE_YEAR) {
				nt.setText(Util.processYearNumer(index, currentYear));
				dt.setText(R.string.format_year);
			} else if (mode == MODE_MONTH) {
				nt.setText(Util.processMonthNumer(index));
				dt.setText(R.string.format_month);
			} else if (mode == MODE_DAY) {
				nt.setText(Util.processDayNumer(index));
				dt.setText(R.string.format_day);
			}
			// The selected row, once scrolling has stopped, is blue at size 18 with its suffix
			// shown. Every other row uses the hint colour at size 14, and its suffix is INVISIBLE,
			// so it still takes up its space.
			if (!scrolling && index == wheel.getCurrentItem()) {
				nt.setTextColor(mContext.getResources()
						.getColor(R.color.blue));
				nt.setTextSize(18);
				dt.setTextColor(mContext.getResources()
						.getColor(R.color.blue));
				dt.setTextSize(18);
				dt.setVisibility(View.VISIBLE);
			} else {
				nt.setTextColor(mContext.getResources().getColor(
						R.color.input_hint_color));
				nt.setTextSize(14);
				dt.setTextColor(mContext.getResources().getColor(
						R.color.input_hint_color));
				dt.setTextSize(14);
				dt.setVisibility(View.INVISIBLE);
			}
			return cv;
		}

		@Override
		public int getItemsCount() {
            // Year rows run from currentYear down to 1930 inclusive, so a current year Y gives Y −
            // 1929 rows. The day wheel always has 31 rows, whatever month is chosen.
            if ( mode == MODE_YEAR ) {
                return currentYear - 1930 + 1;
            } else if ( mode == MODE_MONTH ) {
                return 12;
            } else if ( mode == MODE_DAY ) {
                return 31;
            }
			return 0;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Returns empty because getItem fills in the row text itself.
			return "";
		}
	}

	public BirthdayPickerDialog(Context context) {
		super(context);
		mContext = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(new Date());
		currentYear = c.get(Calendar.YEAR);
	}

	@Override
	public int getContentResourceId() {
		return R.layout.dialog_birthday_picker;
	}

	@Override
	public void initViews() {
		itemLayoutRes = R.layout.item_time_picker;
		windowView = findViewById(R.id.window);
		layoutView = findViewById(R.id.layout);

		yearWheel = (AbstractWheel) findViewById(R.id.start_year);
		monthWheel = (AbstractWheel) findViewById(R.id.start_month);
		dayWheel = (AbstractWheel) findViewById(R.id.start_day);
		confirmButton = findViewById(R.id.confirm_time);
		// Binds the confirm button to any listener given earlier, since setConfirm called before
		// initViews could only store it.
		setConfirm(confirmListener);
		yearAdapter = new NumberAdapter(mContext, yearWheel);

		yearAdapter.setMode(NumberAdapter.MODE_YEAR);
		yearWheel.setViewAdapter(yearAdapter);
		// The start and finish callbacks flip the adapter's scrolling flag and redraw the rows.
		// This removes the highlight while the wheel moves and restores it on the settled row.
		yearWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				yearAdapter.notifyDataChangedEventStart();
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				yearAdapter.notifyDataChangedEventFilish();
			}
		});
		// Applies the row chosen by setDefault. Offsets set after this point are not applied
		// again.
		yearWheel.setCurrentItem(yearOffset);

		monthAdapter = new NumberAdapter(mContext, monthWheel);
		monthAdapter
				.setMode(NumberAdapter.MODE_MONTH);
		monthWheel.setViewAdapter(monthAdapter);
		// Month and day wheels are cyclic, so scrolling past the last row continues from the
		// first.
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				monthAdapter.notifyDataChangedEventStart();
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				monthAdapter.notifyDataChangedEventFilish();
			}
		});
		monthWheel.setCurrentItem(monthIndex);
		dayAdapter = new NumberAdapter(mContext, dayWheel);
		dayAdapter
				.setMode(NumberAdapter.MODE_DAY);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCyclic(true);
		dayWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				dayAdapter.notifyDataChangedEventStart();
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				dayAdapter.notifyDataChangedEventFilish();
			}
		});
		dayWheel.setCurrentItem(dayIndex);

		// A tap outside the panel closes with result 3, the same as back and the cancel button.
		findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissWithResult(3);
			}
		});

		// The panel's empty listener takes taps made inside it, so they never count as outside
		// taps.
		findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// The stored fields refer to the same two views, so these listeners replace the ones just
		// set, with the same effect.
		windowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissWithResult(3);
			}
		});

		layoutView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		findViewById(R.id.cancel_time).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses result 3, not 2, so cancelListener fires here only when
                        // mDismissIsCancel is set.
                        dismissWithResult(3);
                    }
                });
	}

	/**
	 * Expects integers joined by BIRTHDAY_SPILTER as year, month and day. A month part of "05"
	 * becomes monthIndex 4, and a year Y gives yearOffset currentYear − Y. Empty input is ignored.
	 * With other than three parts, or a part that is not a number, the three offsets are left as
	 * they were, because the exception is swallowed before any offset is assigned.
	 */
	public void setDefault(String defaultBirthday) {
        try {
            if (TextUtils.isEmpty(defaultBirthday))
                return;
            // Stored even if the parsing below fails.
            this.defaultBirthday = defaultBirthday;
            if (!TextUtils.isEmpty(this.defaultBirthday)) {
                String[] r = this.defaultBirthday
                        .split(BIRTHDAY_SPILTER);
                if (r != null && r.length == 3) {
                    int birthdayYear = Integer
                            .parseInt(r[0]);
                    int birthdayMonth = Integer
                            .parseInt(r[1]);
                    int birthdayDay = Integer
                            .parseInt(r[2]);
                    yearOffset = currentYear - birthdayYear;
                    monthIndex = birthdayMonth - 1;
                    dayIndex = birthdayDay - 1;
                }
            }
        } catch (Exception e) {

        }
	}

	@Override
	public void onBackPressed() {
		dismissWithResult(3);
	}

	@Override
	public void show() {
		dismissed = false;
		super.show();
	}

	// result: 1 = confirm, 2 = cancel, anything else = plain dismiss
	private void dismissWithResult(int result) {
		// A second call during the same showing returns here, so no listener runs twice.
		if (dismissed) {
			return;
		}
		dismissed = true;
		// The dialog closes first and the listener runs afterwards. The wheels keep their rows, so
		// the getters still return the chosen values inside the listener.
		dismiss();
		if (result == 1) {
			if (confirmListener != null) {
				confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
		} else if (result == 2) {
			if (cancelListener != null) {
				cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
		} else {
			// Outside taps, back and the cancel button all end here. Whether they count as a
			// cancel depends on the inherited mDismissIsCancel.
			if (mDismissIsCancel && cancelListener != null) {
				cancelListener
						.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
		}
	}

	public void setCancel(DialogInterface.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * Joins the current rows with BIRTHDAY_SPILTER, using the same Util formatters the rows are
	 * drawn with. The wheels exist only after initViews, so this must not be called earlier.
	 */
	public String getSectionTime() {
		StringBuilder sb = new StringBuilder();
		sb.append(Util.processYearNumer(yearWheel.getCurrentItem(),
						currentYear))
				.append(BIRTHDAY_SPILTER)
                .append(Util.processMonthNumer(monthWheel.getCurrentItem()))
                .append(BIRTHDAY_SPILTER)
                .append(Util.processDayNumer(dayWheel.getCurrentItem()));
		return sb.toString();
	}

    /**
     * Row 0 gives currentYear, and row 5 gives a year five years earlier.
     */
    public int getYear() {
        return currentYear - yearWheel.getCurrentItem();
    }

    /**
     * Zero-based: the first month row returns 0, so add 1 to get the calendar month. getDay works
     * the same way.
     */
    public int getMonth() {
        return monthWheel.getCurrentItem();
    }

    public int getDay() {
        return dayWheel.getCurrentItem();
    }

    /**
     * Before initViews the button is still null, so the listener is only stored, and initViews
     * rebinds it later.
     */
    public void setConfirm(
			DialogInterface.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissWithResult(1);
				}
			});
		}
	}
}
