/*
 * Holds the bound ComponentItem, its owning component and that component's item list. It also
 * keeps a boolean under "isTheatreVideoMute" in the page context's bundle, which anything holding
 * the same bundle can read. parseModel must run before the other methods; until then, the null
 * checks make hasNext, isEmpty and the setter fall back to false, a no-op or true.
 */
package com.alibaba.vase.v2.petals.theatrevideo.model;

import app.log3.ConfigLookup;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoContract$Model;
import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.youku.arch.v2.pom.BasicModuleValue;

import java.util.List;

public class TheatreVideoModel extends HorizontalBaseModel implements TheatreVideoContract$Model<ComponentItem> {

    public ComponentItem item;
    public ModuleComponent component;
    public List<ComponentItem> items;

    @Override
    public void parseModel(ComponentItem data) {
        item = data;
        component = data.getComponent();
        // The cast assumes the module property is a BasicModuleValue; any other type throws
        // ClassCastException.
        BasicModuleValue basicModuleValue = (BasicModuleValue) component.getModule().getProperty();
        basicModuleValue.getAction();
        items = component.getItems();
    }

    @Override
    public boolean hasNext() {
        // True only when the whole chain exists (component, page context, fragment) and the
        // fragment reports itself visible.
        return component != null && component.getPageContext() != null && component.getPageContext().getFragment() != null && component.getPageContext().getFragment().isFragmentVisible();
    }

    @Override
    public List<ComponentItem> getItems() {
        return items;
    }

    @Override
    public void setLoadingState(boolean submit) {
        // The flag is written only when the bundle is reachable; otherwise the call does nothing.
        if (item != null && item.getPageContext() != null && item.getPageContext().getBundle() != null) {
            item.getPageContext().getBundle().putBoolean("isTheatreVideoMute", submit);
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports whether the key has ever been written, not its value.
        return item != null && item.getPageContext() != null && item.getPageContext().getBundle() != null && item.getPageContext().getBundle().containsKey("isTheatreVideoMute");
    }

    @Override
    public boolean isFullscreen() {
        // A missing item, context or bundle gives true, while a bundle without the key gives
        // false, since Bundle.getBoolean defaults to false.
        return item != null && item.getPageContext() != null && item.getPageContext().getBundle() != null ? item.getPageContext().getBundle().getBoolean("isTheatreVideoMute") : true;
    }

    @Override
    public boolean isLoaded() {
        // True only when "notSendVV" resolves to "0"; when the lookup falls back to its default
        // "1", this is false.
        return "0".equals(ConfigLookup.getConfigStringOrDefault(item, "notSendVV", "1"));
    }



}
