package app.common.planet.input.style;

/**
 * Look of the comment input: a background image (imageUrl) or colour, and the soft panel area's
 * colour.
 */
public class StyleConfig {
    public String imageUrl;
    public int backgroundColor = 0xFFFFFFFF;
    public int softPanelColor = 0xFFF5F5F5;
}
