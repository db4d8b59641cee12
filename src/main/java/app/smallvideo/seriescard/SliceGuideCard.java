/*
 * Card view that plays a Lottie guide animation each time it is shown and stops it on hide, on top
 * of the base visibility handling.
 */
package app.smallvideo.seriescard;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;

import app.lottie.cache.LottieCache;

public class SliceGuideCard extends BaseCardView {
    public LottieAnimationView guideAnimation;

    public SliceGuideCard(View itemView, int n) {
        super(itemView, n);

        guideAnimation = (LottieAnimationView) rootView.findViewById(R.id.svf_video_list_slice_guide);
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        super.hide();

        // Only an animation still running is cancelled and hidden; one that already finished keeps
        // its visibility.
        if (guideAnimation != null && guideAnimation.isAnimating()) {
            guideAnimation.cancelAnimation();
            guideAnimation.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();

        // Each show reloads the animation from LottieCache by its key before playing it.
        if (guideAnimation != null) {
            LottieCache.setLottieAnimation(guideAnimation, LottieCache.getUrl("svf_video_list_card_slice_guide"), "video_list_sclie");
            guideAnimation.playAnimation();
            guideAnimation.setVisibility(View.VISIBLE);
        }
    }
}
