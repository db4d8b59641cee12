package app.detail.layout;

/**
 * 滑动状态
 */
public final class ScrollState {
    public final int value;
    /**
     * Only value is fixed at construction. index starts at 0, and the coordinates and distance are
     * filled in later.
     */
    public int index = 0;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float distance;
    /** Touch tracking: where the gesture went down, the current and previous points, and the
     * axis it moves along (0 undecided, 1 x, 2 y). */
    public float downX;
    public float downY;
    public float curX;
    public float curY;
    public float lastY;
    public int scrollAxis;

    public ScrollState(int value) {
        this.value = value;
    }
}
