/*
 * Holds a single process-wide flag, false until code sets it.
 */
package discover.film.image;

public final class DebugFlags {
    public static boolean enabled;
}
