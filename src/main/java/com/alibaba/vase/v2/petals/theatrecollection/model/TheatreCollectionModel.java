/*
 * Models a group of sibling components shown as tabs. parseModel takes the current component from
 * the item and asks its module for a title-keyed map of all siblings. It then derives the ad-icon
 * and missing-top-image flags from that map. Getters read the current component's
 * BasicComponentValue, and updateCurrentComponent swaps that value when another tab title is
 * chosen. The selected tab index is kept as a string in the extend map of the component parsed
 * last.
 */
package com.alibaba.vase.v2.petals.theatrecollection.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionContract$Model;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Icon;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsModel;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TheatreCollectionModel extends AbsModel<ComponentItem> implements TheatreCollectionContract$Model<ComponentItem> {

    public ComponentItem node;
    public ModuleComponent component;
    /**
     * Title to sibling component, taken from the module's reply in parseModel; it is null when the
     * reply holds no map.
     */
    public HashMap<String, ModuleComponent> componentMap;
    public BasicComponentValue componentValue;
    public IModule module;
    /**
     * updateCurrentComponent does not replace this, so the tab position stays with the component
     * that was parsed.
     */
    public Map<String, String> extend;
    /**
     * Set when the current component or any component in componentMap has a non-empty icon.
     */
    public boolean hasIcon;
    public boolean noTopImage;

    @Override
    public String getADIcon() {
        // Returns null after a tab switch to a component without an icon, even though hasIcon
        // stays true.
        return hasIcon && componentValue != null && componentValue.icon != null ? componentValue.icon.icon : null;
    }

    @Override
    public boolean hasADIcon() {
        return hasIcon;
    }

    @Override
    public Action getADAction() {
        return hasIcon && componentValue != null && componentValue.icon != null ? componentValue.icon.action : null;
    }

    @Override
    public String getBgTopImage() {
        return componentValue != null && componentValue.data != null ? componentValue.data.getString("bgTopImg") : null;
    }

    @Override
    public List<Node> getAllComponentNodes() {
        return module != null && module.getProperty() != null ? module.getProperty().getChildren() : null;
    }

    @Override
    public String getBgBottomImage() {
        return componentValue != null && componentValue.data != null ? componentValue.data.getString("bgBottomImg") : null;
    }

    @Override
    public String getBrandIcon() {
        return componentValue != null ? componentValue.titleImg : null;
    }

    @Override
    public ModuleComponent getComponentOfTitle(String componentTitle) {
        // Empty titles, a missing or empty map, and titles absent from the map all give null.
        if (!TextUtils.isEmpty(componentTitle) && componentMap != null && !componentMap.isEmpty() && componentMap.get(componentTitle) != null) {
            return componentMap.get(componentTitle);
        }
        return null;
    }

    @Override
    public StyleVisitor getCurrentComponentStyleVisitor() {
        return componentValue != null && componentValue.style != null ? componentValue.style.visitor : null;
    }

    @Override
    public String getEntryText() {
        return componentValue != null && componentValue.detailEntry != null ? componentValue.detailEntry.text : null;
    }

    @Override
    public Action getEntryAction() {
        return componentValue != null && componentValue.detailEntry != null ? componentValue.detailEntry.action : null;
    }

    @Override
    public int getIndicatorSelectedPosition() {
        if (extend != null) {
            if (extend.containsKey("indicator_selected_position")) {
                // The stored value is the string written by setIndicatorSelectedPosition, so 2 is
                // kept as "2" and parsed back to 2. Without it, position 0 is used.
                return Integer.parseInt(extend.get("indicator_selected_position"));
            }
        }
        return 0;
    }

    @Override
    public List<ComponentItem> getItemsOfComponentTitle(String componentTitle) {
        if (!TextUtils.isEmpty(componentTitle) && componentMap != null && !componentMap.isEmpty() && componentMap.get(componentTitle) != null) {
            return componentMap.get(componentTitle).getItems();
        }
        return null;
    }

    @Override
    public int getScrollInterval() {
        // Defaults to 3 seconds; only a positive configured value overrides it, so 5 gives 5 and 0
        // gives 3.
        int mScrollInterval = 3;
        if (componentValue != null && componentValue.scrollInterval > 0) {
            mScrollInterval = componentValue.scrollInterval;
        }
        return mScrollInterval;
    }

    @Override
    public String getTitle() {
        return componentValue != null ? componentValue.title : null;
    }

    @Override
    public boolean hasNoTopImage() {
        return noTopImage;
    }

    @Override
    public Action getAction() {
        return componentValue != null ? componentValue.action : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        node = data;
        // With null data, component is left as it was, and the previous component is parsed again.
        if (data != null) {
            component = data.getComponent();
        }
        // These three are cleared on every parse. The later steps set them again only when the data
        // allows.
        noTopImage = false;
        hasIcon = false;
        componentValue = null;
        if (component == null) {
            return;
        }
        componentValue = (BasicComponentValue) component.getProperty();
        if (componentValue != null) {
            // An empty map is created so that setIndicatorSelectedPosition has somewhere to write
            // the tab position.
            if (componentValue.extend == null) {
                componentValue.extend = new HashMap<>();
            }
            extend = componentValue.getExtend();
            if (componentValue.icon != null && !TextUtils.isEmpty(componentValue.icon.icon)) {
                hasIcon = true;
            }
        }
        // The module is sent this message with map; afterwards, only a Map found under
        // componentList is used as the sibling list.
        module = component.getModule();
        HashMap<String, Object> map = new HashMap<String, Object>();
        module.onMessage("theatre_collection_get_component_list", map);
        if (map.get("componentList") instanceof Map) {
            componentMap = (HashMap<String, ModuleComponent>) map.get("componentList");
        } else {
            componentMap = null;
        }
        // Without siblings, hasIcon reflects the current component alone and noTopImage stays
        // false.
        if (componentMap == null || componentMap.size() <= 0) {
            return;
        }
        // One sibling with a non-empty icon is enough to set hasIcon, so the loop stops at the
        // first one found.
        Iterator<String> it = componentMap.keySet().iterator();
        while (it.hasNext()) {
            String templateTitle = it.next();
            ModuleComponent moduleComponent = componentMap.get(templateTitle);
            if (moduleComponent != null && moduleComponent.getProperty() instanceof BasicComponentValue) {
                BasicComponentValue componentValue = (BasicComponentValue) moduleComponent.getProperty();
                if (componentValue != null && componentValue.icon != null && !TextUtils.isEmpty(componentValue.icon.icon)) {
                    hasIcon = true;
                    break;
                }
            }
        }
        if (this.componentValue == null) {
            return;
        }
        // noTopImage is read from the map entry matching the current title, not from the current
        // value itself; a missing entry leaves it false.
        ModuleComponent moduleComponent = componentMap.get(this.componentValue.getTitle());
        if (moduleComponent == null) {
            return;
        }
        BasicComponentValue componentValue = (BasicComponentValue) moduleComponent.getProperty();
        if (componentValue != null && componentValue.data != null) {
            // Data without bgTopImg sets the flag; when data is absent the flag stays false.
            noTopImage = TextUtils.isEmpty(componentValue.data.getString("bgTopImg"));
        }
    }

    @Override
    public void setIndicatorSelectedPosition(int pos) {
        // With no extend map, which happens when no component value was parsed, the position is
        // not stored.
        if (extend != null) {
            extend.put("indicator_selected_position", pos + "");
        }
    }

    @Override
    public void updateCurrentComponent(String componentTitle) {
        // An unknown title leaves the current component unchanged.
        if (componentMap == null || componentMap.get(componentTitle) == null) {
            return;
        }
        // Only component and componentValue change here; extend, hasIcon and noTopImage keep the
        // values from the last parse.
        component = componentMap.get(componentTitle);
        if (component != null) {
            componentValue = (BasicComponentValue) component.getProperty();
        }
    }
}
