/*
 * Builds the holder for an ad card whose rounded, stroked background and shadow apply to the whole
 * root view. bindPreRender tracks the data token behind the current pre-render and clears content
 * when the data changes. showMuteOverlay lazily inflates an overlay with two corner texts and a
 * mute button, sizes it to the given height, starts a 300 ms animation and schedules a hide after
 * 5 seconds. fadeAnimator and hideMuteCoverRunnable are created on the first call and reused, so
 * repeated calls restart them rather than stacking.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.view;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;

import app.base.prerender.PreRender;
import app.core.widget.feed.ad.view.mute.helpers.MuteCoverAnimatorListener;
import app.core.widget.feed.ad.view.mute.helpers.MuteCoverHideRunnable;
import app.core.widget.feed.ad.view.mute.helpers.MuteCoverUpdateListener;

import com.alibaba.vase.v2.petals.zalmerex.ad.prerender.SyraRenAdPreRender;
import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SyraRenAdPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class SyraRenAdView extends AbsView<SyraRenAdPresenter> {


    public YKPreRenderView preRenderView;
    public YKPreRenderImageView gifView;
    public YKPreRenderImageView coverGifView;
    public YKTextView adInfoText;
    public final ViewGroup webViewContainer;

    public String itemValueDataToken;
    public View unusedFirstView = null;

    public View muteCoverView = null;
    public YKIconFontTextView muteLbText;
    public TextView muteRbText;
    public YKIconFontTextView muteButton;
    public ValueAnimator fadeAnimator;
    public Runnable hideMuteCoverRunnable;

    public SyraRenAdView(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.coverGifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_cover_gif_view);
        this.coverGifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.adInfoText = (YKTextView) view.findViewById(R.id.ad_info);
        this.webViewContainer = view.findViewById(R.id.light_widget_webView_container);
    }

    /**
     * Built once from a mutated copy of the resource, so recoloring does not affect other users of
     * the same drawable; later bindStyle calls only recolor it.
     */
    public GradientDrawable coverBackground;


    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);

        int bgColor = 0;
        // A footer style color changes the shadow call's third argument from 10 to 0 and becomes
        // the fill. When the color is absent or zero, theme colors supply the fill and a separate
        // stroke; otherwise the stroke matches the fill.
        if (styleVisitor.hasStyleValue("sceneCardFooterBgColor")) {
            ViewUtils.setRoundShadow(getRenderView(), DimenUtils.resolveDimenPx(renderView.getContext(), R.dimen.radius_secondary_medium), 0
                    , 0.4f);
            bgColor = styleVisitor.getStyleColor("sceneCardFooterBgColor");
        } else {
            ViewUtils.setRoundShadow(getRenderView(), DimenUtils.resolveDimenPx(renderView.getContext(), R.dimen.radius_secondary_medium), 10
                    , 0.4f);
        }

        int strokeColor;
        if (bgColor == 0) {
            bgColor = ThemeManager2.getColor("ykn_secondaryGroupedBackground");
            strokeColor = ThemeManager2.getColor("ykn_hideAbleSeparator");
        } else {
            strokeColor = bgColor;
        }

        if (null == coverBackground) {
            coverBackground = (GradientDrawable) getRenderView().getResources().getDrawable(R
                    .drawable.vase_bg_rank).mutate();
        }

        coverBackground.setColor(bgColor);
        coverBackground.setStroke(DimenUtils.resolveDimenPx(getRenderView().getContext(), R
                .dimen.resource_size_0_dot_5), strokeColor);

        getRenderView().setBackground(coverBackground);
    }


    /**
     * Returns the subtitle pre-render, or null when the presenter, model, pre-render or holder is
     * missing.
     */
    public PreRender getSubInfoPreRender() {
        if (mPresenter != null && mPresenter.getModel() != null && mPresenter.getModel()
                .getPreRender() != null && mPresenter.getModel().getPreRender()
                .mSubInfoPreRendersHolder != null) {
            return mPresenter.getModel().getPreRender().mSubInfoPreRendersHolder.subTitle;
        }
        return null;
    }


    public void bindPreRender(SyraRenAdPreRender preRender, Rect rootRect) {
        if (preRender != null) {
            // The view is cleared before binding when no token is stored or the token differs, so
            // stale content from other data is dropped. This check comes before the token update,
            // and a null pre-render keeps the old token.
            if (itemValueDataToken == null || !itemValueDataToken.equals(preRender
                    .getItemValueDataToken())) {
                this.preRenderView.setPreRender(null);
            }
            itemValueDataToken = preRender.getItemValueDataToken();
        }
        this.preRenderView.setPreRender(preRender, rootRect);

    }


    public void showMuteOverlay(int height, String lbText, String rbText, int level, boolean isMute) {
        ViewStub muteCoverStub = getRenderView().findViewById(R.id.light_widget_player_mute_cover);
        // The stub inflates only once, so muteCoverView holds the result for later calls. The
        // method returns if neither the stub nor a kept overlay exists.
        if (muteCoverStub != null && muteCoverView == null) {
            this.muteCoverView = muteCoverStub.inflate();
        }
        if (muteCoverView == null) {
            return;
        }

        // The cast assumes the overlay's parent is a FrameLayout; the caller's height replaces the
        // layout height on every call.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) muteCoverView
                .getLayoutParams();
        layoutParams.height = height;
        muteCoverView.setLayoutParams(layoutParams);
        muteCoverView.setVisibility(View.VISIBLE);

        // Views inside the overlay are looked up again on every call and stored in the public
        // fields.
        muteLbText = muteCoverView.findViewById(R.id.big_mute_lb_text);
        muteLbText.setVisibility(View.VISIBLE);
        muteLbText.setText(lbText);
        muteLbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveStyleDimension(DimenStyleParser.getInstance(), "posteritem_auxiliary_text"));

        muteRbText = muteCoverView.findViewById(R.id.big_mute_rb_text);
        muteRbText.setVisibility(View.VISIBLE);
        muteRbText.setText(rbText);
        // Level 1000 uses the auxiliary text size, white, the default typeface and a
        // resource_size_4 bottom margin. Any other level uses the score text size, theme color
        // cy_3, the score typeface and resource_size_1.
        if (level == 1000) {
            muteRbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveStyleDimension(DimenStyleParser.getInstance(), "posteritem_auxiliary_text"));
        } else {
            muteRbText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveStyleDimension(DimenStyleParser.getInstance(), "posteritem_score_text"));
        }

        muteRbText.setTextColor(level == 1000 ? Color.WHITE : ThemeManager2.getColor("cy_3").intValue());
        muteRbText.setTypeface(level == 1000 ? Typeface.DEFAULT : FontUtils.getScoreTypeface());

        FrameLayout.LayoutParams muteRbTextParams = (FrameLayout.LayoutParams) muteRbText
                .getLayoutParams();
        muteRbTextParams.bottomMargin = level == 1000 ? DimenUtils.resolveDimenPx(muteRbText.getContext
                (), R.dimen.resource_size_4) : DimenUtils.resolveDimenPx(muteRbText.getContext(), R.dimen
                .resource_size_1);
        muteRbText.setLayoutParams(muteRbTextParams);

        muteButton = muteCoverView.findViewById(R.id.big_mute_btn);
        // The button stays hidden here; only its icon-font glyph is chosen from isMute.
        muteButton.setVisibility(View.GONE);
        if (muteButton != null) {
            muteButton.setText(isMute ? "\ue672" : "\ue68d");
        }

        if (muteRbText != null && muteButton != null) {
            // The animator runs from 0 to 1 over 300 ms and hands this view to its listeners.
            // Cancelling a running animation makes each call restart it from 0.
            if (fadeAnimator == null) {
                fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
                MiscUtils.setupAnimator(fadeAnimator);
                fadeAnimator.setDuration(300);
                fadeAnimator.addListener(new MuteCoverAnimatorListener(this));
                fadeAnimator.addUpdateListener(new MuteCoverUpdateListener(this));
            } else {
                fadeAnimator.cancel();
            }
            fadeAnimator.start();
        }

        // Removing any pending callback before posting keeps at most one hide scheduled, so each
        // call restarts the 5000 ms delay.
        if (hideMuteCoverRunnable == null) {
            hideMuteCoverRunnable = new MuteCoverHideRunnable(this);
        } else {
            muteCoverView.removeCallbacks(hideMuteCoverRunnable);
        }
        muteCoverView.postDelayed(hideMuteCoverRunnable, 5000);
    }
}
