/*
 * Panel shown when playback ends that says what happens next, counts seconds down and offers a
 * play-next control. A caller sets the next video, presenter, auto-exit flag and remainTime, then
 * refreshTitleText draws the starting message. Once countdownTask is posted on the view's handler,
 * it runs updateRemainTime about once a second until remainSeconds reaches zero. At zero the panel
 * either clears itself and hides the interact screen (auto exit) or shows a finished message; with
 * a next title and auto play off, it also reveals the play controls and requests the cover. The
 * play controls post a play-next request on the player event bus.
 */
package com.youku.newdetail.fullscreenplugin.videorecommend.mvp;

import android.animation.Animator;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import c.q0.g3.n.a.interact.PlayEndInteractPresenter;
import app.core.page.bridge.TLogReporter;
import app.service.play.CurrentVideoInfo;
import app.base.api.config.LoginHelper;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

/**
 * 视频结束推荐视频
 */
public class PlayEndRecommendView extends FrameLayout {

  public TextView titleView;
  public ProgressBar progressBar;

  //播放结束后的底部容器
  public View bottomContainer;
  public View playButton;
  public TextView secondsView;

  public View iconPlay;

  //倒计时总秒数
  public int remainTime = 0;

  //自动退出
  public boolean autoExit;

  public CurrentVideoInfo nextVideoInfo;

  public PlayEndInteractPresenter presenter;

  /**
   * Seconds still to count. setRemainTime makes it equal to remainTime, and it drops by one per
   * tick, while remainTime keeps the total.
   */
  public int remainSeconds = 0;

  public boolean isTimerRunning;

  public Animator animator;

  public PlayEndRecommendView(Context context) {
    super(context);
  }

  public PlayEndRecommendView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlayEndRecommendView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private String getNextTitle() {
    return null != nextVideoInfo ? nextVideoInfo.getTitle() : null;
  }

  /**
   * Kept as one final instance because removeCallbacks matches the exact Runnable that was posted.
   */
  public final CountdownRunnable countdownTask = new CountdownRunnable();

  /**
   * Returns early when titleView is null, as it is before inflation. The play button and icon are
   * always hidden here; only the countdown end can show them.
   */
  public void refreshTitleText() {
    if (null == titleView) {
      return;
    }

    String message;
    if (autoExit) {
      message = getContext().getString(R.string.detailbase_full_screen_video_auto_exit);
      playButton.setVisibility(GONE);
      iconPlay.setVisibility(GONE);
      secondsView.setVisibility(GONE);
    } else {
      String title = getNextTitle();
      // The auto-play preference defaults to true when unset, and here it only picks which message
      // is shown.
      boolean isAutoPlay = LoginHelper.getBoolean("isAutoPlayNext", true);
      if (TextUtils.isEmpty(title)) {
        message = getContext().getString(R.string.detailbase_full_screen_video_without_next);
        playButton.setVisibility(GONE);
        iconPlay.setVisibility(GONE);
        secondsView.setVisibility(GONE);
      } else {
        // Shows the full remainTime, not remainSeconds, so calling this mid-countdown displays the
        // starting value.
        secondsView.setText(String.valueOf(remainTime));
        secondsView.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
        iconPlay.setVisibility(GONE);

        if (isAutoPlay) {
          message = getContext().getString(R.string.detailbase_full_screen_video_with_next_auto_play, title);
        } else {
          message = getContext().getString(R.string.detailbase_full_screen_video_with_next_not_auto_play, title);
        }
      }
    }
    titleView.setText(message);
  }

  public void setAutoExit(boolean autoExit) {
    this.autoExit = autoExit;
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    titleView = (TextView) findViewById(R.id.tv_description);
    progressBar = (ProgressBar) findViewById(R.id.progress);
    bottomContainer = findViewById(R.id.bottom_container);
    playButton = findViewById(R.id.tv_play);
    secondsView = (TextView) findViewById(R.id.tv_seconds);
    iconPlay = findViewById(R.id.icon_play);

    //播放下一个点击 play next video button click
    playButton.setOnClickListener(playNextClickListener);
    // Both controls share one listener, a field initialised at construction, so it already exists
    // when inflation finishes.
    iconPlay.setOnClickListener(playNextClickListener);

  }

  /**
   * Does nothing without a presenter or player context; otherwise it posts play_next with a data
   * map whose "value" is true.
   */
  public View.OnClickListener playNextClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (null == presenter)
        return;
      if (Logger2.debugEnabled) {
        Logger2.logVerbose("Detail.InteractScreen2", "playNext");
      }
      if (presenter.playerContext != null) {
        Event event = new Event("kubus://player/request/play_next");
        HashMap map = new HashMap<>();
        map.put("value", Boolean.TRUE);
        event.data = map;
        presenter.playerContext.getEventBus().post(event);
      }
    }
  };

  /**
   * Looked up on each call; null if the layout has no view with that id.
   */
  public RecyclerView getRecycleView() {
    return (RecyclerView) findViewById(R.id.recycle_view);
  }

  public void setNextVideoInfo(CurrentVideoInfo nextVideoInfo) {
    this.nextVideoInfo = nextVideoInfo;
  }

  public void setVideoRecommendPresenter(PlayEndInteractPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Resets both counters, so calling it during a countdown restarts from the new value.
   */
  public void setRemainTime(int remainTime) {
    this.remainTime = remainTime;
    this.remainSeconds = remainTime;
    TLog.loge("DetailPage", "互动屏", "set remain time:" + remainTime);
  }

  public class CountdownRunnable implements Runnable {
    @Override
    public void run() {
      Logger2.logVerbose("互动屏_PlayEndRecommendView", "TextClockView  " + "run()  --- ");

      updateRemainTime(PlayEndRecommendView.this);
      long now = SystemClock.uptimeMillis();
      // Aligns the next tick to the next whole second of uptime: at now = 12345 it is 13000, and
      // at exactly 13000 it is 14000.
      long next = now + (1000 - (now % 1000));
      // Reposts only while attached (getHandler is non-null) and time remains. From remainSeconds
      // = 3 the task runs three times, showing 2, 1 and 0, and the third run handles the end
      // without rescheduling.
      if (null != PlayEndRecommendView.this.getHandler()
              && PlayEndRecommendView.this.remainSeconds > 0)
      {
        PlayEndRecommendView.this.getHandler().postAtTime(countdownTask, next);
      }
    }
  }

  /**
   * Static, taking the view explicitly; the runnable passes its outer instance. Each call is one
   * tick: decrement, redraw the seconds, and run the end handling once the count is at or below
   * zero.
   */
  public static void updateRemainTime(PlayEndRecommendView playEndRecommendView) {
    // Only a count already below zero cancels pending ticks and clears isTimerRunning; the
    // decrement below still runs.
    if (playEndRecommendView.remainSeconds < 0) {
      if (null != playEndRecommendView.getHandler()) {
        playEndRecommendView.getHandler().removeCallbacks(playEndRecommendView.countdownTask);
      }
      playEndRecommendView.isTimerRunning = false;
    }
    playEndRecommendView.remainSeconds--;

    if (Logger2.debugEnabled) {
      Logger2.logVerbose("互动屏_PlayEndRecommendView", new StringBuilder(MiscUtils.buildMessage(" updateInfoForRemainTime:", playEndRecommendView.remainSeconds, "  progress:")).append(playEndRecommendView.progressBar.getProgress())
              .append("   maxProgress:").append(playEndRecommendView.progressBar.getMax()).toString());
    }

    // The non-zero checks keep both logged ratios finite.
    if (Logger2.debugEnabled && playEndRecommendView.remainTime != 0 && playEndRecommendView.progressBar.getMax() != 0) {
      Logger2.logDebug("互动屏_PlayEndRecommendView", MiscUtils.buildMessage(" percentTime:").append(playEndRecommendView.remainSeconds * 1.0f / playEndRecommendView.remainTime).append("  percentProgress:")
              .append(playEndRecommendView.progressBar.getProgress() * 1.0 / playEndRecommendView.progressBar.getMax()).toString());
    }

    // Returning here also skips the end handling, so without a seconds view the countdown never
    // reaches the end state.
    if (null == playEndRecommendView.secondsView)
      return;

    // Negative counts are not drawn; zero is drawn, and the end handling below then hides it when
    // titleView exists.
    if (playEndRecommendView.remainSeconds >= 0) {
      playEndRecommendView.secondsView.setText(String.valueOf(playEndRecommendView.remainSeconds));
      playEndRecommendView.secondsView.setVisibility(VISIBLE);
    }

    if (playEndRecommendView.remainSeconds <= 0) {
      if (Logger2.debugEnabled) {
        Logger2.logVerbose("互动屏_PlayEndRecommendView", "onProgressAnimEnd");
      }

      if (null == playEndRecommendView.titleView)
        return;

      // Auto exit clears and hides every control, then hides the interact screen through the
      // reporter found from the player's activity.
      if (playEndRecommendView.autoExit) {
        playEndRecommendView.titleView.setText("");
        playEndRecommendView.titleView.setVisibility(GONE);
        playEndRecommendView.playButton.setVisibility(GONE);
        playEndRecommendView.iconPlay.setVisibility(GONE);
        playEndRecommendView.secondsView.setVisibility(GONE);

        PlayEndInteractPresenter presenter = playEndRecommendView.presenter;
        PlayerContext playerContext = presenter.playerContext;
        if (playerContext != null && playerContext.getActivity() != null) {
          TLogReporter.from(presenter.playerContext.getActivity()).hideInteractScreen(presenter.playerContext);
        }
      } else {
        String title = playEndRecommendView.getNextTitle();
        if (TextUtils.isEmpty(title)) {
          String message = playEndRecommendView.getContext().getString(R.string.detailbase_full_screen_video_without_next_finished);
          playEndRecommendView.titleView.setText(message);
          playEndRecommendView.playButton.setVisibility(GONE);
          playEndRecommendView.iconPlay.setVisibility(GONE);
          playEndRecommendView.secondsView.setVisibility(GONE);
        } else {
          // With a next title, the finished message names it. The play controls become visible
          // only when the auto-play preference is off, and only then is the cover requested.
          String message = playEndRecommendView.getContext().getString(R.string.detailbase_full_screen_video_with_next_not_auto_play_finished, title);
          playEndRecommendView.titleView.setText(message);
          playEndRecommendView.secondsView.setVisibility(GONE);
          boolean isAutoPlay = LoginHelper.getBoolean("isAutoPlayNext", true);
          playEndRecommendView.playButton.setVisibility(isAutoPlay ? GONE : VISIBLE);
          playEndRecommendView.iconPlay.setVisibility(isAutoPlay ? GONE : VISIBLE);
          PlayEndInteractPresenter presenter = playEndRecommendView.presenter;
          if (presenter != null && !isAutoPlay && presenter.playerContext != null) {
            Event event = new Event("request_show_cover_on_play_view");
            presenter.playerContext.getEventBus().post(event);
          }
        }
      }
    }
  }
}
