/*
 * When added to its module, expands the module description carried by its first item into a real
 * module and splices that module's components into the enclosing module directly after itself. The
 * description comes either from the first entry of the "nodes" array in a GaiaX item's data, or
 * from the moduleJson of a SearchResultTabDTO property. In both branches the node is built and
 * processed, and the processed raw JSON is written back into its source. A module is then created
 * through the container and a reference to it is stored back on the source, under "iModule" or in
 * tabDTO.iModule.
 */
package app.chat.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.gaiax.container.arch.item.GaiaXItemValue;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import search.util.SearchUtils;

public class NestedModuleComponent extends GenericComponent {
    public NestedModuleComponent(IContext iContext) {
        super(iContext);
    }

    @Override
    public void onAdd() {
        super.onAdd();
        // Nothing happens when there are no items; only the first item is read.
        if (getItems() != null && getItems().size() > 0) {
            ItemValue itemValue = ((ComponentItem) getItems().get(0)).getProperty();
            // A AlveNia value carries a "nodes" array in its data; any other property is cast to
            // SearchResultBaseTabDTO and read for moduleJson.
            if (itemValue instanceof GaiaXItemValue) {
                GaiaXItemValue alveNiaItemValue = (GaiaXItemValue) itemValue;
                JSONObject nodeJson = null;
                JSONArray nodes = null;
                // With null data, a missing array or an empty array, nodeJson stays null and the
                // branch does nothing.
                if (alveNiaItemValue.data != null) {
                    nodes = alveNiaItemValue.data.getJSONArray("nodes");
                    if (nodes != null && nodes.size() > 0) {
                        nodeJson = nodes.getJSONObject(0);
                    }
                }
                if (nodeJson != null) {
                    Node node = DebugModule.buildNode(getContainer().getProperty(), nodeJson);
                    SearchUtils.processNodeChildren(node);
                    // The array is cleared and refilled with just the processed raw JSON, so three
                    // entries become one. Later readers of the data then see the processed node.
                    JSONArray currentNodes = alveNiaItemValue.data.getJSONArray("nodes");
                    if (currentNodes != null && currentNodes.size() > 0) {
                        currentNodes.clear();
                        currentNodes.add(node.rawJson);
                    }
                    ModuleCreateInfo createInfo = new ModuleCreateInfo(getPageContext());
                    createInfo.node = node;
                    // Here the type comes from the original nodeJson, not the processed JSON.
                    createInfo.type = nodeJson.getIntValue("type");
                    try {
                        IModule createdModule = getContainer().createModule(createInfo);
                        // Stored before the null check, so the key is written even when
                        // createModule returns null.
                        alveNiaItemValue.data.put("iModule", createdModule);
                        if (createdModule != null && createdModule.getComponents() != null && createdModule.getComponents().size() > 0) {
                            int size = createdModule.getComponents().size();
                            for (int i = 0; i < size; i++) {
                                ModuleComponent component = (ModuleComponent) createdModule.getComponents().get(i);
                                if (component != null) {
                                    component.setModule(getModule());
                                    // Each component is moved to this component's module and
                                    // inserted at getIndex() + i + 1. With this component at index
                                    // 2, three created components land at 3, 4 and 5 in their
                                    // original order.
                                    getModule().addComponent(getIndex() + i + 1, component, false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                SearchResultTabDTO tabDTO = (SearchResultTabDTO) ((ComponentItem) getItems().get(0)).getProperty();
                if (tabDTO.moduleJson != null) {
                    Node node = DebugModule.buildNode(getContainer().getProperty(), tabDTO.moduleJson);
                    SearchUtils.processNodeChildren(node);
                    // Writing the processed JSON back keeps the DTO in step with the node passed
                    // to createModule.
                    tabDTO.moduleJson = node.rawJson;
                    ModuleCreateInfo createInfo = new ModuleCreateInfo(getPageContext());
                    createInfo.node = node;
                    // Here the type is read from the processed raw JSON, unlike the AlveNia branch.
                    createInfo.type = tabDTO.moduleJson.getIntValue("type");
                    try {
                        // The DTO keeps whatever createModule returns, including null.
                        tabDTO.iModule = getContainer().createModule(createInfo);
                        if (tabDTO.iModule != null && tabDTO.iModule.getComponents() != null && tabDTO.iModule.getComponents().size() > 0) {
                            int size = tabDTO.iModule.getComponents().size();
                            for (int i = 0; i < size; i++) {
                                ModuleComponent component = (ModuleComponent) tabDTO.iModule.getComponents().get(i);
                                if (component != null) {
                                    component.setModule(getModule());
                                    // Same placement as the other branch: right after this
                                    // component, in the created module's order.
                                    getModule().addComponent(getIndex() + i + 1, component, false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
