/*
 * Model for SmartV2PreRender: parseModel keeps a FeedItemValue property as item and then calls
 * DebugConfig.init, getReserve reads the item's reserve data, and isLiveImgGif checks the
 * pre-render image against the GIF rules.
 */
package com.alibaba.vase.v2.petals.smart.model;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.vase.v2.petals.smart.prerender.SmartV2PreRender;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

public class SmartV2Model extends AbsModelOpt<ComponentItem, SmartV2PreRender> {
    public FeedItemValue item;

    /**
     * Returns null until an item has been parsed.
     */
    public ReserveDTO getReserve() {
        BasicItemValue basicItemValue = this.item;
        if (basicItemValue != null) {
            return basicItemValue.reserve;
        }
        return null;
    }

    /**
     * True only when a pre-render image exists with a non-empty URL that ImageLoader treats as a
     * GIF and SwitchUtil does not disable GIFs; a GIF URL with GIFs switched off gives false.
     */
    public boolean isLiveImgGif() {
        return !(getPreRender() == null || getPreRender().rTYKPreRenderImage == null || TextUtils.isEmpty(getPreRender().rTYKPreRenderImage.imageUrl) || !ImageLoader.isGifUrl(getPreRender().rTYKPreRenderImage.imageUrl) || SwitchUtil.isGifDisabled());
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof FeedItemValue)) {
            this.item = (FeedItemValue) componentItem.getProperty();
        }
        DebugConfig.init();
    }
}
