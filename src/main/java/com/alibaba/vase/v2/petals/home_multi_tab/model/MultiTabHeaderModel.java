/*
 * Reads a component item's tab data and the module around it to answer the header's styling
 * questions. parseModel must run first: it stores the item, its module and, when the module
 * property is a BasicModuleValue, that value, and every query reads these fields. Tabs come from
 * the item's own property. The corner-radius, divider and special-component checks look at the
 * module's extend maps, its components and the module before it in the container.
 */
package com.alibaba.vase.v2.petals.home_multi_tab.model;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.basic.pom.property.TabItemDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MultiTabHeaderModel extends AbsModel<ComponentItem> implements MultiTabHeaderContract$Model<ComponentItem> {
    /**
     * Set by parseModel; each query dereferences it, so calling a query before parseModel throws.
     */
    public ComponentItem data;
    public IModule module;
    /**
     * Null when the module or its property is missing or the property is another type, which makes
     * hasTopDivider false.
     */
    public BasicModuleValue moduleValue;

    @Override
    public void parseModel(ComponentItem item) {
        this.data = item;
        IModule currentModule = item.getModule();
        this.module = currentModule;
        // Reset on each parse so a value from an earlier item never carries over.
        this.moduleValue = null;
        if (currentModule != null && currentModule.getProperty() != null && (this.module.getProperty() instanceof BasicModuleValue)) {
            this.moduleValue = (BasicModuleValue) this.module.getProperty();
        }
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model
    public List<TabItemDTO.Tab> getTabs() {
        // Assumes the item's property is a TabItemDTO; any other type makes this cast throw.
        TabItemDTO tabItemDTO = (TabItemDTO) this.data.getProperty();
        return tabItemDTO.tabs;
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model
    public boolean hasSpecialComponent() {
        int position = this.data.getCoordinate().moduleIndex;
        ComponentItem componentItem = this.data;
        // Returns false for module index 0 or below, or when the container holds no more than
        // moduleIndex modules; only past that does it scan this item's own module. Components with
        // a null property are skipped even if their type would match. Example: index 2, three
        // modules, components [14025 with null property, 14022] gives true from the second.
        if (position > 0) {
            List modules = componentItem.getContainer().getModules();
            if (modules != null && modules.size() > position) {
                List components = this.data.getModule().getComponents();
                if (components != null && components.size() != 0) {
                    int index = 0;
                    while (true) {
                        if (index >= components.size()) {
                            break;
                        } else if ((BasicComponentValue) ((ModuleComponent) components.get(index)).getProperty() == null) {
                            index++;
                        } else {
                            boolean matched;
                            int type = ((ModuleComponent) components.get(index)).getType();
                            // component types 14021, 14025 and 14022 count as special
                            if (type != 14021 && type != 14025 && type != 14022) {
                                matched = false;
                            } else {
                                matched = true;
                            }
                            if (matched) {
                                return true;
                            }
                            index++;
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model
    public int getPosition() {
        return this.data.getCoordinate().moduleIndex;
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model
    public String getKeywordImage(TabItemDTO.Keyword keyword) {
        // An empty img is treated like a missing one, so callers need only test for null.
        if (keyword == null || TextUtils.isEmpty(keyword.img)) {
            return null;
        }
        return keyword.img;
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model
    public boolean isNeedCornerRadius() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("MultiTabHeaderModel", MiscUtils.newStringBuilder("isNeedCornerRadius-->iModule=").append(this.module).toString());
        }
        // extraExtend alone sets the flag, and extend can turn it on but never off. Example:
        // extraExtend cardType CORNER_RADIUS with extend null gives true; extraExtend empty with
        // extend cardType CORNER_RADIUS also gives true; neither gives false, as does a missing
        // module or property.
        boolean result = false;
        boolean matched = true;
        if (this.module != null) {
            BasicModuleValue basicModuleValue = (BasicModuleValue) this.module.getProperty();
            if (basicModuleValue != null) {
                Map<String, Serializable> extraExtend = basicModuleValue.getExtraExtend();
                if (extraExtend == null || !"CORNER_RADIUS".equals(extraExtend.get("cardType"))) {
                    matched = false;
                }
                if (basicModuleValue.extend != null && "CORNER_RADIUS".equals(basicModuleValue.extend.get("cardType"))) {
                    matched = true;
                }
                result = matched;
            }
        }
        return result;
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model
    public boolean isLastComponentSpecial() {
        try {
            int position = this.data.getCoordinate().moduleIndex;
            // Module index 1 counts as special without looking further.
            if (position == 1) {
                return true;
            }
            // Reads the module before this one, e.g. index 3 reads module 2. Index 0, a short
            // module list or an empty component list throws here and ends in false through the
            // catch.
            IModule previousModule = (IModule) this.data.getContainer().getModules().get(position - 1);
            if ((BasicModuleValue) previousModule.getProperty() != null) {
                List components = previousModule.getComponents();
                // Only the last component of that previous module is compared with the listed
                // types.
                int type = ((ModuleComponent) components.get(components.size() - 1)).getType();
                if (type == 14021 || type == 14016) {
                    return true;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    @Override // com.alibaba.vase.v2.petals.home_multi_tab.contract.MultiTabHeaderContract$Model
    public boolean hasTopDivider() {
        // Only the exact string 1 turns the divider on.
        return this.moduleValue != null && "1".equals(this.moduleValue.topDivider);
    }
}
