/*
 * Implementation of CommentService.ShareCallback whose body declares no members.
 */
package screenshot.callbacks;

import app.middleware.comment.CommentService;

public final class EmptyShareCallback implements CommentService.ShareCallback {
}
