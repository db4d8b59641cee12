/*
 * Holds one shared, process-wide page index that stays at -1 until something assigns it.
 */
package app.shortvideo.util;

public class PageIndexHolder {
    public static int index = -1;
}
