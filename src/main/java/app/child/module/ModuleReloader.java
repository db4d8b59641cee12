package app.child.module;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.module.GenericModule;

/**
 * Loads one module of a child page again, after the baby info or the chosen tags changed: only
 * that module asks for fresh data, the rest of the page stays as it is.
 */
public final class ModuleReloader {

    private ModuleReloader() {
    }

    /** The reload runs on the page's DOM thread; a module without its own loader is left alone. */
    public static void reload(final IModule module, ComponentItem item) {
        if (!(module instanceof GenericModule)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ((GenericModule) module).reload();
            }
        };
        IContext context = item != null ? item.getPageContext() : module.getPageContext();
        if (context != null) {
            context.runOnDomThread(task);
        } else {
            task.run();
        }
    }
}
