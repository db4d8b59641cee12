package com.youku.comment.petals.halfscreen.commentreply;

import com.youku.uikit.arch.BaseContract$View;

/** View side of a reply row of the half-screen comment list: shows the reply and its like state. */
public interface Contract$View<P> extends BaseContract$View<P> {
    /** Plays the like animation (the count follows through updateLikeStatus). */
    void likeComment();

    /** Shows the reply's like count and state again. */
    void updateLikeStatus();
}
