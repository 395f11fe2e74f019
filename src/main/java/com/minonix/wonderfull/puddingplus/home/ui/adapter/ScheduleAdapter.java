/*
 * Shows alarms as schedule rows. Each row gets an icon chosen by alarm code, the senior's name
 * looked up from saved preferences, the alarm detail and a reformatted time. Tapping a row
 * launches SchaduleActivity with "alarm". selectedPosition is set once in the constructor and
 * marks the one row whose header is tinted with the alarm's color.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.AlarmInfo;
import com.minonix.wonderfull.puddingplus.schedule.SchaduleActivity;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleAdapter extends RecyclerView.Adapter {
	Context context;
	static String logTag = ScheduleAdapter.class.getSimpleName();
	List<AlarmInfo> alarms;
	AlarmInfo currentAlarm;
	int selectedPosition;
	/**
	 * Reloaded from preferences on every checkSeniorName call, so it holds nothing between rows.
	 */
	List<SeniorInfo> seniors;

	public ScheduleAdapter(Context context, List<AlarmInfo> alarms, int selectedPosition) {
		this.context = context;
		this.alarms = alarms;
		this.selectedPosition = selectedPosition;

	}

	public class VH extends RecyclerView.ViewHolder {
		@Bind(R.id.iv_head)
		View iv_head;

		@Bind(R.id.iv_icon)
		ImageView iv_icon;

		@Bind(R.id.tv_name)
		TextView tv_alarm_name;

		@Bind(R.id.tv_who)
		TextView tv_who;

		@Bind(R.id.tv_time)
		TextView tv_time;

		@Bind(R.id.ll_container)
		View ll_container;

		public VH(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * Formats the current device time with spaces around the colon, so 09:05 becomes "09 : 05".
	 */
	public String getTimeNow() {
		long now = System.currentTimeMillis();
		Date mDate = new Date(now);
		SimpleDateFormat simpleDate = new SimpleDateFormat("HH : mm");
		String strNewDate = simpleDate.format(mDate);

		return strNewDate;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int viewType) {
		View view =
			LayoutInflater.from(context).inflate(R.layout.list_main_schedule, parent, false);
		return new VH(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		currentAlarm = alarms.get(position);

		// Only the selected row's header is recolored; other rows keep whatever background their
		// holder already has.
		if (selectedPosition == position) {
			// Passing false makes getIconAndColor return a color resource id, which is resolved to
			// a color value here.
			vh.iv_head.setBackgroundColor(context.getResources().getColor(getIconAndColor(currentAlarm.getCode(), false)));
		}

		vh.ll_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SchaduleActivity.launch(context, "alarm");
			}
		});

		vh.iv_icon.setImageResource(getIconAndColor(currentAlarm.getCode(), true));
		vh.tv_who.setText(checkSeniorName(currentAlarm.getSeniorNum()));
		vh.tv_alarm_name.setText(currentAlarm.getDetail());
		vh.tv_time.setText(convertTime(currentAlarm.getTime()));

	}

	@Override
	public int getItemCount() {
		return alarms.size();
	}


	/**
	 * Parses a 24-hour "HH:mm:ss" string and rewrites it as the am/pm marker plus 12-hour time.
	 * For example, "14:05:00" becomes the default locale's pm marker followed by 02:05. A string
	 * that fails to parse yields an empty string.
	 */
	public String convertTime(String strDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
		SimpleDateFormat transFormat = new SimpleDateFormat("a hh:mm");
		Date date = null;
		String myTime = "";
		try {
			date = dateFormat.parse(strDate);
			myTime = transFormat.format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return myTime;

	}

	/**
	 * For "both", the loop appends every saved senior's name with a leading space, so seniors A
	 * and B give " A B". For any other value it returns the name of the senior whose num matches,
	 * or an empty string. A senior whose num equals the argument exactly replaces whatever was
	 * built so far.
	 */
	public String checkSeniorName(String seniorNum) {
		String name = "";
		seniors = (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()));

		if (seniors != null) {
			for (SeniorInfo info : seniors) {
				if ("both".equals(seniorNum)) {
					name += " " + info.getName();
				}
				if (info.getSeniorNum().equals(seniorNum)) {
					name = info.getName();
				}

			}
		}
		return name;
	}

	/**
	 * isIcon selects a drawable (true) or a color resource (false) for the same code. Unknown
	 * codes fall to the etc icon and the default color. A null code or a null isIcon throws.
	 */
	public int getIconAndColor(String alarmCode, Boolean isIcon) {
		int icon = 0;
		switch (alarmCode) {
		case "EXERCISE":
			icon = (isIcon) ? R.drawable.ic_exercise : R.color.ic_exercise;
			break;

		case "RELIGION":
			icon = (isIcon) ? R.drawable.ic_bible : R.color.ic_religion;
			break;
		case "MEAL":
			icon = (isIcon) ? R.drawable.ic_meal : R.color.ic_meal;
			break;
		case "GAME":
			icon = (isIcon) ? R.drawable.ic_brain : R.color.ic_game;
			break;
		default:
			icon = (isIcon) ? R.drawable.ic_etc : R.color.ic_default;
			break;
		}

		return icon;
	}

}
