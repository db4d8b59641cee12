package com.youku.arch.beast.hostschedule;

/**
 * The pair of hosts a stream may be played from: one for Wi-Fi, one for cellular data.
 */
public class DomainCell {
    public String wifi;
    public String cellular;
}
