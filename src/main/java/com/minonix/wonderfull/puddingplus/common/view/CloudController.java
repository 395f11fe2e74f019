/*
 * Adds no drawing or touch handling of its own: every constructor passes straight to
 * LandCloudController, so it behaves as that class does. Its own content is the
 * OnCloudChangedListener interface, whose three callbacks report movement, a continuous turn and
 * the release.
 */
package com.minonix.wonderfull.puddingplus.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Portrait pan control of the robot's head: the same drag control as LandCloudController (drag
 * the knob sideways to turn, hold near the end to keep turning, release to stop). It also declares
 * the listener both controls report to.
 */
public class CloudController extends LandCloudController {

    /**
     * Receives the drag of a cloud controller.
     */
    public interface OnCloudChangedListener {
        /**
         * The knob moved: distance in pixels from the centre, angle from -90 (left) to 90 (right).
         */
        void onCloudChanged(float distance, int angle);

        /**
         * The knob was held near an end for a second: keep turning left or right.
         */
        void onCloudAlwaysTurn(boolean leftTurn, int angle);

        /**
         * The knob was released at angle; needStop is true when a continuous turn was running.
         */
        void onCloudFixed(int angle, boolean needStop);
    }

    public CloudController(Context context) {
        super(context);
    }

    public CloudController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
