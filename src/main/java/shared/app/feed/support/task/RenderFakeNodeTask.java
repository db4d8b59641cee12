package shared.app.feed.support.task;

import app.shortvideo.util.ShortVideoUtils;
import shared.app.feed.support.util.FakeCardState;

import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;

/**
 * After the fake card's module was added to the page: shows it (load state 1) and records that a
 * fake card is on screen.
 */
public class RenderFakeNodeTask implements Runnable {
    public final SmallVideoPushFeedDelegate delegate;
    /** The fake card was built from data the API pushed, not from the stored feed. */
    public final boolean dataFromApiNotice;

    public RenderFakeNodeTask(SmallVideoPushFeedDelegate delegate, boolean dataFromApiNotice) {
        this.delegate = delegate;
        this.dataFromApiNotice = dataFromApiNotice;
    }

    @Override
    public void run() {
        if (delegate.fragment == null || delegate.fakeCardLoaded) {
            return;
        }
        delegate.fragment.getPageContainer().updateContentAdapter();
        ShortVideoUtils.setFakeLoadState(delegate.fragment, 1);
        FakeCardState.markShown(delegate.fragment);
    }
}
