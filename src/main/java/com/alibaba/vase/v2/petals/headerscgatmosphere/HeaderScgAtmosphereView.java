/*
 * Renders the large atmosphere header: an image, a title and subtitle with optional colors, a
 * capsule-style reason list, a rounded bottom strip and two overlay views, right_shader and
 * left_cover. The absorbable flag stored by setAbsorbable changes layout only under responsive
 * support, where it gives a fixed-width image with the right shader anchored to it and a visible
 * left cover. It also triggers palette extraction from the loaded bitmap on any device. The view
 * registers itself as the image success listener, so onHappen receives the bitmap and hands it to
 * EvneLorUtils.generatePalette with a HeaderScgAtmosphereListener bound to this view.
 */
package com.alibaba.vase.v2.petals.headerscgatmosphere;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.common.ui.petals.header.atmosphere.AtmosphereRoundOutlineProvider;
import header.scg.atmosphere.HeaderScgAtmosphereListener;
import app.feed.util.ImageUrlCache;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.evnelor.util.EvneLorUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;

import com.alibaba.vase.customviews.reason.ReasonListView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.utils.NotchScreenUtil;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

import java.util.List;

public class HeaderScgAtmosphereView extends AbsView<HeaderScgAtmosphereContract$Presenter> implements HeaderScgAtmosphereContract$View<HeaderScgAtmosphereContract$Presenter>, EventHandler {

    public final YKImageView imageView;
    public boolean absorbable = false;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View roundBottomView;
    public final ReasonListView reasonListView;
    public View rightShader;
    public View leftCover;
    public GradientDrawable shadowDrawable;

    public HeaderScgAtmosphereView(View view){
        super(view);
        imageView = (YKImageView) view.findViewById(R.id.header_scg_img);
        if(imageView != null) {
            imageView.setBgColor(0);
        }
        titleView = (TextView) view.findViewById(R.id.header_scg_title);
        subtitleView = (TextView) view.findViewById(R.id.header_scg_subtitle);
        roundBottomView = view.findViewById(R.id.header_round_bottom);

        reasonListView = (ReasonListView) view.findViewById(R.id.header_scg_reasons);
        if(reasonListView != null) {
            reasonListView.setCapsuleStyle(true);
        }
        rightShader = view.findViewById(R.id.right_shader);
        leftCover = view.findViewById(R.id.left_cover);

        // The shared left-margin pixel value is applied to both sides of the title, subtitle and
        // reason list.
        int margin = PixelStyleParser.getPixelValue("youku_margin_left");
        DebugModule.setMarginLeftRight(titleView,margin, margin);
        DebugModule.setMarginLeftRight(subtitleView,margin, margin);
        DebugModule.setMarginLeftRight(reasonListView,margin, margin);
    }

    @Override
    public void setReasons(List<Reason> reasons) {
        if(reasonListView != null) {
            reasonListView.setReasons(reasons);
        }
    }

    /**
     * The adjustment applies only when responsive layout is supported and the header is
     * absorbable. In ConstraintLayout, 0 as a constraint target is the parent, -1 is unset and 0
     * as a width is match-constraint. Adjusting frees the image's left edge, fixes its width at
     * 375 dp and aligns the right shader's left edge with the image. The default pins both to the
     * parent's left, with the image stretched between its constraints.
     */
    @Override
    public void updateLayoutConstraints() {
        boolean needDoAdjust = false;
        if(ResponsiveIntelligence.isResponsiveSupported() && absorbable){
            needDoAdjust = true;
        }

        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams)rightShader.getLayoutParams();
        clp.leftToLeft = needDoAdjust? R.id.header_scg_img : 0;
        rightShader.setLayoutParams(clp);

        ConstraintLayout.LayoutParams ilp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        ilp.leftToLeft = needDoAdjust? -1 : 0;
        ilp.width = needDoAdjust ? ViewUtils.dpToPx(getRenderView().getContext(), 375) : 0;
        imageView.setLayoutParams(ilp);
    }

    @Override
    public void setSubtitle(String subtitle, String colorStr) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            // A parsed color of 0 is treated as no color, so the current text color is kept;
            // visibility follows whether the subtitle is empty.
            int color = ColorParser.parseColor(colorStr);
            if(color != 0) {
                subtitleView.setTextColor(color);
            }
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle)?View.GONE:View.VISIBLE);
        }
    }

    /**
     * The rounded-bottom flag is not used here; the height is 224 dp on notch screens and 200 dp
     * otherwise, and the context must be an Activity.
     */
    @Override
    public void updateLayoutSize(boolean roundBottomCorner) {
        boolean isNotchScreen = NotchScreenUtil.isNotchScreen((Activity)getRenderView().getContext());
        ViewGroup.LayoutParams lp = getRenderView().getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewUtils.dpToPx(getRenderView().getContext(), isNotchScreen ? 224 : 200);
        getRenderView().setLayoutParams(lp);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(roundBottomView, "sceneBgColor");
    }

    @Override
    public void loadImage(String url) {
        // The listener is set before loading so that the success event reaches onHappen.
        imageView.succListener(this);
        ImageLoader.load(imageView, ImageUrlCache.resolveUrl(url), false);

        // Reads the absorbable flag, so setAbsorbable must have run first.
        leftCover.setVisibility(ResponsiveIntelligence.isResponsiveSupported() && absorbable? View.VISIBLE:View.GONE);
    }

    @Override
    public void setAbsorbable(boolean bln) {
        this.absorbable = bln;
    }

    /**
     * Palette extraction runs only for absorbable headers and only when the success event carries
     * a bitmap; the method always returns false.
     */
    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
        if(absorbable && successEvent != null && successEvent.drawable != null && successEvent.drawable.getBitmap() != null){
            Bitmap bitmap = successEvent.drawable.getBitmap();
            EvneLorUtils.generatePalette(bitmap, new HeaderScgAtmosphereListener(this), false);
        }
        return false;
    }

    /**
     * Same color and visibility rules as setSubtitle.
     */
    @Override
    public void setTitle(String title, String colorStr) {
        if (titleView != null) {
            titleView.setText(title);
            int color = ColorParser.parseColor(colorStr);
            if(color != 0) {
                titleView.setTextColor(color);
            }
            titleView.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
        }
    }

    /**
     * The radius comes from resource_size_14 and the strip's outline uses
     * AtmosphereRoundOutlineProvider; when false the strip is hidden and its outline is left as it
     * was.
     */
    @Override
    public void setBottomRoundCorner(boolean can) {
        if(can){
            int radius = DimenUtils.getDimenPixel(getRenderView().getContext(), R.dimen.resource_size_14);
            if(roundBottomView != null){
                roundBottomView.setClipToOutline(true);
                roundBottomView.setOutlineProvider(new AtmosphereRoundOutlineProvider(this, radius));
            }
            roundBottomView.setVisibility(View.VISIBLE);
        }else{
            roundBottomView.setVisibility(View.GONE);
        }
    }
}
