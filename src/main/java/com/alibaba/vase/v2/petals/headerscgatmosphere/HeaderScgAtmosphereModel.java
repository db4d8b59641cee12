/*
 * Turns a ComponentItem into the atmosphere header's data. parseModel fetches a BasicItemValue
 * through DebugModule and copies title, subtitle, img and the rounded-bottom flag into fields.
 * Reasons, colors and the absorbable flag are instead read from itemValue on each call.
 * getImageUrl may overwrite the stored imageUrl, so its result depends on responsive support and
 * the absorbable flag at call time.
 */
package com.alibaba.vase.v2.petals.headerscgatmosphere;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.pip.state.ResponsiveIntelligence;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class HeaderScgAtmosphereModel extends AbsModel<ComponentItem> implements HeaderScgAtmosphereContract$Model<ComponentItem> {
    public BasicItemValue itemValue;

    public String title;
    public String subtitle;
    public String imageUrl;

    public boolean bottomRoundCorner;

    /**
     * True only when the data map holds "absorbableColor" equal to "1"; a missing item, map, key
     * or value, or any other string, gives false.
     */
    @Override
    public boolean isAbsorbable(){
        if (itemValue != null && itemValue.getData() != null && itemValue.getData().containsKey("absorbableColor")) {
            String absorbableValue = itemValue.getData().getString("absorbableColor");
            return absorbableValue != null ? absorbableValue.equals("1") : false;
        } else {
            return false;
        }
    }

    @Override
    public List<Reason> getReasons() {
        return itemValue != null ? itemValue.reasons : null;
    }

    /**
     * When responsive and not absorbable, prefers bgImg, falls back to img when bgImg is empty,
     * and stores the pick in imageUrl. Otherwise returns imageUrl as parseModel left it.
     */
    @Override
    public String getImageUrl() {
        if(ResponsiveIntelligence.isResponsiveSupported() && !isAbsorbable()){
            if(itemValue != null && !TextUtils.isEmpty(itemValue.bgImg)) {
                imageUrl = itemValue.bgImg;
            }else if(itemValue != null){
                imageUrl = itemValue.img;
            }
        }
        return imageUrl;
    }

    @Override
    public BasicItemValue getItemValue() {
        return itemValue;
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
    public String getTitleColor() {
        return itemValue != null ? itemValue.titleColor : null;
    }

    @Override
    public String getSubtitleColor() {
        return itemValue != null ? itemValue.subTitleColor : null;
    }

    @Override
    public void parseModel(ComponentItem component) {
        itemValue = DebugModule.getBasicItemValue(component);
        if(itemValue != null){
            title = itemValue.title;
            subtitle = itemValue.subtitle;
            imageUrl = itemValue.img;
            // Without the key the flag keeps its prior value, false on a fresh instance; only "1"
            // turns it on.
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
