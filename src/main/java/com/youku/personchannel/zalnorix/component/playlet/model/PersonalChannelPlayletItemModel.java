/*
 * Model for one playlet card: parseModel keeps the ComponentItem and casts its property to
 * BasicItemValue, and each getter then reads straight from that value.
 */
package com.youku.personchannel.zalnorix.component.playlet.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;
import com.youku.personchannel.zalnorix.component.playlet.contract.PersonalChannelPlayletItemContract$Model;

import java.util.ArrayList;
import java.util.List;

public class PersonalChannelPlayletItemModel extends AbsModel<ComponentItem> implements PersonalChannelPlayletItemContract$Model {
    public BasicItemValue itemValue;
    public ComponentItem item;

    /**
     * Collects each label text's title in order, and returns an empty list rather than null when
     * lbTexts is null; like every getter here it throws if parseModel has not run.
     */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        if (this.itemValue.lbTexts != null) {
            for (TextDTO dto : this.itemValue.lbTexts) {
                tags.add(dto.title);
            }
        }
        return tags;
    }

    public boolean isRecentPlayed() {
        return this.itemValue.recentPlayed;
    }

    public Action getAction() {
        return this.itemValue.action;
    }

    public String getSummary() {
        return this.itemValue.summary;
    }

    public String getTitle() {
        return this.itemValue.title;
    }

    public String getImageUrl() {
        return this.itemValue.img;
    }

    /**
     * Must run before any getter; the cast throws ClassCastException when the item's property is
     * not a BasicItemValue.
     */
    public void parseModel(ComponentItem data) {
        this.itemValue = (BasicItemValue) data.getProperty();
        this.item = data;
    }
}
