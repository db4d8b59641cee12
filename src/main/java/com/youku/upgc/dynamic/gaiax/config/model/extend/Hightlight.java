package com.youku.upgc.dynamic.gaiax.config.model.extend;

public class Hightlight {
    public com.alibaba.fastjson.JSONObject action;
}
