/*
 * Declares an empty interface; PayViewFactory takes one as a parameter.
 */
package app.core.comment;

public interface CommentViewMarker  {

}
