package com.youku.comment.petals.halfscreen.comment;

import com.youku.uikit.arch.BaseContract$View;

/** View side of the half-screen comment card: shows the comment and its like state. */
public interface Contract$View<P> extends BaseContract$View<P> {
    /** Plays the like animation (the count follows through updateLikeStatus). */
    void likeComment();

    /** Shows the comment's like count and state again. */
    void updateLikeStatus();
}
