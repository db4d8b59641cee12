/*
 * Restarts the holder's ad video when the replay view is tapped, then hides that view until a
 * later end or error event shows it again.
 */
package ads.feed.render;

import android.view.View;

public final class FeedReplayListener implements View.OnClickListener {
    public final FeedVideoViewHolder holder;

    public FeedReplayListener(FeedVideoViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        FeedVideoViewHolder viewHolder = this.holder;
        viewHolder.video.replay();
        viewHolder.replayView.setVisibility(View.GONE);
    }
}
