/*
 * Holds the rank card's child views and the drawables painted behind them: a top-to-bottom colour
 * gradient, an image cover, a white cover and a rounded stroke. The constructor finds the views
 * and creates the drawables. Each drawable becomes a view background only when its setter or apply
 * method runs. The apply methods choose cover colours for dark or light mode, and bindStyle can
 * replace the cover and text colours with style values.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.platform.api.config.RemoteConfig;
import app.feed.widget.GradientBackground;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public final class ZhaoPianGridView extends AbsView<ZhaoPianRankContract$Presenter> implements ZhaoPianRankContract$View<ZhaoPianRankContract$Presenter> {
    public View colorBgView;
    public GradientDrawable colorBgDrawable;
    public GradientBackground imgCoverDrawable;
    public View imgCoverView;
    public YKImageView imageBg;
    public WrappedLinearLayoutManager layoutManager;
    public TextView moreView;
    public RecyclerView recyclerView;
    public View strokeCoverView;
    public GradientDrawable strokeDrawable;
    public TextView subtitle;
    public TextView title;
    public GradientBackground whiteCoverDrawable;
    public View whiteCoverView;

    public ZhaoPianGridView(View view) {
        super(view);
        View renderView = getRenderView();
        Context context = getRenderView().getContext();
        // Rounded shadow on the card root, using the same corner radius dimension as the stroke
        // drawable.
        ViewUtils.setRoundShadow(renderView, DimenUtils.getDimension(context, R.dimen.radius_secondary_medium), 10.0f, 0.4f);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.layoutManager = new WrappedLinearLayoutManager(view.getContext(), 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.moreView = (TextView) view.findViewById(R.id.more);
        this.colorBgView = view.findViewById(R.id.colorBG);
        this.colorBgDrawable = new GradientDrawable();
        this.colorBgDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        this.imageBg = (YKImageView) view.findViewById(R.id.imgBG);
        // Zero resource ids and a null foreground leave the background blank while it loads or
        // after a failure, instead of showing a placeholder.
        this.imageBg.setErrorImageResId(0);
        this.imageBg.setPlaceHoldImageResId(0);
        this.imageBg.setPlaceHoldForeground(null);
        this.imgCoverView = view.findViewById(R.id.imgBGCover);
        this.imgCoverDrawable = new GradientBackground();
        this.imgCoverDrawable.orientation = GradientDrawable.Orientation.TR_BL;
        this.imgCoverDrawable.invalidateSelf();
        this.whiteCoverView = view.findViewById(R.id.whiteCover);
        this.whiteCoverDrawable = new GradientBackground();
        this.whiteCoverDrawable.orientation = GradientDrawable.Orientation.TR_BL;
        this.whiteCoverDrawable.invalidateSelf();
        this.whiteCoverDrawable.gradientRatio = 0.3f;
        this.strokeCoverView = view.findViewById(R.id.strokeCover);
        this.strokeDrawable = new GradientDrawable();
        // Alpha 50 out of 255 keeps the stroke faint; fill colour 0 is transparent, so only the
        // border draws.
        this.strokeDrawable.setAlpha(50);
        this.strokeDrawable.setColor(0);
        // Same radius as the shadow, so the stroke follows the card's rounded outline.
        this.strokeDrawable.setCornerRadius(DimenUtils.getDimension(getRenderView().getContext(), R.dimen.radius_secondary_medium));
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public TextView getTitle() {
        return this.title;
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public TextView getSubtitle() {
        return this.subtitle;
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public void applyWhiteCover() {
        // mutate keeps the colour change on this drawable rather than on any drawable sharing its
        // constant state.
        this.whiteCoverDrawable.mutate();
        // dark theme fades into the dark base colour instead of white
        if (RemoteConfig.isDarkMode()) {
            // Stops 0, 0.7 and 1 make the gradient transparent at its start and hold the full
            // colour from 70% of the way to the end.
            this.whiteCoverDrawable.setColors(new int[]{Color.parseColor("#0025252B"), Color.parseColor("#ff25252B"), Color.parseColor("#ff25252B")}, new float[]{0.0f, 0.7f, 1.0f});
        } else {
            this.whiteCoverDrawable.setColors(new int[]{Color.parseColor("#00ffffff"), -1, -1}, new float[]{0.0f, 0.7f, 1.0f});
        }
        this.whiteCoverView.setBackground(this.whiteCoverDrawable);
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public void setStrokeColor(int strokeColor) {
        this.strokeDrawable.mutate();
        // Stroke width comes from a dimension resource; calling this again replaces the previous
        // stroke colour.
        this.strokeDrawable.setStroke(DimenUtils.getDimensionPixelSize(R.dimen.resource_size_0_dot_5), strokeColor);
        this.strokeCoverView.setBackground(this.strokeDrawable);
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public void applyImageCover() {
        this.imgCoverDrawable.mutate();
        if (RemoteConfig.isDarkMode()) {
            // Two colours with no stops, running from transparent to a partly opaque dark base
            // colour.
            this.imgCoverDrawable.setColors(new int[]{Color.parseColor("#0025252B"), Color.parseColor("#8025252B")}, null);
        } else {
            this.imgCoverDrawable.setColors(new int[]{Color.parseColor("#00ffffff"), -2130706433}, null);
        }
        this.imgCoverView.setBackground(this.imgCoverDrawable);
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public YKImageView getImageBg() {
        return this.imageBg;
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public TextView getMoreView() {
        return this.moreView;
    }

    @Override // com.alibaba.vase.v2.petals.zhaopian_rank.ZhaoPianRankContract$View
    public void setGradientColors(int topColor, int bottomColor) {
        this.colorBgDrawable.mutate();
        // With TOP_BOTTOM orientation, topColor is the top colour and bottomColor the bottom.
        this.colorBgDrawable.setColors(new int[]{topColor, bottomColor});
        this.colorBgView.setBackground(this.colorBgDrawable);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        // Each style key is applied only when present, so absent keys keep the colours already
        // set.
        if (styleVisitor.hasStyleValue("sceneCardFooterBgColor")) {
            styleVisitor.bindStyle(getRenderView(), "sceneCardFooterBgColor");
        }
        // Overrides both cover gradients with the style's top and bottom colours, keeping the
        // white cover's 0, 0.7 and 1 stops. applyImageCover or applyWhiteCover called later
        // overwrite these colours, and this overwrites theirs when it runs after them.
        if (styleVisitor.hasStyleValue("galleryGradientTopColor") && styleVisitor.hasStyleStringValue("galleryGradientBottomColor")) {
            int topColor = styleVisitor.getStyleColor("galleryGradientTopColor");
            int bottomColor = styleVisitor.getStyleColor("galleryGradientBottomColor");
            int[] whiteCoverColors = {topColor, bottomColor, bottomColor};
            float[] whiteCoverStops = {0.0f, 0.7f, 1.0f};
            this.whiteCoverDrawable.setColors(whiteCoverColors, whiteCoverStops);
            this.imgCoverDrawable.setColors(new int[]{topColor, bottomColor}, null);
        }
        if (styleVisitor.hasStyleValue("sceneTitleColor")) {
            styleVisitor.bindStyle(this.title, "sceneTitleColor");
        }
        if (styleVisitor.hasStyleValue("sceneSubTitleColor")) {
            styleVisitor.bindStyle(this.subtitle, "sceneSubTitleColor");
        }
    }
}
