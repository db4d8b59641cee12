// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** One leg of a barrage's movement: from one place to another in the given time. */
public class OPRBarrageTrack {
    public OPRPosition from = new OPRPosition();
    public OPRPosition to = new OPRPosition();
    public float duration;
}
