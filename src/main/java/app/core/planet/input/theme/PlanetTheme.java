package app.core.planet.input.theme;

/** Colours of the comment input bar, taken from the page's theme when the bar is (re)bound. */
public class PlanetTheme {
    /** The page shows the dark ("black") scene. */
    public boolean dark;
    public int backgroundColor;
    public int inputBackgroundColor;
    public int textColor;
    public int hintColor;
    /** Colour of the send button. */
    public int accentColor;
}
