/*
 * Turns a feed component item into view state. parseModel stores the item and its feed value,
 * chooses the blurred background image and computes whether overlay UI is visible. Live items, and
 * blur-eligible items on the find-video card style, get a blur URL built from their cover by
 * applyBlurBackground. Other blur-eligible items get decorate.imgUrl reset from the item's raw
 * data. The getters only return what the last parseModel call stored.
 */
package com.youku.android.smallvideo.petals.svfeed.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.framework.feed.page.params.PageParamUtils;
import app.feed.util2.BlurBackgroundKt;
import app.framework.feed.support.util.FeedItemUtils;
import app.feed.util2.SmallVideoUtils;
import app.helper.base.common.CommonHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.petals.svfeed.contract.SmallVideoFeedContract$Model;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.DecorateDTO;
import com.youku.arch.v2.view.AbsModel;

public class SmallVideoFeedModel extends AbsModel<ComponentItem> implements SmallVideoFeedContract$Model<ComponentItem> {
    /**
     * item and itemValue are set only by parseModel and are null until it runs.
     */
    public ComponentItem item;
    public FeedItemValue itemValue;
    /**
     * Starts as true so overlay UI shows before parsing; each parseModel call recomputes it.
     */
    public boolean uiVisible = true;

    /**
     * Builds a blurred background URL from the cover and stores it in decorate.imgUrl, creating
     * decorate if needed; it does nothing for excluded items or when no cover URL is found.
     */
    public final void applyBlurBackground(FeedItemValue feedItemValue) {
        String str;
        if (!FeedItemUtils.isExcludedFromBlur(feedItemValue)) {
            // Live items prefer the vertical cover and fall back to the horizontal one when that
            // is empty.
            if (FeedItemUtils.isLive(feedItemValue)) {
                str = feedItemValue.liveInfo.verticalCover;
                if (TextUtils.isEmpty(str)) {
                    str = feedItemValue.liveInfo.horizontalCover;
                }
            } else if (feedItemValue == null || feedItemValue.poster == null) {
                return;
            } else {
                str = FeedItemUtils.getPosterUrl(feedItemValue);
            }
            if (!TextUtils.isEmpty(str)) {
                // strip the image processing suffix before building the blur url
                int indexOf = str.indexOf("?x-oss-process");
                // For example, cover.jpg?x-oss-process=resize becomes cover.jpg, so the blur is
                // built from the unprocessed image.
                if (indexOf != -1) {
                    str = str.substring(0, indexOf);
                }
                if (feedItemValue.decorate == null) {
                    feedItemValue.decorate = new DecorateDTO();
                }
                // An imgUrl that is already present is kept, so repeated parses never rebuild or
                // overwrite it.
                if (TextUtils.isEmpty(feedItemValue.decorate.imgUrl)) {
                    String blurUrl = BlurBackgroundKt.buildBlurImageUrl(str);
                    feedItemValue.decorate.imgUrl = blurUrl;
                    if (SmallVideoUtils.DEBUG) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(feedItemValue.title).append(" ");
                        CommonHelper.logDebug(builder, blurUrl == null ? "null" : blurUrl, "SVBlurUrl");
                    }
                }
            }
        }
    }

    @Override // com.youku.android.smallvideo.petals.svfeed.contract.SmallVideoFeedContract$Model
    public ComponentItem getIItem() {
        return this.item;
    }

    @Override // com.youku.android.smallvideo.petals.svfeed.contract.SmallVideoFeedContract$Model
    public FeedItemValue getItemValue() {
        return this.itemValue;
    }

    @Override // com.youku.android.smallvideo.petals.svfeed.contract.SmallVideoFeedContract$Model
    public boolean isUiVisible() {
        return this.uiVisible;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
        FeedItemValue value = FeedItemUtils.getFeedItemValue(componentItem);
        this.itemValue = value;
        // Live items get a cover-based blur even when the global blur switch is off.
        if (FeedItemUtils.isLive(value)) {
            applyBlurBackground(this.itemValue);
        } else if (BlurBackgroundKt.isBlurEnabled() && FeedItemUtils.needsDecorateImage(this.itemValue)) {
            ComponentItem currentItem = this.item;
            // The card style is looked up from the page's fragment, or from null when the item or
            // its page context is missing.
            if (SmallVideoUtils.getCardStyle((currentItem == null || currentItem.getPageContext() == null) ? null : this.item.getPageContext().getFragment()) == SvfVideoCardStyleEnum.FINDVIDEO) {
                applyBlurBackground(this.itemValue);
            } else {
                // Other card styles restore imgUrl from the raw decorate data of the item, leaving
                // it null when that data or its imgUrl key is absent.
                FeedItemValue feedItemValue = this.itemValue;
                if (!(feedItemValue == null || feedItemValue.decorate == null)) {
                    String imgUrl = null;
                    if (componentItem != null && componentItem.getProperty() != null && componentItem.getProperty().getData() != null) {
                        JSONObject dataJson = CommonHelper.getDataJson(componentItem, "decorate");
                        if (dataJson != null && dataJson.containsKey("imgUrl")) {
                            imgUrl = dataJson.getString("imgUrl");
                        }
                    }
                    this.itemValue.decorate.imgUrl = imgUrl;
                }
            }
        }
        boolean visible = true;
        if (this.item != null) {
            // Live and ui-hidden items never show overlay UI, whatever the page parameters say.
            if (FeedItemUtils.isLive(this.itemValue) || FeedItemUtils.isUiHiddenItem(this.itemValue)) {
                visible = false;
            } else {
                String bundleString = PageParamUtils.getBundleString(this.item.getPageContext(), "ui");
                if (!TextUtils.isEmpty(bundleString)) {
                    // Only the exact value 0 hides the UI. ui=0 gives false, while ui=1 or any
                    // other non-empty value gives true. An absent or empty parameter leaves the
                    // result true.
                    visible = true ^ TextUtils.equals("0", bundleString);
                }
            }
        }
        this.uiVisible = visible;
    }
}
