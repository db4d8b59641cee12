/*
 * Wraps a component's data info into the values the presenter needs: component value, item value,
 * parsed item data and the item's action. It exposes type, scene and session with safe defaults,
 * and classifies the item as a reservation action, a plain action or neither.
 */
package app.reach.ui;

import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityComponentValue;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityDataInfo;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.main.detail.component.ReachComponentModel;

import app.reach.data.ReachActivityItemData;

public class ReachActivityModel implements ReachComponentModel {
    public ReachActivityComponentValue componentValue;
    public ReachActivityItemValue itemValue;
    public ReachActivityItemData itemData;
    public ActionBean action;

    public ReachActivityModel(ReachActivityDataInfo componentInfo) {
        // A null info leaves every field null. getComponentType then returns -1, scene and session
        // return null, and the action type is -1.
        if (componentInfo == null) return;

        componentValue = componentInfo.getReachActivityComponentValue();
        itemValue = componentInfo.getReachActivityItemValue();
        if (itemValue != null) {
            itemData = itemValue.getReachActivityItemData();
        }

        if (componentValue != null) {
            componentValue.getReachActivityComponentData();
        }
        if (itemData != null) {
            action = itemData.action;
        }
    }

    @Override
    public int getComponentType() {
        return componentValue == null ? -1 : componentValue.getType();
    }

    @Override
    public String getScene() {
        return componentValue == null ? null : componentValue.getScene();
    }

    @Override
    public String getSession() {
        return componentValue == null ? null : componentValue.getSession();
    }

    // 1: reservation, 2: plain action, -1: none
    public int getActionType() {
        // Reservation takes priority: an item that has both reserve and action still returns 1.
        // Only items without reserve details can return 2.
        if (itemData != null) {
            if (itemData.reserve != null) {
                return 1;
            }
            if (itemData.action != null) {
                return 2;
            }
        }
        return -1;
    }

    public boolean isReserveAction() {
        return 1 == getActionType();
    }
}
