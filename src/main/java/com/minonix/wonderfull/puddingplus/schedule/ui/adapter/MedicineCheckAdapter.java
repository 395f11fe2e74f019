/*
 * Lists medicine-intake records in a RecyclerView, one row per record, showing name, day, time and
 * whether the dose was confirmed. Each row is bound from the details list by position. Tapping a
 * row's check area hands the record's image address to the callback when it has one.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.schedule.model.MedicineDetailInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MedicineCheckAdapter extends RecyclerView.Adapter {
    private static String TAG = MedicineCheckAdapter.class.getSimpleName();
    Context context;
    Callback callback;
    List<MedicineDetailInfo> details;
    /**
     * Record of the row bound last; each onBindViewHolder call overwrites it.
     */
    MedicineDetailInfo currentDetail;
    public MedicineCheckAdapter(Context context, List<MedicineDetailInfo> details, Callback callback) {
        this.context = context;
        this.details = details;
        this.callback = callback;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.list_medicine_checking, parent, false);
        return new VH(inflate);
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        currentDetail = details.get(position);
        vh.tv_name.setText(currentDetail.getDetail());
        String time = currentDetail.getTime();
        // Parses the stored 24-hour time and rewrites it in 12-hour form with the AM/PM marker
        // first, so 14:05:00 becomes the afternoon marker followed by 02:05. If parsing fails,
        // str_time stays empty and the row shows no time.
        SimpleDateFormat sdfFrom = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        SimpleDateFormat sdfToTime = new SimpleDateFormat("a hh:mm");
        String str_time = "";
        try {
            Date date = sdfFrom.parse(time);
            str_time = sdfToTime.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        vh.tv_time.setText(str_time);
        // Keeps the date text from index 8 onward, so a ten-character date string leaves its last
        // two characters as the day.
        String day = currentDetail.getDate().substring(8);
        vh.tv_day.setText(day);
        // Only the exact value Y counts as taken; any other value, null included, shows the x
        // icon, gray text and the not-taken label.
        if ("Y".equals(currentDetail.getConfirm())) {
            vh.iv_checking.setImageResource(R.drawable.btn_checked);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.black));
            vh.btn_pic.setText(R.string.check_pic);
            // An image address containing https turns the label black and underlined.
            if (currentDetail.getImg().contains("https")) {
                vh.btn_pic.setTextColor(context.getResources().getColor(R.color.black));
                vh.btn_pic.setPaintFlags(vh.btn_pic.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        } else {
            vh.iv_checking.setImageResource(R.drawable.btn_x);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.gray));
            vh.btn_pic.setText(R.string.no_take_pill);
            vh.btn_pic.setTextColor(context.getResources().getColor(R.color.gray));
            // Clearing all paint flags removes any underline left from an earlier use of this
            // recycled row.
            vh.btn_pic.setPaintFlags(0);
        }
        // The listener captures this bind's position, so a tap acts on the record at that index.
        vh.ll_checking.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPic(position);
            }
        });
    }

    /**
     * Passes the image address on only when it contains http, which also covers https; otherwise
     * the tap does nothing.
     */
    public void showPic(int position) {
        Log.d(TAG, details.get(position).getImg() + "::img");
        if (details.get(position).getImg().contains("http"))
            callback.passValue(details.get(position).getImg());
    }

    @Override public int getItemCount() {
        return details.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name) TextView tv_name;
        @Bind(R.id.iv_checking) ImageView iv_checking;
        @Bind(R.id.tv_day) TextView tv_day;
        @Bind(R.id.tv_time) TextView tv_time;
        @Bind(R.id.btn_pic) TextView btn_pic;
        @Bind(R.id.ll_checking) LinearLayout ll_checking;
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
