package com.youku.playerservice.axp.item;

/** The high-dynamic-range kind of a stream. */
public enum HdrType {
    NO_HDR,
    HDR_10,
    YK_HDR,
    PW_HDR
}
