/*
 * Turns a ComponentItem into the header banner's fields. parseModel fetches a BasicItemValue
 * through DebugModule and copies its title, subtitle, guidance and both image URLs into public
 * fields, which the getters then return. Two getters differ: the shadow color is read live from
 * itemValue on each call, and the image URL picks one of the two stored copies by device mode.
 */
package com.alibaba.vase.v2.petals.headerscg.model;

import app.core.device.api.util.DeviceUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.headerscg.contract.HeaderScgContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.view.AbsModel;

public class HeaderScgModel extends AbsModel<ComponentItem> implements HeaderScgContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    public String title;
    public String subtitle;
    public Guidance guidance;

    public String imageUrl;
    public String bgImageUrl;

    public boolean bottomRoundCorner;

    /**
     * Returns the extraExtend "shadowColor" entry as a string, or null when the item, the map or
     * the entry is missing.
     */
    @Override
    public String getShadowColor(){
        if(itemValue != null && itemValue.extraExtend != null && itemValue.extraExtend.get("shadowColor") != null){
            return String.valueOf(itemValue.extraExtend.get("shadowColor"));
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        // Pad mode gets bgImageUrl and other devices get imageUrl, with no fallback when the
        // chosen one is empty.
        if(DeviceUtils.isPadMode(DebugConfig.getContext())){
            return bgImageUrl;
        }else{
            return imageUrl;
        }
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Guidance getGuidance() {
        return guidance;
    }

    @Override
    public void parseModel(ComponentItem component) {
        itemValue = DebugModule.getBasicItemValue(component);
        if(itemValue != null){
            title = itemValue.title;
            subtitle = itemValue.subtitle;
            guidance = itemValue.guidance;
            imageUrl = itemValue.img;
            bgImageUrl = itemValue.bgImg;

            // When the key is absent the flag keeps its prior value, which is false on a new
            // instance; any value other than "1" sets it false.
            if(itemValue.getData().containsKey("isBottomRoundCorner")){
                bottomRoundCorner = "1".equals(itemValue.getData().getString("isBottomRoundCorner"));
            }
        }
    }

    @Override
    public boolean isBottomRoundCorner() {
        return bottomRoundCorner;
    }
}
