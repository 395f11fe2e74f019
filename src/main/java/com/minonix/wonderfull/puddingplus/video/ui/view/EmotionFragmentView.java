/*
 * Adds nothing beyond the command-send callbacks of BaseVideoFragmentView.
 */
package com.minonix.wonderfull.puddingplus.video.ui.view;

public interface EmotionFragmentView extends BaseVideoFragmentView{

}
