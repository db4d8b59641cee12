// Stand-in for the game engine's media player types: the size of a video in pixels.
package media.player.core.internal.codec.format;

public class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
