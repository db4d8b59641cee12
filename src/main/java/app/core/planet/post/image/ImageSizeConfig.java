package app.core.planet.post.image;

/**
 * How a card lays out its picture grid: the horizontal padding (px) around the grid and the
 * width/height ratios up to which a single picture keeps its own shape (beyond them it is cut to
 * a grid cell on the short side).
 */
public class ImageSizeConfig {
    /** Pictures per row of the grid. */
    public int columns = 3;
    public int paddingStart;
    public int paddingEnd;
    /** Widest (width / height) a single picture is shown at. */
    public float maxRatio = 3f;
    /** Narrowest (width / height) a single picture is shown at. */
    public float minRatio = 1f / 3f;

    public ImageSizeConfig() {
    }

    public ImageSizeConfig(int paddingStart, int paddingEnd) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }
}
