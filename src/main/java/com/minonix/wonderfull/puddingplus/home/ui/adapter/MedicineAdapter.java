/*
 * Fills a RecyclerView with MedicineInfo rows showing the detail text, the time and a confirm
 * marker. Tapping a row's container or its button opens MedicineActivity. Each VH records the look
 * its layout had when created. onBindViewHolder either applies the confirmed style or writes those
 * saved values back, so a recycled holder never keeps another row's style.
 */
package com.minonix.wonderfull.puddingplus.home.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.home.model.MedicineInfo;
import com.minonix.wonderfull.puddingplus.home.ui.fragment.DailyMedicineFragment;
import com.minonix.wonderfull.puddingplus.schedule.ui.activity.MedicineActivity;

import java.util.List;

public class MedicineAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static String className = MedicineAdapter.class.getSimpleName();

    Context context;
    /**
     * Held by reference, so changes the caller makes show up after the caller notifies the
     * adapter.
     */
    List<MedicineInfo> medicines;
    /**
     * Overwritten on every bind, so it holds only the most recently bound row.
     */
    MedicineInfo currentInfo;
    DailyMedicineFragment fragment;
    Callback callback;

    public MedicineAdapter(Context context, List<MedicineInfo> medicines, DailyMedicineFragment fragment) {
        this.context = context;
        this.medicines = medicines;
        this.fragment = fragment;
    }


    public MedicineAdapter(Context context, List<MedicineInfo> medicines, Callback callback) {
        this.context = context;
        this.medicines = medicines;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView requires.
        View item = LayoutInflater.from(context).inflate(R.layout.list_medicine, parent, false);
        return new VH(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VH vh = (VH) holder;
        currentInfo = medicines.get(position);
        vh.tv_name.setText(currentInfo.getDetail());
        // Keeps the first five characters, e.g. "08:30:00" becomes "08:30". A time shorter than
        // five characters throws StringIndexOutOfBoundsException.
        String time = currentInfo.getTime().substring(0, 5);
        vh.tv_time.setText(time);
        // Both views use the adapter as listener, and onClick does the same thing whichever was
        // tapped.
        vh.ll_container.setOnClickListener(this);
        vh.btn_pic.setOnClickListener(this);

        // Rows whose confirm value is "N" get back the look the layout had when the holder was
        // made. A null confirm value counts as confirmed.
        if (!"N".equals(currentInfo.getConfirm())) {
            // Sets all six properties because the confirmed branch and the default branch must
            // each overwrite what the other may have left on a reused holder.
            vh.iv_checking.setImageResource(R.drawable.btn_checked);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.black));
            vh.tv_time.setTextColor(context.getResources().getColor(R.color.dasom_blue));
            vh.btn_pic.setText("복약 확인");
            vh.btn_pic.setTextColor(context.getResources().getColor(R.color.black));
            // ORs the underline flag into the existing paint flags so the others are kept.
            vh.btn_pic.setPaintFlags(vh.btn_pic.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            vh.iv_checking.setImageDrawable(vh.defaultCheck);
            vh.tv_name.setTextColor(vh.defaultNameColors);
            vh.tv_time.setTextColor(vh.defaultTimeColors);
            vh.btn_pic.setText(vh.defaultPicText);
            vh.btn_pic.setTextColor(vh.defaultPicColors);
            vh.btn_pic.setPaintFlags(vh.defaultPicFlags);
        }


    }


    @Override
    public int getItemCount() {
        return medicines.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.iv_checking)
        ImageView iv_checking;

        @Bind(R.id.tv_time)
        TextView tv_time;

        @Bind(R.id.btn_pic)
        TextView btn_pic;

        @Bind(R.id.ll_container)
        View ll_container;

        /**
         * Defaults read from the freshly inflated layout, which the unconfirmed branch of
         * onBindViewHolder writes back.
         */
        Drawable defaultCheck;
        ColorStateList defaultNameColors;
        ColorStateList defaultTimeColors;
        CharSequence defaultPicText;
        ColorStateList defaultPicColors;
        int defaultPicFlags;


        /**
         * ButterKnife.bind must run before the defaults are read, because the view fields are null
         * until then.
         */
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultCheck = iv_checking.getDrawable();
            defaultNameColors = tv_name.getTextColors();
            defaultTimeColors = tv_time.getTextColors();
            defaultPicText = btn_pic.getText();
            defaultPicColors = btn_pic.getTextColors();
            defaultPicFlags = btn_pic.getPaintFlags();
        }

    }

    /**
     * Opens MedicineActivity with the adapter's context for any registered view.
     */
    @Override
    public void onClick(View v) {
        MedicineActivity.launch(context);
    }
}
