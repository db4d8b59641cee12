package app.danmaku.render;

/**
 * Where a style drew a danmaku's text inside its own bitmap: the text's left and top at the
 * start and where it ends, px. The native composer places the text layer with it.
 */
public class DrawPosition {
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    public DrawPosition(float startX, float endX) {
        this(startX, 0, endX, 0);
    }

    public DrawPosition(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
