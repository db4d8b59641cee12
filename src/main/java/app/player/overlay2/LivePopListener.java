/*
 * Records in player preferences that the live popup was shown; the view argument is ignored.
 */
package app.player.overlay2;

import app.util3.PlayerPreferences;

public class LivePopListener implements PopShowListener {
    public LivePopListener(FullScreenPlayerTopView fullScreenPlayerTopView) {
    }

    @Override
    public void onShow() {
        PlayerPreferences.putBoolean("live_pop_key", Boolean.TRUE);
    }
}
