/*
 * Picture-in-picture overlay for the local player. show binds a PlayerContext, registers this view
 * on its event bus and sets the initial progress, loading, tip and cover state. The subscribed
 * handlers then update that state as buffering, position, start, pause, error and completion
 * events arrive. After each change the cover is made visible exactly when the loading view, tip
 * text or back tip is visible. On API levels above P, show also fits the video view inside the
 * obstacle view and tracks its layout changes. Child views are bound in onFinishInflate, so
 * inflation must finish before show or any event.
 */
package com.youku.localplayer.mvp.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.pip.presenter.LocalPipPresenter;
import app.core.localplayer.player.ui.PipLayoutChangeListener;
import app.player.helpers.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.core.service.lookup.TLogReporter;
import app.logging.core.Logger2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.ui.scenes.pip.PIPRemoveObstaclesView;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.ui.widget.Loading;

import java.util.Map;
import java.util.Objects;

public class YkLocalPIPView extends FrameLayout {
    public static final int DEFAULT_INDEX;
    public View backTipView;
    public TextView backTipTextView;
    public View coverView;
    /**
     * Set to true by onPlayerCompletion and reset to false by each effective call to show.
     */
    public boolean completed = false;
    /**
     * Becomes non-null only when show hides a visible video view on API P in audio-only mode.
     */
    public Object hiddenVideoMarker;
    /**
     * Created once in show; while it is non-null, later calls to show neither re-center the video
     * view nor add another listener.
     */
    public View.OnLayoutChangeListener layoutChangeListener;
    public Loading loadingView;
    public LocalPipPresenter presenter;
    public ProgressBar progressBar;
    public PlayerContext playerContext;
    public PIPRemoveObstaclesView removeObstaclesView;
    /**
     * Counts centerViewInObstacles attempts; show resets it to 0 before the first attempt.
     */
    public int retryCount;
    public TextView tipTextView;

    public YkLocalPIPView(Context context) {
        super(context);
    }

    public YkLocalPIPView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YkLocalPIPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Returns true when the sticky lock-play event exists and its data, read as a Boolean, is
     * true; otherwise falls back to PlayerHelper.isAudioMode. A null context gives false.
     */
    public static boolean isAudioOnlyMode(PlayerContext playerContext2) {
        boolean locked;
        if (playerContext2 == null) {
            return false;
        }
        Object data = playerContext2.getEventBus().getStickyEvent("kubus://audio/request/response_lock_play_change");
        if (data == null || !((Boolean) ((Event) data).data).booleanValue()) {
            locked = false;
        } else {
            locked = true;
        }
        if (locked) {
            return locked;
        }
        return PlayerHelper.isAudioMode(playerContext2);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.removeObstaclesView = (PIPRemoveObstaclesView) findViewById(R.id.remove_obstacles_view_id);
        this.coverView = findViewById(R.id.cover_view_id);
        this.progressBar = (ProgressBar) findViewById(R.id.player_progress_id);
        this.loadingView = (Loading) findViewById(R.id.player_load_id);
        this.tipTextView = (TextView) findViewById(R.id.pip_tip_text_id);
        this.backTipView = findViewById(R.id.pip_back_tip_id);
        this.backTipTextView = (TextView) findViewById(R.id.pip_back_tip_text);
    }

    /**
     * Centers the given view inside the obstacle view, retrying later while the obstacle view is still too small.
     */
    public final void centerViewInObstacles(final View view) {
        int count = this.retryCount;
        // With retryCount reset to 0, attempts run while the count is 0 through 5, so at most six
        // tries are made; after that the call does nothing and the content rect keeps its last
        // value.
        if (count <= 5) {
            this.retryCount = count + 1;
            int viewWith = view.getWidth();
            int viewHeight = view.getHeight();
            // If the obstacle view is narrower or shorter than the target in either dimension, the
            // attempt is retried 200 ms later, for example while it has not been laid out yet.
            if (this.removeObstaclesView.getWidth() < viewWith || this.removeObstaclesView.getHeight() < viewHeight) {
                this.removeObstaclesView.postDelayed(new Runnable() {
                    public void run() {
                        YkLocalPIPView.this.centerViewInObstacles(view);
                    }
                }, 200);
                return;
            }
            // Centers by splitting the spare space evenly: an obstacle view of 1000x600 and a
            // video view of 800x450 give offsets 100 and 75 and a content rect of (100, 75, 900,
            // 525). An odd spare width such as 201 rounds down to 100.
            int horizontalBlockLen = (this.removeObstaclesView.getWidth() - viewWith) / 2;
            int verticalBlockLen = (this.removeObstaclesView.getHeight() - viewHeight) / 2;
            this.removeObstaclesView.setContentRect(horizontalBlockLen, verticalBlockLen, horizontalBlockLen + viewWith, viewHeight + verticalBlockLen);
            view.requestLayout();
        }
    }

    public void show(PlayerContext playerContext2) {
        boolean audioOnly;
        boolean paused;
        // Acts only when the view is not already VISIBLE, so repeated calls while shown are
        // ignored.
        if (getVisibility() != View.VISIBLE) {
            this.playerContext = playerContext2;
            // Multi-screen mode is left before the overlay appears.
            if (playerContext2 != null && ModeManager.isInMultiScreenMode(playerContext2)) {
                TLogReporter.getMultiScreenService(this.playerContext.getActivity()).hideMultiScreenDirect(this.playerContext);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                View backBgView = findViewById(R.id.back_bg_view_id);
                if (backBgView != null) {
                    backBgView.setVisibility(View.GONE);
                }
                if (this.playerContext != null) {
                    View videoView = this.playerContext.getVideoView();
                    // The video view is centered once right away and then followed through its
                    // layout-change listener.
                    if (!(videoView == null || this.layoutChangeListener != null)) {
                        this.layoutChangeListener = new PipLayoutChangeListener(this);
                        this.retryCount = 0;
                        centerViewInObstacles(videoView);
                        videoView.addOnLayoutChangeListener(this.layoutChangeListener);
                    }
                }
            }
            setVisibility(View.VISIBLE);
            playerContext2.getEventBus().register(this);
            int pos = playerContext2.getPlayer().getCurrentPosition();
            int duration = playerContext2.getPlayer().getDuration();
            // The max is set before the progress because ProgressBar clamps progress to the
            // current max, so the reverse order could cut the position off at the old duration.
            this.progressBar.setMax(duration);
            this.progressBar.setProgress(pos);
            // 0 and 8 are View.VISIBLE and View.GONE; the loading view starts visible only if the
            // player reports that loading should show.
            setLoadingViewVisibility(PlayerUtils.requestBooleanByName(this.playerContext, "kubus://player/notification/pip_request_is_show_loading") ? 0 : 8);
            updateCoverVisibility();
            audioOnly = isAudioOnlyMode(this.playerContext);
            // A current player state of 9 selects the paused branch; any other state, or a missing
            // context or player, does not.
            if (this.playerContext != null && this.playerContext.getPlayer() != null && this.playerContext.getPlayer().getCurrentState() == 9) {
                paused = true;
            } else {
                paused = false;
            }
            if (paused) {
                setTipTextViewVisibility(0);
                setBackTipViewVisibility(8);
                updateCoverVisibility();
                this.tipTextView.setText(audioOnly ? R.string.pip_player_pause_and_only_audio_text : R.string.pip_player_pause_text);
            } else if (audioOnly) {
                setTipTextViewVisibility(0);
                setBackTipViewVisibility(8);
                updateCoverVisibility();
                this.tipTextView.setText(R.string.pip_player_start_and_only_audio_text);
                // Only on exactly API P, a visible video view is made invisible while audio plays
                // alone, and the marker records that this happened.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && this.playerContext != null) {
                    View videoView2 = this.playerContext.getVideoView();
                    if (videoView2 != null && videoView2.getVisibility() == View.VISIBLE) {
                        this.hiddenVideoMarker = new Object();
                        videoView2.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                setTipTextViewVisibility(8);
                setBackTipViewVisibility(8);
                updateCoverVisibility();
            }
            // A new show clears any earlier completion state.
            this.completed = false;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_buffer_view_show"}, threadMode = ThreadMode.MAIN)
    public void showLoadingView(Event event) {
        setLoadingViewVisibility(0);
        updateCoverVisibility();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_buffer_view_hide"}, threadMode = ThreadMode.MAIN)
    public void hideLoadingView(Event event) {
        setLoadingViewVisibility(8);
        updateCoverVisibility();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        // Skips the update when no context, player or progress bar is bound, such as before show
        // has run.
        if (this.playerContext != null && this.playerContext.getPlayer() != null && this.progressBar != null) {
            int pos = this.playerContext.getPlayer().getCurrentPosition();
            int duration = this.playerContext.getPlayer().getDuration();
            Map map = (Map) event.data;
            if (map != null) {
                // The event map is expected to hold an Integer under "buffer", which becomes the
                // secondary progress; the max is then set before the progress for the same
                // clamping reason as in show.
                this.progressBar.setSecondaryProgress(((Integer) map.get("buffer")).intValue());
            }
            this.progressBar.setMax(duration);
            this.progressBar.setProgress(pos);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        // In audio-only mode the tip stays visible with the audio text and the back tip is left as
        // it is; otherwise both tips are hidden and the cover background is reset to its start
        // color.
        if (isAudioOnlyMode(this.playerContext)) {
            setTipTextViewVisibility(0);
            updateCoverVisibility();
            this.tipTextView.setText(R.string.pip_player_start_and_only_audio_text);
            return;
        }
        setTipTextViewVisibility(8);
        setBackTipViewVisibility(8);
        setCoverViewBgColor(R.color.black60unalpha);
        updateCoverVisibility();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerPause(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PIPView", "onPlayerPause");
        }
        // Shows the pause tip, choosing the audio-only wording when isAudioOnlyMode is true, and
        // hides the back tip.
        setTipTextViewVisibility(0);
        setBackTipViewVisibility(8);
        updateCoverVisibility();
        this.tipTextView.setText(isAudioOnlyMode(this.playerContext) ? R.string.pip_player_pause_and_only_audio_text : R.string.pip_player_pause_text);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        // Errors show both the back tip and the tip text, so the cover always becomes visible.
        setBackTipViewVisibility(0);
        setTipTextViewVisibility(0);
        updateCoverVisibility();
        this.tipTextView.setText(R.string.pip_player_error_text);
    }

    /**
     * This handler runs on the posting thread rather than the main thread, and it changes the tips
     * only when the context still has an activity.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_completion"}, priority = 3, threadMode = ThreadMode.POSTING)
    public void onPlayerCompletion(Event event) {
        if (this.playerContext != null && this.playerContext.getActivity() != null) {
            if (this.presenter != null) {
                Objects.requireNonNull(this.presenter);
            }
            setBackTipViewVisibility(0);
            setTipTextViewVisibility(0);
            updateCoverVisibility();
            this.tipTextView.setText(R.string.pip_player_finish_text);
            this.backTipTextView.setText(R.string.pip_player_finish_back_text);
            // Marks the overlay finished until the next effective show.
            this.completed = true;
        }
    }

    public LocalPipPresenter getPresenterProvider() {
        return this.presenter;
    }

    public void setPresenter(LocalPipPresenter presenterProvider) {
        this.presenter = presenterProvider;
    }

    public final void updateCoverVisibility() {
        // The cover is visible exactly when at least one of the loading view, tip text or back tip
        // is visible; otherwise it is GONE.
        if (this.loadingView.getVisibility() == View.VISIBLE || this.tipTextView.getVisibility() == View.VISIBLE || this.backTipView.getVisibility() == View.VISIBLE) {
            setCoverViewVisibility(0);
        } else {
            setCoverViewVisibility(8);
        }
    }

    private void setCoverViewVisibility(int visibility) {
        // Each setter calls setVisibility only when the value actually changes.
        if (this.coverView.getVisibility() != visibility) {
            this.coverView.setVisibility(visibility);
        }
    }

    private void setLoadingViewVisibility(int visibility) {
        if (this.loadingView.getVisibility() != visibility) {
            this.loadingView.setVisibility(visibility);
        }
    }

    private void setTipTextViewVisibility(int visibility) {
        if (this.tipTextView.getVisibility() != visibility) {
            this.tipTextView.setVisibility(visibility);
        }
    }

    private void setBackTipViewVisibility(int visibility) {
        if (this.backTipView.getVisibility() != visibility) {
            this.backTipView.setVisibility(visibility);
        }
    }

    private void setPlayerProgressBarVisibility(int visibility) {
        if (this.progressBar.getVisibility() != visibility) {
            this.progressBar.setVisibility(visibility);
        }
    }

    /**
     * colorId is a color resource id resolved against the cover's context; nothing happens before
     * the cover view is bound.
     */
    private void setCoverViewBgColor(int colorId) {
        if (this.coverView != null) {
            this.coverView.setBackgroundColor(ContextCompat.getColor(this.coverView.getContext(), colorId));
        }
    }
}
