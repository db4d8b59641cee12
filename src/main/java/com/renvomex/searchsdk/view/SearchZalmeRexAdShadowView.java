/*
 * An overlay for an ad that fades in over a blurred backdrop. bindAd picks the backdrop: first a
 * blurred drawable already cached under the ad image URL, otherwise a blurred snapshot of the
 * anchor view that is then cached, and if no snapshot is available, a solid theme fill colour.
 * startFadeIn then plays the alpha animation built in the constructor. Both the overlay and its
 * cancel tip send clicks to an empty onClick.
 */
package com.renvomex.searchsdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.PixelStyleParser;
import app.feedback.BlurTransformation;
import app.feedback.BlurImageDrawableCache;
import search.ui.callbacks.ZalmeRexShadowAnimListener;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.SearchZalmeRexADDTO;
import com.youku.arch.eastenegg.DebugModule;

public class SearchZalmeRexAdShadowView extends ConstraintLayout implements View.OnClickListener {
    public View shadowBgView;
    public TextView cancelTipView;

    public BlurTransformation blurHelper;
    public ObjectAnimator fadeAnimator;
    public String imageUrl = null;
    public View anchorView;
    public SearchZalmeRexADDTO adData;
    /**
     * Fade length in milliseconds, the unit ObjectAnimator durations use.
     */
    private static final int animDuration = 120;

    public SearchZalmeRexAdShadowView(Context context) {
        this(context, null);
    }

    public SearchZalmeRexAdShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchZalmeRexAdShadowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.vase_base_double_feed_shadow, this, true);
        shadowBgView = findViewById(R.id.shadow_bg_view);
        cancelTipView = findViewById(R.id.shadow_tip_cancel);
        DebugModule.hideView(cancelTipView);
        int round = DimenUtils.getPixelSize(getContext(), R.dimen.yk_img_round_radius);
        ViewUtils.setRoundRadius(shadowBgView, round);
        ViewUtils.setIconSize((Integer) PixelStyleParser.getInstance().getValue(getContext(), "yk_icon_size_xs"),
                3, cancelTipView);
        cancelTipView.setOnClickListener(this);
        // Animates this view's own alpha from fully transparent to opaque. It is built once and
        // reused by every startFadeIn.
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f)
                .setDuration(animDuration);

        blurHelper = new BlurTransformation(getContext(), 15, 10);
        // Registering a click listener makes the overlay clickable, so taps on it do not reach the
        // views beneath.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    public interface AdShadowListener {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void bindAd(SearchZalmeRexADDTO adData, AdShadowListener adShadowListener, View anchorView) {
        setBackgroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
        this.anchorView = anchorView;
        this.adData = adData;
        imageUrl = adData.adImageUrl;
        // The cache is checked only for a non-empty URL, and the lookup is done twice, once to
        // test and once to use the drawable.
        if (!TextUtils.isEmpty(imageUrl) && BlurImageDrawableCache.getDrawable(imageUrl) != null) {
            shadowBgView.setBackground(BlurImageDrawableCache.getDrawable(imageUrl));
        } else if (anchorView != null) {
            anchorView.buildDrawingCache();
            Bitmap anchorViewBitmap = anchorView.getDrawingCache();
            if (anchorViewBitmap == null) {
                // Uses the theme's primary fill colour, or a fixed grey when the theme has no such
                // entry.
                int defaultDrawable = ThemeManager2.getInstance().colors.get("ykn_primaryFillColor") != null ?
                        ThemeManager2.getInstance().colors.get("ykn_primaryFillColor").intValue() : Color.parseColor("#E4E4E4");
                shadowBgView.setBackgroundColor(defaultDrawable);
            } else {
                // The blurred copy is made before the anchor's drawing cache is destroyed, because
                // the snapshot bitmap belongs to that cache. The result is then cached under
                // imageUrl so a later bind can reuse it.
                Bitmap blurBitmap = blurHelper.process(null, anchorViewBitmap);
                anchorView.destroyDrawingCache();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), blurBitmap);
                shadowBgView.setBackground(bitmapDrawable);
                BlurImageDrawableCache.cacheDrawable(imageUrl, bitmapDrawable);
            }
        }
    }

    public final void startFadeIn() {
        // Listeners are cleared before a new ZalmeRexShadowAnimListener is added, so repeated
        // fade-ins do not pile up listeners on the shared animator.
        fadeAnimator.removeAllListeners();
        fadeAnimator.addListener(new ZalmeRexShadowAnimListener(this));
        fadeAnimator.start();
    }
}
