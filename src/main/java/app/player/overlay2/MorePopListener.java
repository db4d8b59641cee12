/*
 * On show, records that the more popup was shown and stores the current app version name alongside
 * it; the view argument is unused.
 */
package app.player.overlay2;

import app.core.config.AppConfig;
import app.util3.PlayerPreferences;

public class MorePopListener implements PopShowListener {
    public MorePopListener(FullScreenPlayerTopView fullScreenPlayerTopView) {
    }

    @Override
    public void onShow() {
        PlayerPreferences.putBoolean("more_pop_key", Boolean.TRUE);
        PlayerPreferences.putString("more_ver_pop_key", AppConfig.versionName);
    }
}
