/*
 * Hosts a function panel whose three buttons each swap their own sub-panel fragment into
 * R.id.content_container. Clicks arrive through the ButterKnife binder at onClick, which builds
 * the sub-panel, hides the soft keyboard and hands it to switchFragment, which tracks the visible
 * one in currentFragment. show and hide toggle the container the fragment's view was inflated
 * into. The DasomHandleView passed to setHandleView goes to every sub-panel and supplies the
 * keyboard's window token, so it must be set before any button is clicked.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appstatistics.EventAgent;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.chat.ui.view.DasomHandleView;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.ExpressionFragment;

/**
 * 类描述：功能区Fragment
 */

public class ChatFragment extends Fragment implements BaseView {
  private static String TAG = ChatFragment.class.getSimpleName();
  private static String logPrefix = "MinaPark";

  @Bind(R.id.btn_photo_container) LinearLayout btn_image_container;
  @Bind(R.id.btn_voice_container) LinearLayout btn_voice_container;
  @Bind(R.id.btn_emotion_container) LinearLayout btn_emotion_container;

  /**
   * 面板内容区
   */
  private FrameLayout panelView;

  /**
   * 控制stub
   */
  private DasomHandleView handleView;

  /**
   * 为 true 时上报事件 216，否则上报 214
   */
  private boolean isSpecialMode;

  private Fragment currentFragment;

  private PhotoFragment photoFragment;
  private RecordFragment recordFragment;
  private ExpressionFragment expressionFragment;

  private boolean flagDisabled = false;

  public void setHandleView(DasomHandleView handleView) {
    this.handleView = handleView;
  }

  /**
   * The arguments Bundle is empty; the handle view comes only through setHandleView.
   */
  public static ChatFragment newInstance() {
    ChatFragment fragment = new ChatFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(logPrefix + ":::" + TAG, "onCreate");
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d(logPrefix + ":::" + TAG, "onCreateView");
    View view = inflater.inflate(R.layout.fragment_chat, container, false);
    btn_voice_container = (LinearLayout) view.findViewById(R.id.btn_voice_container);
    // The parent container, not the inflated view, is kept, so show and hide toggle the whole
    // panel area; with a null container it stays null, which hide tolerates.
    panelView = (FrameLayout) container;
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.d(logPrefix + ":::" + TAG, "onViewCreated");
  }


  /**
   * A sub-panel is built and switched to only while its field is null, so each button swaps in its
   * fragment on its first click; later photo or voice clicks only log.
   */
  @OnClick({ R.id.btn_photo_container, R.id.btn_voice_container, R.id.btn_emotion_container })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_photo_container:
        Log.d(logPrefix + ":::" + TAG, "btn_photo_container");
        if (photoFragment == null) {
          photoFragment = PhotoFragment.newInstance(handleView);
          hideSoftInput();
          switchFragment(currentFragment, photoFragment);
        }
        break;
      case R.id.btn_voice_container:
        Log.d(logPrefix + ":::" + TAG, "btn_voice_container onClick");
        if (recordFragment == null) {
          recordFragment = RecordFragment.newInstance(handleView);
          hideSoftInput();
          switchFragment(currentFragment, recordFragment);
        }
        break;
      case R.id.btn_emotion_container:
        openEmotionPanel();
        Log.d(logPrefix + ":::" + TAG, "btn_emotion_container onClick");
        break;
    }
  }

  /**
   * The statistics event is reported on every click, including when the expression panel already
   * exists.
   */
  private void openEmotionPanel() {
    if (expressionFragment == null) {
      expressionFragment = ExpressionFragment.newInstance(handleView);
      hideSoftInput();
      switchFragment(currentFragment, expressionFragment);
    }
    if (isSpecialMode) {
      EventAgent.onEvent("216");
    } else {
      EventAgent.onEvent("214");
    }
  }

  /**
   * Nothing happens when to is already current. A fragment not yet added goes in with replace,
   * which removes whatever fragments occupy R.id.content_container, while an added one is just
   * shown; from is hidden first either way. commitAllowingStateLoss lets this run after state is
   * saved, at the cost of the change being lost on restore.
   */
  public void switchFragment(Fragment from, Fragment to) {
    if (currentFragment != to) {
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      if (!to.isAdded()) {
        if (from != null && from.isAdded()) {
          transaction.hide(from);
        }
        transaction.replace(R.id.content_container, to).commitAllowingStateLoss();
      } else {
        if (from != null && from.isAdded()) {
          transaction.hide(from);
        }
        transaction.show(to).commitAllowingStateLoss();
      }
      currentFragment = to;
    }
  }

  /**
   * panelView is the container the view was created in, so this needs the view created first;
   * hide() checks for null but this method does not.
   */
  public void show() {
    if (panelView.getVisibility() != View.VISIBLE) {
      panelView.setVisibility(View.VISIBLE);
    }
  }

  public void hide() {
    if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
      panelView.setVisibility(View.GONE);
    }
  }

  /**
   * @描述：隐藏软键盘
   */
  public void hideSoftInput() {
    // Needs handleView set and the fragment attached, since the token comes from handleView and
    // the service from getContext().
    InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(handleView.getWindowToken(), 0);
  }

  @Override public void showLoading(String message) {

  }

  @Override public void hideLoading() {

  }

  @Override public void showError(String message) {

  }

  @Override public void showEmpty(String message) {

  }
}
