package screenshot.callbacks;

import app.main.base.core.comment.CommentService;

/**
 * Adds no members of its own to the share callback interface.
 */
public final class EmptyShareCallback implements CommentService.ShareCallback {
}
