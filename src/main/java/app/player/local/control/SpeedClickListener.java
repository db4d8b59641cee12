/*
 * Handles taps on the speed button. It runs plugin action 4, records a speed_entry click, and then
 * posts events that open the speed panel and hide the control bar.
 */
package app.player.local.control;

import android.view.View;

import app.common.helpers.MiscUtils;

import java.util.HashMap;

public class SpeedClickListener implements View.OnClickListener {
    public final ControlView controlHolder;

    public SpeedClickListener(ControlView $self) {
        this.controlHolder = $self;
    }

    @Override
    public void onClick(View view) {
        this.controlHolder.plugin.doAction(4);

        // Ut track
        LocalPlaybackController plugin = this.controlHolder.plugin;
        // vid and sid are added to the click parameters only when the plugin returns them
        // non-null.
        HashMap<String, String> trackInfo = MiscUtils.singleParamMap("spm", plugin.getSpm("fullplayer", "speed_entry"));
        String vid = plugin.safeGetVid();
        if (vid != null) {
            trackInfo.put("vid", vid);
        }
        String sid = plugin.safeGetSid();
        if (sid != null) {
            trackInfo.put("sid", sid);
        }
        plugin.trackClick("speed_entry", trackInfo);

        // Show speed view and hide control bar
        MiscUtils.postEvent("kubus://function/notification/change_speed_view_show", plugin.mPlayerContext.getEventBus());
        MiscUtils.postEvent("kubus://player/request/hide_control", plugin.mPlayerContext.getEventBus());
    }
}
