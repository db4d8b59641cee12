/*
 * Handles a successful follow or unfollow on a SyraRen card by storing the event's new follow
 * state in the model and refreshing the action views on the render view's thread. A click on the
 * follow button refreshes right away. Any other click type first overlays a one-shot Lottie
 * animation and refreshes when that animation starts. The animation is follow.zip or unfollow.zip,
 * chosen by the new state. Failure changes nothing.
 */
package c.a.a.a.a.v1.syraren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.v2.petals.smart.model.SyraRenModel;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;
import com.hihonor.youku.video.R;

import app.syraren.animation.ErrorIgnoringCallback;
import app.syraren.animation.LottieCompositionCallback;
import app.syraren.animation.LottieRemoveThenForwardListener;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import app.core.resource.util.DimenUtils;
import app.follow.event.FollowEvent;

public class FollowCallback implements app.social.follow.FollowCallback {
    public final AbstractSubInfoBlock.PreRendersHolder.ClickType clickType;
    public final SyraRenPresenter presenter;

    public FollowCallback(SyraRenPresenter syraRenPresenter, AbstractSubInfoBlock.PreRendersHolder.ClickType clickType2) {
        this.presenter = syraRenPresenter;
        this.clickType = clickType2;
    }

    @Override // c.platform.social.follow.FollowListener
    public void onFollowSuccess(FollowEvent followEvent) {
        // Needs the event, its data and the model's follow DTO; if any of them is null, the model
        // keeps its old state and nothing is posted.
        if (followEvent != null && followEvent.data != null && this.presenter.mModel.getFollow() != null) {
            this.presenter.mModel.getFollow().isFollow = followEvent.data.isFollow;
            this.presenter.mView.getRenderView().post(new Runnable() {
                public void run() {
                    if (FollowCallback.this.clickType == AbstractSubInfoBlock.PreRendersHolder.ClickType.FOLLOW_BTN) {
                        FollowCallback.this.presenter.refreshActionViews();
                        return;
                    }
                    SyraRenPresenter syraRenPresenter = FollowCallback.this.presenter;
                    SyraRenView syraRenView = syraRenPresenter.mView;
                    boolean isFollow = syraRenPresenter.mModel.getFollow().isFollow;
                    // The overlay sits below the pre-rendered main image: top margin = that
                    // image's height plus resource_size_33 in pixels. For example, a 300 px image
                    // and a 99 px dimension give 399 px.
                    int imageOffset = FollowCallback.this.presenter.mModel.getPreRender().mMainYKPreRenderImage.height;
                    int dimenPixels = DimenUtils.getDimenPixels(FollowCallback.this.presenter.mData.getPageContext().getActivity(), R.dimen.resource_size_33);
                    int dimenPixels2 = DimenUtils.getDimenPixels(FollowCallback.this.presenter.mData.getPageContext().getActivity(), R.dimen.resource_size_17);
                    // The refresh runs when the animation starts, not here; the adapter reaches
                    // the animation only through the wrapping listener added below.
                    AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                            FollowCallback.this.presenter.refreshActionViews();
                        }
                    };
                    // If the render view is not a ViewGroup, nothing can host the overlay, so
                    // neither the animation nor the deferred refresh happens, though the model
                    // already holds the new state.
                    if (syraRenView.getRenderView() != null && (syraRenView.getRenderView() instanceof ViewGroup)) {
                        LottieAnimationView lottieAnimationView = new LottieAnimationView(syraRenView.getRenderView().getContext());
                        lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // An exception while starting the asset load is only printed; the
                        // animation view is still added below.
                        try {
                            LottieTask<LottieComposition> lottieTask = LottieCompositionFactory.fromAsset(syraRenView.getRenderView().getContext(), isFollow ? "follow.zip" : "unfollow.zip");
                            lottieTask.addFailureListener(new ErrorIgnoringCallback(syraRenView));
                            lottieTask.addListener(new LottieCompositionCallback(syraRenView, lottieAnimationView));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A repeat count of 0 plays the animation once.
                        lottieAnimationView.setRepeatCount(0);
                        lottieAnimationView.addAnimatorListener(new LottieRemoveThenForwardListener(syraRenView, lottieAnimationView, animatorListener));
                        // The overlay is resource_size_20 wide and resource_size_14 high, offset
                        // resource_size_17 from the left edge.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtils.getDimenPixels(syraRenView.getRenderView().getContext(), R.dimen.resource_size_20), DimenUtils.getDimenPixels(syraRenView.preRenderView.getContext(), R.dimen.resource_size_14));
                        layoutParams.topMargin = dimenPixels + imageOffset;
                        layoutParams.leftMargin = dimenPixels2;
                        ((ViewGroup) syraRenView.getRenderView()).addView(lottieAnimationView, layoutParams);
                    }
                }
            });
        }
    }

    /**
     * A failed follow leaves both the model and the views as they were.
     */
    @Override // c.platform.social.follow.FollowListener
    public void onFollowFailure(FollowEvent followEvent) {
    }
}
