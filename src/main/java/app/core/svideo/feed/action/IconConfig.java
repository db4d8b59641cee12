package app.core.svideo.feed.action;

/**
 * What a double tap on the player shows: the heart image (iconUrl) drawn where the finger was,
 * while the like button is enabled.
 */
public class IconConfig {
    /** The image drawn at a double tap (a custom like effect's image, else the default heart). */
    public String iconUrl;
    /** Double taps draw the image (the like button is enabled). */
    public boolean enabled = true;
}
