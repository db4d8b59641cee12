/*
 * Declares an empty interface with no methods to implement.
 */
package app.core.comment;

public interface CommentMarker {

}
