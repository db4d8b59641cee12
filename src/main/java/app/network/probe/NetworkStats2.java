package app.network.probe;

import android.net.TrafficStats;

import com.youku.arch.probe.plugins.BasePlugin;

import app.network.quality.PlaySessionState;
import app.player2.feed.FeedModule;

/**
 * The play network monitor: while on (setMonitorState(1)) it measures the download speed every
 * interval from the device's received bytes, counts severe stalls of the current play and puts a
 * summary of the play's network into the shared session info (PlaySessionState).
 */
public class NetworkStats2 extends BasePlugin {
    public static final String TAG = "NetworkStats";

    /** Start of the current play, seconds. */
    public volatile long playStartTime;
    /** Probes since the play began. */
    public volatile int counter;
    public volatile String playTag = "";
    public volatile int playIndex = -1;
    /** 0 while a play runs, 1 when none does. */
    public volatile int playState = 1;
    public volatile int impairmentCount;
    public volatile long lastSpeedKbps = -1;
    public volatile String tsSpeedInfo;
    public volatile String lastPlayerMessage;
    public volatile FeedModule lastScene;
    private long lastRxBytes = -1;
    private long lastSampleMs;

    public NetworkStats2() {
        super(TAG);
    }

    /** 1 starts monitoring, 0 stops it. */
    public void setMonitorState(int state) {
        setActive(state == 1);
    }

    public void onPlayBegin() {
        playState = 0;
        impairmentCount = 0;
        tsSpeedInfo = null;
        publish();
    }

    public void onSevereImpairment() {
        impairmentCount++;
        publish();
    }

    public void setTsSpeedInfo(String tsSpeedInfo) {
        this.tsSpeedInfo = tsSpeedInfo;
    }

    /** A network message of the player (what 2018), with the feed it plays in. */
    public void onPlayerMessage(String message, FeedModule scene) {
        this.lastPlayerMessage = message;
        this.lastScene = scene;
    }

    @Override
    protected void onProbe() {
        long rx = TrafficStats.getTotalRxBytes();
        long now = System.currentTimeMillis();
        if (rx != TrafficStats.UNSUPPORTED && lastRxBytes >= 0 && now > lastSampleMs) {
            lastSpeedKbps = (rx - lastRxBytes) * 8 / (now - lastSampleMs);
        }
        lastRxBytes = rx;
        lastSampleMs = now;
        counter++;
        publish();
    }

    private void publish() {
        if (playState != 0) {
            return;
        }
        PlaySessionState.StateHolder.INSTANCE.info = "speed=" + lastSpeedKbps + ";impair=" + impairmentCount
                + ";count=" + counter + ";start=" + playStartTime;
    }
}
