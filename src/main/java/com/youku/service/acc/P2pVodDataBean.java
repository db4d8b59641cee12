package com.youku.service.acc;

/**
 * The accelerator's cumulative VOD download counters ("total-download-details-bytes-download"),
 * in bytes as text: T1 to T3 the first to third level CDN downloads, T4 the P2P download total,
 * T6 the third level upload, T8 the P2P output and T3_1 the P2P output from cache.
 */
public class P2pVodDataBean {
    public String T1;
    public String T2;
    public String T3;
    public String T4;
    public String T6;
    public String T8;
    public String T3_1;
}
