package app.dlna.proj;

import com.youku.kubus.Event;

import java.util.HashMap;

import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;

/**
 * Result of the limit check of a VOD cast started from the player: the plugin then opens the
 * device picker with the video and the check's params (verified, trialType, spPay).
 */
public class PreProjLimitCallback implements DlnaLimitManager.LimitCallback {
    public final DlnaPlugin plugin;
    public final DlnaPlayInfo playInfo;
    public final Event event;

    public PreProjLimitCallback(DlnaPlugin plugin, DlnaPlayInfo playInfo, Event event) {
        this.plugin = plugin;
        this.playInfo = playInfo;
        this.event = event;
    }

    @Override
    public void onVerified(DlnaPlayInfo upsResult, HashMap<String, String> params, CastError castError) {
        plugin.handlePreProj(playInfo, event, params);
    }
}
