package app.player.more;

import app.core.localplayer.plugin.more.PlayModeCallback;
import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.PlayerHelper;

/**
 * The play mode the user picked in the more panel: 0 plays on, 1 loops the episode; each says so
 * in a 3 s top tip and is tracked. Any other index is only stored.
 */
public class PlayModeSelectedListener implements PlayModeCallback {
    public final MoreView moreView;

    public PlayModeSelectedListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onSelected(int playMode) {
        moreView.playModeIndex = playMode;
        MorePlugin plugin = moreView.presenter;
        if (plugin == null) {
            return;
        }
        if (playMode == 0) {
            AdHost toast = new AdHost("14");
            toast.text = "已开启连续播放";
            toast.duration = 3000;
            PlayerHelper.showTopTip(plugin.mPlayerContext, toast);
            plugin.trackClick(plugin.player, plugin.getSpm("fullplayer", "playstyle_all"), "fullplayer_playstyle_all");
        } else if (playMode == 1) {
            AdHost toast = new AdHost("15");
            toast.text = "已开启单集循环播放";
            toast.duration = 3000;
            PlayerHelper.showTopTip(plugin.mPlayerContext, toast);
            plugin.trackClick(plugin.player, plugin.getSpm("fullplayer", "playstyle_one"), "fullplayer_playstyle_one");
        }
    }
}
