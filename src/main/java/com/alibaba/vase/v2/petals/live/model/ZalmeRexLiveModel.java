/*
 * Backs the live card contract with a FeedItemValue taken from the item's property. parseModel
 * keeps that property only when it is a FeedItemValue. Every getter reads from the stored feed
 * item and returns null while none has been stored. The image getter picks between the static and
 * animated image according to a remote switch.
 */
package com.alibaba.vase.v2.petals.live.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.vase.v2.petals.live.contract.ZalmeRexLiveContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.pom.item.property.TalvoTiaDTO;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class ZalmeRexLiveModel extends AbsModel<ComponentItem> implements ZalmeRexLiveContract$Model<ComponentItem> {
    /**
     * Null until parseModel sees a FeedItemValue; an item with a property of another type leaves
     * the previously stored value in place.
     */
    public FeedItemValue feedItem;

    @Override
    public void parseModel(ComponentItem item) {
        if (item != null && item.getProperty() instanceof FeedItemValue) {
            feedItem = (FeedItemValue) item.getProperty();

            Mark mark = feedItem.mark;
            if (item.getModule() != null && item.getModule().getProperty() instanceof BasicModuleValue) {
                BasicModuleValue module = (BasicModuleValue) item.getModule().getProperty();
                int radius;
                if (module.getExtraExtend() != null && module.getExtraExtend().containsKey("radius")) {
                    radius = DebugModule.parseIntOrZero(String.valueOf(module.getExtraExtend().get("radius")));
                } else {
                    boolean isCornerRadius;
                    if (module.getExtraExtend() != null && module.getExtraExtend().containsKey("cardType")) {
                        isCornerRadius = "CORNER_RADIUS".equals(module.getExtraExtend().get("cardType"));
                    }
                }

            }
            TalvoTiaDTO talvoTiaDTO = feedItem.talvoTia;
            if (item.getComponent() != null && item.getComponent().getProperty() instanceof BasicComponentValue) {
                BasicComponentValue componentValue = (BasicComponentValue) item.getComponent().getProperty();

               componentValue.isEnableNewline();
            }
        }
    }

    @Override
    public String getTitle() {
        return feedItem != null ? feedItem.title : null;
    }

    @Override
    public FeedItemValue getItemValue() {
        return feedItem;
    }

    @Override
    public UploaderDTO getUploader() {
        return feedItem != null ? feedItem.uploader : null;
    }

    @Override
    public MoreDTO getMore() {
        return feedItem != null ? feedItem.more : null;
    }

    @Override
    public String getLbIcon() {
        // A present key mapped to null yields the text "null" through String.valueOf, not a null
        // result.
        if (feedItem != null && feedItem.extraExtend != null && feedItem.extraExtend.containsKey("lbIcon")) {
            return String.valueOf(feedItem.extraExtend.get("lbIcon"));
        }
        return null;
    }

    @Override
    public String getLbText() {
        // Has the same rule as getLbIcon: the value is returned only when extraExtend holds the
        // key, converted to text.
        if (feedItem != null && feedItem.extraExtend != null && feedItem.extraExtend.containsKey("lbText")) {
            return String.valueOf(feedItem.extraExtend.get("lbText"));
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        if (feedItem != null) {
            // When GIFs are disabled, the static image is preferred and the GIF is used only if
            // img is empty; otherwise the GIF is preferred. For example, img "a" with gifImg "b"
            // gives "a" when GIFs are disabled and "b" when they are enabled.
            if (SwitchUtil.isGifDisabled()) {
                return !TextUtils.isEmpty(feedItem.img) ? feedItem.img : feedItem.gifImg;
            } else {
                return !TextUtils.isEmpty(feedItem.gifImg) ? feedItem.gifImg : feedItem.img;
            }
        }
        return null;
    }

    @Override
    public Action getAction() {
        // The stored feed item is passed on as is, including null before parseModel has stored
        // one.
        return DebugModule.getActionFromBasicItem(feedItem);
    }
}
