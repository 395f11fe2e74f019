/*
 * Package-private single-method callback for reporting the end of an animation.
 */
package com.minonix.wonderfull.puddingplus.common.view;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
