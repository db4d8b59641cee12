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
    public GradientDrawable borderDrawable;
    public int borderWidth;
    public YKImageView posterImage;
    public View selectedBorder;

    public TheatreVideoItemView(View view) {
        super(view);
        this.posterImage = (YKImageView) view.findViewById(R.id.img);
        View findViewById = view.findViewById(R.id.selected_border);
        this.selectedBorder = findViewById;
        // The field is always null at construction, so this builds the border once per view:
        // stroke width first, then radius, then the brand-colour stroke.
        if (this.borderDrawable == null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            this.borderDrawable = gradientDrawable;
            this.borderWidth = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_3);
            applyCornerRadius(this.borderDrawable, DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.radius_small));
            GradientDrawable gradientDrawable2 = this.borderDrawable;
            int i2 = this.borderWidth;
            gradientDrawable2.setStroke(i2, ThemeManager2.getColor("ykn_brandInfo").intValue());
        }
        findViewById.setBackground(this.borderDrawable);
        renderView.setOnClickListener(this);
    }

    /**
     * Sets the corner to the given radius minus half the border width, so 12 px with a 6 px border
     * gives 9. It reads borderWidth, so the constructor sets that first. Drawables other than
     * GradientDrawable are left unchanged.
     */
    public final void applyCornerRadius(Drawable drawable, int i2) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(((float) i2) - (((float) this.borderWidth) / 2.0f));
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // With no CSS binder the border keeps the stroke colour set in the constructor.
        if (styleVisitor.getCssBinder() != null) {
            styleVisitor.getCssBinder().bindCssFollow(this.selectedBorder, "Theme", "border.color", "color");
        }
    }

    @Override
    public void hideMark() {
        int g2 = DisplayUtils.getScreenWidth(renderView.getContext());
        int f2 = PixelStyleParser.getPixelSize("youku_margin_right");
        int f3 = PixelStyleParser.getPixelSize("youku_column_spacing");
        boolean G0 = AdStatsReporter.isResponsiveMode(renderView.getContext());
        if (G0) {
            this.posterImage.setRatioType(0);
            int i2 = f2 * 2;
            int i1 = f3 * 2;
            // Responsive poster width is half of 38.3% of the screen, less both right margins and
            // both column spacings, truncated. With a 1000 px screen, margin 24 and spacing 12:
            // (383 - 48 - 24) / 2 = 155.
            int i3 = (int) (((g2 * 0.383d) - i2 - i1) / 2.0d);
            if (DeviceUtils.isWideMode(renderView.getContext())) {
                // Wide mode instead splits what is left after margins and spacings into thirds,
                // drops one spacing and halves it. With the same numbers: (928 / 3 - 12) / 2 =
                // 148.
                i3 = (int) (((((float) (g2 - i2 - i1)) / 3.0f) - ((float) f3)) / 2.0f);
            }
            // Height is always 4:3 of the width, so a width of 155 gives 206.
            int i4 = (int) ((((float) i3) * 4.0f) / 3.0f);
            ViewGroup.LayoutParams layoutParams = this.posterImage.getLayoutParams();
            layoutParams.width = i3;
            layoutParams.height = i4;
            this.posterImage.setLayoutParams(layoutParams);
        } else if (!G0) {
            // Outside responsive mode only the ratio type changes and a layout is requested; the
            // width and height params are not touched here.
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
        // Only clicks on the root view reach the presenter.
        if (view == renderView) {
            mPresenter.doAction();
        }
    }

    @Override
    public void reuse() {
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            yKImageView.hideAll();
        }
    }

    @Override
    public void setImageUrl(String str) {
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            // hideAll runs before the load, so overlays set on the poster earlier in the same bind
            // may be cleared.
            yKImageView.hideAll();
            ImageLoader.loadImage(this.posterImage, str, false);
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
    public void setSelectedState(boolean z) {
        if (z) {
            this.selectedBorder.setVisibility(View.VISIBLE);
        } else {
            this.selectedBorder.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubtitleText(String str) {
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            // Text size is updated only when presenter data exists; otherwise the earlier size is
            // kept.
            if (mPresenter.getData() != null) {
                yKImageView.setScoreTextSize(IntStyleResolver.resolve(mPresenter.getData(), "posteritem_score_text"));
            }
            yKImageView.setReputation(str);
        }
    }

    @Override
    public void setTitleText(String str) {
        YKImageView yKImageView = this.posterImage;
        if (yKImageView != null) {
            if (mPresenter.getData() != null) {
                yKImageView.setBottomRightTextSize(IntStyleResolver.resolve(mPresenter.getData(), "posteritem_auxiliary_text"));
            }
            yKImageView.setBottomRightText(str);
        }
    }

    @Override
    public void showCover() {
        boolean z;
        // Without presenter data nothing is restyled, and the previous radius and spacing stay.
        if (mPresenter.getData() != null) {
            int c2 = SizeStyleResolver.resolve(mPresenter.getData(), "radius_small");
            if (ResponsiveIntelligence.isEnabled()) {
                c2 = SizeStyleResolver.resolve(mPresenter.getData(), "radius_secondary_medium");
            }
            this.posterImage.setRoundLeftTopCornerRadius(c2);
            this.posterImage.seClipMethod(false);
            int c3 = SizeStyleResolver.resolve(mPresenter.getData(), "youku_column_spacing");
            int c4 = SizeStyleResolver.resolve(mPresenter.getData(), "youku_margin_right");
            if (this.posterImage.getColumnSpacing() != c3) {
                this.posterImage.setColumnSpacing(c3);
                z = true;
            } else {
                z = false;
            }
            if (this.posterImage.getMarginRight() != c4) {
                this.posterImage.setMarginRight(c4);
                z = true;
            }
            // Layout is forced only when spacing or margin actually changed, so a rebind with the
            // same values adds no layout pass.
            if (z) {
                this.posterImage.forceLayout();
            }
            // Keeps the selection border's corner in step with the poster radius chosen above.
            // This has no effect once the background is no longer a GradientDrawable.
            applyCornerRadius(this.selectedBorder.getBackground(), c2);
        }
    }
}
