/*
 * Full-screen voice-search panel that shows the listening, loading and failed states of a speech
 * round. The constructor inflates the layout, sizes views for car mode or the older-user font
 * mode, attaches click handlers and creates the ChatActionListener controller. prepareResources
 * clears the controller's round state and either starts speech or triggers a download of the
 * engine package first. updateDisplay switches the views and animations by the state's mode. The
 * one infinite animation, the loading sweep, is kept in loadingAnimator so that later states and
 * onDetachedFromWindow can cancel it.
 */
package com.renvomex.searchsdk.aiSearch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.solid.SolidLoader;
import lib.shared.sdk.solid.request.DownloadRequest2;
import app.home.util.HomeUtils;
import search.util.SearchUtils;
import app.dimen.GlobalConfig2;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import speech.search.AiVoiceRecListener;
import app.search.core.voice.AvatarEditCallback;
import app.search.core.voice.ChatActionListener;
import app.search.core.voice.ConnectionHolder;
import speech.search.DownloadStatusListener;
import app.search.core.voice.PowerManager2;
import app.search.core.voice.QualityAdapter;
import app.search.core.voice.RecognizerUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.view.VolumeView;
import com.taobao.tao.log.TLog;
import com.youku.arch.solid.Status;

public class AiVoiceRecView extends RelativeLayout {

  public ImageView closeButton;
  public TextView titleView;
  public TextView tipLabelView;
  public TextView tipView;
  /**
   * Created in the constructor with this view, and read later for round state (currentResult,
   * currentQuery, isFirstRound), the recognizer and a handler whose messages are cleared on
   * detach.
   */
  public ChatActionListener controller;

  public VolumeView volumeView;

  /**
   * Passed to AvatarEditCallback together with an animator set in updateDisplay; its body holds
   * the view changes for the end of a fade step.
   */
  public interface Callback2 {
    void onAnimationDone();
  }

  public LottieAnimationView failedAnimation;
  public ImageView loadingView;
  /**
   * Holds only the mode-2 loading sequence, which repeats forever and so has to be cancelled
   * explicitly.
   */
  private AnimatorSet loadingAnimator;
  public RelativeLayout tipContainer;
  public RelativeLayout sceneContainer;
  public ViewListener viewListener;

  public interface ViewListener {
  }

  public AiVoiceRecView(Context context) {
    this(context, null);
  }

  public AiVoiceRecView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AiVoiceRecView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setFitsSystemWindows(true);
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.soku_ai_voice_rec_main, this, true);
    closeButton = findViewById(R.id.iv_close);
    int color = getContext().getResources().getColor(R.color.cw_1);
    closeButton.setColorFilter(color);
    titleView = findViewById(R.id.soku_voice_title);
    tipLabelView = findViewById(R.id.soku_voice_tip_label);
    tipView = findViewById(R.id.soku_voice_tip);
    tipContainer = findViewById(R.id.tip_container);
    volumeView = findViewById(R.id.soku_volume_view);
    failedAnimation = findViewById(R.id.soku_voice_failed_animation);
    failedAnimation.setAnimation(R.raw.soku_voice_mic);
    // 需要适配一下 字体大小问题去
    final ViewGroup.LayoutParams layoutParams = failedAnimation.getLayoutParams();
    // The mic animation is 40dp scaled by the largest font scale, so with a max scale of 1.3 it
    // gets 52dp worth of pixels for both width and height.
    float size = HomeUtils.dpToPx(getContext(), 40.0F);
    layoutParams.width = layoutParams.height =
        (int) (SizeTokens.getFontModeMaxScale() * size);
    failedAnimation.setLayoutParams(layoutParams);
    loadingView = findViewById(R.id.soku_voice_loading);
    sceneContainer = findViewById(R.id.soku_ai_scene);
    // Stops animations and hides the volume, tip label and tip views at alpha 0, so that the first
    // updateDisplay can fade them in; the title keeps its alpha.
    resetViews();
    controller = new ChatActionListener(this);
    setOnClickListener(new QualityAdapter(this));
    // In car mode the scene box is sized from the screen aspect ratio instead of the layout
    // defaults.
    if (SizeTokens.carMode) {
      RelativeLayout.LayoutParams sceneLayoutParams =
          (RelativeLayout.LayoutParams) sceneContainer.getLayoutParams();
      if (DisplayUtils.getScreenWidth(getContext())
          > DisplayUtils.getScreenHeight(getContext())) {
        // 横屏
        float ratioX =
            (float) DisplayUtils.getScreenWidth(getContext())
                / DisplayUtils.getScreenHeight(getContext());
        // The landscape width grows with the aspect ratio: on a 1920x1080 screen the ratio is
        // about 1.78, so the width is about 616dp, while the height stays 231dp.
        sceneLayoutParams.width = HomeUtils.dpToPx(getContext(), ratioX * 346.5f);
        sceneLayoutParams.height = HomeUtils.dpToPx(getContext(), 231);
        sceneLayoutParams.addRule(CENTER_HORIZONTAL);
      } else {
        // 竖屏
        sceneLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        sceneLayoutParams.height = HomeUtils.dpToPx(getContext(), 154);
        sceneLayoutParams.addRule(CENTER_HORIZONTAL);
      }
      sceneContainer.setLayoutParams(sceneLayoutParams);
    }
    // The close button and the background share the same listener class; clicks anywhere else on
    // this view go to QualityAdapter.
    closeButton.setOnClickListener(new ConnectionHolder(this));
    failedAnimation.setOnClickListener(new PowerManager2(this));
    View contentView = findViewById(R.id.voice_background);
    contentView.setOnClickListener(new ConnectionHolder(this));
    // The background exists only to take clicks, so it is kept out of the accessibility tree.
    SearchUtils.hideFromAccessibility(contentView);
    // Runs last among the setup steps because it reads closeButton and the scene and text views
    // found above.
    refreshTheme();
    if (SizeTokens.carMode) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.displaySize);
      tipLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          SizeTokens.secondaryTextSize);
      tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.secondaryTextSize);
      final RelativeLayout.LayoutParams tipLayoutParams =
          (RelativeLayout.LayoutParams) tipContainer.getLayoutParams();
      // Pushes the tip block 20dp lower in car mode, on top of the margin from the layout.
      tipLayoutParams.setMargins(
          tipLayoutParams.leftMargin,
          tipLayoutParams.topMargin + HomeUtils.dpToPx(getContext(), 20),
          tipLayoutParams.rightMargin,
          tipLayoutParams.bottomMargin);
    } else if (SizeTokens.isOld) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.displaySize);
      tipLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          SizeTokens.quaternaryTextSize);
      tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          SizeTokens.quaternaryTextSize);
    }
    // Gives the mic animation, which is also the retry tap target, a spoken description ("voice
    // search retry").
    SearchUtils.setContentDescriptions(failedAnimation, "语音搜索重试");
  }

  /**
   * Hides the close button on large screens and takes the panel and its text views out of
   * accessibility; enableAccessibility reverses both.
   */
  public void refreshTheme() {
    // Returns early if the views have not been looked up yet.
    if (closeButton == null) {
      return;
    }
    if (DisplayUtils.isLargeScreen()) {
      closeButton.setVisibility(View.GONE);
    }
    SearchUtils.hideFromAccessibility(
        this, sceneContainer, titleView, tipLabelView, tipView, closeButton);
  }

  /**
   * Shows the close button again even on large screens and marks each view important for
   * accessibility. Focus is requested in order, so the close button, which asks last, ends up with
   * it. The panel's description is built from the current title and tip texts, so the texts must
   * be set before this runs, as the failed state does.
   */
  public void enableAccessibility() {
    if (null == closeButton) {
      return;
    }
    closeButton.setVisibility(View.VISIBLE);
    setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    this.requestFocus();
    sceneContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    sceneContainer.requestFocus();
    titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    titleView.requestFocus();
    tipLabelView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    tipLabelView.requestFocus();
    tipView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    tipView.requestFocus();
    closeButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    closeButton.requestFocus();
    SearchUtils.setContentDescriptions(
        this.sceneContainer,
        this.titleView.getText(),
        this.tipLabelView.getText(),
        this.tipView.getText());
    SearchUtils.setContentDescriptions(this.closeButton, "关闭");
    SearchUtils.setupAccessibility(this.closeButton);
  }

  public final void resetViews() {
    volumeView.stopAnimation();
    failedAnimation.cancelAnimation();
    volumeView.setAlpha(0);
    tipView.setAlpha(0);
    tipLabelView.setAlpha(0);
  }

  /**
   * Starts a new round: the result and query of the last round are cleared and isFirstRound is set
   * before speech can start. If the named engine package is neither downloaded nor loaded, a
   * message is shown and a download starts whose listener gets the controller and needVoice. An
   * UN_KNOW status shows "resource load error, please retry"; any other status shows "resources
   * loading, please retry shortly". Once the status is DOWNLOADED or LOADED, speech starts right
   * away.
   */
  public void prepareResources(final boolean needVoice) {
    resetViews();
    controller.currentResult = null;
    controller.currentQuery = null;
    controller.isFirstRound = true;
    DownloadRequest2
        downloadRequest = new DownloadRequest2();
    downloadRequest.name = "AX3DEngineSDK";
    Status status = SolidLoader.getStatus(downloadRequest);
    if (!Status.DOWNLOADED.equals(status) && !Status.LOADED.equals(status)) {
      if (Status.UN_KNOW.equals(status)) {
        controller.showMessage("资源加载异常，请重试！");
      } else {
        controller.showMessage("资源加载中，请稍候重试！");
      }
      SolidLoader.download(downloadRequest, new DownloadStatusListener(controller, needVoice));
    } else {
      controller.startSpeech(needVoice);
    }
  }

  /**
   * Releases the recognizer and nulls it so the controller holds no released instance, then
   * finishes the activity. The cast requires that any listener set through setViewListener be an
   * AiVoiceRecListener. The flag is only logged.
   */
  public void exitPage(boolean needOpenResultPage) {
    SearchLog.log("needOpenResultPage:" + needOpenResultPage);
    RecognizerUtils.release(controller.recognizer);
    controller.recognizer = null;
    if (viewListener != null) {
      ((AiVoiceRecListener) viewListener).activity.finish();
    }
  }

  /**
   * Maps the state's mode to a screen: 0 listening, 2 loading sweep, 3 failed mic with retry, 4
   * back from failed to listening; any other mode only updates the texts. Cases 0, 3 and 4 cancel
   * the loading sweep before they animate, and case 2 replaces it.
   */
  public void updateDisplay(final ChatActionListener.DisplayState state) {
    if (state == null) {
      return;
    }
    SearchLog.log("update Entity:" + state);
    switch (state.mode) {
      case 0: {
        cancelLoadingAnimation();
        // Fold screens skip the animation and set each alpha to 1 at once.
        if (DisplayUtils.isFoldScreen(getContext())) {
          volumeView.setAlpha(1f);
          titleView.setAlpha(1f);
          tipView.setAlpha(1f);
          tipLabelView.setAlpha(1f);
        } else {
          // The scene grows from 70% height and 30% alpha over 200ms, while the tip animation
          // starts 150ms in and runs alongside it.
          ObjectAnimator scaleAnimator =
              ObjectAnimator.ofFloat(sceneContainer, "scaleY", 0.7f, 1f);
          scaleAnimator.setDuration(200);
          ObjectAnimator alphaAnimator =
              ObjectAnimator.ofFloat(sceneContainer, "alpha", 0.3f, 1f);
          alphaAnimator.setDuration(200);
          AnimatorSet tipAnimatorSet = createTipAnimator(false);
          tipAnimatorSet.setStartDelay(150);
          AnimatorSet sceneAnimatorSet = new AnimatorSet();
          sceneAnimatorSet.playTogether(scaleAnimator, alphaAnimator, tipAnimatorSet);
          sceneAnimatorSet.start();
        }
        volumeView.setVisibility(View.VISIBLE);
        failedAnimation.setVisibility(View.GONE);
        failedAnimation.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        titleView.setText(state.title);
        tipView.setText(state.tip);
        TLog.logv("xqw", "prepareDisplay");
      }
      break;
      // The new texts are set before the fade-out, so the title that fades out and back in is
      // already the new one.
      case 2: {
        volumeView.stopAnimation();
        volumeView.setVisibility(View.GONE);
        failedAnimation.setVisibility(View.GONE);
        failedAnimation.cancelAnimation();
        titleView.setText(state.title);
        tipView.setText(state.tip);
        SearchLog.log("update Entity call Anim txt:" + state.title);
        final Callback2 actionMode = new Callback2() {
          @Override
          public void onAnimationDone() {
            loadingView.setAlpha(1f);
            loadingView.setVisibility(View.VISIBLE);
          }
        };
        // Title, tip and tip label fade from 1 to 0 over 300ms; the loading view is made visible
        // through actionMode, handed to AvatarEditCallback with this set.
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(titleView, "alpha", 1.0f, 0f);
        alphaIn.setDuration(300);
        ObjectAnimator tipAlpha =
            ObjectAnimator.ofFloat(tipView, "alpha", 1.0f, 0f);
        tipAlpha.setDuration(300);
        ObjectAnimator tipLabelAlpha = ObjectAnimator.ofFloat(tipLabelView, "alpha", 1.0f, 0f);
        tipLabelAlpha.setDuration(300);
        final AnimatorSet fadeOutSet = new AnimatorSet();
        fadeOutSet.playTogether(alphaIn, tipAlpha, tipLabelAlpha);
        fadeOutSet.addListener(new AvatarEditCallback(this, actionMode, fadeOutSet));
        // The sweep runs between the loading view's current offset minus the resource width and
        // the offset plus the screen width. With an offset of 0, a width of 420px and a 1080px
        // screen, it goes from -420 to 1080 and back every 500ms, with no end.
        int screenWidth = ResCacheUtil.getInstance().screenWidth;
        int width = GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_210);
        float translationX = loadingView.getTranslationX();
        ObjectAnimator loadingMove =
            ObjectAnimator.ofFloat(
                loadingView, "translationX", translationX - width, translationX + screenWidth);
        loadingMove.setDuration(500);
        loadingMove.setRepeatMode(ObjectAnimator.REVERSE);
        loadingMove.setRepeatCount(ValueAnimator.INFINITE);
        loadingMove.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator titleFadeIn =
            ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1.0f);
        titleFadeIn.setDuration(300);
        AnimatorSet loadingSet = new AnimatorSet();
        loadingSet.playTogether(loadingMove, titleFadeIn);
        // Fade-out first, then the sweep together with the title fading back in over 300ms.
        AnimatorSet sequenceSet = new AnimatorSet();
        sequenceSet.playSequentially(fadeOutSet, loadingSet);
        // Any earlier sweep is cancelled before the new one is stored, so at most one infinite
        // animator is tracked and running.
        cancelLoadingAnimation();
        loadingAnimator = sequenceSet;
        sequenceSet.start();
      }
      break;
      case 3: {
        cancelLoadingAnimation();
        // Plays the gray mic animation once, then switches to the normal mic animation on loop.
        final Callback2 actionMode = new Callback2() {
          @Override
          public void onAnimationDone() {
            failedAnimation.clearAnimation();
            failedAnimation.setAlpha(1f);
            failedAnimation.setVisibility(View.VISIBLE);
            failedAnimation.setAnimation(R.raw.soku_voice_mac_gray);
            failedAnimation.loop(false);
            // The listener removes itself on end or cancel, so later playAnimation calls on the
            // same view do not swap the animation again.
            failedAnimation.addAnimatorListener(
                new Animator.AnimatorListener() {
                  @Override
                  public void onAnimationStart(final Animator animation) {
                  }

                  @Override
                  public void onAnimationEnd(final Animator animation) {
                    failedAnimation.removeAnimatorListener(this);
                    failedAnimation.clearAnimation();
                    failedAnimation.setAnimation(R.raw.soku_voice_mic);
                    failedAnimation.loop(true);
                    failedAnimation.playAnimation();
                  }

                  @Override
                  public void onAnimationCancel(final Animator animation) {
                    failedAnimation.removeAnimatorListener(this);
                  }

                  @Override
                  public void onAnimationRepeat(final Animator animation) {
                  }
                });
            failedAnimation.playAnimation();
            titleView.setText(state.title);
            tipView.setText(state.tip);
            // Called after the new texts are set so the panel's spoken description uses them.
            enableAccessibility();
          }
        };
        // The title goes from 1 to 1, so it stays fully visible; this step only gives the 300ms
        // during which the loading view fades out.
        ObjectAnimator titleAlpha =
            ObjectAnimator.ofFloat(titleView, "alpha", 1f, 1f);
        titleAlpha.setDuration(300);
        ObjectAnimator loadAlpha =
            ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
        loadAlpha.setDuration(300);
        final AnimatorSet avatarE = new AnimatorSet();
        avatarE.playTogether(titleAlpha, loadAlpha);
        avatarE.addListener(new AvatarEditCallback(this, actionMode, avatarE));
        final AnimatorSet tip = createTipAnimator(false);
        // Four values are spread evenly over 10ms, so the title stays at 0 and jumps to the
        // positive offset only at the end.
        ObjectAnimator tipMove = ObjectAnimator.ofFloat(titleView, "translationY", 0f,
            0f,
            0,
            getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.resource_size_11));
        tipMove.setDuration(10);
        AnimatorSet sequenceSet = new AnimatorSet();
        // Order: loading fade, title jump, then the tip animation, which starts the title again
        // from 0 and lifts it to the negative offset.
        sequenceSet.playSequentially(avatarE, tipMove, tip);
        sequenceSet.start();
        // Volume and loading views are hidden at once, without waiting for the sequence.
        volumeView.stopAnimation();
        volumeView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
      }
      break;
      case 4: {
        cancelLoadingAnimation();
        // Once the title and mic have faded out, the new texts are applied and all three text
        // views are made visible at alpha 1.
        final Callback2 updateDefaultCallback = new Callback2() {
          @Override
          public void onAnimationDone() {
            titleView.setText(state.title);
            tipView.setText(state.tip);
            titleView.setVisibility(View.VISIBLE);
            titleView.setAlpha(1);
            tipLabelView.setVisibility(View.VISIBLE);
            tipLabelView.setAlpha(1);
            tipView.setVisibility(View.VISIBLE);
            tipView.setAlpha(1);
          }
        };
        ObjectAnimator titleAlpha =
            ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f);
        titleAlpha.setDuration(300);
        ObjectAnimator lottieAlpha =
            ObjectAnimator.ofFloat(failedAnimation, "alpha", 1f, 0f);
        lottieAlpha.setDuration(300);
        final AnimatorSet lottieS = new AnimatorSet();
        lottieS.playTogether(titleAlpha, lottieAlpha);
        lottieS.addListener(new AvatarEditCallback(this, updateDefaultCallback, lottieS));
        // Title-only variant: the tip views get their alpha from updateDefaultCallback, and only
        // the volume view fades in, 150ms late.
        AnimatorSet tipAnimator = createTipAnimator(true);
        ObjectAnimator volumeAlpha = ObjectAnimator.ofFloat(volumeView, "alpha", 0f, 1f);
        volumeAlpha.setDuration(300);
        volumeAlpha.setStartDelay(150);
        AnimatorSet tipShow = new AnimatorSet();
        tipShow.playTogether(tipAnimator, volumeAlpha);
        ObjectAnimator tipMove = ObjectAnimator.ofFloat(titleView, "translationY", 0f,
            0f,
            0,
            getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.resource_size_11));
        tipMove.setDuration(10);
        AnimatorSet sequenceSet = new AnimatorSet();
        sequenceSet.playSequentially(lottieS, tipMove, tipShow);
        sequenceSet.start();

        // Visibility changes here take effect at once; the alpha animations above handle how the
        // change looks.
        volumeView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        failedAnimation.setVisibility(View.GONE);
      }
      break;
      default:
        titleView.setText(state.title);
        tipView.setText(state.tip);
        break;
    }
    // An empty or null tip hides its label in every mode, including the default case.
    if (TextUtils.isEmpty(state.tip)) {
      tipLabelView.setVisibility(View.GONE);
    } else {
      tipLabelView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds, but does not start, the title lift: the keyframes 0, 0, 0 and minus the offset are
   * spread evenly over 300ms, so the title holds still for 200ms and rises only in the last 100ms.
   * Setting the title alpha to 1 happens at once, when the set is built, not when it plays.
   * Without onlyTitle, tip, tip label and volume fade from 0 to 1 over 300ms after a 150ms delay,
   * so the set lasts 450ms.
   */
  public AnimatorSet createTipAnimator(boolean onlyTitle) {
    titleView.setAlpha(1);
    ObjectAnimator titleMove =
        ObjectAnimator.ofFloat(titleView, "translationY", 0f, 0f, 0, -getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_11));
    titleMove.setDuration(300);
    if (onlyTitle) {
      AnimatorSet titleSet = new AnimatorSet();
      titleSet.play(titleMove);
      return titleSet;
    }
    ObjectAnimator tipAlpha = ObjectAnimator.ofFloat(tipView, "alpha", 0f, 1f);
    tipAlpha.setDuration(300);
    tipAlpha.setStartDelay(150);
    ObjectAnimator tipLabelAlpha = ObjectAnimator.ofFloat(tipLabelView, "alpha", 0f, 1f);
    tipLabelAlpha.setDuration(300);
    tipLabelAlpha.setStartDelay(150);
    ObjectAnimator volumeAlpha = ObjectAnimator.ofFloat(volumeView, "alpha", 0f, 1f);
    volumeAlpha.setDuration(300);
    volumeAlpha.setStartDelay(150);
    AnimatorSet tipSet = new AnimatorSet();
    tipSet.playTogether(titleMove, tipAlpha, volumeAlpha, tipLabelAlpha);
    return tipSet;
  }

  /**
   * Cancels and drops only the tracked loading sweep; other running sets are not tracked here.
   */
  private void cancelLoadingAnimation() {
    if (loadingAnimator != null) {
      loadingAnimator.cancel();
      loadingAnimator = null;
    }
  }

  /**
   * Stops the infinite sweep and the looping mic animation so they do not keep running on a
   * detached view, and clears every pending callback and message on the controller's handler,
   * since a null token matches them all.
   */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelLoadingAnimation();
    failedAnimation.cancelAnimation();
    if (controller != null && controller.handler != null) {
      controller.handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * exitPage casts this listener to AiVoiceRecListener, so only that type can be passed here
   * without a class cast failure.
   */
  public void setViewListener(ViewListener viewListener) {
    this.viewListener = viewListener;
  }
}
