package app.player.more;

import app.common.log.AppLogger;

import func.config.tips.AssistSettingCache;
import com.youku.player2.arch.po.moreplugin.AssistSettingInfo;

/**
 * Run off the main thread when the AI lab (assisted viewing) entry is built: looks up the assist
 * settings the player config gave for the play source, so they are at hand (and logged when
 * missing) before the user opens the AI lab.
 */
public class PlayerSourceTask implements Runnable {
    public final String playerSource;
    /** What the lookup found; null when the config gave nothing for the source. */
    public volatile AssistSettingInfo settingInfo;

    public PlayerSourceTask(String playerSource) {
        this.playerSource = playerSource;
    }

    @Override
    public void run() {
        settingInfo = AssistSettingCache.getSettingInfo(playerSource);
        if (settingInfo == null) {
            AppLogger.logVerbose("MorePlugin", "no assist setting for player source " + playerSource);
        }
    }
}
