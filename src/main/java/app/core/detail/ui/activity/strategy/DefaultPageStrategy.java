package app.core.detail.ui.activity.strategy;

import android.app.Activity;

import com.youku.newdetail.data.dto.PlayerIntentData;

import detail.util.PlayTimestamps;

/**
 * Strategy of the normal detail page: stamps when the page is ready to play and whether the
 * data came from the preload cache, for the page's launch timing report.
 */
public class DefaultPageStrategy implements DetailPageStrategy {
    @Override
    public void onPrePlay(Activity activity, PlayerIntentData playerIntentData) {
        if (PlayTimestamps.appCreateEndTs == -1) {
            PlayTimestamps.appCreateEndTs = System.currentTimeMillis();
        }
    }

    @Override
    public void onPreload(Activity activity, PlayerIntentData playerIntentData) {
        if (PlayTimestamps.isFirstPlay == null && playerIntentData != null) {
            PlayTimestamps.isFirstPlay = playerIntentData.isFromCache;
        }
    }
}
