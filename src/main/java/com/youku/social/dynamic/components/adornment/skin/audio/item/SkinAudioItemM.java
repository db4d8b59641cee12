package com.youku.social.dynamic.components.adornment.skin.audio.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

/**
 * 音频列表item m
 */
public class SkinAudioItemM extends AbsModel<ComponentItem<BasicItemValue>> implements SkinAudioItemContract$Model<ComponentItem<BasicItemValue>> {
    public SkinAudioItemData itemData;

    @Override
    public void parseModel(ComponentItem<BasicItemValue> data) {
        // A parse failure is only printed; itemData is left empty.
        itemData = null;
        try {
            itemData = data.getProperty().getData().toJavaObject(SkinAudioItemData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return itemData != null && itemData.id != null ? itemData.id : "";
    }

    public boolean isSpecialVoice() {
        return itemData != null && Boolean.parseBoolean(itemData.special);
    }

    public boolean isChecked() {
        return itemData != null && Boolean.parseBoolean(itemData.checked);
    }

    public void setChecked(boolean checked) {
        if (itemData != null) {
            itemData.checked = String.valueOf(checked);
        }
    }
}
