/*
 * Parses the audio switch data from the component item and derives the switch's mode and on/off
 * state from that data.
 */
package com.youku.social.dynamic.components.adornment.skin.audio.sw;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

/**
 * 音频开关组件 m
 */
public class SkinAudioSwitchM extends AbsModel<ComponentItem<BasicItemValue>> implements SkinAudioSwitchContract$Model<ComponentItem<BasicItemValue>> {

    public SkinAudioSwitchData switchData;

    @Override
    public void parseModel(ComponentItem<BasicItemValue> data) {
        // A parse failure is only printed; switchData is left empty and the view hides the switch.
        switchData = null;
        try {
            switchData = data.getProperty().getData().toJavaObject(SkinAudioSwitchData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string, not null, when nothing was parsed.
     */
    public String getItemId() {
        return switchData != null ? switchData.itemId : "";
    }

    /**
     * In random mode the state comes from the random field, otherwise from open.
     * Boolean.parseBoolean treats null, or any text other than a case-insensitive "true", as off.
     */
    public boolean isSwitchOn() {
        return switchData != null && Boolean.parseBoolean(isRandomMode() ? switchData.random : switchData.open);
    }

    /**
     * Random mode is chosen only by the random field being non-empty, so "false" still means
     * random mode, just switched off.
     */
    public boolean isRandomMode() {
        return switchData != null && !TextUtils.isEmpty(switchData.random);
    }
}
