package app.core.detail.ui.activity.strategy;

import android.app.Activity;

import com.youku.newdetail.data.dto.PlayerIntentData;

import detail.util.PlayTimestamps;

/**
 * Strategy of the PUGV detail page: as the default one, and the preload also ends the data span
 * (click2data) that DetailActivity reports for PUGV pages.
 */
public class PugvPageStrategy extends DefaultPageStrategy {
    @Override
    public void onPreload(Activity activity, PlayerIntentData playerIntentData) {
        super.onPreload(activity, playerIntentData);
        if (PlayTimestamps.playerInitEndTs == -1) {
            PlayTimestamps.playerInitEndTs = System.currentTimeMillis();
        }
    }
}
