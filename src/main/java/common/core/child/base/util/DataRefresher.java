package common.core.child.base.util;

import com.youku.arch.v2.IModule;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;

/**
 * Fetches a child-channel module's data again after it changed on the server (a countdown ended, a
 * coupon was claimed): the page holding the module reloads.
 */
public class DataRefresher {

    public static void refresh(IModule module, ComponentItem item) {
        if (module == null) {
            return;
        }
        PageHost container = module.getContainer();
        if (container != null) {
            container.reload();
        }
    }
}
