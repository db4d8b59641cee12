package app.vase.content.feed.petals.footer.presenter;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;

/** Lets a "more" dialog update the footer presenter it was opened from (its like state). */
public class FooterPresenterHolder implements FeedMoreDialog.PresenterCallback {
    public final DiscoverFocusFooterPresenter presenter;

    public FooterPresenterHolder(DiscoverFocusFooterPresenter presenter) {
        this.presenter = presenter;
    }
}
