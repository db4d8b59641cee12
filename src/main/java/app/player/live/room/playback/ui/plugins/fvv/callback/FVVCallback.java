package app.player.live.room.playback.ui.plugins.fvv.callback;

import android.view.MotionEvent;

/**
 * What the free-viewpoint video view reports while the viewer turns the view angle.
 */
public interface FVVCallback {

    /**
     * action: the MotionEvent action of the gesture; percent: the angle mapped to 0..1 over the
     * video's range; offsetAngle: degrees from the centre.
     */
    void onOffsetChanged(int action, float percent, int offsetAngle, boolean isDragging);

    /** The angle view is going to hide shortly. */
    void onHideDelay();

    /** The finger left the view. */
    void onActionUp(MotionEvent event);

    void onDoubleClick();

    void onSingleTap();

    /** The first scroll of a gesture; event is where it began. */
    void onScrollStart(MotionEvent event);
}
