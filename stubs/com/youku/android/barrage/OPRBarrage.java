// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

import java.util.Map;

/** A barrage as the renderer takes it: texts, bitmaps, animations and movement tracks. */
public class OPRBarrage {
    public long bid;
    public String vid;
    public int layer;
    public float alpha;
    public boolean supportRhythm;
    public int nbText;
    public OPRBarrageText[] texts;
    public int nbBitmap;
    public OPRBarrageBitmap[] bitmaps;
    public int nbAux;
    public OPRBarrageAnimation[] animations;
    public int nbTrack;
    public OPRBarrageTrack[] tracks;
    public Map<String, Object> extraAnimationInfo;
}
