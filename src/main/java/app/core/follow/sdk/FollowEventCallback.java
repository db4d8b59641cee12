package app.core.follow.sdk;

import app.core.follow.sdk.model.event.FollowEvent;

/** Hears how one follow toggle ended: the state changed, or it was cancelled (or failed). */
public interface FollowEventCallback {
    void onFollowChanged(FollowEvent event);

    void onFollowCancelled(FollowEvent event);
}
