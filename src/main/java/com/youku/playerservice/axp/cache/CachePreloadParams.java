package com.youku.playerservice.axp.cache;

import com.youku.playerservice.axp.PlayerConfig;

import app.player.dispatch.play.PlayParams;

/** What to preload into the player cache: the play request, the player config and the cache group. */
public class CachePreloadParams {

    /** What the cache does with the request. */
    public enum AXPCacheAction {
        /** Preloads the video into a player ahead of playing it. */
        AXPCACHEACTION_PLAYER
    }

    public AXPCacheAction action;
    public PlayParams playParams;
    public String groupId;
    public PlayerConfig playerConfig;

    @Override
    public String toString() {
        return "CachePreloadParams{action=" + action + ", groupId=" + groupId + "}";
    }
}
