package app.smallvideo.seriescard;

import android.animation.ValueAnimator;
import android.view.View;

import com.hihonor.youku.video.R;

import smallvideo.feed.card.callback.CardCallback;

/**
 * The 38 dp strip under a video that asks the viewer to track the show. Its root is the container
 * whose height is animated open and closed; the follow widget attaches to it too.
 */
public class CommentCardView extends BaseCardView<CardCallback> {
    public View container;
    public View guideButton;
    public View followView;
    /** The running open or close animation, kept so the presenter can reach it. */
    public ValueAnimator heightAnimator;

    public CommentCardView(View itemView, int n) {
        super(itemView, n);
        container = rootView;
        followView = rootView;
        if (rootView != null) {
            guideButton = rootView.findViewById(R.id.guide_track_show_button);
        }
    }
}
