/*
 * Five fixed scale factors plus a global on/off flag that starts off.
 */
package app.config2;

public class ScaleLevels {
    public static final float[] scales = {1f, 1.1f, 1.2f, 1.3f, 1.5f};

    public static boolean enabled = false;
}
