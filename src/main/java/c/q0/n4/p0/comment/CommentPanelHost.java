/*
 * Empty interface with no methods; CommentPanelView casts its host of this type to CommentPlugin.
 */
package c.q0.n4.p0.comment;

public interface CommentPanelHost {
}
