// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** A text-only barrage of an effect animation. */
public class OPRThinBarrage {
    public long bid;
    public String text;
    public boolean triggeredByLoginUser;
}
