/*
 * Empty interface that CommentPanelView implements; it declares no methods of its own.
 */
package c.q0.n4.p0.comment;

public interface CommentPanelSurface {
}
