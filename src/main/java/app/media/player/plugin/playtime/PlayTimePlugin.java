package app.media.player.plugin.playtime;

import android.os.SystemClock;

import app.player.helpers.WatchTaskManager;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.data.WatchTaskData;

import java.util.ArrayList;
import java.util.Map;

/**
 * The local watching-time count of the task center's "watch for a while" tasks: while the task
 * manager switched counting on (the sticky "enable_local_time_count"), the time the video really
 * plays is added up, and each task whose time is reached is finished (once a day).
 */
public class PlayTimePlugin extends AbsPlugin {
    public boolean countEnabled;
    public long playingSince;
    public long watchedMs;

    public PlayTimePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://playtime/request/enable_local_time_count"}, sticky = true, priority = 1, threadMode = ThreadMode.POSTING)
    public void onEnableChanged(Event event) {
        boolean enable = event.data instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) event.data).get("enable"));
        if (!enable) {
            stopCounting();
        }
        countEnabled = enable;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start", "kubus://player/notification/on_real_video_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlaying(Event event) {
        if (countEnabled && playingSince == 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause", "kubus://player/notification/on_player_completion",
            "kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStopped(Event event) {
        stopCounting();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPositionChange(Event event) {
        if (!countEnabled || playingSince == 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        watchedMs += now - playingSince;
        app.core.player.plugin.playtime.PlayTimeManager.getInstance().addPlayTime(now - playingSince);
        playingSince = now;
        finishReachedTasks();
    }

    public void stopCounting() {
        if (playingSince != 0) {
            app.core.player.plugin.playtime.PlayTimeManager.getInstance().addPlayTime(SystemClock.elapsedRealtime() - playingSince);
            watchedMs += SystemClock.elapsedRealtime() - playingSince;
            playingSince = 0;
            finishReachedTasks();
        }
    }

    /** Finishes, once a day, each task whose watching time (seconds) has been reached. */
    public void finishReachedTasks() {
        WatchTaskManager manager = WatchTaskManager.getInstance();
        for (WatchTaskData task : new ArrayList<>(manager.tasks)) {
            if (watchedMs >= task.time * 1000L && !task.hasMarkTodayByKey()) {
                task.markToday();
                manager.tasks.remove(task);
                manager.handler.post(new WatchTaskManager.FinishTaskRunnable(task));
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        stopCounting();
        mPlayerContext.getEventBus().unregister(this);
    }
}
