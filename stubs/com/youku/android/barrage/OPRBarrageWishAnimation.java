// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

/** A wish effect: barrages shown with head, tail and background images and colours. */
public class OPRBarrageWishAnimation {
    public OPRThinBarrage[] danmakus;
    public OPRBarrageImage headImage;
    public OPRBarrageImage tailImage;
    public OPRBarrageImage backgroundLongImage;
    public OPRBarrageImage backgroundShortImage;
    public OPRBarrageColor lightColor;
    public OPRBarrageColor borderColor;
    public OPRBarrageColor textColor;
}
