package app.core.feed.smallvideo.seek.controller;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.player2.plugin.seekthumbnail.PluginThumbnailView;
import com.youku.player2.view.PlayerSeekBar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.player2.Player;
import youku.player.util.ThumbnailView;

/**
 * The seek bar of the small-video page: it shows the playing position of the host's player, lets
 * the user drag to a new one (seeking the player when the drag ends, with a thumbnail of the
 * target while dragging) and hides itself a while after the last interaction.
 */
public class SeekController implements PlayerSeekBar.SeekBarChangeListener {

    /** What the page that owns the seek bar provides. */
    public interface Host {
        void updateFullScreenState();

        void releaseThumbnail();

        void onPositionChanged(int currentPosition);

        Player getPlayer();
    }

    public static final int MSG_PLAYER_START = 10001;
    public static final int MSG_PLAYER_PAUSE = 10002;
    public static final int MSG_HIDE = 10003;
    public static final long HIDE_DELAY_MS = 3000L;

    /** Bus the seek events of the page go to; set by registerBus. */
    private static volatile EventBus seekEventBus;

    public final View rootView;
    public final Host host;
    public final PlayerSeekBar seekBar;
    public final TextView timeLeft;
    public final TextView timeRight;
    /** Layout of the shortcut (swipe) seek over the video; the controller's root when it is one. */
    public final ConstraintLayout shortcutSeekLayout;
    public final ThumbnailView thumbnailView;
    public final SeekBarAnimator seekBarAnimator = new SeekBarAnimator();

    public boolean seekEnabled = true;
    /** The duration must be read again before the next progress is shown. */
    public boolean needReset;
    public boolean isOnVideoTop;
    public boolean isSeeking;
    public boolean showThumbnail = true;
    public boolean playing;
    /** Progress (ms) when the current drag started, and the one it is at now. */
    public int startProgress;
    public int seekProgress;
    public int duration;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAYER_START:
                    updatePlayState(true);
                    break;
                case MSG_PLAYER_PAUSE:
                    updatePlayState(false);
                    break;
                case MSG_HIDE:
                    hide();
                    break;
                default:
                    break;
            }
        }
    };

    public SeekController(View rootView, Host host) {
        this.rootView = rootView;
        this.host = host;
        View bar = rootView.findViewById(R.id.plugin_small_seekbar);
        this.seekBar = bar instanceof PlayerSeekBar ? (PlayerSeekBar) bar : null;
        View left = rootView.findViewById(R.id.plugin_small_time_left);
        this.timeLeft = left instanceof TextView ? (TextView) left : null;
        View right = rootView.findViewById(R.id.plugin_small_time_right);
        this.timeRight = right instanceof TextView ? (TextView) right : null;
        this.shortcutSeekLayout = rootView instanceof ConstraintLayout ? (ConstraintLayout) rootView : null;
        View thumb = rootView.findViewById(R.id.thumbnail);
        this.thumbnailView = thumb instanceof ThumbnailView ? (ThumbnailView) thumb : null;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    /** Seek events (the position a drag ends at) go to this bus from now on. */
    public static void registerBus(EventBus eventBus) {
        seekEventBus = eventBus;
    }

    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        cancelDelayedHide();
        rootView.setVisibility(View.GONE);
    }

    public void scheduleDelayedHide() {
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS);
    }

    public void cancelDelayedHide() {
        handler.removeMessages(MSG_HIDE);
    }

    /** Duration of the video (ms); the bar's range. */
    public void setDuration(int duration) {
        this.duration = Math.max(duration, 0);
        if (seekBar != null) {
            seekBar.setMax(this.duration);
        }
        if (timeRight != null) {
            timeRight.setText(formatTime(this.duration));
        }
    }

    public void setPlaying(boolean playing) {
        updatePlayState(playing);
    }

    /** While playing the bar hides itself after a while; paused it stays. */
    public void updatePlayState(boolean playing) {
        this.playing = playing;
        if (!isVisible()) {
            return;
        }
        if (playing) {
            scheduleDelayedHide();
        } else {
            cancelDelayedHide();
        }
    }

    /** Shows the host player's position unless the user is dragging. */
    public void refresh() {
        Player player = host == null ? null : host.getPlayer();
        if (player == null) {
            return;
        }
        if (needReset || duration <= 0) {
            needReset = false;
            setDuration(player.getDuration());
        }
        if (!isSeeking) {
            updateProgress(player.getCurrentPosition());
        }
    }

    /** The bar takes touches only while seeking is allowed. */
    public void refreshSeekState() {
        if (seekBar != null) {
            seekBar.setEnabled(seekEnabled);
        }
    }

    public void updateProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
        if (timeLeft != null) {
            timeLeft.setText(formatTime(progress));
        }
        if (host != null) {
            host.onPositionChanged(progress);
        }
    }

    public void updateThumbnail(int position) {
        if (showThumbnail && thumbnailView instanceof PluginThumbnailView) {
            ((PluginThumbnailView) thumbnailView).updateThumb(position, 0, 0, false);
        }
    }

    /** The target of a drag moved to progress (ms). */
    public void onSeekProgressChanged(int progress, boolean fromUser) {
        seekProgress = duration > 0 ? Math.min(progress, duration) : progress;
        if (timeLeft != null) {
            timeLeft.setText(formatTime(seekProgress));
        }
        if (fromUser) {
            updateThumbnail(seekProgress);
        }
    }

    @Override
    public void onProgressChanged(PlayerSeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            onSeekProgressChanged(progress, true);
        }
    }

    @Override
    public void onDragStart(PlayerSeekBar bar) {
        if (!seekEnabled) {
            return;
        }
        isSeeking = true;
        startProgress = bar.getProgress();
        seekProgress = startProgress;
        cancelDelayedHide();
    }

    @Override
    public void onDragStop(PlayerSeekBar bar) {
        if (!isSeeking) {
            return;
        }
        isSeeking = false;
        Player player = host == null ? null : host.getPlayer();
        if (player != null) {
            player.seekTo(seekProgress);
        }
        EventBus bus = seekEventBus;
        if (bus != null) {
            Event event = new Event("kubus://smallvideo/video/on_seek_finished");
            Map<String, Object> data = new HashMap<>(2);
            data.put("from", startProgress);
            data.put("to", seekProgress);
            event.data = data;
            bus.post(event);
        }
        if (host != null) {
            host.releaseThumbnail();
        }
        if (playing) {
            scheduleDelayedHide();
        }
    }

    @Override
    public void onTouchDown(PlayerSeekBar bar) {
        cancelDelayedHide();
    }

    private static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Fades the bar in and out. */
    public static class SeekBarAnimator {
        public void animateIn(PlayerSeekBar bar) {
            if (bar != null) {
                ObjectAnimator.ofFloat(bar, "alpha", bar.getAlpha(), 1f).setDuration(200).start();
            }
        }

        public void animateOut(PlayerSeekBar bar) {
            if (bar != null) {
                ObjectAnimator.ofFloat(bar, "alpha", bar.getAlpha(), 0f).setDuration(200).start();
            }
        }
    }
}
