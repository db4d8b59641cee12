/*
 * Feedback callback that refreshes the grid card's footer track button through updateTrackButton.
 * It does nothing when the holder has no footerPresenter. FeedbackClickListener passes it to
 * showFeedback.
 */
package app.feed.pad.holder;

import app.feedback.FavoriteCallback;
import feed.pad.follow.FavorButton;

public class FooterDismissCallback implements FavoriteCallback {
    public final FeedPadGridHolder holder;

    public FooterDismissCallback(FeedPadGridHolder feedPadGridHolder) {
        this.holder = feedPadGridHolder;
    }

    @Override // app.feedback.FavoriteCallback
    public void callback() {
        FavorButton favorButton = this.holder.footerPresenter;
        if (favorButton != null) {
            favorButton.updateTrackButton();
        }
    }
}
