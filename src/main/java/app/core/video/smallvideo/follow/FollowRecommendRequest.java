package app.core.video.smallvideo.follow;

import app.core.arch.item.ComponentItem;

/**
 * A request for uploader recommendations made for one component item of the small-video feed;
 * the recommendations are inserted after that item.
 */
public class FollowRecommendRequest {
    public final ComponentItem componentItem;

    public FollowRecommendRequest(ComponentItem componentItem) {
        this.componentItem = componentItem;
    }
}
