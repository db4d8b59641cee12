/*
 * Model for a V4 open-box card. parseModel keeps the item's property when it is a FeedItemValue.
 * isLiveImgGif tells whether the prerender's card background image should play as a GIF.
 */
package com.alibaba.vase.v2.petals.openboxv4.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import common.app.style.util.SwitchUtil;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.openboxv4.prerender.OpenBoxV4PreRender;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;

import app.core.debug.api.config.DebugConfig;

public class OpenBoxV4Model extends AbsModelOpt<ComponentItem, OpenBoxV4PreRender> {
    public FeedItemValue feedItemValue;

    public boolean isLiveImgGif(){
        // The result is true only when the prerender and its background image exist, the URL is
        // non-empty and recognized as a GIF, and GIFs are not disabled globally. If any of these
        // fails, it is false.
        return getPreRender() != null
                && getPreRender().rTYKPreRenderImage != null
                && !TextUtils.isEmpty(getPreRender().rTYKPreRenderImage.imageUrl)
                && ImageLoader.isGifUrl(getPreRender().rTYKPreRenderImage.imageUrl)
                && !SwitchUtil.isGifDisabled();
    }

    @Override
    public void parseModel(ComponentItem itemDTO) {
        super.parseModel(itemDTO);

        // A property of any other type leaves feedItemValue unchanged, so it may still hold the
        // value from an earlier parse.
        if (itemDTO != null && itemDTO.getProperty() != null && itemDTO.getProperty() instanceof FeedItemValue) {
            this.feedItemValue = (FeedItemValue) itemDTO.getProperty();
        }

        DebugConfig.isDebug();
    }

}
