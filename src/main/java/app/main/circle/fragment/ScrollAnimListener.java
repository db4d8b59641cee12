package app.main.circle.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.socialcircle.fragment.PostDetailFragment;

/**
 * Ends the comment bar's slide of the post detail page: a bar that slid out takes the target
 * visibility (GONE) once the slide is over; a bar sliding in was made visible before it started.
 */
public class ScrollAnimListener extends AnimatorListenerAdapter {
    public final PostDetailFragment fragment;
    public final boolean showBar;
    public final int visibility;

    public ScrollAnimListener(PostDetailFragment fragment, boolean showBar, int visibility) {
        this.fragment = fragment;
        this.showBar = showBar;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!showBar && fragment.chatInputBar != null) {
            fragment.chatInputBar.setVisibility(visibility);
        }
    }
}
