/*
 * Marker interface with no members; ReplyExpandState implements it.
 */
package comment.reply.load;

public interface ReplyLoadState {
}
