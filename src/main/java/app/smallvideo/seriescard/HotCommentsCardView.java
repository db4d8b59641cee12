package app.smallvideo.seriescard;

import android.view.View;

import com.youku.android.smallvideo.widget.HotCommentsContainer;

import smallvideo.feed.card.callback.CommentListener;

/**
 * The rotating hot comments card: its root is the flipper holding one row per comment.
 */
public class HotCommentsCardView extends BaseCardView<CommentListener> {
    public HotCommentsContainer container;
    /** The holder that hears about comment clicks; set again on every bind. */
    public CommentListener callback;

    public HotCommentsCardView(View itemView, int n) {
        super(itemView, n);
        if (rootView instanceof HotCommentsContainer) {
            container = (HotCommentsContainer) rootView;
        }
    }
}
