// Stand-in for the Oscar media recorder SDK (com.oscar.android, fields shipped obfuscated): the
// requested camera height (c) and width (d), the screen orientation (g) and the preview image
// format (h).
package com.oscar.android.camera;

public class CameraConfiguration {
    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    public int c;
    public int d;
    public Orientation g;
    public int h;
}
