/*
 * Result callback for adding or removing a favorite, receiving the content id, type, source, page
 * and action; failures also carry an error code and message.
 */
package c.q0.u2.api.app.favorite;

public interface FavoriteCallback {
    void onAddOrRemoveFavoriteSuccess(String contentId, String contentType, String source, String pageName, String action);

    void onFavoriteError(String contentId, String contentType, String source, String pageName, String action, String errorCode, String errorMessage);
}
