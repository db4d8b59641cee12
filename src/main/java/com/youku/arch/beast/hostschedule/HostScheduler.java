package com.youku.arch.beast.hostschedule;

import java.util.Map;

/**
 * Picks the hosts a play uses. The pair chosen for the current play is kept, so each segment
 * request of that play gets its Wi-Fi or cellular host from it.
 */
public class HostScheduler {

    private static final HostScheduler INSTANCE = new HostScheduler();

    private volatile DomainCell current;

    public static HostScheduler getInstance() {
        return INSTANCE;
    }

    /** The ad pair for ads, else the HLS pair for HLS streams, else the MP4 pair; null when unset. */
    public DomainCell getDomain(RequestCfg cfg) {
        if (cfg == null) {
            return null;
        }
        DomainCell cell;
        if (cfg.playMode == RequestCfg.PlayMode.AD) {
            cell = cfg.adDomain;
        } else if (cfg.fileType != null && cfg.fileType.toLowerCase().contains("hls")) {
            cell = cfg.hlsDomain;
        } else {
            cell = cfg.mp4Domain;
        }
        current = cell;
        return cell;
    }

    /**
     * The host for one segment of the current play: the cellular host when params say "network"
     * is "cellular" or "queryType" is "requireCellularHost", else the Wi-Fi host; null when no
     * pair was chosen.
     */
    public String getDomain(Map<String, String> params) {
        DomainCell cell = current;
        if (cell == null) {
            return null;
        }
        boolean cellular = params != null && ("cellular".equals(params.get("network"))
                || "requireCellularHost".equals(params.get("queryType")));
        return cellular ? cell.cellular : cell.wifi;
    }
}
