/*
 * Prepares a promotion card for drawing from a FeedItemValue: a cover image, a bottom mask, and
 * title, subtitle and summary texts, all measured against the vase_phone_double_feed_promotion
 * layout. asyncPrepare reads the preload flag first, then builds the image, mask and three texts
 * in turn. It decides the mask's visibility last, from the texts' results, so this order must be
 * kept. The card height is a 16:9 image plus a fixed footer dimension.
 */
package com.alibaba.vase.v2.petals.feedpromotion.prerender;

import android.text.TextUtils;
import android.view.View;

import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.log3.ConfigLookup;
import app.core.context.holder.AppContextHolder;
import app.core.resource.util.DimenUtils;
import app.login.resource.util.ImageLoader;
import app.config.SwitchUtil;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.lightwidget.ZalmeRexAbsPreRender;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;

public class ZalmeRexPromotionPreRender extends ZalmeRexAbsPreRender<FeedItemValue> {
    public ImageComponent preRenderMask;
    public TextComponent subTitleYKPreRenderText;
    public TextComponent summaryYKPreRenderText;
    public TextComponent titleYKPreRenderText;
    /**
     * Set in asyncPrepare before the image is built and copied onto the main image there.
     * Reordering those steps would carry a stale value.
     */
    private boolean isPreload;

    @Override
    public int calculateMainImageWidth() {
        return getZalmeRexImageWidth();
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_phone_double_feed_promotion;
    }

    @Override
    public int getHeightMeasureSpec() {
        // The height is the image's 16:9 height plus the resource_size_77 footer, rounded to whole
        // pixels. For mItemWidth 320, the image part is 320 × 9 / 16 = 180 px, and the footer
        // pixels are added on top.
        return View.MeasureSpec.makeMeasureSpec(Math.round((this.mItemWidth * 9 * (1.0f / 16.0f)) + DimenUtils.getPixelSize(this.mAssistantLayout.getContext(), R.dimen.resource_size_77)), 1073741824);
    }

    private void handlePreRenderMask() {
        ImageComponent maskImage = obtainImage(R.drawable.double_feed_promoto_mask_bg, R.id.pre_mask);
        int radius = DimenUtils.getPixelSize(AppContextHolder.getContext(), R.dimen.yk_img_round_radius);
        // Only the last two corner arguments are rounded, both to the image radius. The first two
        // corners of the mask stay square.
        this.preRenderMask = maskImage.setCornerRadii(0, 0, DimenUtils.getPixelSize(AppContextHolder.getContext(), R.dimen.yk_img_round_radius), radius);
    }

    private void handleSubTitleYKPreRenderText() {
        TextComponent subtitleText = obtainText(R.id.pre_subtitle);
        // The subtitle uses colour cw_1 at 0.8 alpha on a single line. An empty subtitle gets
        // visibility 8, which asyncPrepare later checks.
        subtitleText.textColor = MiscUtils.setTextAndGetResources(subtitleText, this.itemValue.subtitle).getColor(R.color.cw_1);
        subtitleText.textAlpha = 0.8f;
        subtitleText.textSize = DimenUtils.getPixelSize(AppContextHolder.getContext(), R.dimen.font_size_middle4);
        subtitleText.maxLines = 1;
        this.subTitleYKPreRenderText = subtitleText.withTextVisibility(TextUtils.isEmpty(this.itemValue.subtitle) ? 8 : 0);
    }

    private void handleSummaryYKPreRenderText() {
        int color = AppContextHolder.getContext().getResources().getColor(R.color.cw_1);
        TextComponent summaryText = obtainText(R.id.pre_summary);
        summaryText.setText(this.itemValue.summary);
        summaryText.textColor = color;
        summaryText.textSize = DimenUtils.getPixelSize(AppContextHolder.getContext(), R.dimen.resource_size_10);
        summaryText.maxLines = 1;
        // The summary is drawn as a single-line pill that wraps its content. Its border uses the
        // same colour as its text, one resource_size_1 wide, with resource_size_13 corners.
        summaryText.gravity = 17;
        summaryText.setBorderColor(color);
        summaryText.borderWidth = DimenUtils.getPixelSize(AppContextHolder.getContext(), R.dimen.resource_size_1);
        summaryText.setCornerRadius(DimenUtils.getPixelSize(AppContextHolder.getContext(), R.dimen.resource_size_13));
        summaryText.wrapContent = true;
        this.summaryYKPreRenderText = summaryText;
        // Summary visibility is set on the surrounding container, not on the text component.
        // asyncPrepare reads it back from this same container.
        findAssistantViewById(R.id.pre_summary_container).setVisibility(TextUtils.isEmpty(this.itemValue.summary) ? 8 : 0);
    }

    private void handleTitleYKPreRenderText() {
        TextComponent titleText = obtainText(R.id.pre_title);
        titleText.textColor = MiscUtils.setTextAndGetResources(titleText, this.itemValue.title).getColor(R.color.cw_1);
        titleText.textSize = DimenUtils.getPixelSize(AppContextHolder.getContext(), R.dimen.font_size_middle1);
        titleText.maxLines = 1;
        this.titleYKPreRenderText = titleText.withTextVisibility(TextUtils.isEmpty(this.itemValue.title) ? 8 : 0);
    }

    private void handleYKPreRenderImage() {
        String imageUrl;
        if (SwitchUtil.preferStaticImage()) {
            // With static images preferred, img wins and gifImg is only the fallback, and the
            // chosen URL is passed through processImageUrl. For example, an empty img and a set
            // gifImg give the processed gifImg.
            String staticImageUrl = !TextUtils.isEmpty(this.itemValue.img) ? this.itemValue.img : this.itemValue.gifImg;
            imageUrl = ImageLoader.processImageUrl(staticImageUrl, false);
        } else {
            // Otherwise gifImg wins over img, and the URL is used as given.
            imageUrl = !TextUtils.isEmpty(this.itemValue.gifImg) ? this.itemValue.gifImg : this.itemValue.img;
        }
        int radius = DimenUtils.getPixelSize(AppContextHolder.getContext(), R.dimen.yk_img_round_radius);
        this.mMainYKPreRenderImage = obtainMainImage(imageUrl, R.id.pre_image).setCornerRadius(radius, radius, radius, radius);
        this.mMainYKPreRenderImage.preload = this.isPreload;
    }

    @Override
    public void handleTrackerMaps(FeedItemValue feedItemValue) {
        // Built from the stored itemValue, not from the parameter. The presenter binds these args
        // to the card as tracking data.
        this.args = DebugModule.buildItemStatParams(this.itemValue);
    }

    @Override
    public void asyncPrepare(FeedItemValue feedItemValue) {
        super.asyncPrepare(feedItemValue);
        // Only the exact config value "1" turns preloading on. A missing or any other value leaves
        // it off.
        this.isPreload = "1".equals(ConfigLookup.getConfigString(this.iItem, "lightWidgetPreloadImg"));
        handleYKPreRenderImage();
        handlePreRenderMask();
        handleTitleYKPreRenderText();
        handleSubTitleYKPreRenderText();
        handleSummaryYKPreRenderText();
        // The mask is only shown when at least one text block is visible
        if (this.titleYKPreRenderText.visibility == 8 && this.subTitleYKPreRenderText.visibility == 8 && findAssistantViewById(R.id.pre_summary_container).getVisibility() == View.GONE) {
            this.preRenderMask.setVisibility(View.GONE);
        } else {
            this.preRenderMask.setVisibility(View.VISIBLE);
        }
    }
}
