package app.danmaku.scale;

/**
 * Kept on a view widened (direction 0) or heightened (direction 1) by DanmakuUtils.applyScaleEffect:
 * its padding and size before, and how far its content moved (shiftX, shiftY), px.
 */
public class ViewScaleTag {
    public int direction;
    public int originalPaddingLeft;
    public int originalPaddingTop;
    public int shiftX;
    public int shiftY;
    public int originalWidth;
    public int originalHeight;
}
