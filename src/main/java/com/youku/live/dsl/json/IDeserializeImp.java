package com.youku.live.dsl.json;

import com.alibaba.fastjson.JSON;

/**
 * Parses with fastjson; text that does not parse gives null.
 */
public class IDeserializeImp implements IDeserialize {
    @Override
    public <T> T deserialize(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
