/*
 * Holds a static on/off flag and a static product tag string.
 */
package app.evnelor.util2;

public class EvneLorConstants {
    public static boolean enabled = true;

    public static String productTag = "product-evnelor";
}
