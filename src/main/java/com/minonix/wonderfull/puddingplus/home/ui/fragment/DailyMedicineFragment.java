/*
 * Shows the current master's medicines for today inside a home card. onCreateView binds the views,
 * creates the presenter and asks it for today's schedule; the presenter answers through
 * readSuccess, which keeps entries marked "Y", sorts them by time and switches between the list
 * and the empty-state view. refreshData repeats the request, clicks on the card or the empty state
 * open the medicine screen, and setPic shows a picture that a tap or onPause hides again.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenter;
import com.minonix.wonderfull.puddingplus.account.presenter.GetInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.account.ui.view.GetMedicineView;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MedicineInfo;
import com.minonix.wonderfull.puddingplus.home.ui.adapter.MedicineAdapter;
import com.minonix.wonderfull.puddingplus.schedule.model.MedicineDetailInfo;
import com.minonix.wonderfull.puddingplus.schedule.ui.activity.MedicineActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DailyMedicineFragment extends Fragment implements GetMedicineView,Callback{
    /**
     * Written by the worker thread in setPic and read after join; it keeps its previous value when
     * the string is not a valid URL.
     */
    URL picUrl;
    private static String logTag = DailyMedicineFragment.class.getSimpleName();

    private MedicineAdapter adapter;
    @Bind(R.id.recycle_view) RecyclerView recyclerView;
    @Bind(R.id.ll_scrollView) View ll_scrollView;
    @Bind(R.id.iv_pic) ImageView iv_pic;
    @Bind(R.id.ll_linear) View ll_linear;
    @Bind(R.id.cardView) View ll_container;
    private List<MedicineInfo> medicines = new ArrayList<>();
    public GetInfoPresenter getInfoPresenter;
    private CardView cardView;

    /**
     * A tap on iv_pic hides it; both the empty-state view and the card open MedicineActivity.
     */
    @OnClick({R.id.iv_pic,R.id.ll_nodata,R.id.cardView})
    public void OnClickView(View view){
        switch (view.getId()){
            case R.id.iv_pic:
                iv_pic.setVisibility(View.GONE);
                break;
            case R.id.ll_nodata:
                MedicineActivity.launch(this.getContext());
                break;
            case R.id.cardView:
                MedicineActivity.launch(this.getContext());
                break;
        }
    }

    /**
     * Builds the URL on a separate thread but joins it at once, so the caller waits until picUrl
     * is set before Glide loads it into iv_pic. If the wait is interrupted the image is not
     * loaded, though iv_pic is already visible.
     */
    public void setPic(String string){
        iv_pic.setVisibility(View.VISIBLE);
        final String url = string;
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    picUrl = new URL(url);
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
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_medicine,container,false);
        ButterKnife.bind(this,view);
        getInfoPresenter = new GetInfoPresenterImpl(this.getActivity(),this);
        // The request is keyed by today's date, so the card shows only today's entries.
        getInfoPresenter.getMediSchedule(AccountUtil.getCurrentMasterId(),getTimeNow());
        return view;
    }
    /**
     * Formats the current time in the device's default time zone as year, month and day joined by
     * dashes, ten characters.
     */
    public String getTimeNow(){
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time_now = sdf.format(d);
        return time_now;
    }
    /**
     * A new adapter is built on every call, and the list then scrolls to the last item, e.g.
     * position 3 for four medicines.
     */
    public void setRecyclerView(){
        adapter = new MedicineAdapter(getActivity(),medicines,this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        if (medicines.size() > 0)
            recyclerView.scrollToPosition(medicines.size()-1);
    }

    public CardView getCardView(){
        return this.cardView;
    }

    /**
     * medicineInfoList must not be null. The list is cleared first so a refresh replaces entries
     * instead of appending; entries whose use flag is not exactly "Y" are dropped, and the rest
     * are sorted ascending by getTime.
     */
    @Override
    public void readSuccess(List<MedicineInfo> medicineInfoList) {
        medicines.clear();
        if (medicineInfoList.size() > 0){
            for (MedicineInfo medicineInfo : medicineInfoList){
                if ("Y".equals(medicineInfo.getUse())){
                    medicines.add(medicineInfo);
                }
            }
        }

        Collections.sort(medicines, new Comparator<MedicineInfo>() {
            @Override
            public int compare(MedicineInfo medicineInfo, MedicineInfo t1) {
                return medicineInfo.getTime().compareTo(t1.getTime());
            }
        });
        Log.d(logTag,medicines.size()+"::size");
        // With no kept entries the empty-state scroll view is shown and the list row hidden;
        // otherwise the reverse.
        if (medicines.size() == 0){
            ll_linear.setVisibility(View.GONE);
            ll_scrollView.setVisibility(View.VISIBLE);
        }else {
            ll_linear.setVisibility(View.VISIBLE);
            ll_scrollView.setVisibility(View.GONE);
        }
        setRecyclerView();
    }

    @Override
    public void readMonthSuccess(List<MedicineDetailInfo> medicineDetailInfoList) {

    }

    @Override
    public void error(String result) {
        Toaster.show(R.string.not_saved);
        Log.d(logTag,result+"::error");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any picture from setPic so it does not reappear when the card comes back.
        iv_pic.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
        getInfoPresenter.getMediSchedule(AccountUtil.getCurrentMasterId(),getTimeNow());
    }

    @Override
    public void passValue(String value) {

    }
}
