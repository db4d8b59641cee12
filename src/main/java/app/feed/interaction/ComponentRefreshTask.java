/*
 * Behaves exactly like ComponentRefreshRunnable: holds one component and, when run, posts its
 * update through FeedUtils.postComponentUpdate.
 */
package app.feed.interaction;

import app.core.arch.model.ModuleComponent;
import app.main.feed.common.util.FeedUtils;

public final class ComponentRefreshTask implements Runnable {

    public final ModuleComponent component;

    public ComponentRefreshTask(ModuleComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        FeedUtils.postComponentUpdate(component);
    }
}
