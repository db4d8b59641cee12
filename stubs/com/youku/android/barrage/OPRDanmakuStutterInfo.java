// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** Frame statistics the renderer reports. */
public class OPRDanmakuStutterInfo {
    public float avgFps;
    public float scutterRatio;
    public float avgStutterCountPerMinutes;
    public float maxStutterCountPerMinutes;
    public float avgSevereStutterCountPerMinutes;
    public float maxSevereStutterCountPerMinutes;
    public float danmakuCountPerFrame;
    public float apngCountPerFrame;
}
