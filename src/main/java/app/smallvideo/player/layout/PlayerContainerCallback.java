/*
 * Declares no methods, so implementers take on no obligations from it.
 */
package app.smallvideo.player.layout;

public interface PlayerContainerCallback {

}
