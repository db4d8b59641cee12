/*
 * On click, optionally tracks the click under its track name, posts the card's common action to
 * the player and then hides the more panel.
 */
package app.player.more2;

import android.view.View;

import app.video.playback.base.config.feature.FeatureInfoParser;
import app.player.helpers.PlayerHelper;

public class TrackedClickListener implements View.OnClickListener {
    public final MoreView moreView;
    public final String trackName;
    public final FeatureInfoParser.FeatureItem card;

    public TrackedClickListener(MoreView view, String trackName2, FeatureInfoParser.FeatureItem info) {
        this.moreView = view;
        this.trackName = trackName2;
        this.card = info;
    }

    @Override
    public void onClick(View view) {
        // A null track name skips only the tracking; the action and the hide still run.
        if (this.trackName != null) {
            MorePlugin more = this.moreView.presenter;
            more.trackClick(more.player, this.trackName, null);
        }
        // The action is posted before the panel hides, using the presenter's player context.
        PlayerHelper.postPlayerCommonAction(this.moreView.presenter.mPlayerContext, this.card);
        this.moreView.hide();
    }
}
