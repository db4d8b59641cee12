package com.youku.player2.plugin.multiscreenreaction.dto;

import java.io.Serializable;

/**
 * The reaction (multi-screen companion video) config of a video, as the server sends it: the
 * reaction data itself is in "reaction".
 */
public class ReactionConfig implements Serializable {
    public ReactionBean reaction;

    public ReactionBean getReaction() {
        return reaction;
    }

    public void setReaction(ReactionBean reaction) {
        this.reaction = reaction;
    }

    /** Usable only with reaction data that lists at least one reaction video. */
    public boolean isDataValid() {
        return reaction != null && reaction.reactionVideoList != null && !reaction.reactionVideoList.isEmpty();
    }
}
