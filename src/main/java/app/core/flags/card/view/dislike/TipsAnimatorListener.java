package app.core.flags.card.view.dislike;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.youku.planet.postcard.view.subview.CommentBottomCardView;

/** The "share it" tip shows for one bob of its animation and then goes. */
public class TipsAnimatorListener extends AnimatorListenerAdapter {
    public final CommentBottomCardView card;

    public TipsAnimatorListener(CommentBottomCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (card.shareTips != null) {
            card.removeView(card.shareTips);
        }
    }
}
