package com.youku.android.barrage.utils;

/**
 * A round-rect bitmap the OPR engine wants drawn: corner radius, stroke width and the width of
 * the middle part the engine stretches (all px).
 */
public class OPRImageUtils {
    public int mRadius;
    public int mStrokeWidth;
    public int mStretchableWidth;
}
