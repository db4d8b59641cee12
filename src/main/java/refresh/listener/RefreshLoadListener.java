/*
 * Joins the refresh and load-more callbacks into one type without adding methods.
 */
package refresh.listener;

public interface RefreshLoadListener extends RefreshListener, LoadMoreListener {
}
