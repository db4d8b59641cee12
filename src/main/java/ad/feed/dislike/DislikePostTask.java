/*
 * Runnable that posts a prebuilt event on the event bus of the given page context when run, so a
 * caller can defer the post through a handler.
 */
package ad.feed.dislike;

import com.youku.arch.v2.core.IContext;
import com.youku.kubus.Event;

public final class DislikePostTask implements Runnable {
    public final IContext context;
    public final Event event;

    public DislikePostTask(IContext context, Event event) {
        super();
        this.context = context;
        this.event = event;
    }

    @Override
    public final void run() {
        IContext iContext = this.context;
        Event event = this.event;
        iContext.getEventBus().post(event);
    }
}
