// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** A track of the cheer-up effect: its index, start point and height. */
public class OPRTrackInfo {
    public int key;
    public OPRPoint point;
    public float height;
}
