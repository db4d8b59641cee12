/*
 * Reads a header video item into a BasicItemValue and answers the contract's getters from it.
 * parseModel must run first; until then, and whenever a nested part is missing, the getters return
 * null and shouldSendVV returns true.
 */
package com.alibaba.vase.v2.petals.nodeheadervideo.model;

import app.core.arch.item.ComponentItem;
import c.a.a.a.a.j.node.ItemNode;

import com.alibaba.vase.v2.petals.nodeheadervideo.contract.NodeHeaderVideoContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class NodeHeaderVideoModel extends AbsModel<ComponentItem> implements NodeHeaderVideoContract$Model<ComponentItem> {

    /**
     * Set only by parseModel; each getter null-checks it and the nested object it reads.
     */
    public BasicItemValue itemValue;

    @Override
    public String getVideoTitle() {
        if (itemValue != null && itemValue.preview != null) {
            return itemValue.preview.title;
        }
        return null;
    }

    @Override
    public String getVideoId() {
        if (itemValue != null && itemValue.preview != null) {
            return itemValue.preview.vid;
        }
        return null;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(itemValue);
    }

    @Override
    public String getCoverUrl() {
        if (itemValue != null && itemValue.poster != null) {
            return itemValue.poster.img;
        }
        return null;
    }

    @Override
    public String getHintTitle() {
        // The hint title is read from poster.lBottom, so itemValue, poster and lBottom are each
        // checked.
        if (itemValue != null && itemValue.poster != null && itemValue.poster.lBottom != null) {
            return itemValue.poster.lBottom.title;
        }
        return null;
    }

    /** Items reach the card as GenericItem at run time, so the model parses any ComponentItem. */
    public void parseModel(ItemNode rawData) {
        // The cast throws ClassCastException when the node is not a ComponentItem.
        parseModel((ComponentItem) rawData);
    }

    @Override
    public void parseModel(ComponentItem rawData) {
        itemValue = DebugModule.getBasicItemValue(rawData);
    }

    @Override
    public boolean shouldSendVV() {
        // Only an explicit "0" under the "sendVV" key, in any letter case, turns sending off; a
        // missing map or key, or any other value, keeps it on.
        if (itemValue != null && itemValue.extend != null &&
                "0".equalsIgnoreCase(itemValue.extend.get("sendVV"))) {
            return false;
        }
        return true;
    }

}
