/*
 * Holds the feed item value and component item for a big ad card and derives display data from
 * them. parseModel must run first: it stores the component item, takes its property as the
 * FeedItemValue when it has that type, and binds that value to the page activity through
 * AdStatsReporter. The other methods read either the stored value or the pre-render object kept by
 * the base class, and return null, false or an empty string when these are absent.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;

import app.abtest.ad.model.feed.helper.AdStatsReporter;

import com.alibaba.vase.v2.petals.zalmerex.ad.prerender.SmartBrokenWindowBigAdPreRender;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsModelOpt;
import com.youku.oneadsdk.model.AdvItem;

/**
 * 智能推荐大卡广告模型
 */
public class SmartBrokenWindowBigAdModel extends AbsModelOpt<ComponentItem, SmartBrokenWindowBigAdPreRender> {
    public FeedItemValue itemValue;
    public ComponentItem iItem;

    /**
     * Returns the unified ad item carried by the parsed value, or null until parseModel has stored
     * a FeedItemValue.
     */
    public AdvItem getAdvItem() {
        if (itemValue != null) {
            return itemValue.unifyAdvItem;
        }
        return null;
    }

    /**
     * True only when the pre-render image has a non-empty URL that ImageLoader treats as a GIF and
     * SwitchUtil does not report disabled; any missing object in the chain gives false.
     */
    public boolean isLiveImgGif() {
        return getPreRender() != null
                && getPreRender().mRTYKPreRenderImage != null
                && !TextUtils.isEmpty(getPreRender().mRTYKPreRenderImage.imageUrl)
                && ImageLoader.isGifUrl(getPreRender().mRTYKPreRenderImage.imageUrl)
                && !SwitchUtil.isDisabled();
    }


    public String getLBTextString() {
        StringBuilder sb = new StringBuilder();
        if (itemValue != null && itemValue.lbTexts != null) {
            for (TextDTO dto : itemValue.lbTexts) {
                if (dto != null && !TextUtils.isEmpty(dto.title)) {
                    // Non-empty titles are joined with two spaces and null or empty entries are
                    // skipped, so titles A, empty, B give "A  B"; no lbTexts gives an empty
                    // string.
                    if (sb.length() == 0) {
                        sb.append(dto.title);
                    } else {
                        sb.append("  ");
                        sb.append(dto.title);
                    }
                }
            }
        }
        return sb.toString();
    }


    @Override
    public void parseModel(ComponentItem item) {
        super.parseModel(item);
        // A null item or property returns before any field is set, so values from an earlier parse
        // stay in place.
        if (item == null || item.getProperty() == null) {
            return;
        }
        iItem = item;
        // A property of another type leaves itemValue unchanged rather than clearing it.
        if (item.getProperty() instanceof FeedItemValue) {
            itemValue = (FeedItemValue) item.getProperty();
        }
        if (itemValue != null && item.getPageContext() != null
                && item.getPageContext().getActivity() != null) {
            AdStatsReporter.bindActivity(itemValue, item.getPageContext()
                    .getActivity());
        }
    }
}
