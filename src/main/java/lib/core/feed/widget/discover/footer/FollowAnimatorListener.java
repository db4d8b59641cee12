package lib.core.feed.widget.discover.footer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.feed2.widget.discover.focusfooter.AuthorAreaView;

/**
 * The follow button's entrance animation in the author row: the hidden button is shown (and its
 * exposure reported) as the animation starts; when it ends or is cancelled the button is left at
 * full opacity in its laid-out place.
 */
public class FollowAnimatorListener extends AnimatorListenerAdapter {
    public final AuthorAreaView authorAreaView;

    public FollowAnimatorListener(AuthorAreaView authorAreaView) {
        this.authorAreaView = authorAreaView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        authorAreaView.reportSubscribeClick();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (authorAreaView.followButton != null) {
            authorAreaView.followButton.setAlpha(1f);
            authorAreaView.followButton.setTranslationX(0f);
        }
    }
}
