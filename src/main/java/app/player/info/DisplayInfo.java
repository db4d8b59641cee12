package app.player.info;

/**
 * One display slot of a watermark: where it sits (posX, posY), its size in dp and when it shows
 * (start and duration).
 */
public class DisplayInfo {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int start;
    public int duration;
}
