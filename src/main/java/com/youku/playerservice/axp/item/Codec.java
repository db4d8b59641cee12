package com.youku.playerservice.axp.item;

/** A stream's video codec, named in play info as "H264" / "H265". */
public enum Codec {
    H264("H264"),
    H265("H265");

    private final String value;

    Codec(String value) {
        this.value = value;
    }

    /** The name play info gives this codec, e.g. "H265". */
    public String getValue() {
        return value;
    }

    /** The codec with this name (case ignored), H264 for any other. */
    public static Codec getCodecByStrValue(String value) {
        for (Codec codec : values()) {
            if (codec.value.equalsIgnoreCase(value)) {
                return codec;
            }
        }
        return H264;
    }
}
