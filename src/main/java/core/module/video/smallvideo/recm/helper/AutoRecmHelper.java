package core.module.video.smallvideo.recm.helper;

import java.util.HashSet;
import java.util.Set;

import app.core.feed.smallvideo.follow.AutoRecmCallback;
import app.core.feed.smallvideo.request.FollowRecmRequest;

/**
 * State of a feed page's follow recommendation: after a card has played long enough, the page
 * asks once per video for a card of uploaders to follow and inserts it after the video.
 */
public class AutoRecmHelper {
    public AutoRecmCallback callback;
    public FollowRecmRequest request;
    /** Videos for which the recommendation was already asked for (or passed over). */
    public final Set<String> handledVids = new HashSet<>();
    /** Videos never to ask for. */
    public final Set<String> excludedVids = new HashSet<>();
    /** Videos whose recommendation card was inserted. */
    public final Set<String> recommendIds = new HashSet<>();
}
