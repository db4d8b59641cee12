package player.quality;

import android.text.TextUtils;

import app.player.core.plugin.overlay.AdHost;
import app.player.helpers.PlayerHelper;

/**
 * Some seconds after the real start, tells the quality the video plays in (the default quality
 * tip), unless a manual change or the settings turned the tip off meanwhile.
 */
public class ForcePlayTipTask implements Runnable {
    public final ChangeQualityPlugin plugin;

    public ForcePlayTipTask(ChangeQualityPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.getPlayerContext() == null || !plugin.isForcePlayTipEnabled()) {
            return;
        }
        String text = plugin.getForcePlayTipText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AdHost tip = plugin.buildForcePlayTip(text);
        PlayerHelper.showTopTip(plugin.getPlayerContext(), tip);
    }
}
