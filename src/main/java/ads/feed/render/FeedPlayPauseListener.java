/*
 * Toggles the holder's ad video when the video view is tapped: player state 5 resumes, state 4
 * pauses, and any other state is left alone.
 */
package ads.feed.render;

import android.view.View;

public final class FeedPlayPauseListener implements View.OnClickListener {
    public final FeedVideoViewHolder holder;

    public FeedPlayPauseListener(FeedVideoViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        FeedVideoViewHolder viewHolder = this.holder;
        int state = viewHolder.video.getPlayerState();
        if (state == 5) {
            viewHolder.video.resume();
        } else if (state == 4) {
            viewHolder.video.pause();
        }
    }
}
