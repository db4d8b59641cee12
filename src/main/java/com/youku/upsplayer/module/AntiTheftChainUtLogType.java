package com.youku.upsplayer.module;

/** The steps of the anti-theft chain that are logged, in log-type order (1..6). */
public enum AntiTheftChainUtLogType {
    INIT,
    GET_CKEY,
    GET_CKEY_ERROR,
    UPS_REQUEST,
    UPS_RESPONSE,
    UPS_ERROR
}
