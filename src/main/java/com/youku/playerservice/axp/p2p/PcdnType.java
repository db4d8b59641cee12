package com.youku.playerservice.axp.p2p;

/**
 * What a P2P (PCDN) acceleration is asked for: on-demand video or live.
 */
public enum PcdnType {
    VOD,
    LIVE
}
