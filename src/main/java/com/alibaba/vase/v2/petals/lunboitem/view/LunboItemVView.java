/*
 * Variant of the item view that writes the subtitle into the title view and places an optional
 * title-icon image above the title, sized from the screen width. It inherits binding from
 * LunboItemView and overrides only what differs. The progress and background calls do nothing
 * here. setTag only stores a prefix, which a later setSubTitle joins with the subtitle.
 * setWaterMark recomputes the container box before the parent positions the mark.
 */
package com.alibaba.vase.v2.petals.lunboitem.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fold.util.DisplayUtils;
import app.vip.center.ImageLoader;
import app.core.resource.util.DimenUtils;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.TitleIcon;
import com.youku.arch.v2.pom.property.WaterMark;

public class LunboItemVView extends LunboItemView {
    /**
     * Image for the title icon; the constructor clears its error image, placeholder image and
     * placeholder foreground.
     */
    public final TUrlImageView descImage;
    /**
     * Written only by setTag, so setTag has to run before setSubTitle for the prefix to appear in
     * the title.
     */
    public String subtitlePrefix;
    /**
     * Pixel sizes from 116 x 170 dp and a 225 dp width cap, used by setTitleIcon to scale
     * descImage.
     */
    public final int coverWidth;
    public final int coverHeight;
    public final int coverMaxWidth;
    /**
     * Spacing added to the title's text height when setTitleIcon checks whether the title block
     * fits under the icon.
     */
    public final int subtitleGap;
    public final int titleGap;

    public LunboItemVView(View view) {
        super(view);
        descImage = view.findViewById(R.id.home_video_land_item_title_desc);
        descImage.setErrorImageResId(0);
        descImage.setPlaceHoldImageResId(0);
        descImage.setPlaceHoldForeground(null);
        coverWidth = DimenUtils.dpToPx(view.getContext(), 116.0f);
        coverHeight = DimenUtils.dpToPx(view.getContext(), 170.0f);
        coverMaxWidth = DimenUtils.dpToPx(view.getContext(), 225.0f);
        DimenUtils.dpToPx(view.getContext(), 389.0f);
        DimenUtils.dpToPx(view.getContext(), 1024.0f);
        titleGap = DimenUtils.dpToPx(view.getContext(), 18.0f);
        subtitleGap = DimenUtils.dpToPx(view.getContext(), 12.0f);
    }

    /**
     * Empty, so the parent's aspect-ratio change to the image is not applied in this layout.
     */
    @Override
    public void setProgress(int progress) {
    }

    /**
     * Only stores the tag; unlike the parent it does not write titleView, because setSubTitle
     * writes the combined text.
     */
    @Override
    public void setTag(String tag, boolean isSVip) {
        this.subtitlePrefix = tag;
    }

    /**
     * Same steps as the parent: markImage is inflated from markStub on first use and markView is
     * hidden. The image loads only when img2 is non-empty; an empty img2 returns and leaves
     * markImage in its previous visibility.
     */
    @Override
    public void setMark(Mark mark) {
        if (markStub != null) {
            if (markImage == null) {
                View v = markStub.inflate();
                markImage = (TUrlImageView) v;
            }
            if (markView != null) {
                markView.setVisibility(View.GONE);
            }
            if (markImage != null) {
                if (mark.data == null || TextUtils.isEmpty(mark.data.img2)) {
                    return;
                } else {
                    markImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(markImage, mark.data.img2, true);
                }
            }
        }
    }

    @Override
    public void setWaterMark(WaterMark waterMark) {
        // Uses the full screen width and a 769:292 ratio in place of the parent's margins and
        // 351:176 ratio, e.g. a 1080 px screen gives 1080*292/769 = 410 px; the parent then maps
        // the mark's fractions onto this box.
        containerWidth = DisplayUtils.getScreenWidth(getRenderView().getContext());
        containerHeight = containerWidth * 292 / 769;
        super.setWaterMark(waterMark);
    }

    /**
     * Empty, so no stripe mask is ever set on the image in this layout.
     */
    @Override
    public void setBackgroundImage(Drawable backgroundImage, String image) {

    }

    @Override
    public void setSubTitle(String subTitle) {
        // Prefix "A" and subtitle "B" give "A·B"; an empty subtitle leaves just the prefix.
        if (!TextUtils.isEmpty(subTitle)) {
            titleView.setText(subtitlePrefix + "·" + subTitle);
        } else {
            titleView.setText(this.subtitlePrefix);
        }

    }

    @Override
    public void setTitleIcon(TitleIcon titleIcon) {
        if (descImage == null) {
            return;
        }
        if (titleIcon != null) {
            float aspectRatio = titleIcon.width * 1.0f / titleIcon.height;
            descImage.setAdjustViewBounds(true);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) descImage.getLayoutParams();
            int realContainerWidth = DisplayUtils.getScreenWidth(descImage.getContext());
            realContainerWidth = ViewUtils.scaleWidth(descImage.getContext(), realContainerWidth);
            // Box height derived with the same ratio as setWaterMark, but from the scaled width.
            int realContainerHeight = realContainerWidth * 292 / 769;
            // coverWidth scaled by realContainerHeight/389, e.g. a 410 px box gives
            // coverWidth*1.054. It becomes the icon's bottom margin, so the icon sits above a band
            // of that height.
            int imageHeight = (int) (coverWidth * (realContainerHeight * 1.0f / 389.0f));
            // The title block's height is one text line from the font metrics, plus the title's
            // bottom margin and both gaps.
            int titleHeight = titleView.getPaint().getFontMetricsInt().bottom - titleView.getPaint().getFontMetricsInt().top;
            int totalHeight = ((ConstraintLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin + titleHeight + titleGap + subtitleGap;
            DebugModule.showView(descImage);
            // If the title block needs more than imageHeight, both mark views are hidden; nothing
            // here shows them again.
            if (totalHeight > imageHeight) {
                DebugModule.hideView(markView);
                DebugModule.hideView(markImage);
            }
            descImage.setScaleType(ImageView.ScaleType.FIT_END);
            // A ratio above 1 (wider than tall) is bound by width: realContainerWidth/1024 of
            // coverMaxWidth, so a 1024 px width gives exactly coverMaxWidth. Other icons are bound
            // by a scaled coverHeight. FIT_END with adjustViewBounds lets the free side follow the
            // image.
            if (aspectRatio > 1.0f) {
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = (int) (realContainerWidth * 1.0f / 1024.0f * coverMaxWidth);
            } else {
                layoutParams.height = (int) (coverHeight * (realContainerHeight * 1.0f / 389.0f));
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.bottomMargin = imageHeight;
            descImage.setLayoutParams(layoutParams);
            descImage.setImageUrl(titleIcon.url);
        } else {
            // A null icon hides the view but leaves its layout params as the last icon set them.
            DebugModule.hideView(descImage);
        }
    }
}
