package shared.app.child.module.router;

import com.youku.arch.v2.IModule;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;

/**
 * Opens a child-channel module in place: the "change" (换一换) button of a card asks its module for
 * other content instead of leaving the page.
 */
public class ModuleRouter {

    /**
     * Shows the module's next content: its next page when it has one, otherwise the page is
     * loaded again so the server hands out a new batch.
     */
    public static void openModule(IModule module, ComponentItem item) {
        if (module == null) {
            return;
        }
        if (module.hasNext() && module.loadMore()) {
            return;
        }
        PageHost container = module.getContainer();
        if (container != null) {
            container.reload();
        }
    }
}
