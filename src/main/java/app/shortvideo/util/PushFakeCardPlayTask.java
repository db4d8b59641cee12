/*
 * Runnable that sends its stored event params as a fake-card-play message to the page container of
 * the push delegate's fragment. After that message is dispatched, it asks the same delegate to
 * load data.
 */
package app.shortvideo.util;

import app.core.arch.page.support.PageEventDispatcher;

import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;
import com.youku.android.smallvideo.support.BaseSmallVideoDelegate;

import java.util.Map;

public class PushFakeCardPlayTask implements Runnable {
    public final Map eventParams;
    public final SmallVideoPushFeedDelegate pushDelegate;

    public PushFakeCardPlayTask(SmallVideoPushFeedDelegate pushDelegate, Map eventParams ) {
        this.pushDelegate = pushDelegate;
        this.eventParams = eventParams;
    }

    @Override
    public void run() {
        BaseSmallVideoDelegate feedDelegate = pushDelegate;
        // The push delegate is read as its base type only to reach its fragment's page context.
        PageEventDispatcher eventDispatcher = feedDelegate.fragment.getPageContext().getEventDispatcher();
        eventDispatcher.pageContext.getPageContainer().onMessage("kubus://fake_card_play/event:/", eventParams);

        pushDelegate.tryToLoadData();
    }

}
