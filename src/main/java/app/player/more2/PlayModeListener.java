/*
 * Applies a play-mode choice from the settings view. Indexes 0 and 1 each show their own toast and
 * record a click; any other index is only stored in owner.playModeIndex.
 */
package app.player.more2;

import com.youku.player2.plugin.more.PlayModeSettingView;

import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.PlayerHelper;

public class PlayModeListener implements PlayModeSettingView.OnPlayModeSelectedListener {

    public final MoreView owner;

    public PlayModeListener(MoreView owner) {
        this.owner = owner;
    }

    public void onPlayModeSelected(int playModeIndex) {
        owner.playModeIndex = playModeIndex;
        MorePlugin plugin = owner.presenter;
        // Index 0 shows the toast before tracking and index 1 tracks before the toast; each toast
        // has its own AdHost id.
        if (playModeIndex == 0) {
            AdHost toast = new AdHost("14");
            toast.text = "已开启连续播放";
            toast.duration = 3000;
            PlayerHelper.showTopTip(plugin.mPlayerContext, toast);
            plugin.trackClick(plugin.player, plugin.getSpm("fullplayer", "playstyle_all"), "fullplayer_playstyle_all");
        } else if (1 == playModeIndex) {
            plugin.trackClick(plugin.player, plugin.getSpm("fullplayer", "playstyle_one"), "fullplayer_playstyle_one");
            AdHost toast = new AdHost("15");
            toast.text = "已开启单集循环播放";
            toast.duration = 3000;
            PlayerHelper.showTopTip(plugin.mPlayerContext, toast);
        }
    }
}
