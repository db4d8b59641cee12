package com.youku.live.dsl.pages;

import java.util.Map;

/**
 * Implemented by a live page that runs named methods for embedded components.
 */
public interface IYoukuLiveMethodBridge {
    void syncMethod(String method, Map<String, Object> params);
}
