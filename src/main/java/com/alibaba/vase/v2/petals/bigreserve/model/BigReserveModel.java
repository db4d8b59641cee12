/*
 * Turns a big reserve component's property into typed values for the presenter. parseModel stores
 * the item, its component and that component's BasicComponentValue, and most getters read fields
 * or JSON keys of that value, returning null or a default when anything is missing. The reserve
 * record is parsed lazily and cached, setReserve writes a new state into both the cache and the
 * JSON, and getItemValue hands the cached record on through a reused item value.
 */
package com.alibaba.vase.v2.petals.bigreserve.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.bigreserve.contract.BigReserveContract$Model;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class BigReserveModel extends AbsModel<ComponentItem> implements BigReserveContract$Model<ComponentItem> {

    public BasicItemValue itemValue;
    public ModuleComponent component;
    public ComponentItem holder;
    public BasicComponentValue componentValue;
    /**
     * Cached parse of the data's reserve object; null until getReserve parses it, and cleared by
     * each parseModel.
     */
    public ReserveDTO reserve;

    /**
     * Used when the data has no displayNum key; once a key was read, the field keeps that value
     * for later calls.
     */
    public int displayNum = 4;

    @Override
    public void parseModel(ComponentItem data) {
        this.holder = data;
        // Dropping the cached record makes the next getReserve parse the new data instead of
        // returning the previous card's state.
        this.reserve = null;
        if (holder != null) {
            // With a null item the component, and so the component value, keep whatever an earlier
            // parse left.
            this.component = data.getComponent();
        }
        if (component != null) {
            this.componentValue = (BasicComponentValue) component.getProperty();
        }
        if (this.itemValue == null) {
            // Created once and reused across parses, so getItemValue has an object to fill after
            // the first parse.
            this.itemValue = new BasicItemValue();
        }
    }

    @Override
    public BasicComponentValue getComponentValue() {
        return componentValue;
    }

    @Override
    public String getTitle() {
        return componentValue != null ? componentValue.title : null;
    }

    @Override
    public String getSubtitle() {
        return componentValue != null ? componentValue.subtitle : null;
    }

    @Override
    public String getTitleColor() {
        if (componentValue != null && componentValue.data != null) {
            return componentValue.data.getString("titleColor");
        }
        // Unlike the border colour getter, a missing value yields an empty string rather than
        // null.
        return "";
    }

    @Override
    public String getBgImg() {
        return componentValue != null && !TextUtils.isEmpty(componentValue.bgImg) ? componentValue.bgImg : null;
    }

    @Override
    public FavorDTO getTrackShow() {
        return componentValue != null ? componentValue.trackShow : null;
    }

    @Override
    public String getTitleImg() {
        return componentValue != null && !TextUtils.isEmpty(componentValue.titleImg) ? componentValue.titleImg : null;
    }

    @Override
    public String getBorderColor() {
        if (componentValue != null && componentValue.data != null) {
            return componentValue.data.getString("borderColor");
        } else {
            return null;
        }
    }

    @Override
    public JSONObject getEnter() {
        if (componentValue != null && componentValue.getData() != null && componentValue.getData().containsKey("enter")) {
            try {
                return componentValue.getData().getJSONObject("enter");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getChildCount() {
        return (componentValue != null && componentValue.getChildren() != null) ? componentValue.getChildren().size() : 0;
    }

    @Override
    public ReserveDTO getReserve() {
        if (reserve != null) {
            return reserve;
        }
        // Parsed once from the data's reserve object; if parsing throws, the field stays null,
        // null is returned and the next call tries again.
        if (componentValue != null && componentValue.getData() != null && componentValue.getData().containsKey("reserve")) {
            try {
                reserve = componentValue.getData().getJSONObject("reserve").toJavaObject(ReserveDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return reserve;
        }
        return null;
    }

    @Override
    public void setReserve(boolean subscribed) {
        // Does nothing until getReserve has cached a record; the flag is also written into the
        // JSON so a later parse reads the same state.
        if (reserve != null) {
            reserve.isReserve = subscribed;
            if (componentValue != null && componentValue.getData() != null && componentValue.getData().containsKey("reserve")) {
                componentValue.getData().getJSONObject("reserve").put("isReserve", subscribed);
            }
        }
    }

    @Override
    public String getReserveText() {
        // Reads only the cached record, so it returns null unless getReserve ran first.
        return reserve != null ? reserve.text : null;
    }

    @Override
    public String getReserveIcon() {
        return reserve != null ? reserve.icon : null;
    }

    @Override
    public boolean isTileMode() {
        // Only the first child is checked; a null or empty child list means no tile mode.
        if (componentValue != null && componentValue.getChildren() != null && !componentValue.getChildren().isEmpty() && componentValue.getChildren().get(0) != null &&
                componentValue.getChildren().get(0).type == 14308) {
            return true;
        }
        return false;
    }

    @Override
    public Action getAction() {
        return componentValue != null ? componentValue.action : null;
    }

    @Override
    public int getDisplayNum() {
        if (componentValue != null && componentValue.getData() != null && componentValue.getData().containsKey("displayNum")) {
            try {
                displayNum = componentValue.getData().getIntValue("displayNum");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return displayNum;
    }

    @Override
    public BasicItemValue getItemValue() {
        // Copies the cached reserve record, or null if none is cached, into the shared item value
        // so whoever receives it also gets this card's record.
        itemValue.reserve = reserve;
        return itemValue;
    }

    @Override
    public JSONObject getChangeText() {
        if (componentValue != null && componentValue.getData() != null && componentValue.getData().containsKey("change")) {
            try {
                return componentValue.getData().getJSONObject("change");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
