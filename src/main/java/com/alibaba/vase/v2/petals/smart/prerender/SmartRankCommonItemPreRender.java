/*
 * Shared base for rank list items: subclasses supply the layout and the main-info holder through
 * handleRankItem, and asyncPrepare binds that holder, adopts its main image, drops a GIF main
 * image from the pre-rendered set and records a title-based token. No background drawable or main
 * image width is provided here.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import android.graphics.drawable.Drawable;

import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.vase.prerender_block.AbstractMainInfoBlock;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPreRender;
import com.youku.style.StyleVisitor;

import java.util.Map;

public abstract class SmartRankCommonItemPreRender<T extends FeedItemValue> extends AbsPreRender<FeedItemValue> {
    private static final String TAG = "SmartRankCommonPreRender";
    public Map<String, String> args;
    private AbstractMainInfoBlock.MainInfoHolder preRendersHolder;
    private boolean isPreload = false;
    private String itemValueDataToken = "";

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
    }

    @Override
    public int calculateMainImageWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return this.mItemHeight;
    }

    /**
     * Title and subtitle concatenated during the last asyncPrepare, empty before it; for example
     * title A and subtitle B give AB.
     */
    public String getItemValueDataToken() {
        return this.itemValueDataToken;
    }

    @Override
    public int getWidth() {
        return this.mItemWidth;
    }

    /**
     * Needs asyncPrepare to have run, since preRendersHolder is dereferenced; true only when GIFs
     * are not disabled and the holder's main image URL is a GIF.
     */
    @Override
    public boolean isMainImgGif() {
        return !SwitchUtil.isGifDisabled() && this.preRendersHolder.getMainInfo() != null && ImageLoader.isGifUrl(this.preRendersHolder.getMainInfo().imageUrl);
    }

    @Override
    public void handleTrackerMaps(FeedItemValue feedItemValue) {
        this.args = DebugModule.buildItemStatParams(feedItemValue);
    }

    @Override
    public Drawable getBackGroundDrawable() {
        return null;
    }

    public abstract AbstractMainInfoBlock.MainInfoHolder handleRankItem(FeedItemValue feedItemValue);

    /**
     * The holder must be obtained first; its container, item, value and style are all set before
     * its main image is read and checked for GIF.
     */
    @Override
    public void asyncPrepare(FeedItemValue feedItemValue) {
        super.asyncPrepare(feedItemValue);
        this.preRendersHolder = handleRankItem(feedItemValue);
        this.preRendersHolder.container = this.mAssistantLayout;
        this.preRendersHolder.setItem(this.iItem);
        this.preRendersHolder.setItemValue(feedItemValue);
        this.preRendersHolder.applyStyle(this.styleVisitor);
        this.mMainYKPreRenderImage = this.preRendersHolder.getMainInfo();
        if (isMainImgGif()) {
            removePreRender(this.mMainYKPreRenderImage);
        }
        this.itemValueDataToken = feedItemValue.title + feedItemValue.subtitle;
    }
}
