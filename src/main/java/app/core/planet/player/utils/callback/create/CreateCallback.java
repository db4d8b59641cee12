package app.core.planet.player.utils.callback.create;

/** What a comment input hands a post to when the user sends it (see CommentCreateCallback). */
public interface CreateCallback {
}
