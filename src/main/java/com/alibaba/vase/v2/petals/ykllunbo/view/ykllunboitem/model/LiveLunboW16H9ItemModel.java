/*
 * Wraps one ComponentItem for a live banner card. parseModel stores the item and casts its
 * property to BasicItemValue, and every getter reads from those two fields. Before parseModel
 * runs, or when the value is absent, getMaskingColor returns 0, getScreenId and getLiveTypeImage
 * return an empty string, and the other getters return null. Masking color, screen id and
 * live-type image come from keys in the extraExtend map rather than from typed fields.
 */
package com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.model;

import android.graphics.Color;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class LiveLunboW16H9ItemModel extends AbsModel<ComponentItem> implements LiveLunboW16H9ItemContract$Model<ComponentItem> {
    /**
     * Set only by parseModel; getIItem returns it as is.
     */
    public ComponentItem item;
    /**
     * The same item's property after the cast; null until parseModel runs, and the source for
     * every getter except getIItem.
     */
    public BasicItemValue itemValue;

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public int getMaskingColor() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            Map<String, Serializable> map = basicItemValue.extraExtend;
            if (map != null && map.containsKey("masking")) {
                String valueOf = String.valueOf(this.itemValue.extraExtend.get("masking"));
                try {
                    return Color.parseColor(valueOf);
                } catch (Throwable th) {
                    th.printStackTrace();
                    return 0;
                }
            }
        }
        return 0;
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public String getScreenId() {
        // getExtraExtend() is null whenever itemValue is null, so this one check covers both. A
        // stored null value comes back as the string "null".
        return (getExtraExtend() == null || !this.itemValue.extraExtend.containsKey("screenId")) ? "" : String.valueOf(this.itemValue.extraExtend.get("screenId"));
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public Action getAction() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public Map<String, Serializable> getExtraExtend() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.extraExtend;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public ComponentItem getIItem() {
        return this.item;
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.img;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public String getTitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.title;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public SceneInfoDTO getSceneInfo() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.sceneInfo;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public Mark getTopLeftMark() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.lTop;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
        // Dereferences the argument and casts its property, so a null item or a property of
        // another type throws here.
        this.itemValue = (BasicItemValue) componentItem.getProperty();
    }

    @Override // com.alibaba.vase.v2.petals.ykllunbo.view.ykllunboitem.contract.LiveLunboW16H9ItemContract$Model
    public String getLiveTypeImage() {
        BasicItemValue basicItemValue = this.itemValue;
        // Each link is checked before "liveTypeImgLottie" is read; when the key is absent the
        // result is "", so callers test for emptiness rather than null.
        return (basicItemValue == null || basicItemValue.extraExtend == null || !this.itemValue.extraExtend.containsKey("liveTypeImgLottie")) ? "" : String.valueOf(this.itemValue.extraExtend.get("liveTypeImgLottie"));
    }
}
