package com.minonix.wonderfull.puddingplus.video.ui.view;

import com.minonix.appcommon.base.BaseView;

/**
 * @desc	TTS历史页的显示
 */
public interface TTSHistoryFragmentView extends BaseView{

}
