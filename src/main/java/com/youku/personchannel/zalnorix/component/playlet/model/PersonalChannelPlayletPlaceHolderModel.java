/*
 * Model for a placeholder playlet card: parseModel keeps the item's BasicItemValue, title and
 * image come from its fields, and subtitle and secondary text come from the first and second label
 * texts.
 */
package com.youku.personchannel.zalnorix.component.playlet.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.personchannel.zalnorix.component.playlet.contract.PersonalChannelPlayletPlaceHolderContract$Model;

public class PersonalChannelPlayletPlaceHolderModel extends AbsModel<ComponentItem> implements PersonalChannelPlayletPlaceHolderContract$Model {
    public BasicItemValue itemValue;
    public ComponentItem item;

    public String getSecondaryText() {
        // Needs at least two label texts; with zero or one it returns null instead of indexing
        // past the list.
        if (this.itemValue == null || this.itemValue.lbTexts == null || this.itemValue.lbTexts.size() <= 1) {
            return null;
        }
        return this.itemValue.lbTexts.get(1).title;
    }

    /**
     * Unlike the label getters, this method and getTitle do not check itemValue and throw if
     * parseModel has not run.
     */
    public String getImageUrl() {
        return this.itemValue.img;
    }

    public String getSubTitle() {
        if (this.itemValue == null || this.itemValue.lbTexts == null || this.itemValue.lbTexts.size() < 1) {
            return null;
        }

        return this.itemValue.lbTexts.get(0).title;
    }

    public String getTitle() {
        return this.itemValue.title;
    }

    public void parseModel(ComponentItem data) {
        this.itemValue = (BasicItemValue) data.getProperty();
        this.item = data;
    }
}
