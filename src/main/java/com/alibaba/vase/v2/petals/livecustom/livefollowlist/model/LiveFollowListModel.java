/*
 * Reads the live follow list settings out of a component item. parseModel stores the item, and
 * each getter walks from it to the component's or module's property to read a value from the
 * extend map or the module id. Every getter copes with a missing item, component, module or
 * property by returning null, false or 0. The getters re-read the stored item on each call, so
 * their results follow whatever item parseModel last stored.
 */
package com.alibaba.vase.v2.petals.livecustom.livefollowlist.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract.LiveFollowListContract$Model;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class LiveFollowListModel extends AbsModel<ComponentItem> implements LiveFollowListContract$Model<ComponentItem> {
    /**
     * Item stored by parseModel; it is null until then, and every getter then returns its empty
     * value.
     */
    public ComponentItem data;

    @Override
    public void parseModel(ComponentItem data) {
        this.data = data;
        if (data != null) {
            data.getProperty();
        }
    }

    @Override
    public String getSpm() {
        ComponentItem componentItem = this.data;
        if (componentItem == null || componentItem.getComponent() == null || this.data.getComponent().getProperty() == null) {
            return null;
        }
        ComponentValue property = this.data.getComponent().getProperty();
        // Only BasicComponentValue carries the extend map, so any other property type yields null
        // here.
        if (property != null && (property instanceof BasicComponentValue)) {
            Map<String, String> map = ((BasicComponentValue) property).extend;
            if (map != null && map.containsKey("spm")) {
                // A key that is present but mapped to null also yields null.
                return map.get("spm");
            }
        }
        return null;
    }

    @Override
    public boolean isTaobaoFollow() {
        ComponentItem componentItem = this.data;
        if (componentItem == null || componentItem.getComponent() == null || this.data.getComponent().getProperty() == null) {
            return false;
        }
        ComponentValue property = this.data.getComponent().getProperty();
        if (property != null && (property instanceof BasicComponentValue)) {
            Map<String, String> map = ((BasicComponentValue) property).extend;
            if (map != null && map.get("followSource") != null) {
                // The comparison ignores case, so a lower-case followSource still counts; a
                // missing key falls through to false.
                return "TAOBAO".equalsIgnoreCase(map.get("followSource"));
            }
        }
        return false;
    }

    @Override
    public long getModuleId() {
        ComponentItem componentItem = this.data;
        if (componentItem == null || componentItem.getModule() == null || this.data.getModule().getProperty() == null) {
            return 0;
        }
        ModuleValue property = this.data.getModule().getProperty();
        // The id is read only from BasicModuleValue, and other module property types give 0, the
        // same value as when no module data exists.
        if (property != null && (property instanceof BasicModuleValue)) {
            return ((BasicModuleValue) property).id;
        }
        return 0;
    }

    @Override
    public String getJumpUrl() {
        ComponentItem componentItem = this.data;
        if (componentItem == null || componentItem.getComponent() == null || this.data.getComponent().getProperty() == null) {
            return null;
        }
        ComponentValue property = this.data.getComponent().getProperty();
        if (property != null && (property instanceof BasicComponentValue)) {
            Map<String, String> map = ((BasicComponentValue) property).extend;
            if (map != null && map.containsKey("jumpUrl")) {
                return map.get("jumpUrl");
            }
        }
        return null;
    }

}
