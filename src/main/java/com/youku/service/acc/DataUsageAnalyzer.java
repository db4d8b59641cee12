package com.youku.service.acc;

import android.content.Context;

import app.util3.Logger2;

import com.youku.playerservice.statistics.proxy.UtProxy;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Process-wide totals of the bytes the players downloaded, per source (CDN, PCDN, curl, Cronet
 * QUIC and HTTP), kept apart for VOD and live. Each player's DataUsageAnalysisManager adds its
 * deltas under playerDataLock; the DataUsageWorker thread calls analyze once a minute, which
 * commits the totals gathered since the last pass to the app monitor and starts them again.
 */
public class DataUsageAnalyzer {

    public enum DataMode {
        VOD,
        LIVE
    }

    /** The worker's states, by ordinal: wait for a notify, start looping, stop, loop once a minute. */
    public enum EventType {
        WAIT,
        START,
        STOP,
        LOOP
    }

    /** The worker's state; also the monitor the worker waits on. */
    public static class EventState {
        public volatile EventType type = EventType.WAIT;
    }

    public static class SingletonHolder {
        public static final DataUsageAnalyzer INSTANCE = new DataUsageAnalyzer();
    }

    public static final String MODULE = "vpm";
    public static final String POINT = "data_usage";

    public final EventState eventState = new EventState();
    public final Object playerDataLock = new Object();
    public Context appContext;
    public Thread workerThread;
    public volatile boolean running;
    public boolean registered;

    public boolean vodReported;
    public double vodCdnSize;
    public double vodPcdnSize;
    public double vodCurlSize;
    public double vodCronetQuicSize;
    public double vodCronetHttpSize;
    public String vodVid;
    public String vodShowId;
    public String vodVideoFormat;
    public String vodStreamType;
    public String vodPsid;
    public String vodP2pCode;
    public String vodFeedType;
    public String vodBufferMonitor;

    public boolean liveReported;
    public double liveCdnSize;
    public double livePcdnSize;
    public double liveCurlSize;
    public double liveCronetQuicSize;
    public double liveCronetHttpSize;
    public String liveVid;
    public String liveShowId;
    public String liveVideoFormat;
    public String liveStreamType;
    public String livePsid;
    public String liveP2pCode;
    public String liveFeedType;

    /** Sets the worker's state by ordinal (see EventType) and wakes the worker. */
    public void updateState(int ordinal) {
        synchronized (eventState) {
            eventState.type = EventType.values()[ordinal];
            eventState.notifyAll();
        }
    }

    /**
     * Commits one record per mode that players reported since the last pass, then zeroes that
     * mode's byte totals. A mode without reports commits nothing.
     */
    public static void analyze(DataUsageAnalyzer analyzer) {
        Map<String, String> vodDimensions = null;
        Map<String, Double> vodMeasures = null;
        Map<String, String> liveDimensions = null;
        Map<String, Double> liveMeasures = null;
        synchronized (analyzer.playerDataLock) {
            if (analyzer.vodReported) {
                vodDimensions = dimensions("0", analyzer.vodVid, analyzer.vodShowId, analyzer.vodVideoFormat,
                        analyzer.vodStreamType, analyzer.vodPsid, analyzer.vodP2pCode, analyzer.vodFeedType);
                vodDimensions.put("bufferMonitor", value(analyzer.vodBufferMonitor));
                vodMeasures = measures(analyzer.vodCdnSize, analyzer.vodPcdnSize, analyzer.vodCurlSize,
                        analyzer.vodCronetQuicSize, analyzer.vodCronetHttpSize);
                analyzer.vodReported = false;
                analyzer.vodCdnSize = 0;
                analyzer.vodPcdnSize = 0;
                analyzer.vodCurlSize = 0;
                analyzer.vodCronetQuicSize = 0;
                analyzer.vodCronetHttpSize = 0;
            }
            if (analyzer.liveReported) {
                liveDimensions = dimensions("1", analyzer.liveVid, analyzer.liveShowId, analyzer.liveVideoFormat,
                        analyzer.liveStreamType, analyzer.livePsid, analyzer.liveP2pCode, analyzer.liveFeedType);
                liveDimensions.put("bufferMonitor", "");
                liveMeasures = measures(analyzer.liveCdnSize, analyzer.livePcdnSize, analyzer.liveCurlSize,
                        analyzer.liveCronetQuicSize, analyzer.liveCronetHttpSize);
                analyzer.liveReported = false;
                analyzer.liveCdnSize = 0;
                analyzer.livePcdnSize = 0;
                analyzer.liveCurlSize = 0;
                analyzer.liveCronetQuicSize = 0;
                analyzer.liveCronetHttpSize = 0;
            }
        }
        analyzer.commit(vodDimensions, vodMeasures);
        analyzer.commit(liveDimensions, liveMeasures);
    }

    private void commit(Map<String, String> dimensions, Map<String, Double> measures) {
        if (dimensions == null) {
            return;
        }
        if (!registered) {
            UtProxy.Holder.instance.register(MODULE, POINT, new LinkedHashSet<>(measures.keySet()),
                    new LinkedHashSet<>(dimensions.keySet()));
            registered = true;
        }
        UtProxy.Holder.instance.commit(MODULE, POINT, dimensions, measures);
        Logger2.log("DataUsageAnalyzer", "commit " + dimensions + " " + measures);
    }

    private static Map<String, String> dimensions(String mediaType, String vid, String showId, String videoFormat,
            String streamType, String psid, String p2pCode, String feedType) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mediaType", mediaType);
        map.put("vid", value(vid));
        map.put("showid", value(showId));
        map.put("videoFormat", value(videoFormat));
        map.put("streamType", value(streamType));
        map.put("psid", value(psid));
        map.put("p2pCode", value(p2pCode));
        map.put("feedType", value(feedType));
        return map;
    }

    private static Map<String, Double> measures(double cdn, double pcdn, double curl, double cronetQuic, double cronetHttp) {
        Map<String, Double> map = new LinkedHashMap<>();
        map.put("CDNDownloadSize", cdn);
        map.put("PCDNDownloadSize", pcdn);
        map.put("CurlDownloadSize", curl);
        map.put("CronetQuicDownloadSize", cronetQuic);
        map.put("CronetHttpDownloadSize", cronetHttp);
        map.put("totalDownloadSize", cdn + pcdn + curl + cronetQuic + cronetHttp);
        return map;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }
}
