/*
 * Sends one exposure tracking event for the screenshot entry when it becomes visible. The
 * session's qualityIndexMap records whether the event was already sent. Hiding does nothing.
 */
package player.screenshot;

import stats.animation.TongpingStats;
import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerUtHelper;

import java.util.HashMap;

public class ShowTrackingListener implements VisibilityObserver.VisibilityListener {
    public final ScreenShotPlugin session;

    public ShowTrackingListener(ScreenShotPlugin session) {
        this.session = session;
    }

    @Override
    public void onHide() {
        // no events
    }

    @Override
    public void onShow() {
        // Without a player or its video info, the show is ignored and the flag stays unset, so a
        // later show can still report.
        if (this.session.playerContext.getPlayer() != null
                && this.session.playerContext.getPlayer().getVideoInfo() != null) {
            // report the exposure only once
            if (this.session.qualityIndexMap.containsKey("fullplayer.jietu")
                    && this.session.qualityIndexMap.get("fullplayer.jietu") == 1) {
                return;
            }
            // The flag is stored before tracking, so any later onShow finds the value 1 and
            // returns early.
            this.session.qualityIndexMap.put("fullplayer.jietu", 1);
            String vid = TongpingStats.getVideoId(this.session.playerContext);
            String showId = TongpingStats.getShowId(this.session.playerContext);
            HashMap<String, String> map = new HashMap<String, String>();

            map.put("video_id", vid == null ? "" : vid);
            map.put("show_id", showId == null ? "" : showId);

            PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_jiegif", "", "", map, "fullplayer.jietu");
        }
    }
}
