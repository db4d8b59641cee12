package com.youku.phone.child.vase.gaiax;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;

/**
 * Model of the child channel's simple alvenia cards: the common model plus the item's action.
 */
public class ChildSimpleGaiaxModel extends AlveNiaCommonModel {

    /** The bound item's action; null when the item has none. */
    public Action getAction() {
        if (mItem != null && mItem.getProperty() instanceof BasicItemValue) {
            return ((BasicItemValue) mItem.getProperty()).action;
        }
        return null;
    }
}
