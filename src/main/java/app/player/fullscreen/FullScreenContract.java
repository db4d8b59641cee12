/*
 * Empty marker interface that FullScreenPresenter implements; it declares no methods.
 */
package app.player.fullscreen;

public interface FullScreenContract {

}
