package com.youku.ykmediafilterengine.listener;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Told of the engine's encoded video: the output format when it changes and each encoded frame.
 */
public interface YKMFEVideoEncodeListener {

    void onVideoFormatChange(long pts, MediaFormat mediaFormat, long processTimeNS);

    void onVideoEncode(long pts, ByteBuffer data, MediaCodec.BufferInfo bufferInfo, long flags, long processTimeNS);
}
