/*
 * Runs when the cast tip pops up: it reports a tv-guide exposure through the host plugin, stores
 * the current time and raises the stored show count by one, which updateDlnaTips reads to limit
 * repeats.
 */
package app.player.smalltop2;

import app.player.overlay2.PopShowListener;
import app.player.util3.PlayerUtils;

public class DlnaTipsListener implements PopShowListener {
    public final SmallPlayerTopPlugin2 plugin;

    public DlnaTipsListener(SmallPlayerTopPlugin2 plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onShow() {
        plugin.hostPlugin.reportExposure("smallplayer.tvguide", "ShowContent", null);
        long currentTime = System.currentTimeMillis();
        PlayerUtils.getPlayerPrefsEditor().putLong("dlna_tips_show_data", currentTime).apply();
        PlayerUtils.putIntPref("dlna_tips_show_times", PlayerUtils.getPlayerSpInt("dlna_tips_show_times") + 1);
    }
}
