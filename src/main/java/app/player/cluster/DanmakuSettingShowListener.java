/*
 * When the danmaku simple-setting result is shown, reports custom event 2201 named ShowContent on
 * the plugin's page. Its tracking params come from the same setting spm key that the click
 * listener uses.
 */
package app.player.cluster;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.uikit.widget.MaterialResult;

import com.youku.player2.plugin.fullscreenplaycontorl.FullPlayerControllerPlugin;

import java.util.HashMap;

public class DanmakuSettingShowListener implements MaterialResult.ShowCallback {

    public final FullScreenPlayControlView owner;

    public DanmakuSettingShowListener(FullScreenPlayControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {
        FullPlayerControllerPlugin plugin = owner.plugin;
        HashMap<String, String> utParams = plugin.buildTrackParams("fullplayer.danmusimplesettingclk");
        ServiceFacade.utCustomEvent(plugin.getPageName(), 2201, "ShowContent", "", "", utParams);
    }

}
