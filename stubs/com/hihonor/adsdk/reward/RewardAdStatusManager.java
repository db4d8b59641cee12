// Stand-in for the Honor ad SDK (com.hihonor.adsdk.reward): the play state of each shown reward ad
// (by ad id): started, the last play error, and the reward once earned.
package com.hihonor.adsdk.reward;

import com.hihonor.adsdk.base.api.reward.RewardItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RewardAdStatusManager {
    private static final RewardAdStatusManager INSTANCE = new RewardAdStatusManager();

    public static final class Status {
        public volatile boolean started;
        public volatile int errorCode;
        public volatile RewardItem reward;
    }

    private final Map<String, Status> statuses = new ConcurrentHashMap<>();

    public static RewardAdStatusManager get() {
        return INSTANCE;
    }

    private Status status(String adId) {
        return statuses.computeIfAbsent(adId == null ? "" : adId, k -> new Status());
    }

    public void onPlayStart(String adId) {
        status(adId).started = true;
    }

    public void onPlayError(String adId, int errorCode) {
        status(adId).errorCode = errorCode;
    }

    public void onRewarded(String adId, RewardItem reward) {
        status(adId).reward = reward;
    }

    /** The state of the ad, or null when none is kept. */
    public Status getStatus(String adId) {
        return statuses.get(adId == null ? "" : adId);
    }

    public void remove(String adId) {
        statuses.remove(adId == null ? "" : adId);
    }
}
