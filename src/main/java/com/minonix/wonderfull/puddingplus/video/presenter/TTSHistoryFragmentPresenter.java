package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.video.ui.view.TTSHistoryFragmentView;

import java.util.List;

/**
 * Contract for a presenter over saved text-to-speech history: set up storage, delete one entry,
 * and read entries back.
 */
public interface TTSHistoryFragmentPresenter extends Presenter<TTSHistoryFragmentView> {
    void initDatabase();
    void delete(TTSContent content);
    List<TTSContent> query();
}
