/*
 * Keeps the module component taken from the parsed item and reads everything else from it on
 * demand. The user node is the component's property, and it is returned only while Passport.D()
 * returns true. The three action getters read "login.action", "name.action" and "button.action"
 * from that node's data, so all of them return null when the node is absent.
 */
package com.youku.vip.ui.component.userpower;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.vip.util.json.JsonUtil;

import app.core.context.holder.AppContextHolder;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;
import com.youku.usercenter.passport.api.Passport;

public class UserPowerModel extends AbsModel<ComponentItem> implements UserPowerContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem iItem) {
        // parseModel must run before the other getters: until it sets component, they return null
        // or false.
        component = iItem.getComponent();
        if (AppContextHolder.isDebug && getUserNode() != null) {
            MiscUtils.startBuilder("parseModel() called with: iItem = [").append(getUserNode().data).append("]").toString();
        }
    }

    @Override
    public boolean isVipCard() {
        // Only a component whose type is 16001 counts as a VIP card. A missing component counts as
        // not one.
        return component != null && component.getType() == 16001;
    }

    /**
     * Public because UserPowerPresenter reads it directly to get the list items.
     */
    public ModuleComponent component;

    @Override
    public JSONObject getLoginAction() {
        Node node = getUserNode();
        return node != null ? JsonUtil.getJsonObject(node.data, "login.action") : null;
    }

    @Override
    public VDefaultAdapter getAdapter(){
        if (component != null) {
            // Casts whatever inner adapter the component holds. An adapter of another type would
            // throw ClassCastException here.
            return (VDefaultAdapter) component.getInnerAdapter();
        } else {
            return null;
        }
    }

    @Override
    public JSONObject getNameAction() {
        Node node = getUserNode();
        return node != null ? JsonUtil.getJsonObject(node.data, "name.action") : null;
    }

    @Override
    public JSONObject getButtonAction() {
        Node node = getUserNode();
        return node != null ? JsonUtil.getJsonObject(node.data, "button.action") : null;
    }

    @Override
    public Node getUserNode() {
        // Both the Passport.D() check and a present component are needed. Otherwise every
        // node-based getter, and the presenter's main branch, sees null.
        if (Passport.D() && component != null) {
            ComponentValue combinedUserValue = component.getProperty();
            if (combinedUserValue != null) {
                return combinedUserValue;
            }
        }

        return null;
    }
}
