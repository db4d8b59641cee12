/*
 * Reconciles the page container's current modules with a freshly loaded list of module nodes, then
 * refreshes adapters on the UI thread. run first trims surplus modules from the end. It then walks
 * each remaining index, comparing the current module with the one findModule yields from the
 * nodes, and calls replaceModuleAt whenever the types or component shapes differ. Every
 * replacement call is given one shared list. Nodes beyond the current module count become new
 * modules through createModulesSuper. If the shared list ends up non-empty, a locked UI-thread
 * runnable updates the content adapter and notifies each listed module's component adapters.
 */
package app.chat.page;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;
import com.youku.arch.v2.IModule;

import java.util.ArrayList;
import java.util.List;

public class ModuleRefreshTask implements Runnable {
    /**
     * Container whose modules are read and changed in place through its static helpers.
     */
    public final SearchResultPageContainer page;
    /**
     * Raw module nodes, matched to modules by position: node i is compared with module i, and the
     * tail past the module count is created as new modules.
     */
    public final List nodes;

    public ModuleRefreshTask(SearchResultPageContainer pContainer, List list) {
        this.page = pContainer;
        this.nodes = list;
    }

    @Override
    public void run() {
        try {
            List<IModule> modules = this.page.getModules();
            if (modules != null) {
                List list = this.nodes;
                if (list != null) {
                    // Modules at indices at or above nodes.size() are removed from the back. For 5
                    // modules and 3 nodes, index 4 goes first, then index 3, so lower indices stay
                    // valid while the loop runs.
                    if (list.size() < modules.size()) {
                        for (int size = modules.size() - 1; size >= this.nodes.size(); size--) {
                            SearchResultPageContainer.removeModuleWithFlag(this.page, modules.get(size), false);
                        }
                    }
                    // Read after the trim, so it reflects whatever removals the modules list
                    // shows.
                    int moduleCount = modules.size();
                    // Passed to every replaceModuleAt call and read later by the UI runnable; a
                    // non-empty list is what triggers the adapter refresh.
                    final List arrayList = new ArrayList();
                    for (int moduleIndex = 0; moduleIndex < moduleCount; moduleIndex++) {
                        // A null result falls through to the replaceModuleAt call at the end of
                        // the loop body.
                        IModule newModule = SearchResultPageContainer.findModule(this.page, moduleIndex, this.nodes);
                        IModule module = modules.get(moduleIndex);
                        // 类型相同且不是 10004 时逐个比较组件，否则整体替换
                        if (newModule != null && module.getType() == newModule.getType()) {
                            if (newModule.getType() != 10004) {
                                List currentComponents = module.getComponents();
                                List newComponents = newModule.getComponents();
                                // Equal component counts allow a pairwise check; unequal counts
                                // replace the whole module.
                                if (newComponents.size() == currentComponents.size()) {
                                    int newCount = newComponents.size();
                                    int currentCount = currentComponents.size();
                                    int currentIndex = 0;
                                    // Components are compared pairwise: currentIndex walks the current
                                    // module and newIndex walks the new one. Type 1039 entries are
                                    // skipped on both sides so they take no part in the match. newIndex
                                    // also advances through the for loop itself.
                                    for (int newIndex = 0; newIndex < newCount; newIndex++) {
                                        // 跳过类型为 1039 的组件
                                        while (currentIndex < currentCount && ((ModuleComponent) currentComponents.get(currentIndex)).getType() == 1039) {
                                            currentIndex++;
                                        }
                                        while (newIndex < newCount && ((ModuleComponent) newComponents.get(newIndex)).getType() == 1039) {
                                            newIndex++;
                                        }
                                        // Stop once the current side is exhausted and the new side
                                        // is at or past its last entry, or once the new side is
                                        // exhausted.
                                        if ((currentIndex == currentCount && newIndex >= newCount - 1) || newIndex >= newCount) {
                                            break;
                                        }
                                        ModuleComponent newComponent = (ModuleComponent) newComponents.get(newIndex);
                                        ModuleComponent currentComponent = (ModuleComponent) currentComponents.get(currentIndex);
                                        // Example with current [A, 1039, B] and new [A, C, 1039]:
                                        // A matches A; then the current side skips its 1039 and C
                                        // is compared with B, which differs, so the module is
                                        // replaced once and the comparison stops. Any new
                                        // component that isSpecialComponent flags also forces a
                                        // replacement.
                                        if (newComponent.getType() != currentComponent.getType() || SearchResultPageContainer.isSpecialComponent(this.page, newComponent)) {
                                            SearchResultPageContainer.replaceModuleAt(this.page, moduleIndex, arrayList, newModule, module);
                                            break;
                                        }
                                        currentIndex++;
                                    }
                                    // Skips the fallback replacement below, so a module whose
                                    // pairs all matched is kept as it is.
                                    continue;
                                }
                                SearchResultPageContainer.replaceModuleAt(this.page, moduleIndex, arrayList, newModule, module);
                                continue;
                            }
                        }
                        // newModule may be null here and is passed to replaceModuleAt as it is.
                        SearchResultPageContainer.replaceModuleAt(this.page, moduleIndex, arrayList, newModule, module);
                    }
                    // Nodes with no matching module are created from the tail. With 3 modules and
                    // 5 nodes, nodes 3 and 4 become new modules.
                    if (this.nodes.size() > modules.size()) {
                        SearchResultPageContainer.createModulesSuper(this.page, this.nodes.subList(modules.size(), this.nodes.size()));
                    }
                    if (arrayList.size() > 0) {
                        // Adapter notifications go to the UI thread under the page context's lock,
                        // because SearchResponseHandler runs this task on the DOM thread.
                        this.page.getPageContext().runOnUIThreadLocked(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (IModule iModule : (List<IModule>) arrayList) {
                                        if (iModule != null) {
                                            try {
                                                // Called once for each non-null listed module,
                                                // before that module's component adapters are
                                                // notified.
                                                ModuleRefreshTask.this.page.updateContentAdapter();
                                                // A module with null components is skipped; the
                                                // modules after it are still refreshed.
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
                                                if (((DebugConfig) null).isDebug()) {
                                                    throw new RuntimeException(th);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception th2) {
                                    th2.printStackTrace();
                                    if (((DebugConfig) null).isDebug()) {
                                        throw new RuntimeException(th2);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } catch (Throwable th) {
            // The whole reconciliation runs inside this catch, which prints the throwable instead
            // of letting it reach the thread running the task.
            th.printStackTrace();
            if (((DebugConfig) null).isDebug()) {
                throw new RuntimeException(th);
            }
        }
    }
}
