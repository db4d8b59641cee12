/*
 * Publishes one fixed color value under two names, because the default color is defined as the
 * secondary color.
 */
package app.util3;

public class ColorConstants {

    public static final Integer SECONDARY_COLOR = -506313;
    public static final Integer DEFAULT_COLOR = SECONDARY_COLOR;

    public static int getDefaultColor() {
        return DEFAULT_COLOR;
    }

    public static int getSecondaryColor() {
        return SECONDARY_COLOR;
    }
}
