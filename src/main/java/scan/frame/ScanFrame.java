/*
 * Mutable holder for one frame's raw bytes and its width and height.
 */
package scan.frame;

public class ScanFrame {
    public byte[] data;

    public int width;
    public int height;
}
