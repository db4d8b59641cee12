package com.youku.planet.postcard.subview.comment;

/**
 * The reply list of a comment card. Only its praise-click callback type is in this app: a reply
 * header given one (CommentReplyHeaderView.setOnPraiseClickCallback) plays the praise animation
 * on a tap.
 */
public final class CommentReplyView {
    private CommentReplyView() {
    }

    /** Set on a reply header whose praise taps are animated. */
    public interface PraiseClickCallback {
    }
}
