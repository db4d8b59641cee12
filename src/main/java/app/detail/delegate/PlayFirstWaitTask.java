/*
 * Fallback task posted by PlayFirstDelegate.attach that calls loadData when no player event has
 * done so in time. For pugv or push pages it first reports a delayed last draw, but only when
 * tracking is enabled and a load time was recorded, then turns tracking off so the report is not
 * repeated.
 */
package app.detail.delegate;

import detail.util.DetailUtil;
import detail.util.PlayArouseTracker;
import app.detail.playend.LastDrawTracker;
import app.detail.playend.LoadTiming;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;

public class PlayFirstWaitTask implements Runnable {
    public final PlayFirstDelegate delegate;

    public PlayFirstWaitTask(PlayFirstDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        PlayArouseTracker.reportEvent("PlayFirstDelegate wait event, loadData()");

        IPropertyProvider provider = delegate.propertyProvider;
        if (provider != null && DetailUtil.isPugvOrPushData(provider.getPlayerIntentData())) {
            boolean isEnabled = Boolean.valueOf(LastDrawTracker.enabled) && (LoadTiming.lastLoadTime > 0L);
            if (isEnabled) {
                LastDrawTracker.report("pugv_delay_draw", "lastDraw", null);
                LastDrawTracker.setEnabled(Boolean.FALSE);
            }
        }

        delegate.loadData();
    }
}
