/*
 * Mutable outline values: four edge positions, a corner radius and a clip flag that is off by
 * default.
 */
package uikit.outline;

public class OutlineParams implements ImageOutlineSpec {
    public boolean clip = false;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int radius;
}
