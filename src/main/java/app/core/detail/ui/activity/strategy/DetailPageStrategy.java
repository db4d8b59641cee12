package app.core.detail.ui.activity.strategy;

import android.app.Activity;

import com.youku.newdetail.data.dto.PlayerIntentData;

/**
 * Play-mode specific steps of the detail page, run before the first play and before the page data
 * preload.
 */
public interface DetailPageStrategy {
    void onPrePlay(Activity activity, PlayerIntentData playerIntentData);

    void onPreload(Activity activity, PlayerIntentData playerIntentData);
}
