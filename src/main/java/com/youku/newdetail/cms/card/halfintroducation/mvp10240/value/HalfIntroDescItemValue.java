/*
 * Builds a description item's data from its node. First it copies the parent node's "action"
 * string into the item's own JSON, then parses the result into HalfIntroDescItemData.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10240.value;

import app.core.detail.card.base.gaiax.halfdesc.data.HalfIntroDescItemData;

import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

public class HalfIntroDescItemValue extends DetailBaseItemValue {

    private HalfIntroDescItemData halfIntroDescItemData;

    public HalfIntroDescItemValue(Node node) {
        super(node);
        normalParser(node);
    }

    private void normalParser(Node node) {
        //从父节点取action放入当前节点数据
        try {
            // Copying happens before parsing, so the parsed data can see the parent's action. Any
            // exception, such as a missing parent, is printed and ignored, and the item is then
            // parsed without it.
            node.getData().put("action",node.parent.data.getString("action"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // A node without data gives null item data.
        halfIntroDescItemData = node.getData() != null ? HalfIntroDescItemData.parse(node.getData()) : null;
    }

    public HalfIntroDescItemData getHalfIntroDescItemData() {
        return halfIntroDescItemData;
    }
}
