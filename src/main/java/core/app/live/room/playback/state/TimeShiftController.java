package core.app.live.room.playback.state;

import android.os.Handler;
import android.os.Looper;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import player.live.control.LivePlayerUtils;
import player.live.state.TimeShiftState;

/**
 * The time-shift range of a live room's stream and the position shown while the user watches it
 * time-shifted. The range (start, end, base and now, all ms) comes from the play control; while
 * running, the position moves on by a second every second (at most up to now, which moves too)
 * and is written into the player's sticky time-shift state, which the control plug-ins (livePlugin
 * for full screen, verticalPlugin for the small screen) show.
 */
public class TimeShiftController {
    public static final long TICK_MILLIS = 1000L;

    public AbsPlugin livePlugin;
    public AbsPlugin verticalPlugin;

    public long startTime;
    public long endTime;
    public long baseTime;
    public long nowTime;
    public long position;

    /** The ticking was started once (it is not started again until reset). */
    public boolean started;
    /** The ticking runs. */
    public volatile boolean running;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            nowTime += TICK_MILLIS;
            position = Math.min(position + TICK_MILLIS, nowTime);
            publishPosition();
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    /** Sets the stream's time-shift range; the position starts at base unless one is set. */
    public void setRange(long startTime, long endTime, long baseTime, long nowTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.baseTime = baseTime;
        this.nowTime = nowTime;
        if (position == 0) {
            position = baseTime;
        }
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /** Stops the ticking and forgets range and position (the stream is not live any more). */
    public void reset() {
        running = false;
        started = false;
        handler.removeCallbacks(tickTask);
        startTime = 0;
        endTime = 0;
        baseTime = 0;
        nowTime = 0;
        position = 0;
    }

    /** The player context of the control plug-ins, or null while neither is known. */
    private PlayerContext playerContext() {
        if (livePlugin != null && livePlugin.mPlayerContext != null) {
            return livePlugin.mPlayerContext;
        }
        return verticalPlugin != null ? verticalPlugin.mPlayerContext : null;
    }

    /** Writes the position into the player's time-shift state while the user is time-shifted. */
    private void publishPosition() {
        PlayerContext context = playerContext();
        if (context == null) {
            return;
        }
        TimeShiftState state = LivePlayerUtils.getTimeShiftState(context);
        if (state != null && state.active) {
            state.timeMillis = position;
            LivePlayerUtils.postTimeShiftState(context, state);
        }
    }
}
