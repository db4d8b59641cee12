/*
 * Pulls the BasicItemValue out of a ComponentItem and exposes its uploader's icon, verify icon,
 * name and description as the card's avatar, icon, title and description. parseModel stores both
 * values. Each getter then reads the stored uploader and returns null when there is none, so the
 * view must accept null text and URLs. The tap action is built from the whole item value rather
 * than from the uploader.
 */
package com.alibaba.vase.v2.petals.starhorizontal.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.starhorizontal.contract.StarHorizontalContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class StarHorizontalModel extends AbsModel<ComponentItem> implements StarHorizontalContract$Model<ComponentItem> {
    public BasicItemValue itemValue;
    public UploaderDTO uploader;

    @Override
    public String getAvatar() {
        UploaderDTO uploaderDTO = this.uploader;
        if (uploaderDTO != null) {
            return uploaderDTO.icon;
        }
        return null;
    }

    @Override
    public Action getAction() {
        // Passes itemValue as it is, which is null when the last parse found no item value.
        return DebugModule.getActionFromBasicItem(this.itemValue);
    }

    @Override
    public String getDesc() {
        UploaderDTO uploaderDTO = this.uploader;
        if (uploaderDTO != null) {
            return uploaderDTO.desc;
        }
        return null;
    }

    @Override
    public String getIcon() {
        UploaderDTO uploaderDTO = this.uploader;
        if (uploaderDTO != null) {
            return uploaderDTO.verifyIcon;
        }
        return null;
    }

    @Override
    public String getTitle() {
        UploaderDTO uploaderDTO = this.uploader;
        if (uploaderDTO != null) {
            return uploaderDTO.name;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // itemValue and uploader are both replaced on every parse; a null item clears the
        // uploader from the previous parse.
        this.itemValue = DebugModule.getBasicItemValue(componentItem);
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            this.uploader = basicItemValue.uploader;
        } else {
            this.uploader = null;
        }
    }
}
