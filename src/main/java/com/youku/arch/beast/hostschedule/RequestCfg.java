package com.youku.arch.beast.hostschedule;

/**
 * What a play asks the host scheduler for: the kind of play, the stream type (for example "hls"
 * or "mp4") and the candidate host pairs of each kind, with the free-flow proxy options.
 */
public class RequestCfg {

    public enum PlayMode {
        AD,
        FEED,
        VIDEO
    }

    public PlayMode playMode = PlayMode.VIDEO;
    public String fileType;
    public boolean useAbsoluteFreeFlowDomain;
    public boolean useProxyNewDomain;
    public DomainCell adDomain;
    public DomainCell hlsDomain;
    public DomainCell mp4Domain;
}
