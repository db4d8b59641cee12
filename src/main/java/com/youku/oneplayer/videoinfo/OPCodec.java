package com.youku.oneplayer.videoinfo;

/** The video codec of a stream. */
public enum OPCodec {
    H264,
    H265
}
