/*
 * Holds the state of a horizontal strip that offers reservations for its child items, and decides
 * when the reserve control is visible. parseModel binds the component and checks whether any child
 * still has an unreserved reservation. getReserveList then gathers those reservation objects, and
 * applyReserveResults marks the ones the bridge confirmed and recomputes the flag. The list holds
 * the same ReserveDTO objects the child item values point to, so marking them changes the children
 * directly.
 */
package com.alibaba.vase.v2.petals.trackscroll.model;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import lib.arch.service.api.app.reserve.BridgeResult;

import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollContract$Model;
import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.TextItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReserveScrollModel extends HorizontalBaseModel implements ReserveScrollContract$Model<ComponentItem> {
    public ModuleComponent component;
    public BasicComponentValue componentValue;
    public boolean hasReservable;
    /**
     * Filled by getReserveList and dropped by applyReserveResults, so results apply only to a list
     * gathered since the last apply.
     */
    public List<ReserveDTO> reserveList;
    /**
     * Set from outside, or by parseModel when nothing is reservable. It hides the reserve control
     * even while hasReservable is true.
     */
    public boolean reserveDismissed;

    @Override
    public List<ReserveDTO> getReserveList() {
        // With no component or no children, the list is reset to null. Otherwise an existing list
        // is cleared and reused, so a strip whose children have no unreserved reservation returns
        // an empty list rather than null.
        if (component == null || component.getChildCount() <= 0) {
            reserveList = null;
        } else {
            if (reserveList != null) {
                reserveList.clear();
            }
            final int count = component.getChildCount();
            for (int i = 0; i < count; i++) {
                ComponentItem item = (ComponentItem) component.getItems().get(i);
                if (item != null) {
                    Object obj = item.getProperty();
                    final ReserveDTO reserveDTO;
                    // Only reservations not yet marked reserved are collected. Items whose
                    // property is not a BasicItemValue, or that have no reserve, are skipped.
                    if (obj instanceof BasicItemValue && (reserveDTO = ((BasicItemValue)obj).reserve) != null && !reserveDTO.isReserve) {
                        if (reserveList == null) {
                            reserveList = new ArrayList<ReserveDTO>();
                        }
                        reserveList.add(((BasicItemValue)obj).reserve);
                    }
                }
            }
        }
        return reserveList;

    }

    @Override
    public BasicComponentValue getComponentValue() {
        return componentValue;
    }

    @Override
    public void applyReserveResults(Map<String, BridgeResult> map) {
        if (reserveList != null && reserveList.size() > 0) {
            final int count = reserveList.size();
            for (int i = 0; i < count; i++) {
                ReserveDTO reserveDTO = reserveList.get(i);
                if (reserveDTO != null && map != null) {
                    // A missing entry or an unsuccessful result leaves the item unreserved. For
                    // example, with ids a and b where only a succeeds, b is still collected next
                    // time.
                    BridgeResult bridgeResult = map.get(reserveDTO.id);
                    if (bridgeResult != null && bridgeResult.success) {
                        reserveDTO.isReserve = true;
                    }
                }
            }
            reserveList.clear();
            reserveList = null;
        }
        // Recomputed even when the list was empty, so the flag follows items marked reserved since
        // parseModel.
        hasReservable = hasReservableItems();
    }

    public final boolean hasReservableItems() {
        if (component == null) {
            return false;
        }
        final int count = component.getChildCount();
        for (int i = 0; i < count; i++) {
            ComponentItem item = (ComponentItem) component.getItems().get(i);
            if (item != null) {
                Object obj = item.getProperty();
                if (obj instanceof BasicItemValue) {
                    ReserveDTO reserveDTO = ((BasicItemValue)obj).reserve;
                    if (reserveDTO != null && !reserveDTO.isReserve) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public TextItem getDetailEntry() {
        return componentValue != null ? componentValue.detailEntry : null;
    }

    @Override
    public String getTitle() {
        return componentValue != null ? componentValue.getTitle() : null;
    }

    @Override
    public boolean isReserveVisible() {
        return hasReservable && !reserveDismissed;
    }

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        // Both flags are reset first, so a rebound model never keeps the previous component's
        // dismissal.
        reserveDismissed = false;
        hasReservable = false;
        if (data.getComponent() == null || !(data.getComponent().getProperty() instanceof BasicComponentValue)) {
            this.component = null;
            componentValue = null;
        } else {
            this.component = data.getComponent();
            componentValue = (BasicComponentValue)data.getComponent().getProperty();
            hasReservable = hasReservableItems();
            if (!hasReservable) {
                reserveDismissed = true;
            }
        }
    }

    @Override
    public void setReserveDismissed(boolean hide) {
        reserveDismissed = hide;
    }
}
