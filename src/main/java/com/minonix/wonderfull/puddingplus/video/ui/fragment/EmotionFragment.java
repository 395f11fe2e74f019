/*
 * Shows a grid of emoticons and sends the one the user taps through a presenter, then reports the
 * outcome as a toast. The presenter is created in attachPresenter and released in detachPresenter.
 * onViewCreated uses it to build the adapter's data, so it must already be attached by then. A tap
 * passes the emoticon's type to the presenter, which answers through sendMasterCmdSuccess or
 * sendMasterCmdError.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.bean.EmotionData;
import com.minonix.wonderfull.puddingplus.video.presenter.EmotionFragmentPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.EmotionFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.adapter.EmoticonsGridAdapter;
import com.minonix.wonderfull.puddingplus.video.ui.view.EmotionFragmentView;

public class EmotionFragment extends BaseVideoFragment implements EmotionFragmentView {
    private static final String TAG = EmotionFragment.class.getSimpleName();
    private EmotionFragmentPresenter presenter;
    private EmoticonsGridAdapter adapter;
    private boolean enabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enabled = checkEnabled();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gridview = (GridView) view.findViewById(R.id.expression_grid);
        // The adapter is built only once and kept when the view is re-created, so its emoticon
        // list comes from the first initEmotions call. The click listener is set again on every
        // view creation.
        if (adapter == null) {
            adapter = new EmoticonsGridAdapter(getActivity().getApplicationContext(), presenter.initEmotions());
        }
        adapter.setOnEmotionClickListener(new EmoticonsGridAdapter.OnEmotionClickListener() {
            @Override
            public void clickItem(EmotionData emotionData) {
                // Null items are ignored. The emoticon's type, not its grid position, is the id
                // that gets sent.
                if (emotionData != null)
                    sendExpression(emotionData.getType());

            }
        });
        gridview.setAdapter(adapter);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.item_expression_grid;
    }

    @Override
    protected void attachPresenter() {
        presenter = new EmotionFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * 发送表情
     * @param id
     */
    private void sendExpression (int id) {
        // Needs an attached presenter, since detachPresenter sets the field to null.
        presenter.sendExpression(id);
    }


    // 目前始终返回 false
    private boolean checkEnabled() {
        return false;
    }

    @Override
    public void sendMasterCmdSuccess(ChatResponseData dataObject) {
        Toaster.show(R.string.send_exp_succ);

    }

    @Override
    public void sendMasterCmdError(ApiException e) {
        if (e != null) {
            // Prefers the message mapped from the error code. An unmapped code gives an empty
            // message and falls back to the generic failure string, the same as a null exception.
            String ret = ErrorCodeData.getErrorMsg(e.getErrorCode());

            if (!TextUtils.isEmpty(ret)) {
                Toaster.show(ret);
            } else {
                Toaster.show(R.string.send_exp_failed);
            }
        } else {
            Toaster.show(R.string.send_exp_failed);
        }
    }
}
