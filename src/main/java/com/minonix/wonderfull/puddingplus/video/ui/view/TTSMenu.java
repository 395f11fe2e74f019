/*
 * Custom FrameLayout that inflates a row of five text buttons (cancel, edit, delete, send and
 * back), with dividers paired to cancel, edit and delete. Styled attributes decide at construction
 * which buttons start hidden; each defaults to shown. Setters later change visibility, text,
 * colours and click listeners. When exactly two buttons are visible, adjustButtonWeights gives
 * each a weight of 1 so they share the row; other counts leave the weights as the layout set them.
 */
package com.minonix.wonderfull.puddingplus.video.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;

/**
 *   @desc    对话记录自定义视图,处理对话条目的处理逻辑跳转
 */
public class TTSMenu extends FrameLayout
{
    /**
     * Menu of up to five buttons with dividers. Every constructor reads the flags and builds the
     * views.
     */
    private View rootView;
    
    private LinearLayout menuContainer;
    
    private TextView btnCancel;
    /**
     * 编辑按钮
     */
    private TextView btnEdit;
    /** 
     *  删除按钮
     */
    private TextView btnDelete;
    /**
     * 发送按钮
     */
    private TextView btnSend;
    /**
     *  返回按钮
     */
    private TextView btnBack;
    /**
     *  分割线
     */
    private View dividerCancel;
    private View dividerEdit;
    private View dividerDelete;
    
    /**
     * 是否显示取消按钮
     */
    private boolean showCancel;
    
    /**
     * 是否显示编辑按钮
     */
    private boolean showEdit;
    /**
     *  是否显示删除按钮
     */
    private boolean showDelete;
    /**
     * 是否显示发送按钮
     */
    private boolean showSend;
    /**
     *  是否显示返回按钮
     */
    private boolean showBack;
    
    /**
     * 根据可见按钮数量动态调整权重
     */
    private void adjustButtonWeights() {
        // 计算当前可见的按钮数量
        int visibleCount = 0;
        // Counts only visible TextView children of menu_container. For example, with edit, delete
        // and back hidden and cancel and send shown, the count is 2 and the weight step runs.
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            View child = menuContainer.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        
        // 如果只有两个按钮，设置它们的权重为1
        if (visibleCount == 2) {
            for (int i = 0; i < menuContainer.getChildCount(); i++) {
                View child = menuContainer.getChildAt(i);
                if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // Buttons without LinearLayout params are skipped rather than given new ones.
                    if (params != null) {
                        // No branch resets this weight, so after the count changes again these
                        // buttons keep weight 1.
                        params.weight = 1;
                    }
                }
            }
        }
    }
    
    /**
     * Reads the flags with the given default style attribute and builds the child views.
     */
    public TTSMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indexes 0 to 4 map to cancel, edit, delete, send and back in that order, so the TTSMenu
        // styleable must list its attributes in that order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TTSMenu, defStyleAttr, 0);
        
        // 获取自定义属性的值，设置默认值为true（显示）
        showCancel = typedArray.getBoolean(0, true);
        showEdit = typedArray.getBoolean(1, true);
        showDelete = typedArray.getBoolean(2, true);
        showSend = typedArray.getBoolean(3, true);
        showBack = typedArray.getBoolean(4, true);
        
        // 回收资源
        typedArray.recycle();
        
        // Must come after the flags are read, because it hides buttons according to them.
        initViews();
    }
    
    public TTSMenu(Context context, AttributeSet attrs) {
        // Zero means no default style attribute, so only XML attributes and the true defaults
        // apply.
        this(context, attrs, 0);
    }
    
    /**
     * Builds the views with every button shown, as no attributes are given.
     */
    public TTSMenu(Context context) {
        this(context, null);
    }
    
    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.item_handle_list, null);
        // The inflated layout is added as this FrameLayout's child; every button and divider
        // lookup below searches it.
        addView(rootView);
        
        menuContainer = (LinearLayout) rootView.findViewById(R.id.menu_container);
        
        btnCancel = (TextView) rootView.findViewById(R.id.btn_cancel);
        btnEdit = (TextView) rootView.findViewById(R.id.btn_edit);
        btnDelete = (TextView) rootView.findViewById(R.id.btn_del);
        btnSend = (TextView) rootView.findViewById(R.id.btn_send);
        btnBack = (TextView) rootView.findViewById(R.id.btn_back);
        
        dividerCancel = rootView.findViewById(R.id.individer_cancel);
        dividerEdit = rootView.findViewById(R.id.individer_edit);
        dividerDelete = rootView.findViewById(R.id.individer_del);
        
        // 根据标志位设置按钮和分割线的显示/隐藏
        if (!showCancel) hideCancel();
        // Edit and delete hide their dividers with them, while send and back have no divider to
        // hide.
        if (!showEdit) {
            btnEdit.setVisibility(View.GONE);
            dividerEdit.setVisibility(View.GONE);
        }
        if (!showDelete) {
            btnDelete.setVisibility(View.GONE);
            dividerDelete.setVisibility(View.GONE);
        }
        if (!showSend) {
            btnSend.setVisibility(View.GONE);
        }
        if (!showBack) {
            btnBack.setVisibility(View.GONE);
        }
        
        // 根据可见按钮数量动态调整权重
        adjustButtonWeights();
    }
    
    private void hideCancel(){
        btnCancel.setVisibility(GONE);
        dividerCancel.setVisibility(GONE);
    }

    /**
     * Unlike the edit and delete setters, this one and setBackVisibility re-run
     * adjustButtonWeights after the change.
     */
    public void setSendVisibility(int visibility){
        btnSend.setVisibility(visibility);
        // 重新调整按钮权重
        adjustButtonWeights();
    }

    public void setBackVisibility(int visibility){
        btnBack.setVisibility(visibility);
        // 重新调整按钮权重
        adjustButtonWeights();
    }

    /**
     * Toggles edit and its divider together but does not recompute the row weights.
     */
    public void setBtnEditVisibility(boolean result){
        if(result){
            btnEdit.setVisibility(VISIBLE);
            dividerEdit.setVisibility(VISIBLE);
        }else{
            btnEdit.setVisibility(GONE);
            dividerEdit.setVisibility(GONE);
        }
    }

    /**
     * The canEdit flag controls the delete button and its divider.
     */
    public void setBtnDeleteVisibility(boolean canEdit){
        if(canEdit){
            btnDelete.setVisibility(VISIBLE);
            dividerDelete.setVisibility(VISIBLE);
        }else{
            btnDelete.setVisibility(GONE);
            dividerDelete.setVisibility(GONE);
        }
    }
    
    public void setCancelText(String text){
        // Empty or null text hides cancel and its divider but is still set; non-empty text does
        // not make cancel visible again.
        if(TextUtils.isEmpty(text)){
            hideCancel();
        }
        btnCancel.setText(text);
    }

    /**
     * The resource overload skips the empty check, so visibility stays as it was.
     */
    public void setCancelText(int resId){
        btnCancel.setText(resId);
    }

    public void setBtnSendText(String text){
        // Empty or null text hides the cancel button and its divider, not send; send receives the
        // text either way.
        if(TextUtils.isEmpty(text)){
            hideCancel();
        }
        btnSend.setText(text);
    }

    public void setBtnSendText(int resId){
        btnSend.setText(resId);
    }

    /**
     * Takes a colour value, not a resource id, and replaces any existing background drawable with
     * that plain colour.
     */
    public void setBtnSendBackground(int color){
        btnSend.setBackgroundColor(color);
    }

    public void setBtnSendTextColor(int color){
        btnSend.setTextColor(color);
    }

    /**
     * Each click setter replaces the earlier listener on its button; hidden buttons keep their
     * listener.
     */
    public void setBtnCancelClick(OnClickListener listener){
        btnCancel.setOnClickListener(listener);
    }
    
    public void setBtnEditClick(OnClickListener listener){
        btnEdit.setOnClickListener(listener);
    }
    
    public void setBtnDeleteClick(OnClickListener listener){
        btnDelete.setOnClickListener(listener);
    }

    public void setBtnsendClick(OnClickListener listener){
        btnSend.setOnClickListener(listener);
    }

    public void setBackClick(OnClickListener listener){
        btnBack.setOnClickListener(listener);
    }

}
