/*
 * Click handler that posts a play-next request with value TRUE on the bus of the plugin owning the
 * given ControlView; the plugin is read at each click, so it must be set by then.
 */
package app.player.local.control;

import android.view.View;

import app.common.helpers.MiscUtils;

import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;

public class PlayNextClickListener implements View.OnClickListener {
    public final ControlView controlOverlay;

    public PlayNextClickListener(ControlView controlView) {
        this.controlOverlay = controlView;
    }

    @Override
    public void onClick(View v) {
        AbsPlugin plugin = controlOverlay.plugin;
        Event event = new Event("kubus://player/request/play_next");
        event.data = MiscUtils.mapOf("value", Boolean.TRUE);
        plugin.mPlayerContext.getEventBus().post(event);
    }
}
