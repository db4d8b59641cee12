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

/**
 * Expands a nested module, described by its first item, into components inserted directly after
 * this component in the same module.
 */
public class NestedModuleComponent extends GenericComponent {
    public NestedModuleComponent(IContext iContext) {
        super(iContext);
    }

    @Override
    public void onAdd() {
        super.onAdd();
        // Only the first item's property is read. With no items, nothing is expanded.
        if (getItems() != null && getItems().size() > 0) {
            ItemValue dTOData = ((ComponentItem) getItems().get(0)).getProperty();
            // A AlveNia value carries a "nodes" array in its data; any other property is cast to
            // SearchResultBaseTabDTO and read for moduleJson.
            if (dTOData instanceof GaiaXItemValue) {
                GaiaXItemValue alveNiaItemValue = (GaiaXItemValue) dTOData;
                JSONObject nodeJson = null;
                JSONArray nodes = null;
                if (alveNiaItemValue.data != null) {
                    nodes = alveNiaItemValue.data.getJSONArray("nodes");
                    if (nodes != null && nodes.size() > 0) {
                        // Only the first entry of "nodes" is used.
                        nodeJson = nodes.getJSONObject(0);
                    }
                }
                if (nodeJson != null) {
                    Node node = DebugModule.buildNode(getContainer().getProperty(), nodeJson);
                    SearchUtils.processNodeChildren(node);
                    // After processing, "nodes" is reduced to the single processed node's raw
                    // JSON, so later readers see the processed form.
                    JSONArray nodes2 = alveNiaItemValue.data.getJSONArray("nodes");
                    if (nodes2 != null && nodes2.size() > 0) {
                        nodes2.clear();
                        nodes2.add(node.rawJson);
                    }
                    ModuleCreateInfo createInfo = new ModuleCreateInfo(getPageContext());
                    createInfo.node = node;
                    // The module type comes from the unprocessed nodeJson.
                    createInfo.type = nodeJson.getIntValue("type");
                    try {
                        IModule mMoudle = getContainer().createModule(createInfo);
                        // The created module is stored under "iModule" even when it is null.
                        alveNiaItemValue.data.put("iModule", mMoudle);
                        if (mMoudle != null && mMoudle.getComponents() != null && mMoudle.getComponents().size() > 0) {
                            int size = mMoudle.getComponents().size();
                            for (int i = 0; i < size; i++) {
                                ModuleComponent mComponent = (ModuleComponent) mMoudle.getComponents().get(i);
                                if (mComponent != null) {
                                    mComponent.setModule(getModule());
                                    // The i + 1 offset keeps the created components in order right
                                    // after this one. For example, at index 3 with two components
                                    // they go to 4 and 5.
                                    getModule().addComponent(getIndex() + i + 1, mComponent, false);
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
                    Node node2 = DebugModule.buildNode(getContainer().getProperty(), tabDTO.moduleJson);
                    SearchUtils.processNodeChildren(node2);
                    tabDTO.moduleJson = node2.rawJson;
                    ModuleCreateInfo createInfo2 = new ModuleCreateInfo(getPageContext());
                    createInfo2.node = node2;
                    // Here the type is read from the processed raw JSON, unlike the AlveNia branch.
                    createInfo2.type = tabDTO.moduleJson.getIntValue("type");
                    try {
                        tabDTO.iModule = getContainer().createModule(createInfo2);
                        if (tabDTO.iModule != null && tabDTO.iModule.getComponents() != null && tabDTO.iModule.getComponents().size() > 0) {
                            int size2 = tabDTO.iModule.getComponents().size();
                            for (int i2 = 0; i2 < size2; i2++) {
                                ModuleComponent mComponent2 = (ModuleComponent) tabDTO.iModule.getComponents().get(i2);
                                if (mComponent2 != null) {
                                    mComponent2.setModule(getModule());
                                    getModule().addComponent(getIndex() + i2 + 1, mComponent2, false);
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
