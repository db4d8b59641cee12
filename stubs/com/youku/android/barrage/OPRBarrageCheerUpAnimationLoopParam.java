// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** Looping part of the cheer-up effect. */
public class OPRBarrageCheerUpAnimationLoopParam {
    public OPRBarrageAnimation animation;
    public float loopDuration;
    public OPRBarrageColor leftPartColor;
    public OPRBarrageColor rightPartColor;
}
