/*
 * Posts a NOTIFY_SCROLL_IDLE event on the owner page's event bus; RenderTabTask schedules it 500
 * ms after swapping in a tab's module, and any throwable is swallowed and printed only in debug
 * builds.
 */
package uc.feed.loader;

import app.feed.module.MultiFeedModule;
import com.youku.kubus.Event;

import app.core.debug.api.config.DebugConfig;

public class ScrollIdleTask implements Runnable{
    public final MultiFeedModule owner;

    public ScrollIdleTask(MultiFeedModule staggeredGridFeedModule) {
        this.owner = staggeredGridFeedModule;
    }

    @Override
    public void run() {
        try {
            owner.getPageContext().getEventBus().post(new Event("NOTIFY_SCROLL_IDLE"));
        }catch (Throwable e){
            if (DebugConfig.isDebug()){
                e.printStackTrace();
            }
        }

    }
}
