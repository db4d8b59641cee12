/*
 * Renders one poster item in a theatre video strip: a YKImageView poster with overlay texts and a
 * mark, plus a border view shown while the item is selected. The constructor builds the border
 * drawable. showCover later matches the border's corner radius to the poster radius read from the
 * presenter's style data. The text setters read their text sizes from that same data when it is
 * present. hideMark sizes the poster from the screen width in responsive mode and otherwise uses a
 * fixed ratio type, and clicks on the root view go to the presenter's doAction.
 */
package com.alibaba.vase.v2.petals.theatrevideo.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import common.base.foldscreen.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import common.base.support.ad.stats.report.AdStatsReporter;
import app.style.PixelStyleParser;
import app.pip.state.ResponsiveIntelligence;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoItemContract$Presenter;
import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class TheatreVideoItemView extends AbsView<TheatreVideoItemContract$Presenter> implements TheatreVideoItemContract$View<TheatreVideoItemContract$Presenter>, View.OnClickListener {
    /**
     * Stroke-only rounded rectangle used as the background of selectedBorder; applyCornerRadius
     * keeps its radius in step with the poster.
     */
    public GradientDrawable borderDrawable;
    /**
     * Stroke width in pixels; applyCornerRadius reads it, so it must be assigned before any radius
     * is applied.
     */
    public int borderWidth;
    public YKImageView posterImage;
    public View selectedBorder;

    public TheatreVideoItemView(View view) {
        super(view);
        this.posterImage = (YKImageView) view.findViewById(R.id.img);
        View borderView = view.findViewById(R.id.selected_border);
        this.selectedBorder = borderView;
        // The field has no initializer, so this is null here and the drawable is built once per
        // view; borderWidth is set before applyCornerRadius because the radius is reduced by half
        // of it.
        if (this.borderDrawable == null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            this.borderDrawable = gradientDrawable;
            this.borderWidth = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_3);
            applyCornerRadius(this.borderDrawable, DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.radius_small));
            GradientDrawable border = this.borderDrawable;
            int strokeWidth = this.borderWidth;
            border.setStroke(strokeWidth, ThemeManager2.getColor("ykn_brandInfo").intValue());
        }
        borderView.setBackground(this.borderDrawable);
        renderView.setOnClickListener(this);
    }

    /**
     * Sets a GradientDrawable's corner radius to radius minus half the border width, e.g. radius
     * 12 with width 6 gives 9; any other drawable type is left unchanged.
     */
    public final void applyCornerRadius(Drawable drawable, int radius) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(((float) radius) - (((float) this.borderWidth) / 2.0f));
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // With no CSS binder the border keeps the brand colour set in the constructor; with one,
        // its colour follows the Theme border colour.
        if (styleVisitor.getCssBinder() != null) {
            styleVisitor.getCssBinder().bindCssFollow(this.selectedBorder, "Theme", "border.color", "color");
        }
    }

    @Override
    public void hideMark() {
        int screenWidth = DisplayUtils.getScreenWidth(renderView.getContext());
        int marginRight = PixelStyleParser.getPixelSize("youku_margin_right");
        int columnSpacing = PixelStyleParser.getPixelSize("youku_column_spacing");
        boolean isResponsive = AdStatsReporter.isResponsiveMode(renderView.getContext());
        // Responsive width is half of 38.3% of the screen less two margins and two spacings:
        // screen 1080, margin 24, spacing 18 gives (413.64 - 84) / 2 = 164; in wide mode it is
        // (996 / 3 - 18) / 2 = 157 instead.
        if (isResponsive) {
            this.posterImage.setRatioType(0);
            int margins = marginRight * 2;
            int spacings = columnSpacing * 2;
            int width = (int) (((screenWidth * 0.383d) - margins - spacings) / 2.0d);
            if (DeviceUtils.isWideMode(renderView.getContext())) {
                width = (int) (((((float) (screenWidth - margins - spacings)) / 3.0f) - ((float) columnSpacing)) / 2.0f);
            }
            // Height keeps a 3:4 width-to-height ratio, so width 164 gives 218.
            int height = (int) ((((float) width) * 4.0f) / 3.0f);
            ViewGroup.LayoutParams layoutParams = this.posterImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            this.posterImage.setLayoutParams(layoutParams);
        } else if (!isResponsive) {
            this.posterImage.setRatioType(36);
            this.posterImage.requestLayout();
        }
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        styleVisitor.bindStyle(this.posterImage, "Img");
    }

    @Override
    public void onClick(View view) {
        // Only the root view is registered with this listener.
        if (view == renderView) {
            mPresenter.doAction();
        }
    }

    @Override
    public void reuse() {
        // hideAll runs before reuse; setImageUrl also calls it before loading a new image.
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            yKImageView.hideAll();
        }
    }

    @Override
    public void setImageUrl(String imageUrl) {
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            yKImageView.hideAll();
            ImageLoader.loadImage(this.posterImage, imageUrl, false);
        }
    }

    @Override
    public void setMark(Mark mark) {
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            yKImageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        if (selected) {
            this.selectedBorder.setVisibility(View.VISIBLE);
        } else {
            this.selectedBorder.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubtitleText(String text) {
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            // The score text size is updated only when the presenter has data, but the text is set
            // either way.
            if (mPresenter.getData() != null) {
                yKImageView.setScoreTextSize(IntStyleResolver.resolve(mPresenter.getData(), "posteritem_score_text"));
            }
            yKImageView.setReputation(text);
        }
    }

    @Override
    public void setTitleText(String text) {
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            if (mPresenter.getData() != null) {
                yKImageView.setBottomRightTextSize(IntStyleResolver.resolve(mPresenter.getData(), "posteritem_auxiliary_text"));
            }
            yKImageView.setBottomRightText(text);
        }
    }

    @Override
    public void showCover() {
        boolean layoutChanged;
        // Without presenter data nothing changes, so the poster and border keep their previous
        // radius and spacing.
        if (mPresenter.getData() != null) {
            int radius = SizeStyleResolver.resolve(mPresenter.getData(), "radius_small");
            if (ResponsiveIntelligence.isEnabled()) {
                radius = SizeStyleResolver.resolve(mPresenter.getData(), "radius_secondary_medium");
            }
            this.posterImage.setRoundLeftTopCornerRadius(radius);
            this.posterImage.seClipMethod(false);
            int columnSpacing = SizeStyleResolver.resolve(mPresenter.getData(), "youku_column_spacing");
            int marginRight = SizeStyleResolver.resolve(mPresenter.getData(), "youku_margin_right");
            // layoutChanged records whether spacing or margin differed, so forceLayout runs at
            // most once and only when a value actually changed.
            if (this.posterImage.getColumnSpacing() != columnSpacing) {
                this.posterImage.setColumnSpacing(columnSpacing);
                layoutChanged = true;
            } else {
                layoutChanged = false;
            }
            if (this.posterImage.getMarginRight() != marginRight) {
                this.posterImage.setMarginRight(marginRight);
                layoutChanged = true;
            }
            if (layoutChanged) {
                this.posterImage.forceLayout();
            }
            // The border gets the same radius as the poster corner, reduced by half its stroke
            // width; a background that is not a GradientDrawable is left alone.
            applyCornerRadius(this.selectedBorder.getBackground(), radius);
        }
    }
}
