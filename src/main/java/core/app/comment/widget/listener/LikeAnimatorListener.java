package core.app.comment.widget.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.planet.postcard.short_video.TextIcon;

/** When a like button's like animation ends: the animation is hidden and the button shows liked. */
public class LikeAnimatorListener extends AnimatorListenerAdapter {
    public final TextIcon icon;

    public LikeAnimatorListener(TextIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (icon.lottieView != null) {
            icon.lottieView.removeAnimatorListener(this);
            icon.lottieView.setVisibility(View.GONE);
        }
        icon.setSelect(true);
    }
}
