package com.youku.android.utils;

import java.nio.ByteBuffer;

/**
 * A frame the OPR engine hands over: its size in px and its ARGB_8888 pixels.
 */
public class OPRData {
    public int width;
    public int height;
    public ByteBuffer data;
}
