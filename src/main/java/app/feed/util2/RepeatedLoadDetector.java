/*
 * Tracks play requests and load records to spot the same item being loaded again within a short
 * window. Requests queue in requests, and flush moves them into loadHistory as LoadRecords.
 * checkRepeatedLoad then compares the newest record with lastLoadKey. Lock order is requests, then
 * loadHistory, and checkRepeatedLoad takes only loadHistory. Thresholds come from the preload
 * config at construction.
 */
package app.feed.util2;

import video.config.TransitionConfig;
import app.core.debug.api.config.DebugConfig;
import app.preload.SmallVideoPreloadConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RepeatedLoadDetector {

    public final LinkedList<LoadRecord> loadHistory = new LinkedList();

    public String lastLoadKey;

    public int timeThresholdMs;

    public int countThreshold;

    /** Vid of the last play request queued. */
    public String lastVid;

    /** Play requests queued since the last flush. */
    public final List<Request> requests = new ArrayList<>();

    /** The request being loaded, if any. */
    public Request current;

    public RepeatedLoadDetector() {
        TransitionConfig config = SmallVideoPreloadConfig.Holder.INSTANCE;
        // Defaults of 2000 ms and 3 apply when the config has no value for the key.
        this.timeThresholdMs = config.getInt(config.getGroupName(), "repeatedlyLoadingTimeThreshold", 2000);
        this.countThreshold = config.getInt(config.getGroupName(), "repeatedlyLoadingCountThreshold", 3);
    }

    public void checkRepeatedLoad() {
        synchronized(this.loadHistory) {
            if (!this.loadHistory.isEmpty()) {
                LoadRecord record = this.loadHistory.getLast();
                // A hit needs the newest record's key to equal lastLoadKey.
                if (record != null && record.key.equals(this.lastLoadKey)) {
                    long time = System.currentTimeMillis();
                    // With the 2000 ms threshold, a record stamped at 1000 and checked at 2500
                    // gives 1500 ≤ 2000. The repeat is then reported, and that record and
                    // lastLoadKey are cleared.
                    if (time - record.timestamp <= (long)this.timeThresholdMs) {
                        DebugConfig.reportRepeatedLoad();
                        this.loadHistory.removeLast();
                        this.lastLoadKey = null;
                    }
                }
            }
        }
    }


    /**
     * Moves the queued requests into the load history, one record (vid, position) each; the
     * last of them becomes current.
     */
    public void flush() {
        synchronized (this.requests) {
            if (this.requests.isEmpty()) {
                return;
            }
            synchronized (this.loadHistory) {
                for (Request request : this.requests) {
                    // The record's key is the vid and its count field receives the position. The
                    // timestamp is the flush time, not the request's recordTime.
                    this.loadHistory.add(new LoadRecord(request.vid, request.position));
                }
            }
            // An empty queue returns early above, so current then keeps its old value.
            this.current = this.requests.get(this.requests.size() - 1);
            this.requests.clear();
        }
    }

    /** A play request: the vid, its position in the feed and when it was made. */
    public static final class Request {
        public final String vid;
        public final int position;
        public final Object extra;
        public final long recordTime;

        public Request(String vid, int position, Object extra) {
            this.vid = vid;
            this.position = position;
            this.extra = extra;
            this.recordTime = System.currentTimeMillis();
        }
    }

    public static final class LoadRecord {

        public final String key;

        public final int count;

        public final long timestamp;

        public LoadRecord(String key, int count) {
            this.key = key;
            this.count = count;
            this.timestamp = System.currentTimeMillis();
        }
    }
}
