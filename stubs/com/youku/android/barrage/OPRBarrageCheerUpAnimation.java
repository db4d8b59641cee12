// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** The cheer-up effect: its barrages and parameters. */
public class OPRBarrageCheerUpAnimation {
    public OPRThinBarrage[] danmakus;
    public OPRBarrageCheerUpAnimationPrepareParam prepareParam;
    public OPRBarrageCheerUpAnimationLoopParam loopParam;
}
