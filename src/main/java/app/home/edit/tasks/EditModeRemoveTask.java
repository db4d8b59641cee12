/*
 * Deletes each item whose extend map has isSelected set to "1" from the fragment's page container.
 * It then prunes components and modules that are left empty or hold only types 14900–14915, and
 * finally refreshes the page on the UI thread. Modules, components and items are all walked from
 * the last index down, so a removal never shifts an index still to be visited. Each removal has
 * its own try/catch, so one failure only prints a stack trace and the sweep goes on. Nothing at
 * all happens when the delegate has no fragment or the fragment has no page container.
 */
package app.home.edit.tasks;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.node.app.NodeFragment;
import com.youku.node.delegate.EditModeDelegate;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import java.util.List;
import java.util.Map;

/**
 * 编辑模式：删除 Task
 */
public class EditModeRemoveTask implements Runnable {

    public final EditModeDelegate editModeDelegate;

    public EditModeRemoveTask(EditModeDelegate delegate) {
        this.editModeDelegate = delegate;
    }

    @Override
    public void run() {
        final GenericFragment fragment = this.editModeDelegate.getGenericFragment();
        if (fragment != null && fragment.getPageContainer() != null) {
            if (fragment.getPageContainer().getModules() != null) {
                List<IModule> modules = fragment.getPageContainer().getModules();

                // 将item删除
                for (int i = modules.size() - 1; i >= 0; i--) {
                    IModule module = modules.get(i);
                    if (module == null || module.getComponents() == null) {
                        continue;
                    }
                    List<? extends ModuleComponent> componentList = module.getComponents();
                    for (int c = componentList.size() - 1; c >= 0; c--) {
                        ModuleComponent component = componentList.get(c);
                        if (component == null || component.getItems() == null) {
                            continue;
                        }
                        List<ComponentItem> items = component.getItems();
                        for (int j = items.size() - 1; j >= 0; j--) {
                            ComponentItem componentItem = items.get(j);
                            // DebugModule.getBasicItemValue extracts the item's value; items
                            // without one cannot carry a selection flag and are skipped.
                            BasicItemValue basicItemValue = DebugModule.getBasicItemValue(componentItem);
                            if (basicItemValue == null) {
                                continue;
                            }
                            Map<String, String> stringStringMap = basicItemValue.extend;
                            if (stringStringMap != null) {
                                // Only the exact string "1" counts as selected; a missing key,
                                // "true" or any other value leaves the item in place.
                                boolean isSelected = "1".equals(stringStringMap.get("isSelected"));
                                if (isSelected) {
                                    try {
                                        component.removeItem(componentItem, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Checked after the item loop, so a component emptied in this pass is
                        // removed in the same pass; a component that already had no items is
                        // removed too.
                        if (component.getItems().size() == 0) {
                            // 组件已空：若前一个组件类型为 14915，一并删除
                            if (component.getType() == 14210 && c > 0) {
                                ModuleComponent component1 = componentList.get(c - 1);
                                if (component1 != null && component1.getType() == 14915) {
                                    try {
                                        module.removeComponent(component1, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Skips the index of component1, which is now gone: at c = 5
                                    // the predecessor at 4 is removed, c becomes 4, and the loop's
                                    // decrement continues at 3, the next untouched component.
                                    c--;
                                }
                            }
                            try {
                                module.removeComponent(component, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Module pruning runs after all of the module's components were processed: an
                    // empty module is removed outright, otherwise it is removed only when every
                    // remaining component type lies in 14900–14915 inclusive.
                    if (module.getComponents().size() == 0) {
                        try {
                            fragment.getPageContainer().removeModule(module, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        boolean needRemoveModule = true;
                        for (ModuleComponent component : (List<ModuleComponent>) module.getComponents()) {
                            int type = component.getType();
                            if (!(type >= 14900 && type <= 14915)) {
                                // 除了特型都不需要删除
                                needRemoveModule = false;
                                break;
                            }
                        }
                        if (needRemoveModule) {
                            // 删除所有特型也要删除
                            try {
                                fragment.getPageContainer().removeModule(module, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // The refresh is posted to the UI thread, while the data removal above ran on the
            // calling thread; updateEditModeUi below is called directly, so it may run before this
            // posted refresh.
            this.editModeDelegate.activity.getActivityContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // If any modules survive, the content adapter is rebuilt and every child
                    // adapter is told its whole range changed, so rows whose items were removed
                    // rebind.
                    if (fragment != null && fragment.getPageContainer() != null && fragment.getPageContainer().getModules() != null && fragment.getPageContainer().getModules().size() > 0) {
                        // 刷新
                        fragment.getPageContainer().updateContentAdapter();
                        for (RecyclerView.Adapter adapter:(List<VBaseAdapter>) fragment.getPageContainer().getChildAdapters()){
                            ((VBaseAdapter)adapter).notifyItemRangeChanged(0, ((VBaseAdapter)adapter).getItemCount());
                        }
                    } else {
                        // With no modules left, only a NodeFragment reacts: a relation page in the
                        // RESERVE scene shows the no-data state instead of requesting again, and
                        // any other case reloads via doRequest; isRelation defaults to false when
                        // the context or bundle is missing.
                        if (fragment instanceof NodeFragment) {
                            boolean isRelation = false;
                            if (fragment.getPageContext() != null && fragment.getPageContext().getBundle() != null) {
                                isRelation = fragment.getPageContext().getBundle().getBoolean("isRelation");
                            }
                            if (isRelation && "RESERVE".equalsIgnoreCase(editModeDelegate.sceneType)) {
                                ((NodeFragment) fragment).getStateDelegate().onNoData();
                            } else {
                                // 加载数据
                                fragment.doRequest();
                            }
                        }
                    }
                }
            });
            // 更新UI
            EditModeDelegate.updateEditModeUi(editModeDelegate);
        }
    }
}
