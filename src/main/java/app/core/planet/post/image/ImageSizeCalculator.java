package app.core.planet.post.image;

import android.content.Context;
import android.view.ViewGroup;

import app.core.display.util.CornerUtils;

/**
 * Works out the cell size of a card's picture grid: the width the grid may use (the given width,
 * or the screen's when none is given) less the config's padding and the gaps between the columns,
 * split into config.columns cells. A single picture is sized by its own ratio instead.
 */
public class ImageSizeCalculator {
    public final ImageSizeConfig config;
    /** The gap between two pictures, in dp. */
    public final int spacing;
    public final Context context;
    /** The width given by the caller in px; 0 means the screen width. */
    public final int width;
    /** The width (px) the grid may use, padding included. */
    public int availableWidth;
    /** The side (px) of one grid cell. */
    public int defaultItemSize;
    public float maxRatio;
    public float minRatio;

    public ImageSizeCalculator(ImageSizeConfig config, int spacing, Context context, int width) {
        this.config = config == null ? new ImageSizeConfig() : config;
        this.spacing = spacing;
        this.context = context;
        this.width = width;
        this.maxRatio = this.config.maxRatio;
        this.minRatio = this.config.minRatio;
        prepare();
    }

    /** Recomputes the sizes, e.g. after the screen width changed. */
    public void prepare() {
        availableWidth = width > 0 ? width : CornerUtils.getScreenWidth();
        int columns = Math.max(1, config.columns);
        int gaps = CornerUtils.dp(spacing) * (columns - 1);
        int usable = availableWidth - config.getPaddingStart() - config.getPaddingEnd() - gaps;
        defaultItemSize = Math.max(1, usable / columns);
    }

    /**
     * Sizes lp for the only picture of a comment (width x height px, count pictures in all): a gif
     * gets one grid cell; any other picture keeps its ratio within two cells and a gap, and
     * pictures wider than maxRatio or narrower than minRatio get one cell on their short side.
     */
    public void applySingleImageSize(ViewGroup.LayoutParams lp, int width, int height, int count, boolean gif) {
        if (lp == null) {
            return;
        }
        if (gif || count > 1 || width <= 0 || height <= 0) {
            lp.width = defaultItemSize;
            lp.height = defaultItemSize;
            return;
        }
        int maxSide = defaultItemSize * 2 + CornerUtils.dp(spacing);
        float ratio = (float) width / height;
        if (ratio >= 1) {
            lp.width = maxSide;
            lp.height = ratio <= maxRatio ? (int) (maxSide / ratio) : defaultItemSize;
        } else {
            lp.width = ratio > minRatio ? (int) (maxSide * ratio) : defaultItemSize;
            lp.height = maxSide;
        }
    }
}
