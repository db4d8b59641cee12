/*
 * Runnable that posts NOTIFY_SCROLL_IDLE on the module's page event bus. The tab tasks schedule it
 * 500 ms after a tab is shown, and failures are swallowed and printed only in debug.
 */
package app.feed.multitab2;

import app.logging.core.Logger2;

import com.youku.kubus.Event;

public class ScrollIdleTask implements Runnable {


    public final MultiTabFeedModule fragment;

    public ScrollIdleTask(MultiTabFeedModule fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.getPageContext().getEventBus().post(new Event("NOTIFY_SCROLL_IDLE"));
        } catch (Throwable throwable) {
            if (Logger2.debugEnabled) {
                throwable.printStackTrace();
            }
        }
    }
}
