/*
 * Builds a top navigation bar from a left text, a title and a right text, and forwards clicks on
 * its parts to one ICallbackEvent. with() stores the texts and callback before the view exists,
 * and abCreateView reads them. When the left text is empty, a back icon takes the place of the
 * left label, and when the right text is empty, the right button is hidden. Each click passes the
 * clicked view, so the receiver tells the parts apart by view id.
 */
package com.minonix.wonderfull.puddingplus.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.CommonFragment;

public class CommonTopNavigatorFrag extends CommonFragment {

    private String leftText = "", title;
    private String rightText;
    private ICallbackEvent callback;

    public interface ICallbackEvent {

        void onClick(View v);
    }

    /**
     * abCreateView calls equals on leftText and rightText, so both need non-null values; with()
     * sets them and the callback before the view is created.
     */
    public static CommonTopNavigatorFrag with(String left, String center,String right, ICallbackEvent callback) {
        CommonTopNavigatorFrag mQuestionViewFrag = new CommonTopNavigatorFrag();
        mQuestionViewFrag.setVariables(left,center,right, callback);
        return mQuestionViewFrag;
    }

    public CommonTopNavigatorFrag withView() {
        return this;
    }

    public void setVariables(String left,String center,String right, ICallbackEvent callback) {
        this.callback = callback;
        leftText = left;
        title = center;
        rightText = right;
    }

    @Override
    public View abCreateView(LayoutInflater inflater, ViewGroup container) {
        final View rootView = inflater.inflate(R.layout.fragment_top_navigator, container, false);

        ((TextView)rootView.findViewById(R.id.tvLeft)).setText(leftText);
        ((TextView)rootView.findViewById(R.id.tvTitle)).setText(title);
        ((TextView)rootView.findViewById(R.id.tvRight)).setText(rightText);

        // For example, with("", title, "Add", cb) shows the back icon and the right button, while
        // a non-empty left text hides the icon.
        if(leftText.equals("")){
            rootView.findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.ivBack).setVisibility(View.GONE);
        }

        if(rightText.equals("")){
            rootView.findViewById(R.id.tvRight).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.tvRight).setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onClick(view);
                }
            }
        });
        rootView.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon replays a click on tvLeft, so the callback gets tvLeft's view and its
                // id, never ivBack's.
                rootView.findViewById(R.id.tvLeft).performClick();
            }
        });
        rootView.findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onClick(view);
                }
            }
        });

        // Title clicks reach the callback too, though CommonTopNavigatorPresenter acts only on
        // tvLeft and tvRight ids.
        rootView.findViewById(R.id.tvTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.onClick(view);
                }
            }
        });

        return rootView;
    }

}
