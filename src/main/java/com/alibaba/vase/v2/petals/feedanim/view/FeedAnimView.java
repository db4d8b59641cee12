/*
 * Renders a feed card with a title, a poster image next to a video cover, and rows of text. When
 * responsive layout is unsupported, the first tap on the cover animates it into a wide video area
 * while the poster and text slide below it. The constructor sizes both images from static
 * dimensions that every instance shares, computed either once from the screen width or on each
 * responsive callback. Taps go to the presenter for tracking, playback or favoriting, and attach
 * or detach events undo the expansion through resetAnimation. After playback, setPlayBarVisible
 * lazily inflates one of three play-over panels, chosen from the item data.
 */
package com.alibaba.vase.v2.petals.feedanim.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.vase.feedanim.listener.FeedAlphaListener;
import app.vase.feedanim.listener.FeedAnimEndListener;
import app.vase.feedanim.listener.FeedAnimResetListener;
import app.vase.feedanim.listener.FeedAnimValueListener;
import app.vase.feedanim.listener.FeedBrandInfoListener;
import app.vase.feedanim.listener.FeedHeightListener;
import app.vase.feedanim.listener.FeedScaleListener;
import app.vase.feedanim.listener.FeedScaleTranslateListener;
import app.vase.feedanim.listener.FeedTranslateYListener;
import app.main.feed.common.util.FeedUtils;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.animation.interpolator.BezierInterpolator;
import app.common.helpers.MiscUtils;
import app.vase.feedcommon.listeners.VideoCardActions;
import app.pip.state.ResponsiveIntelligence;
import app.player.tips.PlayTipHelper;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.config.SwitchUtil;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.feedanim.contract.FeedAnimViewContract$Presenter;
import com.alibaba.vase.v2.petals.feedanim.contract.FeedAnimViewContract$View;
import com.alibaba.vase.v2.petals.feedcommonvideo.widget.SingleFeedCommonRecommendPlayOverView;
import com.alibaba.vase.v2.petals.feedcommonvideo.widget.SingleFeedCommonSharePlayOverView;
import com.alibaba.vase.v2.petals.feedcommonvideo.widget.UPGCPlayOverView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.dto.Css;
import com.youku.onefeed.widget.FeedAnimOverShadeView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.style.StyleVisitor;

public class FeedAnimView extends AbsView<FeedAnimViewContract$Presenter> implements FeedAnimViewContract$View<FeedAnimViewContract$Presenter>, View.OnClickListener, View.OnAttachStateChangeListener {
    // Sizes shared by all cards of this kind
    public static int itemWidth;
    /**
     * Height of both images in pixels, and the base for every animation distance; zero means the
     * sizes have not been computed yet on the non-responsive path.
     */
    public static int recommendImageHeight;
    /**
     * Outline radius for the images, shade and video layout; each constructor call overwrites it
     * with the same dimension.
     */
    public static int cornerRadius;
    public static int smallSpacing;

    public ViewStub videoStub;
    public FrameLayout videoLayout;
    public FrameLayout videoContainer;
    public ViewStub recommendPlayOverStub;
    public ViewStub sharePlayOverStub;
    public ViewStub upgcPlayOverStub;
    public SingleFeedCommonRecommendPlayOverView recommendPlayOverView;
    public SingleFeedCommonSharePlayOverView sharePlayOverView;
    public UPGCPlayOverView upgcPlayOverView;
    /**
     * True from the start of the expand animation until resetAnimation runs; it decides whether
     * the next cover tap animates or plays.
     */
    public boolean isAnimated;
    /**
     * Brand text last passed to setScoreText; resetAnimation uses it to restore the tips row and
     * choose the arrow tint.
     */
    public String brandText;
    /**
     * Non-brand tips text; it is stored here but not written to any view in this class.
     */
    public String normalTips;
    public String titleColor;
    /**
     * Color given by setReason; while it is non-empty, bindStyle leaves the reason color alone.
     */
    public String reasonColor;
    /**
     * Last value passed to setPlayBarVisible, recorded even when no panel ends up shown; while it
     * is true, attaching does not reset the animation.
     */
    public boolean playOverShowing;
    public ResponsiveConstraintLayout rootLayout;
    public TextView titleView;
    public TUrlImageView recommendImage;
    public TUrlImageView videoImage;
    public FeedAnimOverShadeView videoShade;
    public TextView trackView;
    public ViewGroup recommendTitleLayout;
    public TextView recommendTitle;
    public TextView recommendTips;
    public ViewGroup recommendDescLayout;
    public TextView recommendDesc;
    public TextView recommendReason;

    public FeedAnimView(View view) {
        super(view);
        this.rootLayout = (ResponsiveConstraintLayout) view;
        this.titleView = (TextView) view.findViewById(R.id.feed_anim_title);
        // Responsive layouts allow one title line and the others allow two.
        this.titleView.setMaxLines(ResponsiveIntelligence.isResponsiveSupported() ? 1 : 2);
        this.recommendImage = (TUrlImageView) view.findViewById(R.id.feed_anim_recommend_img);
        TUrlImageView tUrlImageView = this.recommendImage;
        if (tUrlImageView != null) {
            tUrlImageView.setOnClickListener(this);
        }
        this.videoImage = (TUrlImageView) view.findViewById(R.id.feed_anim_video_img);
        TUrlImageView tUrlImageView2 = this.videoImage;
        if (tUrlImageView2 != null) {
            tUrlImageView2.setOnClickListener(this);
        }
        this.videoShade = (FeedAnimOverShadeView) view.findViewById(R.id.feed_anim_video_shade);
        this.trackView = (TextView) view.findViewById(R.id.feed_anim_track);
        if (this.trackView != null) {
            this.trackView.setOnClickListener(this);
        }
        this.recommendTitleLayout = (ViewGroup) view.findViewById(R.id.feed_anim_recommend_title_layout);
        if (this.recommendTitleLayout != null) {
            this.recommendTitleLayout.setOnClickListener(this);
        }
        this.recommendTitle = (TextView) view.findViewById(R.id.feed_anim_recommend_title);
        this.recommendTips = (TextView) view.findViewById(R.id.feed_anim_recommend_tips);
        this.recommendDescLayout = (ViewGroup) view.findViewById(R.id.feed_anim_recommend_desc_layout);
        if (this.recommendDescLayout != null) {
            this.recommendDescLayout.setOnClickListener(this);
        }
        this.recommendDesc = (TextView) view.findViewById(R.id.feed_anim_recommend_desc);
        this.recommendReason = (TextView) view.findViewById(R.id.feed_anim_recommend_reason);
        // With responsive support the static sizes are recomputed on every size callback, so the
        // last card to receive a callback sets the values all cards read.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            this.rootLayout.setOnResponsiveListener(new ResponsiveListener() {
                @Override
                public void onResponsive(ResponsiveSize responsiveSize) {
                    FeedAnimView.itemWidth = responsiveSize.suggestWidth;
                    // For example, a suggested width of 400 and a column spacing of 16 give (400 -
                    // 16) * 0.3956044 = 151.9, truncated to 151.
                    FeedAnimView.recommendImageHeight = (int) (((float) (FeedAnimView.itemWidth - DimenUtils.getDimen(FeedAnimView.this.getContext(), R.dimen.youku_column_spacing))) * 0.3956044f);
                    FeedAnimView.smallSpacing = DimenUtils.getDimen(FeedAnimView.this.getContext(), R.dimen.resource_size_4);
                    TextView titleText = FeedAnimView.this.recommendTitle;
                    if (titleText != null) {
                        // Posted so that recommendTitleLayout has been laid out and getWidth
                        // returns its real width instead of zero.
                        titleText.post(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a layout width of 300, an 80 pixel dimension and an
                                // image height of 151 give 300 - 80 - 151 * 0.75 * 0.36735 =
                                // 178.4, truncated to 178.
                                int width = (int) ((((float) FeedAnimView.this.recommendTitleLayout.getWidth()) - ((float) DimenUtils.getDimen(FeedAnimView.this.getContext(), R.dimen.resource_size_80))) - (((float) FeedAnimView.recommendImageHeight) * 0.75f * 0.36735f));
                                FeedAnimView.this.recommendTitle.setMaxWidth(width);
                            }
                        });
                    }
                    ViewGroup.LayoutParams layoutParams = FeedAnimView.this.recommendImage.getLayoutParams();
                    // The poster is three quarters of its height wide, so 151 gives 113; the video
                    // cover takes what is left of the item width, 400 - 113 - 16 = 271.
                    layoutParams.width = (int) (((float) FeedAnimView.recommendImageHeight) * 0.75f);
                    layoutParams.height = FeedAnimView.recommendImageHeight;
                    FeedAnimView.this.recommendImage.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams2 = FeedAnimView.this.videoImage.getLayoutParams();
                    layoutParams2.width = (FeedAnimView.itemWidth - layoutParams.width) - DimenUtils.getDimen(FeedAnimView.this.getContext(), R.dimen.youku_column_spacing);
                    layoutParams2.height = FeedAnimView.recommendImageHeight;
                    FeedAnimView.this.videoImage.setLayoutParams(layoutParams2);
                }
            });
        } else {
            // Without responsive support the sizes are computed once per process from a two-column
            // split of the screen width and reused by every later card.
            if (recommendImageHeight == 0) {
                itemWidth = MiscUtils.getItemWidth(getContext(), R.dimen.youku_margin_right, 2, ViewUtils.getScreenWidth(getContext()));
                recommendImageHeight = (int) (((float) (itemWidth - DimenUtils.getDimen(getContext(), R.dimen.youku_column_spacing))) * 0.3956044f);
                smallSpacing = DimenUtils.getDimen(getContext(), R.dimen.resource_size_4);
            }
            if (this.recommendTitle != null) {
                this.recommendTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = (int) ((((float) FeedAnimView.this.recommendTitleLayout.getWidth()) - ((float) DimenUtils.getDimen(FeedAnimView.this.getContext(), R.dimen.resource_size_80))) - (((float) FeedAnimView.recommendImageHeight) * 0.75f * 0.36735f));
                        FeedAnimView.this.recommendTitle.setMaxWidth(width);
                    }
                });
            }
            ViewGroup.LayoutParams layoutParams = this.recommendImage.getLayoutParams();
            layoutParams.width = (int) (((float) recommendImageHeight) * 0.75f);
            layoutParams.height = recommendImageHeight;
            this.recommendImage.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = this.videoImage.getLayoutParams();
            layoutParams2.width = (itemWidth - layoutParams.width) - DimenUtils.getDimen(getContext(), R.dimen.youku_column_spacing);
            layoutParams2.height = recommendImageHeight;
            this.videoImage.setLayoutParams(layoutParams2);
        }
        // The corner radius is applied only to views that already exist; the lazily inflated video
        // layout gets it later in getVideoContainer.
        int radius = DimenUtils.getDimen(view.getContext(), R.dimen.radius_secondary_medium);
        cornerRadius = radius;
        setRoundCorner(this.videoImage, (float) radius);
        setRoundCorner(this.videoShade, (float) cornerRadius);
        setRoundCorner(this.recommendImage, (float) cornerRadius);
        // Attach and detach callbacks on the render view drive resetAnimation and the presenter's
        // receiver and player lifecycle.
        getRenderView().addOnAttachStateChangeListener(this);
    }

    @Override
    public TUrlImageView getCoverView() {
        return this.videoImage;
    }

    @Override
    public void setCoverUrl(String url) {
        ImageLoader.loadImage(this.videoImage, url, false);
    }

    @Override
    public void setBottomHint(String text) {
        FeedAnimOverShadeView feedAnimOverShadeView = this.videoShade;
        if (feedAnimOverShadeView != null) {
            feedAnimOverShadeView.setBottomText(text);
        }
    }

    @Override
    public void setDescription(String text, boolean withDot) {
        String descText;
        TextView textView = this.recommendDesc;
        if (textView != null) {
            if (withDot) {
                // With withDot set, a middle dot is appended to the text before it is shown.
                descText = MiscUtils.concat(text, "\u00b7");
            } else {
                descText = text;
            }
            textView.setText(descText);
        }
    }

    @Override
    public View getClickView() {
        return this.recommendTitleLayout;
    }

    @Override
    public void setReason(String text, String color) {
        TextView textView = this.recommendReason;
        if (textView != null) {
            textView.setText(text);
            this.reasonColor = color;
            // A reason color that cannot be parsed falls back to a fixed default color int.
            if (this.recommendReason != null) {
                this.recommendReason.setTextColor(ColorParser.parseColor(color, -6710887));
            }
        }
    }

    @Override
    public View getRootClickView() {
        return this.recommendDescLayout;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // The Title style colors both title views and the tips arrow; the raw color string is kept
        // in titleColor for later arrow tinting.
        Css css = styleVisitor.findStyle("Title");
        if (css != null) {
            String color = css.color;
            this.titleColor = color;
            int textColor = ColorParser.parseColor(color, ThemeManager2.getColor("ykn_primaryInfo"));
            TextView title = this.titleView;
            if (title != null) {
                title.setTextColor(textColor);
            }
            TextView titleText = this.recommendTitle;
            if (titleText != null) {
                titleText.setTextColor(textColor);
            }
            setTipsArrowColor(color);
        }
        Css subTitleCss = styleVisitor.findStyle("SubTitle");
        if (subTitleCss != null) {
            int subTitleColor = ColorParser.parseColor(subTitleCss.color, -6710887);
            TextView desc = this.recommendDesc;
            if (desc != null) {
                desc.setTextColor(subTitleColor);
            }
            // The subtitle color reaches the reason text only if setReason supplied no color, so
            // an explicit reason color wins whatever the call order.
            if (TextUtils.isEmpty(this.reasonColor)) {
                this.reasonColor = subTitleCss.color;
                if (this.recommendReason != null) {
                    this.recommendReason.setTextColor(ColorParser.parseColor(this.reasonColor, -6710887));
                }
            }
        }
    }

    @Override
    public void setFavorState(boolean tracked) {
        // Chooses one of two glyph strings for the tracked and untracked states; trackView is
        // dereferenced without a null check.
        this.trackView.setText(tracked ? "\ue6ed" : "\ue6ee");
    }

    @Override
    public void setSubtitle(String text) {
        TextView textView = this.recommendTitle;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public final Context getContext() {
        return getRenderView().getContext();
    }

    /**
     * Inflates the video stub on first use and caches the container, so the stub is inflated at
     * most once; if the stub or layout is missing, null is returned and the lookup is retried on
     * the next call.
     */
    @Override
    public FrameLayout getVideoContainer() {
        if (this.videoContainer == null) {
            if (this.videoStub == null) {
                this.videoStub = (ViewStub) getRenderView().findViewById(R.id.feed_anim_video_stub);
            }
            if (this.videoStub != null) {
                this.videoLayout = (FrameLayout) this.videoStub.inflate();
            }
            // setRoundCorner ignores a null view, so this is harmless when inflation did not
            // happen.
            setRoundCorner(this.videoLayout, (float) cornerRadius);
            FrameLayout frameLayout = this.videoLayout;
            if (frameLayout != null) {
                this.videoContainer = (FrameLayout) frameLayout.findViewById(R.id.feed_anim_video_container);
            }
        }
        return this.videoContainer;
    }

    @Override
    public void setShowImage(String url) {
        ImageLoader.loadImage(this.recommendImage, url, false);
    }

    /**
     * Undoes everything the expand animation and its listeners may have changed: alpha,
     * translations, scales, outlines, margins, shade size and visibility, tips color and the
     * render view height. It does nothing unless isAnimated is set.
     */
    public void resetAnimation() {
        if (this.isAnimated) {
            this.isAnimated = false;
            setContentAlpha(1.0f);
            this.videoImage.setTranslationX(0.0f);
            this.videoImage.setTranslationY(0.0f);
            this.videoImage.setScaleY(1.0f);
            this.videoImage.setScaleX(1.0f);
            setRoundCorner(this.videoImage, (float) cornerRadius);
            this.videoShade.setTranslationX(0.0f);
            this.videoShade.setTranslationY(0.0f);
            ViewGroup.LayoutParams layoutParams = this.videoShade.getLayoutParams();
            // Width and height are both reset to zero on the shade's layout params.
            layoutParams.width = 0;
            layoutParams.height = 0;
            this.videoShade.setLayoutParams(layoutParams);
            this.videoShade.setVisibility(View.VISIBLE);
            setRoundCorner(this.videoShade, (float) cornerRadius);
            this.recommendImage.setScaleX(1.0f);
            this.recommendImage.setScaleY(1.0f);
            this.recommendImage.setTranslationY(0.0f);
            this.recommendImage.setTranslationX(0.0f);
            setRoundCorner(this.recommendImage, (float) cornerRadius);
            this.recommendDescLayout.setTranslationX(0.0f);
            this.recommendDescLayout.setTranslationY(0.0f);
            DebugModule.setMarginLeft(this.recommendDescLayout, 0);
            this.recommendTitleLayout.setTranslationX(0.0f);
            this.recommendTitleLayout.setTranslationY(0.0f);
            DebugModule.setMarginLeft(this.recommendTitleLayout, 0);
            this.trackView.setTranslationY(0.0f);
            this.recommendDesc.setVisibility(View.VISIBLE);
            this.recommendTips.setTranslationX(0.0f);
            MiscUtils.applyTextColor("ykn_brandInfo", this.recommendTips);
            updateBrandText(this.brandText);
            // Without brand text the arrow takes the title color; with brand text it takes the
            // primary info theme color, turned into a "#" hex string, so 0xFF333333 becomes
            // "#ff333333".
            if (TextUtils.isEmpty(this.brandText)) {
                setTipsArrowColor(this.titleColor);
            } else {
                String hexString = Integer.toHexString(ThemeManager2.getColor("ykn_primaryInfo").intValue());
                setTipsArrowColor(MiscUtils.newBuilder("#").append(hexString).toString());
            }
            ViewGroup.LayoutParams renderLayoutParams = getRenderView().getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which drops any fixed height that the
            // height animation set.
            renderLayoutParams.height = -2;
            getRenderView().setLayoutParams(renderLayoutParams);
        }
    }

    /**
     * The presenter is cast to the replay listener, so it must implement
     * VideoCardActions.ReplayClickListener or this throws ClassCastException.
     */
    public final void update(VideoCardActions videoCardActions) {
        videoCardActions.setOnVideoCardReplayClickListener((VideoCardActions.ReplayClickListener) this.mPresenter);
        videoCardActions.bindData(this.mPresenter.getIItem().getComponent());
    }

    public void updateBrandText(String str) {
        // The comparison uses the argument, but the text set is the brandText field; the theme
        // brand color is reapplied only when the text changes.
        if (!TextUtils.equals(this.recommendTips.getText(), str)) {
            this.recommendTips.setText(this.brandText);
            MiscUtils.applyTextColor("ykn_brandInfo", this.recommendTips);
        }
    }

    // Tints the trailing drawable of the tips text
    public final void setTipsArrowColor(String color) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; it is mutated so that the
        // tint does not spread to other users of the same drawable state.
        Drawable drawable = this.recommendTips.getCompoundDrawables()[2];
        if (drawable != null) {
            Drawable mutate = drawable.mutate();
            // A color that cannot be parsed falls back to a fixed default color int.
            mutate.setColorFilter(ColorParser.parseColor(color, -16777216), PorterDuff.Mode.SRC_ATOP);
            ViewUtils.setCompoundDrawable(this.recommendTips, mutate, 2);
        }
    }

    public void setRoundCorner(View view, final float radius) {
        // Nothing happens when clipping is switched off, the view is null or the radius is
        // negative; a radius of zero installs the provider but turns clipping off.
        if (!SwitchUtil.isClipDisabled() && view != null && radius >= 0.0f) {
            view.setClipToOutline(radius > 0.0f);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View target, Outline outline) {
                    // The outline reads the target's current size each time it is requested, so it
                    // follows later resizes and the scale animation.
                    outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // On the cover, responsive layouts only report the click. Otherwise the first tap starts
        // the expand animation and sets isAnimated, and later taps play the video until
        // resetAnimation clears the flag.
        if (view == this.videoImage) {
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                this.mPresenter.bindActionTracker();
            } else if (this.isAnimated) {
                this.mPresenter.playVideo();
            } else if (!this.isAnimated) {
                this.isAnimated = true;
                AnimatorSet animatorSet = new AnimatorSet();
                // A 165 ms animator running from 1 to 0, listened to by FeedAnimValueListener and
                // FeedAnimResetListener.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                ofFloat.addUpdateListener(new FeedAnimValueListener(this));
                ofFloat.addListener(new FeedAnimResetListener(this));
                ofFloat.setDuration(165L);
                int[] location = new int[2];
                this.videoImage.getLocationOnScreen(location);
                int videoCenterX = location[0] + (this.videoImage.getMeasuredWidth() / 2);
                this.rootLayout.getLocationOnScreen(location);
                // Horizontal distance from the cover's center to the root's center, measured in
                // screen coordinates.
                int offsetX = (location[0] + (this.rootLayout.getMeasuredWidth() / 2)) - videoCenterX;
                // Vertical position of the cover's center below the card top: the title height, a
                // 5 dimension gap, then half the image height.
                int height = this.titleView.getHeight() + DimenUtils.getDimen(getContext(), R.dimen.dim_5) + (recommendImageHeight / 2);
                float videoWidth = itemWidth * 9.0f;
                // Scale that makes the cover as wide as the item at nine sixteenths of the width;
                // with an item width of 400 and an image height of 151, 3600 / 2416 gives about
                // 1.49.
                float scale = videoWidth / (recommendImageHeight * 16.0f);
                // videoWidth / 32 is half of the expanded height (itemWidth * 9 / 16), so this
                // moves the cover's center to the middle of the expanded area; for example, 112 -
                // (40 + 5 + 75) = -8.
                int translateY = ((int) (videoWidth / 32.0f)) - height;
                ValueAnimator ofFloat2 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat2.addUpdateListener(new FeedScaleTranslateListener(this, scale, translateY, offsetX));
                ofFloat2.addListener(new FeedAnimEndListener(this, scale));
                ofFloat2.setInterpolator(new BezierInterpolator());
                ofFloat2.setStartDelay(30L);
                ofFloat2.setDuration(400L);
                int height2 = this.titleView.getHeight() + DimenUtils.getDimen(getContext(), R.dimen.dim_5);
                int imageHeight = recommendImageHeight;
                float videoHeight = itemWidth * 9.0f / 16.0f;
                // Shift for the text rows: center them in the strip under the expanded video,
                // relative to where the image row now starts.
                float descTranslateY = (imageHeight * 0.36735f - this.recommendTitleLayout.getHeight() - this.recommendDescLayout.getHeight()) / 2.0f + videoHeight - (height2 + imageHeight);
                ValueAnimator ofFloat3 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat3.addUpdateListener(new FeedTranslateYListener(this, descTranslateY));
                ofFloat3.setDuration(400L);
                // Horizontal shift for the tips, a fraction of the image height; 151 gives -151 *
                // 0.63265 * 3 / 8, about -35.8.
                float tipsTranslateX = -recommendImageHeight * 0.63265f * 3.0f / 8.0f;
                float titleBottom = DimenUtils.getDimen(getContext(), R.dimen.dim_5) + this.titleView.getHeight();
                float imageCenterY = MiscUtils.scaleAndOffset(recommendImageHeight, 1.0f, 2.0f, titleBottom);
                float videoBottom = itemWidth * 9.0f / 16.0f + DimenUtils.getDimen(getContext(), R.dimen.dim_5);
                float tipsTranslateY = recommendImageHeight * 0.36735f / 2.0f + videoBottom - imageCenterY;
                ValueAnimator ofFloat4 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat4.addUpdateListener(new FeedScaleListener(this, tipsTranslateX, tipsTranslateY));
                ofFloat4.setInterpolator(new BezierInterpolator());
                ofFloat4.setDuration(400L);
                int startHeight = getRenderView().getHeight();
                float expandedVideoHeight = itemWidth * 9.0f / 16.0f;
                // Target card height: a strip of image height * 0.36735, plus the expanded video,
                // plus the gap; 151 and 400 give 55.5 + 225 + 5, truncated to 285.
                int endHeight = (int) (recommendImageHeight * 0.36735f + expandedVideoHeight + DimenUtils.getDimen(getContext(), R.dimen.dim_5));
                ValueAnimator ofFloat5 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat5.addUpdateListener(new FeedHeightListener(this, startHeight, endHeight));
                ofFloat5.setDuration(400L);
                ValueAnimator ofFloat6 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                ofFloat6.addUpdateListener(new FeedAlphaListener(this));
                ofFloat6.addListener(new FeedBrandInfoListener(this));
                ofFloat6.setDuration(200L);
                // AnimatorSet.Builder ties with() to the play() animator, so the four 400 ms
                // animators start with the 165 ms one (the scale animator 30 ms later) and the 200
                // ms animator starts once the 165 ms one ends.
                animatorSet.play(ofFloat).before(ofFloat6).with(ofFloat2).with(ofFloat3).with(ofFloat4).with(ofFloat5);
                animatorSet.start();
            }
        } else if (view == this.recommendImage || view == this.recommendTitleLayout || view == this.recommendDescLayout) {
            this.mPresenter.bindActionTracker();
        } else if (view == this.trackView) {
            this.mPresenter.toggleFavorite();
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Resets on reattach only when the card is expanded, no play-over panel is showing, and
        // either nothing is playing or no 3G tip is on screen.
        if (this.isAnimated && !this.playOverShowing && (!this.mPresenter.isPlaying() || !PlayTipHelper.is3gTipShowingNow())) {
            resetAnimation();
        }
        this.mPresenter.registerReceiver();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // On detach the card is reset unless a video is playing while the 3G tip is showing; the
        // player is released in every case.
        if (!this.mPresenter.isPlaying() || !PlayTipHelper.is3gTipShowingNow()) {
            resetAnimation();
        }
        this.mPresenter.releasePlayer();
    }

    public void setContentAlpha(float alpha) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setAlpha(alpha);
        }
        ViewGroup viewGroup = this.recommendTitleLayout;
        if (viewGroup != null) {
            viewGroup.setAlpha(alpha);
        }
        ViewGroup viewGroup2 = this.recommendDescLayout;
        if (viewGroup2 != null) {
            viewGroup2.setAlpha(alpha);
        }
    }

    @Override
    public TUrlImageView getPosterView() {
        return this.recommendImage;
    }

    @Override
    public void setPlayBarVisible(boolean visible) {
        // Repeated calls with the same value do nothing, so panels are inflated or updated only
        // when the state changes.
        if (this.playOverShowing != visible) {
            this.playOverShowing = visible;
            // Hiding, or a request while the card is not expanded, hides all three panels and
            // brings back the shade.
            if (!visible || !this.isAnimated) {
                DebugModule.hideViews3(this.recommendPlayOverView, this.upgcPlayOverView, this.sharePlayOverView);
                View view = this.videoShade;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                return;
            }
            boolean hasPlayLater = false;
            FeedItemValue itemFeedValue = FeedUtils.getItemFeedValue(this.mPresenter.getIItem());
            if (itemFeedValue != null) {
                BasicItemValue basicItemValue = itemFeedValue.playLater;
                // A play-later entry with a title or an image selects the recommend panel;
                // otherwise an uploader with name, icon and description selects the UPGC panel,
                // and anything else selects the share panel.
                if (basicItemValue != null && (!TextUtils.isEmpty(basicItemValue.title) || !TextUtils.isEmpty(basicItemValue.img))) {
                    hasPlayLater = true;
                }
            }
            if (!hasPlayLater) {
                UploaderDTO uploader = FeedUtils.getUploader(FeedUtils.getItemFeedValue(this.mPresenter.getIItem()));
                if (uploader != null && !TextUtils.isEmpty(uploader.getName()) && !TextUtils.isEmpty(uploader.getIcon()) && !TextUtils.isEmpty(uploader.desc)) {
                    // Each panel follows the same pattern: inflate its stub once, fall back to a
                    // lookup by the inflated view's id if the stub is absent, bind it through
                    // update, then show it and hide the other two.
                    if (this.upgcPlayOverView == null) {
                        if (this.upgcPlayOverStub == null) {
                            this.upgcPlayOverStub = (ViewStub) this.renderView.findViewById(R.id.vase_feed_upgc_play_over_layout_stub);
                        }
                        if (this.upgcPlayOverStub != null) {
                            this.upgcPlayOverView = (UPGCPlayOverView) this.upgcPlayOverStub.inflate();
                        }
                    }
                    if (this.upgcPlayOverView == null) {
                        this.upgcPlayOverView = (UPGCPlayOverView) this.renderView.findViewById(R.id.vase_feed_upgc_play_over_container_view);
                    }
                    if (this.upgcPlayOverView != null) {
                        update(this.upgcPlayOverView);
                    }
                    SingleFeedCommonRecommendPlayOverView recommendView = this.recommendPlayOverView;
                    SingleFeedCommonSharePlayOverView shareView = this.sharePlayOverView;
                    DebugModule.hideView(recommendView);
                    DebugModule.hideView(shareView);
                    DebugModule.showView(this.upgcPlayOverView);
                } else {
                    if (this.sharePlayOverView == null) {
                        if (this.sharePlayOverStub == null) {
                            this.sharePlayOverStub = (ViewStub) this.renderView.findViewById(R.id.vase_feed_card_play_over_share_layout_stub);
                        }
                        if (this.sharePlayOverStub != null) {
                            this.sharePlayOverView = (SingleFeedCommonSharePlayOverView) this.sharePlayOverStub.inflate();
                        }
                    }
                    if (this.sharePlayOverView == null) {
                        this.sharePlayOverView = (SingleFeedCommonSharePlayOverView) this.renderView.findViewById(R.id.vase_feed_card_play_over_share_layout);
                    }
                    if (this.sharePlayOverView != null) {
                        update(this.sharePlayOverView);
                        // Only the share panel fills its share views and share info after binding.
                        this.sharePlayOverView.populateShareViews();
                        this.sharePlayOverView.updateShareInfo();
                    }
                    SingleFeedCommonRecommendPlayOverView recommendView = this.recommendPlayOverView;
                    UPGCPlayOverView upgcView = this.upgcPlayOverView;
                    DebugModule.hideView(recommendView);
                    DebugModule.hideView(upgcView);
                    DebugModule.showView(this.sharePlayOverView);
                }
            } else {
                if (this.recommendPlayOverView == null) {
                    if (this.recommendPlayOverStub == null) {
                        this.recommendPlayOverStub = (ViewStub) this.renderView.findViewById(R.id.vase_feed_card_play_over_layout_stub);
                    }
                    if (this.recommendPlayOverStub != null) {
                        this.recommendPlayOverView = (SingleFeedCommonRecommendPlayOverView) this.recommendPlayOverStub.inflate();
                    }
                }
                if (this.recommendPlayOverView == null) {
                    this.recommendPlayOverView = (SingleFeedCommonRecommendPlayOverView) this.renderView.findViewById(R.id.vase_feed_card_play_over_layout);
                }
                if (this.recommendPlayOverView != null) {
                    update(this.recommendPlayOverView);
                }
                UPGCPlayOverView upgcView = this.upgcPlayOverView;
                SingleFeedCommonSharePlayOverView shareView = this.sharePlayOverView;
                DebugModule.hideView(upgcView);
                DebugModule.hideView(shareView);
                DebugModule.showView(this.recommendPlayOverView);
            }
            // The shade is hidden whenever a panel is shown, and shown again on the hide path.
            this.videoShade.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String str) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    @Override
    public void setScoreText(String text, boolean isBrand) {
        if (this.recommendTips != null) {
            // Brand text is stored, shown in the tips view and tinted with the title color; other
            // text is only stored in normalTips.
            if (isBrand) {
                this.brandText = text;
                updateBrandText(text);
                setTipsArrowColor(this.titleColor);
                return;
            }
            this.normalTips = text;
        }
    }

    @Override
    public View getFavorView() {
        return this.trackView;
    }
}
