/*
 * Play-click listener that does nothing: the constructor drops the presenter it receives, and
 * cover clicks are ignored.
 */
package c.a.a.a.a.discoverfocusvideo;

import com.alibaba.vase.v2.petals.discoverfocusvideo.presenter.DiscoverFocusVideoPresenter;
import com.youku.arch.v2.pom.feed.FeedItemValue;

public class NoOpFocusVideoListener implements DiscoverFocusVideoPresenter.PlayClickListener {
    public NoOpFocusVideoListener(DiscoverFocusVideoPresenter discoverFocusVideoPresenter) {
        // no-op
    }
    @Override
    public void onCoverClick(FeedItemValue feedItem) {

    }
}
