/*
 * Horizontal drag control: the user drags the indicator image sideways over the background, and
 * its offset becomes an angle that is sent to an OnCloudChangedListener. Widths stored in
 * onMeasure feed both the drag bounds and calculateScale. Each accepted move reports
 * onCloudChanged. Holding the angle at 41 or more either way for a second lets a handler message
 * report continuous turning. Release recentres the indicator and reports onCloudFixed.
 * convertPhoneAngle2PuddingAngel separately rescales a phone-side angle to the machine's scale.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.common.R;

/**
 * 横屏控件
 */
public class LandCloudController extends FrameLayout {
    /**
     * 手机角度基准值
     */
    public static final int PHONE_ANGLE_BASE = 360;
    /**
     * 机器角度基准值
     */
    public static final int PUDDING_ANGLE_BASE = 64;
    /**
     * 云台默认移动角度
     */
    public static final int DEFAULT_PHONE_ANGLE = 15;
    /**
     * 机器最小角度
     */
    public static final int DEFAULT_PUDDING_ANGLE = 2;

    private View cloudView;
    private ImageView indicatorView;
    private ImageView bgView;
    /**
     * Touch-down x in the indicator's own coordinates; each move measures its offset from this.
     */
    private float downX;
    /**
     * Running horizontal translation of the indicator; zero means centred, and it returns to zero
     * on release or cancel.
     */
    private float distance;

    /**
     * 指示器宽度
     */
    private int indicatorWidth;
    /**
     * 外层背景宽度
     */
    private int bgWidth;
    /**
     * 将水平位移换算为角度
     */
    private int angle;

    private CloudController.OnCloudChangedListener cloudChangedListener;
    /**
     * 持续转向
     */
    private boolean alwaysTurn;

    public LandCloudController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LandCloudController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LandCloudController(Context context) {
        super(context);
        initView();
    }

    /**
     * A null listener is ignored, so a listener already set cannot be cleared this way.
     */
    public void setCloudChangedListener(CloudController.OnCloudChangedListener cloudChangedListener) {
        if (cloudChangedListener != null) {
            this.cloudChangedListener = cloudChangedListener;
        }
    }

    private void initView() {
        cloudView = View.inflate(getContext(), R.layout.view_land_cloudcontroller, null);
        indicatorView = (ImageView) cloudView.findViewById(R.id.remotecontrol_btn);
        bgView = (ImageView) cloudView.findViewById(R.id.remotecontrol_bg);
        addView(cloudView);
        indicatorView.setOnTouchListener(touchListener);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children's measured widths, known once super has measured them (their laid-out
        // widths would still be 0 until the first layout).
        indicatorWidth = indicatorView.getMeasuredWidth();
        bgWidth = bgView.getMeasuredWidth();
        MLog.logi("LandCloudController", "mIndicatorViewWidth:" + indicatorWidth + "  mBgViewWidth:" + bgWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Maps a pixel offset to 90 × (|offset| + half the indicator width) / background width, which
     * is never negative. For a 400 px background and an 80 px indicator, an offset of -100 gives
     * 90 × 140 / 400 = 31.5, which the caller truncates to 31. Before the background is measured
     * it returns 1.
     */
    private float calculateScale(float scalePixel) {
        float scale = 1.0f;
        if (bgWidth > 0) {
            scalePixel = Math.abs(scalePixel);
            int hpi = indicatorView.getWidth() / 2;
            float scaleFenMu = scalePixel + hpi;
            float scaleFenZi = 90 * (scaleFenMu);
            scale = scaleFenZi / bgWidth;
        }
        MLog.logi("LandCloudController", "scalePixel:" + scale);
        return scale;
    }

    /**
     * Message 1 runs one second after the angle first reached 41 either way, unless a smaller
     * angle or a release removed it first. It sets alwaysTurn so the release reports it, and
     * passes on the signed angle captured when the message was posted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    alwaysTurn = true;
                    if (null != cloudChangedListener) {
                        int turnAngle = (int) msg.obj;
                        // 发送持续转向消息
                        if (turnAngle > 0) {
                            // A positive (rightward) angle passes false as the first argument; a
                            // negative one passes true.
                            cloudChangedListener.onCloudAlwaysTurn(false, turnAngle);
                        } else {
                            cloudChangedListener.onCloudAlwaysTurn(true, turnAngle);
                        }
                        MLog.logi("LandCloudController", "onCloudAlwaysTurn angel: " + turnAngle);
                    }
                    break;
            }
        }
    };

    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    // A new gesture clears the last angle and the continuous-turn flag, so a tap
                    // with no accepted move reports angle 0 on release.
                    angle = 0;
                    alwaysTurn = false;
                    indicatorView.setImageResource(R.drawable.icon_remote_control);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    if (Math.abs(moveX - downX) + indicatorView.getWidth() / 2 > bgWidth / 2) {
                        //触摸溢出背景范围时不能滑动控件
                        break;
                    } else {
                        if (distance == 0) {
                            distance = moveX - downX;
                        } else {
                            distance = distance + (moveX - downX);
                        }
                        //整个距离大于背景范围的一半时
                        if (Math.abs(distance) + indicatorView.getWidth() / 2 > bgWidth / 2) {
                            //在此处是为了防止迅速滑倒边界外位移后还在移动
                            break;
                        } else {
                            indicatorView.setTranslationX(distance);
                            //转换后90为右侧 -90为左侧
                            angle = (int) calculateScale(distance);
                            // calculateScale is never negative, so only the upper bound needs
                            // clamping; the sign is restored below from the sign of distance.
                            angle = angle > END_ANGLE ? END_ANGLE : angle;
                            if (Math.abs(angle) == END_ANGLE) {
                                indicatorView.setImageResource(R.drawable.icon_remote_control);
                            } else {
                                indicatorView.setImageResource(R.drawable.icon_remote_control);
                            }

                            if (null != cloudChangedListener) {
                                if (distance < 0) {
                                    angle = -angle;
                                }
                                cloudChangedListener.onCloudChanged(distance, angle);
                                //持续转向
                                if (Math.abs(angle) >= 41) {
                                    // Only one continuous-turn message is pending at a time, so
                                    // the angle it carries is the one seen when 41 was first
                                    // reached. Dropping back under 41 removes it and clears the
                                    // flag.
                                    if (!handler.hasMessages(1)) {
                                        Message msg = handler.obtainMessage(1);
                                        msg.obj = angle;
                                        handler.sendMessageDelayed(msg, 1000);
                                    }
                                } else {
                                    alwaysTurn = false;
                                    handler.removeMessages(1);
                                }
                            }
                            MLog.logi("LandCloudController", "angel: " + angle + "  mDistance: " + distance);
                        }
                    }
                    break;
                // Release or cancel removes a pending continuous-turn message, recentres the
                // indicator, and reports the last signed angle together with whether continuous
                // turning had started.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    indicatorView.setImageResource(R.drawable.icon_remote_control);
                    distance = 0;
                    indicatorView.setTranslationX(0);
                    if (null != cloudChangedListener) {
                        cloudChangedListener.onCloudFixed(angle, alwaysTurn);
                    }
                    break;
            }
            return true;
        }
    };

    private static final int END_ANGLE = 90;

    /**
     * 转换角度
     *
     * @param phoneAngle 需要转换的手机角度
     * @return 机器角度
     */
    public int convertPhoneAngle2PuddingAngel(int phoneAngle) {
        // Integer scaling by 64/360: 90 gives 5760 / 360 = 16, 15 gives 2, and 5 gives 0, which
        // the check below turns into 2.
        int puddingAngel = (phoneAngle * PUDDING_ANGLE_BASE) / PHONE_ANGLE_BASE;
        //存在一个比较小误差如果phoneAngle存在实际移动但却为0的情况
        if (puddingAngel == 0) {
            if (phoneAngle > 0) {//符合预期
                // Java division truncates toward zero, so small negative inputs such as -5 also
                // give 0 and become -2 here; an input of 0 stays 0.
                puddingAngel = DEFAULT_PUDDING_ANGLE;
            } else if (phoneAngle < 0) {//符合预期
                puddingAngel = -DEFAULT_PUDDING_ANGLE;
            }
        }
        return puddingAngel;
    }
}
