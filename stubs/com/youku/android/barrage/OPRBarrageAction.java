// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** What a touch hit: the barrage id and its current place. */
public class OPRBarrageAction {
    public long bid;
    public OPRPosition curPos;
}
