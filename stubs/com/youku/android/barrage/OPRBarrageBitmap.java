// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** A bitmap of a barrage (its pixels as bytes), with size and place. */
public class OPRBarrageBitmap {
    public byte[] data;
    public int width;
    public int height;
    public int layer;
    public boolean supportRhythm;
    public OPRPosition position = new OPRPosition();
}
