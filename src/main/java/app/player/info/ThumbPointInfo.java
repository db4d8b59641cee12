package app.player.info;

import android.graphics.PointF;

/**
 * Where the full-screen seek bar's thumb is, for views placed above it: the thumb's point inside
 * the seek bar, and the anchor (the seek bar's left on screen, and the height above the bottom
 * of the controls at which the bar's middle lies).
 */
public class ThumbPointInfo {
    public PointF thumbPoint;
    public PointF anchorPoint;
}
