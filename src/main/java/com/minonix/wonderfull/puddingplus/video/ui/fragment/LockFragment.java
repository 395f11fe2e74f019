/*
 * Shows the lock modes as a grid of three cells per row and sends lock or unlock orders for them
 * through a presenter. After the first layout pass, the fragment asks the presenter for the list.
 * The presenter answers through the LockFragmentView callbacks, which either store the list, find
 * the locked entry and redraw the grid, or switch to the empty layout. A tap sends a lock order,
 * or an unlock order for an entry that is already locked. The shared sending flag ignores further
 * taps until a success or error callback clears it.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.DensityUtil;
import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.tts.LockData;
import com.minonix.wonderfull.puddingplus.common.view.CircleImageView;
import com.minonix.wonderfull.puddingplus.video.presenter.LockFragmentPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.LockFragmentPressenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.LockFragmentView;

import java.util.List;

public class LockFragment extends BaseVideoFragment implements LockFragmentView {

    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.empty_tip)
    TextView errorMsg;
    @Bind(R.id.msg_empty)
    LinearLayout emptyLayout;
    private LockFragmentPresenter presenter;
    /**
     * Set by a tap and cleared by every order callback, success or error; while true, taps on
     * cells do nothing.
     */
    private boolean sending;
    /**
     * The entry that findLockedIndex last found with lock_status 1, or null; while set, taps on
     * any other entry are ignored.
     */
    private LockData.ListBean lockedBean;
    private AddTtsContentListener listener;
    public interface  AddTtsContentListener{
        void addTtsContent(String message);
    }

    /**
     * The last list from the presenter; the order callbacks change lock status in it, matching
     * entries by equals, and redraw from it.
     */
    private List<LockData.ListBean> items;
    public void setAddTtsContentListener(AddTtsContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Waits for the first layout so that renderItems can size rows from the view's measured
        // height; the listener removes itself, so the list loads once per created view.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                presenter.getWallowListData();
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_lock;
    }

    @Override
    protected void attachPresenter() {
        presenter = new LockFragmentPressenterImpl(getContext());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void getWallowListSuccess(LockData data) {
        items = data.getList();
        // Leaves the error state if an earlier load failed; visibility only changes when the
        // content was hidden.
        if (llContent.getVisibility() == View.GONE) {
            llContent.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        renderItems(items, findLockedIndex(items));
    }

    @Override
    public void getWallowListError(ApiException e) {
        if (e != null) {
            String errorMsg = ErrorCodeData.getErrorMsg(e.getErrorCode());
            if (!TextUtils.isEmpty(errorMsg)) {
                Toaster.show(errorMsg);
            }
        }
        // The empty layout with lock_error is shown on every failure, whether or not a toast
        // message was found.
        llContent.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.lock_error);
    }

    @Override
    public void sendLockOrderSuccess(LockData.ListBean itemBean, String message) {
        sending = false;
        // Ignores the result if no list is loaded or the current list holds no equal entry, for
        // example after a reload replaced it.
        if (items == null || !items.contains(itemBean)) {
            return;
        }
        int itemIndex = items.indexOf(itemBean);
        // Marks the entry locked locally instead of reloading; findLockedIndex then picks it, so
        // every other cell is drawn shaded.
        items.get(itemIndex).setLock_status(1);
        renderItems(items, findLockedIndex(items));
        if(listener !=null){
            listener.addTtsContent(itemBean.getContent());
        }
    }

    @Override
    public void sendLockOrderError(ApiException e) {
        sending = false;
        String message = null;
        if (e != null) {
            // Error code -700 gets its own string; other codes use the ErrorCodeData lookup, and a
            // null or empty result falls back to send_fail.
            if(e.getErrorCode() == -700){
                message = getString(R.string.plus_videocalling);
            }else{
                message = ErrorCodeData.getErrorMsg(e.getErrorCode());
            }
        }
        Toaster.show(TextUtils.isEmpty(message) ? getString(R.string.send_fail) : message);
        // For MASTER_IS_LOCK, the list is reloaded so that the grid matches the server's current
        // lock state.
        if (e != null && e.getErrorCode() == ErrorCodeData.MASTER_IS_LOCK) { // 刷新列表
            presenter.getWallowListData();
        }
    }

    @Override
    public void sendUnLockOrderSuccess(LockData.ListBean itemBean) {
        sending = false;
        if (items == null || !items.contains(itemBean)) {
            return;
        }
        int itemIndex = items.indexOf(itemBean);
        // With no entry left at status 1, findLockedIndex returns -1 and every cell is redrawn
        // without shading.
        items.get(itemIndex).setLock_status(0);
        renderItems(items, findLockedIndex(items));
    }

    @Override
    public void sendUnLockOrderError(ApiException e) {
        sending = false;
        String message = null;
        if (e != null) {
            message = ErrorCodeData.getErrorMsg(e.getErrorCode());
        }
        Toaster.show(TextUtils.isEmpty(message) ? getString(R.string.send_fail) : message);
    }

    /**
     * 渲染列表
     *
     * @param items
     * @param lockedIndex 已经锁定的item在列表中的位置
     */
    private void renderItems(List<LockData.ListBean> items, int lockedIndex) {
        if (items == null || items.size() == 0) {
            return;
        }
        int itemCount = items.size();
        // Rounds up to full rows: 7 items give 7 / 3 = 2 plus 1 for the remainder, so 3 rows.
        int childCount = itemCount / 3 + (itemCount % 3 == 0 ? 0 : 1);
        for (int i = 0; i < childCount; i++) {
            // Reuses rows from earlier renders; a row is created only when the container has no
            // child at that position.
            LinearLayout contentChild = (LinearLayout) llContent.getChildAt(i);
            if (contentChild == null) {
                contentChild = new LinearLayout(getContext());
                contentChild.setWeightSum(1);
                contentChild.setOrientation(LinearLayout.HORIZONTAL);
                contentChild.setGravity(Gravity.CENTER_VERTICAL);
                // Two rows fill the view less 20dp. Example: 1000px measured and 20dp = 60px at
                // density 3 gives (1000 - 60) / 2 = 470px. An unmeasured view gives 0 or less, so
                // wrap_content is used.
                int height = (getView().getMeasuredHeight() - DensityUtil.dip2px(getContext(), 20)) / 2;
                contentChild.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                llContent.addView(contentChild);
            }
            for (int j = 0; j < 3; j++) {
                final int itemIndex = i * 3 + j;
                // Returns from the whole method, not just this row; with 7 items, row 2 stops at j
                // = 1 because the index is 7.
                if (itemIndex >= itemCount) {
                    return;
                }
                final LockData.ListBean bean = items.get(itemIndex);
                LinearLayout nearItem = (LinearLayout) contentChild.getChildAt(j);
                if (nearItem == null) {
                    nearItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_near_lock, null);
                    nearItem.setLayoutParams(new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 0.33
                    ));
                    // One shared listener reads the entry from the view's tag, so a reused cell
                    // only needs its tag updated below.
                    nearItem.setOnClickListener(itemClickListener);
                    contentChild.addView(nearItem);
                }
                nearItem.setTag(bean);

                CircleImageView icon = (CircleImageView) nearItem.findViewById(R.id.iv_icon);
                TextView modeText = (TextView) nearItem.findViewById(R.id.tv_model);
                TextView timeText = (TextView) nearItem.findViewById(R.id.tv_time);

                // The locked cell shows the key drawable; every other cell loads its icon URL,
                // with ic_lock_circular_ash as the placeholder.
                if (lockedIndex >= 0 && lockedIndex == itemIndex) {
                    icon.setImageResource(R.drawable.ic_lock_key);
                } else {
                    ImageLoadUtil.loadBitmapForUrlDiskSource(bean.getIcon(), R.drawable.ic_lock_circular_ash, icon);
                }
                // Known mode labels are replaced by display text; any other label sets nothing
                // here, so a reused cell keeps its previous text.
                if (bean.getMode().equals("休息")){
                    modeText.setText("휴식");
                } else if(bean.getMode().equals("吃饭")){
                    modeText.setText("식사");
                } else if(bean.getMode().equals("睡觉")){
                    modeText.setText("수면");
                } else if(bean.getMode().equals("刷牙")){
                    modeText.setText("양치질");
                } else if(bean.getMode().equals("出门")){
                    modeText.setText("외출");
                } else if(bean.getMode().equals("喝水")){
                    modeText.setText("음료");
                }
                Log.d("LockFragment",bean.getMode());
                modeText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B7BDC1));
                timeText.setText(getString(R.string.lock_time, bean.getLock_time()));
                timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_B7BDC1));
                timeText.setVisibility(View.VISIBLE);

                // There are three cases. When nothing is locked, no cell is shaded. The locked
                // cell stays unshaded, reads un_lock in black and hides its time. Every other cell
                // is shaded with color_70_white.
                if (lockedIndex < 0) {
                    icon.setShadeColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                } else if (lockedIndex == itemIndex) {
                    icon.setShadeColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                    modeText.setText(R.string.un_lock);
                    modeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    timeText.setVisibility(View.INVISIBLE);
                } else {
                    icon.setShadeColor(ContextCompat.getColor(getContext(), R.color.color_70_white));
                }
            }
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sending) {
                return;
            }
            LockData.ListBean bean = (LockData.ListBean) v.getTag();
            // While an entry is locked, only that entry responds to taps, so it can be unlocked
            // but no other entry can be locked.
            if (lockedBean != null && lockedBean.getId() != bean.getId()) {
                return;
            }
            Toaster.show(R.string.sending_tts);
            if (bean != null) {
                // Status 1 is the locked state that findLockedIndex looks for, so tapping a locked
                // entry sends the unlock order.
                if (bean.getLock_status() == 1) {
                    presenter.sendUnLockOrder(bean);
                } else {
                    presenter.sendLockOrder(bean);
                }
            }
            sending = true;
        }
    };





    /**
     * 查找已经锁定的item
     *
     * @param items
     * @return
     */
    private int findLockedIndex(List<LockData.ListBean> items) {
        // -1 means no entry is locked. The loop checks every item, so the last one with status 1
        // wins, though indexOf returns the first equal entry.
        int lockedIndex = -1;
        if (items == null) {
            return lockedIndex;
        }
        // Cleared before the scan, so an unlock leaves lockedBean null; a null list returns
        // earlier and keeps the old value.
        lockedBean = null;
        for (LockData.ListBean bean : items) {
            if (bean.getLock_status() == 1) {
                lockedIndex = items.indexOf(bean);
                lockedBean = bean;
            }
        }
        return lockedIndex;
    }

}
