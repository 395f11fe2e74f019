/*
 * Presenter contract for the habit screen. It covers local storage of habit entries, loading the
 * habit list remotely, and speaking text either by a plain text-to-speech command or through the
 * PLUS scene path that judgePlusOrS chooses.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.HabitData;
import com.minonix.wonderfull.puddingplus.video.ui.view.HabitFragmentView;

import java.util.List;

public interface HabitFragmentPresenter extends Presenter<HabitFragmentView> {
	/**
	 * 初始化数据库
	 */
	void initDatabase();

	void deleteAllFromDb();

	List<HabitData> queryFromDb(int offset, int num);

	void insertData(List<HabitData> habitDataList);

	void deleteHabit(HabitData habitData);

	void updateDatabase(HabitData habitData);

	void sendTTSText(String str);

	void loadHabitList();

	void judgePlusOrS(boolean onlyEnter, String text);

	void getMasterScene(String text);

	void enterTtsScene(String text);

	void plusSendTTS(String text);
}
