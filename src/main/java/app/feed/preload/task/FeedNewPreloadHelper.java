package app.feed.preload.task;

import app.core.arch.item.ComponentItem;
import app.feed.preload.PreloadRequest;
import app.feed.preload2.PreloadTask;

import com.youku.arch.v2.adapter.VBaseHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** The feed list's preload of the videos of the cards being bound. */
public class FeedNewPreloadHelper {

    /**
     * Preloads the video of the card a holder is bound to (PreloadTask.preload); keeps the last
     * request per holder (by identity hash, held weakly) so a rebound holder cancels its older one.
     */
    public static class FeedPreloadTask extends PreloadTask<VBaseHolder, PreloadRequest> {
        public final Map<Integer, WeakReference<PreloadRequest>> holderRequests = new HashMap<>();

        /** Whether this holder's item is handled elsewhere and not preloaded here; no by default. */
        public boolean intercept(VBaseHolder holder, ComponentItem item) {
            return false;
        }
    }
}
