/*
 * Player seek bar that can ignore gestures not starting near its thumb, so a drag can only begin
 * with a press close to the thumb.
 */
package com.youku.android.smallvideo.ui.seekbar;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youku.player2.view.PlayerSeekBar;

public class SmallVideoSeekBar extends PlayerSeekBar {
    /**
     * When true, a gesture is accepted only if its down event lands inside a box reaching 100 px
     * from the thumb in each direction.
     */
    public boolean limitToThumb = true;
    /**
     * Decided on each down event and kept for the rest of that gesture.
     */
    public boolean touchEnabled = true;

    public SmallVideoSeekBar(Context context) {
        super(context);
    }

    public SmallVideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // com.youku.player2.view.PlayerSeekBar, android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        float pointX = event.getX();
        float pointY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchEnabled = true;
            if (this.limitToThumb) {
                PointF thumbPoint = getThumbPoint();
                // Example: a thumb at (300, 40) gives the box (200, -60) to (400, 140). A press at
                // (350, 90) is accepted and one at (420, 40) is not. Rect.contains excludes the
                // right and bottom edges.
                this.touchEnabled = new Rect((int) (thumbPoint.x - 100.0f), (int) (thumbPoint.y - 100.0f), (int) (thumbPoint.x + 100.0f), (int) (thumbPoint.y + 100.0f)).contains((int) pointX, (int) pointY);
            }
        }
        if (this.touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Returning false for the down event means this view receives no further events of that
        // gesture.
        return false;
    }
}
