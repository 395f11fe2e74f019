/*
 * A chat panel view that shows the message history with the current device, takes typed text to
 * send, and hosts swappable fragments such as the chat list and expressions in a collapsible
 * container under the input. The constructor attaches a presenter, opens a local TTS database,
 * inflates the layout, then requests past messages from WConnector and turns each into adapter
 * rows, adding day headers whenever the date key in prevD changes. The send button goes straight
 * to performSetVoiceCheck, while the keyboard's send action goes through the presenter, and the
 * Callback methods implemented here take its results and errors back into the input and the list.
 * Global layout listeners estimate whether the soft keyboard is open and measure its height to
 * size the content container. setFragmentManager has to be called before any fragment switch,
 * since switchFragment uses fragmentManager without a null check.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.chat.model.TalkList;
import com.minonix.wonderfull.puddingplus.chat.ui.adapter.ChatRecyclerViewAdapter;
import com.minonix.wonderfull.puddingplus.chat.ui.adapter.RecyclerDecoration;
import com.minonix.wonderfull.puddingplus.chat.ui.dialog.NoChatDialog;
import com.minonix.wonderfull.puddingplus.chat.ui.fragment.ChatFragment;
import com.minonix.wonderfull.puddingplus.chat.util.WConnector;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.NearTTSActivity;
import com.minonix.wonderfull.puddingplus.service.PlayService;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;
import com.minonix.wonderfull.puddingplus.video.dao.DaoMaster;
import com.minonix.wonderfull.puddingplus.video.dao.DaoSession;
import com.minonix.wonderfull.puddingplus.video.dao.TTSContentDao;
import com.minonix.wonderfull.puddingplus.video.presenter.PuddingHandleViewPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.PuddingHandleViewPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.ExpressionFragment;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.TTSHistoryFragment;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.TTSVoiceBreakFragment;
import com.minonix.wonderfull.puddingplus.video.ui.view.VideoFragmentContainerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, as the presenter's Callback and as a VideoFragmentContainerView;
 * several of those contract methods are left empty below.
 */
public class DasomHandleView extends LinearLayout implements View.OnClickListener, Callback, VideoFragmentContainerView {

    private static String logTag = DasomHandleView.class.getSimpleName();
    private static String logName = "TestUser";

    /**
     * 200 dp turned into pixels once, when the class loads, through the application object, so
     * PuddingPlusApplication.mApp must be set before this class is first used. It is the smallest
     * keyboard or container height that gets accepted.
     */
    public static final int SOFTKEYWORDDAYU  = Util.dip2px(PuddingPlusApplication.mApp, 200);
    /**
     * Static and shared by every instance; in this file it is only reset to 0, when a plus send
     * answers "scene_switchOut".
     */
    public static long TTS_PLUS_SEND_TIME;

    private Context context;

    private FrameLayout contentContainer;
    private int contentHeight;
    private LinearLayout containerLayout;
    private ImageButton listButton;
    private ImageButton sendButton;
    private EditText inputEdit;
    private TTSVoiceBreakFragment.RecorderListener recorderListener;

    private ChatFragment chatFragment;
    private ExpressionFragment expressionFragment;
    private TTSHistoryFragment historyFragment;

    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    private boolean plusMode;
    private String mode;
    /**
     * Height left under the visible frame while the keyboard is closed (anything below 50 dp),
     * subtracted from the later keyboard measurement.
     */
    private int keyboardOffset = 0;

    private PuddingHandleViewPresenter presenter;
    private OnSendTTSListener sendListener;
    private LinearLayout rootContainer;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private TTSContentDao ttsContentDao;
    private CustomDialog sceneDialog;
    private MasterDetail master;

    /**
     * Set by showMenu only when it creates a new chat fragment, and cleared by every hide call.
     */
    private boolean listOpen = false;
    /**
     * Starts true before any layout pass; the root layout listener rewrites it and hideSoftInput
     * reads it.
     */
    private boolean keyboardOpen = true;

    public RecyclerView m_ListView;
    /**
     * Holds the raw list from the last history response; the rows on screen come from mAdapter,
     * which refresh fills one call at a time.
     */
    List<TalkList.mailList> InfoList = new ArrayList<TalkList.mailList>();
    int talkCount = 0;
    ChatRecyclerViewAdapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    LinearLayout m_layoutList;

    public List<TalkList.mailList> getTalk() {
        return InfoList;
    }

    public void setTalk(List<TalkList.mailList> talk) {
        this.InfoList = talk;
    }

    /**
     * Parses server timestamps in full date-time form before they are reformatted for display.
     */
    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The clock time shown on each bubble; the pattern keeps a trailing space.
     */
    SimpleDateFormat mProviderDateFormat = new SimpleDateFormat("a hh:mm ");
    /**
     * Day plus weekday, used both as header text and as the key compared with prevD.
     */
    SimpleDateFormat mDateFormats = new SimpleDateFormat("yyyy-MM-dd E");
    /**
     * Last day key for which a header was added. The sentinel never equals a formatted date, so
     * the first message always gets a header; history loading and sending share it, so sending on
     * the same day as the last loaded message adds no new header.
     */
    String prevD = "0000-00-00 0";
    String currentDate;

    /**
     * Field initialisers run after the LinearLayout constructor, so getContext() already returns
     * the context given to this view.
     */
    private WConnector mWConnector = new WConnector(getContext());


    public DasomHandleView(Context context) {
        this(context, null);
    }

    public DasomHandleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * this.context is stored before initListeners, because initViews inflates the layout and reads
     * preferences through that field.
     */
    public DasomHandleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        presenter = new PuddingHandleViewPresenterImpl(context);
        presenter.attachView(this);
        this.context = context;
        initDatabase();
        initListeners(context);
    }

    private void initListeners(Context context) {
        initViews();
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // Handles the IME send action and IME_NULL, which comes from an Enter key.
                // Returning true for every action consumes even the actions not handled here.
                if (action == EditorInfo.IME_ACTION_SEND || action == EditorInfo.IME_NULL) {
                    String content = inputEdit.getText().toString();
                    sendText(content);
                    // The container is collapsed after every keyboard send, including ones that
                    // sendText rejects.
                    hide();
                }
                return true;
            }
        });
    }

    private void initViews() {

        // Inflating with this as the root attaches the layout to this view, so findViewById on
        // this and on rootView find the same children.
        View rootView = inflate(context, R.layout.item_dasom_chat, this);

        Log.d(logName+":::"+logTag, "initializeViews : " + getTalk());
        m_ListView = (RecyclerView) findViewById(R.id.chatListView);
        mLayoutManager = new LinearLayoutManager(context);
        m_ListView.setLayoutManager(mLayoutManager);


        sendButton = (ImageButton) rootView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        m_layoutList = (LinearLayout) findViewById(R.id.im1);
        inputEdit = (EditText) rootView.findViewById(R.id.btn_tts_input);
        // Input starts disabled. Only false works at this point, because setViewEnable(true) calls
        // hide, which uses listButton before it is looked up below.
        setViewEnable(false);
        inputEdit.addTextChangedListener(inputWatcher);
        inputEdit.setOnTouchListener(touchListener);
        // The hint uses the name of the first entry in the current master's senior list, or the
        // fixed word when that list is empty.
        if (SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).size() == 0) {
            inputEdit.setHint(getResources().getString(R.string.tts_empty, "부모"));
        } else {
            String name = SharedPrefManager.getInstance(context).getSeniorList(AccountUtil.getCurrentMasterId()).get(0).getName();
            inputEdit.setHint(getResources().getString(R.string.tts_empty, name));
        }
        listButton = (ImageButton) rootView.findViewById(R.id.btn_list);
        listButton.setOnClickListener(this);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_container);
        containerLayout.setOnClickListener(this);
        rootContainer = (LinearLayout) findViewById(R.id.root_container);
        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Root view height minus the container height; a gap above 1300 pixels counts as
                // an open keyboard. For example, 2400 minus 900 gives 1500, so keyboardOpen
                // becomes true.
                int heightDiff = rootContainer.getRootView().getHeight()
                        - rootContainer.getHeight();
                if (heightDiff > 1300) {
                    keyboardOpen = true;
                } else {
                    keyboardOpen = false;
                }
                Log.d(logTag, heightDiff + "::height  " + keyboardOpen);
            }
        });

        contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);

        // The saved login phone and the current master id are passed to the history request in
        // that order.
        String phone = SerialUtil.readLoginData().getPhone();
        performRecievedTalk(AccountUtil.getCurrentMasterId(), phone);
        mAdapter = new ChatRecyclerViewAdapter();
        m_ListView.setAdapter(mAdapter);
        // Spacing decoration between chat rows; the value is passed to RecyclerDecoration as it
        // stands.
        RecyclerDecoration dividerItemDecoration = new RecyclerDecoration(30);
        m_ListView.addItemDecoration(dividerItemDecoration);
        loadListView();
        setupKeyboardHeightListener(rootContainer);

        // Tapping the list area behaves like the list button: close the keyboard, then toggle the
        // chat menu.
        m_layoutList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(logName + ":::" + logTag, "m_ListView isOpenList : " + listOpen);
                hideSoftInput();
                showMenu();

            }
        });
    }

    /**
     * Opens the expression fragment and shows the container only when plusMode is off and a master
     * is set whose isPuddingPLUS is true; in any other case it does nothing.
     */
    public void initCurrentFragment() {
        if (!plusMode) {
            if (master != null) {
                if (master.isPuddingPLUS()) {
                    showExpression();
                    hideSoftInput();
                    show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // While hosted by a PuddingVideoActivity whose video is not connected, every click is
        // dropped with a toast; other hosts skip this check.
        if (getContext() != null) {
            if (getContext() instanceof PuddingVideoActivity) {
                PuddingVideoActivity videoActivity = (PuddingVideoActivity) getContext();
                if (videoActivity != null && !videoActivity.isVideoConnected()) {
                    Toaster.show(R.string.wait_for_video_connected);
                    return;
                }
            }
        }
        switch (view.getId()) {
            case R.id.ll_container:
                // A tap on the surrounding container is passed on as a click on the input field.
                inputEdit.performClick();
                break;
            case R.id.btn_list:
                Log.d(logName+":::"+logTag, "menuClick isOpenList : " + listOpen);
                hideSoftInput();
                showMenu();
                break;
            case R.id.btn_send:
                String content = inputEdit.getText().toString();
                // Rejects empty and whitespace-only text, for example "   ", which trims to "".
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    Toaster.show(R.string.content_can_not_null);
                    break;
                }
                Toaster.show(R.string.sending_tts);
                // The field is cleared before the volume check, so a message blocked by volume 0
                // is lost from the input.
                inputEdit.setText("");
                MasterDetail master = AccountUtil.getCurrentMaster();
                if (master != null && master.getVolume() == 0) {
                    Toaster.show(R.string.master_sound_off);
                    break;
                }
                // This path skips the presenter and sends straight to the chat server as type "T",
                // with the text given back to the input if it fails.
                performSetVoiceCheck(content, "T", true);


                break;
        }
    }

    /**
     * Works as a toggle: when open it only hides. When closed it disables input, swaps the icon,
     * shows the container and, if no chat fragment exists, makes one. hide clears chatFragment, so
     * each reopen builds a new ChatFragment.
     */
    public void showMenu(){

        if(listOpen){
            hide();
        } else {

            setViewEnable(false);
            listButton.setBackgroundResource(R.drawable.close_file);
            show();
            if (chatFragment == null) {
                chatFragment = ChatFragment.newInstance();
                chatFragment.setHandleView(this);

                switchFragment(currentFragment, chatFragment);
                listOpen= true;
            }

        }
    }

    /**
     * Collapses the container before appending the message row.
     */
    public void setSendMessage(String content, String type, String currentDate, String typ, String urls) {

        Log.d(logName +":::setSendMessage", content + " , " + type + " , " + currentDate + " , " + typ + " , " + urls);
        hide();
        refresh(content, type, currentDate, typ, urls);
    }

    /**
     * Appends one row with these five values in order, then calls loadListView to notify the
     * adapter and scroll to the last row.
     */
    public void refresh(String content, String type, String currentDate, String typ, String urls) {
        Log.d(logName+":::refresh", content + " , "  + type + " , " + currentDate + " , " + typ + " , " + urls);
        mAdapter.add(content, type, currentDate, typ, urls);

        loadListView();

    }

    /**
     * The expression fragment is created once and reused; the event id sent depends on plusMode.
     */
    private void showExpression() {
        if (expressionFragment == null) {
            expressionFragment = ExpressionFragment.newInstance(this);
        }

        switchFragment(currentFragment, expressionFragment);

        if (plusMode) {
            EventAgent.onEvent("216");
        } else {
            EventAgent.onEvent("214");
        }
    }


    /**
     * Keyboard send path. The text is validated and the input cleared here, and the presenter is
     * given the choice between plus and S handling.
     */
    private void sendText(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            Toaster.show(R.string.content_can_not_null);
            return;
        }
        MasterDetail master = AccountUtil.getCurrentMaster();
        // preSend fires only when there is a listener and the current master reports isPuddingS.
        if (sendListener != null && master != null && master.isPuddingS()) {
            sendListener.preSend();
        }
        Toaster.show(R.string.sending_tts);
        inputEdit.setText("");
        // master may be null here, so the volume check runs only for a known master.
        if (master != null && master.getVolume() == 0) {
            Toaster.show(R.string.master_sound_off);
            return;
        }

        presenter.judgePlusOrS(plusMode, content);
    }


    /**
     * On success this appends the sent bubble (type "1"). A date header (type "0", typ "D") comes
     * first whenever the day string differs from prevD. For example, "2024-05-01 Wed" against the
     * initial "0000-00-00 0" always adds a header. A failed send gives the text back to the input
     * where giveBackOnFail, as when the chat server is the only place it was sent.
     */
    public void performSetVoiceCheck(final String content, final String typ, final boolean giveBackOnFail) {
        // Arguments are the response handler, a null, the text and its type, in that order.
        mWConnector.performSendTalk(new WConnector.OnSendResponse() {

                                        @Override
                                        public void onSendServerResponse(String result) {
                                            inputEdit.setText("");
                                            // Updates the currentDate field. Sent-day headers use
                                            // type "0", while history headers use "2".
                                            currentDate = mDateFormats.format(new Date());

                                            String currentDates = mProviderDateFormat.format(new Date());
                                            Log.d(logName+":::"+logTag, "fail:: onSendServerResponse");

                                            if (!currentDate.equals(prevD)) {
                                                refresh(null, "0", currentDate, "D", null);
                                                prevD = currentDate;
                                            }
                                            // The server result string goes in as the urls
                                            // argument of the new row.
                                            refresh(content, "1", currentDates, typ, result);

                                        }

                                        @Override
                                        public void responseFail() {

                                            Log.d(logName+":::"+logTag, "fail:: onSendServerResponse");
                                            if (giveBackOnFail) {
                                                inputEdit.setText(content);
                                                inputEdit.setSelection(content.length());
                                                Toaster.show(R.string.send_fail);
                                            }

                                        }
                                    }
                , null, content, typ);
    }

    /**
     * Both arguments are forwarded to WConnector in this order.
     */
    public void performRecievedTalk(String puddingSerialNum, String guardianTel) {
        // The history handler below replaces InfoList and then appends every parsed message
        // through refresh.
        mWConnector.performRecievedTalk(new WConnector.OnRecievedResponse() {

                                            @Override
                                            public void OnRecievedResponse(List<TalkList.mailList> TalkList) {

                                                setTalk(TalkList);
                                                // Posting the scroll puts it on the list's message
                                                // queue, so it runs after the current call returns.
                                                m_ListView.post(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        m_ListView.scrollToPosition(mAdapter.getItemCount() - 1);
                                                    }
                                                });

                                                // If the history is empty, a full-screen
                                                // NoChatDialog is shown. talkCount is bumped afterwards,
                                                // but nothing here reads it again.
                                                talkCount = TalkList.size();
                                                // The dialog is built for every response but shown
                                                // only for an empty list, full-screen with no title
                                                // bar.
                                                NoChatDialog dialog = new NoChatDialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen, 0);

                                                if (talkCount == 0) {
                                                    Log.d(logName, "loadListView :: listCount :" + talkCount);
                                                    dialog.show();
                                                    talkCount++;
                                                }

                                                // Each message's timestamp is parsed first. When
                                                // parsing fails the ParseException is printed, and
                                                // that message adds neither a header nor a row.
                                                for (int i = 0; i < TalkList.size(); i++) {
                                                    Log.d(logName, "oldDate :: " + mFormat);
                                                    Date oldDate;
                                                    try {
                                                        oldDate = mFormat.parse(TalkList.get(i).getREGISTRATION_DATE());

                                                        String nowDate = mProviderDateFormat.format(oldDate);
                                                        String currentDate = mDateFormats.format(oldDate);
                                                        talkCount = TalkList.size();
                                                        if (!currentDate.equals(prevD)) {
                                                            refresh(null, "2", currentDate, "D", null);
                                                            prevD = currentDate;
                                                        }

                                                        // "P" as sender sort becomes row type "0" and
                                                        // anything else becomes "1". A message at 2024-05-01
                                                        // 14:05:00 shows the clock time from
                                                        // mProviderDateFormat, under a header made from that
                                                        // date.
                                                        if (TalkList.get(i).getSEND_SORT().equals("P")) {
                                                            refresh(TalkList.get(i).getMAIL_CONTENT(), "0", nowDate, TalkList.get(i).getMAIL_SORT(), TalkList.get(i).getFILE_URL());
                                                        } else {
                                                            refresh(TalkList.get(i).getMAIL_CONTENT(), "1", nowDate, TalkList.get(i).getMAIL_SORT(), TalkList.get(i).getFILE_URL());
                                                        }

                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }

                                                }

                                            }


                                            @Override
                                            public void responseFail() {
                                            }
                                        }, puddingSerialNum, guardianTel
        );
    }

    /**
     * Gives the text to the listener as a TTSContent and, if save is set, calls deleteLast,
     * removes rows matching this content and inserts it. Empty text returns early. Any exception
     * is printed and swallowed, for example when initDatabase failed and ttsContentDao is null.
     */
    private void handleSentContent(String content, boolean save) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            TTSContent ttsContent = new TTSContent();
            ttsContent.setContent(content);
            Log.d("메시지", ttsContent.getContent());
            if (sendListener != null) {
                sendListener.sendSuccess(ttsContent);
            }
            if (save) {
                deleteLastTts();
                ttsContentDao.deleteByContent(content);
                ttsContentDao.insert(ttsContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMasterCmdSuccess(String text) {
    }

    @Override
    public void sendMasterCmdError(ApiException error, final String content) {
        inputEdit.setText(content);
        inputEdit.setSelection(content.length());
        ApiException apiExce = ApiUtil.getApiException(error);
        if (apiExce != null) {
            String msg = ErrorCodeData.getErrorMsg(apiExce.getErrorCode());
            if (!TextUtils.isEmpty(msg)) {
                Toaster.show(msg);
            } else {
                Toaster.show(R.string.send_fail);
            }
        } else {
            Toaster.show(R.string.send_fail);
        }
    }

    @Override
    public void getMasterSceneSuccess(MasterSceneData scene, final String content) {
        Log.d("메신저테스트", " scene.getName() : " + scene.getName());
        Log.d("메신저테스트", " scene.scene.getKey() : " + scene.getKey());
        Log.d("메신저테스트", " scene.scene.getType() : " + scene.getType());
        Log.d("메신저테스트", " scene.scene.getExtras() : " + scene.getExtras());
        Log.d("메신저테스트", " scene.scene.isSceneMainmenu() : " + scene.isSceneMainmenu());
        Log.d("메신저테스트", " scene.scene.isSceneNoui() : " + scene.isSceneNoui());
        Log.d("메신저테스트", " scene.scene.isSceneVideo() : " + scene.isSceneVideo());

        // The type is set to 0 just before the test, so the chain below goes to enterTtsScene.
        scene.setType(0);

        if (scene.getType() == 0) {
            enterTtsScene(content);
        } else if (scene.getType() == 1) {
            if (scene.isSceneVideo()) {
                Toaster.show(R.string.plus_interact);
            } else {
                Toaster.show(R.string.app_update_tip);
            }
        } else if (scene.getType() == 2) {
            Toaster.cancel();
            sceneDialog = DialogUtil.showSceneHintDialog((Activity) context, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    enterTtsScene(content);
                }
            }, scene.getName(), getResources().getString(R.string.title_near_tts));
        } else {
            Toaster.show(R.string.app_update_tip);
        }
    }

    @Override
    public void plusSendTTSSuccess(String content, String data) {

        Log.d(logName, "메신저테스트 : content : " + content + ", data : " + data);

        if (TextUtils.isEmpty(data) || TextUtils.equals(data, "execute_success")) {
            Toaster.show(R.string.send_success);

            SimpleDateFormat mDateFormat = new SimpleDateFormat("a hh:mm");
            String currentDate = mDateFormat.format(new Date());

            // the robot already has the text, so a failed save does not give it back
            performSetVoiceCheck(content, "T", false);

            if (plusMode) {
                EventAgent.onEvent("28");
            } else {
                EventAgent.onEvent("14");
            }

        } else if (TextUtils.equals(data, "two_way_video_online")) {
            Toaster.show(R.string.plus_interact);
        } else if (TextUtils.equals(data, "scene_switchOut")) {
            Toaster.show(R.string.send_fail_newly);
            // A scene switch-out resets the shared send timestamp.
            TTS_PLUS_SEND_TIME = 0;
        } else {
            Toaster.show(R.string.send_fail);
        }
        // Runs after every branch above, including failures, so the text is always saved to
        // history and the history fragment refreshed if it exists.
        handleSentContent(content, true);
        if (historyFragment != null) {
            historyFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void plusSceneOrTTSError(ApiException exce, String content) {
        // Restores the text first. A null exception or an unmapped code falls back to the generic
        // send failure string.
        inputEdit.setText(content);
        inputEdit.setSelection(content.length());

        String msg = null;
        if (exce != null) {
            msg = ErrorCodeData.getErrorMsg(exce.getErrorCode());
        }
        Toaster.show(TextUtils.isEmpty(msg) ? BaseApplication.mApp.getString(R.string.send_fail) : msg);
    }


    private void enterTtsScene(String text) {

        // A NearTTSActivity host is flagged before the presenter enters the TTS scene.
        if (context instanceof NearTTSActivity) {
            ((NearTTSActivity) context).setEnterTtsScene(true);
        }
        presenter.enterTtsScene(text);
    }


    /**
     * Needs fragmentManager to be set. It does nothing when to is already current. Otherwise it
     * hides from if that is added, then adds to into content_container on its first use or shows
     * it after that. commitAllowingStateLoss avoids an exception after the host has saved state,
     * but that transaction can be lost on restore.
     */
    public void switchFragment(Fragment from, Fragment to) {
        Log.d(logName+":::"+logTag, "switchFragment from: " + from + ", to : " + to + ", mCurrentFragment : " + currentFragment);
        // When nothing is current yet, a ChatFragment target is also stored as chatFragment.
        if (currentFragment == null && to instanceof ChatFragment) {
            chatFragment = (ChatFragment) to;

        }

        if (currentFragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                if (from != null && from.isAdded()) {
                    transaction.hide(from);
                }
                transaction.add(R.id.content_container, to).commitAllowingStateLoss();
            } else {
                if (from != null && from.isAdded()) {
                    transaction.hide(from);
                }
                transaction.show(to).commitAllowingStateLoss();
            }
            currentFragment = to;
        }
    }


    public void show() {
        Log.d(logName+":::"+logTag, "show fragment : " + contentContainer.getVisibility());

        // Input is re-enabled only when the container actually changes from hidden to visible.
        if (contentContainer.getVisibility() != VISIBLE) {
            contentContainer.setVisibility(VISIBLE);
            inputEdit.setEnabled(true);
        }
    }

    public void hide() {
        Log.d(logName+":::"+logTag, "show mContentContainer : " + contentContainer.getVisibility());
        // The icon, listOpen and chatFragment are reset even when the container is already gone.
        listButton.setBackgroundResource(R.drawable.plus_file);
        listOpen = false;
        chatFragment = null;
        if (contentContainer != null && contentContainer.getVisibility() == VISIBLE) {
            contentContainer.setVisibility(GONE);
        }
    }

    public void loadListView() {
        // notifyDataSetChanged is sent to the UI thread only when the context is an Activity; for
        // other contexts only the scroll below runs.
        if(context instanceof Activity){
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (mAdapter != null) {
                        Log.d(logName+":::"+logTag, "loadListView : run : "  + mAdapter.getItemCount());
                        mAdapter.notifyDataSetChanged();
                    }

                }
            });
        }

        // Posted so that the scroll runs after the list has handled the change.
        m_ListView.post(new Runnable() {

            @Override
            public void run() {

                m_ListView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });

    }

    public void showSoftInput() {
        // Enabling input also calls hide, so the content container collapses while the keyboard
        // opens.
        setViewEnable(true);
        inputEdit.requestFocus();
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        Util.showInputMethod(getContext(), inputEdit);
    }


    /**
     * Overrides View.clearFocus and clears only the input's focus, then asks the keyboard to
     * close.
     */
    @Override
    public void clearFocus() {
        inputEdit.clearFocus();
        hideSoftInput();
    }

    public void hideSoftInput() {
        Log.d(logName+":::"+logTag, "mode::hideSoftInput");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so this closes it only when
        // keyboardOpen is accurate.
        if (keyboardOpen) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Disabling only turns the input off; enabling also collapses the container through hide.
     */
    public void setViewEnable(boolean isEnable) {
        inputEdit.setEnabled(isEnable);
        if (isEnable) {
            hide();
        }
    }

    public boolean isShow() {
        return contentContainer.getVisibility() == VISIBLE;
    }

    public EditText getInputView() {
        return inputEdit;
    }


    private void setupKeyboardHeightListener(final View parent) {
        int savedHeight = SharedPreferencesUtil.getKeyboardHeight();
        // Measuring is skipped when a height above 200 dp is already saved and differs from 270
        // dp. For example, if 270 dp is 810 px and 200 dp is 600 px, a saved 900 returns here,
        // while a saved 810 or 500 measures again.
        if (savedHeight != Util.dip2px(getContext(), 270) && savedHeight > SOFTKEYWORDDAYU) {
            return;
        }
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                parent.getWindowVisibleDisplayFrame(rect);

                int screenHeight = parent.getRootView().getHeight();
                // Root height minus the bottom of the visible frame; for example 2400 minus 1500
                // gives 900.
                int keyboardHeight = screenHeight - rect.bottom;
                if (keyboardHeight < Util.dip2px(PuddingPlusApplication.mApp, 50)) {
                    keyboardOffset = keyboardHeight;
                }
                // A height above 200 dp counts as the keyboard. With a 126 px offset, 900 becomes
                // 774, which is applied, saved and then the listener removes itself, so this is
                // measured at most once per view.
                if (keyboardHeight > SOFTKEYWORDDAYU) {
                    keyboardHeight = keyboardHeight - keyboardOffset;
                    setContentHeight(keyboardHeight);
                    SharedPreferencesUtil.setKeyboardHeight(keyboardHeight);
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void setContentHeight(int contentHeight) {
        // Heights at or below 200 dp are ignored. LayoutParams resolves to
        // LinearLayout.LayoutParams here, and the container's old params are replaced, not
        // changed.
        if (contentHeight > SOFTKEYWORDDAYU) {
            this.contentHeight = contentHeight;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, this.contentHeight);
            contentContainer.setLayoutParams(params);
        }
    }


    /**
     * Giving the manager also runs initCurrentFragment, which may switch to the expression
     * fragment at once.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        initCurrentFragment();
    }

    private void setSendEnabled(boolean enabled) {
    }

    private void initDatabase() {
        try {
            // Opens or creates the "tts_db" database for writing. A failure is printed and leaves
            // database, daoSession and ttsContentDao null.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getContext(),
                    "tts_db",
                    null);
            database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
            daoSession = daoMaster.newSession();
            ttsContentDao = daoSession.getTTSContentDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onDestory() {
        // Closes the database only when it is open, then clears the session, dismisses a scene
        // dialog still on screen and stops the play page.
        if (database != null && database.isOpen()) {
            database.close();
        }
        daoSession.clear();
        if (sceneDialog != null && sceneDialog.isShowing()) {
            sceneDialog.dismiss();
        }
        PlayService.stopPlayPage(getContext());
    }


    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Passes whether the input is empty to setSendEnabled on every text change.
            if (TextUtils.isEmpty(charSequence)) {
                setSendEnabled(false);
            } else {
                setSendEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // On press, the container is made visible unless mode is "dialog", and then
                // showSoftInput runs.
                case MotionEvent.ACTION_DOWN:
                    Log.d(logTag, "mode::" + mode);
                    if (!"dialog".equals(mode)) {
                        contentContainer.setVisibility(View.VISIBLE);
                    }
                    showSoftInput();
                    break;
            }

            // Returning false lets the EditText handle the touch as well, so the cursor and focus
            // still work.
            return false;
        }
    };


    private void deleteLastTts() {
        // Thin wrapper used by handleSentContent before it stores a new entry.
        ttsContentDao.deleteLast();
    }

    public void setOnSendSuccessListener(OnSendTTSListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void showLoading(String des) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showEmpty(String msg) {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void passValue(String str) {
        Log.d(logTag, str + "::get answer");
        // Replaces the whole input text with the passed value.
        inputEdit.setText(str);
    }

    public void setRecorderListener(TTSVoiceBreakFragment.RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    public int getContentViewHeight() {
        // Stays 0 until setContentHeight accepts a measured keyboard height.
        return contentHeight;
    }

    /**
     * preSend comes before a keyboard send for PuddingS masters; sendSuccess gets each content
     * handled after a plus send reply.
     */
    public interface OnSendTTSListener {
        void preSend();

        void sendSuccess(TTSContent content);
    }

    public boolean isChangeVoiceShow() {
        // True only while the container is visible and the current fragment is a
        // TTSVoiceBreakFragment.
        return isShow() && currentFragment != null && currentFragment instanceof TTSVoiceBreakFragment;
    }

}
