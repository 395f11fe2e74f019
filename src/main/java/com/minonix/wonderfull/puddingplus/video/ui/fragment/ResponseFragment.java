/*
 * Shows quick-reply phrases as tappable tags in a flow layout and asks the presenter to send a
 * tapped phrase as TTS. When the view is created it shows the presenter's local list. The update
 * button either applies a list already fetched or asks the presenter to load one. The presenter
 * reports load and send results through the view callbacks, which swap the tags or show toasts.
 * locResponses is the list that tag views and tag clicks index into, while chatResponses holds the
 * latest fetched list until updateTags applies it.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.view.FlowLayout;
import com.minonix.wonderfull.puddingplus.common.view.TagAdapter;
import com.minonix.wonderfull.puddingplus.common.view.TagFlowLayout;
import com.minonix.wonderfull.puddingplus.video.presenter.ResponseFragmentPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.ResponseFragmentPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.ResponseFragmentView;
import com.minonix.wonderfull.puddingplus.video.ui.viewholder.EmojiTextHolder;

import java.util.List;

/**
 * 快速回复TAB页
 */
public class ResponseFragment extends BaseVideoFragment implements ResponseFragmentView {
    private final static String TAG = "ResponseFragment";

    public void setOnTagClick(OnTagClick tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * 标签点击监听
     */
    public interface OnTagClick {
        void onTag(String tag);
    }

    private ResponseFragmentPresenter presenter;

    private EditText inputView;

    private TagAdapter<ChatResponseData> tagAdapter;

    @Bind(R.id.flow_layout)
    TagFlowLayout mFlowLayout;

    private List<ChatResponseData> locResponses;

    private List<ChatResponseData> chatResponses;

    private OnTagClick tagClickListener;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter is read here, so attachPresenter must already have run; otherwise this line
        // throws a NullPointerException.
        locResponses = presenter.initLocResponse();
        showTags(locResponses);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.item_emotions_text;
    }

    @Override
    protected void attachPresenter() {
        presenter = new ResponseFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }


    /**
     * Returns without building an adapter if the view is not bound or the list is null, and
     * updateTags then refuses every later update because tagAdapter stays null.
     */
    private void showTags(List<ChatResponseData> responseData) {
        if (mFlowLayout == null || responseData == null) {
            return;
        }
        tagAdapter = new TagAdapter<ChatResponseData>(responseData) {

            @Override
            public View getView(FlowLayout parent, int position, ChatResponseData bean) {
                // The icon comes from locResponses at this position while the label comes from
                // bean. updateTags assigns locResponses before handing the same list to the
                // adapter, which keeps the two in step.
                ChatResponseData response = locResponses.get(position);
                View convertView = mLayoutInflater.inflate(R.layout.item_emotion, mFlowLayout, false);
                ImageView iconView = (ImageView) convertView.findViewById(R.id.voice_flag);
                loadIcon(iconView, response.getIcon());
                EmojiTextHolder viewHolder = new EmojiTextHolder(convertView);
                viewHolder.voiceText.setText(bean.getName());
                // Sizes emojiTextAnim to the height and width that Util reports for layoutContent,
                // so the animation view covers the text area.
                int height = Util.getViewHeight(viewHolder.layoutContent);
                int width = Util.getViewWidth(viewHolder.layoutContent);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.emojiTextAnim.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                viewHolder.emojiTextAnim.setLayoutParams(layoutParams);
                convertView.setTag(viewHolder);
                return convertView;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        // The click is resolved against locResponses, not the view. Any exception, such as an
        // index past the end of the list, is caught and printed. The click is always reported as
        // handled.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    ChatResponseData content = locResponses.get(position);
                    MLog.logd(TAG, "快速回复:" + content.getName());
                    sendTTS(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * With an empty URL or a null view nothing changes, and the icon keeps whatever visibility the
     * layout gives it.
     */
    private void loadIcon(ImageView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            view.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImageForUrl(url, view);
        }
    }

    /**
     * A null phrase is ignored; otherwise the "sending" toast shows before the request is made.
     */
    private void sendTTS(ChatResponseData content) {
        if (content != null) {
            Toaster.show(R.string.sending_tts);
            presenter.sendTTSText(content);
        }
    }

    private void fetchResponses(boolean showProgress) {
        presenter.loadChatResponse(10,showProgress);
    }

    /**
     * A null or empty list, or a missing adapter, leaves the current tags in place. On success it
     * swaps the shared list, refreshes adapter and layout, and clears chatResponses so the next
     * update click fetches again.
     */
    private void updateTags(List<ChatResponseData> responses) {
        if (responses == null || responses.isEmpty()) {
            MLog.logd(TAG, "update emoji response data is null,break update");
            return;
        }
        if (tagAdapter == null) {
            MLog.logd(TAG, "update emoji response adapter is null,break update");
            return;
        }
        locResponses = responses;
        tagAdapter.notifyDataChanged(responses);
        mFlowLayout.onChanged();
        chatResponses = null;
    }


    public void setInputView(EditText inputView) {
        this.inputView = inputView;
    }

    @Override
    public void sendMasterCmdSuccess(ChatResponseData content) {
        Toaster.show(R.string.send_success);
        // Passes the name to the tag listener only for a non-null phrase whose type is not "1"
        // (case-insensitive) and only when a listener is set.
        if (content!=null && !"1".equalsIgnoreCase(content.getType()) && tagClickListener!=null){
            tagClickListener.onTag(content.getName());
        }
    }

    @Override
    public void sendMasterCmdError(ApiException e) {
        if (e != null) {
            // Uses the message mapped to the error code. If none exists, or e is null, it falls
            // back to the generic failure text.
            String msg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (!TextUtils.isEmpty(msg)) {
                Toaster.show(msg);
            } else {
                Toaster.show(R.string.send_fail);
            }
        } else {
            Toaster.show(R.string.send_fail);
        }
    }

    @Override
    public void loadChatResponseSuccess(List<ChatResponseData> responseDatas, boolean showProgress) {
        // The list is stored even when empty, in which case only the failure toast shows. With
        // showProgress true it is held until the update button applies it; with false it is
        // applied at once.
        chatResponses = responseDatas;
        if (chatResponses != null && !chatResponses.isEmpty()) {
            if (showProgress) {
                pendingUpdate = true;
            } else {
                pendingUpdate = false;
                updateTags(chatResponses);
            }
        } else {
            Toaster.show(R.string.load_tts_fail);
        }
    }

    @Override
    public void loadChatResponseError(ApiException e) {
        Toaster.show(R.string.load_tts_fail);
    }

    /**
     * True only while a non-empty list loaded with showProgress is waiting for the update button.
     */
    private boolean pendingUpdate;

    @OnClick(R.id.update)
    public void onViewClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.update:
                // For example, a first click with chatResponses null fetches with showProgress
                // false, so a non-empty result is applied at once and chatResponses becomes null
                // again. A pending list is applied without a new request, and a non-empty list
                // that is not pending triggers a fresh fetch.
                if (chatResponses == null || chatResponses.isEmpty()) {
                    fetchResponses(false);
                } else if (pendingUpdate) {
                    updateTags(chatResponses);
                } else {
                    fetchResponses(false);
                }
                break;
        }
    }
}
