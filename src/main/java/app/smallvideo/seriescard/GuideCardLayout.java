package app.smallvideo.seriescard;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import smallvideo.feed.card.callback.CardCallback;

/**
 * The follow guide row under a video. Its root is both the row whose height is animated open and
 * closed and the container the follow widget is attached to.
 */
public class GuideCardLayout extends BaseCardView<CardCallback> {
    public View commentView;
    public ViewGroup followContainer;
    /** The running open or close animation. */
    public ValueAnimator guideAnimator;

    public GuideCardLayout(View itemView, int n) {
        super(itemView, n);
        commentView = rootView;
        if (rootView instanceof ViewGroup) {
            followContainer = (ViewGroup) rootView;
        }
    }
}
