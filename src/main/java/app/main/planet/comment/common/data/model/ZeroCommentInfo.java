package app.main.planet.comment.common.data.model;

/**
 * What the scroll-comment list shows for a video without comments: an avatar and a prompt to
 * write the first comment. guideShown marks that the card has switched to its quick-comment guide,
 * so a rebind shows the guide again.
 */
public class ZeroCommentInfo {
    public String zeroCommentAvatar;
    public String zeroCommentMsg;
    public boolean guideShown;
}
