/*
 * Action model for scrolling that adds x and y offsets, a scroll start time and a touch point to
 * the BaseModel2 fields.
 */
package app.action.model;

import android.graphics.PointF;

/**
 * 滑动行为的数据模型
 *
 */
public class ScrollModel extends BaseModel2 {
    public int offsetX;
    public int offsetY;
    public long scrollStartTime;
    public PointF actionPoint;

    @Override
    public String toString() {
        // Replaces the base text, so scene, ids and params are not printed for scroll models, only
        // the scroll fields.
        return "ScrollModel{" +
                "mCurrentOffsetX=" + offsetX +
                ", mCurrentOffsetY=" + offsetY +
                ", mStartScrollTime=" + scrollStartTime +
                ", mActionPoint=" + actionPoint +
                '}';
    }
}
