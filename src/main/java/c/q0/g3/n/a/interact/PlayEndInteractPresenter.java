/*
 * Runs a play-end recommendation screen for an interact-screen host: it builds a cover view, a
 * recommendation panel with a scrolling list, and a layout config, then reacts to enter and exit
 * callbacks. createInteractView stores context and playerContext, and createCoverView reads
 * playerContext, so the cover image request only happens if the interact view was created first.
 * On enter, the panel's bottom title container is placed under the player rectangle and faded in,
 * and a countdown progress animation and ticker start. On will-exit the container fades out and
 * the progress animation is cancelled. Destroy drops the view, context, player and adapter
 * references, which turns later callbacks into no-ops.
 */
package c.q0.g3.n.a.interact;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.detail.activity.ActivityData2;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.core.detail.fullscreen.recommend.PlayEndRecommendAdapter;
import app.platform.service.api.ui.ToastUtil2;
import app.core.onepage.service.interact.InteractScreenListener;
import app.service.play.CurrentVideoInfo;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.newdetail.fullscreenplugin.videorecommend.mvp.PlayEndCoverView;
import com.youku.newdetail.fullscreenplugin.videorecommend.mvp.PlayEndRecommendView;
import com.youku.onepage.service.interactscreen.Interact2Config;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both the host's screen listener and the adapter's presenter callback, so the same
 * instance is handed to the cover view, the recommend view and the adapter.
 */
public class PlayEndInteractPresenter implements InteractScreenListener, PlayEndRecommendAdapter.VideoRecommendPresenter {
    public final ActivityData2 interactContext;
    /**
     * Countdown length in seconds, passed to the recommend view, which multiplies it by 1000 for
     * the progress animation.
     */
    public final int remainSeconds;
    public final List<Object> dataList;
    /**
     * Only the value 1 makes onEnteredInteract smooth-scroll the list.
     */
    public final int scrollMode;
    public final CurrentVideoInfo nextVideoInfo;
    public final String backgroundUrl;
    public final boolean autoExit;
    /**
     * Set by createInteractView and cleared by onInteractScreenDestroy, so it is null outside that
     * window.
     */
    public PlayerContext playerContext = null;
    public PlayEndCoverView coverView = null;
    public PlayEndRecommendAdapter recommendAdapter = null;
    public PlayEndRecommendView recommendView2;
    public Context context = null;
    public LinearLayoutManager layoutManager = null;

    public PlayEndInteractPresenter(ActivityData2 interactContext, CurrentVideoInfo nextVideoInfo, List<Object> dataList, int remainSeconds, boolean autoExit, String backgroundUrl, int scrollMode) {
        this.interactContext = interactContext;
        this.remainSeconds = remainSeconds;
        this.nextVideoInfo = nextVideoInfo;
        this.backgroundUrl = backgroundUrl;
        this.dataList = dataList;
        this.autoExit = autoExit;
        this.scrollMode = scrollMode;
    }

    @Override
    public View createCoverView(Context context, PlayerContext playerContext) {
        this.coverView = (PlayEndCoverView) LayoutInflater.from(context).inflate(R.layout.play_end_cover_view, null);
        PlayerContext currentPlayerContext = this.playerContext;
        // Remaining playback in milliseconds, or -1 with no player; e.g. duration 120000 and
        // position 118500 give 1500, which falls in the 0–3000 window below.
        int duration = (currentPlayerContext == null || currentPlayerContext.getPlayer() == null) ? -1 : this.playerContext.getPlayer().getDuration() - this.playerContext.getPlayer().getCurrentPosition();
        String coverUrl = null;
        // near the end of playback, ask the player for its cover image
        if (duration >= 0 && duration <= 3000) {
            Event event = new Event("kubus://player/request/player_cover");
            try {
                // Synchronous request over the player's event bus; only a 200 response with a
                // non-null map body yields a cover, read from its "uri" key.
                Response request = this.playerContext.getEventBus().request(event);
                if (request.code == 200) {
                    Object body = request.body;
                    if (body != null) {
                        coverUrl = (String) ((Map) body).get("uri");
                        Logger2.logVerbose("Detail.InteractScreen2", "showCover(url) REQUEST_PLAYER_COVER" + coverUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The event is released in finally, so it is returned to the bus whether the
                // request succeeded, failed or threw.
                this.playerContext.getEventBus().release(event);
            }
        }
        // coverUrl stays null when playback is not near its end, there is no player, or the
        // request failed.
        this.coverView.setCoverImageUrl(coverUrl);
        this.coverView.setPresenter(this);
        return this.coverView;
    }

    @Override
    public View createInteractView(Context context, PlayerContext playerContext) {
        this.context = context;
        this.playerContext = playerContext;
        PlayEndRecommendView playEndRecommendView = (PlayEndRecommendView) LayoutInflater.from(context).inflate(R.layout.play_end_recommend_interact_view, null);
        this.recommendView2 = playEndRecommendView;
        playEndRecommendView.setVideoRecommendPresenter(this);
        this.recommendView2.setNextVideoInfo(this.nextVideoInfo);
        this.recommendView2.setRemainTime(this.remainSeconds);
        this.recommendView2.setAutoExit(this.autoExit);
        RecyclerView recycleView = this.recommendView2.getRecycleView();
        PlayEndRecommendAdapter playEndRecommendAdapter = new PlayEndRecommendAdapter(this.context);
        this.recommendAdapter = playEndRecommendAdapter;
        playEndRecommendAdapter.videoRecommendPresenter = this;
        List<Object> list = this.dataList;
        if (list != null) {
            if (playEndRecommendAdapter.dataList == null) {
                playEndRecommendAdapter.dataList = new ArrayList();
            }
            playEndRecommendAdapter.dataList.clear();
            // One blank Object goes before and one after the given items, so 3 recommendations
            // give the adapter 5 entries; if dataList is null the adapter list is left as it was.
            playEndRecommendAdapter.dataList.add(new Object());
            playEndRecommendAdapter.dataList.addAll(list);
            playEndRecommendAdapter.dataList.add(new Object());
            playEndRecommendAdapter.notifyDataSetChanged();
        }
        // Orientation 1 is vertical in LinearLayoutManager, and the layout is not reversed.
        PrefetchLinearLayoutManager prefetchLinearLayoutManager = new PrefetchLinearLayoutManager(this.context, 1, false);
        this.layoutManager = prefetchLinearLayoutManager;
        recycleView.setLayoutManager(prefetchLinearLayoutManager);
        recycleView.setAdapter(this.recommendAdapter);
        return this.recommendView2;
    }

    @Override
    public Interact2Config createInteractConfig() {
        Interact2Config interact2Config = new Interact2Config();
        interact2Config.backgroundColor = Color.parseColor("#011126");
        interact2Config.source = "videoRecommend";
        // Falls back to a fixed image when backgroundUrl is null or empty.
        interact2Config.backgroundImageUrl = TextUtils.isEmpty(this.backgroundUrl) ? "https://img.example/tfs/TB1LoG0R4D1gK0jSZFsXXbldVXa-1334-750.jpg" : this.backgroundUrl;
        interact2Config.interactRightWidth = 200;
        interact2Config.interactBottomHeight = 40;
        interact2Config.interactPriority = 2;
        interact2Config.enableFullScreenShowInteractView = false;
        return interact2Config;
    }

    @Override
    public View getRightView() {
        View view = this.recommendView2;
        if (view != null) {
            return view.findViewById(R.id.v_right_container);
        }
        // Null before createInteractView or after onInteractScreenDestroy.
        return null;
    }

    @Override
    public void onEnteredInteract(Rect rect) {
        // The debug flag is read once and reused for both log calls below.
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("Detail.InteractScreen2", "onEnteredInteract");
        }
        PlayEndRecommendView playEndRecommendView = this.recommendView2;
        if (playEndRecommendView != null) {
            // fade the title text in below the player area and start the countdown progress
            if (playEndRecommendView.nextVideoInfo != null && rect != null) {
                View textLayout = playEndRecommendView.bottomContainer;
                if (textLayout != null) {
                    textLayout.setVisibility(View.VISIBLE);
                    playEndRecommendView.bottomContainer.clearAnimation();
                    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(500L);
                    playEndRecommendView.bottomContainer.startAnimation(fadeIn);
                }
                if (debugEnabled) {
                    Logger2.logVerbose("互动屏_PlayEndRecommendView", "updateTextPosition:" + rect);
                }
                // Moves the container to the bottom-left corner of the player rectangle and gives
                // it the rectangle's width.
                playEndRecommendView.bottomContainer.setTranslationY(rect.bottom);
                playEndRecommendView.bottomContainer.setTranslationX(rect.left);
                playEndRecommendView.bottomContainer.getLayoutParams().width = rect.width();
                playEndRecommendView.bottomContainer.setVisibility(View.VISIBLE);
                // The countdown only starts when there is a progress bar and a positive remaining
                // time.
                if (playEndRecommendView.progressBar != null && playEndRecommendView.remainTime > 0) {
                    Animator progressAnimator = playEndRecommendView.animator;
                    if (progressAnimator != null) {
                        // Any earlier animator is cancelled first, so two animators never drive
                        // the same progress value.
                        progressAnimator.cancel();
                        playEndRecommendView.animator = null;
                    }
                    playEndRecommendView.progressBar.clearAnimation();
                    // E.g. remainTime 5 gives a 5000 ms animation that runs progress from the
                    // bar's max down to 0.
                    int durationMillis = playEndRecommendView.remainTime * 1000;
                    PropertyValuesHolder holder = PropertyValuesHolder.ofInt("progress", playEndRecommendView.progressBar.getMax(), 0);
                    (playEndRecommendView.animator = ObjectAnimator.ofPropertyValuesHolder(playEndRecommendView.progressBar, holder).setDuration(durationMillis)).start();
                    // isTimerRunning keeps the countdown task from being started twice; with no
                    // handler (view not attached) the ticker is not started at all.
                    if (!playEndRecommendView.isTimerRunning && playEndRecommendView.getHandler() != null) {
                        playEndRecommendView.isTimerRunning = true;
                        Logger2.logVerbose("互动屏_PlayEndRecommendView", "TextClockView  tryStartTicker");
                        // Removing pending callbacks before posting leaves at most one queued
                        // countdown task.
                        playEndRecommendView.getHandler().removeCallbacks(playEndRecommendView.countdownTask);
                        playEndRecommendView.getHandler().post(playEndRecommendView.countdownTask);
                    }
                }
            }
            if (this.scrollMode == 1 && this.layoutManager != null && this.context != null && this.recommendAdapter != null) {
                try {
                    if (!ToastUtil2.isToastShowing()) {
                        // Targets the last adapter position, which is the trailing blank entry; no
                        // scroll happens while a toast is showing, and any exception is only
                        // logged.
                        this.layoutManager.startSmoothScroll(new ScrollToTopScroller(this.context, this.recommendAdapter.getItemCount() - 1));
                    }
                } catch (Exception e) {
                    Logger2.logError(e.getStackTrace());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onExitedInteract() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("Detail.InteractScreen2", "onExitedInteract");
        }
    }

    @Override
    public void onInteractScreenDestroy() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("Detail.InteractScreen2", "onInteractScreenDestroy");
        }
        // After this, every callback that checks recommendView2 returns without doing anything.
        this.recommendView2 = null;
        this.context = null;
        this.playerContext = null;
        this.recommendAdapter = null;
    }

    @Override
    public void onInteractStatus(Integer status) {
    }

    @Override
    public void onInteractViewAdded() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("Detail.InteractScreen2", "onInteractViewAdded");
        }
        PlayEndRecommendView playEndRecommendView = this.recommendView2;
        if (playEndRecommendView != null) {
            playEndRecommendView.refreshTitleText();
        }
    }

    @Override
    public void onWillEnterInteract() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("Detail.InteractScreen2", "onWillEnterInteract");
        }
    }

    @Override
    public void onWillExitInteract() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("Detail.InteractScreen2", "onWillExitInteract");
        }
        PlayEndRecommendView playEndRecommendView = this.recommendView2;
        if (playEndRecommendView != null) {
            View textLayout = playEndRecommendView.bottomContainer;
            if (textLayout != null) {
                // INVISIBLE keeps the container's space in the layout while the fade-out runs.
                textLayout.setVisibility(View.INVISIBLE);
                playEndRecommendView.bottomContainer.clearAnimation();
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(300L);
                playEndRecommendView.bottomContainer.startAnimation(fadeOut);
            }
            Animator progressAnimator = playEndRecommendView.animator;
            if (progressAnimator != null) {
                // Only the progress animation is stopped here; the field is reset to null the next
                // time onEnteredInteract restarts it.
                progressAnimator.cancel();
            }
        }
    }
}
