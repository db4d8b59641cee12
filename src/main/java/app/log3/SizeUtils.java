package app.log3;

/**
 * Sizes for templates: dp to px, and px back to the template's design units.
 */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(int dp) {
        return DimenUtils.dpToPx(dp);
    }

    /** Screen px as design units (dp), e.g. for a template's "px" value. */
    public static int toDesignPx(int px) {
        return DimenUtils.convertPx(px);
    }
}
