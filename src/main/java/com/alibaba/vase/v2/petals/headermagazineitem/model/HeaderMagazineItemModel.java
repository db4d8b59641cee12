/*
 * Turns a ComponentItem into a BasicItemValue in parseModel and serves its fields to the presenter
 * through null-checked getters. Until parseModel has set basicItem, every getter except getAction
 * returns null or false. getAction hands basicItem to DebugModule.getActionFromBasicItem. Shadow
 * colour and mute flag come from the loose extraExtend and extend maps, and the video id comes
 * from the preview object.
 */
package com.alibaba.vase.v2.petals.headermagazineitem.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.headermagazineitem.contract.HeaderMagazineItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

/**
 * @description 杂志卡片 M
 */
public class HeaderMagazineItemModel extends AbsModel<ComponentItem> implements HeaderMagazineItemContract$Model<ComponentItem> {

    /**
     * Set only by parseModel; each getter reads it fresh, so reparsing changes every value at
     * once.
     */
    public BasicItemValue basicItem;

    @Override
    public String getShadowColor() {
        if (basicItem != null) {
            Map<String, Serializable> extraExtend = basicItem.extraExtend;
            // The key check means a map without shadowColor yields null, so the view falls back to
            // its default shadow.
            if (extraExtend != null && extraExtend.containsKey("shadowColor")) {
                return String.valueOf(basicItem.extraExtend.get("shadowColor"));
            }
        }
        return null;
    }

    @Override
    public String getImg() {
        return basicItem != null ? basicItem.img : null;
    }

    @Override
    public String getSubtitle() {
        return basicItem != null ? basicItem.subtitle : null;
    }

    @Override
    public String getTitle() {
        return basicItem != null ? basicItem.title : null;
    }

    @Override
    public String getDesc() {
        return basicItem != null ? basicItem.desc : null;
    }

    @Override
    public Reason getReason() {
        return basicItem != null ? basicItem.reason : null;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(basicItem);
    }

    @Override
    public boolean isMutePlay() {
        if (basicItem != null && basicItem.extend != null) {
            // Only the text "1", in any case, means muted; "true", "0", a missing key or a null
            // extend map all give false.
            return "1".equalsIgnoreCase(basicItem.extend.get("isMutePlay"));
        }
        return false;
    }

    @Override
    public String getVid() {
        if (basicItem != null) {
            PreviewDTO preview = basicItem.preview;
            if (preview != null) {
                // A null or empty vid here makes the presenter tell the view the card has no
                // video.
                return preview.vid;
            }
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        basicItem = DebugModule.getBasicItemValue(data);

    }
}
