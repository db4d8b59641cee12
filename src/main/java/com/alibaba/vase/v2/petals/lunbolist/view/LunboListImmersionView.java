/*
 * Runs an immersive theatre overlay on a carousel card. updateTheatre shows a full-bleed image and
 * a bottom mark, then grows the container from the card's height to containerHeight while the mark
 * slides and scales up. startShrinkTheatreContainerAnimator plays that motion in reverse and can
 * hand off to scheduleHideContainer, which fades at once or posts hideRunnable. hideContainerView
 * fades the container, and onAlphaAnimatorEnd stops and releases the player and restarts the
 * carousel through the presenter. The flags isTranslationAnimatorStart and isAlphaAnimatorStart
 * keep the shrink and the fade from starting twice: updateTheatre and onAlphaAnimatorEnd clear
 * both, while forceRemovePlayer clears only the fade flag.
 */
package com.alibaba.vase.v2.petals.lunbolist.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.feed.widget.GradientBackground;
import app.fold.util.DisplayUtils;
import app.style.PixelStyleParser;
import app.style.DimenUtils;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.core.resource.utils.ThemeManager2;
import lib.app.arch.api.device.DeviceUtils;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListImmersionPresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Objects;

public class LunboListImmersionView extends LunboListView {
    /**
     * Mark image near the bottom of the theatre. Expand and shrink move its translation between
     * (markStartX, markStartY) and (markMarginX, markMarginY) and scale its size between 25% and
     * 100% of markMaxWidth by markMaxHeight.
     */
    public final TUrlImageView bottomMark;
    public final View bottomShadow;
    public final View topShadow;
    /**
     * Expanded theatre height, computed once in the constructor. Expand animates up to it and
     * shrink animates down from it.
     */
    public final int containerHeight;
    /**
     * Posted on containerView by scheduleHideContainer and removed there and in updateTheatre. It
     * always fades over a fixed 300 ms, whatever durations were passed in.
     */
    public Runnable hideRunnable;
    /**
     * True from the moment hideContainerView starts a fade until onAlphaAnimatorEnd runs. While it
     * is set, no second fade can start, and repeated shrink calls do nothing.
     */
    public boolean isAlphaAnimatorStart;
    /**
     * Set once the shrink set has started. While it is true, further shrink calls only try to
     * schedule the fade and never build a new set.
     */
    public boolean isTranslationAnimatorStart;
    /**
     * Used twice: as the expanded horizontal translation of the mark, and as the gap left below
     * the mark in markMarginY.
     */
    public final int markMarginX;
    public final int markMarginY;
    /**
     * Derived from markMaxWidth by the factor 120/315, so the mark keeps a fixed aspect while it
     * scales.
     */
    public final int markMaxHeight;
    public final int markMaxWidth;
    /**
     * markStartX and markStartY are the collapsed translation of the mark, 18 dp and 100 dp.
     */
    public final int markStartX;
    public final int markStartY;
    /**
     * Stays 0 if the shadow view had no layout params at construction.
     */
    public int marginLeft;
    /**
     * Kept as a field so a later shrink call can check isRunning() and chain the fade onto its
     * end.
     */
    public AnimatorSet shrinkAnimatorSet;
    public AnimatorSet expandAnimatorSet;
    public View shadowView;
    public final TUrlImageView theatreImage;
    public final View theatreContainer;
    public final FrameLayout videoContainer;

    public LunboListImmersionView(View view) {
        super(view);
        this.isTranslationAnimatorStart = false;
        this.isAlphaAnimatorStart = false;
        // Created before any view lookup, so it already exists for every later removeCallbacks
        // call.
        this.hideRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                LunboListImmersionView.this.hideContainerView(300L);
            }
        };
        View findViewById = view.findViewById(R.id.yk_item_scene_shadow);
        this.shadowView = findViewById;
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(view.getContext());
        // Without layout params the shadow height is left as it is, and marginLeft stays 0.
        if (layoutParams != null) {
            int intValue = ((Integer) PixelStyleParser.getInstance().getIntValue(view.getContext(), "youku_margin_left")).intValue();
            this.marginLeft = intValue;
            // Half the width left after both side margins; the "* 1" has no effect. Example:
            // screenWidth 1080 and margin 24 give (1080 - 48) >> 1 = 516.
            layoutParams.height = ((screenWidth - (intValue << 1)) * 1) >> 1;
            this.shadowView.setLayoutParams(layoutParams);
        }
        View findViewById2 = view.findViewById(R.id.vase_horizontal_card_theatre_container);
        this.theatreContainer = findViewById2;
        // The product screenWidth * 526 is an int before it becomes a float. Example: width 1080
        // at density 3 with a 90 px top inset gives (int)(568080 / 375) = 1514, minus 45 and 90,
        // for 1379.
        this.containerHeight = (int) (screenWidth * 526 * 1.0f / 375.0f) - DimenUtils.dpToPx(view.getContext(), 15.0f) - DeviceUtils.getTopInset();
        ViewGroup.LayoutParams layoutParams2 = findViewById2.getLayoutParams();
        if (layoutParams2 != null) {
            layoutParams2.height = this.containerHeight;
            findViewById2.setLayoutParams(layoutParams2);
        }
        TUrlImageView tUrlImageView = (TUrlImageView) findViewById2.findViewById(R.id.vase_horizontal_card_theatre_img);
        this.theatreImage = tUrlImageView;
        tUrlImageView.setFadeIn(false);
        this.videoContainer = (FrameLayout) findViewById2.findViewById(R.id.vase_horizontal_video_container);
        this.bottomShadow = findViewById2.findViewById(R.id.vase_horizontal_bottom_shadow);
        this.topShadow = findViewById2.findViewById(R.id.vase_horizontal_top_shadow);
        // The bottom shadow is built only here from the current theme color, ramping from
        // transparent to the full color at stops 0, 0.59, 0.86 and 1.
        GradientBackground gradientBackground = new GradientBackground();
        gradientBackground.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        gradientBackground.invalidateSelf();
        int themeColor = ThemeManager2.getThemeColor("ykn_primaryBackground");
        gradientBackground.setColors(new int[]{0, ColorParser.adjustAlpha(themeColor, 140), ColorParser.adjustAlpha(themeColor, 229), themeColor}, new float[]{0.0f, 0.59f, 0.86f, 1.0f});
        this.bottomShadow.setBackground(gradientBackground);
        this.bottomMark = (TUrlImageView) findViewById2.findViewById(R.id.vase_horizontal_bottom_mark);
        // Continuing the example at density 3: markMarginX = 90, markMaxWidth = 900, and
        // markMaxHeight = (int)(900 * 120 / 315) = 342.
        this.markMarginX = DimenUtils.dpToPx(view.getContext(), 30.0f);
        this.markMaxWidth = screenWidth - (this.markMarginX << 1);
        this.markMaxHeight = (int) (this.markMaxWidth * 120 * 1.0f / 315.0f);
        // Puts the mark's bottom edge markMarginX above the container's bottom. Example: 1379 - 90
        // - 342 = 947.
        this.markMarginY = (this.containerHeight - this.markMarginX) - this.markMaxHeight;
        // The mark starts at its expanded Y before any animation has run.
        this.bottomMark.setTranslationY(this.markMarginY);
        this.markStartX = DimenUtils.dpToPx(view.getContext(), 18.0f);
        this.markStartY = DimenUtils.dpToPx(view.getContext(), 100.0f);
    }

    // Called once the fade-out has finished or was cancelled: stops the player and resumes the carousel.
    public static void onAlphaAnimatorEnd(LunboListImmersionView lunboListImmersionView) {
        // Called from both onAnimationEnd and onAnimationCancel of the fade, so a cancelled fade
        // also tears playback down.
        Objects.requireNonNull(lunboListImmersionView);
        if (DebugConfig.isDebug()) {
            Logger2.log("LunboListImmersionView", "OnAlphaAnimatorEnd");
        }
        // Both flags are cleared first, so a later updateTheatre or shrink call can start fresh
        // animations.
        lunboListImmersionView.isAlphaAnimatorStart = false;
        lunboListImmersionView.isTranslationAnimatorStart = false;
        DebugModule.hideView(lunboListImmersionView.theatreContainer);
        LunboListImmersionPresenter lunboListImmersionPresenter = (LunboListImmersionPresenter) lunboListImmersionView.mPresenter;
        Objects.requireNonNull(lunboListImmersionPresenter);
        // The stop event carries the current item and play config, and it is posted before
        // releasePlayer runs.
        Event event = new Event("kubus://playstate/stop_player");
        HashMap hashMap = new HashMap();
        hashMap.put("iItem", lunboListImmersionPresenter.getCurrentItem());
        hashMap.put("iPlayConfig", lunboListImmersionPresenter.playConfig);
        event.data = hashMap;
        MiscUtils.postEvent(lunboListImmersionPresenter.mData, event);
        ((LunboListImmersionPresenter) lunboListImmersionView.mPresenter).releasePlayer();
        ((LunboListImmersionPresenter) lunboListImmersionView.mPresenter).setAutoPlayEnabled(true);
        ((LunboListImmersionPresenter) lunboListImmersionView.mPresenter).startGalleryCarousel();
        ServiceFacade.clearExposureIgnoreView(lunboListImmersionView.containerView);
    }

    @Override // com.alibaba.vase.v2.petals.lunbolist.view.LunboListView
    public View getShadowView() {
        return this.shadowView;
    }

    /**
     * z decides whether releasePlayer is called. The container is collapsed and hidden with no
     * animation.
     */
    public void forceRemovePlayer(boolean z) {
        if (DebugConfig.isDebug()) {
            Logger2.log("LunboListImmersionView", "forceRemovePlayer");
        }
        View view = this.theatreContainer;
        // Visibility 0 is View.VISIBLE, so the layout reset and the player suspension happen only
        // while the theatre is on screen.
        if (view != null && view.getVisibility() == 0) {
            ViewGroup.LayoutParams layoutParams = this.theatreContainer.getLayoutParams();
            if (layoutParams != null) {
                // Snaps the height back to the card's current height, the same value the shrink
                // animation would end on.
                layoutParams.height = this.containerView.getHeight();
                this.theatreContainer.setLayoutParams(layoutParams);
                DebugModule.hideView(this.theatreContainer);
                if (z) {
                    ((LunboListImmersionPresenter) this.mPresenter).releasePlayer();
                }
            }
            ((LunboListImmersionPresenter) this.mPresenter).setPlayerSuspended(0L, false);
            ServiceFacade.clearExposureIgnoreView(this.containerView);
        }
        // Runs even when the container was not visible. Only the fade flag is cleared;
        // isTranslationAnimatorStart keeps its value.
        this.isAlphaAnimatorStart = false;
        ((LunboListImmersionPresenter) this.mPresenter).setAutoPlayEnabled(true);
    }

    // Fades out right away, or schedules the fade 600 ms before the remaining duration runs out.
    public void scheduleHideContainer(boolean z, long j, long j2) {
        // With z true the fade starts now with duration j, and any pending hideRunnable is left
        // posted.
        if (z) {
            hideContainerView(j);
            return;
        }
        // Removes an earlier post so that only one delayed fade is ever pending.
        this.containerView.removeCallbacks(this.hideRunnable);
        View view = this.containerView;
        Runnable runnable = this.hideRunnable;
        // Example: j2 = 2000 gives a delay of 1400 ms, and j2 = 500 goes to -100, which is clamped
        // to 0.
        long j3 = j2 - 600;
        if (j3 <= 0) {
            j3 = 0;
        }
        view.postDelayed(runnable, j3);
    }

    public final void hideContainerView(final long j) {
        if (DebugConfig.isDebug()) {
            Logger2.log("LunboListImmersionView", MiscUtils.startBuilder("hideContainerView,AlphaAnimator,isAlphaAnimatorStart:").append(this.isAlphaAnimatorStart).append("\uff0cduration\uff1a").append(j).toString());
        }
        // Does nothing if a fade is already running. The fade animates theatreContainer's alpha
        // from 1 to 0 over j ms.
        if (!this.isAlphaAnimatorStart) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.theatreContainer, "alpha", 1.0f, 0.0f);
            ofFloat.setDuration(j);
            ofFloat.addListener(new Animator.AnimatorListener() {
                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationRepeat(Animator animator) {
                }

                // When the fade starts, the presenter is told to suspend the player with the same
                // duration j.
                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationStart(Animator animator) {
                    ((LunboListImmersionPresenter) LunboListImmersionView.this.mPresenter).setPlayerSuspended(j, true);
                }

                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animator) {
                    LunboListImmersionView.onAlphaAnimatorEnd(LunboListImmersionView.this);
                }

                // Cancel takes the same path as end, so the container is still hidden and playback
                // stopped.
                @Override // android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animator) {
                    LunboListImmersionView.onAlphaAnimatorEnd(LunboListImmersionView.this);
                }
            });
            ofFloat.start();
            // The flag is set only after start(), and it stays true until onAlphaAnimatorEnd
            // clears it.
            this.isAlphaAnimatorStart = true;
        }
    }

    /**
     * str is the theatre image URL, str2 the mark URL and str3 the top shadow color. A null or
     * empty str takes the hide branch at the end.
     */
    public void updateTheatre(String str, String str2, String str3) {
        if (!TextUtils.isEmpty(str)) {
            this.theatreContainer.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ((LunboListImmersionPresenter) LunboListImmersionView.this.mPresenter).onContainerClick();
                }
            });
            // Drops any pending fade and resets both flags, so a leftover hideRunnable or guard
            // from a previous theatre cannot block or fade this one.
            this.containerView.removeCallbacks(this.hideRunnable);
            this.isTranslationAnimatorStart = false;
            this.isAlphaAnimatorStart = false;
            ((LunboListImmersionPresenter) this.mPresenter).setCarouselPaused(false);
            ((LunboListImmersionPresenter) this.mPresenter).setAutoPlayEnabled(false);
            DebugModule.showViews(this.theatreContainer, this.theatreImage, this.bottomMark);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // The top shadow runs from the parsed str3 color down to fully transparent.
            gradientDrawable.setColors(new int[]{ColorParser.parseColor(str3), 0});
            this.topShadow.setBackground(gradientDrawable);
            // Needed because an earlier fade left the container at alpha 0, and nothing else
            // restores it.
            this.theatreContainer.setAlpha(1.0f);
            this.theatreImage.setImageUrl(str);
            this.bottomMark.setImageUrl(str2);
            this.expandAnimatorSet = new AnimatorSet();
            // Height, Y and X animate together over 300 ms: from the card's current height to
            // containerHeight, and the mark from its start offsets to its margin offsets.
            ValueAnimator ofInt = ValueAnimator.ofInt(this.containerView.getHeight(), this.containerHeight);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.bottomMark, "translationY", this.markStartY, this.markMarginY);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.bottomMark, "translationX", this.markStartX, this.markMarginX);
            this.expandAnimatorSet.playTogether(ofInt, ofFloat, ofFloat2);
            this.expandAnimatorSet.setDuration(300L);
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (valueAnimator != null) {
                        ViewGroup.LayoutParams layoutParams = LunboListImmersionView.this.theatreContainer.getLayoutParams();
                        layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                        LunboListImmersionView.this.theatreContainer.setLayoutParams(layoutParams);
                    }
                    float fraction = valueAnimator.getAnimatedFraction();
                    // The scale goes from 0.25 to 1. Example: fraction 0 gives 0.25, 0.5 gives
                    // 0.625, and 1 gives 1.0; the min caps rounding above 1.
                    float min = Math.min(fraction * 0.75f + 0.25f, 1.0f);
                    ViewGroup.LayoutParams layoutParams2 = LunboListImmersionView.this.bottomMark.getLayoutParams();
                    // Example: with markMaxWidth 900 and scale 0.625, the mark is 562 px wide.
                    layoutParams2.width = (int) (LunboListImmersionView.this.markMaxWidth * min);
                    layoutParams2.height = (int) (LunboListImmersionView.this.markMaxHeight * min);
                    LunboListImmersionView.this.bottomMark.setLayoutParams(layoutParams2);
                }
            });
            this.expandAnimatorSet.start();
            return;
        }
        ((LunboListImmersionPresenter) this.mPresenter).setCarouselPaused(true);
        ((LunboListImmersionPresenter) this.mPresenter).setAutoPlayEnabled(true);
        // With no image the overlay is hidden, the presenter is told setCarouselPaused(true), and
        // auto play is enabled again.
        DebugModule.hideViews(this.theatreContainer, this.theatreImage, this.bottomMark);
    }

    /**
     * j is the shrink duration and j2 the remaining duration. z asks for an immediate fade of
     * length j, and z2 decides whether the first shrink chains the fade at all.
     */
    public void startShrinkTheatreContainerAnimator(final long j, final long j2, final boolean z, final boolean z2) {
        if (DebugConfig.isDebug()) {
            Logger2.log("LunboListImmersionView", MiscUtils.startBuilderWithLong("startShrinkTheatreContainerAnimator,begin translationDuration:", j, ",remainDuration:").append(j2).append(",shouldUseSameDuration:").append(z).append(",shouldStartAlpha:").append(z2).append(",isTranslationAnimatorStart:").append(this.isTranslationAnimatorStart).toString());
        }
        // There are three paths: start a new shrink; chain the fade onto a shrink that is still
        // running; or schedule the fade now. If a fade is already running, nothing happens.
        if (!this.isTranslationAnimatorStart) {
            if (DebugConfig.isDebug()) {
                Logger2.log("LunboListImmersionView", MiscUtils.startBuilderWithLong("startShrinkTheatreContainerAnimator,startAnimator,translationDuration:", j, ",remainDuration:").append(j2).append(",shouldUseSameDuration:").append(z).append(",shouldStartAlpha:").append(z2).append(",isTranslationAnimatorStart:").append(this.isTranslationAnimatorStart).toString());
            }
            this.shrinkAnimatorSet = new AnimatorSet();
            int height = this.containerView.getHeight();
            // The reverse of expand: from containerHeight back to the card's current height, and
            // the mark back to its start offsets.
            ValueAnimator ofInt = ValueAnimator.ofInt(this.containerHeight, height);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.bottomMark, "translationY", this.markMarginY, this.markStartY);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.bottomMark, "translationX", this.markMarginX, this.markStartX);
            this.shrinkAnimatorSet.playTogether(ofInt, ofFloat, ofFloat2);
            this.shrinkAnimatorSet.setDuration(j);
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (valueAnimator != null) {
                        ViewGroup.LayoutParams layoutParams = LunboListImmersionView.this.theatreContainer.getLayoutParams();
                        layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                        LunboListImmersionView.this.theatreContainer.setLayoutParams(layoutParams);
                    }
                    // Mirrors expand but floors the scale at 0.25. Example: fraction 0.5 gives
                    // 0.5, and fraction 0.8 gives max(0.2, 0.25) = 0.25.
                    float max = Math.max(1.0f - valueAnimator.getAnimatedFraction(), 0.25f);
                    ViewGroup.LayoutParams layoutParams2 = LunboListImmersionView.this.bottomMark.getLayoutParams();
                    layoutParams2.width = (int) (LunboListImmersionView.this.markMaxWidth * max);
                    layoutParams2.height = (int) (LunboListImmersionView.this.markMaxHeight * max);
                    LunboListImmersionView.this.bottomMark.setLayoutParams(layoutParams2);
                }
            });
            // Attached only to the height animator. Both end and cancel tell the presenter
            // setCarouselPaused(true) and, only when z2 is set, schedule the fade.
            ofInt.addListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animator) {
                    if (DebugConfig.isDebug()) {
                        Logger2.log("LunboListImmersionView", MiscUtils.startBuilder("startShrinkTheatreContainerAnimator,endAnimator,translationDuration:").append(j).append(",remainDuration:").append(j2).append(",shouldUseSameDuration:").append(z).append(",shouldStartAlpha:").append(z2).append(",isTranslationAnimatorStart:").append(LunboListImmersionView.this.isTranslationAnimatorStart).toString());
                    }
                    ((LunboListImmersionPresenter) LunboListImmersionView.this.mPresenter).setCarouselPaused(true);
                    if (z2) {
                        LunboListImmersionView.this.scheduleHideContainer(z, j, j2);
                    }
                }

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationCancel(Animator animator) {
                    if (DebugConfig.isDebug()) {
                        Logger2.log("LunboListImmersionView", MiscUtils.startBuilder("startShrinkTheatreContainerAnimator,cancelAnimator,translationDuration:").append(j).append(",remainDuration:").append(j2).append(",shouldUseSameDuration:").append(z).append(",shouldStartAlpha:").append(z2).append(",isTranslationAnimatorStart:").append(LunboListImmersionView.this.isTranslationAnimatorStart).toString());
                    }
                    ((LunboListImmersionPresenter) LunboListImmersionView.this.mPresenter).setCarouselPaused(true);
                    if (z2) {
                        LunboListImmersionView.this.scheduleHideContainer(z, j, j2);
                    }
                }
            });
            this.shrinkAnimatorSet.start();
            // From now on, calls take the else branch until onAlphaAnimatorEnd or updateTheatre
            // clears the flag.
            this.isTranslationAnimatorStart = true;
        } else if (!this.isAlphaAnimatorStart) {
            // While the earlier shrink is still running, the fade is chained onto its end or
            // cancel instead of starting over the moving container. This path schedules the fade
            // whatever z2 is.
            if (this.shrinkAnimatorSet != null && this.shrinkAnimatorSet.isRunning()) {
                if (DebugConfig.isDebug()) {
                    Logger2.log("LunboListImmersionView", MiscUtils.appendBooleanAndEnd(MiscUtils.startBuilderWithLong("startShrinkTheatreContainerAnimator,AlphaAnimator,translationDuration:", j, ",remainDuration:").append(j2).append(",shouldUseSameDuration:").append(z).append(",shouldStartAlpha:").append(z2).append(",isTranslationAnimatorStart:"), this.isTranslationAnimatorStart, ",animatorSet isrunning"));
                }
                // Each such call adds another listener to the same set, and every one of them
                // calls scheduleHideContainer.
                this.shrinkAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationCancel(Animator animator) {
                        LunboListImmersionView.this.scheduleHideContainer(z, j, j2);
                        if (DebugConfig.isDebug()) {
                            Logger2.log("LunboListImmersionView", MiscUtils.appendBooleanAndEnd(MiscUtils.startBuilder("startShrinkTheatreContainerAnimator,AlphaAnimator cancel,translationDuration:").append(j).append(",remainDuration:").append(j2).append(",shouldUseSameDuration:").append(z).append(",shouldStartAlpha:").append(z2).append(",isTranslationAnimatorStart:"), LunboListImmersionView.this.isTranslationAnimatorStart, ",animatorSet isrunning"));
                        }
                    }

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animator) {
                        LunboListImmersionView.this.scheduleHideContainer(z, j, j2);
                        if (DebugConfig.isDebug()) {
                            Logger2.log("LunboListImmersionView", MiscUtils.appendBooleanAndEnd(MiscUtils.startBuilder("startShrinkTheatreContainerAnimator,AlphaAnimator end,translationDuration:").append(j).append(",remainDuration:").append(j2).append(",shouldUseSameDuration:").append(z).append(",shouldStartAlpha:").append(z2).append(",isTranslationAnimatorStart:"), LunboListImmersionView.this.isTranslationAnimatorStart, ",animatorSet isrunning"));
                        }
                    }
                });
                return;
            }
            if (DebugConfig.isDebug()) {
                Logger2.log("LunboListImmersionView", MiscUtils.appendBooleanAndEnd(MiscUtils.startBuilderWithLong("startShrinkTheatreContainerAnimator,AlphaAnimator,translationDuration:", j, ",remainDuration:").append(j2).append(",shouldUseSameDuration:").append(z).append(",shouldStartAlpha:").append(z2).append(",isTranslationAnimatorStart:"), this.isTranslationAnimatorStart, ",animatorSet notrunning"));
            }
            // The shrink set is missing or has finished, so the fade is scheduled right away with
            // the given durations.
            scheduleHideContainer(z, j, j2);
        }
    }
}
