package com.alibaba.vase.v2.petals.smart.prerender;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.resource.util.FontUtils;
import app.core.switches.remote.SwitchUtil;
import app.log3.Logger2;
import app.vip.center.ImageLoader;
import style.value.SizeStyleResolver;

import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPreRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Pre-render of the big smart card: the main image with its left-bottom texts, a right-top live
 * image, a subtitle drawn over the top of the main image, and the sub-info block under it.
 */
public class SyraRenPreRender extends AbsPreRender<FeedItemValue> {
    private static final String TAG = "SyraRenPreRender";

    /** Right-top image (a live mark, possibly a GIF that a real view shows instead). */
    public ImageComponent mRTYKPreRenderImage;
    /** Subtitle over the top of the main image, and the band drawn behind it. */
    public TextComponent mTopSubtitleYKPreRenderText;
    public ImageComponent mTopSubtitleYKPreRenderTextBg;
    /** Uploader, follow, reserve and other click targets under the main image. */
    public AbstractSubInfoBlock.PreRendersHolder mSubInfoPreRendersHolder;

    private String itemValueDataToken = "";
    /** Set by openRenderRecord: each layout pass then logs how long it took. */
    private boolean renderRecordOpened;

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_syraren_layout;
    }

    @Override
    public void asyncPrepare(FeedItemValue value) {
        super.asyncPrepare(value);
        mRTYKPreRenderImage = null;
        mTopSubtitleYKPreRenderText = null;
        mTopSubtitleYKPreRenderTextBg = null;
        mSubInfoPreRendersHolder = null;
        if (value == null) {
            itemValueDataToken = "";
            return;
        }
        String mainImageUrl = handleMainImage(value);
        handleRightTopImage(value);
        handleTopSubtitle(value);
        handleSubInfo(value);
        prepareContentDescription();
        // The token changes whenever the main image URL, the title or the subtitle changes.
        itemValueDataToken = mainImageUrl + value.title + value.subtitle;
    }

    private String handleMainImage(FeedItemValue value) {
        // A GIF cover is preferred; the static image is the fallback.
        String img = !TextUtils.isEmpty(value.gifImg) ? value.gifImg : value.img;
        ImageComponent image = obtainMainImage(img, R.id.pre_image);
        int radius = SizeStyleResolver.resolveStyle(iItem, "radius_secondary_medium");
        image.setCornerRadius(radius, radius, radius, radius);
        if (FontUtils.getTypeface() != null) {
            image.typeface = FontUtils.getTypeface();
        }
        List<String> lbTexts = new ArrayList<>();
        if (value.lbTexts != null) {
            for (TextDTO dto : value.lbTexts) {
                if (dto != null) {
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
        return img;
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

    private void handleTopSubtitle(FeedItemValue value) {
        if (TextUtils.isEmpty(value.subtitle)) {
            return;
        }
        mTopSubtitleYKPreRenderTextBg = obtainImage(R.id.pre_top_subtitle_bg);
        mTopSubtitleYKPreRenderTextBg.imageResId = R.drawable.vase_bg_rank;
        mTopSubtitleYKPreRenderTextBg.setZIndex(1);
        mTopSubtitleYKPreRenderText = obtainText(R.id.pre_top_subtitle);
        mTopSubtitleYKPreRenderText.setText(value.subtitle);
        mTopSubtitleYKPreRenderText.maxLines = 1;
        mTopSubtitleYKPreRenderText.setZIndex(2);
    }

    private void handleSubInfo(FeedItemValue value) {
        mSubInfoPreRendersHolder = obtainPreRendersHolder(R.id.pre_bottom);
        if (mSubInfoPreRendersHolder != null) {
            mSubInfoPreRendersHolder.mode = getWidth();
            mSubInfoPreRendersHolder.container = mAssistantLayout;
            mSubInfoPreRendersHolder.setItem(iItem);
            mSubInfoPreRendersHolder.setItemValue(value);
            mSubInfoPreRendersHolder.applyStyle(styleVisitor);
        }
    }

    @Override
    public void asyncLayout() {
        long start = renderRecordOpened ? SystemClock.uptimeMillis() : 0L;
        super.asyncLayout();
        if (renderRecordOpened && DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "layout " + itemValueDataToken + " took " + (SystemClock.uptimeMillis() - start) + "ms");
        }
    }

    /** Turns on timing of this card's layout passes. */
    public void openRenderRecord() {
        renderRecordOpened = true;
    }

    @Override
    public String getItemValueDataToken() {
        return itemValueDataToken;
    }

    @Override
    public Rect getClearRect() {
        // A GIF main image is shown by the cover gif view, so its area is left undrawn.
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
