package app.common.net.speed;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * The app's download speed in KB/s, measured from the received-bytes counter between two
 * refreshes; the last few measures are kept as a record.
 */
public class NetSpeedMonitor {

    private static final NetSpeedMonitor INSTANCE = new NetSpeedMonitor();
    private static final int RECORD_SIZE = 5;

    private long lastBytes = -1;
    private long lastTime;
    private long downloadSpeed;
    private final long[] record = new long[RECORD_SIZE];
    private int recordCount;

    public static NetSpeedMonitor getInstance() {
        return INSTANCE;
    }

    /** Measures the speed since the last refresh. */
    public synchronized void refresh() {
        long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long now = SystemClock.elapsedRealtime();
        if (bytes == TrafficStats.UNSUPPORTED) {
            return;
        }
        if (lastBytes >= 0 && now > lastTime) {
            downloadSpeed = (bytes - lastBytes) * 1000L / 1024L / (now - lastTime);
            record[recordCount % RECORD_SIZE] = downloadSpeed;
            recordCount++;
        }
        lastBytes = bytes;
        lastTime = now;
    }

    public synchronized long getDownloadSpeed() {
        return downloadSpeed;
    }

    /** The last measures, oldest first, joined by commas. */
    public synchronized String getSpeedRecord() {
        StringBuilder sb = new StringBuilder();
        int count = Math.min(recordCount, RECORD_SIZE);
        for (int i = recordCount - count; i < recordCount; i++) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(record[i % RECORD_SIZE]);
        }
        return sb.toString();
    }
}
