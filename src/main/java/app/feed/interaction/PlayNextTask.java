/*
 * Runnable that asks the view holder at a fixed adapter position to play the next video, only when
 * that holder exists and the delegate judges its view visible enough.
 */
package app.feed.interaction;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.onefeed.support.FeedFirstAutoPlayDelegate;

import app.detail.switches.DetailIntentParser;

import java.util.HashMap;

public class PlayNextTask implements Runnable {

    public final FeedFirstAutoPlayDelegate delegate;

    public final int position;

    public PlayNextTask(FeedFirstAutoPlayDelegate delegate, int position) {
        this.delegate = delegate;
        this.position = position;
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder viewHolder = delegate.recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && delegate.isViewVisibleEnough(viewHolder.itemView)) {
            // The message data fixes playback style and trigger to "2" and derives the reason and
            // autoplay flag from that mode; markFirstPlay is given the map before the message is
            // sent.
            HashMap<String, Object> data = new HashMap<>();
            String lianboFeedTag = DetailIntentParser.getLianBoFeedTag("2");
            data.put("vvReason", lianboFeedTag);
            data.put("playStyle", "2");
            data.put("playTrigger", "2");
            data.put("isAutoPlay", DetailIntentParser.isThreeMode("2"));
            FeedFirstAutoPlayDelegate.markFirstPlay(delegate, data);
            ((VBaseHolder) viewHolder).onMessage("kubus://feed/play_next_video", data);
        }
    }
}
