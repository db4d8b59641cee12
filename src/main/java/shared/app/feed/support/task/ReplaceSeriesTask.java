package shared.app.feed.support.task;

import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;

/**
 * After the series module replaced the first module: shows it and moves the list to the episode
 * to play.
 */
public class ReplaceSeriesTask implements Runnable {
    public final SmallVideoPushFeedDelegate delegate;
    public final int position;

    public ReplaceSeriesTask(SmallVideoPushFeedDelegate delegate, int position) {
        this.delegate = delegate;
        this.position = position;
    }

    @Override
    public void run() {
        if (delegate.fragment == null) {
            return;
        }
        delegate.fragment.getPageContainer().updateContentAdapter();
        if (delegate.fragment.getRecyclerView() != null) {
            delegate.fragment.getRecyclerView().scrollToPosition(position);
        }
    }
}
