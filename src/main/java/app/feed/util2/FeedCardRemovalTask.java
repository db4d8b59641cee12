/*
 * Removes a card component from its module and then, on the UI thread, tells the play delegate
 * behind the callback that the item at the stored position is gone. The removal runs on whatever
 * thread runs the task; only the notification is posted to the UI thread. After the adapter is
 * notified, the delegate's current card is cleared and its last position set to -2. A delayed play
 * message with argument 100 and reason "removeFeedCard" is then sent.
 */
package app.feed.util2;

import app.core.arch.model.ModuleComponent;
import pay.util.PayUtils;

import com.youku.android.smallvideo.support.FeedPlayDelegate;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;

public final class FeedCardRemovalTask implements Runnable {

    public final ModuleComponent cardComponent;
    public final FeedPlayCallback callback;

    public FeedCardRemovalTask(ModuleComponent component, FeedPlayCallback callback) {
        this.cardComponent = component;
        this.callback = callback;
    }

    @Override
    public void run() {
        cardComponent.getModule().removeComponent(cardComponent, true);
        cardComponent.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // A null callback skips the whole notification, so the adapter and delegate state
                // stay untouched although the component is already removed.
                if (callback != null) {
                    // The callback must be a FeedPlayDelegate.CardRemovedCallback; any other
                    // implementation throws ClassCastException here.
                    FeedPlayDelegate.CardRemovedCallback playCallback = (FeedPlayDelegate.CardRemovedCallback) callback;
                    BaseDiscoverDelegate delegate = playCallback.delegate;
                    int position = playCallback.position;
                    boolean debug = FeedPlayDelegate.DEBUG;
                    PayUtils.notifyItemRemoved(delegate.fragment, position);
                    FeedPlayDelegate playDelegate = playCallback.delegate;
                    playDelegate.currentCard = null;
                    playDelegate.lastPosition = -2;
                    playDelegate.sendDelayedPlayMessage(100, "removeFeedCard");
                }
            }
        });
    }
}
