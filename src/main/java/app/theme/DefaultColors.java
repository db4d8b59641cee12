package app.theme;

/** Fallback colors of tags and tabs. */
public class DefaultColors {
    /** Opaque near-black. */
    public static final int darkColor = 0xFF25252B;
    /** Opaque brand blue. */
    public static final int defaultColor = 0xFF24A5FF;
}
