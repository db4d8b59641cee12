/*
 * Builds the holder for a large ad card whose visible body, realContainer, sits inset from the
 * card edges. The constructor computes that inset once from the screen width and stores it in
 * marginOffset, and showMuteCover reuses it to align the mute icon with the inset body. bindStyle
 * paints a rounded, stroked background onto realContainer. bindPreRender passes pre-rendered
 * content to preRenderView and tracks the data token it came from.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.view;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.base.prerender.PreRender;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.zalmerex.ad.prerender.SmartBrokenWindowBigAdPreRender;
import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SmartBrokenWindowBigAdPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import app.task.util.AppUtils2;

/**
 * Same card as SyraRenAdView, but background, shadow and margins apply to realContainer, and the
 * mute cover is a single icon image.
 */
public class SmartBrokenWindowBigAdView extends AbsView<SmartBrokenWindowBigAdPresenter> {


    public YKPreRenderView preRenderView;
    public YKPreRenderImageView gifView;
    public YKPreRenderImageView coverGifView;
    public YKTextView adInfoText;
    public final FrameLayout webViewContainer;
    public final View realContainer;

    public String itemValueDataToken;
    public View unusedFirstView = null;

    public ImageView muteCoverView = null;
    public int marginOffset;

    public SmartBrokenWindowBigAdView(View view) {
        super(view);
        this.realContainer = view.findViewById(R.id.light_widget_real_container);
        // Scale the side margin by the screen width relative to 414, limiting the change to resource_size_2 either way
        int marginLeft = DimenUtils.getDimenPx(R.dimen.youku_margin_left);
        // The margin scales with the screen width in dp against a 414 dp reference; for example a
        // 24 px margin on a 360 dp screen gives 24 * 360 / 414 = 20.87, which the int cast
        // truncates to 20.
        marginOffset = (int) (marginLeft * 1.0 * ViewUtils.pxToDp(realContainer.getContext(), ViewUtils.getScreenWidth(view.getContext())) / 414.0);
        int offsetMax = DimenUtils.getDimenPx(R.dimen.resource_size_2);
        // Taking the difference from the base margin means the clamp limits only the change. With
        // a 2 px limit, 20 - 24 = -4 is clamped to -2, and adding 24 back gives 22. A 480 dp
        // screen gives 27, a change of +3, which is clamped to +2 for 26.
        marginOffset = (marginOffset - marginLeft);
        marginOffset = AppUtils2.clamp(marginOffset, -offsetMax, offsetMax);
        marginOffset = marginOffset + marginLeft;
        // The same value is passed for both sides and kept in the field, so the mute icon margin
        // uses the identical inset.
        DebugModule.setMarginLeftRight(realContainer, marginOffset, marginOffset);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.webViewContainer = view.findViewById(R.id.light_widget_webView_container);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.coverGifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_cover_gif_view);
        this.coverGifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.adInfoText = (YKTextView) view.findViewById(R.id.ad_info);
    }

    /**
     * Created on the first bindStyle and reused afterwards; each later call only recolors it.
     */
    public GradientDrawable coverBackground;

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        int bgColor = 0;
        // A footer color in the style changes the shadow call's third argument from 10 to 0 and
        // supplies the fill color.
        if (styleVisitor.hasStyleValue("sceneCardFooterBgColor")) {
            ViewUtils.setRoundShadow(realContainer, DimenUtils.resolveDimenPx(renderView.getContext(), R.dimen.radius_secondary_medium), 0
                    , 0.4f);
            bgColor = styleVisitor.getStyleColor("sceneCardFooterBgColor");
        } else {
            ViewUtils.setRoundShadow(realContainer, DimenUtils.resolveDimenPx(renderView.getContext(), R.dimen.radius_secondary_medium), 10
                    , 0.4f);
        }

        int strokeColor;
        // A zero color, whether the key was missing or resolved to zero, falls back to theme
        // colors with a separate separator stroke. A real style color is reused as the stroke so
        // the border matches the fill.
        if (bgColor == 0) {
            bgColor = ThemeManager2.getColor("ykn_secondaryGroupedBackground");
            strokeColor = ThemeManager2.getColor("ykn_hideAbleSeparator");
        } else {
            strokeColor = bgColor;
        }

        if (null == coverBackground) {
            coverBackground = (GradientDrawable) getRenderView().getResources().getDrawable(R
                    .drawable.vase_bg_ad);
        }

        coverBackground.setColor(bgColor);
        coverBackground.setStroke(DimenUtils.resolveDimenPx(getRenderView().getContext(), R
                .dimen.resource_size_0_dot_5), strokeColor);

        realContainer.setBackground(coverBackground);
    }


    /**
     * Walks presenter, model, pre-render and holder, returning null as soon as any link is
     * missing, otherwise the holder's subtitle pre-render.
     */
    public PreRender getSubInfoPreRender() {
        if (mPresenter != null && mPresenter.getModel() != null && mPresenter.getModel()
                .getPreRender() != null && mPresenter.getModel().getPreRender()
                .mSubInfoPreRendersHolder != null) {
            return mPresenter.getModel().getPreRender().mSubInfoPreRendersHolder.subTitle;
        }
        return null;
    }


    public void bindPreRender(SmartBrokenWindowBigAdPreRender preRender, Rect rootRect) {
        if (preRender != null) {
            // The view is cleared first when no token is stored or the token changed, so content
            // from other data is dropped. This check must run before the token is overwritten. A
            // null pre-render leaves the token unchanged.
            if (itemValueDataToken == null || !itemValueDataToken.equals(preRender
                    .getItemValueDataToken())) {
                this.preRenderView.setPreRender(null);
            }
            itemValueDataToken = preRender.getItemValueDataToken();
        }
        this.preRenderView.setPreRender(preRender, rootRect);

    }


    public void showMuteCover(boolean isMute) {
        // A ViewStub inflates only once, so the icon is kept in muteCoverView and later calls skip
        // inflation; with neither a stub nor a kept icon the method returns.
        ViewStub muteCoverStub = getRenderView().findViewById(R.id.light_widget_player_mute_cover);
        if (muteCoverStub != null && muteCoverView == null) {
            this.muteCoverView = (ImageView) muteCoverStub.inflate();
        }
        if (muteCoverView == null) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) muteCoverView
                .getLayoutParams();
        // Adding marginOffset keeps the icon resource_size_10 away from the right edge of the
        // inset container.
        layoutParams.rightMargin = DimenUtils.getDimenPx(R.dimen.resource_size_10) + marginOffset;
        muteCoverView.setElevation(12f);
        muteCoverView.setVisibility(View.GONE);

        if (muteCoverView != null) {
            muteCoverView.setImageResource(isMute ? R.drawable.broken_window_ad_mute :
                    R.drawable.broken_window_ad_vol);
        }

        if (muteCoverView != null) {
            muteCoverView.setVisibility(View.VISIBLE);
        }
    }
}
