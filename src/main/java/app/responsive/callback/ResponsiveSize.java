/*
 * Mutable holder for a suggested width and height alongside the screen width and height. reset
 * zeroes all four so an instance can be reused, and toString prints all four fields.
 */
package app.responsive.callback;

public class ResponsiveSize {
    public int suggestWidth;

    public int suggestHeight;

    public int screenWidth;

    public int screenHeight;

    public void reset() {
        suggestWidth = 0;
        suggestHeight = 0;
        screenWidth = 0;
        screenHeight = 0;
    }

    @Override
    public String toString() {
        return "ResponsiveSize{" +
                "suggestWidth=" + suggestWidth +
                ", suggestHeight=" + suggestHeight +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                '}';
    }
}
