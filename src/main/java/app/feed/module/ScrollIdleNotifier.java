/*
 * Posts "NOTIFY_SCROLL_IDLE" on the page event bus; ScrollRetryTask schedules it 500 ms ahead.
 * Errors are printed only in debug builds.
 */
package app.feed.module;

import app.core.debug.api.config.DebugConfig;
import com.youku.kubus.Event;

public class ScrollIdleNotifier implements Runnable {
    public final PageModule module;

    public ScrollIdleNotifier(PageModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        try {
            module.getPageContext().getEventBus().post(new Event("NOTIFY_SCROLL_IDLE"));
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }
}
