/*
 * Runnable that replaces every module after the search result page's own module with modules built
 * from a new list of nodes, then refreshes the views. On a SearchPageContainer it first hands the
 * nodes to handleModuleNodes. It then removes the trailing modules and creates and appends new
 * ones. Last, in one step passed to runOnUIThreadLocked, it reindexes the container, updates the
 * content adapter, notifies each component adapter and posts a refresh event. Failures are logged;
 * in debug builds they are rethrown as RuntimeException.
 */
package app.chat.page;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;

import search.page.SearchPageContainer;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.debug.api.config.DebugConfig;

import java.util.Iterator;
import java.util.List;

public class ModuleReloadTask implements Runnable {
    public final SearchResultPage component;
    /**
     * Nodes to turn into modules; each entry is cast to Node. A null list skips module creation,
     * but trailing modules are still removed and the views are still refreshed.
     */
    public final List nodes;

    public ModuleReloadTask(SearchResultPage searchResultPage, List list) {
        this.component = searchResultPage;
        this.nodes = list;
    }

    @Override
    public void run() {
        try {
            if (this.component.getPageContext().getPageContainer() instanceof SearchPageContainer) {
                ModuleValue property;
                List modules = this.component.getPageContext().getPageContainer().getModules();
                // The property passed along is the first module's, or null when there are no
                // modules or the first one is null.
                if (modules == null || modules.size() <= 0) {
                    property = null;
                } else {
                    IModule firstModule = (IModule) modules.get(0);
                    if (firstModule != null) {
                        property = firstModule.getProperty();
                    } else {
                        property = null;
                    }
                }
                ((SearchPageContainer) this.component.getPageContext().getPageContainer()).handleModuleNodes(this.nodes, property, false);
            }
            List currentModules = this.component.getPageContext().getPageContainer().getModules();
            // Walks backwards from the last module down to, but not including, this component's
            // module index, so a removal never shifts an index still to be visited. Example: five
            // modules and index 1 remove indices 4, 3 and 2, leaving two.
            for (int size = currentModules.size() - 1; size > this.component.getModule().getIndex(); size--) {
                this.component.getPageContext().getPageContainer().removeModule((IModule) currentModules.get(size), true);
            }
            if (this.nodes != null) {
                // New modules are appended after the ones that remain: with two modules left,
                // nodes 0 and 1 get indices 2 and 3.
                int offset = this.component.getPageContext().getPageContainer().getModules().size();
                for (int i = 0; i < this.nodes.size(); i++) {
                    ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo(this.component.getPageContext());
                    moduleCreateInfo.node = this.nodes.get(i);
                    moduleCreateInfo.type = ((Node) this.nodes.get(i)).getType();
                    moduleCreateInfo.index = i + offset;
                    IModule module;
                    try {
                        module = this.component.getPageContext().getPageContainer().createModule(moduleCreateInfo);
                    } catch (Exception e) {
                        // A failed creation is logged. In release builds the module stays null and
                        // is skipped, while debug builds abort the whole task.
                        Log.e(SearchResultPage.TAG2, "create module error " + ((Node) this.nodes.get(i)).getType() + e.getMessage());
                        if (DebugConfig.isDebug()) {
                            DebugModule.logException(SearchResultPage.TAG2, e);
                            throw new RuntimeException(e);
                        }
                        module = null;
                    }
                    if (module != null) {
                        this.component.getPageContext().getPageContainer().addModule(moduleCreateInfo.index, module, false);
                    }
                }
            }
            this.component.getPageContext().runOnUIThreadLocked(new Runnable() {
                @Override
                public void run() {
                    try {
                        Iterator it = ModuleReloadTask.this.component.getPageContext().getPageContainer().getModules().iterator();
                        // Child indexes and the content adapter are updated before any
                        // per-component adapter is notified.
                        ModuleReloadTask.this.component.getPageContext().getPageContainer().updateChildIndex();
                        ModuleReloadTask.this.component.getPageContext().getPageContainer().updateContentAdapter();
                        while (it.hasNext()) {
                            IModule iModule = (IModule) it.next();
                            try {
                                // A module with null components is skipped; later modules and the
                                // refresh event still proceed.
                                if (iModule.getComponents() == null) {
                                    continue;
                                }
                                for (int i = 0; i < iModule.getComponents().size(); i++) {
                                    RecyclerView.Adapter adapter = ((ModuleComponent) iModule.getComponents().get(i)).getAdapter();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                                // In release builds a failure in one module is only printed, and
                                // the loop moves on to the next module.
                                if (DebugConfig.isDebug()) {
                                    throw new RuntimeException(th);
                                }
                            }
                        }
                        // Posted after the adapter notifications, within the same UI step.
                        if (ModuleReloadTask.this.component.getPageContext() != null && ModuleReloadTask.this.component.getPageContext().getEventBus() != null) {
                            ModuleReloadTask.this.component.getPageContext().getEventBus().post(new Event("kubus://refresh/notification/on_api_response"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (DebugConfig.isDebug()) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            });
        } catch (Throwable th) {
            // Catches everything before the UI step, including a debug rethrow from module
            // creation; debug builds rethrow it once more, while release builds only print it.
            th.printStackTrace();
            if (DebugConfig.isDebug()) {
                throw new RuntimeException(th);
            }
        }
    }
}
