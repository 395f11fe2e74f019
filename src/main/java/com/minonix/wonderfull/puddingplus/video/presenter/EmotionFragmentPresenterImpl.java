/*
 * Backs the emotion screen with two separate jobs: building a fixed, locally defined list of
 * emotions, and sending one emotion to the current master as a remote command. sendExpression goes
 * through a MasterInfoModel created in the constructor. Its two callbacks report back to the
 * attached view only while getActivityView() is non-null. initEmotions makes no network call and
 * touches no shared state.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.EmotionData;
import com.minonix.wonderfull.puddingplus.bean.MasterExpression;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.EmotionFragmentView;

import java.util.ArrayList;
import java.util.List;

public class EmotionFragmentPresenterImpl extends BasePresenter<EmotionFragmentView>
	implements EmotionFragmentPresenter {

	/**
	 * Owned by this presenter alone. It is created once in the constructor from the supplied
	 * context and used for every command this class sends.
	 */
	private MasterInfoModel masterInfoModel;

	public EmotionFragmentPresenterImpl(Context context) {
		masterInfoModel = new MasterInfoModelImpl(context);
	}

	@Override
	public void sendExpression(int type) {
		// Builds the command body from the current master's id, taken from AccountUtil, and the
		// caller's type. The type is passed through unchanged with no range check, so a value
		// outside the list from initEmotions is sent as is.
		MasterExpression masterExpression = new MasterExpression();
		masterExpression.setMainctl(AccountUtil.getCurrentMasterId());
		masterExpression.setType(type);
		// The command path selects the remote action. Success and failure arrive asynchronously
		// through the two listeners, so this method returns before either view method is called.
		masterInfoModel.sendMasterCmd(masterExpression, "LedControl/showExpression", new CommonResponseCallback.Listener<Object>() {
			@Override
			public void onResponse(BaseResponse<Object> response) {
				// The view is checked again inside the callback because it may have been detached
				// while the request was in flight. Any exception the view throws is printed and
				// swallowed, so it does not escape into the network callback.
				try {
					if (getActivityView() != null) {
						// The response body is not used. The view is told only that the command
						// succeeded, with null as its argument.
						getActivityView().sendMasterCmdSuccess(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new CommonResponseCallback.ErrorListener() {
			@Override
			public void onErrorResponse(Throwable error) {
				if (getActivityView() != null) {
					// ApiUtil turns the raw Throwable into an ApiException, so the view always
					// receives that one type, whatever failed.
					ApiException apiException = ApiUtil.getApiException(error);
					getActivityView().sendMasterCmdError(apiException);
				}
			}
		});
	}

	@Override
	public List<EmotionData> initEmotions() {
		// A new list is built on every call, so callers may change it without affecting later
		// calls.
		List<EmotionData> emotionsDataList  = new ArrayList<>();
		// Labels are read through the static application instance, so this method does not depend
		// on the context passed to the constructor.
		String stringName = PuddingPlusApplication.mApp.getString(R.string.emoji_amazed);
		// Each entry pairs a localized label, an integer code and a drawable. Position in the list
		// comes from insertion order, not from the code: the first entry has code 7 and the last
		// has code 5.
		EmotionData emotionData = new EmotionData(stringName, 7, R.drawable.emoji_amazed);
		emotionsDataList.add(emotionData);

		String stringName5 = PuddingPlusApplication.mApp.getString(R.string.emoji_love);
		EmotionData emotionData5 = new EmotionData(stringName5, 13, R.drawable.emoji_love);
		emotionsDataList.add(emotionData5);

		String stringName6 = PuddingPlusApplication.mApp.getString(R.string.emoji_query);
		EmotionData emotionData6 = new EmotionData(stringName6, 14, R.drawable.emoji_query);
		emotionsDataList.add(emotionData6);

		String stringName7 = PuddingPlusApplication.mApp.getString(R.string.emoji_cry);
		EmotionData emotionData7 = new EmotionData(stringName7, 10, R.drawable.emoji_cry);
		emotionsDataList.add(emotionData7);

		String stringName8 = PuddingPlusApplication.mApp.getString(R.string.emoji_wink);
		EmotionData emotionData8 = new EmotionData(stringName8, 6, R.drawable.emoji_wink);
		emotionsDataList.add(emotionData8);

		String stringName9 = PuddingPlusApplication.mApp.getString(R.string.emoji_yun);
		EmotionData emotionData9 = new EmotionData(stringName9, 15, R.drawable.emoji_yun);
		emotionsDataList.add(emotionData9);

		String stringName11 = PuddingPlusApplication.mApp.getString(R.string.emoji_meng);
		EmotionData emotionData11 = new EmotionData(stringName11, 2, R.drawable.emoji_meng);
		emotionsDataList.add(emotionData11);

		String stringName12 = PuddingPlusApplication.mApp.getString(R.string.emoji_angry);
		EmotionData emotionData12 = new EmotionData(stringName12, 3, R.drawable.emoji_angry);
		emotionsDataList.add(emotionData12);

		String stringName13 = PuddingPlusApplication.mApp.getString(R.string.emoji_fear);
		EmotionData emotionData13 = new EmotionData(stringName13, 9, R.drawable.emoji_fear);
		emotionsDataList.add(emotionData13);

		String stringName1 = PuddingPlusApplication.mApp.getString(R.string.emoji_happy);
		EmotionData emotionData1 = new EmotionData(stringName1, 8, R.drawable.emoji_happy);
		emotionsDataList.add(emotionData1);

		String stringName2 = PuddingPlusApplication.mApp.getString(R.string.emoji_sleep);
		EmotionData emotionData2 = new EmotionData(stringName2, 12, R.drawable.emoji_sleep);
		emotionsDataList.add(emotionData2);

		String stringName3 = PuddingPlusApplication.mApp.getString(R.string.emoji_sweat);
		EmotionData emotionData3 = new EmotionData(stringName3, 5, R.drawable.emoji_sweat);
		emotionsDataList.add(emotionData3);

		// Twelve entries, each code used once, in this order: 7, 13, 14, 10, 6, 15, 2, 3, 9, 8,
		// 12, 5.
		return emotionsDataList;
	}

}
