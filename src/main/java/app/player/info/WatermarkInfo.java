package app.player.info;

/**
 * One watermark of a video as the stream service describes it: its text or image, look, the
 * window and corner it is placed against, and the slots it shows in.
 */
public class WatermarkInfo {
    /** What the mark is (20: the mark the player itself must draw). */
    public int type;
    public String text;
    public String textColor;
    public int textSize;
    /** The image shown as the watermark, and its kind. */
    public String rsUrl;
    public int rsType;
    public int displayMode;
    /** The window type and the corner the slots are measured from. */
    public int refWnd;
    public int refCoord;
    public float alpha;
    public DisplayInfo[] displayDTOS;
}
