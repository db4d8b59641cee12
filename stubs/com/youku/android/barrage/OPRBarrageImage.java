// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** An image the renderer loads from a local path or address. */
public class OPRBarrageImage {
    public String url;
}
