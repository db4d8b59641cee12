/*
 * Adds a selected flag to the basic item model; the flag is stored in the item's extend map, which
 * the relation presenter writes in edit mode.
 */
package com.alibaba.vase.v2.petals.relation;

import com.alibaba.vasecommon.petals.basic.BasicModel;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.Map;

public class RelationModel extends BasicModel {
    public boolean isSelected() {
        boolean isSelected = false;
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            Map<String, String> extend = basicItemValue.extend;
            if (extend != null) {
                // Only the exact string "1" counts as selected; a missing item, map or key means
                // false.
                isSelected = "1".equals(extend.get("isSelected"));
            }
        }
        return isSelected;
    }
}
