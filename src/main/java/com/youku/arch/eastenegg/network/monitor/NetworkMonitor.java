package com.youku.arch.eastenegg.network.monitor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.debug.tools.egg.network.simulation.delay.NetworkDelayListener;

/**
 * The debug menu's network simulation: the condition chosen and the network layers that delay
 * their requests to match it.
 */
public class NetworkMonitor {

    /** A simulated network, with the bounds of the delay added to each request (-1: none). */
    public enum NetworkCondition {
        NORMAL("正常网络", -1L, -1L),
        GOOD_4G("4G", 50L, 200L),
        SLOW_3G("3G", 300L, 1000L),
        SLOW_2G("2G", 1000L, 3000L),
        WEAK("弱网", 3000L, 10000L);

        private final String desc;
        private final long minDelay;
        private final long maxDelay;

        NetworkCondition(String desc, long minDelay, long maxDelay) {
            this.desc = desc;
            this.minDelay = minDelay;
            this.maxDelay = maxDelay;
        }

        public String getDesc() {
            return desc;
        }

        public long minDelay() {
            return minDelay;
        }

        public long maxDelay() {
            return maxDelay;
        }
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public NetworkCondition condition = NetworkCondition.NORMAL;
    public final List<WeakReference<NetworkDelayListener>> delayListeners = new CopyOnWriteArrayList<>();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public static NetworkCondition getCurrentCondition() {
        return INSTANCE.condition;
    }
}
