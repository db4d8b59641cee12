package com.youku.upgc.dynamic.gaiax.config.player;

public class GaiaXPlayerConfig {
    public java.util.List<com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerEvent> events;
    public Object vid;
    private Object playTrigger;
    public Object getPlayTrigger() {
        return playTrigger;
    }
    private int playType;
    public int getPlayType() {
        return playType;
    }
    public Object toPlayParams() {
        return null;
    }
}
