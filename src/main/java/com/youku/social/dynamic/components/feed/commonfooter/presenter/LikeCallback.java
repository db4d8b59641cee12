/*
 * Receives the result of a like request. On success it calls updateLike with content type 2 when
 * the request used the vid, or 1 when it used the postId, plus the task's attitude; a failure
 * changes nothing.
 */
package com.youku.social.dynamic.components.feed.commonfooter.presenter;

import app.core.interact.like.Engine;

public class LikeCallback implements Engine.Callback {
    public final LikeTask task;
    public final boolean like;
    public final boolean empty;


    public LikeCallback(LikeTask task, boolean like, boolean empty) {
        this.task = task;
        this.like = like;
        this.empty = empty;
    }

    @Override
    public void onResult(boolean success, String tips) {

        if (success) {
            this.task.footer.updateLike(like, empty ? 2 : 1, task.attitude);
        }
    }
}
