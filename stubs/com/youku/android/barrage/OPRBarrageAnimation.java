// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** An animation file shown with a barrage, at an origin and size relative to the view. */
public class OPRBarrageAnimation {
    public String url;
    public OPRPoint origin;
    public float dw;
    public float dh;
    public int layer;
    public int loopCount;
    public boolean supportRhythm;
}
