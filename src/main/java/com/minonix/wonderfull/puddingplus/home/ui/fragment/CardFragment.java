/*
 * Hosts one home-page card: it inflates a card view and fills the card's container with one of
 * four child fragments, chosen by the "index" argument.
 */
package com.minonix.wonderfull.puddingplus.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.home.ui.view.CardAdapterView;

/**
 * Description：首页卡片
 */

public class CardFragment extends Fragment{

    /**
     * Set in onCreateView; getCardView returns null before the view is created.
     */
    private CardView cardView;
    private int index ;
    private Callback callback;

    public void  setCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card,container,false);
        cardView = (CardView) view.findViewById(R.id.cardView);
        // Max elevation is the current elevation times the factor, e.g. an elevation of 4 with a
        // factor of 8 gives 32.
        cardView.setMaxCardElevation(cardView.getCardElevation()*CardAdapterView.MAX_ELEVATION_FACTOR);
        // getArguments must be non-null; a missing "index" key reads as 0 and so shows
        // ScheduleFragment.
        index = getArguments().getInt("index");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Any index outside 0 to 3 commits no transaction and leaves the container empty.
        switch (index){
            case 0:
                ft.replace(R.id.container, new ScheduleFragment());
                ft.commit();
                break;
            case 1:
                ft.replace(R.id.container, new DailyMedicineFragment());
                ft.commit();
                break;
            case 2:
                ft.replace(R.id.container, new Temp1Fragment());
                ft.commit();
                break;
            case 3:
                ft.replace(R.id.container, new Temp2Fragment());
                ft.commit();
                break;
        }
        return view;
    }

    public CardView getCardView(){
        return this.cardView;
    }
}
