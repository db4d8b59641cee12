/*
 * Prepares a pre-rendered card layout from a FeedItemValue. asyncPrepare fills a top block, up to
 * three center blocks (one per entry of itemData) and a bottom block. Each block comes from a
 * holder looked up by view id and is given the shared assistant layout, the item, a value and the
 * style visitor. It also rounds the corners of an optional card background image, picks a shadow
 * drawable by a switch, and stores a title-plus-subtitle token. The background, the token and the
 * center image array reflect the last asyncPrepare call.
 */
package com.alibaba.vase.v2.petals.smart.prerender;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import app.arch.style.base.impl.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.core.prerender.image.ImageComponent;
import app.log3.ConfigLookup;
import app.core.debug.api.config.DebugConfig;
import app.config.SwitchUtil;

import com.alibaba.vase.prerender_block.AbstractBlock;
import com.alibaba.vase.prerender_block.ReserveBottomBlock;
import com.alibaba.vase.prerender_block.ReserveCenterBlock;
import com.alibaba.vase.v2.petals.lightwidget.ZalmeRexAbsPreRender;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.Map;

public class SmartV3PreRender extends ZalmeRexAbsPreRender<FeedItemValue> {

    private static final String TAG = "SmartV3PreRender";
    /**
     * Stat parameters for the item, replaced on each handleTrackerMaps call.
     */
    public Map<String, String> args;
    /**
     * True only when the config value is exactly "1"; set in asyncPrepare.
     */
    private boolean isPreload = false;
    /**
     * Empty until asyncPrepare runs.
     */
    private String itemValueDataToken = "";
    /**
     * Center block images keyed by their item position 0 to 2; entries are only added or replaced
     * here.
     */
    private SparseArray<ImageComponent> gifYKPreRenderImageSparseArray = new SparseArray<>();
    private Drawable background;

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_smart_v2_reserve_layout;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
    }

    @Override
    public int getWidth() {
        return this.mItemWidth;
    }

    @Override
    public int getHeight() {
        return this.mItemHeight;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue mFeedItemValue) {
        args = DebugModule.buildItemStatParams(mFeedItemValue);
    }

    @Override
    public void asyncPrepare(FeedItemValue mFeedItemValue) {
        super.asyncPrepare(mFeedItemValue);
        // Comparing from the literal keeps a null config value from throwing and yields false.
        isPreload = "1".equals(ConfigLookup.getConfigString(iItem, "lightWidgetPreloadImg"));
        handleYKPreRenderImageBg();
        handleTopReserve();
        if (mFeedItemValue.itemData != null) {
            View view0 = findAssistantViewById(R.id.pre_reserve_center_one);
            View view1 = findAssistantViewById(R.id.pre_reserve_center_two);
            View view2 = findAssistantViewById(R.id.pre_reserve_center_three);
            // Show one center slot per item, up to three
            switch (mFeedItemValue.itemData.size()) {
                case 2:
                    DebugModule.showView(view0);
                    DebugModule.showView(view1);
                    DebugModule.hideView(view2);
                    handleCenterReserves(R.id.pre_reserve_center_one, 0);
                    handleCenterReserves(R.id.pre_reserve_center_two, 1);
                    break;
                case 0:
                    DebugModule.hideViews3(view0, view1, view2);
                    break;
                case 1:
                    DebugModule.showView(view0);
                    DebugModule.hideView(view1);
                    DebugModule.hideView(view2);
                    handleCenterReserves(R.id.pre_reserve_center_one, 0);
                    break;
                default:
                    DebugModule.showViews3(view0, view1, view2);
                    handleCenterReserves(R.id.pre_reserve_center_one, 0);
                    handleCenterReserves(R.id.pre_reserve_center_two, 1);
                    handleCenterReserves(R.id.pre_reserve_center_three, 2);
            }
        }
        handleBottomReserve();
        // With the switch on, the alternate shadow is used and the style visitor is not applied to
        // it.
        if (SwitchUtil.isSwitchOn()) {
            background = DebugConfig.getAppContext().getResources().
                    getDrawable(R.drawable.vase_scene_shadow_1);
        } else {
            background = DebugConfig.getAppContext().getResources().
                    getDrawable(R.drawable.vase_scene_shadow);
            AdStatsReporter.applyBackgroundStyle(styleVisitor, background);
        }
        // Plain string concatenation, so a null part appears as "null": title "A" with a null
        // subtitle gives "Anull".
        itemValueDataToken = mFeedItemValue.title + mFeedItemValue.subtitle;
    }

    @Override
    public Drawable getBackGroundDrawable() {
        return background;
    }


    /**
     * The top and bottom blocks receive the whole item value, while each center block receives one
     * entry of itemData.
     */
    private void handleTopReserve() {
        int resId = R.id.pre_reserve_top;
        AbstractBlock.BlockHolder reserveTopHolder = obtainPreRendersHolder(resId);
        reserveTopHolder.container = mAssistantLayout;
        reserveTopHolder.setItem(iItem);
        reserveTopHolder.setItemValue(itemValue);
        reserveTopHolder.applyStyle(styleVisitor);
    }

    /**
     * Sets a center holder's value from itemData at pos, applies style and records its image under
     * pos.
     */
    private void handleCenterReserves(int resId, int pos) {
        ReserveCenterBlock.ReserveCenterHolder reserveCenterHolder = obtainPreRendersHolder(resId);
        reserveCenterHolder.container = mAssistantLayout;
        reserveCenterHolder.setItem(iItem);
        // The size check guards the get; when it fails the holder is still styled and its image
        // still recorded.
        if (itemValue.itemData != null && itemValue.itemData.size() > pos) {
            reserveCenterHolder.setItemValue(itemValue.itemData.get(pos));
        }
        reserveCenterHolder.applyStyle(styleVisitor);
        gifYKPreRenderImageSparseArray.put(pos, reserveCenterHolder.image);
    }

    private void handleBottomReserve() {
        int resId = R.id.pre_reserve_bottom;
        ReserveBottomBlock.ReserveBottomHolder reserveBottomHolder = obtainPreRendersHolder(resId);
        reserveBottomHolder.container = mAssistantLayout;
        reserveBottomHolder.setItem(iItem);
        reserveBottomHolder.setItemValue(itemValue);
        reserveBottomHolder.applyStyle(styleVisitor);
    }


    /**
     * Adds the card background image only when cardBg is neither null nor empty, giving all four
     * corners the same radius dimension.
     */
    private void handleYKPreRenderImageBg() {
        String content = itemValue.cardBg;
        if (!TextUtils.isEmpty(content)) {
            ImageComponent pre_img_bg = obtainImage(content, R.id.pre_img_bg);
            pre_img_bg.setCornerRadii(DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius),
                    MiscUtils.getDimenPx(R.dimen.yk_img_round_radius),
                    MiscUtils.getDimenPx(R.dimen.yk_img_round_radius),
                    DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
        }
    }

    /**
     * Filled by the handleCenterReserves calls made in asyncPrepare, so it is empty before that
     * call.
     */
    public SparseArray<ImageComponent> getGifYKPreRenderImageSparseArray() {
        return gifYKPreRenderImageSparseArray;
    }

    public String getItemValueDataToken() {
        return itemValueDataToken;
    }

    @Override
    public int calculateMainImageWidth() {
        return getZalmeRexImageWidth();
    }
}
