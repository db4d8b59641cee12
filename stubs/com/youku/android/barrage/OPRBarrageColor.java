// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** A colour (ARGB) and, in a gradient, where it sits along the text (0..1). */
public class OPRBarrageColor {
    public int color;
    public float positionX;
}
