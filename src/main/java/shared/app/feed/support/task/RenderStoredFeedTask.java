package shared.app.feed.support.task;

import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;
import com.youku.arch.v2.core.Node;

/**
 * Renders the stored feed (the last feed kept on the device) as the push page's fake card.
 */
public class RenderStoredFeedTask implements Runnable {
    public final SmallVideoPushFeedDelegate delegate;
    public final Node root;

    public RenderStoredFeedTask(SmallVideoPushFeedDelegate delegate, Node root) {
        this.delegate = delegate;
        this.root = root;
    }

    @Override
    public void run() {
        SmallVideoPushFeedDelegate.renderFakeNode(delegate, root, false);
    }
}
