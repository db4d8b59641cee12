/*
 * Builds a negative-feedback overlay laid over a feed card. It shows a blurred copy of the card as
 * its background and a cancel button, and it fades in and out through two 120 ms alpha animators.
 * bindWithMargin adjusts the cancel button's top margin on pad and fold devices, then calls
 * bindData and starts the fade-in. bindData records the card, item, callback and source view that
 * onClick later uses. For the background it prefers a blurred drawable cached by image URL, and
 * otherwise blurs the source view's pre-rendered image or its drawing cache. Tapping cancel
 * reports the click, sends a cancel-feedback request for items that are not ads, fades the overlay
 * out and notifies the callback.
 */
package com.alibaba.vase.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.widget2.ShadowHideListener;
import app.feed.widget2.ShadowShowListener;
import app.feedback.BlurImageDrawableCache;
import app.feedback.BlurTransformation;
import app.ui.prerender.PreRender2;
import app.core.prerender.image.ImageComponent;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.feed.util2.FeedUtils;
import app.main.onefeed.request.FeedbackResultListener;
import app.core.resource.util.DimenUtils;
import app.login.resource.util.ImageLoader;
import app.config.SwitchUtil;
import app.core.resource.utils.ThemeManager2;
import app.style.PixelStyleParser;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.pom.item.property.bid.ImageDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPreRender;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZalmeRexShadowView extends ConstraintLayout implements View.OnClickListener {
    /**
     * These sets hold item types, compared with item.getType() in bindWithMargin, that get the
     * large or medium cancel-button margin on pad and fold layouts.
     */
    public static final Set<Integer> largeMarginTypes = new HashSet<>();
    public static final Set<Integer> mediumMarginTypes = new HashSet<>();

    static {
        largeMarginTypes.add(12116);
        largeMarginTypes.add(12117);
        largeMarginTypes.add(12118);
        largeMarginTypes.add(12119);

        mediumMarginTypes.add(14302);
    }

    public FeedbackCallback callback;
    public ComponentItem card;
    public View sourceView;

    public View bgView;  // 屏幕的背景，高斯模糊图片显示
    public TextView cancelView;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public BlurTransformation blurHelper;
    public BasicItemValue itemValue;

    public String imageUrl = null;

    public ZalmeRexShadowView(Context context) {
        this(context, null);
    }

    public ZalmeRexShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZalmeRexShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pad and fold devices use their own layout, round the whole overlay and use a size-12
        // icon. Phones round only the background view and read the icon size from the pixel style
        // parser.
        if (DeviceUtils.isPad() || DeviceUtils.isFoldScreen()) {
            LayoutInflater.from(getContext()).inflate(R.layout.vase_base_double_feed_pad_fold_shadow, this, true);
            cancelView = (TextView) findViewById(R.id.shadow_tip_cancel);
            bgView = findViewById(R.id.shadow_bg_view);

            ViewUtils.setRoundCorner(this, DimenUtils.getDimenPx(getContext(), R.dimen.yk_img_round_radius));
            ViewUtils.setDrawableSize(
                    DimenUtils.getDimenPx(R.dimen.resource_size_12)
                    ,3,cancelView);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.vase_base_double_feed_shadow, this, true);
            cancelView = (TextView) findViewById(R.id.shadow_tip_cancel);
            bgView = findViewById(R.id.shadow_bg_view);

            ViewUtils.setRoundCorner(bgView, DimenUtils.getDimenPx(getContext(),R.dimen.yk_img_round_radius));
            ViewUtils.setDrawableSize((Integer) PixelStyleParser.getInstance().getValue(getContext(), "yk_icon_size_xs"),3,cancelView);
        }


        // Index 0 is the left compound drawable. It is mutated before tinting, so other users of
        // the same resource keep their colour.
        Drawable[] compoundDrawables = cancelView.getCompoundDrawables();
        if (compoundDrawables[0] != null) {
            Drawable drawable = compoundDrawables[0].mutate();
            drawable.setColorFilter(ThemeManager2.getColor("ykn_brandInfo"), PorterDuff.Mode.SRC_IN);
            cancelView.setCompoundDrawables(drawable, null, null, null);
        }

        // The overlay registers itself as a listener too, which makes it clickable, so taps on it
        // go to onClick. onClick acts only when the tap comes from cancelView.
        cancelView.setOnClickListener(this);

        showAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f).setDuration(120);
        hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f).setDuration(120);
        // This single blur helper is reused for every background that bindData has to blur.
        blurHelper = new BlurTransformation(getContext(), 15, 10);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            // The click is reported for ads and non-ads alike. Only non-ad items with
            // recommendation info go on to send the cancel request.
            AdStatsReporter.reportClick(itemValue, "Negative_feedback_select_cancel", 19999);
            if (!AdStatsReporter.isAd(card)) {
                if (itemValue != null && itemValue.recInfo != null ) {
                    final RecInfoDTO recInfo=itemValue.recInfo;
                    final Bundle param = MiscUtils.newBundle("actionType", "cancelFeedback");
                    param.putString("targetId", recInfo.itemId);
                    param.putString("targetType", recInfo.itemType);
                    param.putString("cmsAppId", recInfo.cmsAppId);
                    // The request's outcome is only logged in debug builds. The overlay hides
                    // whether or not it succeeds.
                    FeedUtils.sendFeedback(param, new FeedbackResultListener() {
                        @Override
                        public void onSuccess() {
                            if (DebugConfig.isDebug()) {
                                Logger2.logErrorWithTag("feedback", "double feed cancelFeedback success");
                            }
                        }

                        @Override
                        public void onFail() {
                            if (DebugConfig.isDebug()) {
                                Logger2.logErrorWithTag("feedback", "double feed cancelFeedback fail");
                            }
                        }
                    });
                }
            }

            // 隐藏蒙层
            hideAnimator.removeAllListeners();
            // Clearing old listeners first means repeated cancels never leave more than one
            // ShadowHideListener attached.
            hideAnimator.addListener(new ShadowHideListener(this));
            hideAnimator.start();

            // The callback runs as soon as the fade-out starts, not when it ends.
            if (callback != null) {
                callback.onCancelled();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * 增加Margin 处理
     */
    public void bindWithMargin(ComponentItem item, FeedbackCallback callback, View sourceView) {
        // Margins change only on pad and fold devices. On phones the layout's own margin stays.
        if (DeviceUtils.isPad() || DeviceUtils.isFoldScreen()) {
            ViewGroup.MarginLayoutParams layoutParams =(ViewGroup.MarginLayoutParams) cancelView.getLayoutParams();
            // Item types in the large set get a 60-size margin. The medium type gets a 12-size
            // margin and also stretches the overlay to the source view's height. Every other type
            // gets a 24-size margin.
            if (largeMarginTypes.contains(item.getType())) {
                layoutParams.topMargin = (DimenUtils.getDimenPx(R.dimen.resource_size_60));
            } else if (mediumMarginTypes.contains(item.getType())) {
                layoutParams.topMargin = (DimenUtils.getDimenPx(R.dimen.resource_size_12));
                // 让蒙层高度与源View一致
                try {
                    if (sourceView.getHeight() > 0) {
                        ViewGroup.LayoutParams params = this.getLayoutParams();
                        params.height = sourceView.getHeight();
                        this.setLayoutParams(params);
                    }
                } catch (Throwable e){
                    e.printStackTrace();
                }
            } else {
                layoutParams.topMargin = (DimenUtils.getDimenPx(R.dimen.resource_size_24));
            }
            cancelView.setLayoutParams(layoutParams);
        }
        // The background is bound before the fade-in starts, so the overlay appears with its
        // blurred image already set.
        bindData(item, callback, sourceView);
        startShowAnimation();
    }

    public void bindData(ComponentItem item, FeedbackCallback callback, View sourceView) {
        if (item.getPageContext().getStyleVisitor() != null) {
            int sceneBgColor = item.getPageContext().getStyleVisitor().getStyleColor("sceneBgColor");
            // A style colour of 0 counts as unset, and the theme's primary background is used
            // instead.
            if (sceneBgColor != 0) {
                setBackgroundColor(sceneBgColor);
            } else {
                setBackgroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
            }
        } else {
            setBackgroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
        }

        this.sourceView = sourceView;
        this.card = item;
        // The item's property must be a BasicItemValue, or this cast throws.
        this.itemValue = (BasicItemValue) item.getProperty();
        this.callback = callback;

        final StyleVisitor styleVisitor = DebugModule.resolveStyleVisitor(item);
        if (styleVisitor != null) {
            styleVisitor.bindStyle(this.cancelView, "sceneCardFooterTitleColor");
            styleVisitor.bindStyleBgColor(this.cancelView, "sceneCardFooterBgColor");
        }

        // Ads hide the cancel button and key the blur cache on the first image of the bid's native
        // content. imageUrl stays null when any part of that chain is missing.
        if (AdStatsReporter.isAd(item)) {
            DebugModule.hideView(cancelView);
            imageUrl = null;
            BidDTO bidDTO = itemValue.bid;
            if (bidDTO != null && bidDTO.mNative != null && bidDTO.mNative.content != null) {
                List<ImageDTO> adImages = bidDTO.mNative.content.image;
                if (adImages != null && adImages.size() > 0) {
                    ImageDTO image = bidDTO.mNative.content.image.get(0);
                    if (image != null) {
                        imageUrl = image.url;
                    }
                }
            }
        } else {
            DebugModule.showView(cancelView);
            // With the static-image switch on, the static image is preferred over the GIF and its
            // URL goes through ImageLoader. Otherwise the GIF is preferred.
            if (SwitchUtil.useStaticImage()) {
                imageUrl = !TextUtils.isEmpty(itemValue.img) ? itemValue.img : itemValue.gifImg;
                imageUrl =  ImageLoader.processImageUrl(imageUrl, false);
            } else {
                imageUrl = !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;
            }
        }
    
        // A cached blur for the same URL is reused, which avoids blurring the bitmap again.
        if (!TextUtils.isEmpty(imageUrl) && BlurImageDrawableCache.getDrawable(imageUrl) != null) {
            bgView.setBackground(BlurImageDrawableCache.getDrawable(imageUrl));
        } else {
            // With no source view and no cache hit, bgView keeps whatever background it had
            // before.
            if (sourceView != null) {

                if (sourceView instanceof YKPreRenderView) {
                    PreRender2 preRender2 = ((YKPreRenderView) sourceView).getPrerender();
                    // Only a pre-render of type AbsPreRender whose main image holds a
                    // BitmapDrawable is blurred. A null pre-render or a null main image leaves the
                    // background unchanged.
                    if (preRender2 != null && preRender2 instanceof AbsPreRender) {
                        ImageComponent backgroundView = ((AbsPreRender) preRender2).mMainYKPreRenderImage;

                        if (backgroundView != null) {
                            Drawable drawable = backgroundView.drawable;

                            if (drawable != null && drawable instanceof BitmapDrawable) {
                                final Bitmap blurBitmap = blurHelper.process(null, ((BitmapDrawable) drawable).getBitmap());
                                BitmapDrawable blurDrawable = new BitmapDrawable(getResources(), blurBitmap);
                                bgView.setBackground(blurDrawable);
                                BlurImageDrawableCache.cacheDrawable(imageUrl, blurDrawable);
                            } else {
                                // A non-bitmap drawable falls back to the theme's primary fill
                                // colour, or to a fixed colour when the theme map lacks that key.
                                bgView.setBackgroundColor(ThemeManager2.getInstance().colorMap.get("ykn_primaryFillColor") != null?
                                        ThemeManager2.getInstance().colorMap.get("ykn_primaryFillColor"):Color.parseColor("#E4E4E4"));
                            }
                        }
                    }
                } else {
                    // Plain views are captured through the drawing cache. After blurring, the
                    // cache is destroyed so its bitmap is not kept.
                    sourceView.buildDrawingCache();
                    Bitmap bitmap = sourceView.getDrawingCache();
                    if (bitmap == null) {
                        bgView.setBackgroundColor(ThemeManager2.getInstance().colorMap.get("ykn_primaryFillColor") != null?
                                ThemeManager2.getInstance().colorMap.get("ykn_primaryFillColor"):Color.parseColor("#E4E4E4"));
                    } else {
                        final Bitmap out;
                        out = blurHelper.process(null, bitmap);
                        sourceView.destroyDrawingCache();
                        BitmapDrawable blurDrawable = new BitmapDrawable(getResources(), out);
                        bgView.setBackground(blurDrawable);
                        BlurImageDrawableCache.cacheDrawable(imageUrl, blurDrawable);
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener with one ShadowShowListener, then starts the fade-in.
     */
    public final void startShowAnimation() {
        showAnimator.removeAllListeners();
        showAnimator.addListener(new ShadowShowListener(this));
        showAnimator.start();
    }

    /**
     * Receives onCancelled from the cancel-button click, right after the fade-out starts.
     */
    public static interface FeedbackCallback {
        public void onCancelled();
    }
}
