package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.bean.HabitData;
import com.minonix.wonderfull.puddingplus.bean.HabitListData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.SendTTSTextData;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodo;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodoData;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendTTSReq;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.video.model.VideoModel;
import com.minonix.wonderfull.puddingplus.video.model.VideoModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;
import com.minonix.wonderfull.puddingplus.video.ui.view.HabitFragmentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HabitFragmentPresenterImpl extends BasePresenter<HabitFragmentView>
	implements HabitFragmentPresenter {

	/**
	 * Holds both the local habit storage and the remote habit-list request, and is created once in
	 * the constructor.
	 */
	private VideoModel videoModel;
	private MasterInfoModel masterInfoModel;

	public HabitFragmentPresenterImpl(Context context) {
		videoModel = new VideoModelImpl(context);
		masterInfoModel = new MasterInfoModelImpl(context);
	}

	@Override
	public void initDatabase() {
		videoModel.initHabitDatabase();
	}

	@Override
	public void deleteAllFromDb() {
		videoModel.deleteHabitAllFromDb();
	}

	@Override
	public List<HabitData> queryFromDb(int offset, int num) {
		// offset and num are forwarded unchanged, so any paging or bounds behaviour is the
		// model's.
		return videoModel.queryHabitFromDb(offset,num);
	}

	@Override
	public void insertData(List<HabitData> habitDataList) {
		videoModel.insertHabitData(habitDataList);
	}

	@Override
	public void deleteHabit(HabitData habitData) {
		videoModel.deleteHabitData(habitData);
	}

	@Override
	public void updateDatabase(HabitData habitData) {
		videoModel.updateHabitData(habitData);
	}

	@Override
	public void sendTTSText(String str) {
		SendTTSTextData sendTTSTextData = new SendTTSTextData();
		// The plain path addresses the current master by id and sends the text with no emotion
		// item.
		sendTTSTextData.setMainctl(AccountUtil.getCurrentMasterId());
		sendTTSTextData.setText(str);
		masterInfoModel.sendMasterCmd(sendTTSTextData, "VoiceServer/textToSpeech", new CommonResponseCallback.Listener<Object>() {
			@Override
			public void onResponse(BaseResponse<Object> response) {
				try {
					if (getActivityView() != null) {
						// The view learns only that the command succeeded, with a null argument.
						// Exceptions from the view are printed and swallowed.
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
					ApiException apiException = ApiUtil.getApiException(error);
					getActivityView().sendMasterCmdError(apiException);
				}
			}
		});
	}

	@Override
	public void loadHabitList(){
		// The request body is freshly constructed, with no fields set here.
		JuanReqData juanReqData = new JuanReqData();
		videoModel.loadHabitList(juanReqData, new CommonResponseCallback.Listener<HabitListData>() {
			@Override
			public void onResponse(BaseResponse<HabitListData> response) {
				try {
					// A null response or an empty body is ignored silently, so in that case the
					// view gets neither success nor error.
					if (getActivityView() != null && null != response && null != response.getData()) {
						getActivityView().loadHabitListSuccess(response.getData());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new CommonResponseCallback.ErrorListener() {
			@Override
			public void onErrorResponse(Throwable error) {
				if (getActivityView() != null) {
					ApiException apiException = ApiUtil.getApiException(error);
					getActivityView().loadHabitListError(apiException);
				}
			}
		});
	}

	@Override
	public void judgePlusOrS(final boolean onlyEnter, final String text) {
		final MasterDetail currentMaster = AccountUtil.getCurrentMaster();
		// With no current master, nothing is sent and the view is not told.
		if (null != currentMaster) {
			if (currentMaster.isPuddingPLUS()) {
				// Same 20000 ms window as the expression presenter. With the last success at
				// 100000 and now at 125000, the gap is 25000 and the scene path runs. At 115000
				// the gap is 15000 and the text is sent directly.
				if (System.currentTimeMillis() - PuddingHandleView.TTS_PLUS_SEND_TIME > 20000) {
					if (onlyEnter) {
						enterTtsScene(text);
					} else {
						getMasterScene(text);
					}
					return;
				}
				plusSendTTS(text);
			} else {
				// onlyEnter matters only for PLUS masters; a non-PLUS master always takes this
				// single command path.
				sendTTSText(text);
			}
		}
	}

	@Override
	public void getMasterScene(final String text) {
		if (null != getActivityView()) {
			JuanReqData mainctl = new JuanReqData();
			masterInfoModel.getMasterScene(mainctl, new CommonResponseCallback.Listener<MasterSceneData>() {
				@Override
				public void onResponse(BaseResponse<MasterSceneData> response) {
					if (null != getActivityView()) {
						// A missing body or an empty key is reported as an error with a null
						// exception. Otherwise the text is passed to the view along with the scene
						// and is not sent from here.
						if (null==response.getData()|| TextUtils.isEmpty(response.getData().getKey())){
							getActivityView().plusSceneOrTTSError(null);
						}
						else {
							getActivityView().getMasterSceneSuccess(response.getData(), text);
						}
					}
				}
			}, new CommonResponseCallback.ErrorListener() {
				@Override
				public void onErrorResponse(Throwable error) {
					if (null != getActivityView()) {
						ApiException apiException = ApiUtil.getApiException(error);
						getActivityView().plusSceneOrTTSError(apiException);
					}
				}
			});
		}
	}

	@Override
	public void enterTtsScene(final String text) {
		if (null != getActivityView()) {
			PlusSendTTSReq plusSendTTSReq = new PlusSendTTSReq();
			plusSendTTSReq.setTodo(new ExpressionTodo("EnterActor", null));
			masterInfoModel.plusSendTTS(plusSendTTSReq, new CommonResponseCallback.Listener<String>() {
				@Override
				public void onResponse(BaseResponse<String> response) {
					// The text goes out 1000 ms later on the timer's own thread. The timer is
					// cancelled after its one run so that thread ends.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							plusSendTTS(text);
							timer.cancel();
						}
					}, 1000);
				}
			}, new CommonResponseCallback.ErrorListener() {
				@Override
				public void onErrorResponse(Throwable error) {
					if (null != getActivityView()) {
						ApiException apiException = ApiUtil.getApiException(error);
						getActivityView().plusSceneOrTTSError(apiException);
					}
				}
			});
		}
	}

	@Override
	public void plusSendTTS(final String text) {
		if (null != getActivityView()) {
			PlusSendTTSReq plusSendTTSReq = new PlusSendTTSReq();

			ArrayList<ExpressionTodoData> expressionTodoDataArrayList = new ArrayList<>();
			// Items here use a four-argument constructor whose last argument repeats the item
			// type, and the emotion is fixed to face_smile.
			ExpressionTodoData expressionTodoDataEmotion = new ExpressionTodoData("emotion", 0, "face_smile", "emotion");
			expressionTodoDataArrayList.add(expressionTodoDataEmotion);
			ExpressionTodoData expressionTodoDataTTS = new ExpressionTodoData("tts", 0, text, "tts");
			expressionTodoDataArrayList.add(expressionTodoDataTTS);

			ExpressionTodo expressionTodo = new ExpressionTodo("PlayAction", expressionTodoDataArrayList);
			plusSendTTSReq.setTodo(expressionTodo);

			masterInfoModel.plusSendTTS(plusSendTTSReq, new CommonResponseCallback.Listener<String>() {
				@Override
				public void onResponse(BaseResponse<String> response) {
					// The time is recorded before the view check, so any success restarts the 20
					// second window for both presenters.
					PuddingHandleView.TTS_PLUS_SEND_TIME = System.currentTimeMillis();
					if (null != getActivityView()) {
						// Success is reported through plusSendTTSSuccess, a different view method
						// from the plain path's sendMasterCmdSuccess.
						getActivityView().plusSendTTSSuccess(response.getData());
					}
				}
			}, new CommonResponseCallback.ErrorListener() {
				@Override
				public void onErrorResponse(Throwable error) {
					if (null != getActivityView()) {
						ApiException apiException = ApiUtil.getApiException(error);
						getActivityView().plusSceneOrTTSError(apiException);
					}
				}
			});
		}
	}

}
