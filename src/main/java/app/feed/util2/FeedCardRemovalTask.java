package app.feed.util2;

import app.core.feed.kaleido.component.impl.FeedComponent;
import pay.util.PayUtils;

import com.youku.android.smallvideo.support.FeedPlayDelegate;
import com.youku.android.smallvideo.support.FeedPlayDelegate$f;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;

/**
 * Removes the card on the calling thread. Then, on the UI thread, it notifies the adapter and
 * schedules playback again.
 */
public final class FeedCardRemovalTask implements Runnable {

    public final FeedComponent cardComponent;
    public final FeedPlayCallback callback;

    public FeedCardRemovalTask(FeedComponent component, FeedPlayCallback callback) {
        this.cardComponent = component;
        this.callback = callback;
    }

    @Override
    public void run() {
        cardComponent.getModule().removeComponent(cardComponent, true);
        cardComponent.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    FeedComponent component = cardComponent;
                    // The callback must be a FeedPlayDelegate$f; any other implementation throws
                    // ClassCastException here.
                    FeedPlayDelegate$f playCallback = (FeedPlayDelegate$f) callback;
                    BaseDiscoverDelegate delegate = playCallback.this$0;
                    int position = playCallback.val$b;
                    boolean debug = FeedPlayDelegate.DEBUG;
                    PayUtils.notifyItemRemoved(delegate.fragment, position);
                    FeedPlayDelegate playDelegate = playCallback.this$0;
                    playDelegate.playingComponent = null;
                    playDelegate.playingPosition = -2;
                    // Playback restarts after 100 ms, once the removal has reached the list.
                    playDelegate.playVideoDelayed(100, "removeFeedCard");
                }
            }
        });
    }
}
