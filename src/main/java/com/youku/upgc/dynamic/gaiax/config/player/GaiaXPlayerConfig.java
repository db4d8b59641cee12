package com.youku.upgc.dynamic.gaiax.config.player;

/**
 * The player section of a template card's config ("player"): the video, how and with which play
 * params it plays, and the player events the card reacts to.
 */
public class GaiaXPlayerConfig {
    public java.util.List<com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerEvent> events;
    public String vid;
    public String playTrigger;
    public int playType;
    /** Extra params handed to the player with each play. */
    public com.alibaba.fastjson.JSONObject playParams;

    public String getPlayTrigger() {
        return playTrigger;
    }

    public int getPlayType() {
        return playType;
    }

    /** A copy of the play params; empty when the config has none. */
    public java.util.Map<String, Object> toPlayParams() {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        if (playParams != null) {
            params.putAll(playParams);
        }
        return params;
    }
}
