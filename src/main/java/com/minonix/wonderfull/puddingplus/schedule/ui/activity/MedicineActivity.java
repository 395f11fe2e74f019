/*
 * Shows the current master account's medicine-check records one month at a time. initView sets up
 * the formats and the calendar and requests the current month, from its first to its last day. The
 * presenter answers through readMonthSuccess, which sorts the records by date and either rebuilds
 * the list or shows the no-data view. The arrow buttons move the shared calendar a month back or
 * forward and reload, and tapping the title returns to the current month. The list adapter gets
 * this activity as its callback, and passValue uses the string it sends as a picture URL shown in
 * an overlay that hides on tap.
 */
package com.minonix.wonderfull.puddingplus.schedule.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetMedicineView;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.home.model.MedicineInfo;
import com.minonix.wonderfull.puddingplus.schedule.SchaduleActivity;
import com.minonix.wonderfull.puddingplus.schedule.model.MedicineDetailInfo;
import com.minonix.wonderfull.puddingplus.schedule.presenter.GetMedicinePresenter;
import com.minonix.wonderfull.puddingplus.schedule.presenter.GetMedicinePresenterImpl;
import com.minonix.wonderfull.puddingplus.schedule.ui.adapter.MedicineCheckAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MedicineActivity extends PlusBaseActivity implements GetMedicineView,Callback{
    private static String TAG = MedicineActivity.class.getSimpleName();

    private GetMedicinePresenter presenter;

    @Bind(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_no_data)
    View ll_no_data;
    @Bind(R.id.tv_list_date)
    TextView tv_subtitle;
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.btn_next)
    ImageView btn_next;
    @Bind(R.id.btn_prev)
    ImageView btn_prev;
    @Bind(R.id.title)
    TextView tv_action_title;
    @Bind(R.id.butn_right)
    TextView btn_add;

    private MedicineCheckAdapter adapter;
    private ProgressView progressView;

    /**
     * Replaced by the presenter's list on each non-empty response rather than refilled.
     */
    private List<MedicineDetailInfo> medicineDetails = new ArrayList<>();
    /**
     * Holds the month on screen; the arrow buttons move it and every request is built from it.
     */
    private Calendar calendar;
    /**
     * startDateFormat writes the literal 01 as the day, giving the first of the month. monthFormat
     * stops after the month so the end day can be appended.
     */
    private SimpleDateFormat titleFormat,startDateFormat,monthFormat;
    private URL picUrl;

    public static void launch(Context context){
        Intent intent = new Intent(context,MedicineActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_medicine;
    }


    @Override
    protected void attachPresenter() {
        presenter = new GetMedicinePresenterImpl(this,this);
    }

    @Override
    protected void detachPresenter() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        tv_action_title.setText(R.string.medicine_check);
        btn_add.setVisibility(View.VISIBLE);
        progressView = new ProgressView(this);
        if(!progressView.isShowing()){
            progressView.show();
        }
        calendar = Calendar.getInstance();
        titleFormat = new SimpleDateFormat("yyyy년 M월");
        startDateFormat = new SimpleDateFormat("yyyy-MM-01");
        monthFormat = new SimpleDateFormat("yyyy-MM-");

        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_pic.setVisibility(View.GONE);
            }
        });

        long now = System.currentTimeMillis();
        Date date_now = new Date(now);
        tv_title.setText(titleFormat.format(date_now));
        calendar.setTime(date_now);
        String startDate = startDateFormat.format(date_now);
        String dateFormat = monthFormat.format(date_now);
        // The end date appends the month's actual length. For example, a 30-day month gives the
        // prefix plus 30, and February of a leap year gives the prefix plus 29.
        presenter.getMedicineCheckList(AccountUtil.getCurrentMasterId(),startDate,dateFormat+calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

    }


    /**
     * The URL is built on a worker thread that join waits for, so picUrl is set before Glide reads
     * it. A malformed string leaves picUrl at its previous value, which is null at first.
     */
    public void setPic(String url){
        iv_pic.setVisibility(View.VISIBLE);
        final String mUrl = url;
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    picUrl = new URL(mUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        try {
            thread.join();
            Glide.with(this).load(picUrl).into(iv_pic);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter and layout manager on every load, so the list starts again from the top
     * for each month.
     */
    public void initList(){
        if(progressView.isShowing()){
            progressView.hide();
        }
        adapter = new MedicineCheckAdapter(this,medicineDetails,this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MedicineActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void readSuccess(List<MedicineInfo> medicineInfos) {

    }

    @Override
    public void readMonthSuccess(List<MedicineDetailInfo> med) {
        // med must not be null, since its size is read first.
        Log.d(TAG,med.size()+"::size");
        if(med.size()>0){
            Collections.sort(med, new Comparator<MedicineDetailInfo>() {
                @Override
                public int compare(MedicineDetailInfo medicineDetailInfo, MedicineDetailInfo t1) {
                    return medicineDetailInfo.getDate().compareTo(t1.getDate());
                }
            });
            ll_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // clear empties the list the previous adapter still holds. The field then points at
            // the incoming list itself, which initList hands to a new adapter.
            medicineDetails.clear();
            medicineDetails=med;
            initList();
        }else{
           if(progressView.isShowing()){
               progressView.hide();
           }
            ll_no_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void error(String msg) {
        if(progressView.isShowing()){
            progressView.hide();
        }
        // Unlike a failed load in ContainerActivity, this screen stays open.
        Toaster.show(R.string.not_saved);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void passValue(String json) {
        // The callback string is used directly as the picture address.
        setPic(json);
        Log.d(TAG,"callback");
    }

    @OnClick({R.id.tv_title,R.id.butn_right,R.id.btn_next,R.id.butn_left,R.id.btn_prev})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_title:{
                if(!progressView.isShowing()){
                    progressView.show();
                }
                // A fresh instance resets the month to today, discarding any arrow steps.
                calendar = Calendar.getInstance();
                tv_title.setText(titleFormat.format(calendar.getTime()));
                presenter.getMedicineCheckList(AccountUtil.getCurrentMasterId(),startDateFormat.format(calendar.getTime()),monthFormat.format(calendar.getTime())+calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            }
            // Opens the schedule screen in "drug" mode and closes this one.
            case R.id.butn_right:
                SchaduleActivity.launch(this,"drug");
                finish();
                break;
            case R.id.butn_left:
                finish();
                break;
            case R.id.btn_prev:{
                if(!progressView.isShowing()){
                    progressView.show();
                }
                // Calendar.add rolls the year and clamps the day. For example, stepping back from
                // January gives December of the year before, and moving from day 31 into a 30-day
                // month sets day 30.
                calendar.add(Calendar.MONTH,-1);
                tv_title.setText(titleFormat.format(calendar.getTime()));
                presenter.getMedicineCheckList(AccountUtil.getCurrentMasterId(),startDateFormat.format(calendar.getTime()),monthFormat.format(calendar.getTime())+calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            }
            case R.id.btn_next:{
                if(!progressView.isShowing()){
                    progressView.show();
                }
                // Same as btn_prev with +1; the request range is recomputed from the moved
                // calendar.
                calendar.add(Calendar.MONTH,1);
                tv_title.setText(titleFormat.format(calendar.getTime()));
                presenter.getMedicineCheckList(AccountUtil.getCurrentMasterId(),startDateFormat.format(calendar.getTime()),monthFormat.format(calendar.getTime())+calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            }
            default:break;
        }
    }
}
