/*
 * Adapts a component item's BasicItemValue property to the scene card model contract. parseModel
 * stores that property in basicItem, and every getter reads from the field, returning null until a
 * BasicItemValue has been parsed.
 */
package com.alibaba.vase.v2.petals.zalmerex.scene.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.scene.contract.ZalmeRexSceneContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;

public class ZalmeRexSceneModel extends AbsModel<ComponentItem> implements ZalmeRexSceneContract$Model<ComponentItem> {
    /**
     * Set only by parseModel, which keeps the previous value when a later item's property is not a
     * BasicItemValue.
     */
    public BasicItemValue basicItem;

    @Override
    public ArrayList<Reason> getReasons() {
        BasicItemValue item = this.basicItem;
        if (item != null) {
            return item.reasons;
        }
        return null;
    }

    @Override
    public String getCardBg() {
        BasicItemValue item = this.basicItem;
        if (item != null) {
            return item.cardBg;
        }
        return null;
    }

    @Override
    public Action getAction() {
        // Delegates to the helper, which receives null when nothing has been parsed yet.
        return DebugModule.getActionFromBasicItem(this.basicItem);
    }

    @Override
    public String getImageUrl() {
        BasicItemValue item = this.basicItem;
        if (item != null) {
            // Prefers the animated image, then the vertical image, then the plain one; for
            // example, an empty gifImg with a non-empty verticalImg yields verticalImg, while img
            // is returned even when it is empty.
            return !TextUtils.isEmpty(item.gifImg) ? this.basicItem.gifImg : !TextUtils.isEmpty(this.basicItem.verticalImg) ? this.basicItem.verticalImg : this.basicItem.img;
        }
        return null;
    }

    @Override
    public String getTitle() {
        BasicItemValue item = this.basicItem;
        if (item != null) {
            return item.title;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        if (componentItem != null && (componentItem.getProperty() instanceof BasicItemValue)) {
            this.basicItem = (BasicItemValue) componentItem.getProperty();
        }
    }

    @Override
    public SceneInfoDTO getSceneInfo() {
        BasicItemValue item = this.basicItem;
        if (item != null) {
            return item.sceneInfo;
        }
        return null;
    }
}
