package app.core.social.follow.request.response;

import app.core.social.follow.result.base.FollowResult;
import app.follow.event.FollowEvent;

/** A follow or unfollow response; its data is a {@link Data} with the target and its new state. */
public class FollowResponse extends FollowResult {

    public static class Data {
        /** The followed target's id. */
        public String id;
        public boolean isFollow;
    }

    /** The response a follow widget's event stands for. */
    public static FollowResponse from(FollowEvent.FollowEventData eventData) {
        FollowResponse response = new FollowResponse();
        if (eventData != null) {
            response.success = eventData.success;
            response.message = eventData.message;
            Data data = new Data();
            data.id = eventData.targetId;
            data.isFollow = eventData.isFollow;
            response.data = data;
        }
        return response;
    }
}
