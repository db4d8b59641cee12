// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** A rectangle (left, top, right, bottom) in the barrage view. */
public class OPRPosition {
    public float l;
    public float t;
    public float r;
    public float b;
}
