/*
 * Adapts a ComponentItem to the horizontal play item contract by keeping its BasicItemValue
 * property and reading fields from it. parseModel stores that property only when it is a
 * BasicItemValue. Most getters return null when no value is stored, while getReserve, getFavor and
 * isShowing read it directly and so need parseModel to have stored one first.
 */
package com.alibaba.vase.v2.petals.horizontalplayitem;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;

public class HorPlayItemModel extends AbsModel<ComponentItem> implements HorPlayItemContract$Model<ComponentItem> {

    public BasicItemValue basicItemValue;

    @Override
    public ReserveDTO getReserve() {
        return basicItemValue.reserve;
    }

    @Override
    public FavorDTO getFavor() {
        return basicItemValue.favor;
    }

    @Override
    public Action getAction() {
        // The action is derived through DebugModule.getActionFromBasicItem, while getActionValue
        // reads basicItemValue.action directly.
        return DebugModule.getActionFromBasicItem(basicItemValue);
    }

    @Override
    public boolean isShowing() {
        return this.basicItemValue.showing;
    }

    @Override
    public Guidance getGuidance() {
        return basicItemValue != null ? basicItemValue.guidance : null;
    }

    @Override
    public String getActionValue() {
        if (basicItemValue != null && basicItemValue.action != null) {
            return basicItemValue.action.value;
        }
        return null;
    }

    @Override
    public boolean isMutePlay() {
        // The mute flag lives in extraExtend under isMutePlay and counts only as an Integer equal
        // to 1; a missing key, a String "1" or an Integer 0 all give false.
        if (basicItemValue != null && basicItemValue.extraExtend != null && basicItemValue.extraExtend.containsKey("isMutePlay")) {
            Serializable isMuteObj = basicItemValue.extraExtend.get("isMutePlay");
            if (isMuteObj != null && isMuteObj instanceof Integer) {
                int isMute = (int) isMuteObj;
                return isMute == 1;
            }
        }
        return false;
    }

    @Override
    public String getImage() {
        return basicItemValue != null ? basicItemValue.img : null;
    }

    @Override
    public void parseModel(ComponentItem item) {
        // A null item or a property of another type leaves the previously stored basicItemValue in
        // place.
        if (item != null && item.getProperty() instanceof BasicItemValue) {
            this.basicItemValue = (BasicItemValue) item.getProperty();
        }
    }

    @Override
    public BasicItemValue getBasicItemValue() {
        return basicItemValue;
    }

    @Override
    public String getVideoTitle() {
        return basicItemValue != null ? basicItemValue.title : null;
    }

    @Override
    public String getSubtitle() {
        return basicItemValue != null ? basicItemValue.subtitle : null;
    }
}
