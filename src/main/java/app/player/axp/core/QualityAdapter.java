/*
 * Joins the core's event tracker listener list in the constructor and keeps the plugin's video
 * info in step with the CDN address. Only an "onePlay" point with playType "begin" and beginStage
 * 2.0 is acted on.
 */
package app.player.axp.core;

import app.media.monitor.EventTracker2;
import app.monitor.MonitorEvent;
import app.login.monitor.MonitorListener;
import app.player.dispatch.PlayerService;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

import player.core2.PlayInfoTarget;

public class QualityAdapter extends MonitorListener {

    public PlayerCorePlugin2 plugin;

    public QualityAdapter(PlayerCorePlugin2 plugin, PlayInfoTarget playerCore) {
        this.plugin = plugin;
        EventTracker2 tracker = (EventTracker2) ((PlayerService) playerCore).getEventTracker();
        tracker.listeners.add(this);
    }

    @Override
    public void onMonitorPoint(final MonitorEvent source, String eventName, MonitorData monitorData) {
        if ("onePlay".equals(eventName)) {
            String playType = monitorData.getExtra("playType");
            Double beginStage = monitorData.getMetric("beginStage");
            if ("begin".equals(playType)) {
                // beginStage is checked for null first, because comparing a null Double with 2.0
                // would unbox it and throw.
                if (beginStage != null && 2.0 == beginStage) {
                    String cdnIPAddress = monitorData.getExtra("CDNIP");
                    OPVideoInfo videoInfo = plugin.getOPVideoInfo();
                    if (videoInfo != null) {
                        // An absent CDNIP removes "cdnIP", so a value from an earlier play does
                        // not linger.
                        if (cdnIPAddress != null) {
                            videoInfo.extras.put("cdnIP", cdnIPAddress);
                        } else {
                            videoInfo.extras.remove("cdnIP");
                        }
                    }
                }
            }
        }
    }

}
