package core.util.math.layout;

import app.common.helpers.MiscUtils;

/**
 * Column layout arithmetic of the card grids.
 */
public class LayoutMath {

    /**
     * Width of one item spanning columns in availableWidth with the given spacing between columns
     * (gapCount -1: columns - 1 gaps), divided by divisor.
     */
    public static int columnWidth(int columns, int gapCount, int spacing, int availableWidth, int divisor) {
        return MiscUtils.computeItemWidth(columns, gapCount, spacing, availableWidth, divisor);
    }
}
