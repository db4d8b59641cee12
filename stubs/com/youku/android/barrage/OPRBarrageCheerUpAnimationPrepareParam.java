// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** Set-up of the cheer-up effect. */
public class OPRBarrageCheerUpAnimationPrepareParam {
    public OPRTrackInfo[] trackInfo;
    public int fontSize;
    public float alpha;
    public long advancedDuration;
}
