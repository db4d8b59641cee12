/*
 * Carries out a like toggle on a SyraRen card once the like action calls back. On the page's UI
 * handler it flips the like flag and adjusts the count in the model, then overlays a one-shot
 * Lottie animation on the card's render view. While that animation runs, PraiseAnimatorListener
 * sets the model's praise-animating flag and refreshes the view at start and end. isCurrentlyLiked
 * is fixed at construction, so an instance always toggles from that same starting state.
 */
package c.a.a.a.a.v1.syraren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.log3.ViewUtils;
import core.base.like.callback.LikeActionCallback;
import app.core.resource.util.DimenUtils;
import app.syraren.animation.LottieForwardThenRemoveListener;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.v2.petals.smart.model.SyraRenModel;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;

public class LikeAnimationAction implements LikeActionCallback {
    public final SyraRenPresenter presenter;
    /**
     * This is the like state before the toggle; the new state is its negation.
     */
    public final boolean isCurrentlyLiked;

    /**
     * Sets the model's praise-animating flag for the span of the animation and calls updateView on
     * each change, so the view is redrawn both when the flag turns on and when it turns off.
     */
    public class PraiseAnimatorListener extends AnimatorListenerAdapter {
        public PraiseAnimatorListener() {
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            LikeAnimationAction.this.presenter.mModel.setPraiseAnimating(true);
            LikeAnimationAction.this.presenter.updateView();
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            LikeAnimationAction.this.presenter.mModel.setPraiseAnimating(false);
            LikeAnimationAction.this.presenter.updateView();
        }
    }

    public LikeAnimationAction(SyraRenPresenter syraRenPresenter, boolean isLiked) {
        this.presenter = syraRenPresenter;
        this.isCurrentlyLiked = isLiked;
    }

    @Override
    public void toggleLike() {
        // Without page data there is no UI handler to post to, so the toggle is dropped.
        if (this.presenter.mData != null) {
            // Posting moves the model change and all view work onto the page's UI handler instead
            // of running them on the callback's thread.
            this.presenter.mData.getPageContext().getUIHandler().post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    LikeAnimationAction.this.playLikeAnimation();
                }
            });
        }
    }

    private void playLikeAnimation() {
        boolean liked;
        // When the model or its like data is missing, this is skipped, so neither the count nor
        // the overlay changes.
        if (this.presenter.mModel != null && this.presenter.mModel.getLike() != null) {
            SyraRenModel syraRenModel = this.presenter.mModel;
            if (this.isCurrentlyLiked) {
                liked = false;
            } else {
                liked = true;
            }
            if (syraRenModel.item != null) {
                LikeDTO like = syraRenModel.item.like;
                if (like != null) {
                    like.isLike = liked;
                    // The count string is parsed via parseIntOrDefault with 0 as the default
                    // argument. For example, "5" becomes 6 on like and 4 on unlike. Unliking at
                    // "0" gives max(-1, 0) = 0, so the stored count never goes negative.
                    int count = DebugModule.parseIntOrDefault(like.count, 0);
                    int max = Math.max(liked ? count + 1 : count - 1, 0);
                    like.count = String.valueOf(max);
                }
            }
            final SyraRenPresenter syraRenPresenter = this.presenter;
            final boolean wasLiked = this.isCurrentlyLiked;
            SyraRenView syraRenView = syraRenPresenter.mView;
            final boolean nowLiked = !wasLiked;
            int imageTop = syraRenPresenter.mModel.getPreRender().mMainYKPreRenderImage.top;
            // The overlay sits 3.5dp below the top of the main pre-rendered image; for example, an
            // image top of 100px at density 2 gives 107px.
            final int topMargin = ViewUtils.dpToPx(syraRenPresenter.mData.getPageContext().getActivity(), 3.5F) + imageTop;
            final int rightMargin = ViewUtils.dpToPx(syraRenPresenter.mData.getPageContext().getActivity(), 27.0F);
            final PraiseAnimatorListener animatorListener = new PraiseAnimatorListener();
            // Only a ViewGroup render view can host the overlay. Otherwise the model is still
            // updated, but no animation plays and the praise flag is never set.
            if (syraRenView.getRenderView() != null && (syraRenView.getRenderView() instanceof ViewGroup)) {
                final LottieAnimationView lottieAnimationView = new LottieAnimationView(syraRenView.getRenderView().getContext());
                lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (nowLiked) {
                    // The asset follows the new state: liking plays yk_favorite.json and unliking
                    // plays yk_unfavorite.json.
                    lottieAnimationView.setAnimation("yk_favorite.json");
                } else {
                    lottieAnimationView.setAnimation("yk_unfavorite.json");
                }
                lottieAnimationView.playAnimation();
                lottieAnimationView.setRepeatCount(0);
                // The praise listener is handed only to this wrapper, which also receives the
                // SyraRenView and the Lottie view.
                lottieAnimationView.addAnimatorListener(new LottieForwardThenRemoveListener(syraRenView, animatorListener, lottieAnimationView));
                int sizeRes = R.dimen.resource_size_33;
                int width = DimenUtils.getDimensionPixelSize(syraRenView.getRenderView().getContext(), sizeRes);
                // The overlay is square: width and height both come from resource_size_33, read
                // through the render view's context and the pre-render view's context
                // respectively.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, DimenUtils.getDimensionPixelSize(syraRenView.preRenderView.getContext(), sizeRes));
                layoutParams.topMargin = topMargin;
                layoutParams.rightMargin = rightMargin;
                // 53 is Gravity.TOP (48) plus Gravity.RIGHT (5), which pins the overlay to the
                // top-right corner, where topMargin and rightMargin apply.
                layoutParams.gravity = 53;
                ((ViewGroup) syraRenView.getRenderView()).addView(lottieAnimationView, layoutParams);
            }
        }
    }

    /**
     * No work is done after the like action finishes; every change happens in toggleLike.
     */
    @Override
    public void onFinish() {
    }
}
