/*
 * On show, sets the "more_pop_torsarel_key" flag in player preferences to true; the view argument
 * is not stored.
 */
package app.player.overlay2;

import app.util3.PlayerPreferences;

public class TorsaRelPopListener implements PopShowListener {
    public TorsaRelPopListener(FullScreenPlayerTopView fullScreenPlayerTopView) {
    }

    @Override
    public void onShow() {
        PlayerPreferences.putBoolean("more_pop_torsarel_key", Boolean.TRUE);
    }
}
