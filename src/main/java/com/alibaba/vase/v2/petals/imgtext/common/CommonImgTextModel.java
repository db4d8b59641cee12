/*
 * Adds the image-text contract's extra reads on top of the basic model's item value. Label icon
 * and text come from the extraExtend map, selection from the extend map, plus state and a playback
 * flag. Every getter here returns null or false when the item value is missing. setSelected writes
 * back into the same extend map, so isSelected and the presenter's toggle see the change directly.
 */
package com.alibaba.vase.v2.petals.imgtext.common;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.basic.BasicModel;
import com.youku.arch.v2.pom.BasicItemValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommonImgTextModel extends BasicModel implements CommonImgTextContract$Model<ComponentItem> {
    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$Model
    public String getLabelText() {
        Map<String, Serializable> map;
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue == null || (map = basicItemValue.extraExtend) == null || !map.containsKey("lbText")) {
            return null;
        }
        // String.valueOf turns any stored Serializable into text; a key present with a null value
        // yields the string "null", not null.
        return String.valueOf(this.itemValue.extraExtend.get("lbText"));
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$Model
    public boolean isSelected() {
        Map<String, String> map;
        BasicItemValue basicItemValue = this.itemValue;
        // Only the exact string "1" under isSelected counts as selected. A missing map, a missing
        // key or any other value means unselected.
        return !(basicItemValue == null || (map = basicItemValue.extend) == null || !"1".equals(map.get("isSelected")));
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$Model
    public String getState() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.state;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$Model
    public void setSelected(boolean selected) {
        if (this.itemValue != null) {
            // The extend map is created on demand so the flag can be stored. With no item value
            // the call does nothing.
            if (this.itemValue.extend == null) {
                this.itemValue.extend = new HashMap<>();
            }
            Map<String, String> map = this.itemValue.extend;
            map.put("isSelected", selected ? "1" : "0");
        }
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$Model
    public String getLabelIcon() {
        Map<String, Serializable> map;
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue == null || (map = basicItemValue.extraExtend) == null || !map.containsKey("lbIcon")) {
            return null;
        }
        return String.valueOf(this.itemValue.extraExtend.get("lbIcon"));
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextContract$Model
    public boolean hasPlayback() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null && "1".equals(basicItemValue.hasPlayback);
    }
}
