package app.danmaku.layout;

/**
 * How the danmaku are laid out at present: how many lines, the speed of uniform scrolling, and
 * which typesetting and composing features are on.
 */
public interface TypesettingInfo {

    /** Number of danmaku lines on screen. */
    int getLineCount();

    /** Scroll speed when all danmaku move at one speed, in view widths per second. */
    float getUniformSpeed();

    boolean isNewTypesetting();

    boolean isNewCompose();

    /** Whether colours are filtered (e.g. to keep text readable on the video). */
    boolean enableColorFilter();
}
