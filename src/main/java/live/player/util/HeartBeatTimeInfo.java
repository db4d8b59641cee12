package live.player.util;

/**
 * The clock comparison of one live heartbeat: the difference (ms) between the NTP-corrected local
 * clock and the server time the stream carried, the NTP offset used, and both times as text.
 */
public class HeartBeatTimeInfo {
    public long timeDiff;
    public long ntpOffset;
    public String clientTime;
    public String serverTime;
}
