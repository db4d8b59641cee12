/*
 * Tap handler for the tertiary bubble that InteractPointClickListener sets up. When the plugin,
 * its player context and the player all exist, it reports a tracking event with the point's title,
 * seeks the player directly to the point's time, hides the bubbles and posts a request on the
 * event bus to hide the player controls.
 */
package app.player.cluster;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.core.player.data.VideoUrlInfo;

import com.youku.oneplayer.PlayerContext;
import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.InteractVideoPointView;

import java.util.HashMap;

public class InteractPointSeekListener implements View.OnClickListener {

    public final InteractVideoPointView view;

    public final Point point;

    public InteractPointSeekListener(InteractVideoPointView view, Point point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void onClick(View view) {
        // If the plugin, its context or the player is missing, the tap does nothing, so the
        // bubbles also stay up.
        if (this.view.plugin != null && this.view.plugin.getPlayerContext() != null && this.view.player != null) {
            PlayerContext mPlayerContext = this.view.plugin.getPlayerContext();
            String tag = PlayerHelper.TAG;
            VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(mPlayerContext);
            String pointTitle = point.title;
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("title", pointTitle);
            InteractVideoPointView.fillTrackParams(properties, videoUrlInfo);
            PlayerUtHelper.trackWithSpm("hdjs_dadian_qp", properties, "fullplayer.hdjs_dadian_qp");

            // Seeks directly, unlike the simulated drag used for hot points; the cast to int drops
            // any fraction of the time.
            int timePosition = (int) point.time;
            this.view.player.seekTo(timePosition);

            this.view.hideBubbles();
            MiscUtils.postEvent("kubus://player/request/hide_control", this.view.plugin.getPlayerContext().getEventBus());
        }
    }
}
