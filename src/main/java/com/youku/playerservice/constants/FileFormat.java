package com.youku.playerservice.constants;

/** The container or protocol of a stream, with the number statistics report it by. */
public enum FileFormat {
    UNKNOWN(0),
    MP4(1),
    HLS(2),
    FLV(3),
    LHLS(4),
    RTP(5),
    ARTP(6),
    GRTN(7);

    private final int code;

    FileFormat(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
