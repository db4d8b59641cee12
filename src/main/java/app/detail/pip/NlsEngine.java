package app.detail.pip;

import android.os.SystemClock;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import app.detail.activity.ActivityData2;
import detail.util.DetailUtils;

/**
 * Watches the detail player's picture-in-picture window: each entry and exit goes to the play log,
 * an exit with how long the window was open.
 */
public class NlsEngine {
    public final ActivityData2 activityData;
    public final PlayerContext playerContext;
    public long enterTime;

    public NlsEngine(ActivityData2 activityData, PlayerContext playerContext) {
        this.activityData = activityData;
        this.playerContext = playerContext;
        EventBus eventBus = playerContext == null ? null : playerContext.getEventBus();
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_pip_mode_change", threadMode = ThreadMode.MAIN)
    public void onPipModeChange(Event event) {
        if (!(event.data instanceof Boolean)) {
            return;
        }
        if ((Boolean) event.data) {
            enterTime = SystemClock.elapsedRealtime();
            DetailUtils.reportPlayLog("PIP monitor: entered picture-in-picture");
        } else {
            long shown = enterTime > 0 ? SystemClock.elapsedRealtime() - enterTime : 0;
            enterTime = 0;
            DetailUtils.reportPlayLog("PIP monitor: left picture-in-picture after " + shown + " ms");
        }
    }
}
