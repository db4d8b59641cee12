/*
 * Single-method hook that FavoriteProxyCallback runs after a successful favorite change.
 */
package app.feedback;

public interface FavoriteCallback {

    void callback();

}
