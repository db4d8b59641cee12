/*
 * Sends an empty series notice, with no list and both paging flags false, along the same two
 * routes as a successful load. It goes to the delegate's bus when reporting is allowed, and to the
 * current player's bus in full screen or when the fragment's forceFullScreen value is "1".
 */
package app.shortvideo.util;

import com.youku.android.smallvideo.support.SeriesVideoDelegate;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;

import pay.util.PayUtils;
import app.player.pip.PlayerManager;

public class SeriesVideoNotifyTask implements Runnable {
    public final SeriesVideoDelegate delegate;

    public SeriesVideoNotifyTask(SeriesVideoDelegate seriesVideoDelegate) {
        this.delegate = seriesVideoDelegate;
    }

    @Override
    public void run() {
        EventBus eventBus;
        //上报剧集数据
        if (SeriesVideoDelegate.shouldReportSeries(this.delegate)) {
            eventBus = this.delegate.getEventBus();
            DlnaUtils.notifyLoaded(eventBus, null, false, false);
        }
        if (this.delegate.fullScreen || "1".equals(PayUtils.getFragmentString(this.delegate.fragment, "forceFullScreen"))) {
            PlayerContext currentContext = PlayerManager.INSTANCE.getCurrentContext();
            // Skipped when no player context is current.
            if (currentContext != null) {
                eventBus = currentContext.getEventBus();
                DlnaUtils.notifyLoaded(eventBus, null, false, false);
            }
        }
    }
}
