/*
 * Builds a fixed page header that reaches under the status bar. The constructor makes the cover as
 * tall as a fixed dimension plus the status bar height, and it lowers the icon by a smaller
 * dimension plus that same height. It also installs a bottom-to-top gradient as the shadow view's
 * background and tags the root as a fixed header. bindStyle later colours the subtitle background
 * and the gradient from the scene background colour.
 */
package com.alibaba.vase.v2.petals.rankgloballower;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.image.processor.BannerBitmapProcessor;
import app.log3.DisplayUtil;
import app.core.resource.util.DimenUtils;
import app.log3.ColorParser;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class RankGlobalLowerHeadView extends AbsView<RankGlobalLowerHeadPresenter> {

    public final GradientDrawable shadowDrawable;

    public final TUrlImageView iconView;

    public final YKImageView imageView;

    public final YKTextView subtitleView;

    public final PhenixOptions lormedorOptions;

    public RankGlobalLowerHeadView(View view) {
        super(view);
        this.iconView = (TUrlImageView) view.findViewById(R.id.yk_item_icon);
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.subtitleView = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
        View shadowView = view.findViewById(R.id.yk_item_shadow);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The drawable is kept in a field because its colours are set only later, in bindStyle.
        this.shadowDrawable = gradientDrawable;
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        shadowView.setBackground(gradientDrawable);
        PhenixOptions lormedorOptions = new PhenixOptions();
        this.lormedorOptions = lormedorOptions;
        lormedorOptions.bitmapProcessors(new BannerBitmapProcessor(this.imageView.getContext(), 25, 3));
        // the header extends under the status bar
        int statusBarHeight = DisplayUtil.getStatusBarHeight(view.getContext());
        // For example, if the dimension is 132px and the status bar is 72px, the cover becomes
        // 204px tall.
        int headerHeight = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_44) + statusBarHeight;
        ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
        layoutParams.height = headerHeight;
        this.imageView.setLayoutParams(layoutParams);
        // Adding the status bar height keeps the icon at the same distance below the status bar as
        // the cover grows.
        DebugModule.setMarginTop(this.iconView, DimenUtils.getDimen(R.dimen.resource_size_8) + statusBarHeight);
        view.setTag(R.id.tag_fixed_header, Boolean.TRUE);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        // Defaults to 0 when the style has no scene background colour.
        int styleColor = styleVisitor.getStyleColor("sceneBgColor", 0);
        // The subtitle background is set even for 0, which in ARGB is fully transparent.
        this.subtitleView.setBackgroundColor(styleColor);
        if (styleColor != 0) {
            // With BOTTOM_TOP the first colour sits at the bottom, so the gradient runs from the
            // opaque scene colour up to the same colour with its alpha adjusted to 76.
            this.shadowDrawable.setColors(new int[]{styleColor, ColorParser.adjustAlpha(styleColor, 76)});
        } else {
            // Used only when no scene colour is available; the pair is fixed.
            this.shadowDrawable.setColors(new int[]{-15329766, 1293293082});
        }
    }
}
