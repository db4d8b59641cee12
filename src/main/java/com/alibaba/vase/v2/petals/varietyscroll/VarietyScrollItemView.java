/*
 * Binds one card of the variety scroll list. The constructor looks up every child view, styles the
 * layout and registers itself for attach and detach. The presenter then fills the card through the
 * setters and reads click targets back through the getters. setPlayingState shows or hides the
 * cover image and can fade it with a single alphaAnimator, which the next setPlayingState call
 * cancels; attaching resets the card without a fade, and detaching cancels a running fade.
 * startAnimation adds a Lottie view over the uploader avatar, and RemoveViewAnimatorListener with
 * RemoveViewRunnable takes it off again after playback ends and only then notifies the caller.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.style.PixelStyleParser;
import app.abtest.stats.ad.image.helper.AdStatsReporter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class VarietyScrollItemView extends AbsView<VarietyScrollItemContract$Presenter> implements VarietyScrollItemContract$View<VarietyScrollItemContract$Presenter>, View.OnAttachStateChangeListener {
    /**
     * Holds the fade from the latest animated setPlayingState call; setPlayingState cancels and
     * nulls it before applying a new state, while detaching only cancels it.
     */
    public ValueAnimator alphaAnimator;
    public View bottomShape;
    public View clickView;
    public TUrlImageView backgroundImg;
    public ImageView followIcon;
    public TextView muteIcon;
    public ProgressBar progressBar;
    public YKImageView img;
    public TextView seriesMore;
    public TextView seriesTitle;
    public VarietyShadowView shadowView;
    public View titleClickView;
    public TUrlImageView uploaderImg;
    public TextView uploaderName;
    public TextView videoTitle;
    public FrameLayout videoLayout;

    public VarietyScrollItemView(View view) {
        super(view);
        // The root view must be a ResponsiveConstraintLayout or this cast throws; its horizontal
        // gap and margin come from the column spacing and right margin style values.
        ResponsiveConstraintLayout responsiveConstraintLayout = (ResponsiveConstraintLayout) view;
        responsiveConstraintLayout.setHGap((int) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_column_spacing"));
        responsiveConstraintLayout.setMargin((int) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_right"));
        // Registering here ties onViewAttachedToWindow and onViewDetachedFromWindow to this root
        // view for as long as the listener stays added.
        view.addOnAttachStateChangeListener(this);

        this.clickView = view.findViewById(R.id.yk_item_click_view);
        this.titleClickView = view.findViewById(R.id.yk_item_title_click_view);
        this.seriesTitle = (TextView) view.findViewById(R.id.yk_item_series_title);
        this.seriesMore = (TextView) view.findViewById(R.id.yk_item_series_more);
        this.videoTitle = (TextView) view.findViewById(R.id.yk_item_video_title);
        this.uploaderName = (TextView) view.findViewById(R.id.yk_item_uploader_name);
        this.shadowView = (VarietyShadowView) view.findViewById(R.id.yk_item_shadow);
        this.backgroundImg = (TUrlImageView) view.findViewById(R.id.yk_item_background_img);
        this.img = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.uploaderImg = (TUrlImageView) view.findViewById(R.id.yk_item_uploader_img);
        this.followIcon = (ImageView) view.findViewById(R.id.yk_item_follow);
        this.videoLayout = (FrameLayout) view.findViewById(R.id.yk_item_video_layout);
        this.muteIcon = (TextView) view.findViewById(R.id.yk_item_mute_icon);

        this.bottomShape = view.findViewById(R.id.yk_item_video_bottom_shape);
        // Vertical gradient from fully transparent at the top to a partly opaque black at the
        // bottom; setPlayingState shows and hides it together with the mute icon and progress bar.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x33000000});
        this.bottomShape.setBackground(gradientDrawable);

        this.progressBar = (ProgressBar) view.findViewById(R.id.yk_item_progress_bar);

        // Rounds the video container's corners with the same radius style value that
        // VarietyShadowView uses for its shape.
        int round = (int) PixelStyleParser.getInstance().getValue(view.getContext(), "radius_secondary_medium");
        ViewUtils.setCornerRadius(videoLayout, round);
    }

    @Override
    public void setCoverState(boolean show, String url) {
        // Does nothing when the layout has no background image view; hiding uses GONE, so the view
        // also stops taking up space.
        if (backgroundImg == null) {
            return;
        }
        if (show) {
            backgroundImg.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(backgroundImg, url, false);
        } else {
            backgroundImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateProgress(int cur, int totalDuration) {
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100 and cur 250 of a new 300, setting progress first would leave it at
        // 100.
        progressBar.setMax(totalDuration);
        progressBar.setProgress(cur);
    }

    @Override
    public void setTitle(String title) {
        videoTitle.setText(title);
    }

    @Override
    public void setUploaderIcon(String icon) {
        ImageLoader.loadImage(uploaderImg, icon, false);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Each view is tied to a named style key; the shadow view shares the subtitle colour key
        // with the uploader name.
        styleVisitor.bindStyle(seriesTitle, "sceneCardHeaderTitleColor");
        styleVisitor.bindStyle(seriesMore, "sceneCardHeaderKeywordColor");
        styleVisitor.bindStyle(videoTitle, "sceneTitleColor");
        styleVisitor.bindStyle(uploaderName, "sceneSubTitleColor");
        styleVisitor.bindStyle(shadowView, "sceneSubTitleColor");
    }

    @Override
    public View getFollowView() {
        return followIcon;
    }

    @Override
    public View getCoverView() {
        return clickView;
    }

    @Override
    public void startAnimation(boolean follow, AnimatorListenerAdapter animatorListenerAdapter) {
        // The animation view is added as a child of the render view, so nothing happens when the
        // render view is not a ViewGroup.
        View renderView = getRenderView();
        if (!(renderView instanceof ViewGroup)) {
            return;
        }
        LottieAnimationView lottieAnimationView = new LottieAnimationView(renderView.getContext());
        lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            // The composition loads asynchronously from an app asset and playback starts only in
            // the success listener, so the view is added to the layout below while still empty.
            LottieTask<LottieComposition> lottieTask = LottieCompositionFactory.fromAsset(renderView.getContext(), follow ? "follow.zip" : "unfollow.zip");
            // Load failures are dropped by this listener; the catch below only covers exceptions
            // thrown while starting the load.
            lottieTask.addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable throwable) {
                }
            });
            lottieTask.addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition lottieComposition) {
                    lottieAnimationView.setComposition(lottieComposition);
                    lottieAnimationView.playAnimation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A repeat count of zero plays the composition once, so the end event that triggers
        // removal fires after a single run.
        lottieAnimationView.setRepeatCount(0);
        // The listener hands animation start to the caller's adapter right away, but animation end
        // only after the view has been removed.
        lottieAnimationView.addAnimatorListener(new RemoveViewAnimatorListener(this, renderView, lottieAnimationView, animatorListenerAdapter));
        // Width and height come from the size_20 and size_14 dimension resources.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                DimenUtils.getPixelSize(renderView.getContext(),R.dimen.resource_size_20),
                DimenUtils.getPixelSize(renderView.getContext(),R.dimen.resource_size_14));
        // Constraining both left and right to the uploader avatar centres this fixed-width view on
        // it horizontally, aligned to the avatar's top plus a top margin; these fields take effect
        // because the root is a ConstraintLayout subclass.
        layoutParams.leftToLeft = R.id.yk_item_uploader_img;
        layoutParams.rightToRight = R.id.yk_item_uploader_img;
        layoutParams.topToTop = R.id.yk_item_uploader_img;
        layoutParams.topMargin = DimenUtils.getPixelSize(R.dimen.dim_10);
        ((ViewGroup) getRenderView()).addView(lottieAnimationView, layoutParams);
    }

    @Override
    public void setMark(Mark mark) {
        // A null img or mark leaves the current corner badge unchanged.
        if (img != null && mark != null) {
            img.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setSeriesDesc(String text) {
        // Null or empty text hides this view; otherwise the text and a fixed glyph string go to
        // MiscUtils.setIconText together with seriesMore.
        if (!TextUtils.isEmpty(text)) {
            MiscUtils.setIconText(new StringBuilder(text), "\uE60F", seriesMore);
            seriesMore.setVisibility(View.VISIBLE);
        } else {
            seriesMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSummary(String text, String rightText) {
        AdStatsReporter.setSummary(img, text, rightText);
    }

    @Override
    public void setFollowState(boolean followed) {
        // The follow button is shown only while the uploader is not followed.
        followIcon.setVisibility(followed ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getNameView() {
        return uploaderName;
    }

    @Override
    public View getImageView() {
        return img;
    }

    @Override
    public View getVolumeView() {
        return muteIcon;
    }

    @Override
    public View getUploaderView() {
        return uploaderImg;
    }

    @Override
    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle.setText(seriesTitle);
    }

    @Override
    public void setMuted(boolean mute) {
        if (muteIcon != null) {
            // Switches muteIcon between two fixed glyph strings; a layout without the icon is
            // skipped.
            muteIcon.setText(mute ? "\uE672" : "\uE68D");
        }
    }

    @Override
    public void loadImage(String url) {
        ImageLoader.loadImage(img, url, false);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Each attach resets the card without a fade: the cover image is shown at full alpha, and
        // the mute icon, progress bar and bottom shade are hidden.
        setPlayingState(true, false);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Only a running fade is cancelled; a cancelled ValueAnimator still fires its end
        // listener, which applies that fade's final visibility.
        if (null != alphaAnimator && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
    }

    @Override
    public void reuse() {
        img.hideAll();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The same listener serves six views, so it has to tell them apart by the clicked view.
        clickView.setOnClickListener(onClickListener);
        titleClickView.setOnClickListener(onClickListener);
        uploaderImg.setOnClickListener(onClickListener);
        muteIcon.setOnClickListener(onClickListener);
        followIcon.setOnClickListener(onClickListener);
        uploaderName.setOnClickListener(onClickListener);
    }

    @Override
    public void setUploaderName(String text) {
        uploaderName.setText(text);
    }

    @Override
    public void setPlayingState(boolean isPlaying, boolean animate) {
        // Cancelling the previous fade runs its end listener with that call's isPlaying value
        // before the new state is applied below.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (animate) {
            // Created anew for each animated call. Playing fades in from 0 to 1 over
            // 200 ms; otherwise it fades out from 1 to 0 over 500 ms.
            alphaAnimator = ValueAnimator.ofFloat(isPlaying ? 0.f : 1.f, isPlaying ? 1.f : 0.f);
            alphaAnimator.setDuration(isPlaying ? 200L : 500L);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    setImageAlphaVisible(true, value);
                }
            });

            // Start makes the image visible at full alpha before the first update sets the
            // animated value. End applies the final state, so a fade out ends with the image gone
            // and a fade in ends with it visible at alpha 1.
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setImageAlphaVisible(isPlaying, 1.f);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setImageAlphaVisible(true, 1.f);
                }
            });
            alphaAnimator.start();
        } else {
            // Without a fade the state applies at once: playing shows the image at alpha 1,
            // otherwise the image is hidden.
            setImageAlphaVisible(isPlaying, isPlaying ? 1.f : 0.f);
        }

        // These three views are visible only while not playing, whether or not the change was
        // animated.
        muteIcon.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        bottomShape.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getSeriesView() {
        return titleClickView;
    }

    /**
     * A false visible hides the image and ignores alpha, leaving the previous alpha in place for
     * the next time it is shown.
     */
    public final void setImageAlphaVisible(boolean visible, float alpha) {
        if (visible) {
            img.setVisibility(View.VISIBLE);
            img.setAlpha(alpha);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    // Removes the follow/unfollow animation view shortly after it finishes
    class RemoveViewAnimatorListener extends AnimatorListenerAdapter {
        /**
         * These fields are read directly by RemoveViewRunnable, which removes animationView from
         * renderView and then forwards the end event to adapter.
         */
        final LottieAnimationView animationView;
        final AnimatorListenerAdapter adapter;
        final View renderView;

        RemoveViewAnimatorListener(VarietyScrollItemView varietyScrollItemView, View view, LottieAnimationView lottieAnimationView, AnimatorListenerAdapter animatorListenerAdapter) {
            renderView = view;
            animationView = lottieAnimationView;
            adapter = animatorListenerAdapter;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            // Removal is posted to the render view with a 100 ms delay instead of being done
            // inside the animator callback.
            renderView.postDelayed(new RemoveViewRunnable(this, animator), 100);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            // A null adapter means the caller gets neither the start nor the end callback.
            if (adapter != null) {
                adapter.onAnimationStart(animator);
            }
        }
    }
}
