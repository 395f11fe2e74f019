/*
 * Presenter contract for the emotion screen: one call supplies the selectable emotions, the other
 * sends a chosen emotion by its integer type.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.EmotionData;
import com.minonix.wonderfull.puddingplus.video.ui.view.EmotionFragmentView;

import java.util.List;

public interface EmotionFragmentPresenter extends Presenter<EmotionFragmentView> {
    List<EmotionData> initEmotions();

    void sendExpression(int  type);
}
