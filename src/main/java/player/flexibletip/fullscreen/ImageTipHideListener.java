/*
 * Finishes hideImageContainer's 100 ms slide-up fade. When it ends, it also hides the imgtip_img
 * view inside the animated container, if there is one, and clears the container's animation so a
 * later hide can animate again.
 */
package player.flexibletip.fullscreen;

import android.view.View;
import android.view.animation.Animation;

import com.hihonor.youku.video.R;

/**
 * @see FlexibleTipView#hideImageContainer(boolean)
 */
public final class ImageTipHideListener implements Animation.AnimationListener {
    public final View view;

    public ImageTipHideListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View imgTipImg = view.findViewById(R.id.imgtip_img);
        if (imgTipImg != null) {
            imgTipImg.setVisibility(View.GONE);
        }
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
