/*
 * Stores the PageHost passed to its constructor as listener; the BasePageLoader argument is not
 * kept, and the class has no other behavior.
 */
package home.page.loader;

import app.core.debug.api.config.DebugConfig;
import app.core.arch.page.PageHost;
import shared.platform.arch.core.loader.BasePageLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class PreloadConfigHolder {
    public PageHost listener;

    static {
        DebugConfig.isDebug();
    }

    public PreloadConfigHolder(final BasePageLoader loader, PageHost listener) {
        new AtomicBoolean(false);
        this.listener = listener;
    }
}
