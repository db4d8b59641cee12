package app.player.more2;

import android.view.View;

import app.player.func.config.parser.FeatureInfoParser;
import app.player.helpers.PlayerHelper;

public class TrackedClickListener implements View.OnClickListener {
    public final MoreView moreView;
    public final String trackName;
    public final FeatureInfoParser.FeatureInfo card;

    public TrackedClickListener(MoreView view, String trackName2, FeatureInfoParser.FeatureInfo info) {
        this.moreView = view;
        this.trackName = trackName2;
        this.card = info;
    }

    @Override
    public void onClick(View view) {
        // A null track name skips only the click tracking. The common action is still posted and
        // the panel hidden, in that order.
        if (this.trackName != null) {
            MorePlugin more = this.moreView.presenter;
            more.trackClick(more.player, this.trackName, null);
        }
        PlayerHelper.postPlayerCommonAction(this.moreView.presenter.mPlayerContext, this.card);
        this.moreView.hide();
    }
}
