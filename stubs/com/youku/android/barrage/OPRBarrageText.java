// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** A text run of a barrage: colour (type 0 plain, 1 two-colour, 2 gradient), size and place. */
public class OPRBarrageText {
    public String text;
    public float textSize;
    public int width;
    public int height;
    public int layer;
    public boolean supportRhythm;
    public OPRPosition position = new OPRPosition();
    public int colorType;
    public int color;
    public int colorStart;
    public int colorEnd;
    public OPRBarrageColor[] colors;
}
