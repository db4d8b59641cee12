package lib.player.sdk.stream;

/**
 * What a quality type means on screen: its resolution (height in pixels) and name.
 */
public class QualityAdapter {
    public final int resolution;
    public final String name;

    public QualityAdapter(int resolution, String name) {
        this.resolution = resolution;
        this.name = name;
    }
}
