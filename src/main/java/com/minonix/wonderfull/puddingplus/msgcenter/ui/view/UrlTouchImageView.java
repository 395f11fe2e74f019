/*
 * Wraps a zoomable TouchImageView that fills this RelativeLayout, shows a bundled placeholder
 * picture from construction on, and swaps in a remote image when setUrl is called; the inner view
 * is exposed through getImageView for callers that need it directly.
 */
package com.minonix.wonderfull.puddingplus.msgcenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minonix.appcommon.util.ImageLoadUtil;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.view.TouchImageView;

/**
 * Description：加载图片View
 */
public class UrlTouchImageView extends RelativeLayout {

    protected Context mContext;

    protected TouchImageView mImageView;

    public UrlTouchImageView(Context context) {
        super(context);

        this.mContext = context;
        init();
    }

    public UrlTouchImageView(Context context, AttributeSet attrs) {

        super(context, attrs);

        mContext = context;
        init();
    }

    public TouchImageView getImageView() {

        return mImageView;
    }

    /**
     * Both constructors store mContext before calling this, because the inner view is built from
     * it; the CENTER scale type keeps the placeholder at its own size until a caller picks another
     * through setScaleType.
     */
    protected void init() {
        mImageView = new TouchImageView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        addView(mImageView);
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
        mImageView.setImageResource(R.drawable.img_message_pic);
    }

    /**
     * The same drawable as in init is handed to ImageLoadUtil as its placeholder argument.
     */
    public void setUrl(String url) {
        ImageLoadUtil.showImageForUrl(url, mImageView, R.drawable.img_message_pic);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }
}
