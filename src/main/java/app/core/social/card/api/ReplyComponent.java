package app.core.social.card.api;

/**
 * Common type of the comment page's components that hold a comment and its replies.
 */
public interface ReplyComponent {
}
