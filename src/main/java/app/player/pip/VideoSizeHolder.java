package app.player.pip;

/**
 * The size of a pre-played video, kept until the player reports the real video size.
 */
public class VideoSizeHolder {
    public int width;
    public int height;
}
