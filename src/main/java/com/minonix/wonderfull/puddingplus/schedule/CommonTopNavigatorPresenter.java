/*
 * Wraps CommonTopNavigatorFrag for an activity. The constructors store the bar texts and an
 * ICallbackToAct, and asFragCreate builds the fragment and turns its clicks, sorted by view id,
 * into left or right callbacks. The shorter constructors put empty strings in the missing texts,
 * which the fragment reads as showing the back icon and hiding the right button.
 */
package com.minonix.wonderfull.puddingplus.schedule;

import android.content.Context;
import android.view.View;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.CommonFragment;
import com.minonix.wonderfull.puddingplus.base.CommonPresenter;

public class CommonTopNavigatorPresenter extends CommonPresenter {

    private String leftText = "";
    private String rightText = "";
    private String title = "";
    private ICallbackToAct callback;

    public interface ICallbackToAct {
        void onClickingleft(View data);
        void onClickingRight(View data);
    }


    public CommonTopNavigatorPresenter(Context ca, String leftText, String title , String rightText, ICallbackToAct callback) {
        super(ca);
        this.callback = callback;
        this.leftText = leftText;
        this.rightText = rightText;
        this.title = title;
    }

    /**
     * Left text is empty, so the bar shows the back icon; its click still ends in onClickingleft.
     */
    public CommonTopNavigatorPresenter(Context ca, String title, String rightText, ICallbackToAct callback) {
        super(ca);
        this.callback = callback;
        this.leftText ="";
        this.rightText = rightText;
        this.title = title;
    }

    /**
     * Both side texts are empty: the back icon is shown and the right button hidden, so only
     * onClickingleft can fire.
     */
    public CommonTopNavigatorPresenter(Context ca, String title, ICallbackToAct callback) {
        super(ca);
        this.callback = callback;
        this.leftText ="";
        this.rightText = "";
        this.title = title;
    }

    @Override
    public void abCallback() {

    }

    @Override
    public CommonFragment asFragCreate() {

        // Title clicks carry tvTitle's id, match neither branch and are dropped here.
        pPFragment = CommonTopNavigatorFrag.with(leftText,title,rightText,new CommonTopNavigatorFrag.ICallbackEvent() {
            @Override
            public void onClick(View view) {

                // The back icon forwards its click as tvLeft, so it also calls onClickingleft.
                if (view.getId() == R.id.tvLeft) {

                    if(callback != null){
                        callback.onClickingleft(view);
                    }

                } else if (view.getId() == R.id.tvRight) {

                    if(callback != null){
                        callback.onClickingRight(view);
                    }

                }
            }
        });

        return pOnCreate(pPFragment);
    }
}
