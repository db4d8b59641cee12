/*
 * Adapts a component item into the fields a scene card shows. parseModel must run first: it stores
 * the item's BasicItemValue and mark and sets the long-press and line-wrap flags. The getters then
 * read those fields, and the plain field getters return null or false until a valid item has been
 * parsed.
 */
package com.alibaba.vasecommon.petals.phonescenec.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.vasecommon.petals.phonescenec.contract.PhoneSceneCContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class PhoneSceneCModel extends AbsModel<ComponentItem> implements PhoneSceneCContract$Model<ComponentItem> {
    /**
     * 组件数据
     */
    public BasicItemValue itemValue;
    /**
     * Taken from itemValue.mark during parseModel, so getMark returns the mark from the last
     * successful parse.
     */
    public Mark mark;

    public boolean enableNewline;

    /**
     * 是否允许长按预览
     */
    public boolean enableLongTouchPreview;

    @Override
    public String getLbText() {
        // The text is returned only when the key exists. A key present with a null value comes
        // back as the string "null", since String.valueOf turns null into that text.
        if (itemValue != null && itemValue.extraExtend != null && itemValue.extraExtend.containsKey("lbText")) {
            return String.valueOf(itemValue.extraExtend.get("lbText"));
        }
        return null;
    }

    @Override
    public String getLbIcon() {
        // Follows the same rule as getLbText, for the lbIcon key.
        if (itemValue != null && itemValue.extraExtend != null && itemValue.extraExtend.containsKey("lbIcon")) {
            return String.valueOf(itemValue.extraExtend.get("lbIcon"));
        }
        return null;
    }

    @Override
    public boolean isLongTouchPreview() {
        return enableLongTouchPreview;
    }

    @Override
    public Action getAction() {
        // Worked out again from itemValue on every call rather than cached at parse time.
        return DebugModule.getActionFromBasicItem(itemValue);
    }

    @Override
    public Map<String, Serializable> getExtraExtend() {
        return itemValue != null ? itemValue.extraExtend : null;
    }

    @Override
    public String getImageUrl() {
        if(itemValue == null) return null;
        // With GIFs switched off, the static image wins and the GIF is the fallback; otherwise the
        // GIF wins. An empty first choice falls back to the other, which may itself be null or
        // empty.
        if(SwitchUtil.isGifDisabled()) {
            return !TextUtils.isEmpty(itemValue.img) ? itemValue.img : itemValue.gifImg;
        }else{
            return !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;
        }

    }

    @Override
    public Mark getMark() {
        return mark;
    }

    @Override
    public String getSubtitle() {
        return itemValue != null ? itemValue.subtitle : null;
    }

    @Override
    public String getSummary() {
        return itemValue != null ? itemValue.summary : null;
    }

    @Override
    public String getSummaryType() {
        return itemValue != null ? itemValue.summaryType : null;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public boolean isEnableNewline3() {
        return enableNewline;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // An item without a BasicItemValue leaves every field as it was after the previous parse.
        if (data == null || !(data.getProperty() instanceof BasicItemValue)) return;

        itemValue = ((BasicItemValue) data.getProperty());
        mark = itemValue.mark;
        if (data.getModule() != null && data.getModule().getProperty() instanceof BasicModuleValue) {
            BasicModuleValue basicModuleValue = (BasicModuleValue) data.getModule().getProperty();
            if (basicModuleValue.getExtraExtend() != null && basicModuleValue.getExtraExtend().containsKey("radius")) {
                DebugModule.parseIntOrZero(String.valueOf(basicModuleValue.getExtraExtend().get("radius")));
            } else if (basicModuleValue.getExtraExtend() != null && basicModuleValue.getExtraExtend().containsKey("cardType")) {
                "CORNER_RADIUS".equals(basicModuleValue.getExtraExtend().get("cardType"));
            }
        }
        //是否开启长按预览
        enableLongTouchPreview = itemValue.enableLongTouchPreview == 1;
        // Long-press preview turns on only when enableLongTouchPreview is exactly 1. Line wrapping
        // comes from the parent component and keeps its earlier value when that property isn't a
        // BasicComponentValue.
        if (data.getComponent() != null && data.getComponent().getProperty() instanceof BasicComponentValue) {
            enableNewline = ((BasicComponentValue) data.getComponent().getProperty()).isEnableNewline();
        }
    }
}
