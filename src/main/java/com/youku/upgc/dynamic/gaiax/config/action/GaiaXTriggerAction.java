package com.youku.upgc.dynamic.gaiax.config.action;

import com.alibaba.fastjson.JSONObject;

/**
 * An action from a template's config, bound by fastjson: the data it merges into the card.
 */
public class GaiaXTriggerAction {
    public JSONObject changeData;
}
