/*
 * A text-to-speech input panel: an edit field with send, clear and answer-list buttons sits above
 * a content area whose height follows the soft keyboard, and expression, response, voice-change
 * and history fragments are swapped into that area. Typed or picked text goes through sendText to
 * the presenter's judgePlusOrS. The overridden view callbacks then handle the outcome: they toast
 * the result, store the text through the local DAO and refresh the history list. The constructor
 * opens the database and inflates the views. setFragmentManager must be called before any fragment
 * switch, setMode turns on the "dialog" mode that uploads sent text as an answer, and onDestory
 * closes the database.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.chat.presenter.UploadAnswerPresenter;
import com.minonix.wonderfull.puddingplus.chat.presenter.UploadAnswerPresenterImpl;
import com.minonix.wonderfull.puddingplus.chat.ui.view.Callback;
import com.minonix.wonderfull.puddingplus.chat.ui.view.UploadAnswerView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.common.dialog.CustomDialog;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.NearTTSActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.service.PlayService;
import com.minonix.wonderfull.puddingplus.video.dao.DaoMaster;
import com.minonix.wonderfull.puddingplus.video.dao.DaoSession;
import com.minonix.wonderfull.puddingplus.video.dao.TTSContentDao;
import com.minonix.wonderfull.puddingplus.video.presenter.PuddingHandleViewPresenter;
import com.minonix.wonderfull.puddingplus.video.presenter.PuddingHandleViewPresenterImpl;
import com.minonix.wonderfull.puddingplus.video.ui.activity.PuddingVideoActivity;
import com.minonix.wonderfull.puddingplus.video.ui.view.VideoFragmentContainerView;

import java.util.ArrayList;
import java.util.List;

public class PuddingHandleView extends LinearLayout implements View.OnClickListener, Callback,VideoFragmentContainerView{

    private Context hostContext;

    private static String logTag = PuddingHandleView.class.getSimpleName();
    private FrameLayout contentContainer;
    private FragmentManager fragmentManager;

    private ImageView enjoyButton;
    private ImageView funnyButton;
    private ImageView changeVoiceButton;
    private ImageView historyButton;
    /**
     * Pixel height last applied to the content container; it is only written when a keyboard
     * height above SOFTKEYWORDDAYU is applied, otherwise it stays 0.
     */
    private int contentHeight;
    private boolean isVideo;
    /**
     * Null until setMode stores "dialog"; the touch listener and plusSendTTSSuccess both branch on
     * it.
     */
    private String mode;
    /**
     * Set by setMode or show(String) and passed with the text to uploadAnswer in dialog mode.
     */
    private String voiceId;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private TTSContentDao ttsContentDao;
    private TTSHistoryFragment historyFragment;
    private ExpressionFragment expressionFragment;
    private ResponseFragment responseFragment;
    private ImageButton sendButton;
    private View clearButton;
    /**
     * The fragment last switched to in the content container; switchFragment compares against it
     * to skip a transaction for the same fragment.
     */
    private Fragment currentFragment;
    private LinearLayout answersContainer;
    private EditText inputEdit;
    private ImageButton listButton;
    private LinearLayout stickersContainer;
    private OnSendTTSListener sendListener;
    private UploadAnswerPresenter uploadAnswerPresenter;
    private PlayListFragment playListFragment;
    private CustomDialog dialog;
    /**
     * Static, so it is shared by every instance; plusSendTTSSuccess resets it to 0 when the result
     * is "scene_switchOut".
     */
    public static long TTS_PLUS_SEND_TIME;
    private MasterDetail master;
    private UploadAnswerView uploadAnswerView;

    private TTSVoiceBreakFragment voiceBreakFragment;
    private TTSVoiceBreakFragment.RecorderListener recorderListener;

    private HabitFragment habitFragment;
    private PuddingHandleViewPresenter puddingPresenter;

    public PuddingHandleView(Context context) {
        this(context, null);
    }

    public PuddingHandleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuddingHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The presenter is attached to this view, and its send results come back through the
        // overridden callbacks below.
        puddingPresenter = new PuddingHandleViewPresenterImpl(context);
        puddingPresenter.attachView(this);
        hostContext = context;
        // The database is opened before the views are built, so ttsContentDao is set (or left null
        // if opening failed) before any send can record text.
        initDatabase();
        initViews(context);
    }

    public void hide() {
        if (null != contentContainer) {
            if (contentContainer.getVisibility() == View.VISIBLE) {
                contentContainer.setVisibility(View.GONE);
            }
        }
    }

    public void setViewEnable(boolean b) {
        inputEdit.setEnabled(b);
    }

    public boolean isShow() {
        return contentContainer.getVisibility() == View.VISIBLE;
    }

    public EditText getInputView() {
        return inputEdit;
    }

    private void initViews(Context context) {
        View v = inflate(context, R.layout.item_pudding_handle, this);
        stickersContainer = (LinearLayout) v.findViewById(R.id.stickers);
        answersContainer = (LinearLayout) v.findViewById(R.id.ll_answers);
        View rootContainer = findViewById(R.id.root_container);
        contentContainer = (FrameLayout) v.findViewById(R.id.content_container);
        // Applies the stored keyboard height at once; a stored value at or below SOFTKEYWORDDAYU
        // is ignored and the container keeps its layout height.
        applyKeyboardHeight(SharedPreferencesUtil.getKeyboardHeight());
        inputEdit = (EditText) v.findViewById(R.id.btn_tts_input);
        // Input stays disabled until show, show(String), showSoftInput or setMode enables it.
        inputEdit.setEnabled(false);
        inputEdit.addTextChangedListener(inputTextWatcher);
        inputEdit.setOnTouchListener(inputTouchListener);
        listButton = (ImageButton) v.findViewById(R.id.btn_list);
        listButton.setOnClickListener(this);
        sendButton = (ImageButton) v.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        historyButton = (ImageView) v.findViewById(R.id.btn_tts_history);
        historyButton.setOnClickListener(this);
        enjoyButton = (ImageView) findViewById(R.id.im_enjoy);
        enjoyButton.setOnClickListener(this);
        funnyButton = (ImageView) findViewById(R.id.im_funny);
        funnyButton.setOnClickListener(this);
        changeVoiceButton = (ImageView) findViewById(R.id.im_change_voice);
        changeVoiceButton.setOnClickListener(this);
        // 互动按钮始终隐藏，变声按钮仅在P+或无主控时隐藏
        master = AccountUtil.getCurrentMaster();
        if (null != master) {
            if (master.isPuddingPLUS()) {
                funnyButton.setVisibility(GONE);
                changeVoiceButton.setVisibility(GONE);
            } else {
                funnyButton.setVisibility(GONE);
            }
        } else {
            funnyButton.setVisibility(GONE);
            changeVoiceButton.setVisibility(GONE);
        }
        // the button's word goes with it
        ((View) changeVoiceButton.getParent()).setVisibility(changeVoiceButton.getVisibility());

        // Must run after contentContainer is found, because a successful measurement resizes it.
        observeKeyboardHeight(rootContainer);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is accepted as well as IME_ACTION_SEND, so an Enter key with no
                // action id still sends. Returning true consumes the action either way.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    String content = inputEdit.getText().toString();
                    sendText(content);
                }
                return true;
            }
        });
    }

    public void backInitStatus() {
        updateModeIcons(-1);
        hideSoftInput();
        hide();
    }

    /**
     * The small bottom gap (under 50dp) seen while the keyboard is closed; it is subtracted from
     * the next large measurement so only the keyboard's own height is stored.
     */
    private int keyboardOffset = 0;

    private void observeKeyboardHeight(final View v) {
        int keypadHeight = SharedPreferencesUtil.getKeyboardHeight();
        // Measurement only starts when the stored height is the 270dp value or not above the
        // threshold; any other stored value is reused without remeasuring.
        if (keypadHeight == Util.dip2px(getContext(), 270) || keypadHeight <= SOFTKEYWORDDAYU) {
            v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    v.getWindowVisibleDisplayFrame(r);
                    int screenHeight = v.getRootView().getHeight();
                    // The keyboard height is the root view height minus the visible frame's
                    // bottom. Example: a root of 1920px with a frame bottom of 1800 gives 120. At
                    // density 3, 50dp is 150px, so 120 becomes the offset. A later bottom of 1000
                    // gives 920, which is over 600px (200dp), so 920 - 120 = 800 is applied and
                    // stored.
                    int keypadHeight = screenHeight - r.bottom;
                    if (keypadHeight < Util.dip2px(PuddingPlusApplication.mApp, 50)) {
                        keyboardOffset = keypadHeight;
                    }
                    if (keypadHeight > SOFTKEYWORDDAYU) {
                        keypadHeight = keypadHeight - keyboardOffset;
                        applyKeyboardHeight(keypadHeight);
                        SharedPreferencesUtil.setKeyboardHeight(keypadHeight);
                        // The listener removes itself after the first height over the threshold,
                        // so the keyboard is measured only once per view.
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    private void applyKeyboardHeight(int keypadHeight) {
        // The 200dp threshold keeps small gaps, such as the closed-keyboard reading, from
        // shrinking the container.
        if (keypadHeight > SOFTKEYWORDDAYU) {
            contentHeight = keypadHeight;
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, contentHeight);
            contentContainer.setLayoutParams(lp);
        }
    }

    /**
     * Computed once when the class loads, from the application context, so
     * PuddingPlusApplication.mApp must be set before this class is first used.
     */
    public static final int SOFTKEYWORDDAYU = Util.dip2px(PuddingPlusApplication.mApp, 200);

    /**
     * Goes through performClick, so the same onClick path runs as for a real tap, including the
     * video-connected check: 1 opens history and any other value opens expressions.
     */
    public void setTapMode(int mode) {
        if (mode == 1) {
            historyButton.performClick();
        } else {
            enjoyButton.performClick();
        }
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Picks the first fragment as soon as a manager exists, since every switch needs
        // fragmentManager.
        initCurrentFragment();
    }

    /**
     * Hides the old fragment if it is attached, then adds the new one on first use or shows it
     * later, in a single transaction. commitAllowingStateLoss avoids an exception when the host
     * state is already saved. The target must be non-null because isAdded is called on it.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                if (null != from) {
                    if (from.isAdded()) {
                        ft.hide(from);
                    }
                }
                ft.add(R.id.content_container, to).commitAllowingStateLoss();
            } else {
                if (null != from) {
                    if (from.isAdded()) {
                        ft.hide(from);
                    }
                }
                ft.show(to).commitAllowingStateLoss();
            }
            currentFragment = to;
        }
    }

    public void switchFromPlayListFragment(Fragment to) {
        // Lets the playlist page swap whatever is currently shown without knowing which fragment
        // that is.
        switchFragment(currentFragment, to);
    }

    public void removeFragmentFromPlayListFragment(Fragment fragment) {
        if (null != fragment) {
            if (fragment.isAdded()) {
                // Removal goes through a committed transaction; the manager keeps its own list.
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    public void initCurrentFragment() {
        // Video mode, no current master or a non-Plus master only creates the habit fragment
        // without switching to it; a Plus master outside video gets the expression panel opened
        // with the keyboard hidden.
        if (isVideo || null == master || !master.isPuddingPLUS()) {
            initHabitFragment();
        } else {
            showExpressionFragment();
            hideSoftInput();
            show();
        }
    }

    private void initHabitFragment() {
        if (null == habitFragment) {
            habitFragment = HabitFragment.newInstance(isVideo);
        }
    }

    @Override
    public void onClick(View v) {
        // While a video activity is not yet connected, every button here, send included, only
        // shows a toast and does nothing else.
        if (null != getContext() && getContext() instanceof PuddingVideoActivity) {
            PuddingVideoActivity activity = (PuddingVideoActivity) getContext();
            if (null != activity && !activity.isVideoConnected()) {
                Toaster.show(R.string.wait_for_video_connected);
                return;
            }
        }

        switch (v.getId()) {
            case R.id.btn_list:
                // The list button toggles between the answer list with the keyboard hidden and the
                // keyboard with the list hidden, and swaps its own icon to match.
                if (answersShown) {
                    listButton.setBackgroundResource(R.drawable.list_answears);
                    answersContainer.setVisibility(GONE);
                    showSoftInput();
                    answersShown = false;
                } else {
                    listButton.setBackgroundResource(R.drawable.btn_close_x);
                    answersContainer.setVisibility(VISIBLE);
                    hideSoftInput();
                    answersShown = true;
                }
                break;
            case R.id.btn_clear:
                inputEdit.setText("");
                break;
            case R.id.btn_send:
                sendText(inputEdit.getText().toString());
                break;
            case R.id.im_enjoy:
                showExpressionFragment();
                updateModeIcons(v.getId());
                hideSoftInput();
                show();
                break;
            case R.id.im_funny:
                showResponseFragment();
                updateModeIcons(v.getId());
                hideSoftInput();
                show();
                break;
            case R.id.im_change_voice:
                showVoiceBreakFragment();
                updateModeIcons(v.getId());
                hideSoftInput();
                show();
                break;
            case R.id.btn_tts_history:
                show();
                showHistoryStatus();
                updateModeIcons(v.getId());
                hideSoftInput();
                break;
            case R.id.btn_answer:
                // Reads the first view in this layout with the answer id, not necessarily the one
                // tapped.
                String answer = ((TextView) findViewById(R.id.btn_answer)).getText().toString();
                Log.d(logTag, answer + "::answer");
                inputEdit.setText(answer);
                break;
            default:
                break;
        }
    }

    /**
     * Appends three fixed reply rows to answersContainer. A tap copies the row's text into the
     * input without sending it. Each call adds three more rows, and the container is not cleared
     * first.
     */
    private void fillAnswers() {
        List<String> answers = new ArrayList<>();
        answers.add("오늘 하루 고생하셨어요");
        answers.add("편하게 쉬세요");
        answers.add("잘하셨어요!");

        LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < answers.size(); i++) {
            View convertView = inflater.inflate(R.layout.list_answer, null);
            final TextView answerView = (TextView) convertView.findViewById(R.id.tv_answer);
            answerView.setTag(i);
            answerView.setText(answers.get(i));
            answerView
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            inputEdit.setText(answerView.getText().toString());
                        }
                    });
            answersContainer.addView(convertView);
        }
    }

    /**
     * Highlights only the button whose id matches; -1, as used by backInitStatus and the touch
     * listener, leaves all four in their normal icon.
     */
    private void updateModeIcons(int viewId) {
        enjoyButton.setImageResource(viewId == R.id.im_enjoy ? R.drawable.btn_emoji_p
                : R.drawable.btn_emoji_n);
        funnyButton.setImageResource(viewId == R.id.im_funny ? R.drawable.btn_funny_p
                : R.drawable.btn_funny_n);
        changeVoiceButton.setImageResource(viewId == R.id.im_change_voice? R.drawable.btn_change_voice_p
                : R.drawable.btn_change_voice_n);
        historyButton.setImageResource(viewId == R.id.btn_tts_history ? R.drawable.btn_history_p
                : R.drawable.btn_history_n);

    }

    /**
     * Dialog mode hides the fragment area and stickers, shows the list button's parent, focuses
     * the input and builds the upload presenter that plusSendTTSSuccess uses when mode is
     * "dialog".
     */
    public void setMode(String voice, UploadAnswerView answerView) {
        mode = "dialog";
        voiceId = voice;
        uploadAnswerView = answerView;
        contentContainer.setVisibility(GONE);
        stickersContainer.setVisibility(GONE);
        // the button shows with its word
        ((View) listButton.getParent()).setVisibility(VISIBLE);
        inputEdit.setEnabled(true);
        inputEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) hostContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput(SHOW_FORCED, 0) is a toggle, not a show. If the keyboard is already
        // open, it closes it. hideSoftInput only ever closes it.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // A new presenter and a new set of answer rows are made on every call.
        uploadAnswerPresenter = new UploadAnswerPresenterImpl(hostContext,
                answerView);
        fillAnswers();
    }

    private void showExpressionFragment() {
        // Built once; it has no chat panel to report its sends to (the send callback skips a null
        // one).
        if (null == expressionFragment) {
            expressionFragment = ExpressionFragment.newInstance(null);
        }
        switchFragment(currentFragment, expressionFragment);
        if (isVideo) {
            EventAgent.onEvent("216");
        } else {
            EventAgent.onEvent("214");
        }
    }

    /**
     * The response fragment is created once and given the input field. Its tag listener is
     * replaced on every call, so only the latest one is active.
     */
    private void showResponseFragment() {
        if (null == responseFragment) {
            responseFragment = new ResponseFragment();
            responseFragment.setInputView(inputEdit);
        }
        switchFragment(currentFragment, responseFragment);
        responseFragment.setOnTagClick(new ResponseFragment.OnTagClick() {
            @Override
            public void onTag(String text) {
                // Tag taps skip sendText and the presenter: the text goes straight to
                // sendAndRecord, which notifies the listener and stores it, and history is
                // refreshed.
                sendAndRecord(text, true);
                if (null != historyFragment) {
                    historyFragment.notifyDataSetChanged();
                }
            }
        });

        if (isVideo) {
            EventAgent.onEvent("31");
        } else {
            EventAgent.onEvent("16");
        }
    }

    private void showVoiceBreakFragment() {
        if (null == voiceBreakFragment) {
            voiceBreakFragment = TTSVoiceBreakFragment.newInstance(isVideo);
            // The recorder listener is read only when the fragment is first created, so
            // setRecorderListener has to come before the first voice-change tap to reach it.
            voiceBreakFragment.setRecorderListener(recorderListener);
            voiceBreakFragment.setOnBackPressedListener(new TTSVoiceBreakFragment.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                    if (null != voiceBreakFragment) {
                        // A back press from the voice-change fragment pops the manager's back
                        // stack.
                        fragmentManager.popBackStack();
                    }
                }
            });
        }
        switchFragment(currentFragment, voiceBreakFragment);
        if (isVideo) {
            EventAgent.onEvent("32");
        } else {
            EventAgent.onEvent("17");
        }
    }


    /**
     * The playing category is used first, then the stopped one. -1 means there is neither. A new
     * playlist page is pushed only when the page on top shows a different category. Without a
     * playListFragment nothing is pushed.
     */
    public void showClickPlayStatus() {
        int categoryId = PlayUtil.getPlayingCategoryId();
        if (categoryId == -1) {
            categoryId = PlayUtil.getStopedCategoryId();
        }
        if (categoryId != -1 && null != this.playListFragment) {
            HomePageCenterData tag = new HomePageCenterData();
            tag.setId(categoryId);
            tag.setAct("tag");
            PlayListFragment playListFragment = (PlayListFragment) this.playListFragment
                    .getCurrentFragment();
            // Pushes a page only when the top page's category differs, so repeated taps for the
            // same playing category do not stack duplicate pages.
            if (null != tag && playListFragment.getCategoryId() != categoryId) {
                this.playListFragment.addFragment(PlayListFragment.newInstance(tag, true));
            }
        }
    }

    /**
     * Rejects null, empty or whitespace-only text with a toast; for example "   " trims to empty.
     * For an S-model master, preSend is called before sending. The input is cleared before the
     * presenter runs, and the error callbacks put the text back.
     */
    private void sendText(String voiceContent) {
        if (TextUtils.isEmpty(voiceContent) || TextUtils.isEmpty(voiceContent.trim())) {
            Toaster.show(R.string.content_can_not_null);
            return;
        }
        MasterDetail master = AccountUtil.getCurrentMaster();
        if (null != sendListener && null != master && master.isPuddingS()) {
            sendListener.preSend();
        }
        Toaster.show(R.string.sending_tts);
        inputEdit.setText("");
        puddingPresenter.judgePlusOrS(isVideo, voiceContent);
    }



    public void showSoftInput() {
        inputEdit.setEnabled(true);
        inputEdit.requestFocus();
        Util.showInputMethod(getContext(), inputEdit);
    }

    public void hideSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) hostContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closing uses the input's window token, so it works whichever view holds focus in that
        // window.
        inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    public void showHistoryStatus() {
        // The event is logged only when history is not already showing, so repeated taps count
        // once; the fragment switch runs either way.
        if (currentFragment != historyFragment) {
            if (isVideo) {
                EventAgent.onEvent("33");
            } else {
                EventAgent.onEvent("18");
            }
        }
        showHistoryFragment();
    }

    /**
     * History is built once; picking an entry resends its text through sendText, with the same
     * empty check and presenter path as typing.
     */
    private void showHistoryFragment() {
        if (null == historyFragment) {
            historyFragment = new TTSHistoryFragment();
            historyFragment.setOnItemSelectedListener(new TTSHistoryFragment.OnItemSelectedListener() {
                @Override
                public void onItemSelected(TTSContent content) {
                    sendText(content.getContent());
                }
            });
        }
        switchFragment(currentFragment, historyFragment);
    }

    public void show() {
        // Input is enabled only when the panel goes from hidden to visible; an already visible
        // panel is left as it is.
        if (contentContainer.getVisibility() != View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
            inputEdit.setEnabled(true);
        }
    }

    public void show(String voice) {
        // Unlike show(), this also stores the voice id used later by uploadAnswer.
        voiceId = voice;
        if (contentContainer.getVisibility() != View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
            inputEdit.setEnabled(true);
        }
    }

    private void setClearVisible(boolean visible) {
        this.clearButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * If opening fails, the stack trace is printed and ttsContentDao stays null; sendAndRecord
     * then fails inside its try block, so the text is not stored, but the listener has already
     * been told.
     */
    private void initDatabase() {
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getContext(), "tts_db",
                    null);
            database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
            daoSession = daoMaster.newSession();
            ttsContentDao = daoSession.getTTSContentDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnTouchListener inputTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(logTag, "mode::" + mode);
                    // Outside dialog mode, touching the input reopens the fragment area and clears
                    // the mode highlights; in dialog mode that area stays hidden.
                    if (!"dialog".equals(mode)) {
                        contentContainer.setVisibility(VISIBLE);
                        updateModeIcons(-1);
                    }
                    showSoftInput();
                    break;
            }
            // Returning false lets the EditText still handle the touch itself, for example placing
            // the cursor.
            return false;
        }
    };

    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is shown only while the input holds text, including whitespace-only
            // text.
            if (TextUtils.isEmpty(s)) {
                setClearVisible(false);
            } else {
                setClearVisible(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Closes the database opened in the constructor, dismisses any scene dialog still on screen
     * and stops the play page; call it when the host is being destroyed.
     */
    public void onDestory() {
        if (null != database && database.isOpen()) {
            database.close();
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        PlayService.stopPlayPage(getContext());
    }

    /**
     * The listener is notified first. With isRecord, the DAO's deleteLast and deleteByContent for
     * the same text run before the insert. Any failure is caught and printed, so a storage error
     * never reaches the caller.
     */
    private void sendAndRecord(String text, boolean isRecord) {
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TTSContent content = new TTSContent();
            content.setContent(text);
            Log.d("메시지", content.getContent());
            if (null != sendListener) {
                sendListener.sendSuccess(content);
            }
            if (isRecord) {
                deleteLastRecord();
                ttsContentDao.deleteByContent(text);
                ttsContentDao.insert(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteLastRecord() {
        ttsContentDao.deleteLast();
    }

    public void setOnSendSuccessListener(OnSendTTSListener listener) {
        this.sendListener = listener;
    }


    @Override
    public void showLoading(String title) {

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

    /**
     * Fills the input from a Callback result without sending it.
     */
    @Override
    public void passValue(String answer) {
        Log.d(logTag, answer + "::get answer");
        inputEdit.setText(answer);
    }

    public interface OnSendTTSListener {
        void sendSuccess(TTSContent content);
        void preSend();
    }
    private boolean answersShown = false;

    public void setRecorderListener(TTSVoiceBreakFragment.RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    public int getContentViewHeight() {
        return contentHeight;
    }

    public boolean isChangeVoiceShow() {
        // True only while the content area is visible and the voice-change fragment is the current
        // one.
        return isShow() && (null != currentFragment && currentFragment instanceof TTSVoiceBreakFragment);
    }

    /**
     * Called after a successful master command: toast, store, refresh history, then log the event
     * for video or non-video mode.
     */
    @Override
    public void sendMasterCmdSuccess(String text) {
        Toaster.show(R.string.send_success);
        Log.d(logTag, text + ":::sendMasterCmdSuccess::" + voiceId);
        sendAndRecord(text, true);
        if (null != historyFragment) {
            historyFragment.notifyDataSetChanged();
        }
        if (isVideo) {
            EventAgent.onEvent("28");
        } else {
            EventAgent.onEvent("14");
        }
    }

    @Override
    public void sendMasterCmdError(ApiException ie, String text) {
        // Puts the failed text back and moves the cursor to its end so the user can edit or resend
        // it.
        inputEdit.setText(text);
        inputEdit.setSelection(text.length());
        // A message mapped from the API error code is preferred; a null exception or an unmapped
        // code falls back to the generic failure text.
        ApiException apiException = ApiUtil.getApiException(ie);
        if (null != apiException) {
            String error = ErrorCodeData.getErrorMsg(apiException.getErrorCode());
            if (!TextUtils.isEmpty(error)) {
                Toaster.show(error);
            } else {
                Toaster.show(R.string.send_fail);
            }
        } else {
            Toaster.show(R.string.send_fail);
        }
    }


    @Override
    public void getMasterSceneSuccess(final MasterSceneData data, final String text) {
        // Type 0 enters the scene at once, type 1 only shows a toast (which one depends on
        // isSceneVideo), type 2 asks through a dialog first, and any other type shows the update
        // tip.
        if (data.getType() == 0) {
            enterScene(text);
            Log.d("text", data.getName());
        } else if (data.getType() == 1) {
            if (data.isSceneVideo()) {
                Toaster.show(R.string.plus_interact);
            } else {
                Toaster.show(R.string.app_update_tip);
            }
        } else if (data.getType() == 2) {
            Toaster.cancel();
            // The cast assumes this view was inflated with an Activity context; otherwise it
            // throws.
            final Activity currentActivity = (Activity) hostContext;

            // Kept in the dialog field so onDestory can dismiss it; the dialog's positive click
            // enters the scene with the same text.
            dialog = DialogUtil.showSceneHintDialog(currentActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                            enterScene(text);
                }
            }, data.getName(), getResources().getString(R.string.title_near_tts));
        } else {
            Toaster.show(R.string.app_update_tip);
        }
    }

    @Override
    public void plusSendTTSSuccess(String text, String result) {
        // A null or empty result counts as success, the same as "execute_success". Any other
        // result only shows a toast, picked by its value.
        if (!TextUtils.isEmpty(result) && !TextUtils.equals(result, "execute_success")) {
            if (TextUtils.equals(result, "two_way_video_online")) {
                //两路视频连接
                Toaster.show(R.string.plus_interact);
            } else if (TextUtils.equals(result, "scene_switchOut")) {
                //切换场景，提示并重置发送时间
                Toaster.show(R.string.send_fail_newly);
                // Resetting the shared send time to 0 after a scene switch makes the next send
                // start fresh.
                TTS_PLUS_SEND_TIME = 0;
            } else {
                Toaster.show(R.string.send_fail);
            }
        } else {
            Toaster.show(R.string.send_success);
            Log.d(logTag, text + "::plusSendTTSSuccess::" + result + "::voiceId" + voiceId);
            if (isVideo) {
                EventAgent.onEvent("28");
            } else {
                EventAgent.onEvent("14");
            }
            // Only dialog mode (setMode) uploads the text as the answer.
            if ("dialog".equals(mode)) {
                uploadAnswerPresenter.uploadAnswer(voiceId, text);
            }
        }
        // Storage and history refresh happen on both branches, so a text that the device rejected
        // is still kept in history.
        sendAndRecord(text, true);
        if (null != historyFragment) {
            historyFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void plusSceneOrTTSError(ApiException exception, String text) {
        // Restores the failed text with the cursor at its end; a null exception, or a code with no
        // message, shows the generic failure string.
        inputEdit.setText(text);
        inputEdit.setSelection(text.length());
        String error = null;
        if (null != exception) {
            error = ErrorCodeData.getErrorMsg(exception.getErrorCode());
        }
        Toaster.show(TextUtils.isEmpty(error) ? BaseApplication.mApp
                .getString(R.string.send_fail) : error);
    }

    private void enterScene(final String text) {
        // A NearTTSActivity host is flagged before the presenter enters the scene; other hosts
        // skip the flag.
        if (hostContext instanceof NearTTSActivity) {
            ((NearTTSActivity) hostContext).setEnterTtsScene(true);
        }
        puddingPresenter.enterTtsScene(text);
    }
}
