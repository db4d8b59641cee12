/*
 * Reports a favorite request's outcome: the resulting favored state, or an error message.
 */
package app.detail.follow;

public interface FavoriteCallback {

    public void onSuccess(boolean isFavored);

    public void onError(String message);
}
