package com.alibaba.vase.v2.petals.zalmerex.ad.prerender;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.abtest.ad.model.feed.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.prerender.image.ImageComponent;
import app.core.resource.util.FontUtils;
import app.core.switches.remote.SwitchUtil;
import app.fold.util.DisplayUtils;
import app.vip.center.ImageLoader;
import style.value.SizeStyleResolver;

import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.bid.ImageDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPreRender;
import com.youku.oneadsdk.model.AdvItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pre-render of the big double-feed ad card: the ad's cover (from the bid's native content, else
 * the unified ad, else the item's image) with its left-bottom texts, summary and mark, a right-top
 * live image, and the ad sub-info block (avatar, title, source, more) under it.
 */
public class SyraRenAdPreRender extends AbsPreRender<FeedItemValue> {

    /** Width over height of the cover when the ad gives no size of its own. */
    private static final float DEFAULT_COVER_RATIO = 16f / 9f;

    /** Right-top image (a live mark; a GIF one is shown by the view's gif view instead). */
    public ImageComponent mRTYKPreRenderImage;
    /** Source, title, ad guide and more button under the cover. */
    public AbstractSubInfoBlock.PreRendersHolder mSubInfoPreRendersHolder;

    private String mItemValueDataToken = "";

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_syraren_ad_layout;
    }

    @Override
    public void asyncPrepare(FeedItemValue value) {
        super.asyncPrepare(value);
        mRTYKPreRenderImage = null;
        mSubInfoPreRendersHolder = null;
        if (value == null) {
            mItemValueDataToken = "";
            return;
        }
        // The ad's title, image and source are filled from its bid before anything reads them.
        AdStatsReporter.prepareItemValue(value);
        String coverUrl = handleMainImage(value);
        handleRightTopImage(value);
        handleSubInfo(value);
        prepareContentDescription();
        // The token changes whenever the cover, the title or the subtitle changes.
        mItemValueDataToken = coverUrl + value.title + value.subtitle;
    }

    /**
     * The ad's cover: the first image of the bid's native content, else the unified ad's resource
     * (its thumbnail for a video), else the item's GIF or image.
     */
    public String getCoverImgUrl(FeedItemValue value) {
        ImageDTO image = getBidImage(value);
        if (image != null && !TextUtils.isEmpty(image.url)) {
            return image.url;
        }
        AdvItem advItem = value.unifyAdvItem;
        if (advItem != null) {
            if (!TextUtils.isEmpty(advItem.getThumbnailResUrl())) {
                return advItem.getThumbnailResUrl();
            }
            if (!TextUtils.isEmpty(advItem.getResUrl())) {
                return advItem.getResUrl();
            }
        }
        return !TextUtils.isEmpty(value.gifImg) ? value.gifImg : value.img;
    }

    private static ImageDTO getBidImage(FeedItemValue value) {
        if (value.bid != null && value.bid.mNative != null && value.bid.mNative.content != null
                && value.bid.mNative.content.image != null && !value.bid.mNative.content.image.isEmpty()) {
            return value.bid.mNative.content.image.get(0);
        }
        return null;
    }

    /** Width over height of the cover: the bid image's, else the unified ad's, else 16:9. */
    private static float getCoverRatio(FeedItemValue value) {
        ImageDTO image = getBidImage(value);
        if (image != null && image.width > 0 && image.height > 0) {
            return image.width / (float) image.height;
        }
        AdvItem advItem = value.unifyAdvItem;
        if (advItem != null && advItem.getWidth() > 0 && advItem.getHeight() > 0) {
            return advItem.getWidth() / (float) advItem.getHeight();
        }
        return DEFAULT_COVER_RATIO;
    }

    private String handleMainImage(FeedItemValue value) {
        String coverUrl = getCoverImgUrl(value);
        // The cover view takes the card's width and the ad's aspect ratio.
        View coverView = findAssistantViewById(R.id.pre_image);
        if (coverView != null && coverView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.height = Math.round(calculateMainImageWidth() / getCoverRatio(value));
            coverView.setLayoutParams(params);
        }
        ImageComponent image = obtainMainImage(coverUrl, R.id.pre_image);
        int radius = DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.radius_secondary_medium);
        image.setCornerRadius(radius, radius, 0, 0);
        if (FontUtils.getTypeface() != null) {
            image.typeface = FontUtils.getTypeface();
        }
        List<String> lbTexts = new ArrayList<>();
        if (value.lbTexts != null) {
            for (TextDTO dto : value.lbTexts) {
                if (dto != null && !TextUtils.isEmpty(dto.title)) {
                    lbTexts.add(dto.title);
                }
            }
        }
        image.setLeftBottomTexts(lbTexts);
        image.summary = value.summary;
        // Only summaryType "SCORE" gives 1001, every other value 1000, as the mute cover reads it.
        image.summaryType = "SCORE".equalsIgnoreCase(value.summaryType) ? 1001 : 1000;
        if (value.mark != null && "SIMPLE".equals(value.mark.type)) {
            image.setMark(DebugModule.getMarkText(value.mark), DebugModule.getMarkTypeCode(value.mark));
        }
        return coverUrl;
    }

    private void handleRightTopImage(FeedItemValue value) {
        // Only marks of type "IMAGE" give a right-top picture.
        String imgUrl = value.mark != null && "IMAGE".equals(value.mark.type) && value.mark.data != null ? value.mark.data.img : null;
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        mRTYKPreRenderImage = obtainImage(imgUrl, R.id.pre_rt_icon).setZIndex(1);
        // A GIF is shown by the view's gif view, so it is not drawn by the pre-render.
        if (ImageLoader.isGifUrl(imgUrl) && !SwitchUtil.isGifDisabled()) {
            removePreRender(mRTYKPreRenderImage);
        }
    }

    private void handleSubInfo(FeedItemValue value) {
        mSubInfoPreRendersHolder = obtainPreRendersHolder(R.id.pre_bottom);
        if (mSubInfoPreRendersHolder != null) {
            mSubInfoPreRendersHolder.mode = calculateMainImageWidth();
            mSubInfoPreRendersHolder.container = mAssistantLayout;
            mSubInfoPreRendersHolder.setItem(iItem);
            mSubInfoPreRendersHolder.setItemValue(value);
            mSubInfoPreRendersHolder.applyStyle(styleVisitor);
        }
    }

    /**
     * The card's width: the window width less the page's side margins (youku_margin_left on both
     * sides), shared by the component's columns with youku_column_spacing between them.
     */
    @Override
    public int calculateMainImageWidth() {
        int width = 0;
        if (getPageContext() != null && getPageContext().getActivity() != null) {
            width = DisplayUtils.getWindowWidth(getPageContext().getActivity());
        }
        if (width <= 0) {
            width = super.calculateMainImageWidth();
        }
        int margin = Math.max(SizeStyleResolver.resolveStyle(iItem, "youku_margin_left"), 0);
        int spacing = Math.max(SizeStyleResolver.resolveStyle(iItem, "youku_column_spacing"), 0);
        int span = Math.max(getSpan(), 1);
        return MiscUtils.computeItemWidth(span, -1, spacing, width - margin * 2, span);
    }

    /** Lays the card out again after its sub-info (follow, reserve ...) changed. */
    public void requestLayout() {
        if (mSubInfoPreRendersHolder != null && itemValue != null) {
            mSubInfoPreRendersHolder.setItemValue(itemValue);
        }
        resetSize();
    }

    @Override
    public String getItemValueDataToken() {
        return mItemValueDataToken;
    }

    @Override
    public Rect getClearRect() {
        // A GIF cover is shown by the cover gif view, so its area is left undrawn.
        if (isMainImgGif() && mMainYKPreRenderImage != null) {
            return mMainYKPreRenderImage.getRect();
        }
        return null;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue value) {
        this.args = DebugModule.buildItemStatParams(value);
    }
}
