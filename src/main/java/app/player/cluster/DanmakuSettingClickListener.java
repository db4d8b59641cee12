/*
 * Handles a tap on the danmaku simple-setting result. It reports the click with params built from
 * the setting spm key, records a danmaku switch-on with the playback position, then opens danmaku
 * through the controller plugin.
 */
package app.player.cluster;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.uikit.widget.MaterialResult;

import com.youku.player2.plugin.fullscreenplaycontorl.FullPlayerControllerPlugin;

import java.util.HashMap;

public class DanmakuSettingClickListener implements MaterialResult.ClickCallback {

    public final FullScreenPlayControlView owner;

    public DanmakuSettingClickListener(FullScreenPlayControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        FullPlayerControllerPlugin plugin = owner.plugin;
        HashMap<String, String> utParams = plugin.buildTrackParams("fullplayer.danmusimplesettingclk");
        ServiceFacade.utControlClick(plugin.getPageName(), "danmusimplesettingclk", utParams);
        // The position is divided by 1000 with integer division, so 65432 becomes 65.
        owner.plugin.trackDanmakuSwitch(true, true, false, owner.videoHolder.getCurrentPosition() / 1000, null);
        owner.plugin.openDanmaku();
    }

}
