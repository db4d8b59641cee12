package app.praise.anim.item;

import android.graphics.Canvas;

/**
 * One animated item of the praise view: drawn on each frame until it reports itself finished.
 */
public interface PraiseItem {

    /** Draws the item for the frame at currentTime (ms, the view's animation clock). */
    void draw(Canvas canvas, long currentTime);

    boolean isFinished();
}
