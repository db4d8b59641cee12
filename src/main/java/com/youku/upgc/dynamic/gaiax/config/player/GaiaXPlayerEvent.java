package com.youku.upgc.dynamic.gaiax.config.player;

public class GaiaXPlayerEvent {
    public String condition;
    public boolean isOnlyOnce;
    public String name;
    public com.alibaba.fastjson.JSONObject playerAction;
}
