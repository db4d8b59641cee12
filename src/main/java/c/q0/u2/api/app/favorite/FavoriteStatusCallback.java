/*
 * Marker type with no methods, passed to checkFavorite as its status callback.
 */
package c.q0.u2.api.app.favorite;

public interface FavoriteStatusCallback {
}
