/*
 * Result of one responsive layout computation: a suggested width and height plus the screen width
 * and height, which toString prints together as name=value pairs.
 */
package app.responsive.layout;

public class ResponsiveSize {
    public int suggestWidth;
    public int suggestHeight;
    public int screenWidth;
    public int screenHeight;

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
