/*
 * Callback giving the new video width and height after a size change.
 */
package player.core;

public interface ResizeListener {

    void onVideoSizeChanged(int videoWidth, int videoHeight);

}
