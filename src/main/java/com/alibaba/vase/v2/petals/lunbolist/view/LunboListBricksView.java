/*
 * Hides the cover, swaps the list's item decorations for a single BricksItemDecoration, and runs
 * the expand and shrink animations of a theatre container that sits over the list. The flow is:
 * updateImmersionView either expands the container with a poster or hides it; later calls to
 * startShrinkTheatreContainerAnimator shrink it back and then start the alpha step;
 * forceRemovePlayer collapses it at once. The translationStarted and alphaStarted flags, inherited
 * from the parent view, record how far that sequence has gone. Each step also tells the presenter
 * whether the normal views and normal state should be on.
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

import shared.feed.widget.list.lunbo.bricks.decoration.BricksItemDecoration;
import shared.feed.resource.util.ColorResolver;
import app.style.DimenUtils;
import app.log3.ViewUtils;
import app.log3.Logger2;
import shared.app.resource.helper.ResourceUtils;

import app.log3.ColorParser;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListImmersionPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

public class LunboListBricksView extends LunboListImmersionView {
    /**
     * Top margin in pixels that the container reaches when a shrink completes. It is 75 dp
     * converted for this context, so on a screen where one dp is three pixels it is 225.
     */
    public final int topMargin;

    public LunboListBricksView(View renderView) {
        super(renderView);
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            // Spacing is set before the new decoration is built, because that decoration is given
            // this view.
            this.itemSpacing = ResourceUtils.getDimenPixelSize(R.dimen.resource_size_6);
            int itemDecorationCount = recyclerView.getItemDecorationCount();
            // Existing decorations are removed from the highest index down, so each removal leaves
            // the indices still to be visited valid. Afterwards the bricks decoration is the only
            // one on the list.
            if (itemDecorationCount > 0) {
                for (int index = itemDecorationCount - 1; index >= 0; index--) {
                    recyclerView.removeItemDecorationAt(index);
                }
            }
            recyclerView.addItemDecoration(new BricksItemDecoration(this));
        }
        topMargin = DimenUtils.dpToPx(renderView.getContext(), 75.0F);
    }

    @Override
    public void forceRemovePlayer(boolean isForcePlay) {
        // Logs only in debuggable builds, like every other log call here.
        if (DebugConfig.isDebuggable()) {
            Logger2.logVerbose("LunboListBricksView", "forceRemovePlayer");
        }
        // Collapses the container only while it is visible. A hidden or absent container skips
        // straight to the flag reset below.
        if (theatreContainer != null && theatreContainer.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) theatreContainer.getLayoutParams();
            if (marginLayoutParams != null) {
                // Gives the container the list's height before it is hidden. The next shrink
                // animates from the target height to this same list height.
                marginLayoutParams.height = recyclerView.getHeight();
                theatreContainer.setLayoutParams(marginLayoutParams);
                DebugModule.hideView(theatreContainer);
                // forcePlay is reached only when the layout params exist. The resize notice below
                // is sent whenever the container was visible.
                if (isForcePlay) {
                    ((LunboListImmersionPresenter) mPresenter).forcePlay();
                }
            }

            ((LunboListImmersionPresenter) mPresenter).onTheatreContainerResize(0L, false);
            ServiceFacade.clearExposureIgnoreView(recyclerView);
        }
        // Runs on every path, so the next shrink call can start the alpha step again and the
        // normal state is turned back on.
        alphaStarted = false;
        ((LunboListImmersionPresenter) mPresenter).setNormalStateEnabled(true);
    }

    @Override
    public void updateImmersionView(String posterImageUrl, String coverImageUrl, String gradientColor) {
        // An empty or null poster URL takes the else branch, which hides the theatre views and
        // restores the normal views.
        if (!TextUtils.isEmpty(posterImageUrl)) {
            theatreContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LunboListImmersionPresenter) mPresenter).onTheatreContainerClick();
                }
            });
            // Resetting both flags makes the next startShrinkTheatreContainerAnimator call begin a
            // fresh shrink rather than going to the alpha step.
            translationStarted = false;
            alphaStarted = false;
            ((LunboListImmersionPresenter) mPresenter).setNormalViewsVisible(false);
            ((LunboListImmersionPresenter) mPresenter).setNormalStateEnabled(false);
            DebugModule.showViews(theatreContainer, coverImage, posterImage, titleView, gradientView);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) theatreContainer.getLayoutParams();
            // Clears the side and top margins that a previous shrink may have grown, so the expand
            // starts with no margins.
            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = marginLayoutParams.topMargin = 0;
            theatreContainer.setLayoutParams(marginLayoutParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // Vertical gradient from the parsed colour at the top to 0, which is fully
            // transparent, at the bottom.
            gradientDrawable.setColors(new int[]{
                    ColorParser.parse(gradientColor),
                    0
            });
            gradientView.setBackground(gradientDrawable);
            // Restores full opacity before the expand begins.
            theatreContainer.setAlpha(1f);
            coverImage.setImageUrl(posterImageUrl);
            posterImage.setImageUrl(coverImageUrl);
            // The height, X and Y animators share one 300 ms set, so the poster's movement and the
            // container's growth finish together.
            showAnimatorSet = new AnimatorSet();
            // Grows the container from the render view's current height to targetHeight. The
            // poster moves from the start to the end translation.
            ValueAnimator heightValueAnimator = ValueAnimator.ofInt(renderView.getHeight(), targetHeight);
            ObjectAnimator translationAnimatorY = ObjectAnimator.ofFloat(posterImage, "translationY", new float[]{startTranslationY, endTranslationY});
            ObjectAnimator translationAnimatorX = ObjectAnimator.ofFloat(posterImage, "translationX", new float[]{startTranslationX, endTranslationX});

            showAnimatorSet.playTogether(heightValueAnimator, translationAnimatorY, translationAnimatorX);
            showAnimatorSet.setDuration(300);
            heightValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated fraction drives the poster size, while the animated value
                    // drives the container height.
                    float percent = animation.getAnimatedFraction();
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) theatreContainer.getLayoutParams();
                    int heightValue = (int) animation.getAnimatedValue();
                    lp.height = heightValue;
                    theatreContainer.setLayoutParams(lp);

                    //播放框动画过程播放框和海报大小动画
                    float scaleRate = Math.min(0.25f + 0.75f * percent, 1f);
                    ViewGroup.LayoutParams llp = posterImage.getLayoutParams();
                    llp.width = (int) (baseWidth * scaleRate);
                    llp.height = (int) (baseHeight * scaleRate);
                    posterImage.setLayoutParams(llp);
                }
            });
            showAnimatorSet.start();
        } else {
            ((LunboListImmersionPresenter) mPresenter).setNormalViewsVisible(true);
            ((LunboListImmersionPresenter) mPresenter).setNormalStateEnabled(true);
            DebugModule.hideViews(theatreContainer, coverImage, posterImage, titleView, gradientView);
        }
    }

    /**
     * The outcome depends on the two flags. The first call after an expand starts the shrink. A
     * later call starts the alpha step: at once if the shrink set has stopped, or when it ends or
     * is cancelled. Once both flags are set, a call does nothing.
     */
    @Override
    public void startShrinkTheatreContainerAnimator(final long animatorDuration, final long durationRemain,
                                                    final boolean shouldUseSameDuration, final boolean shouldStartAlphaAnimator) {

        if (DebugConfig.isDebuggable()) {
            Logger2.logVerbose("LunboListBricksView", "startShrinkTheatreContainerAnimator,begin translationDuration:" + animatorDuration + ",remainDuration:" + durationRemain +
                    ",shouldUseSameDuration:" + shouldUseSameDuration + ",shouldStartAlpha:" + shouldStartAlphaAnimator + ",isTranslationAnimatorStart:" + translationStarted);
        }
        if (!translationStarted) {
            if (DebugConfig.isDebuggable()) {
                Logger2.logVerbose("LunboListBricksView", "startShrinkTheatreContainerAnimator,startAnimator,translationDuration:" + animatorDuration + ",remainDuration:" + durationRemain +
                        ",shouldUseSameDuration:" + shouldUseSameDuration + ",shouldStartAlpha:" + shouldStartAlphaAnimator + ",isTranslationAnimatorStart:" + translationStarted);
            }
            // Mirror of the expand: the height runs from targetHeight back to the list's current
            // height, and the poster translates from its end offsets back to its start offsets.
            shrinkAnimatorSet = new AnimatorSet();
            int height = recyclerView.getHeight();
            ValueAnimator heightValueAnimator = ValueAnimator.ofInt(targetHeight, height);
            ObjectAnimator translationAnimatorY = ObjectAnimator.ofFloat(posterImage, "translationY", new float[]{endTranslationY, startTranslationY});
            ObjectAnimator translationAnimatorX = ObjectAnimator.ofFloat(posterImage, "translationX", new float[]{endTranslationX, startTranslationX});
            shrinkAnimatorSet.playTogether(heightValueAnimator, translationAnimatorY, translationAnimatorX);
            // All three animators use the caller's duration, which is also passed to the presenter
            // when the height animator starts.
            shrinkAnimatorSet.setDuration(animatorDuration);
            heightValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = animation.getAnimatedFraction();
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) theatreContainer.getLayoutParams();
                    int heightValue = (int) animation.getAnimatedValue();
                    lp.height = heightValue;
                    // Margins grow in proportion to the fraction. At fraction 0.5 the side margins
                    // are half of baseMargin and the top margin is half of topMargin; at the end
                    // they equal the full values.
                    int margin = (int) (baseMargin * percent);
                    int marginTop = (int) (topMargin * percent);
                    lp.rightMargin = lp.leftMargin = margin;
                    lp.topMargin = marginTop;
                    theatreContainer.setLayoutParams(lp);

                    //播放框动画过程播放框和海报大小动画
                    float scaleRate = Math.max(1f - percent, 0.25f);
                    ViewGroup.LayoutParams llp = posterImage.getLayoutParams();
                    llp.width = (int) (baseWidth * scaleRate);
                    llp.height = (int) (baseHeight * scaleRate);
                    posterImage.setLayoutParams(llp);
                }
            });
            // This listener is on the height animator, not the set. Its start callback reports the
            // resize duration to the presenter as soon as the animation begins.
            heightValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ((LunboListImmersionPresenter) mPresenter).onTheatreContainerResize(animatorDuration, false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (DebugConfig.isDebuggable()) {
                        Logger2.logVerbose("LunboListBricksView", "startShrinkTheatreContainerAnimator,endAnimator,translationDuration:" + animatorDuration + ",remainDuration:" + durationRemain +
                                ",shouldUseSameDuration:" + shouldUseSameDuration + ",shouldStartAlpha:" + shouldStartAlphaAnimator + ",isTranslationAnimatorStart:" + translationStarted);
                    }

                    // Ending and cancelling lead to the same final state, so an interrupted shrink
                    // still restores the background, the normal views and the hidden title and
                    // gradient.
                    onShrinkFinished(LunboListBricksView.this, shouldStartAlphaAnimator, shouldUseSameDuration,
                            animatorDuration, durationRemain, R.dimen.yk_img_round_radius);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (DebugConfig.isDebuggable()) {
                        Logger2.logVerbose("LunboListBricksView", "startShrinkTheatreContainerAnimator,cancelAnimator,translationDuration:" + animatorDuration + ",remainDuration:" + durationRemain +
                                ",shouldUseSameDuration:" + shouldUseSameDuration + ",shouldStartAlpha:" + shouldStartAlphaAnimator + ",isTranslationAnimatorStart:" + translationStarted);
                    }

                    onShrinkFinished(LunboListBricksView.this, shouldStartAlphaAnimator, shouldUseSameDuration,
                            animatorDuration, durationRemain, R.dimen.yk_img_round_radius);
                }
            });
            shrinkAnimatorSet.start();
            // Set after start, so any later call in this shrink goes to the alpha branch instead
            // of building a second set.
            translationStarted = true;
        } else if (!alphaStarted) {
            // While the shrink is still running, the alpha step is deferred by attaching a
            // listener that starts it on end or cancel. It is not started on top of the moving
            // container.
            if (shrinkAnimatorSet != null && shrinkAnimatorSet.isRunning()) {
                if (DebugConfig.isDebuggable()) {
                    Logger2.logVerbose("LunboListBricksView", "startShrinkTheatreContainerAnimator,AlphaAnimator,translationDuration:" + animatorDuration + ",remainDuration:" + durationRemain +
                            ",shouldUseSameDuration:" + shouldUseSameDuration + ",shouldStartAlpha:" + shouldStartAlphaAnimator +
                            ",isTranslationAnimatorStart:" + translationStarted + ",animatorSet isrunning");
                }
                shrinkAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        startAlphaAnimator(shouldUseSameDuration, animatorDuration, durationRemain);
                        if (DebugConfig.isDebuggable()) {
                            Logger2.logVerbose("LunboListBricksView", "startShrinkTheatreContainerAnimator,AlphaAnimator cancel,translationDuration:" + animatorDuration + ",remainDuration:" + durationRemain +
                                    ",shouldUseSameDuration:" + shouldUseSameDuration + ",shouldStartAlpha:" + shouldStartAlphaAnimator +
                                    ",isTranslationAnimatorStart:" + translationStarted + ",animatorSet isrunning");
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startAlphaAnimator(shouldUseSameDuration, animatorDuration, durationRemain);
                        if (DebugConfig.isDebuggable()) {
                            Logger2.logVerbose("LunboListBricksView", "startShrinkTheatreContainerAnimator,AlphaAnimator end,translationDuration:" + animatorDuration + ",remainDuration:" + durationRemain +
                                    ",shouldUseSameDuration:" + shouldUseSameDuration + ",shouldStartAlpha:" + shouldStartAlphaAnimator +
                                    ",isTranslationAnimatorStart:" + translationStarted + ",animatorSet isrunning");
                        }
                    }
                });
            } else {
                if (DebugConfig.isDebuggable()) {
                    Logger2.logVerbose("LunboListBricksView", "startShrinkTheatreContainerAnimator,AlphaAnimator,translationDuration:" + animatorDuration + ",remainDuration:" + durationRemain +
                            ",shouldUseSameDuration:" + shouldUseSameDuration + ",shouldStartAlpha:" + shouldStartAlphaAnimator +
                            ",isTranslationAnimatorStart:" + translationStarted + ",animatorSet notrunning");
                }
                // The shrink has finished or was never built in this cycle, so the alpha step
                // starts right away.
                startAlphaAnimator(shouldUseSameDuration, animatorDuration, durationRemain);
            }
        }
    }

    /**
     * Static helper that applies the post-shrink state to the given view. It resolves colorRes
     * against the render view's context and uses it as the container background, shows the normal
     * views through the presenter, and hides the title and gradient.
     */
    public static void onShrinkFinished(LunboListBricksView lunboListView, boolean shouldStartAlphaAnimator, boolean shouldUseSameDuration,
                                        long animatorDuration, long durationRemain, int colorRes) {
        ViewUtils.setBackgroundColor(lunboListView.theatreContainer, ColorResolver.getColor(lunboListView.renderView.getContext(), colorRes));
        ((LunboListImmersionPresenter) lunboListView.mPresenter).setNormalViewsVisible(true);
        DebugModule.hideView(lunboListView.titleView);
        DebugModule.hideView(lunboListView.gradientView);
        // The alpha step starts here only when the caller asked for it. Otherwise it waits for a
        // later startShrinkTheatreContainerAnimator call.
        if (shouldStartAlphaAnimator) {
            lunboListView.startAlphaAnimator(shouldUseSameDuration, animatorDuration, durationRemain);
        }
    }
}
