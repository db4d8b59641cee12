// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** A point in the barrage view, in fractions of its width and height. */
public class OPRPoint {
    public float x;
    public float y;
}
