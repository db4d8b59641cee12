package app.vase.content.feed.petals.footer.presenter;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;

/** The footer a "more" dialog was opened from, so the dialog reaches the footer's current dialog and state. */
public class FeedFooterCallback implements FeedMoreDialog.FooterCallback {
    public final DiscoverFocusFooterPresenter presenter;

    public FeedFooterCallback(DiscoverFocusFooterPresenter presenter) {
        this.presenter = presenter;
    }
}
