package app.widget;

/**
 * The column count of the cache panel's episode grid, shared by its layout manager and its
 * item spacing.
 */
public class SeriesGridConfig {
    public static int spanCount = 5;
}
