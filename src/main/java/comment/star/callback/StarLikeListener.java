/*
 * Callback interface with no members; the adapter passes it to each StarLikeHolder.
 */
package comment.star.callback;

public interface StarLikeListener {
}
