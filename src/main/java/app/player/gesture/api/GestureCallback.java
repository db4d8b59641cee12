/*
 * Gesture hooks: permission check, control toggle, angle change, move end, slide tracking and
 * touch-down.
 */
package app.player.gesture.api;

public interface GestureCallback {
    boolean isGestureAllowed();

    void toggleControlBar();

    void onVideoAngleChanged(int virtualPV, int action, float x, boolean showLogo);

    void onGestureMoveEnd();

    void trackDjdSlide();

    void onTouchDown();
}
