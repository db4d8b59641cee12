// Stand-in for the Oscar media recorder SDK (com.oscar.android): one encoded sample and its info.
package com.oscar.android.base;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class MediaData {
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo bufferInfo;
}
